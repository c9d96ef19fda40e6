/*
 * Collects the ResourceKey<DamageType> constants that DamageDetector tests, grouped by element:
 * void, fire, frost, shock, water, and a final mixed group. Every key except VOID_CORERELIC is
 * taken from ModDamageSource; VOID_CORERELIC comes from GLDamageTypes.
 */
package com.fenlevik.GoetyLadder.utils;

import com.Polarice3.Goety.utils.ModDamageSource;
import com.fenlevik.GoetyLadder.common.damage.GLDamageTypes;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

public class AllDamageTypes {
    /**
     * Each field holds the same key object as its source field, so loading this class also
     * initialises ModDamageSource and GLDamageTypes.
     */
    public static final ResourceKey<DamageType> VOIDED = ModDamageSource.VOIDED;
    public static final ResourceKey<DamageType> DOOM = ModDamageSource.DOOM;
    public static final ResourceKey<DamageType> VOID_CORERELIC = GLDamageTypes.VOID_CORERELIC;

    /**
     * Fire keys; DamageDetector.isFireDamage tests all five before trying any other rule.
     */
    public static final ResourceKey<DamageType> HELLFIRE = ModDamageSource.HELLFIRE;
    public static final ResourceKey<DamageType> INDIRECT_HELLFIRE = ModDamageSource.INDIRECT_HELLFIRE;
    public static final ResourceKey<DamageType> MAGIC_FIRE = ModDamageSource.MAGIC_FIRE;
    public static final ResourceKey<DamageType> FIRE_BREATH = ModDamageSource.FIRE_BREATH;
    public static final ResourceKey<DamageType> MAGIC_FIREBALL = ModDamageSource.MAGIC_FIREBALL;

    /**
     * Frost keys; all five are the first test in isFrostDamage.
     */
    public static final ResourceKey<DamageType> DIRECT_FREEZE = ModDamageSource.DIRECT_FREEZE;
    public static final ResourceKey<DamageType> INDIRECT_FREEZE = ModDamageSource.INDIRECT_FREEZE;
    public static final ResourceKey<DamageType> ICE_SPIKE = ModDamageSource.ICE_SPIKE;
    public static final ResourceKey<DamageType> ICE_BOUQUET = ModDamageSource.ICE_BOUQUET;
    public static final ResourceKey<DamageType> FROST_BREATH = ModDamageSource.FROST_BREATH;

    /**
     * Shock keys, all four tested first by isShockDamage.
     */
    public static final ResourceKey<DamageType> SHOCK = ModDamageSource.SHOCK;
    public static final ResourceKey<DamageType> DIRECT_SHOCK = ModDamageSource.DIRECT_SHOCK;
    public static final ResourceKey<DamageType> INDIRECT_SHOCK = ModDamageSource.INDIRECT_SHOCK;
    public static final ResourceKey<DamageType> LIGHTNING = ModDamageSource.LIGHTNING;

    /**
     * Water keys, all four tested first by isWaterDamage.
     */
    public static final ResourceKey<DamageType> DRENCH = ModDamageSource.DRENCH;
    public static final ResourceKey<DamageType> DIRECT_DRENCH = ModDamageSource.DIRECT_DRENCH;
    public static final ResourceKey<DamageType> INDIRECT_DRENCH = ModDamageSource.INDIRECT_DRENCH;
    public static final ResourceKey<DamageType> BUBBLE_STREAM = ModDamageSource.BUBBLE_STREAM;

    /**
     * ACID, SOUL_LEECH, LIFE_LEECH, WIND_BLAST, SPIKE and SUMMON are read by DamageDetector's
     * acid, soul, wind and geomancy checks.
     */
    public static final ResourceKey<DamageType> ACID = ModDamageSource.ACID;
    public static final ResourceKey<DamageType> SOUL_LEECH = ModDamageSource.SOUL_LEECH;
    public static final ResourceKey<DamageType> LIFE_LEECH = ModDamageSource.LIFE_LEECH;
    public static final ResourceKey<DamageType> SWORD = ModDamageSource.SWORD;
    public static final ResourceKey<DamageType> WIND_BLAST = ModDamageSource.WIND_BLAST;
    public static final ResourceKey<DamageType> SPIKE = ModDamageSource.SPIKE;
    public static final ResourceKey<DamageType> CHOKE = ModDamageSource.CHOKE;
    public static final ResourceKey<DamageType> SWARM = ModDamageSource.SWARM;
    public static final ResourceKey<DamageType> SUMMON = ModDamageSource.SUMMON;
}

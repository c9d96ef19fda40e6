// Stand-in for Goety's ModDamageSource: its damage type keys (namespace "goety"), sources built
// from them through the level's damage type registry, and checks on a source's type.
package com.Polarice3.Goety.utils;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ModDamageSource {
    public static final ResourceKey<DamageType> ACID = key("acid");
    public static final ResourceKey<DamageType> BUBBLE_STREAM = key("bubble_stream");
    public static final ResourceKey<DamageType> CHOKE = key("choke");
    public static final ResourceKey<DamageType> DIRECT_DRENCH = key("direct_drench");
    public static final ResourceKey<DamageType> DIRECT_FREEZE = key("direct_freeze");
    public static final ResourceKey<DamageType> DIRECT_SHOCK = key("direct_shock");
    public static final ResourceKey<DamageType> DOOM = key("doom");
    public static final ResourceKey<DamageType> DRENCH = key("drench");
    public static final ResourceKey<DamageType> FIRE_BREATH = key("fire_breath");
    public static final ResourceKey<DamageType> FROST_BREATH = key("frost_breath");
    public static final ResourceKey<DamageType> HELLFIRE = key("hellfire");
    public static final ResourceKey<DamageType> ICE_BOUQUET = key("ice_bouquet");
    public static final ResourceKey<DamageType> ICE_SPIKE = key("ice_spike");
    public static final ResourceKey<DamageType> INDIRECT_DRENCH = key("indirect_drench");
    public static final ResourceKey<DamageType> INDIRECT_FREEZE = key("indirect_freeze");
    public static final ResourceKey<DamageType> INDIRECT_HELLFIRE = key("indirect_hellfire");
    public static final ResourceKey<DamageType> INDIRECT_SHOCK = key("indirect_shock");
    public static final ResourceKey<DamageType> LIFE_LEECH = key("life_leech");
    public static final ResourceKey<DamageType> LIGHTNING = key("lightning");
    public static final ResourceKey<DamageType> MAGIC_FIRE = key("magic_fire");
    public static final ResourceKey<DamageType> MAGIC_FIREBALL = key("magic_fireball");
    public static final ResourceKey<DamageType> SHOCK = key("shock");
    public static final ResourceKey<DamageType> SOUL_LEECH = key("soul_leech");
    public static final ResourceKey<DamageType> SPIKE = key("spike");
    public static final ResourceKey<DamageType> SUMMON = key("summon");
    public static final ResourceKey<DamageType> SWARM = key("swarm");
    public static final ResourceKey<DamageType> SWORD = key("sword");
    public static final ResourceKey<DamageType> VOIDED = key("voided");
    public static final ResourceKey<DamageType> WIND_BLAST = key("wind_blast");

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("goety", name));
    }

    @SuppressWarnings("unchecked")
    public static DamageSource getDamageSource(Level level, ResourceKey<? extends DamageType> key) {
        return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_((ResourceKey<DamageType>) key));
    }

    @SuppressWarnings("unchecked")
    public static DamageSource getIndirectEntityDamageSource(Level level, ResourceKey<? extends DamageType> key,
                                                             @Nullable Entity direct, @Nullable Entity cause) {
        return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_((ResourceKey<DamageType>) key), direct, cause);
    }

    /** Fire breath from the attacker (direct) on behalf of the owner. */
    public static DamageSource fireBreath(LivingEntity attacker, @Nullable LivingEntity owner) {
        return getIndirectEntityDamageSource(attacker.m_9236_(), FIRE_BREATH, attacker, owner);
    }

    /** A magic bolt: indirect magic from the attacker on behalf of the owner. */
    public static DamageSource magicBolt(LivingEntity attacker, @Nullable LivingEntity owner) {
        return attacker.m_269291_().m_269104_(attacker, owner);
    }

    public static boolean hellfireAttacks(DamageSource source) {
        return source.m_276093_(HELLFIRE) || source.m_276093_(INDIRECT_HELLFIRE);
    }

    public static boolean isMagicFire(DamageSource source) {
        return source.m_276093_(MAGIC_FIRE) || source.m_276093_(MAGIC_FIREBALL) || source.m_276093_(FIRE_BREATH);
    }

    public static boolean freezeAttacks(DamageSource source) {
        return source.m_276093_(DIRECT_FREEZE) || source.m_276093_(INDIRECT_FREEZE) || source.m_276093_(FROST_BREATH)
                || source.m_276093_(ICE_SPIKE) || source.m_276093_(ICE_BOUQUET);
    }

    public static boolean shockAttacks(DamageSource source) {
        return source.m_276093_(SHOCK) || source.m_276093_(DIRECT_SHOCK) || source.m_276093_(INDIRECT_SHOCK)
                || source.m_276093_(LIGHTNING);
    }

    public static boolean waterAttacks(DamageSource source) {
        return source.m_276093_(DRENCH) || source.m_276093_(DIRECT_DRENCH) || source.m_276093_(INDIRECT_DRENCH)
                || source.m_276093_(BUBBLE_STREAM);
    }
}

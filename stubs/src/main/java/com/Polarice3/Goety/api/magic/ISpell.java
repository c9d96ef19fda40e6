// Stand-in for Goety's ISpell: the hooks a wand or staff drives while casting a focus's spell.
package com.Polarice3.Goety.api.magic;

import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModAttributes;
import com.Polarice3.Goety.utils.ColorUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

public interface ISpell {

    int defaultSoulCost();

    /** Souls taken from a player when a cast starts; a void spell's less the caster's void discount. */
    default int soulCost(LivingEntity caster, ItemStack staff) {
        AttributeInstance discount = caster.m_21051_(ModAttributes.VOID_DISCOUNT.get());
        if (this.getSpellType() == SpellType.VOID && discount != null) {
            return Math.max(0, (int) Math.round(defaultSoulCost() * (1.0D - discount.m_22135_())));
        }
        return defaultSoulCost();
    }

    /** Ticks a cast must be held before SpellResult; 0 casts at once. */
    int defaultCastDuration();

    default int castDuration(LivingEntity caster, ItemStack staff) {
        return defaultCastDuration();
    }

    int defaultSpellCooldown();

    /** Cooldown in ticks put on the focus item after a cast. */
    default int spellCooldown(LivingEntity caster) {
        return defaultSpellCooldown();
    }

    @Nullable
    default SoundEvent CastingSound() {
        return null;
    }

    default SpellType getSpellType() {
        return SpellType.NONE;
    }

    /** Enchantments a focus holding this spell may carry. */
    default List<Enchantment> acceptedEnchantments() {
        return new ArrayList<>();
    }

    /** A fresh stat block; callers may change it freely. */
    default SpellStat defaultStats() {
        return new SpellStat(0, 1, 16, 1.0D, 0, 0.0F);
    }

    default boolean conditionsMet(ServerLevel worldIn, LivingEntity caster) {
        return true;
    }

    default boolean conditionsMet(ServerLevel worldIn, LivingEntity caster, SpellStat spellStat) {
        return conditionsMet(worldIn, caster);
    }

    /** Called on every tick of a held cast, castTime counting up from 0. */
    default void useSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, int castTime, SpellStat spellStat) {
    }

    /** The effect of a completed cast. */
    default void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
    }

    /** Called when a held cast is released before it completed. */
    default void stopSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, ItemStack focus, int castTime, SpellStat spellStat) {
    }

    default void useParticle(Level worldIn, LivingEntity caster, ItemStack stack) {
    }

    default ColorUtil particleColors(LivingEntity caster) {
        return new ColorUtil(1.0F, 1.0F, 1.0F);
    }

    /**
     * One tick of a held cast: runs useSpell, then SpellResult once castDuration is reached.
     * Returns true when the cast is complete.
     */
    default boolean castTick(ServerLevel worldIn, LivingEntity caster, ItemStack staff, int castTime, SpellStat spellStat) {
        this.useSpell(worldIn, caster, staff, castTime, spellStat);
        this.useParticle(worldIn, caster, staff);
        if (castTime >= this.castDuration(caster, staff)) {
            this.SpellResult(worldIn, caster, staff, spellStat);
            return true;
        }
        return false;
    }

    /** True when the spell is held (charged or channelled) rather than cast at once. */
    default boolean isHeld(LivingEntity caster, ItemStack staff) {
        return this.castDuration(caster, staff) > 0;
    }
}

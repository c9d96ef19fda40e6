/*
 * Gives every non-allied living entity around the caster a timed status effect, chosen by staff
 * type, and then draws a particle aura. The base potency, radius and duration come from
 * SpellConfig, and SpellResult adds focus enchantment levels and staff bonuses to them before it
 * gathers targets. A wind staff applies TANGLED, a storm staff applies STORMS_WRATH, and any other
 * staff applies VOID_RESONANCE. spawnResonanceAura gets the final radius, so the visuals match the
 * area that was affected. The two static colors are the only shared state.
 */
package com.fenlevik.GoetyLadder.common.magic.spell.void_spell;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.client.particles.CircleExplodeParticleOption;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.config.SpellConfig;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class VoidResonanceSpell extends Spell {
    /**
     * Default aura color; spawnResonanceAura swaps it for translucentCyan when the staff is a wind
     * or storm staff.
     */
    private static final ColorUtil PINK_PURPLE = new ColorUtil(0xFF99FF);
    private static final ColorUtil translucentCyan = new ColorUtil(0, 255, 255, 0.5f);

    /**
     * Config values become the base stats that SpellResult later reads back from spellStat and
     * raises.
     */
    @Override
    public SpellStat defaultStats() {
        return super.defaultStats().setPotency(SpellConfig.VoidResonancePotency.get())
                .setRadius(SpellConfig.VoidResonanceRadius.get())
                .setDuration(SpellConfig.VoidResonanceDurationBase.get());
    }

    @Override
    public int defaultSoulCost() {
        return SpellConfig.VoidResonanceCost.get();
    }

    @Override
    public int defaultCastDuration() {
        return SpellConfig.VoidResonanceDuration.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return SpellConfig.VoidResonanceCoolDown.get();
    }

    @Override
    public @Nullable SoundEvent CastingSound() {
        return SoundEvents.f_11736_;
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.VOID;
    }

    /**
     * These are the three enchantments whose focus levels SpellResult adds to radius, duration and
     * potency.
     */
    @Override
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.RADIUS.get());
        list.add(ModEnchantments.DURATION.get());
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        double radius = spellStat.getRadius();
        int duration = spellStat.getDuration();
        int potency = spellStat.getPotency();

        // Focus levels are added before the right-staff multiplier, so the multiplier also scales
        // them. For example, radius 5 plus 2 enchantment levels gives 7, and the right staff turns
        // that into 10.5.
        if (WandUtil.enchantedFocus(caster)) {
            radius += WandUtil.getLevels(ModEnchantments.RADIUS.get(), caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster);
            potency += WandUtil.getPotencyLevel(caster);
        }
        if (rightStaff(staff)) {
            radius *= 1.5;
            potency += 1;
        }

        // This bonus stacks with the right-staff bonus when both apply. Potency then rises by 2,
        // and the flat 3 radius is added after the 1.5 multiplier.
        if (typeStaff(staff, SpellType.WIND)) {
            potency += 1;
            radius += 3;
        }


        // Converts duration from seconds to ticks at 20 per second, so 5 seconds becomes 100
        // ticks.
        int effectDuration = duration * 20;
        AABB aabb = new AABB(caster.m_20183_()).m_82400_(radius);
        // The predicate drops the caster and anyone MobUtil treats as an ally, so only hostile or
        // neutral entities are affected.
        List<LivingEntity> targets = worldIn.m_6443_(LivingEntity.class, aabb,
                entity -> entity != caster && !MobUtil.areAllies(caster, entity)
        );

        // Each effect is applied with amplifier equal to the final potency, not hidden as ambient,
        // and with particles visible.
        if (typeStaff(staff, SpellType.WIND)) {
            for (LivingEntity target : targets) {
                target.m_7292_(new MobEffectInstance(GoetyEffects.TANGLED.get(), effectDuration, potency, false, true));
            }
        }
        if (typeStaff(staff, SpellType.STORM)) {
            for (LivingEntity target : targets) {
                target.m_7292_(new MobEffectInstance(GoetyEffects.STORMS_WRATH.get(), effectDuration, potency, false, true));
            }
        }
        // VOID_RESONANCE is the fallback and is applied only when neither the wind check nor the
        // storm check matched.
        if (!typeStaff(staff, SpellType.WIND) && !typeStaff(staff, SpellType.STORM)) {
            for (LivingEntity target : targets) {
                target.m_7292_(new MobEffectInstance(GLEffect.VOID_RESONANCE.get(), effectDuration, potency, false, true));
            }
        }

        // Radius is narrowed to float here because the particle maths takes floats.
        spawnResonanceAura(worldIn, caster, (float) radius, staff);

        playSound(worldIn, caster, SoundEvents.f_11739_, 2.0F, 0.8F);
    }

    /**
     * Draws three layers: one expanding circle whose size is twice the radius, two rounds of aura
     * particles, and a ring of columns at the edge of the radius.
     */
    private void spawnResonanceAura(ServerLevel level, LivingEntity caster, float radius, ItemStack staff) {
        Vec3 centerPos = caster.m_20182_().m_82520_(0, 0.5, 0);
        // The circle is placed at the ground height found below the caster, so only the x and z of
        // centerPos are used.
        float groundY = (float) BlockFinder.moveDownToGround(caster);
        ColorUtil color = PINK_PURPLE;
        if (typeStaff(staff, SpellType.WIND) || typeStaff(staff, SpellType.STORM)) {
            color = translucentCyan;
        }

        level.m_8767_(new CircleExplodeParticleOption(color.red(), color.green(), color.blue(), radius * 2.0F, 1),
                centerPos.f_82479_, groundY, centerPos.f_82481_, 1, 0, 0, 0, 0);

        for (int i = 0; i < 2; i++) {
            ServerParticleUtil.addAuraParticles(level,
                    ModParticleTypes.SPELL_SQUARE.get(),
                    caster, radius);
        }

        // Ring of particle columns around the caster
        for (int i = 0; i < 36; i++) {
            // With 36 steps the columns sit 10 degrees apart. For example, i = 9 gives an angle of
            // π/2, which puts that column at the caster's z plus radius.
            double angle = 2 * Math.PI * i / 36;
            double x = caster.m_20185_() + radius * Math.cos(angle);
            double z = caster.m_20189_() + radius * Math.sin(angle);

            // Each column has five particles, at yOffset 0 to 4 above the caster's y, so the ring
            // is 180 particles in all.
            for (int yOffset = 0; yOffset <= 4; yOffset++) {
                level.m_8767_(ModParticleTypes.CULT_SPELL.get(),
                        x, caster.m_20186_() + yOffset, z,
                        0,
                        0.8, 0.3, 0.9, 0.5
                );
            }
        }

    }

}

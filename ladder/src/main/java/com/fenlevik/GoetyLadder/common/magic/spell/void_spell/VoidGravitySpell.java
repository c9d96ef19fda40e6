/*
 * Applies a void gravity spell: when cast, every non-allied living entity in a cube around the
 * caster gets two effects that share one duration and amplifier, and the area is then marked with
 * particles and a sound. SpellResult first builds radius, duration and potency from the
 * config-based stats, then adds focus enchantment levels, then applies the matching staff or robe
 * bonus and the error staff bonus. Only after all of that does it apply effects and hand the final
 * radius to the particle helpers. An error staff in either hand also buffs the caster.
 */
package com.fenlevik.GoetyLadder.common.magic.spell.void_spell;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.client.particles.CircleExplodeParticleOption;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.common.items.magic.staff.VoidErrorStaff;
import com.fenlevik.GoetyLadder.config.SpellConfig;
import com.fenlevik.GoetyLadder.utils.GLCuriosFinder;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class VoidGravitySpell extends Spell {
    private static final ColorUtil VOID_PURPLE = new ColorUtil(0x6A0DAD);  // 深紫色
    private static final ColorUtil GRAVITY_RIPPLE = new ColorUtil(0xC77DFF);  // 紫色

    @Override
    public SpellStat defaultStats() {
        // Potency always starts at 1. Range, duration and radius are read from the config each
        // time the stats are built.
        return super.defaultStats()
                .setPotency(1)
                .setRange(SpellConfig.VoidGravityRange.get())
                .setDuration(SpellConfig.VoidGravityBaseDuration.get())
                .setRadius(SpellConfig.VoidGravityRadius.get());
    }

    public int defaultSoulCost() {
        return SpellConfig.VoidGravityCost.get();
    }

    public int defaultCastDuration() {
        return SpellConfig.VoidGravityDuration.get();
    }

    public int defaultSpellCooldown() {
        return SpellConfig.VoidGravityCoolDown.get();
    }

    public @Nullable SoundEvent CastingSound() {
        return ModSounds.VOID_PREPARE_SPELL.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.VOID;
    }

    /**
     * A new list is built on each call. These are the same three enchantments SpellResult reads
     * through WandUtil.
     */
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.RADIUS.get());
        list.add(ModEnchantments.DURATION.get());
        return list;
    }

    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        double adjustedRadius = spellStat.getRadius();
        int adjustedDuration = spellStat.getDuration();
        int adjustedPotency = spellStat.getPotency();

        // Both hands are checked whatever item cast the spell, so an error staff in the off hand
        // still counts.
        ItemStack staffInMainHand = caster.m_21205_();
        ItemStack staffInOffHand = caster.m_21206_();
        boolean hasErrorStaff = staffInMainHand.m_41720_() instanceof VoidErrorStaff
                || staffInOffHand.m_41720_() instanceof VoidErrorStaff;

        // Focus levels are added before any multiplier. Radius gains 1 per level and duration
        // gains 5 per level. For example, base radius 4 with radius level 2 becomes 6.
        if (WandUtil.enchantedFocus(caster)) {
            adjustedRadius += (double) WandUtil.getLevels(ModEnchantments.RADIUS.get(), caster);
            adjustedDuration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster) * 5;
            adjustedPotency += WandUtil.getPotencyLevel(caster);
        }
        // Both multipliers act on the radius after the additions. From 6 it grows to 9, then to
        // 13.5 if an error staff is also held. Each of the two bonuses adds 1 potency.
        if (rightStaff(staff) || GLCuriosFinder.hasVoidLightRobe(caster)) {
            adjustedRadius *= 1.5;
            adjustedPotency++;
        }

        // Duration is converted to ticks at 20 per unit, so 10 becomes 200. The error staff
        // changes potency and radius but not this value.
        int effectDuration = adjustedDuration * 20;
        if (hasErrorStaff) {
            adjustedPotency++;
            adjustedRadius *= 1.5;

            // Sneaking chooses which buff the caster gets. Its amplifier already includes the
            // error staff's extra potency.
            if (this.isShifting(caster)) {
                caster.m_7292_(new MobEffectInstance(GoetyEffects.SHADOW_WALK.get(), effectDuration, adjustedPotency, false, true));
            } else {
                caster.m_7292_(new MobEffectInstance(GoetyEffects.DEFLECTIVE.get(), effectDuration, adjustedPotency, false, true));
            }
        }

        // The box is centred on the caster's block position and grown by the radius on every side,
        // so it is a cube. Its corners reach further than the radius.
        AABB scanArea = new AABB(caster.m_20183_()).m_82400_(adjustedRadius);
        // Leaves out the caster and every allied entity, players and mobs alike.
        List<LivingEntity> targets = worldIn.m_6443_(LivingEntity.class, scanArea, target ->
                target != caster && !MobUtil.areAllies(caster, target));

        for (LivingEntity target : targets) {
            // Potency is used directly as the amplifier, so potency 1 shows as level II.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, effectDuration, adjustedPotency, false, true));
            target.m_7292_(new MobEffectInstance(GoetyEffects.VOID_TOUCHED.get(), effectDuration, adjustedPotency, false, true));

            // The fear effect has a fixed length of 20 ticks at amplifier 0 and does not scale
            // with the spell stats.
            if (GLCuriosFinder.hasVoidCoreRelic(caster)) {
                target.m_7292_(new MobEffectInstance(GLEffect.VOID_FEAR.get(), 20, 0));
            }
        }

        ColorUtil particleColor = new ColorUtil(ChatFormatting.DARK_PURPLE);
        // The shockwave is centred half a block above the caster's exact position and is sized to
        // the final radius.
        ServerParticleUtil.windShockwaveParticle(
                worldIn,
                particleColor,
                (float) adjustedRadius,
                0,
                -1,
                caster.m_20182_().m_82520_(0, 0.5, 0)
        );

        spawnGravityAura(worldIn, caster, (float) adjustedRadius, hasErrorStaff, adjustedPotency);

        this.playSound(worldIn, caster, ModSounds.VOID_PREPARE_SPELL.get(), 2.0F, 0.5F);
    }


    /**
     * Draws one circle burst at ground level below the caster, two passes of square aura
     * particles, and a ring of particle columns at the spell radius.
     */
    private void spawnGravityAura(ServerLevel level, LivingEntity caster, float radius, boolean isEnhanced, int potency) {
        Vec3 centerPos = caster.m_20182_();
        // The burst's height comes from the ground below the caster, so it stays on the floor even
        // when the caster is airborne.
        float groundY = (float) BlockFinder.moveDownToGround(caster);

        level.m_8767_(
                new CircleExplodeParticleOption(VOID_PURPLE.red(), VOID_PURPLE.green(), VOID_PURPLE.blue(), 20, 1),
                centerPos.f_82479_, groundY, centerPos.f_82481_,
                1, 0.0, 0.0, 0.0, 0.0
        );

        for (int i = 0; i < 2; i++) {
            ServerParticleUtil.addAuraParticles(level, ModParticleTypes.SPELL_SQUARE.get(), caster, radius);
        }

        // The ring points are spaced evenly by 2π divided by the count, so 12 points fall 30
        // degrees apart. Each point gets particles at 0, 1.5 and 3 blocks above the caster's feet.
        int particleCount = isEnhanced ? 16 : 12;
        for (int i = 0; i < particleCount; i++) {
            double angle = 2 * Math.PI * i / particleCount;
            double x = caster.m_20185_() + Math.cos(angle) * radius;
            double z = caster.m_20189_() + Math.sin(angle) * radius;

            for (int yOffset = 0; yOffset <= 2; yOffset++) {
                // The count is zero and the ripple colour's components fill the three offset
                // arguments, with 0.5 as the last value.
                level.m_8767_(
                        ModParticleTypes.CULT_SPELL.get(),
                        x, caster.m_20186_() + yOffset * 1.5, z,
                        0,
                        GRAVITY_RIPPLE.red(),
                        GRAVITY_RIPPLE.green(),
                        GRAVITY_RIPPLE.blue(),
                        0.5
                );
            }
        }
    }
}

/*
 * Runs a void-type charge spell that, when cast, spawns a cloud of void arrows around and behind
 * the caster, each launching after a delay toward one shared point. The config getters and
 * defaultStats supply the base values. SpellResult adds focus enchantment and staff bonuses and
 * works out the arrow count. It then configures and spawns each arrow with its own random
 * position, speed and delay, and plays one sound at the end.
 */
package com.fenlevik.GoetyLadder.common.magic.spell.void_spell;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.EverChargeSpell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.WandUtil;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidArrow;
import com.fenlevik.GoetyLadder.common.items.magic.staff.VoidErrorStaff;
import com.fenlevik.GoetyLadder.config.SpellConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class VoidArrowSpell extends EverChargeSpell {
    @Override
    public SpellStat defaultStats() {
        // Velocity, range and radius come from config, and every other stat keeps the base class
        // default.
        return super.defaultStats().setVelocity(SpellConfig.VoidArrowVelocity.get().floatValue()).setRange(SpellConfig.VoidArrowRange.get()).setRadius(SpellConfig.VoidArrowRadius.get());
    }

    public int defaultSoulCost() {
        return SpellConfig.VoidArrowCost.get();
    }

    public int defaultCastUp() {
        return SpellConfig.VoidArrowChargeUp.get();
    }

    public int shotsNumber() {
        return SpellConfig.VoidArrowShots.get();
    }

    public int defaultSpellCooldown() {
        return SpellConfig.VoidArrowCoolDown.get();
    }

    @Nullable
    public SoundEvent CastingSound() {
        return ModSounds.VOID_PREPARE_SPELL.get();
    }

    public SoundEvent loopSound(LivingEntity caster) {
        return ModSounds.REDSTONE_FIRE_PROJECTILE.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.VOID;
    }

    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.DURATION.get());
        list.add(ModEnchantments.VELOCITY.get());
        list.add(ModEnchantments.RADIUS.get());
        return list;
    }

    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        float velocity = spellStat.getVelocity();
        double radius = spellStat.getRadius();
        // Velocity and radius gain half a point per enchantment level, so 3 radius levels add 1.5.
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster);
            velocity = (float)((double)velocity + (double)WandUtil.getLevels(ModEnchantments.VELOCITY.get(), caster) / 2.0D);
            radius += (double)WandUtil.getLevels(ModEnchantments.RADIUS.get(), caster) / 2.0D;
        }

        Vec3 lookVec = caster.m_20154_().m_82541_();
        // Every arrow aims at this one point, built from lookVec and the constant 32, so the
        // volley converges.
        Vec3 targetPoint = caster.m_20182_().m_82549_(lookVec.m_82490_(32.0D));
        Vec3 behindDir = lookVec.m_82490_(-1.0D);
        // The count uses potency and radius before the staff bonuses below, so the wind staff's
        // extra radius moves spawn points but adds no arrows. Example: potency 2, radius 3, base 5
        // gives (int)(2 + 1.5) + 5 = 8, or 11 with the matching staff. If the count is zero or
        // less, no arrows spawn.
        int arrowCount = (int)((double)potency + radius / 2.0D) + SpellConfig.VoidArrowCountBase.get();
        if (this.rightStaff(staff)) {
            arrowCount += 3;
        }

        if (staff.m_41720_() instanceof VoidErrorStaff) {
            velocity += 1.0F;
        }

        if (this.typeStaff(staff, SpellType.WIND)) {
            velocity += 3.0F;
            radius += 1.0D;
        }

        for(int j = 0; j < arrowCount; ++j) {
            // Radius is added to all three offsets, so a larger radius shifts the cloud rather
            // than widening it. Example: with a random draw of 0.5, offsetX equals radius exactly.
            double offsetX = (worldIn.f_46441_.m_188500_() - 0.5D) * 6.0D + radius;
            double offsetY = worldIn.f_46441_.m_188500_() * 5.0D + radius;
            double heightOffset = offsetY - 1.0D;
            double offsetZ = (worldIn.f_46441_.m_188500_() - 0.5D) * 6.0D + radius;
            Vec3 spawnPos = caster.m_20182_().m_82549_(behindDir.m_82490_(1.5)).m_82520_(offsetX, (double)caster.m_20192_() * 1.0D + heightOffset, offsetZ);
            // A spawn point below the value from caster.m_20186_() is raised to one above it, and
            // X and Z are kept.
            if (spawnPos.f_82480_ < (double)caster.m_20186_()) {
                spawnPos = new Vec3(spawnPos.f_82479_, caster.m_20186_() + 1.0D, spawnPos.f_82481_);
            }

            VoidArrow arrow = new VoidArrow(worldIn, caster);
            arrow.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
            arrow.m_5602_(caster);
            // Damage is the config value plus potency, with 3 more on the error staff. Potency
            // also sets the void level, and at 3 or above, or with the error staff, it adds 2
            // seconds of void ticks.
            float baseDamage = (float)((double)SpellConfig.VoidArrowDamage.get() + (double)potency);
            if (staff.m_41720_() instanceof VoidErrorStaff) {
                baseDamage += 3.0F;
            }

            if (this.typeStaff(staff, SpellType.NETHER)) {
                arrow.m_20254_(90);
            }

            arrow.m_36781_(baseDamage);
            // The slow lasts two longer than the duration stat.
            arrow.setSlowDuration(duration + 2);
            arrow.setVoidLevel(potency);
            arrow.setVoidDamagePercent(0.05F);
            if (potency >= 3 || staff.m_41720_() instanceof VoidErrorStaff) {
                arrow.setVoidTicks(MathHelper.secondsToTicks(2));
            }

            arrow.setBypassInvul(false);
            arrow.setTargetPosition(targetPoint);
            // Each arrow gets its own randomised speed, stored under "ArrowVelocity", and a delay
            // of 10 plus a random amount bounded by 20, so launches are staggered.
            float arrowVelocity = velocity + worldIn.f_46441_.m_188501_() * 0.5F;
            int baseDelay = 10;
            int delay = baseDelay + worldIn.f_46441_.m_188503_(20);
            arrow.setLaunchDelay(delay);
            arrow.setTargetDirection(targetPoint);
            arrow.getPersistentData().m_128350_("ArrowVelocity", arrowVelocity);
            worldIn.m_8767_(ModParticleTypes.SPELL_SQUARE.get(), spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, 0, 0.1, 0.1, 0.1, 0.05);
            worldIn.m_7967_(arrow);
        }

        // One sound plays for the whole volley after the loop, not once per arrow.
        this.playSound(worldIn, caster, ModSounds.VOID_PREPARE_SPELL.get(), 1.0F, 0.8F);
    }
}

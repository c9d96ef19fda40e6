/*
 * Defines a void-type charged spell whose result spawns a volley of VoidArrow entities at
 * scattered points behind and above the caster. Every arrow is aimed at a point 32 units along the
 * caster's look vector. Potency and radius decide how many arrows spawn, while potency and staff
 * type set each arrow's damage and void effects. Each arrow also gets its own random launch delay
 * and a stored velocity, and one sound plays per volley.
 */
package com.fenlevik.GoetyLadder.common.magic.spell.void_spell;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.EverChargeSpell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.WandUtil;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidArrow;
import com.fenlevik.GoetyLadder.common.items.magic.staff.VoidErrorStaff;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class VoidArrowSpell extends EverChargeSpell {
    public VoidArrowSpell() {
    }

    @Override
    public SpellStat defaultStats() {
        return super.defaultStats()
                .setVelocity(1.5F)
                .setRange(24)
                .setRadius(3.0D);
    }

    public int defaultSoulCost() {
        return 24;
    }

    public int defaultCastUp() {
        return 15;
    }

    public int shotsNumber() {
        return 5;
    }

    public int defaultSpellCooldown() {
        return 200;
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
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.DURATION.get());
        list.add(ModEnchantments.VELOCITY.get());
        list.add(ModEnchantments.RADIUS.get());
        return list;
    }

    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat stat) {
        int potency = stat.getPotency();
        int duration = stat.getDuration();
        float velocity = stat.getVelocity();
        double radius = stat.getRadius();
        
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster);
            velocity += (float)WandUtil.getLevels(ModEnchantments.VELOCITY.get(), caster) / 2.0F;
            // Each VELOCITY or RADIUS level adds half a unit, so level 2 adds 1.0.
            radius += (double)((float)WandUtil.getLevels(ModEnchantments.RADIUS.get(), caster) / 2.0F);
        }

        // targetPoint is the caster's position plus lookVec scaled by 32. shootVec is lookVec
        // reversed by the −1.0 scale, so spawns offset along it land behind the caster.
        Vec3 lookVec = caster.m_20154_().m_82541_();
        Vec3 targetPoint = caster.m_20182_().m_82549_(lookVec.m_82490_(32.0));
        Vec3 shootVec = lookVec.m_82490_(-1.0);
        
        // 计算箭矢数量
        int arrowCount = (int)((double)potency + (double)radius / 2.0D);
        if (rightStaff(staff)) {
            arrowCount += 3;
        }
        
        // 特殊加成
        if (staff.m_41720_() instanceof VoidErrorStaff) {
            velocity += 1.0F;
        }
        
        // These staff bonuses stack with the focus VELOCITY bonus, so a wind staff with VELOCITY 2
        // moves 1.5 up to 5.5.
        if (typeStaff(staff, SpellType.WIND)) {
            velocity += 3.0F;
        }

        // 发射箭矢
        for(int j = 0; j < arrowCount; ++j) {
            // On X and Z each random value is centred by −0.5 and scaled by 6.0. On Y it is scaled
            // by 5.0, then shifted by −1 plus half the caster's m_20192_, which spreads the arrows
            // in a box behind the caster.
            double offsetX = ((double)worldIn.f_46441_.m_188500_() - 0.5) * 6.0;
            double offsetY = (double)worldIn.f_46441_.m_188500_() * 5.0;
            double offsetZ = ((double)worldIn.f_46441_.m_188500_() - 0.5) * 6.0;
            Vec3 spawnPos = caster.m_20182_()
                    .m_82549_(shootVec.m_82490_(1.5)) // 施法者身后的位置
                    .m_82520_(offsetX, offsetY - 1.0D + (double)caster.m_20192_() * 0.5D, offsetZ);
            
            // If the scatter ends below the caster's m_20186_, the second coordinate is raised to
            // one above it while the other two are kept.
            if (spawnPos.f_82480_ < caster.m_20186_()) {
                spawnPos = new Vec3(spawnPos.f_82479_, caster.m_20186_() + 1.0D, spawnPos.f_82481_);
            }

            VoidArrow arrow = new VoidArrow(worldIn, caster);
            arrow.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
            arrow.m_5602_(caster);
            
            // 基础伤害
            float baseDamage = 6.0F + (float)potency;
            
            // Arrow damage is 6 plus potency, plus 3 on a VoidErrorStaff; potency 2 on that staff
            // gives 11.
            if (staff.m_41720_() instanceof VoidErrorStaff) {
                baseDamage += 3.0F;
            }
            
            if (typeStaff(staff, SpellType.NETHER)) {
                arrow.m_20254_(3); // 点燃3秒
            }

            arrow.m_36781_(baseDamage);
            
            // Slow duration is the enchanted duration plus 2, the void level equals potency, and
            // 0.05 is passed as the void damage percent.
            arrow.setSlowDuration(duration + 2);
            arrow.setVoidLevel(potency);
            arrow.setVoidDamagePercent(0.05F);
            
            // Two seconds of void ticks apply from potency 3 upward, or at any potency on a
            // VoidErrorStaff.
            if (potency >= 3 || staff.m_41720_() instanceof VoidErrorStaff) {
                arrow.setVoidTicks(MathHelper.secondsToTicks(2));
            }
            
            arrow.setBypassInvul(false);
            arrow.setTargetPosition(targetPoint);
            
            // Each arrow's speed is the shared velocity plus 0.5 times an m_188501_ value. It is
            // stored under the "ArrowVelocity" key in the arrow's persistent data and is not set
            // as motion here.
            float arrowVelocity = velocity + worldIn.f_46441_.m_188501_() * 0.5F;
            int baseDelay = 10; // 基础延迟
            // The delay is 10 plus m_188503_(20), drawn separately for each arrow and passed to
            // setLaunchDelay together with the shared targetPoint.
            int delay = baseDelay + worldIn.f_46441_.m_188503_(20); // 发射散布延迟
            arrow.setLaunchDelay(delay);
            arrow.setTargetDirection(targetPoint);
            arrow.getPersistentData().m_128350_("ArrowVelocity", arrowVelocity);

            ColorUtil colorUtil = new ColorUtil(6950317);
            
            // One SPELL_SQUARE particle marks each arrow's spawn point before the arrow is added
            // to the world.
            worldIn.m_8767_(
                (SimpleParticleType)ModParticleTypes.SPELL_SQUARE.get(),
                spawnPos.f_82479_,
                spawnPos.f_82480_,
                spawnPos.f_82481_,
                0,
                0.1,
                0.1,
                0.1,
                0.05
            );
            
            worldIn.m_7967_(arrow);
        }

        // The sound plays once per volley at the caster, after the loop, even when arrowCount is
        // zero.
        this.playSound(worldIn, caster, (SoundEvent) ModSounds.VOID_PREPARE_SPELL.get(), 1.0F, 0.8F);
    }
}

/*
 * Swaps places between the caster and the entity returned by getTarget, as long as that entity is
 * within range. Range and effect duration start from the stats set in defaultStats. A focus adds
 * to both, and a VoidErrorStaff held in either hand doubles the range. The caster moves first and
 * the target moves only if that succeeded. If the target's move fails, the caster is put back. On
 * success, both get the same timed effect, with particles and a sound at each spot;
 * rightStaff(staff) doubles the duration and adds trail density and an extra shockwave.
 */
package com.fenlevik.GoetyLadder.common.magic.spell.void_spell;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.fenlevik.GoetyLadder.common.items.magic.staff.VoidErrorStaff;
import com.fenlevik.GoetyLadder.config.SpellConfig;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

public class VoidExchangeSpell extends Spell {
    @Override
    public SpellStat defaultStats() {
        // These seed getRange() and getDuration(), which SpellResult reads as the base before
        // focus bonuses.
        return super.defaultStats().setRange(SpellConfig.VoidExchangeRange.get()).setDuration(SpellConfig.VoidExchangeResistanceDuration.get());
    }

    @Override
    public int defaultSoulCost() {
        // Read from config on every call, as are the cast duration, cooldown and the defaultStats
        // values.
        return SpellConfig.VoidExchangeCost.get();
    }

    @Override
    public int defaultCastDuration() {
        return SpellConfig.VoidExchangeDuration.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return SpellConfig.VoidExchangeCoolDown.get();
    }

    @Nullable
    @Override
    public SoundEvent CastingSound() {
        return ModSounds.VOID_PREPARE_SPELL.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.VOID;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.RANGE.get());
        list.add(ModEnchantments.DURATION.get());
        return list;
    }

    /**
     * The cast is only allowed while getTarget(caster) finds something, so SpellResult's null
     * check is a second guard.
     */
    public boolean conditionsMet(ServerLevel worldIn, LivingEntity caster) {
        return getTarget(caster) != null;
    }

    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        LivingEntity target = getTarget(caster);
        if (target == null) return;

        // 获取主手和副手物品
        ItemStack mainHand = caster.m_21205_();
        ItemStack offHand = caster.m_21206_();
        // Range is compared with caster.m_20270_(target) after all bonuses, so a target just
        // outside the base range may still be reached once the bonuses are added.
        int range = spellStat.getRange();
        // Duration is in ticks (config default 40), and each focus DURATION level adds 20 more.
        int resistanceDuration = spellStat.getDuration();

        // 附魔焦点操作
        if (WandUtil.enchantedFocus(caster)) {
            // Each focus RANGE level adds 1. Range 10 with level 2 becomes 12, and 24 once the
            // staff doubling below applies.
            range += WandUtil.getLevels(ModEnchantments.RANGE.get(), caster);
            resistanceDuration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster) * 20;
        }
        // 虚空错误术杖使范围加倍
        if (rightStaff(staff) && (mainHand.m_41720_() instanceof VoidErrorStaff || offHand.m_41720_() instanceof VoidErrorStaff)) {
            // Needs both rightStaff(staff) and a VoidErrorStaff in the main hand or the off hand.
            range *= 2;
        }
        // The distance test uses the range after focus and staff bonuses. Beyond it the cast does nothing.
        if (caster.m_20270_(target) > range) return;

            // 获取双方位置
            Vec3 casterPos = caster.m_20182_();
            // Both positions are taken before either entity moves, so each one ends at the other's
            // original spot.
            Vec3 targetPos = target.m_20182_();

            // 执行传送逻辑
            boolean casterMoved = caster.m_20984_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, true);
            // Because of &&, the target's move runs only if the caster's m_20984_ call returned
            // true.
            boolean success = casterMoved &&
                    target.m_20984_(casterPos.f_82479_, casterPos.f_82480_, casterPos.f_82481_, true);
            // Undoes a half swap. The caster returns to casterPos, and because success is false,
            // no effect, particle or sound follows.
            if (casterMoved && !success) {
                caster.m_6021_(casterPos.f_82479_, casterPos.f_82480_, casterPos.f_82481_);
            }

            if (success) {
                // 匹配的术杖使抗性时间加倍
                if (rightStaff(staff)) {
                    // The doubling applies after the focus bonus. 40 ticks become 80.
                    resistanceDuration *= 2;
                    // This extra shockwave is centred on targetPos, the spot the caster now stands
                    // on.
                    ColorUtil staffColor = new ColorUtil(0xCC99FF);
                    // 虚空冲击波（传送后立刻外扩）
                    ServerParticleUtil.windShockwaveParticle(worldIn, staffColor, 2, 0.0F, -1, targetPos);
                }
                // 应用抗性效果
                MobEffectInstance resistance = new MobEffectInstance(
                        MobEffects.f_19606_, resistanceDuration, 2, false, true);
                // The amplifier is fixed at 2 and only the duration scales. The target gets a
                // separate instance copied from the caster's.
                caster.m_7292_(resistance);
                target.m_7292_(new MobEffectInstance(resistance));

                // 视觉特效（末影传送粒子）
                ColorUtil colorUtil = new ColorUtil(ChatFormatting.DARK_PURPLE);

                // 目标位置效果
                ServerParticleUtil.windShockwaveParticle(worldIn, colorUtil, 2.0F, 0.0F, -1, targetPos);
                // Burst particles are sent at both original positions, one block above their feet.
                worldIn.m_8767_(ParticleTypes.f_123760_,
                        targetPos.f_82479_, targetPos.f_82480_ + 1, targetPos.f_82481_,
                        50, 0.5, 0.5, 0.5, 0.1);

                // 施法者位置效果
                ServerParticleUtil.windShockwaveParticle(worldIn, colorUtil, 2.0F, 0.0F, -1, casterPos);
                worldIn.m_8767_(ParticleTypes.f_123760_,
                        casterPos.f_82479_, casterPos.f_82480_ + 1, casterPos.f_82481_,
                        50, 0.5, 0.5, 0.5, 0.1);

                // 连接双方的轨迹效果
                int particleCount = rightStaff(staff) ? 30 : 15;
                // i runs from 0 to particleCount inclusive, so 16 or 31 points lie on the straight
                // line between the two spots, ends included. With 15 steps, t advances by about
                // 0.067 per point.
                for (int i = 0; i <= particleCount; i++) {
                    double t = (double) i / particleCount;
                    Vec3 point = casterPos.m_82549_(targetPos.m_82546_(casterPos).m_82490_(t));

                    worldIn.m_8767_(ModParticleTypes.LEECH.get(),
                            point.f_82479_, point.f_82480_ + 0.5, point.f_82481_,
                            1, 0, 0, 0, 0);
                }

                // 音效
                worldIn.m_6263_(null, casterPos.f_82479_, casterPos.f_82480_, casterPos.f_82481_,
                        SoundEvents.f_11852_, caster.m_5720_(), 1.0F, 1.0F);
                // One sound plays at each original spot, each using its own entity's m_5720_()
                // source.
                worldIn.m_6263_(null, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_,
                        SoundEvents.f_11852_, target.m_5720_(), 1.0F, 1.0F);
        }
    }
}

/*
 * Applies the Void Light Crown's effects on every hurt event. For void spell damage, an attacker
 * wearing the crown multiplies the amount up and a victim wearing it multiplies it down. A crowned
 * victim on the server may also strike back at a living attacker by chance, slowing it, plus
 * VOID_WANE in the End. A non-player attacker gets VOID_RESONANCE when the victim wears the full
 * Void Light set. All effects last 100 ticks at level 0.
 */
package com.fenlevik.GoetyLadder.common.events.curios;

import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.config.CuriosConfig;
import com.fenlevik.GoetyLadder.utils.DamageDetector;
import com.fenlevik.GoetyLadder.utils.GLCuriosFinder;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 虚空/光明皇冠 - 事件处理器
 */
@Mod.EventBusSubscriber(modid = "goety_ladder", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CrownEventHandler {

    /**
     * 处理皇冠伤害效果
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        LivingEntity victim = event.getEntity();
        float originalDamage = event.getAmount();

        // ========== Attacker 获取 ==========
        LivingEntity attacker = null;
        // Only a living entity returned by m_7639_ counts as the attacker, so the retaliation
        // effects need one.
        if (source.m_7639_() instanceof LivingEntity livingAttacker) {
            attacker = livingAttacker;
        }

        // ========== 纯 Curios 查询 ==========
        // 条件1: 攻击者佩戴 虚无光明皇冠
        boolean attackerHasHat = attacker != null && GLCuriosFinder.hasVoidLightCrown(attacker);

        // 条件2: 受击者佩戴 虚无光明皇冠
        boolean victimHasHat = GLCuriosFinder.hasVoidLightCrown(victim);

        // 条件3: 受击者佩戴 虚空光明套装 (用于共鸣)
        boolean victimSetVoidLight = GLCuriosFinder.hasFullVoidLightSet(victim);

        // Only the damage multipliers depend on this check; retaliation and resonance fire for any
        // damage type.
        boolean isVoidDamage = DamageDetector.isVoidSpellDamage(source);

        // ========== 特效1 & 2: 攻击者身上有皇冠 ==========
        if (attackerHasHat) {
            // 视为佩戴虚无核心 (增伤)
            if (isVoidDamage && CuriosConfig.VoidLightCrownDamageBoostEnabled.get()) {
                // Multiplies the event's current amount, so it compounds with any change already
                // made to it by other handlers.
                event.setAmount(event.getAmount() * CuriosConfig.VoidLightCrownDamageBoost.get().floatValue());
            }
        }

        // ========== 特效3 & 4: 受击者身上有皇冠 ==========
        if (victimHasHat) {
            // 视为佩戴虚无核心 (减伤)
            if (isVoidDamage && CuriosConfig.VoidLightCrownResistanceEnabled.get()) {
                // When both sides wear the crown, the boost and the resistance stack; 10 × 1.5 ×
                // 0.5 gives 7.5.
                event.setAmount(event.getAmount() * CuriosConfig.VoidLightCrownDamageResistance.get().floatValue());
            }

            // 反击逻辑 (按配置几率触发)
            if (attacker != null) {
                // 服务端才执行
                    if (!victim.m_9236_().f_46443_) {
                        // 判断是否在末地
                        boolean isInEnd = victim.m_9236_().m_46472_() == Level.f_46430_;

                        // 概率触发处理
                        float randomChance = victim.m_217043_().m_188501_();
                        // A random float in [0, 1) is compared with this chance, so 0.25 triggers
                        // on about a quarter of hits and 1.0 on every hit.
                        final float RETALIATION_CHANCE = CuriosConfig.VoidLightCrownRetaliationChance.get().floatValue();

                        if (CuriosConfig.VoidLightCrownRetaliationEnabled.get() && randomChance <= RETALIATION_CHANCE) {
                            // 普通世界 vs 末地世界 逻辑区分
                            if (isInEnd && CuriosConfig.VoidLightCrownEnabled.get()) {
                                // 【末地】虚空凋零 + 缓慢 (5秒) (可配置开关)
                                attacker.m_7292_(new MobEffectInstance(GLEffect.VOID_WANE.get(), 100, 0, false, false, true));
                                // The End branch needs VoidLightCrownEnabled as well; with that
                                // switch off, End hits fall through to the slowness-only branch.
                                attacker.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 0, false, false, true));
                            } else {
                                // 【普通世界】缓慢 (5秒)
                                attacker.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 0, false, false, true));
                            }
                        }

                        // 虚无共鸣 - 仅对非玩家生效
                        // 且 受击者必须佩戴虚空光明套装
                        if (!(attacker instanceof Player) && CuriosConfig.VoidLightCrownResistanceEnabled.get() && victimSetVoidLight) {
                            // Resonance is gated by the resistance switch
                            // VoidLightCrownResistanceEnabled, not by a switch of its own, and it
                            // does not depend on the retaliation roll.
                            attacker.m_7292_(new MobEffectInstance(GLEffect.VOID_RESONANCE.get(), 100, 0, false, false, true));
                        }
                    }
            }
        }
    }
}

/*
 * Handles the Void Core Relic on every hurt event. Void spell damage is multiplied up when the
 * attacker wears the relic, and multiplied down when the victim wears it. When a player wearing
 * the relic hurts a non-player on the server, the victim also gets VOID_EROSION and a second hit
 * of relic damage. A flag in the victim's persistent data makes the event raised by that second
 * hit skip this handler.
 */
package com.fenlevik.GoetyLadder.common.events.curios;

import com.fenlevik.GoetyLadder.common.damage.GLDamageSource;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.config.CuriosConfig;
import com.fenlevik.GoetyLadder.utils.DamageDetector;
import com.fenlevik.GoetyLadder.utils.GLCuriosFinder;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 核心遗物 - Void Core Relic
 *
 * 效果:
 * - 玩家攻击附带虚空侵蚀5秒 [可配置]
 * - 按伤害比例造成额外虚空腐蚀伤害 [可配置]
 * - 抵抗虚无之力法术伤害 [可配置]
 * - 增幅虚无之力法术伤害 [可配置]
 */
@Mod.EventBusSubscriber(modid = "goety_ladder", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CoreRelicEventHandler {

    /**
     * Persistent-data flag set on the victim just before the bonus hit, so the nested hurt event
     * returns early instead of adding yet another bonus.
     */
    private static final String RECURSION_GUARD_KEY = "CoreRelicHandled";

    /**
     * 处理核心遗物效果
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // 获取伤害来源
        DamageSource source = event.getSource();
        LivingEntity victim = event.getEntity();
        float originalDamage = event.getAmount();

        // ========== 递归防护 ==========
        if (victim.getPersistentData().m_128471_(RECURSION_GUARD_KEY)) {
            // The flag is cleared here, so only one nested event is skipped.
            victim.getPersistentData().m_128473_(RECURSION_GUARD_KEY);
            return;
        }

        // ========== Attacker 获取 ==========
        LivingEntity attacker = null;
        if (source.m_7639_() instanceof LivingEntity livingAttacker) {
            attacker = livingAttacker;
        }

        // ========== 纯 Curios 查询 ==========
        // 条件1: 攻击者佩戴 虚无核心
        boolean attackerHasVoidCoreRelic = attacker != null && GLCuriosFinder.hasVoidCoreRelic(attacker);

        // 条件2: 受击者佩戴 虚无核心 (用于抵抗)
        boolean victimHasVoidCoreRelic = GLCuriosFinder.hasVoidCoreRelic(victim);

        // ========== 核心判定：是否为虚空法术伤害 ==========
        boolean isVoidDamage = DamageDetector.isVoidSpellDamage(source);

        // ========== 特效1：无差别增幅 - 虚无法术伤害增幅 ==========
        if (attackerHasVoidCoreRelic && isVoidDamage && CuriosConfig.VoidCoreDamageBoostEnabled.get()) {
            // The boost is taken from the original amount; the resistance below then multiplies
            // the result, so 10 × 1.5 × 0.5 gives 7.5 when both sides wear the relic.
            event.setAmount(originalDamage * CuriosConfig.VoidCoreDamageMultiplier.get().floatValue());
        }

        // ========== 特效2：无差别减伤 - 虚无法术伤害减免 ==========
        if (victimHasVoidCoreRelic && isVoidDamage && CuriosConfig.VoidCoreResistanceEnabled.get()) {
            event.setAmount(event.getAmount() * CuriosConfig.VoidCoreDamageResistance.get().floatValue());
        }

        // ========== 特效3&4：玩家攻击非玩家实体时 ==========
        if (attackerHasVoidCoreRelic && !attacker.m_9236_().f_46443_ && attacker instanceof Player && !(victim instanceof Player)) {
            // 设置递归防护
            victim.getPersistentData().m_128379_(RECURSION_GUARD_KEY, true);

            // 特效3: 虚空侵蚀 (可配置开关)
            if (CuriosConfig.VoidCoreErosionEnabled.get()) {
                // VOID_EROSION lasts 100 ticks at level 0 and is reapplied on every qualifying
                // hit.
                victim.m_7292_(new MobEffectInstance(GLEffect.VOID_EROSION.get(), 100, 0, false, false, true));
            }

            // 特效4: 虚空腐蚀伤害 (可配置开关)
            if (CuriosConfig.VoidCoreRelicDamageEnabled.get()) {
                // The bonus is based on the unboosted original damage; for example, 10 × 0.3 gives
                // 3.
                float voidCoreDamage = originalDamage * CuriosConfig.VoidCoreErosionDamage.get().floatValue();
                // This call raises a nested hurt event, which finds the guard flag, clears it and
                // returns.
                victim.m_6469_(GLDamageSource.voidCoreRelic(attacker.m_9236_(), attacker), voidCoreDamage);
            }

            // 额外伤害未触发事件时清除递归防护
            victim.getPersistentData().m_128473_(RECURSION_GUARD_KEY);
        }
    }
}

/*
 * Cuts magic damage taken by a living entity that wears the Clear Charm. It does this by scaling
 * the hurt event's amount by ClearCharmMagicResistance when the charm is worn, DamageDetector
 * judges the source magic, and the config switch is on. For example, 10 damage with a multiplier
 * of 0.6 becomes 6.
 */
package com.fenlevik.GoetyLadder.common.events.curios;

import com.fenlevik.GoetyLadder.config.CuriosConfig;
import com.fenlevik.GoetyLadder.utils.DamageDetector;
import com.fenlevik.GoetyLadder.utils.GLCuriosFinder;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 注灵护符 - Clear Charm
 *
 * 效果:
 * - 降低受到的魔法伤害 [可配置]
 */
@Mod.EventBusSubscriber(modid = "goety_ladder", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CharmHandler {

    /**
     * 处理魔法伤害减免
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // 获取伤害来源
        DamageSource source = event.getSource();
        // The null check only guards the Curios lookup; the damage-type test and the config switch
        // must also pass before the amount changes.
        LivingEntity victim = event.getEntity();

        float originalDamage = event.getAmount();

        // ========== Attacker 获取 ==========
        LivingEntity attacker = null;
        if (source.m_7639_() instanceof LivingEntity livingAttacker) {
            attacker = livingAttacker;
        }

        // ========== 纯 Curios 查询 ==========
        // 条件1: 受击者佩戴 注灵护符
        boolean victimHasClearCharm = victim != null && GLCuriosFinder.hasClearCharm(victim);

        // ========== 核心判定：是否为魔法伤害 ==========
        boolean isMagicDamage = DamageDetector.isMagicDamage(source);

        // ========== 处理减伤 ==========
        // 应用魔法抗性（配置开关启用时）
        if (victimHasClearCharm && isMagicDamage && CuriosConfig.ClearCharmMagicResistEnabled.get()) {
            // 可配置的魔法抗性倍率
            event.setAmount(event.getAmount() * CuriosConfig.ClearCharmMagicResistance.get().floatValue());
        }

    }
}

/*
 * Spreads damage between entities that carry VOID_RESONANCE. On a LivingHurtEvent against a
 * resonating entity, onLivingHurt checks the entity from the source's m_7639_. If that entity is
 * not itself resonating, it passes the effect amplifier to triggerResonanceChain. On the server,
 * triggerResonanceChain strikes each other resonating LivingEntity inside a box scaled by the
 * amplifier, using Goety's VOIDED damage source. Each landed hit draws a particle line from the
 * source entity to the struck one. A ring burst marks the source if at least one hit landed. Apart
 * from this, the per-tick hook shows an aura around the carrier every 20 ticks.
 */
package com.fenlevik.GoetyLadder.common.effects.void_effects;

import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.effects.GoetyBaseEffect;
import com.Polarice3.Goety.utils.ModDamageSource;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class VoidResonanceEffect extends GoetyBaseEffect {
    // 基础伤害：无论等级多低都造成2伤害
    private static final float BASE_RESONANCE_DAMAGE = 2.0f;

    // 基础传播范围：5格
    private static final double BASE_RESONANCE_RANGE = 5.0;

    // 每级提升：伤害+1，范围+1格
    private static final float DAMAGE_PER_LEVEL = 1.0f;
    /**
     * With the constants above, amplifier 0 gives a reach of 5 and 2 damage. Amplifier 2 gives 5 +
     * 2 = 7 and 2 + 2 = 4.
     */
    private static final double RANGE_PER_LEVEL = 1.0;

    public VoidResonanceEffect() {
        super(MobEffectCategory.HARMFUL, 0x9B31FF);
    }

    /**
     * 监听生物受伤事件，触发共鸣传播
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // This is the entity taking the hit. Only it decides whether a chain starts; the other
        // entities are found later by the box query.
        LivingEntity target = event.getEntity(); // 受到伤害的生物

        // 检查攻击源是否拥有共鸣效果，如果有，则不触发伤害传播
        if (event.getSource().m_7639_() instanceof LivingEntity source) {
            // A hit whose m_7639_ entity carries VOID_RESONANCE itself ends the handler here,
            // whatever the target carries.
            if(source.m_21023_(GLEffect.VOID_RESONANCE.get()))
                return;
        }

        // 检查目标是否有共鸣效果
        MobEffectInstance effect = target.m_21124_(GLEffect.VOID_RESONANCE.get());
        // Targets without the effect pass through untouched.
        if (effect == null) return;
        // The 0-based amplifier is the only input to the range and damage formulas.
        int amplifier = effect.m_19564_();

        // 触发共鸣传播
        LivingEntity attacker = null;
        // attacker stays null when the source has no living m_7639_ entity. Any living attacker
        // that reaches this point is known not to carry VOID_RESONANCE.
        if (event.getSource().m_7639_() instanceof LivingEntity living) {
            attacker = living;
        }
        triggerResonanceChain(target, attacker, amplifier);
    }

    /**
     * 触发共鸣链式传播
     * @param sourceTarget 受到伤害的生物（会给周围生物造成伤害）
     * @param attacker 造成初始伤害的攻击者
     * @param level 共鸣效果等级
     */
    private static void triggerResonanceChain(LivingEntity sourceTarget, LivingEntity attacker, int level) {
        // Nothing happens while the level's f_46443_ flag is set. The ServerLevel cast on the next
        // line depends on this return.
        if (sourceTarget.m_9236_().f_46443_) return;

        ServerLevel serverLevel = (ServerLevel) sourceTarget.m_9236_();

        // 根据等级计算实际范围和伤害
        double actualRange = BASE_RESONANCE_RANGE + (level * RANGE_PER_LEVEL);
        // Example: amplifier 1 grows the box by 6 on each side around the source's block position
        // and deals 3 damage to each resonating entity in it.
        float actualDamage = BASE_RESONANCE_DAMAGE + (level * DAMAGE_PER_LEVEL);


        // 获取范围内的所有生物
        List<LivingEntity> affectedTargets = serverLevel.m_6443_(LivingEntity.class,
                new AABB(sourceTarget.m_20183_()).m_82400_(actualRange),
                entity -> entity.m_21023_(GLEffect.VOID_RESONANCE.get())
        );

        // 记录已经受到伤害的生物，防止重复伤害
        Set<LivingEntity> damagedTargets = new HashSet<>();

        // 对范围内所有有共鸣效果的生物造成伤害（除了源头生物）
        for (LivingEntity target : affectedTargets) {
            // 跳过源头生物
            if (target == sourceTarget) {
                // The source passes the effect filter too, so it has to be skipped by hand, or it
                // would hit itself.
                continue;
            }

            // 检查是否已经受到伤害（防止重复）
            if (damagedTargets.contains(target)) {
                // damagedTargets also decides whether the burst below is drawn.
                continue;
            }

            // 对目标造成伤害（伤害类型为虚化）
            boolean hurt = target.m_6469_(ModDamageSource.getDamageSource(target.m_9236_(), ModDamageSource.VOIDED), actualDamage);
            // Only hits that m_6469_ reports as landed get a particle line and count toward the
            // burst. A rejected hit leaves the target out of damagedTargets.
            if (hurt) {
                damagedTargets.add(target);

                // 生成共鸣传播粒子效果
                spawnResonanceParticles(serverLevel, sourceTarget, target);
            }
        }

        // 如果有目标受到伤害，在源头生物周围生成爆发粒子
        if (!damagedTargets.isEmpty()) {
            // The ring is drawn once per chain, no matter how many targets were struck.
            spawnResonanceBurst(serverLevel, sourceTarget);
        }
    }

    /**
     * 生成共鸣传播粒子轨迹
     */
    private static void spawnResonanceParticles(ServerLevel level, LivingEntity from, LivingEntity to) {
        // 计算从源头到目标的粒子线
        double dx = to.m_20185_() - from.m_20185_();
        // Heights are compared between the points halfway up each entity's m_20206_, so the line
        // runs body to body, not foot to foot.
        double dy = (to.m_20186_() + to.m_20206_() / 2.0f) - (from.m_20186_() + from.m_20206_() / 2.0f);
        double dz = to.m_20189_() - from.m_20189_();

        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // At two points per block, a distance of 3.4 gives (int)6.8 = 6 and a distance of 0.3
        // gives 0, which is raised to 1. A distance of 15 gives 30, which is capped at 20.
        int particleCount = Math.max(1, Math.min((int)(distance * 2), 20)); // 每格2个粒子

        // 沿着线路生成粒子
        for (int i = 0; i <= particleCount; i++) {
            // The loop runs to particleCount inclusive, so t reaches 1.0 and both ends get a
            // particle. Because particleCount is at least 1, the division is never by zero.
            double t = (double)i / particleCount;
            double x = from.m_20185_() + dx * t;
            // The line starts at the mid-height of from, the same reference point dy was measured
            // from.
            double y = from.m_20186_() + from.m_20206_() / 2.0f + dy * t;
            double z = from.m_20189_() + dz * t;

            // 生成虚空粒子
            level.m_8767_(ParticleTypes.f_123799_, x, y, z, 1, 0.02, 0.02, 0.02, 0.0);

            // 生成咒术粒子
            level.m_8767_(ModParticleTypes.SPELL_SQUARE.get(), x, y, z, 0, 0.8, 0.3, 0.9, 1.0);
        }
    }

    /**
     * 在生物周围生成共鸣爆发效果
     */
    private static void spawnResonanceBurst(ServerLevel level, LivingEntity target) {
        // The ring is a flat circle, 1.5 blocks out, at the entity's mid-height.
        double radius = 1.5;

        // 在目标周围生成圆形粒子环
        for (int i = 0; i < 36; i++) {
            // The 36 steps place points 10 degrees apart around the full circle.
            double angle = 2 * Math.PI * i / 36;
            double x = target.m_20185_() + Math.cos(angle) * radius;
            double z = target.m_20189_() + Math.sin(angle) * radius;

            level.m_8767_(ModParticleTypes.SPELL_SQUARE.get(),
                    x,
                    target.m_20186_() + target.m_20206_() / 2.0f,
                    z,
                    0, 0.8, 0.3, 0.9, 1.0);
        }
    }

    /**
     * 定期生成环绕粒子效果
     */
    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Aura particles are sent only from a ServerLevel, so client-side calls do nothing.
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            // 定期生成环绕粒子
            if (entity.f_19797_ % 20 == 0) {
                ServerParticleUtil.addAuraParticles(serverLevel,
                        ModParticleTypes.SPELL_SQUARE.get(),
                        entity,
                        1.2f);
            }
        }
    }

    /**
     * Returning true on every call lets m_6742_ run each tick. The 20-tick throttle therefore
     * lives in its f_19797_ % 20 check, not here.
     */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // 每刻调用，由 m_6742_ 按每秒节奏生成粒子
        return true;
    }
}

/*
 * Strengthens void damage dealt by entities carrying VOID_EMPOWER. onLivingDamage listens to
 * Forge's LivingDamageEvent. When the source's m_7639_ entity has the effect and
 * DamageDetector.isVoidDamage accepts the source, it scales the amount, then sends a burst of
 * particles at the target from the server. Separately, m_6584_ gates the per-tick hook to one tick
 * in five. On those ticks, m_6742_ spawns one particle near the carrier, but only where the
 * level's f_46443_ flag is set.
 */
package com.fenlevik.GoetyLadder.common.effects.void_effects;

import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.utils.DamageDetector;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "goety_ladder")
public class VoidEmpowerEffect extends MobEffect {
    // 每级提升的伤害百分比
    private static final float DAMAGE_MULTIPLIER_PER_LEVEL = 0.5f; // 每级提升50%

    public VoidEmpowerEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x4B0082);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // 效果持续时在客户端生成虚空粒子
        if (entity.m_9236_().f_46443_) {
            // The x and z offsets are shifted by -0.5 before being doubled, so they land on both
            // sides of the entity. The y offset is only added, so it stays at or above the
            // entity's y.
            entity.m_9236_().m_7106_(ParticleTypes.f_123760_,
                    entity.m_20185_() + (entity.m_217043_().m_188500_() - 0.5) * 2.0,
                    entity.m_20186_() + entity.m_217043_().m_188500_() * 2.0,
                    entity.m_20189_() + (entity.m_217043_().m_188500_() - 0.5) * 2.0,
                    0, 0, 0);
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // m_6742_ runs only when the remaining duration is a multiple of 5.
        return duration % 5 == 0; // 每5刻更新效果
    }

    /**
     * 计算受增强效果影响的伤害
     * @param originalDamage 原始伤害
     * @param amplifier 效果等级
     * @return 增强后的伤害
     */
    public static float getEmpoweredDamage(float originalDamage, int amplifier) {
        // Each level adds 50% on top of the base. Amplifier 0 gives 10 × 1.5 = 15, and amplifier 1
        // gives 10 × 2.0 = 20.
        return originalDamage * (1.0f + DAMAGE_MULTIPLIER_PER_LEVEL * (amplifier + 1));
    }

    /**
     * 在生物造成虚空系伤害时触发，计算增幅
     */
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        DamageSource source = event.getSource();
        LivingEntity target = event.getEntity();

        // 检查攻击者是否有增强效果
        if (source.m_7639_() instanceof LivingEntity attacker) {
            MobEffectInstance effect = attacker.m_21124_(GLEffect.VOID_EMPOWER.get());

            // Both tests are required. An empowered attacker's other damage types, and void damage
            // from attackers without the effect, keep their amount.
            if (effect != null && DamageDetector.isVoidDamage(source)) {
                float originalDamage = event.getAmount();
                float newDamage = getEmpoweredDamage(originalDamage, effect.m_19564_());
                // LivingDamageEvent fires after LivingHurtEvent, so on a target with VOID_EROSION
                // the erosion factor has already been applied before this one. The two factors
                // multiply.
                event.setAmount(newDamage);

                // 添加效果提示粒子
                if (!attacker.m_9236_().f_46443_) {
                    ((ServerLevel) attacker.m_9236_()).m_8767_(
                            ParticleTypes.f_123789_,
                            target.m_20185_(),
                            target.m_20186_() + target.m_20206_() / 2.0f,
                            target.m_20189_(),
                            10, 0.5, 0.5, 0.5, 0.1
                    );
                }
            }
        }
    }
}

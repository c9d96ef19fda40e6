/*
 * Defines a harmful effect that makes void damage hit its bearer harder and applies a negative
 * toughness modifier that scales with the amplifier. The static onLivingHurt handler, registered
 * through @Mod.EventBusSubscriber, multiplies only hurts that DamageDetector reports as void
 * damage. Each call of m_6742_ rebuilds the toughness modifier for the current amplifier. On a
 * ServerLevel it also spawns particles when f_19797_ is a multiple of 10.
 */
package com.fenlevik.GoetyLadder.common.effects.void_effects;

import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.effects.GoetyBaseEffect;
import com.Polarice3.Goety.utils.ModUUIDUtil;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.utils.DamageDetector;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class VoidSunderEffect extends GoetyBaseEffect {

    /**
     * This counts from amplifier + 1, so even amplifier 0 raises void damage.
     */
    private static final float DAMAGE_INCREASE_PER_LEVEL = 0.05f;

    /**
     * The value is negative, so the ADDITION modifier lowers the attribute. It is also the fixed
     * amount the constructor registers, which matches amplifier 0.
     */
    private static final double ARMOR_TOUGHNESS_REDUCTION_PER_LEVEL = -5.0;

    public VoidSunderEffect() {
        super(MobEffectCategory.HARMFUL, 0x6A0DAD);
        this.m_19472_(
                Attributes.f_22285_,
                ModUUIDUtil.uuidString("effect.yourmod.void_sunder.toughness"),
                ARMOR_TOUGHNESS_REDUCTION_PER_LEVEL,
                AttributeModifier.Operation.ADDITION
        );
    }

    /**
     * Amplifier 0 gives 1.05 and amplifier 2 gives 1.0 + 0.05 * 3 = 1.15.
     */
    public static float getDamageMultiplier(int amplifier) {
        return 1.0f + DAMAGE_INCREASE_PER_LEVEL * (amplifier + 1);
    }

    /**
     * This is the same value updateArmorToughnessModifier applies: amplifier 2 gives -5.0 * 3 =
     * -15.0.
     */
    public static double getArmorToughnessReduction(int amplifier) {
        return ARMOR_TOUGHNESS_REDUCTION_PER_LEVEL * (amplifier + 1);
    }

    public static void updateArmorToughnessModifier(LivingEntity entity, int amplifier) {
        AttributeInstance attribute = entity.m_21051_(Attributes.f_22285_);
        // Entities without this attribute are left unchanged.
        if (attribute == null) return;

        // Replace the previous modifier under the same id so reductions do not stack
        UUID toughnessId = UUID.fromString(ModUUIDUtil.uuidString("effect.yourmod.void_sunder.toughness"));
        attribute.m_22120_(toughnessId);

        // Amplifier 1 gives -5.0 * 2 = -10.0.
        double reduction = ARMOR_TOUGHNESS_REDUCTION_PER_LEVEL * (amplifier + 1);
        attribute.m_22118_(new AttributeModifier(
                toughnessId,
                "effect.yourmod.void_sunder.toughness",
                reduction,
                AttributeModifier.Operation.ADDITION
        ));
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();

        MobEffectInstance effect = target.m_21124_(GLEffect.VOID_SUNDER.get());
        if (effect == null) return;

        int amplifier = effect.m_19564_();
        boolean isVoidDamage = DamageDetector.isVoidDamage(event.getSource());

        // Non-void damage is untouched. With amplifier 1, a 10.0 void hit becomes 10.0 * 1.10 =
        // 11.0.
        if (isVoidDamage) {
            float multiplier = getDamageMultiplier(amplifier);
            float newDamage = event.getAmount() * multiplier;
            event.setAmount(newDamage);
        }
    }

    public void m_6742_(LivingEntity pLivingEntity, int pAmplifier) {
        // The modifier is refreshed before the level check, so it follows the amplifier on every
        // call whatever the level type.
        updateArmorToughnessModifier(pLivingEntity, pAmplifier);
        if (pLivingEntity.m_9236_() instanceof ServerLevel serverLevel) {
            // Particles spawn only when f_19797_ is a multiple of 10, which limits them to one
            // burst per ten values.
            if ((pLivingEntity.f_19797_ % 10) == 0) {
                // Two SPELL_SQUARE particles spawn, spread 0.5 on each axis, at the entity's
                // m_20185_ and m_20189_ with m_20186_ raised by half of m_20206_.
                serverLevel.m_8767_(
                        ModParticleTypes.SPELL_SQUARE.get(),
                        pLivingEntity.m_20185_(),
                        pLivingEntity.m_20186_() + (pLivingEntity.m_20206_() / 2),
                        pLivingEntity.m_20189_(),
                        2,
                        0.5, 0.5, 0.5,
                        0.05
                );

                // The single f_123760_ particle is added only when m_188501_ from m_217043_ is
                // below 0.3f.
                if (pLivingEntity.m_217043_().m_188501_() < 0.3f) {
                    serverLevel.m_8767_(
                            ParticleTypes.f_123760_,
                            pLivingEntity.m_20208_(0.5),
                            pLivingEntity.m_20187_(),
                            pLivingEntity.m_20262_(0.5),
                            1,
                            0, 0.1, 0,
                            0
                    );
                }
            }
        }
    }

    /**
     * Returns true on every tick. Particle timing is gated by f_19797_ in m_6742_.
     */
    public boolean m_6584_(int pDuration, int pAmplifier) {
        return true;
    }
}

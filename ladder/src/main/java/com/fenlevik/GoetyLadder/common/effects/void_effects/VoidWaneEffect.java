/*
 * Harmful effect that weakens its holder in two ways: attribute modifiers that grow with the
 * amplifier, and a cut to the non-void damage the holder deals. The constructor registers both
 * modifiers with an amount of 0, and m_7048_ supplies the real amount by matching the modifier's
 * UUID. The static hurt handler applies the damage cut and uses DamageDetector to leave void
 * damage untouched.
 */
package com.fenlevik.GoetyLadder.common.effects.void_effects;

import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.utils.DamageDetector;

import java.util.UUID;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class VoidWaneEffect extends MobEffect {

    private static final UUID SPEED_MODIFIER_UUID = UUID.fromString("c1d2e3f4-a5b6-4c7d-8e9f-0a1b2c3d4e5f");
    private static final UUID DAMAGE_MODIFIER_UUID = UUID.fromString("d2e3f4a5-b6c7-4d8e-9f0a-1b2c3d4e5f6a");

    private static final double BASE_SPEED_REDUCTION = 0.2;
    private static final double BASE_DAMAGE_REDUCTION = 4.0;
    private static final float BASE_NON_VOID_REDUCTION = 0.1F; // 基础10%非虚空伤害减免

    private static final double SPEED_REDUCTION_PER_LEVEL = 0.2;
    private static final double DAMAGE_REDUCTION_PER_LEVEL = 4.0;
    private static final float NON_VOID_REDUCTION_PER_LEVEL = 0.05F; // 每级增加5%

    public VoidWaneEffect() {
        super(MobEffectCategory.HARMFUL, 0x6a0dad);
        // MULTIPLY_TOTAL scales the attribute by one plus the returned amount, while the second
        // modifier is added flat. Both UUID strings must match the ones m_7048_ compares against.
        this.m_19472_(Attributes.f_22279_, SPEED_MODIFIER_UUID.toString(), 0.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22281_, DAMAGE_MODIFIER_UUID.toString(), 0.0, AttributeModifier.Operation.ADDITION);
    }

    @Override
    public double m_7048_(int amplifier, AttributeModifier modifier) {
        String modifierId = modifier.m_22209_().toString();

        if (modifierId.equals(SPEED_MODIFIER_UUID.toString())) {
            // Amplifier 0 returns -0.2, so the attribute is multiplied by 0.8. Amplifier 4 reaches
            // -1.0, a factor of zero.
            double reduction = BASE_SPEED_REDUCTION + amplifier * SPEED_REDUCTION_PER_LEVEL;
            return -reduction;
        } else if (modifierId.equals(DAMAGE_MODIFIER_UUID.toString())) {
            // Amplifier 0 subtracts 4, and amplifier 1 subtracts 8.
            double reduction = BASE_DAMAGE_REDUCTION + amplifier * DAMAGE_REDUCTION_PER_LEVEL;
            return -reduction;
        }

        // Any other modifier falls back to the inherited calculation, which scales the registered
        // amount.
        return super.m_7048_(amplifier, modifier);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        event.getEntity();

        LivingEntity attacker = null;
        if (source.m_7639_() instanceof LivingEntity living) {
            attacker = living;
        }

        if (attacker == null) {
            return;
        }

        // Only the attacker's effect matters here; the hurt entity's effects are never checked.
        MobEffectInstance effect = attacker.m_21124_(GLEffect.VOID_WANE.get());
        if (effect == null) {
            return;
        }

        boolean isVoidDamage = DamageDetector.isVoidDamage(source);

        if (!isVoidDamage) {
            int amplifier = effect.m_19564_();
            float reduction = getNonVoidDamageReduction(amplifier);

            float originalDamage = event.getAmount();
            // Amplifier 2 gives a reduction of 0.2, so 10 damage becomes 8.
            float reducedDamage = originalDamage * (1.0f - reduction);
            event.setAmount(reducedDamage);
        }
    }

    /**
     * These getters return positive magnitudes from the same formulas used above. m_7048_ negates
     * the speed and damage values before they reach the attributes.
     */
    public static float getNonVoidDamageReduction(int amplifier) {
        return BASE_NON_VOID_REDUCTION + amplifier * NON_VOID_REDUCTION_PER_LEVEL;
    }

    public static double getSpeedReduction(int amplifier) {
        return BASE_SPEED_REDUCTION + amplifier * SPEED_REDUCTION_PER_LEVEL;
    }

    public static double getDamageReduction(int amplifier) {
        return BASE_DAMAGE_REDUCTION + amplifier * DAMAGE_REDUCTION_PER_LEVEL;
    }
}

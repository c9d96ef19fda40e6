/*
 * Defines a harmful effect that lowers two of the bearer's attributes by amounts that grow with
 * the amplifier, and reduces hurts on the bearer that are not void damage. The constructor
 * registers two modifiers with amount 0.0, and m_7048_ supplies each one's amplifier-scaled
 * negative value by matching its id. The static onLivingHurt handler, registered through
 * @Mod.EventBusSubscriber, scales the damage, and the static getters expose the same formulas.
 */
package com.fenlevik.GoetyLadder.common.effects.void_effects;

import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.utils.DamageDetector;

import java.util.UUID;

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

    /**
     * These ids tie the constructor's modifiers to the branches in m_7048_; if they drift apart,
     * the modifier falls through to the superclass value.
     */
    private static final UUID SPEED_MODIFIER_UUID = UUID.fromString("c1d2e3f4-a5b6-4c7d-8e9f-0a1b2c3d4e5f");
    private static final UUID DAMAGE_MODIFIER_UUID = UUID.fromString("d2e3f4a5-b6c7-4d8e-9f0a-1b2c3d4e5f6a");
    private static final double BASE_SPEED_REDUCTION = 0.2;
    private static final double BASE_DAMAGE_REDUCTION = 4.0;
    private static final float BASE_NON_VOID_REDUCTION = 0.1f;
    private static final double SPEED_REDUCTION_PER_LEVEL = 0.2;
    private static final double DAMAGE_REDUCTION_PER_LEVEL = 4.0;
    private static final float NON_VOID_REDUCTION_PER_LEVEL = 0.05f;

    public VoidWaneEffect() {
        super(MobEffectCategory.HARMFUL, 0x6A0DAD);
        // MULTIPLY_TOTAL scales the attribute's total by the negative fraction from m_7048_, while
        // the second modifier uses ADDITION and subtracts a flat amount.
        this.m_19472_(
            Attributes.f_22279_,
            SPEED_MODIFIER_UUID.toString(),
            0.0,
            AttributeModifier.Operation.MULTIPLY_TOTAL
        );
        this.m_19472_(
            Attributes.f_22281_,
            DAMAGE_MODIFIER_UUID.toString(),
            0.0,
            AttributeModifier.Operation.ADDITION
        );
    }

    @Override
    public double m_7048_(int amplifier, AttributeModifier modifier) {
        String modifierId = modifier.m_22209_().toString();

        // Amplifier 0 gives -0.2 here and -4.0 in the next branch; amplifier 1 gives -0.4 and
        // -8.0.
        if (modifierId.equals(SPEED_MODIFIER_UUID.toString())) {
            double reduction = BASE_SPEED_REDUCTION + (amplifier * SPEED_REDUCTION_PER_LEVEL);
            return -reduction;
        } else if (modifierId.equals(DAMAGE_MODIFIER_UUID.toString())) {
            double reduction = BASE_DAMAGE_REDUCTION + (amplifier * DAMAGE_REDUCTION_PER_LEVEL);
            return -reduction;
        }

        // Any other modifier keeps the superclass's value.
        return super.m_7048_(amplifier, modifier);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();

        MobEffectInstance effect = target.m_21124_(GLEffect.VOID_WANE.get());
        // Entities without this effect take their damage unchanged.
        if (effect == null) return;

        boolean isVoidDamage = DamageDetector.isVoidDamage(event.getSource());

        // Void damage passes unchanged. Any other damage is cut by the amplifier-scaled fraction:
        // amplifier 2 gives 0.1 + 2 * 0.05 = 0.2, so a 10.0 hit becomes 8.0.
        if (!isVoidDamage) {
            int amplifier = effect.m_19564_();
            float reduction = getNonVoidDamageReduction(amplifier);
            float originalDamage = event.getAmount();
            float reducedDamage = originalDamage * (1.0f - reduction);

            event.setAmount(reducedDamage);
        }
    }

    public static float getNonVoidDamageReduction(int amplifier) {
        return BASE_NON_VOID_REDUCTION + (amplifier * NON_VOID_REDUCTION_PER_LEVEL);
    }

    /**
     * These return the positive magnitudes that m_7048_ negates, so the constants must stay in
     * step with that method.
     */
    public static double getSpeedReduction(int amplifier) {
        return BASE_SPEED_REDUCTION + (amplifier * SPEED_REDUCTION_PER_LEVEL);
    }

    public static double getDamageReduction(int amplifier) {
        return BASE_DAMAGE_REDUCTION + (amplifier * DAMAGE_REDUCTION_PER_LEVEL);
    }
}

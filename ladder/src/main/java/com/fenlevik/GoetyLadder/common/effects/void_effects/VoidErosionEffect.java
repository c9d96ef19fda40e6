/*
 * Weakens entities carrying VOID_EROSION in two ways. First, two ADDITION modifiers are registered
 * in the constructor, for armor and toughness, and m_7048_ sizes them from the amplifier. Second,
 * a LivingHurtEvent handler scales void damage taken, using the same multiplier that
 * getVoidDamageMultiplier gives out. applyVoidDamageBonus lets other code get that scaling for any
 * amount without checking the damage type. The hurt handler runs at the LivingHurtEvent stage,
 * before VoidEmpowerEffect's LivingDamageEvent stage.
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
public class VoidErosionEffect extends MobEffect {
    /**
     * These UUIDs serve both as the modifier ids registered below and as the keys m_7048_ compares
     * against, so the two must stay distinct.
     */
    private static final UUID ARMOR_MODIFIER_UUID = UUID.fromString("a1e2f3b4-c5d6-4e7f-8a9b-0c1d2e3f4a5b");
    private static final UUID TOUGHNESS_MODIFIER_UUID = UUID.fromString("b2c3d4e5-f6a7-4b8c-9d0e-1f2a3b4c5d6e");

    public VoidErosionEffect() {
        super(MobEffectCategory.HARMFUL, 0x6A0DAD);

        // 通过addAttributeModifier添加我们的修改器
        this.m_19472_(Attributes.f_22284_, // 护甲
                ARMOR_MODIFIER_UUID.toString(),
                0.0, // 基础修改
                AttributeModifier.Operation.ADDITION);

        // As with the armor modifier above, the stored 0.0 is not the applied amount. m_7048_
        // picks the value per amplifier by matching the UUID string.
        this.m_19472_(Attributes.f_22285_, // 护甲韧性
                TOUGHNESS_MODIFIER_UUID.toString(),
                0.0, // 基础修改
                AttributeModifier.Operation.ADDITION);
    }

    /**
     * 重写该方法来动态计算修改值
     */
    @Override
    public double m_7048_(int amplifier, AttributeModifier modifier) {
        // The match is done on the string form of m_22209_, the same form the constructor passed
        // in.
        String modifierId = modifier.m_22209_().toString();

        // Armor drops by 2 per level. Amplifier 0 gives -2, and amplifier 2 gives -(3) × 2 = -6.
        // Toughness drops by 1 per level, so amplifier 2 gives -3.
        if (modifierId.equals(ARMOR_MODIFIER_UUID.toString())) {
            // 每级-2点护甲
            return -(amplifier + 1) * 2;
        } else if (modifierId.equals(TOUGHNESS_MODIFIER_UUID.toString())) {
            // 每级-1点护甲韧性
            return -(amplifier + 1);
        }

        // Modifiers that match neither UUID fall back to the parent's calculation.
        return super.m_7048_(amplifier, modifier);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // 不额外处理，由基类自动应用属性修改器
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // m_6742_ does nothing per tick, so returning true here has no effect beyond the attribute
        // modifiers.
        return true; // 每刻都应用属性修改
    }
    
    /**
     * 当生物受到伤害时触发，检查是否被虚化并根据效果等级增加虚空伤害
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        MobEffectInstance effect = target.m_21124_(GLEffect.VOID_EROSION.get());
        // Entities without the effect take their damage unchanged.
        if (effect == null) return;
        // Non-void damage keeps its amount, even on an eroded target.
        boolean isVoidDamage = DamageDetector.isVoidDamage(event.getSource());
        if (isVoidDamage) {
            int amplifier = effect.m_19564_();
            float multiplier = getVoidDamageMultiplier(amplifier);
            float originalDamage = event.getAmount();
            // Example: 10 void damage at amplifier 1 becomes 10 × 1.30 = 13.
            float boostedDamage = originalDamage * multiplier;
            event.setAmount(boostedDamage);
        }
    }
    
    /**
     * 计算虚空伤害增强倍率
     * 每级增加15%伤害
     */
    public static float getVoidDamageMultiplier(int amplifier) {
        // Amplifier 0 gives 1.15, amplifier 1 gives 1.30, and amplifier 3 gives 1.60.
        return 1.0f + ((amplifier + 1) * 0.15f);
    }
    
    /**
     * 计算虚空伤害增强数值（提供给其他可能需要查询的系统使用）
     */
    public static float applyVoidDamageBonus(LivingEntity target, float originalDamage) {
        // A null target, or one without the effect, gets originalDamage back. No damage-type test
        // is made here, so callers must limit this to void damage themselves.
        if (target != null && target.m_21023_(GLEffect.VOID_EROSION.get())) {
            // This line runs only after the m_21023_ test above has passed for the same effect.
            int amplifier = target.m_21124_(GLEffect.VOID_EROSION.get()).m_19564_();
            float multiplier = getVoidDamageMultiplier(amplifier);
            return originalDamage * multiplier;
        }
        return originalDamage;
    }
}

// Stand-in for Minecraft's MobEffects: the built-in effects the mod uses.
package net.minecraft.world.effect;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Holds only these effects, unlike Minecraft's MobEffects, which also declares others such as
 * strength and regeneration.
 */
public class MobEffects {
    public static final MobEffect f_19596_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0x33ebff).named("speed")
            .m_19472_(Attributes.f_22279_, "6d1f0b3e-2a4c-4a51-9f3e-0c8d7b21a601", 0.2D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19597_ = new MobEffect(MobEffectCategory.HARMFUL, 0x8bafe0).named("slowness")
            .m_19472_(Attributes.f_22279_, "6d1f0b3e-2a4c-4a51-9f3e-0c8d7b21a602", -0.15D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19599_ = new MobEffect(MobEffectCategory.HARMFUL, 0x4a4217).named("mining_fatigue")
            .m_19472_(Attributes.f_22283_, "6d1f0b3e-2a4c-4a51-9f3e-0c8d7b21a603", -0.1D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19604_ = new MobEffect(MobEffectCategory.HARMFUL, 0x551d4a).named("nausea");
    public static final MobEffect f_19606_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0x9146f0).named("resistance");
    public static final MobEffect f_19607_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0xff9900).named("fire_resistance");
    public static final MobEffect f_19610_ = new MobEffect(MobEffectCategory.HARMFUL, 0x1f1f23).named("blindness");
    public static final MobEffect f_19612_ = new MobEffect(MobEffectCategory.HARMFUL, 0x587653).named("hunger");
    public static final MobEffect f_19613_ = new MobEffect(MobEffectCategory.HARMFUL, 0x484d48).named("weakness")
            .m_19472_(Attributes.f_22281_, "6d1f0b3e-2a4c-4a51-9f3e-0c8d7b21a604", -4.0D, AttributeModifier.Operation.ADDITION);
    public static final MobEffect f_19614_ = new MobEffect(MobEffectCategory.HARMFUL, 0x87a363).named("poison");
    public static final MobEffect f_19615_ = new MobEffect(MobEffectCategory.HARMFUL, 0x736156).named("wither");
    public static final MobEffect f_19619_ = new MobEffect(MobEffectCategory.NEUTRAL, 0x94a061).named("glowing");
    public static final MobEffect f_19620_ = new MobEffect(MobEffectCategory.HARMFUL, 0xceffff).named("levitation");
    public static final MobEffect f_216964_ = new MobEffect(MobEffectCategory.HARMFUL, 0x292721).named("darkness");
}

/*
 * Imposes VOID_FEAR's penalties through three MULTIPLY_TOTAL attribute modifiers registered in the
 * constructor. It also gives two static lookups of the effect on an entity. A LivingHurtEvent
 * handler sometimes sends particles from the server when an affected entity is hit, but it never
 * changes the damage amount. The effect's strength comes entirely from the fixed modifier amounts.
 */
package com.fenlevik.GoetyLadder.common.effects.void_effects;

import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.effects.GoetyBaseEffect;
import com.Polarice3.Goety.utils.ModUUIDUtil;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class VoidFearEffect extends GoetyBaseEffect {

    // 属性修改值（80%减益）
    private static final double DAMAGE_MULTIPLIER = -0.8D;
    /**
     * As a MULTIPLY_TOTAL amount, -0.8 scales the final value by 1 - 0.8 = 0.2. For example, 10
     * becomes 2.
     */
    private static final double SPEED_MULTIPLIER = -0.8D;


    public VoidFearEffect() {
        super(MobEffectCategory.HARMFUL, 0x4A0E4E);

        // Each modifier takes its id from its own key string through ModUUIDUtil.uuidString, so
        // the three keys must differ.
        this.m_19472_(Attributes.f_22281_,
                ModUUIDUtil.uuidString("effect.goety_ladder.void_core_fear.damage"),
                DAMAGE_MULTIPLIER,
                AttributeModifier.Operation.MULTIPLY_TOTAL);  // 减少造成伤害的80%

        this.m_19472_(Attributes.f_22279_,
                ModUUIDUtil.uuidString("effect.goety_ladder.void_core_fear.speed"),
                SPEED_MULTIPLIER,
                AttributeModifier.Operation.MULTIPLY_TOTAL);         // 减少移动速度的80%

        // -0.5 halves the final value, so 4.0 becomes 2.0.
        this.m_19472_(Attributes.f_22283_,
                ModUUIDUtil.uuidString("effect.goety_ladder.void_core_fear.attack_speed"),
                -0.5D,
                AttributeModifier.Operation.MULTIPLY_TOTAL);     // 减少攻击速度的50%
    }

    @Override
    public boolean m_6584_(int tick, int amplifier) {
        // Returns true for every tick and amplifier.
        return true;
    }

    /**
     * 检查生物是否具有恐惧效果
     */
    public static boolean hasFearEffect(LivingEntity entity) {
        // The hurt handler below uses this check to decide whether to draw particles.
        return entity.m_21023_(GLEffect.VOID_FEAR.get());
    }

    /**
     * 获取恐惧效果实例
     */
    public static MobEffectInstance getFearEffect(LivingEntity entity) {
        // This same lookup is checked for null elsewhere in these effects, so callers should
        // expect null when the effect is absent.
        return entity.m_21124_(GLEffect.VOID_FEAR.get());
    }
    
    /**
     * 监听生物受伤事件，生成视觉效果
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();

        if (hasFearEffect(target)) {
            // Only visuals are produced here; the event's amount is left as it was.
            spawnFearParticles(target);
        }
    }
    
    /**
     * 生成恐惧粒子效果
     */
    private static void spawnFearParticles(LivingEntity entity) {
        // Particles are sent only from a ServerLevel, so client-side events show nothing.
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            // Only a draw below 0.3f from the entity's m_217043_ source spawns particles, so most
            // hits show none.
            if (entity.m_217043_().m_188501_() < 0.3f) {
                serverLevel.m_8767_(
                        ModParticleTypes.SPELL_SQUARE.get(),
                        entity.m_20185_(),
                        entity.m_20186_() + entity.m_20206_() / 2.0f,
                        entity.m_20189_(),
                        1,
                        0.3, 0.2, 0.3,
                        0.1f
                );

                // The second particle uses m_20208_(0.5), m_20187_ and m_20262_(0.5) for its
                // position. Its spread is 0 in x and z and 0.1 in y.
                serverLevel.m_8767_(
                        ParticleTypes.f_123762_,
                        entity.m_20208_(0.5),
                        entity.m_20187_(),
                        entity.m_20262_(0.5),
                        1,
                        0, 0.1, 0,
                        0
                );
            }
        }
    }
}

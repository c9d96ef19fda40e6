/*
 * Harmful effect that links the entities carrying it: when one carrier is hurt, every other
 * carrier near it takes voided damage. Particle lines are drawn to each carrier hit, and a ring is
 * drawn around the first. The static hurt handler starts the chain, and triggerResonanceChain
 * finds and damages the neighbours on the server. A flag in each neighbour's persistent data marks
 * chain damage, so the neighbour's own hurt event is consumed instead of starting another chain.
 */
package com.fenlevik.GoetyLadder.common.effects.void_effects;

import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.effects.GoetyBaseEffect;
import com.Polarice3.Goety.utils.ModDamageSource;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class VoidResonanceEffect extends GoetyBaseEffect {

    private static final float BASE_RESONANCE_DAMAGE = 2.0f;
    private static final double BASE_RESONANCE_RANGE = 1.0;
    private static final float DAMAGE_PER_LEVEL = 1.0f;
    private static final double RANGE_PER_LEVEL = 1.0;
    private static final String RECURSION_GUARD_KEY = "VoidResonanceHandled";

    public VoidResonanceEffect() {
        super(MobEffectCategory.HARMFUL, 0x9b30ff);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        DamageSource source = event.getSource();

        // The flag was set by triggerResonanceChain, so this hurt came from the chain itself.
        // Clearing it and stopping keeps one hit from bouncing back and forth between carriers.
        if (target.getPersistentData().m_128471_(RECURSION_GUARD_KEY)) {
            target.getPersistentData().m_128473_(RECURSION_GUARD_KEY);
            return;
        }

        // Hits whose causing entity carries the effect itself never start a chain.
        if (source.m_7639_() instanceof LivingEntity sourceEntity) {
            if (sourceEntity.m_21023_(GLEffect.VOID_RESONANCE.get())) {
                return;
            }
        }

        MobEffectInstance effect = target.m_21124_(GLEffect.VOID_RESONANCE.get());
        if (effect != null) {
            int amplifier = effect.m_19564_();

            LivingEntity attacker = null;
            if (source.m_7639_() instanceof LivingEntity living) {
                attacker = living;
            }

            triggerResonanceChain(target, attacker, amplifier);
        }
    }

    private static void triggerResonanceChain(LivingEntity sourceTarget, LivingEntity attacker, int level) {
        if (sourceTarget.m_9236_().f_46443_) return;

        ServerLevel serverLevel = (ServerLevel) sourceTarget.m_9236_();

        // The level is the amplifier: amplifier 0 gives range 1.0 and damage 2.0, and amplifier 2
        // gives range 3.0 and damage 4.0.
        double actualRange = BASE_RESONANCE_RANGE + (level * RANGE_PER_LEVEL);
        float actualDamage = BASE_RESONANCE_DAMAGE + (level * DAMAGE_PER_LEVEL);

        // The box is the hurt entity's block cube grown by the range on every side, so range 1.0
        // spans 3x3x3 blocks. The hurt entity is excluded, and only carriers are kept.
        List<LivingEntity> affectedTargets = serverLevel.m_6443_(LivingEntity.class,
                new AABB(sourceTarget.m_20183_()).m_82400_(actualRange),
                entity -> entity != sourceTarget && entity.m_21023_(GLEffect.VOID_RESONANCE.get()));

        for (LivingEntity target : affectedTargets) {
            target.getPersistentData().m_128379_(RECURSION_GUARD_KEY, true);

            boolean hurt = target.m_6469_(ModDamageSource.getDamageSource(target.m_9236_(), ModDamageSource.VOIDED),
                    actualDamage);
            // The handler removes the flag only if a hurt event actually fires, so it is cleared
            // here too. Otherwise it would linger and swallow that entity's next real hit.
            target.getPersistentData().m_128473_(RECURSION_GUARD_KEY);

            if (hurt) {
                spawnResonanceParticles(serverLevel, sourceTarget, target);
            }
        }

        if (!affectedTargets.isEmpty()) {
            spawnResonanceBurst(serverLevel, sourceTarget);
        }
    }

    private static void spawnResonanceParticles(ServerLevel level, LivingEntity from, LivingEntity to) {
        double dx = to.m_20185_() - from.m_20185_();
        double dy = (to.m_20186_() + to.m_20206_() / 2.0f) - (from.m_20186_() + from.m_20206_() / 2.0f);
        double dz = to.m_20189_() - from.m_20189_();

        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);

        // The line uses two points per block of distance, capped at 20. The loop is inclusive, so
        // a distance of 3 gives 6 steps and 7 points from one entity's mid-height to the other's.
        int particleCount = Math.min((int)(distance * 2), 20);

        for (int i = 0; i <= particleCount; i++) {
            // A zero distance gives a count of 0, and this guard puts the single point at the
            // start instead of dividing by zero.
            double t = particleCount == 0 ? 0.0 : (double) i / particleCount;

            double x = from.m_20185_() + dx * t;
            double y = from.m_20186_() + from.m_20206_() / 2.0f + dy * t;
            double z = from.m_20189_() + dz * t;

            level.m_8767_(ParticleTypes.f_123799_, x, y, z, 1, 0.02, 0.02, 0.02, 0.0);
            level.m_8767_(ModParticleTypes.SPELL_SQUARE.get(), x, y, z, 0, 0.8, 0.3, 0.9, 1.0);
        }
    }

    private static void spawnResonanceBurst(ServerLevel level, LivingEntity target) {
        double radius = 1.5;
        // The ring has 36 points, 10 degrees apart, on a horizontal circle of radius 1.5 at the
        // entity's mid-height.
        for (int i = 0; i < 36; i++) {
            double angle = 2 * Math.PI * i / 36;
            double x = target.m_20185_() + Math.cos(angle) * radius;
            double z = target.m_20189_() + Math.sin(angle) * radius;

            level.m_8767_(ModParticleTypes.SPELL_SQUARE.get(), x, target.m_20186_() + target.m_20206_() / 2.0f, z,
                    0, 0.8, 0.3, 0.9, 1.0);
        }
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            if (entity.f_19797_ % 20 == 0) {
                ServerParticleUtil.addAuraParticles(serverLevel, ModParticleTypes.SPELL_SQUARE.get(), entity, 1.2f);
            }
        }
    }

    @Override
    public boolean m_6584_(int tick, int amplifier) {
        // The tick body runs every tick. The body checks the entity's age, so the aura shows
        // once every 20 ticks.
        return true;
    }
}

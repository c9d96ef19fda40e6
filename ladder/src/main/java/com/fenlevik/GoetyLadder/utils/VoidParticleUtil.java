/*
 * Spawns void-themed particle effects on the server around entities or positions, most of them
 * tinted with the fixed ColorUtil constants defined here. Most methods combine calls to Goety's
 * ServerParticleUtil, such as rings, auras, shockwaves and sendGodRay. arrayParticles,
 * bondParticles and deathParticles work out positions themselves and spawn through
 * ServerLevel.m_8767_. The methods keep no state, so they can be called in any order, and every
 * call needs a ServerLevel.
 */
package com.fenlevik.GoetyLadder.utils;

import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class VoidParticleUtil {

    public static final ColorUtil VOID_COLOR = new ColorUtil(0.6F, 0.2F, 0.8F);
    public static final ColorUtil VOID_DARK = new ColorUtil(0.3F, 0.0F, 0.5F);
    public static final ColorUtil VOID_LIGHT = new ColorUtil(0.8F, 0.4F, 1.0F);
    public static final ColorUtil VOID_PORTAL = new ColorUtil(0.4F, 0.0F, 0.8F);

    public static final int VOID_COLOR_INT = 0x6A0DAD;
    public static final int VOID_COLOR_LIGHT_INT = 0x9B30FF;
    public static final int VOID_COLOR_DARK_INT = 0x4B0082;

    public static void summonParticles(ServerLevel serverLevel, Entity entity) {
        ServerParticleUtil.summonUndeadParticles(serverLevel, entity, VOID_COLOR,
                VOID_COLOR_INT, VOID_COLOR_LIGHT_INT);
        ServerParticleUtil.windShockwaveParticle(serverLevel, VOID_PORTAL, 2.0F, 0.5F, 0.2F, -1, entity.m_20182_());
        ServerParticleUtil.addAuraParticles(serverLevel, ParticleTypes.f_123760_, entity, 2.0F);
    }

    public static void castingParticles(ServerLevel serverLevel, Entity caster) {
        ServerParticleUtil.circularColoredParticles(serverLevel, ModParticleTypes.CULT_SPELL.get(), caster, 2.5F, VOID_COLOR);
        ServerParticleUtil.addReverseAuraParticles(serverLevel, ParticleTypes.f_123760_, caster, 3.0F);
        ServerParticleUtil.sendGodRay(serverLevel, caster, VOID_LIGHT);
    }

    public static void arrayParticles(ServerLevel serverLevel, Vec3 pos, int count) {
        for (int i = 0; i < count; ++i) {
            // Spreads count points evenly on a circle of radius 2 in the plane of f_82479_ and
            // f_82481_, keeping f_82480_; count 4 gives offsets (2,0), (0,2), (-2,0) and (0,-2). A
            // count of zero or less spawns nothing, and the loop guard stops the division from
            // running in that case.
            double angle = 2.0 * Math.PI * i / count;
            double radius = 2.0;
            double px = pos.f_82479_ + Math.cos(angle) * radius;
            double pz = pos.f_82481_ + Math.sin(angle) * radius;
            serverLevel.m_8767_(ModParticleTypes.SPELL_CLOUD.get(),
                    px, pos.f_82480_, pz,
                    1,
                    VOID_COLOR.red(), VOID_COLOR.green(), VOID_COLOR.blue(),
                    0.5);
        }
    }

    public static void bondParticles(ServerLevel serverLevel, Entity source, Entity target) {
        // Both ends are raised by one unit, so the trail runs above the entities' base positions.
        Vec3 start = source.m_20182_().m_82520_(0, 1, 0);
        Vec3 end = target.m_20182_().m_82520_(0, 1, 0);

        double distance = start.m_82554_(end);
        // Four points per unit of distance, truncated: a distance of 2.6 gives 10 steps at t = 0,
        // 0.1 … 0.9, so the trail starts at the source and stops one step short of the target.
        // Below a distance of 0.25 no trail is drawn, though the aura on the target still is.
        int steps = (int)(distance * 4);

        for (int i = 0; i < steps; i++) {
            double t = i / (double)steps;
            double x = start.f_82479_ + (end.f_82479_ - start.f_82479_) * t;
            double y = start.f_82480_ + (end.f_82480_ - start.f_82480_) * t;
            double z = start.f_82481_ + (end.f_82481_ - start.f_82481_) * t;

            serverLevel.m_8767_(ModParticleTypes.TRAIL.get(),
                    x, y, z,
                    1,
                    VOID_COLOR.red(), VOID_COLOR.green(), VOID_COLOR.blue(),
                    0.3F);
        }

        ServerParticleUtil.addAuraParticles(serverLevel, ModParticleTypes.SPELL_CLOUD.get(), target, 2.0F);
    }

    public static void shockwaveParticles(ServerLevel serverLevel, Vec3 pos, float radius) {
        ServerParticleUtil.circularColoredParticles(serverLevel, ModParticleTypes.SPELL_CLOUD.get(),
                pos.f_82479_, pos.f_82480_, pos.f_82481_, radius, VOID_COLOR);

        // The wind shockwave uses twice the ring radius.
        ServerParticleUtil.windShockwaveParticle(serverLevel, VOID_PORTAL, radius * 2.0F,
                1.0F, 0.1F, -1, pos);
    }

    public static void teleportParticles(ServerLevel serverLevel, Entity entity) {
        ServerParticleUtil.emitterParticles(serverLevel, entity, ParticleTypes.f_123760_);
        ServerParticleUtil.circularColoredParticles(serverLevel, ModParticleTypes.SPELL_SQUARE.get(),
                entity, 3.0F, VOID_PORTAL);
    }

    public static void createColoredAura(ServerLevel serverLevel, Entity entity, float radius, ColorUtil color) {
        ServerParticleUtil.circularColoredParticles(serverLevel, ModParticleTypes.SPELL_SQUARE.get(),
                entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), radius, color);

        // A second, tighter ring at 0.7 of the radius and half a unit lower sits under the first
        // ring.
        ServerParticleUtil.circularColoredParticles(serverLevel, ModParticleTypes.CULT_SPELL.get(),
                entity.m_20185_(), entity.m_20186_() + 0.5, entity.m_20189_(), radius * 0.7F, color);
    }

    public static void deathParticles(ServerLevel serverLevel, Entity entity) {
        RandomSource random = serverLevel.m_213780_();

        // First burst: 128 particles, each with a random radius up to 4 and a random angle, with
        // dx and dz taken from Mth.m_14089_ and m_14031_ of that angle times the radius. The spawn
        // point is offset by a tenth of these, at most 0.4 from the entity, while the full dx, dy
        // and dz follow the count of 0 in the call.
        for (int i = 0; i < 128; ++i) {
            float radius = random.m_188501_() * 4.0F;
            float angle = random.m_188501_() * (float)Math.PI * 2.0F;
            double dx = Mth.m_14089_(angle) * radius;
            double dy = 0.01 + random.m_188500_() * 0.5;
            double dz = Mth.m_14031_(angle) * radius;

            serverLevel.m_8767_(ParticleTypes.f_123760_,
                    entity.m_20185_() + dx * 0.1,
                    entity.m_20186_() + 0.3,
                    entity.m_20189_() + dz * 0.1,
                    0,
                    dx, dy, dz, 0.5);
        }

        // Second burst: 76 particles with a radius up to 5, a spawn offset of 0.12 times that (at
        // most 0.6), and a height 0.5 to 1.3 above the entity, with the horizontal values passed
        // on at 0.3 of dx and dz.
        for (int i = 0; i < 76; ++i) {
            float radius = random.m_188501_() * 5.0F;
            float angle = random.m_188501_() * (float)Math.PI * 2.0F;
            double dx = Mth.m_14089_(angle) * radius;
            double dy = 0.02 + random.m_188500_() * 0.6;
            double dz = Mth.m_14031_(angle) * radius;

            serverLevel.m_8767_(ParticleTypes.f_123789_,
                    entity.m_20185_() + dx * 0.12,
                    entity.m_20186_() + 0.5 + random.m_188500_() * 0.8,
                    entity.m_20189_() + dz * 0.12,
                    0,
                    dx * 0.3, dy, dz * 0.3, 0.4f);
        }
    }
}

// Stand-in for Goety's ServerParticleUtil: particle shapes (rings, balls, rays, shockwaves) sent
// through the server level's sendParticles. Coloured particles are sent with count 0 and the
// colour as their motion, as the level's sendParticles passes it on.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.client.particles.ShockwaveParticleOption;
import com.Polarice3.Goety.common.entities.ally.Summoned;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerParticleUtil {
    private static final int RING_POINTS = 24;

    /** A ring of particles of the given radius around the entity's feet. */
    public static void addAuraParticles(ServerLevel level, ParticleOptions particle, Entity entity, float radius) {
        ring(level, particle, entity.m_20185_(), entity.m_20186_() + 0.1D, entity.m_20189_(), radius, 0.0D);
    }

    /** A ring that moves inward, toward the entity. */
    public static void addReverseAuraParticles(ServerLevel level, SimpleParticleType particle, Entity entity, float radius) {
        ring(level, particle, entity.m_20185_(), entity.m_20186_() + 0.1D, entity.m_20189_(), radius, -0.1D);
    }

    /** A few particles spread around the middle of the mob's body. */
    public static void addParticlesAroundMiddleSelf(ServerLevel level, ParticleOptions particle, LivingEntity entity) {
        for (int i = 0; i < 5; ++i) {
            double d0 = level.f_46441_.m_188583_() * 0.02D;
            double d1 = level.f_46441_.m_188583_() * 0.02D;
            double d2 = level.f_46441_.m_188583_() * 0.02D;
            level.m_8767_(particle, entity.m_20208_(1.0D), entity.m_20227_(0.5D), entity.m_20262_(1.0D), 1, d0, d1, d2, 0.0D);
        }
    }

    /** A few particles spread over the summon's whole body. */
    public static void addParticlesAroundSelf(ServerLevel level, SimpleParticleType particle, Summoned entity) {
        for (int i = 0; i < 5; ++i) {
            double d0 = level.f_46441_.m_188583_() * 0.02D;
            double d1 = level.f_46441_.m_188583_() * 0.02D;
            double d2 = level.f_46441_.m_188583_() * 0.02D;
            level.m_8767_(particle, entity.m_20208_(1.0D), entity.m_20187_() + 0.5D, entity.m_20262_(1.0D), 1, d0, d1, d2, 0.0D);
        }
    }

    public static void circularParticles(ServerLevel level, ParticleOptions particle, double x, double y, double z, float radius) {
        ring(level, particle, x, y, z, radius, 0.0D);
    }

    public static void circularColoredParticles(ServerLevel level, SimpleParticleType particle, Entity entity, float radius, ColorUtil color) {
        circularColoredParticles(level, particle, entity.m_20185_(), entity.m_20186_() + 0.1D, entity.m_20189_(), radius, color);
    }

    public static void circularColoredParticles(ServerLevel level, SimpleParticleType particle, double x, double y, double z, float radius, ColorUtil color) {
        for (int i = 0; i < RING_POINTS; ++i) {
            double angle = i * (Math.PI * 2.0D / RING_POINTS);
            level.m_8767_(particle, x + Math.cos(angle) * radius, y, z + Math.sin(angle) * radius, 0,
                    color.red(), color.green(), color.blue(), 1.0D);
        }
    }

    /** A ball of particles of the given size (in blocks) around x/y/z. */
    public static void createParticleBall(ParticleOptions particle, double x, double y, double z, Level level, int size) {
        int steps = Math.max(1, size);
        for (int i = -steps; i <= steps; ++i) {
            for (int j = -steps; j <= steps; ++j) {
                for (int k = -steps; k <= steps; ++k) {
                    double dx = j / (double) steps;
                    double dy = i / (double) steps;
                    double dz = k / (double) steps;
                    double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    if (length > 1.0D || length < 0.75D) {
                        continue;
                    }
                    double px = x + dx * 0.5D;
                    double py = y + dy * 0.5D;
                    double pz = z + dz * 0.5D;
                    if (level instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(particle, px, py, pz, 0, dx, dy, dz, 0.25D);
                    } else {
                        level.m_7106_(particle, px, py, pz, dx * 0.25D, dy * 0.25D, dz * 0.25D);
                    }
                }
            }
        }
    }

    /** Particles spread over the entity's bounding box. */
    public static void emitterParticles(ServerLevel level, Entity entity, SimpleParticleType particle) {
        level.m_8767_(particle, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() / 2.0D, entity.m_20189_(), 16,
                entity.m_20205_() / 2.0D, entity.m_20206_() / 2.0D, entity.m_20205_() / 2.0D, 0.05D);
    }

    /** A coloured column of light rising from the entity. */
    public static void sendGodRay(ServerLevel level, Entity entity, ColorUtil color) {
        for (int i = 0; i < 8; ++i) {
            level.m_8767_(ModParticleTypes.SPELL_CLOUD.get(), entity.m_20185_(), entity.m_20186_() + i * 0.5D,
                    entity.m_20189_(), 0, color.red(), color.green(), color.blue(), 1.0D);
        }
    }

    /** A burst around a summon as it appears: portal motes and two coloured rings. */
    public static void summonUndeadParticles(ServerLevel level, Entity entity, ColorUtil color, int innerColor, int outerColor) {
        level.m_8767_(ParticleTypes.f_123760_, entity.m_20185_(), entity.m_20186_() + 0.5D, entity.m_20189_(), 10,
                0.3D, 0.5D, 0.3D, 0.05D);
        circularColoredParticles(level, ModParticleTypes.SPELL_CLOUD.get(), entity, 0.75F, new ColorUtil(innerColor));
        circularColoredParticles(level, ModParticleTypes.SPELL_CLOUD.get(), entity, 1.25F, new ColorUtil(outerColor));
        sendGodRay(level, entity, color);
    }

    /** One wind ring at pos; entityId is the entity it follows (-1 for none). */
    public static void windParticle(ServerLevel level, ColorUtil color, float size, float yOffset, int entityId, Vec3 pos) {
        level.m_8767_(new ShockwaveParticleOption(color.red(), color.green(), color.blue(), size, entityId, entityId != -1),
                pos.f_82479_, pos.f_82480_ + yOffset, pos.f_82481_, 0, 0.0D, 0.0D, 0.0D, 0.0D);
    }

    /** A flat wind shockwave at pos. */
    public static void windShockwaveParticle(ServerLevel level, ColorUtil color, float size, float yOffset, int entityId, Vec3 pos) {
        windParticle(level, color, size, yOffset, entityId, pos);
    }

    /** A wind shockwave made of `layers` stacked rings (at least one). */
    public static void windShockwaveParticle(ServerLevel level, ColorUtil color, float size, float layers, float yOffset, int entityId, Vec3 pos) {
        int count = Math.max(1, (int) layers);
        for (int i = 0; i < count; ++i) {
            windParticle(level, color, size * (1.0F + i * 0.25F), yOffset, entityId, pos);
        }
    }

    private static void ring(ServerLevel level, ParticleOptions particle, double x, double y, double z, float radius, double speed) {
        for (int i = 0; i < RING_POINTS; ++i) {
            double angle = i * (Math.PI * 2.0D / RING_POINTS);
            double cos = Math.cos(angle);
            double sin = Math.sin(angle);
            level.m_8767_(particle, x + cos * radius, y, z + sin * radius, 0, cos, 0.0D, sin, speed);
        }
    }
}

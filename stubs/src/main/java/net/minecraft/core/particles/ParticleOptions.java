// Stand-in for Minecraft's ParticleOptions: what to spawn as a particle (its type plus any data).
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}

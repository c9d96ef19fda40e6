// Stand-in for Minecraft's ParticleType: a kind of particle, named by its id.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public abstract class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;
    private ResourceLocation id;

    protected ParticleType(boolean overrideLimiter) {
        this.overrideLimiter = overrideLimiter;
    }

    public boolean getOverrideLimiter() {
        return overrideLimiter;
    }

    /** The id set for vanilla types; registry entries are named by their registry. */
    public ResourceLocation getId() {
        return id;
    }

    public ParticleType<T> setId(ResourceLocation id) {
        this.id = id;
        return this;
    }

    @Override
    public String toString() {
        return "ParticleType[" + (id == null ? super.toString() : id) + "]";
    }
}

// Stand-in for Minecraft's SpriteSet: the frames of a particle's texture, picked by age.
package net.minecraft.client.particle;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public interface SpriteSet {
    /** The frame for a particle at this age of its lifetime. */
    ResourceLocation get(int age, int lifetime);

    /** Frames shown in order over the lifetime. */
    static SpriteSet of(List<ResourceLocation> frames) {
        return (age, lifetime) -> frames.isEmpty() ? null
                : frames.get(Math.min(frames.size() - 1, lifetime <= 0 ? 0 : age * frames.size() / lifetime));
    }
}

// Stand-in for Minecraft's ParticleTypes: the vanilla particle types the mod spawns.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final SimpleParticleType f_123750_ = register("f_123750_");
    public static final SimpleParticleType f_123760_ = register("f_123760_");
    public static final SimpleParticleType f_123762_ = register("f_123762_");
    public static final SimpleParticleType f_123767_ = register("f_123767_");
    public static final SimpleParticleType f_123789_ = register("f_123789_");
    public static final SimpleParticleType f_123799_ = register("f_123799_");
    public static final SimpleParticleType f_123808_ = register("f_123808_");
    public static final SimpleParticleType f_123809_ = register("f_123809_");
    public static final SimpleParticleType f_123810_ = register("f_123810_");
    public static final SimpleParticleType f_123812_ = register("f_123812_");
    public static final SimpleParticleType f_123813_ = register("f_123813_");
    public static final SimpleParticleType f_235898_ = register("f_235898_");

    // Named by their field, as only their identity matters here.
    private static SimpleParticleType register(String field) {
        SimpleParticleType t = new SimpleParticleType(false);
        // Builds the id from the field name, so f_123750_ becomes minecraft:particle_f123750
        // rather than Minecraft's particle name, and the type is put in no registry.
        t.setId(new ResourceLocation("minecraft", "particle_" + field.replace("_", "").toLowerCase()));
        return t;
    }
}

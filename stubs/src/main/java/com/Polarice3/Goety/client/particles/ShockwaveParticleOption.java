// Stand-in for Goety's ShockwaveParticleOption: a coloured expanding ring particle with its size,
// an entity id (or other int data) and a flag.
package com.Polarice3.Goety.client.particles;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;

public class ShockwaveParticleOption implements ParticleOptions {
    public static final ParticleType<ShockwaveParticleOption> TYPE =
            new ParticleType<ShockwaveParticleOption>(false) {
            }.setId(new ResourceLocation("goety", "shockwave"));

    private final float red;
    private final float green;
    private final float blue;
    private final float size;
    private final int entityId;
    private final boolean flag;

    public ShockwaveParticleOption(float red, float green, float blue, float size, int entityId, boolean flag) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.size = size;
        this.entityId = entityId;
        this.flag = flag;
    }

    @Override
    public ParticleType<?> getType() {
        return TYPE;
    }

    public float getRed() {
        return this.red;
    }

    public float getGreen() {
        return this.green;
    }

    public float getBlue() {
        return this.blue;
    }

    public float getSize() {
        return this.size;
    }

    public int getEntityId() {
        return this.entityId;
    }

    public boolean getFlag() {
        return this.flag;
    }
}

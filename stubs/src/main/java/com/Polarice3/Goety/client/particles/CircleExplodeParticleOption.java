// Stand-in for Goety's CircleExplodeParticleOption: a coloured burst particle of a given size and
// an int setting (e.g. its count or lifetime).
package com.Polarice3.Goety.client.particles;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;

public class CircleExplodeParticleOption implements ParticleOptions {
    public static final ParticleType<CircleExplodeParticleOption> TYPE =
            new ParticleType<CircleExplodeParticleOption>(false) {
            }.setId(new ResourceLocation("goety", "circle_explode"));

    private final float red;
    private final float green;
    private final float blue;
    private final float size;
    private final int setting;

    public CircleExplodeParticleOption(float red, float green, float blue, float size, int setting) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.size = size;
        this.setting = setting;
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

    public int getSetting() {
        return this.setting;
    }
}

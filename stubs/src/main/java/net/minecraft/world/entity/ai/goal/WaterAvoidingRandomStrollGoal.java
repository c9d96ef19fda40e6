// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal: random strolls, not while in water.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
    protected final float f_25985_;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this(mob, speedModifier, 0.001F);
    }

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier, float probability) {
        super(mob, speedModifier);
        this.f_25985_ = probability;
    }

    @Override
    public boolean m_8036_() {
        // Unlike Minecraft, which heads for land when in water, this stub will not start at all in
        // water.
        return !this.f_25725_.m_20069_() && super.m_8036_();
    }
}

// Stand-in for Minecraft's AnimationState: when a client-side animation started and how long it ran.
package net.minecraft.world.entity;

import java.util.function.Consumer;

public class AnimationState {
    private static final long STOPPED = Long.MAX_VALUE;
    private long lastTime = STOPPED;
    private long accumulatedTime;

    public void m_216977_(int tickCount) {
        this.lastTime = tickCount * 1000L / 20L;
        this.accumulatedTime = 0L;
    }

    public void m_216982_(int tickCount) {
        if (!this.isStarted()) {
            this.m_216977_(tickCount);
        }
    }

    public void m_216973_() {
        this.lastTime = STOPPED;
    }

    public boolean isStarted() {
        return this.lastTime != STOPPED;
    }

    public void ifStarted(Consumer<AnimationState> action) {
        if (this.isStarted()) {
            action.accept(this);
        }
    }

    /** Advances the running time to the given age (in ticks, partial ticks included). */
    public void updateTime(float ageInTicks, float speed) {
        if (this.isStarted()) {
            long now = (long) (ageInTicks * 1000.0F / 20.0F);
            this.accumulatedTime += (long) ((now - this.lastTime) * speed);
            this.lastTime = now;
        }
    }

    public long getAccumulatedTime() {
        return this.accumulatedTime;
    }
}

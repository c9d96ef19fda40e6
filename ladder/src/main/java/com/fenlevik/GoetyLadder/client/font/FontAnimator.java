package com.fenlevik.GoetyLadder.client.font;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Font animation handler for custom text effects.
 * 
 * <p>This singleton class manages animation state for custom text rendering effects
 * such as bobbing (wave-like vertical movement). It is updated once per client tick.</p>
 * 
 * @see com.fenlevik.GoetyLadder.client.font.FontEventHandler
 */
@OnlyIn(Dist.CLIENT)
public class FontAnimator {
    /** Singleton instance of FontAnimator. */
    private static final FontAnimator INSTANCE = new FontAnimator();

    /** Timestamp of the last animation update. */
    private long lastTickTime = 0;
    
    /** Accumulated animation tick value. */
    private float tick = 0;

    /**
     * Gets the singleton instance of FontAnimator.
     * 
     * @return The FontAnimator instance
     */
    public static FontAnimator get() {
        return INSTANCE;
    }

    /**
     * Updates the animation tick based on elapsed time.
     * <p>Called once per client tick. The elapsed time is multiplied by 0.03 to slow down
     * the animation to a comfortable viewing speed.</p>
     */
    public void update() {
        // Wall-clock time keeps the animation speed independent of how often ticks arrive.
        long now = System.currentTimeMillis();
        // The first call only records the time, so tick never jumps by the whole epoch value.
        // After that, each elapsed second adds 30.
        if (lastTickTime != 0) {
            // Calculate elapsed time and update tick, and multiply by a factor to slow down the animation.
            tick += (now - lastTickTime) * 0.03f;
        }
        lastTickTime = now;
    }

    /**
     * Calculates vertical offset for bobbing animation based on character index.
     * 
     * <p>Creates a wave-like motion using a sine function. Characters at different
     * indices have different phase offsets, creating a ripple effect across the text.</p>
     * 
     * @param charIndex The index of the character in the text
     * @return The vertical offset in pixels (range: -1.5 to 1.5)
     */
    public float getBobOffset(int charIndex) {
        // This formula uses a sine function to create an offset.
        // 1.5f is the maximum offset (amplitude), creating a "jumping" wave effect.
        float phase = charIndex * 0.5f;
        // Neighbouring characters are 0.5 rad apart, so one full wave spans about 12.6 characters.
        return (float)Math.sin(tick + phase) * 1.5f;
    }
}

// Stand-in for Goety's MathHelper: tick/second conversion and a float clamp.
package com.Polarice3.Goety.utils;

public class MathHelper {
    public static int secondsToTicks(int seconds) {
        return seconds * 20;
    }

    /** Clamps value to [min, max]. */
    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }
}

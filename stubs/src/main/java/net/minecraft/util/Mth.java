// Stand-in for Minecraft's Mth: small math helpers (clamp, lerp, trig in floats, angle wrapping).
package net.minecraft.util;

/**
 * Gives float and double helpers for clamping, interpolation, wrapping angles into [-180, 180) and
 * ranged random draws, where a min at or above max returns min.
 */
public class Mth {
    public static final float PI = (float) Math.PI;
    public static final float DEG_TO_RAD = PI / 180.0F;
    public static final float RAD_TO_DEG = 180.0F / PI;

    /** sin(f) */
    public static float m_14089_(float f) {
        // Computes with Math.sin directly, where Minecraft reads a precomputed table, so results
        // can differ slightly; the cosine below does the same.
        return (float) Math.sin(f);
    }

    /** cos(f) */
    public static float m_14031_(float f) {
        return (float) Math.cos(f);
    }

    public static float sqrt(float f) {
        return (float) Math.sqrt(f);
    }

    /** clamp(int, min, max) */
    public static int m_14045_(int v, int min, int max) {
        return v < min ? min : Math.min(v, max);
    }

    /** clamp(float, min, max) */
    public static float m_14036_(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    /** clamp(double, min, max) */
    public static double m_14008_(double v, double min, double max) {
        return v < min ? min : Math.min(v, max);
    }

    /** lerp(delta, start, end) for floats */
    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** lerp(delta, start, end) for doubles */
    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    /** rotLerp(delta, start, end): lerp of angles in degrees the short way round. */
    public static float m_14189_(float delta, float start, float end) {
        return start + delta * wrapDegrees(end - start);
    }

    public static float wrapDegrees(float deg) {
        float f = deg % 360.0F;
        if (f >= 180.0F) {
            f -= 360.0F;
        }
        if (f < -180.0F) {
            f += 360.0F;
        }
        return f;
    }

    public static double wrapDegrees(double deg) {
        double d = deg % 360.0;
        if (d >= 180.0) {
            d -= 360.0;
        }
        if (d < -180.0) {
            d += 360.0;
        }
        return d;
    }

    public static int floor(double d) {
        return (int) Math.floor(d);
    }

    public static int floor(float f) {
        return (int) Math.floor(f);
    }

    public static int ceil(double d) {
        return (int) Math.ceil(d);
    }

    public static float abs(float f) {
        return Math.abs(f);
    }

    public static int abs(int i) {
        return Math.abs(i);
    }

    public static float square(float f) {
        return f * f;
    }

    public static double square(double d) {
        return d * d;
    }

    public static double lengthSquared(double x, double y, double z) {
        return x * x + y * y + z * z;
    }

    public static double length(double x, double y, double z) {
        return Math.sqrt(lengthSquared(x, y, z));
    }

    public static float approachDegrees(float current, float target, float maxStep) {
        float diff = wrapDegrees(target - current);
        return current + m_14036_(diff, -maxStep, maxStep);
    }

    public static int nextInt(RandomSource random, int min, int max) {
        return min >= max ? min : random.m_188503_(max - min + 1) + min;
    }

    public static float nextFloat(RandomSource random, float min, float max) {
        return min >= max ? min : random.m_188501_() * (max - min) + min;
    }

    public static double nextDouble(RandomSource random, double min, double max) {
        return min >= max ? min : random.m_188500_() * (max - min) + min;
    }
}

// Stand-in for Minecraft's AnimationChannel: keyframes for one property (position, rotation, scale) of a part.
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;

import org.joml.Vector3f;

public record AnimationChannel(Target target, Keyframe... keyframes) {

    /** Applies an interpolated vector to a part. */
    public interface Target {
        void apply(ModelPart part, Vector3f value);
    }

    public static class Targets {
        /** POSITION: offsets the pivot. */
        public static final Target f_232250_ = ModelPart::offsetPos;
        /** ROTATION: adds to the rotation (radians). */
        public static final Target f_232251_ = ModelPart::offsetRotation;
        /** SCALE: adds to the scale. */
        public static final Target SCALE = ModelPart::offsetScale;
    }

    /** Writes into dest the value between keyframes[current] and keyframes[next] at alpha (0..1), times scale. */
    public interface Interpolation {
        Vector3f apply(Vector3f dest, float alpha, Keyframe[] keyframes, int current, int next, float scale);
    }

    public static class Interpolations {
        /** LINEAR */
        public static final Interpolation LINEAR = (dest, alpha, kf, current, next, scale) -> {
            Vector3f a = kf[current].target();
            Vector3f b = kf[next].target();
            return a.lerp(b, alpha, dest).mul(scale);
        };

        /** CATMULLROM: a Catmull-Rom spline through the neighbouring keyframes. */
        public static final Interpolation f_232230_ = (dest, alpha, kf, current, next, scale) -> {
            Vector3f p0 = kf[Math.max(0, current - 1)].target();
            Vector3f p1 = kf[current].target();
            Vector3f p2 = kf[next].target();
            Vector3f p3 = kf[Math.min(kf.length - 1, next + 1)].target();
            dest.set(catmullRom(alpha, p0.x(), p1.x(), p2.x(), p3.x()) * scale,
                     catmullRom(alpha, p0.y(), p1.y(), p2.y(), p3.y()) * scale,
                     catmullRom(alpha, p0.z(), p1.z(), p2.z(), p3.z()) * scale);
            return dest;
        };

        static float catmullRom(float t, float p0, float p1, float p2, float p3) {
            return 0.5F * (2.0F * p1
                    + (p2 - p0) * t
                    + (2.0F * p0 - 5.0F * p1 + 4.0F * p2 - p3) * t * t
                    + (3.0F * p1 - p0 - 3.0F * p2 + p3) * t * t * t);
        }
    }
}

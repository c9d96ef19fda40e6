// Stand-in for Minecraft's KeyframeAnimations: vector helpers and the code that poses parts from a definition.
package net.minecraft.client.animation;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;

import org.joml.Vector3f;

public class KeyframeAnimations {

    /** posVec(x, y, z): model y grows downward, so y is negated. */
    public static Vector3f m_253186_(float x, float y, float z) {
        return new Vector3f(x, -y, z);
    }

    /** degreeVec(x, y, z): degrees to radians. */
    public static Vector3f m_253126_(float x, float y, float z) {
        return new Vector3f((float) Math.toRadians(x), (float) Math.toRadians(y), (float) Math.toRadians(z));
    }

    public static Vector3f scaleVec(double x, double y, double z) {
        return new Vector3f((float) (x - 1.0), (float) (y - 1.0), (float) (z - 1.0));
    }

    /** Seconds into the animation: wraps when looping, otherwise runs on past the end (the last keyframe holds). */
    public static float elapsedSeconds(AnimationDefinition def, long elapsedMillis) {
        float seconds = elapsedMillis / 1000.0F;
        return def.looping() && def.lengthInSeconds() > 0 ? seconds % def.lengthInSeconds() : seconds;
    }

    /** Applies every channel of the definition at the elapsed time to the model's parts found by name. */
    public static void animate(HierarchicalModel<?> model, AnimationDefinition def, long elapsedMillis, float scale, Vector3f cache) {
        float t = elapsedSeconds(def, elapsedMillis);
        for (Map.Entry<String, List<AnimationChannel>> entry : def.boneAnimations().entrySet()) {
            ModelPart part = model.getAnyDescendantWithName(entry.getKey()).orElse(null);
            if (part == null) continue;
            for (AnimationChannel channel : entry.getValue()) {
                Keyframe[] kf = channel.keyframes();
                if (kf.length == 0) continue;
                int current = 0;
                for (int i = 0; i < kf.length; i++) {
                    if (kf[i].timestamp() <= t) current = i;
                    else break;
                }
                int next = Math.min(kf.length - 1, current + 1);
                float span = kf[next].timestamp() - kf[current].timestamp();
                float alpha = span > 0 ? clamp((t - kf[current].timestamp()) / span) : 0.0F;
                kf[next].interpolation().apply(cache, alpha, kf, current, next, scale);
                channel.target().apply(part, cache);
            }
        }
    }

    private static float clamp(float v) {
        return v < 0 ? 0 : (v > 1 ? 1 : v);
    }
}

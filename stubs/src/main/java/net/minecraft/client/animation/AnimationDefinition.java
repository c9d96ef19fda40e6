// Stand-in for Minecraft's AnimationDefinition: a length, a looping flag and channels per bone name.
package net.minecraft.client.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public record AnimationDefinition(float lengthInSeconds, boolean looping, Map<String, List<AnimationChannel>> boneAnimations) {

    public static class Builder {
        private final float length;
        private final Map<String, List<AnimationChannel>> animationByBone = new LinkedHashMap<>();
        private boolean looping;

        private Builder(float length) {
            this.length = length;
        }

        /** withLength(seconds) */
        public static Builder m_232275_(float length) {
            return new Builder(length);
        }

        /** looping() */
        public Builder m_232274_() {
            this.looping = true;
            return this;
        }

        /** addAnimation(bone, channel) */
        public Builder m_232279_(String bone, AnimationChannel channel) {
            animationByBone.computeIfAbsent(bone, k -> new ArrayList<>()).add(channel);
            return this;
        }

        /** build() */
        public AnimationDefinition m_232282_() {
            // Unlike Minecraft, whose build passes on the builder's own map, this stub returns an
            // unmodifiable copy that later additions never reach.
            Map<String, List<AnimationChannel>> copy = new LinkedHashMap<>();
            animationByBone.forEach((k, v) -> copy.put(k, List.copyOf(v)));
            return new AnimationDefinition(length, looping, Collections.unmodifiableMap(copy));
        }
    }
}

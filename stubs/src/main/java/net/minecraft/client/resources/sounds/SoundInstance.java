// Stand-in for Minecraft's SoundInstance: one sound being played on the client.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    ResourceLocation getLocation();

    float getVolume();

    float getPitch();

    boolean isLooping();

    double getX();

    double getY();

    double getZ();
}

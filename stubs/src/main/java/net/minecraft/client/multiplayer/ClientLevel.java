// Stand-in for Minecraft's ClientLevel: the client-side level (isClientSide is true).
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }

    public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess, long seed) {
        super(true, dimension, registryAccess, seed);
    }
}

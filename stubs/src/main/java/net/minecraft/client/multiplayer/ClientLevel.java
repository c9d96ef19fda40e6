// Stand-in for Minecraft's ClientLevel: the client-side level (isClientSide is true).
package net.minecraft.client.multiplayer;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }

    public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess, long seed) {
        super(true, dimension, registryAccess, seed);
    }

    /** The display ticks (animateTick) of the blocks within 32 blocks (Manhattan) of the spot, once each. */
    public void animateTick(BlockPos at) {
        for (Map.Entry<BlockPos, BlockState> e : List.copyOf(getBlocks().entrySet())) {
            if (e.getKey().distManhattan(at) <= 32) {
                e.getValue().m_60734_().m_214162_(e.getValue(), this, e.getKey(), this.f_46441_);
            }
        }
    }
}

// Stand-in for Minecraft's ServerPlayerGameMode: a server player breaking blocks.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /**
     * destroyBlock(pos): the block goes, the held tool wears, and the block drops what its loot
     * table gives when it needs no tool or the held one is right for it.
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.m_284548_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        ItemStack tool = player.m_21205_();
        ItemStack used = tool.m_41777_();
        boolean drops = !state.requiresCorrectToolForDrops() || tool.isCorrectToolForDrops(state);
        level.removeBlock(pos);
        tool.m_41720_().mineBlock(tool, level, state, pos, player);
        if (drops) {
            state.m_60734_().playerDestroy(level, player, pos, state, used);
        }
        return true;
    }
}

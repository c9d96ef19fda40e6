// Stand-in for Minecraft's ServerPlayer: the server side of a connected player.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, BlockPos.ZERO, 0.0F, name);
        this.server = server;
    }

    @Override
    public MinecraftServer m_20194_() {
        return this.server;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) this.m_9236_();
    }
}

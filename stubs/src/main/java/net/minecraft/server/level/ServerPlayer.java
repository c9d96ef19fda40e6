// Stand-in for Minecraft's ServerPlayer: the server side of a connected player, with its game mode.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    /** gameMode: how this player breaks blocks. */
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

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

    /** Forge: the tab-list name as TabListNameFormat leaves it (null: the plain name). */
    public Component getTabListDisplayName() {
        PlayerEvent.TabListNameFormat event = new PlayerEvent.TabListNameFormat(this);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getDisplayName();
    }

    /** A chat line this player sends: the message ServerChatEvent leaves, or null when cancelled. */
    public Component chat(String text) {
        ServerChatEvent event = new ServerChatEvent(this, this.m_7755_().getString(), text, Component.m_237113_(text));
        return MinecraftForge.EVENT_BUS.post(event) ? null : event.getMessage();
    }
}

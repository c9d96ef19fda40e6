// Stand-in for Minecraft's ServerBossEvent: a boss bar with the players who see it.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

/**
 * Keeps the viewing players and a visible flag only in memory; adding or removing a player sends
 * nothing to any client, unlike Minecraft, which sends a boss bar packet.
 */
public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private boolean visible = true;

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(UUID.randomUUID(), name, color, overlay);
    }

    public void m_6543_(ServerPlayer player) {
        this.players.add(player);
    }

    public void m_6539_(ServerPlayer player) {
        this.players.remove(player);
    }

    public void m_7706_() {
        this.players.clear();
    }

    public boolean m_8323_() {
        return this.visible;
    }

    public void m_8321_(boolean visible) {
        this.visible = visible;
    }

    public Collection<ServerPlayer> m_8324_() {
        return Collections.unmodifiableSet(this.players);
    }
}

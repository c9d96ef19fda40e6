// Stand-in for Minecraft's MultiPlayerGameMode: the client's menu actions; each packet it would send
// is handed straight to the server's handler for the player this client plays as.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    private final ServerPlayer serverPlayer;

    public MultiPlayerGameMode(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    /** handleInventoryButtonClick: the container-button-click packet; the server menu runs clickMenuButton. */
    public void m_105208_(int containerId, int buttonId) {
        AbstractContainerMenu menu = serverMenu(containerId);
        if (menu != null && menu.m_6366_(serverPlayer, buttonId)) {
            menu.broadcastChanges();
        }
    }

    /** handleInventoryMouseClick: the click runs on the client menu, then (as its packet) on the server menu. */
    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType clickType, Player player) {
        if (player.f_36096_ != null && player.f_36096_.f_38840_ == containerId) {
            player.f_36096_.m_150399_(slotId, button, clickType, player);
        }
        AbstractContainerMenu menu = serverMenu(containerId);
        if (menu != null) {
            menu.m_150399_(slotId, button, clickType, serverPlayer);
            menu.broadcastChanges();
        }
    }

    /** The container-close packet: the server player's open menu closes. */
    public void handleContainerClose() {
        serverPlayer.m_6915_();
    }

    // The server acts only on the menu open now, with that id, while it is still valid.
    private AbstractContainerMenu serverMenu(int containerId) {
        AbstractContainerMenu menu = serverPlayer.f_36096_;
        return menu != null && menu.f_38840_ == containerId && menu.m_6875_(serverPlayer) ? menu : null;
    }
}

// Stand-in for Forge's NetworkHooks: entity spawn packets and opening menus with extra data.
// Nothing travels over a network: the spawn packet is a record of the entity, and an opened
// screen is recorded together with the client-side menu built from the extra data; the client
// that plays as the player opens that menu's screen.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
    private static final List<OpenedScreen> OPENED = new ArrayList<>();
    private static int nextContainerId;

    private NetworkHooks() {
    }

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new SpawnEntity(entity);
    }

    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier) {
        openScreen(player, containerSupplier, buf -> {
        });
    }

    /**
     * Closes the open menu, builds the server menu and makes it the player's, writes the extra
     * data, and builds the client menu from that data through the menu type's factory (as the
     * client would on receiving it). The client that plays as this player (Minecraft.connect)
     * builds it from its own copy of the inventory, made current, and opens its screen.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, Consumer<FriendlyByteBuf> extraDataWriter) {
        int containerId;
        synchronized (OPENED) {
            nextContainerId = nextContainerId % 100 + 1;
            containerId = nextContainerId;
        }
        if (player.f_36096_ != null) {
            player.m_6915_();
        }
        AbstractContainerMenu menu = containerSupplier.createMenu(containerId, player.m_150109_(), player);
        if (menu == null) {
            return;
        }
        player.f_36096_ = menu;
        FriendlyByteBuf extraData = new FriendlyByteBuf();
        extraDataWriter.accept(extraData);
        byte[] bytes = extraData.toByteArray();
        AbstractContainerMenu clientMenu = null;
        MenuType type = menu.getType();
        Minecraft mc = Minecraft.m_91087_();
        Player client = mc.f_91072_ != null && mc.f_91072_.serverPlayer() == player ? mc.f_91074_ : null;
        if (client != null) {
            Inventory from = player.m_150109_(), to = client.m_150109_();
            for (int i = 0; i < from.m_6643_(); i++) {
                to.m_6836_(i, from.m_8020_(i).m_41777_());
            }
            to.f_35977_ = from.f_35977_;
        }
        Inventory inventory = client != null ? client.m_150109_() : player.m_150109_();
        if (type != null && type.getConstructor() instanceof IContainerFactory<?> factory) {
            clientMenu = factory.create(containerId, inventory, new FriendlyByteBuf(bytes));
        }
        if (client != null && clientMenu != null && MenuScreens.isRegistered(type)) {
            mc.setScreen(MenuScreens.createScreen(type, clientMenu, inventory, containerSupplier.m_5446_()));
            client.f_36096_ = clientMenu;
        }
        synchronized (OPENED) {
            OPENED.add(new OpenedScreen(player, menu, clientMenu, containerSupplier.m_5446_(), bytes));
        }
    }

    /** Screens opened so far, in order. */
    public static List<OpenedScreen> getOpenedScreens() {
        synchronized (OPENED) {
            return Collections.unmodifiableList(new ArrayList<>(OPENED));
        }
    }

    public record OpenedScreen(ServerPlayer player, AbstractContainerMenu menu, AbstractContainerMenu clientMenu,
                               Component title, byte[] extraData) {
    }

    /** The packet that tells a client to add the entity: id, UUID and position. */
    public record SpawnEntity(Entity entity) implements Packet<ClientGamePacketListener> {
        @Override
        public void handle(ClientGamePacketListener listener) {
            // The client level shares the entity here; there is nothing to hand over.
        }

        @Override
        public void write(FriendlyByteBuf buf) {
            buf.writeUUID(entity.m_20148_());
            buf.writeDouble(entity.m_20185_());
            buf.writeDouble(entity.m_20186_());
            buf.writeDouble(entity.m_20189_());
        }
    }
}

// Stand-in for Forge's NetworkHooks: entity spawn packets and opening menus with extra data.
// Nothing travels over a network: the spawn packet is a record of the entity, and an opened
// screen is recorded together with the client-side menu built from the extra data.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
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
     * Builds the server menu, writes the extra data, and builds the client menu from that data
     * through the menu type's factory (as the client would on receiving it).
     */
    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, Consumer<FriendlyByteBuf> extraDataWriter) {
        int containerId;
        synchronized (OPENED) {
            nextContainerId = nextContainerId % 100 + 1;
            containerId = nextContainerId;
        }
        AbstractContainerMenu menu = containerSupplier.createMenu(containerId, player.m_150109_(), player);
        if (menu == null) {
            return;
        }
        FriendlyByteBuf extraData = new FriendlyByteBuf();
        extraDataWriter.accept(extraData);
        byte[] bytes = extraData.toByteArray();
        AbstractContainerMenu clientMenu = null;
        MenuType<?> type = menu.getType();
        if (type != null && type.getConstructor() instanceof IContainerFactory<?> factory) {
            clientMenu = factory.create(containerId, player.m_150109_(), new FriendlyByteBuf(bytes));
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

// Stand-in for Minecraft's Packet: a message that writes itself to a buffer and is handled by a listener.
package net.minecraft.network.protocol;

import net.minecraft.network.FriendlyByteBuf;

public interface Packet<T> {
    void handle(T listener);

    default void write(FriendlyByteBuf buf) {
    }
}

// Stand-in for Minecraft's ClientGamePacketListener: the client side that packets are handed to.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}

/*
 * A message with no fields: encode writes nothing to the buffer, and decode just returns a new
 * empty instance.
 */
package com.fenlevik.GoetyLadder.common.network.client;

import net.minecraft.network.FriendlyByteBuf;

public class CVoidSwordStrikePacket {

    public CVoidSwordStrikePacket() {}

    public static void encode(CVoidSwordStrikePacket msg, FriendlyByteBuf buf) {
    }

    public static CVoidSwordStrikePacket decode(FriendlyByteBuf buf) {
        return new CVoidSwordStrikePacket();
    }
}

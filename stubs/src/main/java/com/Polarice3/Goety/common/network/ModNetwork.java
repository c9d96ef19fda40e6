// Stand-in for Goety's ModNetwork: packets are recorded and handed straight to their client handler.
package com.Polarice3.Goety.common.network;

import com.Polarice3.Goety.common.network.server.SThunderBoltPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ModNetwork {
    private static final List<Object> SENT = Collections.synchronizedList(new ArrayList<>());

    /** Sends to every client: recorded, then handled as the client would. */
    public static void sendToALL(SThunderBoltPacket packet) {
        SENT.add(packet);
        packet.handle();
    }

    public static List<Object> getSentPackets() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }

    public static void clearSentPackets() {
        SENT.clear();
    }
}

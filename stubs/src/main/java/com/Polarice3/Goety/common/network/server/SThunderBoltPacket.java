// Stand-in for Goety's SThunderBoltPacket: tells clients to draw a lightning bolt between two points.
package com.Polarice3.Goety.common.network.server;

import com.Polarice3.Goety.utils.ColorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.phys.Vec3;

public class SThunderBoltPacket {
    /** Bolts the client side was asked to draw, in order. */
    private static final List<SThunderBoltPacket> CLIENT_BOLTS = Collections.synchronizedList(new ArrayList<>());

    private final Vec3 start;
    private final Vec3 end;
    private final ColorUtil color;
    private final int lifespan;

    public SThunderBoltPacket(Vec3 start, Vec3 end, ColorUtil color, int lifespan) {
        this.start = start;
        this.end = end;
        this.color = color;
        this.lifespan = lifespan;
    }

    public Vec3 getStart() {
        return this.start;
    }

    public Vec3 getEnd() {
        return this.end;
    }

    public ColorUtil getColor() {
        return this.color;
    }

    public int getLifespan() {
        return this.lifespan;
    }

    /** The client handler: records the bolt to be drawn. */
    public void handle() {
        CLIENT_BOLTS.add(this);
    }

    public static List<SThunderBoltPacket> getClientBolts() {
        synchronized (CLIENT_BOLTS) {
            return new ArrayList<>(CLIENT_BOLTS);
        }
    }

    public static void clearClientBolts() {
        CLIENT_BOLTS.clear();
    }
}

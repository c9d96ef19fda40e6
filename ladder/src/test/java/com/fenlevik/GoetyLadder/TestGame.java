package com.fenlevik.GoetyLadder;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.StandInLoader;

/**
 * The game for tests: the mod is loaded once per JVM through the stand-in loader, as the start
 * does; tests share its server, level (a stone floor around 0,0,0) and player.
 */
public final class TestGame {
    private TestGame() {
    }

    public static StandInLoader game() {
        return StandInLoader.start();
    }

    public static MinecraftServer server() {
        return game().server();
    }

    public static ServerLevel level() {
        return game().level();
    }

    public static ServerPlayer player() {
        return game().player();
    }

    /** Runs that many server ticks (20 make one second of game time). */
    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server().tick();
        }
    }
}

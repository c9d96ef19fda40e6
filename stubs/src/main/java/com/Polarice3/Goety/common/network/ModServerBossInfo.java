// Stand-in for Goety's ModServerBossInfo: a boss bar for one mob, kept as a plain record of name, progress and viewers.
package com.Polarice3.Goety.common.network;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.LivingEntity;

public class ModServerBossInfo {
    private final LivingEntity boss;
    private final BossEvent.BossBarColor color;
    private final boolean darkenScreen;
    private final boolean createWorldFog;
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private Component name;
    private float progress = 1.0F;
    private boolean visible = true;

    public ModServerBossInfo(LivingEntity boss, BossEvent.BossBarColor color, boolean darkenScreen, boolean createWorldFog) {
        this.boss = boss;
        this.color = color;
        this.darkenScreen = darkenScreen;
        this.createWorldFog = createWorldFog;
        this.name = boss.m_5446_();
    }

    public LivingEntity getBoss() {
        return this.boss;
    }

    public BossEvent.BossBarColor getColor() {
        return this.color;
    }

    public boolean shouldDarkenScreen() {
        return this.darkenScreen;
    }

    public boolean shouldCreateWorldFog() {
        return this.createWorldFog;
    }

    // setName
    public void m_6456_(Component name) {
        // Only stores the name in this stub, unlike the game's ServerBossEvent, which also sends
        // the new name to its players.
        this.name = name;
    }

    public Component getName() {
        return this.name;
    }

    // setProgress, kept within 0..1
    public void m_142711_(float progress) {
        this.progress = Math.max(0.0F, Math.min(1.0F, progress));
    }

    public float getProgress() {
        return this.progress;
    }

    // addPlayer
    public void m_6543_(ServerPlayer player) {
        // Only records the viewer in this stub, unlike ServerBossEvent, which also sends the bar
        // to a newly added player while visible.
        this.players.add(player);
    }

    // removePlayer
    public void m_6539_(ServerPlayer player) {
        this.players.remove(player);
    }

    public List<ServerPlayer> getPlayers() {
        return new ArrayList<>(this.players);
    }

    public boolean isVisible() {
        return this.visible;
    }

    /** Brings the bar in line with the boss: its health share, and hidden once it is dead. */
    public void update() {
        float max = this.boss.m_21233_();
        this.m_142711_(max > 0.0F ? this.boss.m_21223_() / max : 0.0F);
        this.visible = this.boss.m_6084_();
    }
}

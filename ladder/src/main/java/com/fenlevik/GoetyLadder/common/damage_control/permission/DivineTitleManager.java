/*
 * Holds a per-player text prefix keyed by UUID and adds it to chat messages and tab-list names
 * through two static Forge event handlers. setTitle stores or clears a prefix, and getTitlePrefix
 * reads it with an empty string for none. Both handlers change nothing when the prefix is empty,
 * and they reach the map through the lazily created singleton.
 */
package com.fenlevik.GoetyLadder.common.damage_control.permission;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 前缀显示管理器
 * 
 * 在 **聊天框** 消息和 Tab 列表名称前自动附带前缀
 */
@Mod.EventBusSubscriber(modid = "goety_ladder")
public class DivineTitleManager {

    private static DivineTitleManager instance;
    // 存储: 玩家UUID -> 前缀
    private final Map<UUID, String> playerTitles = new ConcurrentHashMap<>();

    private DivineTitleManager() {}

    public static DivineTitleManager getInstance() {
        if (instance == null) instance = new DivineTitleManager();
        return instance;
    }

    public void setTitle(Player player, String titlePrefix) {
        // A null or empty prefix removes the entry instead of storing it, so the map holds only
        // non-empty prefixes and a cleared player reads back "".
        if (titlePrefix == null || titlePrefix.isEmpty()) {
            playerTitles.remove(player.m_20148_());
        } else {
            playerTitles.put(player.m_20148_(), titlePrefix);
        }
    }

    public String getTitlePrefix(Player player) {
        return playerTitles.getOrDefault(player.m_20148_(), "");
    }
    
    // 监听1: 聊天框消息发送
    @SubscribeEvent
    public static void onChat(ServerChatEvent event) {
        Player player = event.getPlayer();
        String prefix = getInstance().getTitlePrefix(player);
        if (!prefix.isEmpty()) {
            // 获取原消息内容，添加前缀
            String originalMessage = event.getRawText();
            // The prefix is joined to the raw text before m_130674_ builds the replacement, e.g.
            // prefix "[A] " and raw text "hi" give "[A] hi".
            event.setMessage(Component.m_130674_(prefix + originalMessage));
        }
    }

    // 监听2: Tab列表
    @SubscribeEvent
    public static void onTabListName(PlayerEvent.TabListNameFormat event) {
        Player player = event.getEntity();
        String prefix = getInstance().getTitlePrefix(player);
        if (!prefix.isEmpty()) {
            // The prefix component comes first, and the player's m_5446_ name is appended after
            // it.
            event.setDisplayName(Component.m_237113_(prefix).m_7220_(player.m_5446_()));
        }
    }

}

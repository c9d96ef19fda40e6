// Stand-in for Goety's SEHelper: a player's soul energy, learned research and focus cooldowns,
// kept in the player's persistent NBT (so they save with the player).
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.common.research.Research;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public class SEHelper {
    public static final String DATA_TAG = "GoetySoulEnergy";
    /** Players an update was sent for, in order (there is no network to send it over). */
    public static final List<UUID> SENT_UPDATES = new ArrayList<>();

    private static CompoundTag data(Player player) {
        CompoundTag persistent = player.getPersistentData();
        if (!persistent.m_128441_(DATA_TAG)) {
            persistent.m_128365_(DATA_TAG, new CompoundTag());
        }
        return persistent.m_128469_(DATA_TAG);
    }

    private static CompoundTag child(Player player, String name) {
        CompoundTag data = data(player);
        if (!data.m_128441_(name)) {
            data.m_128365_(name, new CompoundTag());
        }
        return data.m_128469_(name);
    }

    // --- souls ---

    public static int getSouls(Player player) {
        return data(player).m_128451_("Souls");
    }

    public static void setSouls(Player player, int souls) {
        data(player).m_128405_("Souls", Math.max(0, souls));
    }

    /** True when the player has at least amount souls. */
    public static boolean getSoulsAmount(Player player, int amount) {
        return getSouls(player) >= amount;
    }

    public static void increaseSouls(Player player, int amount) {
        setSouls(player, getSouls(player) + amount);
    }

    public static void decreaseSouls(Player player, int amount) {
        setSouls(player, getSouls(player) - amount);
    }

    public static void sendSEUpdatePacket(Player player) {
        SENT_UPDATES.add(player.m_20148_());
    }

    // --- research ---

    public static boolean hasResearch(Player player, Research research) {
        return research != null && child(player, "Research").m_128471_(research.getId());
    }

    /** Learns the research; false when it was already known. */
    public static boolean addResearch(Player player, Research research) {
        if (research == null || hasResearch(player, research)) {
            return false;
        }
        child(player, "Research").m_128379_(research.getId(), true);
        return true;
    }

    // --- focus cooldowns (in game ticks of the player's level) ---

    private static String itemKey(Item item) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(item);
        return key != null ? key.toString() : item.getClass().getName();
    }

    public static void addCooldown(Player player, Item item, int ticks) {
        child(player, "Cooldowns").m_128356_(itemKey(item), player.m_9236_().getGameTime() + ticks);
    }

    public static int getCooldown(Player player, Item item) {
        CompoundTag cooldowns = child(player, "Cooldowns");
        String key = itemKey(item);
        if (!cooldowns.m_128441_(key)) {
            return 0;
        }
        long left = cooldowns.m_128454_(key) - player.m_9236_().getGameTime();
        return (int) Math.max(0L, left);
    }

    public static boolean hasCooldown(Player player, Item item) {
        return getCooldown(player, item) > 0;
    }
}

/*
 * Derives stable name-based UUIDs from "registryName:suffix" encoded as UTF-8, so equal inputs
 * always give the same UUID. fromItem takes the name from the item's Forge registry key, so it
 * matches fromRegistryName called with that key's string.
 */
package com.fenlevik.GoetyLadder.utils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public class UUIDUtil {

    public static UUID fromItem(Item item, String suffix) {
        String registryName = ForgeRegistries.ITEMS.getKey(item).toString();
        String combined = registryName + ":" + suffix;
        return UUID.nameUUIDFromBytes(combined.getBytes(StandardCharsets.UTF_8));
    }

    public static UUID fromRegistryName(String registryName, String suffix) {
        String combined = registryName + ":" + suffix;
        return UUID.nameUUIDFromBytes(combined.getBytes(StandardCharsets.UTF_8));
    }
}

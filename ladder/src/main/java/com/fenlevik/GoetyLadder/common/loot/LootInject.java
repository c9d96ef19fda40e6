/*
 * Appends an extra pool to two vanilla chest loot tables as they load. The pool holds a single
 * entry that references a loot table of this mod under inject/, so the added loot is defined in
 * data rather than in code. Tables not in the list are left alone.
 */
package com.fenlevik.GoetyLadder.common.loot;

import com.fenlevik.GoetyLadder.goety_ladder;

import java.util.List;

import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.LootTableReference;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = goety_ladder.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class LootInject {
    /**
     * These names are matched exactly against the part after minecraft:chests/.
     */
    private static final List<String> CHEST_TABLES = List.of(
            "stronghold_library",
            "end_city_treasure"
    );

    @SubscribeEvent
    public static void injectLootTables(final LootTableLoadEvent event) {
        final String name = event.getName().toString();
        final String prefix = "minecraft:chests/";

        // For example, minecraft:chests/end_city_treasure leaves end_city_treasure, which is in
        // the list.
        if (name.startsWith(prefix) && CHEST_TABLES.contains(name.substring(prefix.length()))) {
            // This keeps the chests/ folder, so the reference becomes
            // goety_ladder:inject/chests/end_city_treasure.
            final String tableName = name.substring("minecraft:".length());
            event.getTable().addPool(getInjectPool(tableName));
        }
    }

    private static LootPool getInjectPool(String entryName) {
        // Builds a pool named goety_ladder_inject_pool that holds only the table-reference entry.
        return LootPool.m_79043_()
                .m_79076_(getInjectEntry(entryName))
                .name("goety_ladder_inject_pool")
                .m_79082_();
    }

    private static LootPoolEntryContainer.Builder<?> getInjectEntry(String name) {
        return LootTableReference.m_79776_(goety_ladder.location("inject/" + name));
    }

}

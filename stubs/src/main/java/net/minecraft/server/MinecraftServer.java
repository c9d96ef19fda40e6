// Stand-in for Minecraft's MinecraftServer: its levels, a task queue, registries and loot tables.
package net.minecraft.server;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.TickEvent;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executor;

public class MinecraftServer implements Executor {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final RegistryAccess registryAccess;
    private final Map<ResourceLocation, LootTable> lootTables = new HashMap<>();
    private final long seed;
    private int tickCount;

    public MinecraftServer() {
        this(new RegistryAccess(), RandomSource.create().m_188505_());
    }

    public MinecraftServer(RegistryAccess registryAccess, long seed) {
        this.registryAccess = registryAccess;
        this.seed = seed;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public long getSeed() {
        return seed;
    }

    /** Called by a new ServerLevel. */
    public void addLevel(ServerLevel level) {
        levels.put(level.m_46472_(), level);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel overworld() {
        ServerLevel l = levels.get(Level.OVERWORLD);
        return l != null ? l : levels.values().stream().findFirst().orElse(null);
    }

    /** getAllLevels() */
    public List<ServerLevel> m_129785_() {
        return new ArrayList<>(levels.values());
    }

    public int getTickCount() {
        return tickCount;
    }

    /** Queues the task; it runs on the next server tick (or runAllTasks). */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runAllTasks() {
        Runnable r;
        while ((r = tasks.poll()) != null) {
            r.run();
        }
    }

    public int pendingTasks() {
        return tasks.size();
    }

    /** One server tick: ServerTickEvent START, queued tasks, every level, then ServerTickEvent END. */
    public void tick() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        runAllTasks();
        for (ServerLevel level : m_129785_()) {
            level.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    public Map<ResourceLocation, LootTable> getLootTables() {
        return Collections.unmodifiableMap(lootTables);
    }

    public void putLootTable(ResourceLocation id, LootTable table) {
        table.setLootTableId(id);
        lootTables.put(id, table);
    }

    /**
     * Reads loot tables from data (id -> file); each is posted in a LootTableLoadEvent, which may
     * change it (a cancelled one stays empty), before it is kept.
     */
    public void loadLootTables(Map<ResourceLocation, com.google.gson.JsonObject> files) {
        files.forEach((id, json) -> {
            LootTableLoadEvent event = new LootTableLoadEvent(id, LootTable.fromJson(json));
            putLootTable(id, MinecraftForge.EVENT_BUS.post(event) ? LootTable.EMPTY : event.getTable());
        });
    }

    /** The loot table with that id, or the empty table. */
    public LootTable getLootTable(ResourceLocation id) {
        LootTable t = lootTables.get(id);
        return t != null ? t : LootTable.EMPTY;
    }
}

// Stand-in for Minecraft's LootTable (with Forge's pool access): named pools rolled into item stacks.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.LootTableReference;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.LootConditions;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of(), true);

    private final List<LootPool> pools;
    /**
     * Only EMPTY is frozen here; Forge also freezes the tables it loads, so its addPool and
     * removePool fail on them afterwards.
     */
    private final boolean frozen;
    private ResourceLocation lootTableId;

    public LootTable(List<LootPool> pools) {
        this(new ArrayList<>(pools), false);
    }

    private LootTable(List<LootPool> pools, boolean frozen) {
        this.pools = pools;
        this.frozen = frozen;
    }

    public static Builder lootTable() {
        return new Builder();
    }

    public ResourceLocation getLootTableId() {
        return lootTableId;
    }

    public void setLootTableId(ResourceLocation id) {
        // Forge refuses to rename a table that already has an id; this stub overwrites it, and
        // ignores calls on EMPTY.
        if (this != EMPTY) {
            this.lootTableId = id;
        }
    }

    public List<LootPool> getPools() {
        return Collections.unmodifiableList(pools);
    }

    public LootPool getPool(String name) {
        for (LootPool p : pools) {
            if (name.equals(p.getName())) {
                return p;
            }
        }
        return null;
    }

    /** Forge: adds a pool; a pool name already in the table is an error. */
    public void addPool(LootPool pool) {
        if (frozen) {
            throw new RuntimeException("Attempted to modify the empty loot table");
        }
        for (LootPool p : pools) {
            if (p == pool || (p.getName() != null && p.getName().equals(pool.getName()))) {
                throw new RuntimeException("Attempted to add a duplicate pool to loot table: " + pool.getName());
            }
        }
        pools.add(pool);
    }

    public LootPool removePool(String name) {
        LootPool p = getPool(name);
        // On a frozen table this returns the pool without removing it, where Forge throws.
        if (p != null && !frozen) {
            pools.remove(p);
        }
        return p;
    }

    /** Rolls every pool and hands each stack to the consumer (no global loot modifiers). */
    public void getRandomItemsRaw(LootContext context, Consumer<ItemStack> output) {
        context.setQueriedLootTableId(lootTableId);
        if (!context.pushVisitedTable(lootTableId)) {
            return;
        }
        try {
            // Stacks pass straight to the consumer: unlike Minecraft, no table-level functions run
            // and oversized stacks are not split.
            for (LootPool pool : pools) {
                pool.addRandomItems(output, context);
            }
        } finally {
            context.popVisitedTable(lootTableId);
        }
    }

    /** Rolls the table into a list of stacks, then the global loot modifiers change it. */
    public ObjectArrayList<ItemStack> getRandomItems(LootContext context) {
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        getRandomItemsRaw(context, out::add);
        return LootModifierManager.apply(out, context);
    }

    /**
     * Reads a loot table file: pools (rolls, bonus_rolls, name, conditions) of "minecraft:item"
     * entries (weight, quality, conditions, set_count) and "minecraft:loot_table" entries.
     */
    public static LootTable fromJson(JsonObject json) {
        List<LootPool> pools = new ArrayList<>();
        for (JsonElement pe : json.has("pools") ? json.getAsJsonArray("pools") : new JsonArray()) {
            JsonObject p = pe.getAsJsonObject();
            int[] rolls = range(p.get("rolls"));
            LootPool.Builder pool = LootPool.m_79043_().setRolls(rolls[0], rolls[1]);
            if (p.has("bonus_rolls")) {
                pool.setBonusRolls(p.get("bonus_rolls").getAsFloat());
            }
            if (p.has("name")) {
                pool.name(p.get("name").getAsString());
            }
            conditions(p).forEach(pool::when);
            for (JsonElement ee : p.getAsJsonArray("entries")) {
                pool.m_79076_(entry(ee.getAsJsonObject()));
            }
            pools.add(pool.m_79082_());
        }
        return new LootTable(pools);
    }

    private static LootPoolEntryContainer.Builder<?> entry(JsonObject e) {
        // Only item and loot_table entries and the set_count function are read; any other type or
        // function throws JsonParseException.
        String type = e.get("type").getAsString().replace("minecraft:", "");
        ResourceLocation name = new ResourceLocation(e.get("name").getAsString());
        LootPoolEntryContainer.Builder<?> b;
        if (type.equals("item")) {
            Item item = ForgeRegistries.ITEMS.getValue(name);
            if (item == null) {
                throw new JsonParseException("Unknown item " + name);
            }
            LootItem.Builder ib = LootItem.lootTableItem(item);
            for (JsonElement f : e.has("functions") ? e.getAsJsonArray("functions") : new JsonArray()) {
                JsonObject fo = f.getAsJsonObject();
                if (!fo.get("function").getAsString().replace("minecraft:", "").equals("set_count")) {
                    throw new JsonParseException("Unknown loot function " + fo.get("function"));
                }
                int[] count = range(fo.get("count"));
                ib.setCount(count[0], count[1]);
            }
            b = ib;
        } else if (type.equals("loot_table")) {
            b = new LootTableReference.Builder(name);
        } else {
            throw new JsonParseException("Unknown loot entry type " + type);
        }
        b.setWeight(e.has("weight") ? e.get("weight").getAsInt() : 1);
        b.setQuality(e.has("quality") ? e.get("quality").getAsInt() : 0);
        conditions(e).forEach(b::when);
        return b;
    }

    private static List<LootItemCondition> conditions(JsonObject o) {
        List<LootItemCondition> out = new ArrayList<>();
        for (JsonElement c : o.has("conditions") ? o.getAsJsonArray("conditions") : new JsonArray()) {
            out.add(LootConditions.CODEC.decode(c));
        }
        return out;
    }

    /** A number, or {"min": a, "max": b}. */
    private static int[] range(JsonElement j) {
        if (j == null) {
            return new int[]{1, 1};
        }
        if (j.isJsonObject()) {
            JsonObject o = j.getAsJsonObject();
            return new int[]{o.get("min").getAsInt(), o.get("max").getAsInt()};
        }
        return new int[]{j.getAsInt(), j.getAsInt()};
    }

    public static class Builder {
        private final List<LootPool> pools = new ArrayList<>();

        public Builder withPool(LootPool.Builder pool) {
            pools.add(pool.m_79082_());
            return this;
        }

        public Builder withPool(LootPool pool) {
            pools.add(pool);
            return this;
        }

        public LootTable build() {
            return new LootTable(pools);
        }
    }
}

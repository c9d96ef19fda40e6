// Stand-in for Minecraft's LootTable (with Forge's pool access): named pools rolled into item stacks.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of(), true);

    private final List<LootPool> pools;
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
            for (LootPool pool : pools) {
                pool.addRandomItems(output, context);
            }
        } finally {
            context.popVisitedTable(lootTableId);
        }
    }

    /** Rolls the table into a list of stacks. */
    public ObjectArrayList<ItemStack> getRandomItems(LootContext context) {
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        getRandomItemsRaw(context, out::add);
        return out;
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

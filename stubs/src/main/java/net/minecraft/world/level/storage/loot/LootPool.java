// Stand-in for Minecraft's LootPool: weighted entries rolled a number of times when its conditions pass.
package net.minecraft.world.level.storage.loot;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class LootPool {
    private final String name;
    private final List<LootPoolEntryContainer> entries;
    private final List<LootItemCondition> conditions;
    private final int minRolls;
    private final int maxRolls;
    private final float bonusRolls;

    /**
     * Unlike Minecraft's pool, this one has no pool-level item functions, and its rolls are a
     * whole-number range rather than a number provider.
     */
    public LootPool(String name, List<LootPoolEntryContainer> entries, List<LootItemCondition> conditions,
                    int minRolls, int maxRolls, float bonusRolls) {
        this.name = name;
        this.entries = List.copyOf(entries);
        this.conditions = List.copyOf(conditions);
        this.minRolls = minRolls;
        this.maxRolls = Math.max(minRolls, maxRolls);
        this.bonusRolls = bonusRolls;
    }

    /** lootPool(): a new builder (one roll by default). */
    public static Builder m_79043_() {
        return new Builder();
    }

    /** Forge: the pool's name, unique in its table. */
    public String getName() {
        return name;
    }

    public List<LootPoolEntryContainer> getEntries() {
        return entries;
    }

    public List<LootItemCondition> getConditions() {
        return conditions;
    }

    public int getMinRolls() {
        return minRolls;
    }

    public int getMaxRolls() {
        return maxRolls;
    }

    public float getBonusRolls() {
        return bonusRolls;
    }

    /** When every condition passes: rolls (min..max, plus bonus times luck) weighted picks. */
    public void addRandomItems(Consumer<ItemStack> output, LootContext context) {
        for (LootItemCondition c : conditions) {
            if (!c.test(context)) {
                return;
            }
        }
        RandomSource random = context.m_230907_();
        int rolls = minRolls + (maxRolls > minRolls ? random.m_188503_(maxRolls - minRolls + 1) : 0)
                + Mth.floor(bonusRolls * context.getLuck());
        for (int i = 0; i < rolls; i++) {
            addRandomItem(output, context);
        }
    }

    private void addRandomItem(Consumer<ItemStack> output, LootContext context) {
        List<LootPoolEntryContainer> usable = new ArrayList<>();
        int total = 0;
        for (LootPoolEntryContainer e : entries) {
            if (e.canRun(context)) {
                int w = e.getWeight(context.getLuck());
                if (w > 0) {
                    usable.add(e);
                    total += w;
                }
            }
        }
        if (usable.isEmpty()) {
            return;
        }
        if (usable.size() == 1) {
            usable.get(0).createItemStack(output, context);
            return;
        }
        int pick = context.m_230907_().m_188503_(total);
        for (LootPoolEntryContainer e : usable) {
            pick -= e.getWeight(context.getLuck());
            if (pick < 0) {
                e.createItemStack(output, context);
                return;
            }
        }
    }

    public static class Builder {
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private String name;
        private int minRolls = 1;
        private int maxRolls = 1;
        private float bonusRolls;

        /** add(entry) */
        public Builder m_79076_(LootPoolEntryContainer.Builder<?> entry) {
            entries.add(entry.build());
            return this;
        }

        /** Forge: name(name) */
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder setRolls(int min, int max) {
            this.minRolls = min;
            this.maxRolls = max;
            return this;
        }

        public Builder setBonusRolls(float bonusRolls) {
            this.bonusRolls = bonusRolls;
            return this;
        }

        public Builder when(LootItemCondition condition) {
            conditions.add(condition);
            return this;
        }

        /** build() */
        public LootPool m_79082_() {
            return new LootPool(name, entries, conditions, minRolls, maxRolls, bonusRolls);
        }
    }
}

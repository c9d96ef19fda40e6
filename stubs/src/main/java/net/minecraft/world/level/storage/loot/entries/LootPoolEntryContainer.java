// Stand-in for Minecraft's LootPoolEntryContainer: a weighted pool entry with its own conditions.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * In Minecraft, weight, quality, getWeight and createItemStack belong to
 * LootPoolSingletonContainer, whose entries also carry loot functions; in this stub every entry
 * has them and no functions exist.
 */
public abstract class LootPoolEntryContainer {
    protected final List<LootItemCondition> conditions;
    protected final int weight;
    protected final int quality;

    protected LootPoolEntryContainer(List<LootItemCondition> conditions, int weight, int quality) {
        this.conditions = List.copyOf(conditions);
        this.weight = weight;
        this.quality = quality;
    }

    public List<LootItemCondition> getConditions() {
        return conditions;
    }

    /** Whether every condition of the entry passes. */
    public boolean canRun(LootContext context) {
        for (LootItemCondition c : conditions) {
            if (!c.test(context)) {
                return false;
            }
        }
        return true;
    }

    /** The weight with quality scaled by luck, never below 0. */
    public int getWeight(float luck) {
        return Math.max(Mth.floor(weight + quality * luck), 0);
    }

    /** Hands the entry's stacks to the consumer. */
    public abstract void createItemStack(Consumer<ItemStack> output, LootContext context);

    public abstract static class Builder<T extends Builder<T>> {
        protected final List<LootItemCondition> conditions = new ArrayList<>();
        protected int weight = 1;
        protected int quality;

        protected abstract T getThis();

        public T when(LootItemCondition condition) {
            conditions.add(condition);
            return getThis();
        }

        public T setWeight(int weight) {
            this.weight = weight;
            return getThis();
        }

        public T setQuality(int quality) {
            this.quality = quality;
            return getThis();
        }

        public abstract LootPoolEntryContainer build();
    }
}

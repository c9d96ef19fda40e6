// Stand-in for Minecraft's LootItem: an entry giving a stack of one item (count drawn from a range).
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import java.util.List;
import java.util.function.Consumer;

public class LootItem extends LootPoolEntryContainer {
    private final ItemLike item;
    private final int minCount;
    private final int maxCount;

    public LootItem(ItemLike item, int minCount, int maxCount, List<LootItemCondition> conditions, int weight, int quality) {
        super(conditions, weight, quality);
        this.item = item;
        this.minCount = minCount;
        this.maxCount = Math.max(minCount, maxCount);
    }

    public static Builder lootTableItem(ItemLike item) {
        return new Builder(item);
    }

    public ItemLike getItem() {
        return item;
    }

    public int getMinCount() {
        return minCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public void createItemStack(Consumer<ItemStack> output, LootContext context) {
        // Unlike Minecraft's LootItem, which makes a one-item stack and leaves the count to loot
        // functions, this stub draws the count from its stored range and applies no functions.
        int count = minCount + (maxCount > minCount ? context.m_230907_().m_188503_(maxCount - minCount + 1) : 0);
        ItemStack stack = new ItemStack(item, count);
        if (!stack.m_41619_()) {
            output.accept(stack);
        }
    }

    public static class Builder extends LootPoolEntryContainer.Builder<Builder> {
        private final ItemLike item;
        private int minCount = 1;
        private int maxCount = 1;

        public Builder(ItemLike item) {
            this.item = item;
        }

        public Builder setCount(int min, int max) {
            this.minCount = min;
            this.maxCount = max;
            return this;
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public LootItem build() {
            return new LootItem(item, minCount, maxCount, conditions, weight, quality);
        }
    }
}

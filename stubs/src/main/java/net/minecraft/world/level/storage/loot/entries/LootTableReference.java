// Stand-in for Minecraft's LootTableReference: an entry that rolls another loot table.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import java.util.List;
import java.util.function.Consumer;

public class LootTableReference extends LootPoolEntryContainer {
    private final ResourceLocation name;

    /**
     * Minecraft's own table-reference entry also carries item functions. This stub's constructor
     * takes only a table id, conditions, weight and quality.
     */
    public LootTableReference(ResourceLocation name, List<LootItemCondition> conditions, int weight, int quality) {
        super(conditions, weight, quality);
        this.name = name;
    }

    /** lootTableReference(id): a builder for an entry rolling that table. */
    public static LootPoolEntryContainer.Builder<?> m_79776_(ResourceLocation name) {
        return new Builder(name);
    }

    public ResourceLocation getName() {
        return name;
    }

    @Override
    public void createItemStack(Consumer<ItemStack> output, LootContext context) {
        context.getLootTable(name).getRandomItemsRaw(context, output);
    }

    public static class Builder extends LootPoolEntryContainer.Builder<Builder> {
        private final ResourceLocation name;

        public Builder(ResourceLocation name) {
            this.name = name;
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public LootTableReference build() {
            return new LootTableReference(name, conditions, weight, quality);
        }
    }
}

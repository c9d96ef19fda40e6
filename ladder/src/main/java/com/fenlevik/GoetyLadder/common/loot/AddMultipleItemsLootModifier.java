/*
 * A global loot modifier that may add a fixed list of item stacks to a generated drop list. Apply
 * first tests the decoded loot conditions against the context and leaves the loot unchanged if
 * they fail. DoApply then draws a value from the context and compares it with chance; on success
 * it optionally clears the list and appends one stack per entry. CODEC decodes the JSON fields
 * chance, replace, conditions and items, and ModLootModifiers registers it.
 */
package com.fenlevik.GoetyLadder.common.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nonnull;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditions;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;

public class AddMultipleItemsLootModifier implements IGlobalLootModifier {
    /**
     * Chance is accepted from 0 up to Float.MAX_VALUE. Replace decides whether existing loot is
     * wiped. Items is an ordered list of item and count pairs.
     */
    public static final Codec<AddMultipleItemsLootModifier> CODEC = RecordCodecBuilder.create(inst -> inst
            .group(
                    Codec.floatRange(0.0f, Float.MAX_VALUE).fieldOf("chance").forGetter(lm -> lm.chance),
                    Codec.BOOL.fieldOf("replace").forGetter(lm -> lm.replace),
                    LOOT_CONDITIONS_CODEC.fieldOf("conditions").forGetter(lm -> lm.conditions),
                    Codec.list(ItemEntry.CODEC).fieldOf("items").forGetter(lm -> lm.items)
            ).apply(inst, AddMultipleItemsLootModifier::new));
    private final float chance;
    private final boolean replace;
    private final List<ItemEntry> items;
    private final LootItemCondition[] conditions;
    /**
     * Built once from the condition array so each apply call tests a single predicate instead of
     * walking the array.
     */
    private final Predicate<LootContext> combinedConditions;

    protected AddMultipleItemsLootModifier(float chance, boolean replace, LootItemCondition[] conditionsIn, List<ItemEntry> items) {
        this.conditions = conditionsIn;
        this.combinedConditions = LootItemConditions.m_81834_(conditionsIn);
        this.replace = replace;
        this.chance = chance;
        this.items = items;
    }

    @NotNull
    public ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // When the conditions fail, the same list comes back untouched and no value is drawn for
        // the chance roll.
        return this.combinedConditions.test(context) ? this.doApply(generatedLoot, context) : generatedLoot;
    }

    @Nonnull
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // Items are added only when the value drawn from the context is below chance, so a chance
        // of 0 never adds anything.
        if (context.m_230907_().m_188501_() < this.chance) {
            // With replace set, the vanilla drops are dropped first, so the list ends up holding
            // only the configured stacks.
            if (this.replace) {
                generatedLoot.clear();
            }
            // Each entry adds its own new stack, and duplicate entries are not merged. For
            // example, with items (A, 2) and (B, 1), replace false, and loot [C], the result is
            // [C, A x2, B x1]. A count of 0 passes the codec and still adds a stack. The list
            // passed in is changed in place and returned.
            for (ItemEntry entry : this.items)
                generatedLoot.add(new ItemStack(entry.item, entry.count));
        }
        return generatedLoot;
    }

    /**
     * The same instance that ModLootModifiers registers under add_multiple_items, which ties
     * serialized modifiers back to this class.
     */
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }

    public static class ItemEntry {
        public final Item item;
        public final int count;

        /**
         * The item is read by registry id. The count must lie between 0 and Integer.MAX_VALUE.
         */
        public static final Codec<ItemEntry> CODEC = RecordCodecBuilder.create(inst -> inst
                .group(
                        ForgeRegistries.ITEMS.getCodec().fieldOf("item").forGetter(e -> e.item),
                        Codec.intRange(0, Integer.MAX_VALUE).fieldOf("count").forGetter(e -> e.count)
                ).apply(inst, ItemEntry::new));

        public ItemEntry(Item item, int count) {
            this.item = item;
            this.count = count;
        }

    }
}

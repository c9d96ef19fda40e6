/*
 * Appends a fixed item to generated loot when its conditions pass. The codec reads a conditions
 * list and an item id from the modifier's JSON, and the constructor folds the conditions into one
 * predicate. apply tests that predicate on every roll and leaves the loot list as it was when the
 * test fails. codec returns the same codec, so the modifier can be encoded again.
 */
package com.fenlevik.GoetyLadder.common.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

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

/**
 * Global loot modifier goety_ladder:add_item. When the combined conditions pass, it appends one
 * stack of a single item to the generated loot.
 */
public class AddItemLootModifier implements IGlobalLootModifier {
    /**
     * The field order here must match the constructor's parameter order.
     */
    public static final Codec<AddItemLootModifier> CODEC = RecordCodecBuilder.create(inst -> inst
            .group(
                    LOOT_CONDITIONS_CODEC.fieldOf("conditions").forGetter(lm -> lm.conditions),
                    ForgeRegistries.ITEMS.getCodec().fieldOf("item").forGetter(lm -> lm.item)
            ).apply(inst, AddItemLootModifier::new));
    private final LootItemCondition[] conditions;
    /**
     * Every condition must pass for the combined test to pass; with an empty array it accepts
     * every roll.
     */
    private final Predicate<LootContext> combinedConditions;
    private final Item item;

    protected AddItemLootModifier(LootItemCondition[] conditionsIn, Item item) {
        this.conditions = conditionsIn;
        // Combined once here, not on every loot roll.
        this.combinedConditions = LootItemConditions.m_81834_(conditionsIn);
        this.item = item;
    }

    @NotNull
    public ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // When the test fails, the input list is returned untouched, so any later modifier sees
        // the loot exactly as it was generated.
        return this.combinedConditions.test(context) ? this.doApply(generatedLoot, context) : generatedLoot;
    }

    @Nonnull
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // Each passing roll adds one new stack with a count of 1 and no tag; the same list is
        // changed and returned, not copied.
        generatedLoot.add(new ItemStack(this.item));
        return generatedLoot;
    }

    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}

/*
 * Global loot modifier that appends configured items to loot rolled from the vanilla end city
 * treasure chest table. CODEC builds each instance from the standard loot conditions plus an items
 * list of ItemEntry records. doApply then rolls every entry independently, adding one stack of
 * random size for each entry that passes its chance roll. Loot from any other table is returned
 * unchanged.
 */
package com.fenlevik.GoetyLadder.common.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;

public class AddToEndCityModifier extends LootModifier {

    private static final ResourceLocation END_CITY_LOOT_TABLE = new ResourceLocation("minecraft", "chests/end_city_treasure");

    /**
     * Kept in decoded order. Each entry is rolled separately, so several entries can drop into the
     * same chest.
     */
    private final List<ItemEntry> items;

    protected AddToEndCityModifier(LootItemCondition[] conditionsIn, List<ItemEntry> items) {
        super(conditionsIn);
        this.items = items;
    }

    @Override
    protected @NotNull ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // A null table ID is treated the same as a non-matching table, and the generated list is
        // returned untouched.
        ResourceLocation tableId = context.getQueriedLootTableId();
        if (tableId != null && tableId.equals(END_CITY_LOOT_TABLE)) {
            for (ItemEntry entry : this.items) {
                // The roll is bounded by 100 and compared with chance, which makes chance a
                // percentage. At 0 the entry never drops, at 100 or more it always drops, and at
                // 25 it passes on 25 of the 100 outcomes.
                if (context.m_230907_().m_188503_(100) < entry.chance) {
                    // Count is uniform over minCount to maxCount inclusive. With 2 and 4 the bound
                    // is 4 - 2 + 1 = 3, giving 2, 3 or 4. If maxCount is below minCount, the bound
                    // becomes zero or negative.
                    int count = entry.minCount + context.m_230907_().m_188503_(entry.maxCount - entry.minCount + 1);
                    generatedLoot.add(new ItemStack(entry.item, count));
                }
            }
        }
        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }

    /**
     * codecStart supplies the conditions field, and the items list is read from "items". Encoding
     * casts back to AddToEndCityModifier to reach the private list.
     */
    public static final Codec<AddToEndCityModifier> CODEC = RecordCodecBuilder.create(inst -> codecStart(inst).and(
            Codec.list(ItemEntry.CODEC).fieldOf("items")
                    .forGetter(m -> ((AddToEndCityModifier) m).items)
    ).apply(inst, AddToEndCityModifier::new));

    public static class ItemEntry {
        public final Item item;
        public final int minCount;
        public final int maxCount;
        public final int chance; // 0~100 比例

        public ItemEntry(Item item, int minCount, int maxCount, int chance) {
            this.item = item;
            this.minCount = minCount;
            this.maxCount = maxCount;
            this.chance = chance;
        }

        /**
         * All four fields are required. item is resolved by registry name through Forge's item
         * registry codec, and the three ints are stored exactly as given.
         */
        public static final Codec<ItemEntry> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                ForgeRegistries.ITEMS.getCodec().fieldOf("item").forGetter(e -> e.item),
                Codec.INT.fieldOf("minCount").forGetter(e -> e.minCount),
                Codec.INT.fieldOf("maxCount").forGetter(e -> e.maxCount),
                Codec.INT.fieldOf("chance").forGetter(e -> e.chance)
        ).apply(inst, ItemEntry::new));
    }
}

// Stand-in for Forge's LootTableIdCondition: passes when the loot table being rolled has the
// given id ("forge:loot_table_id" with field "loot_table_id").
package net.minecraftforge.common.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class LootTableIdCondition implements LootItemCondition {
    public static final Codec<LootTableIdCondition> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.STRING.xmap(ResourceLocation::new, ResourceLocation::toString).fieldOf("loot_table_id").forGetter(c -> c.targetLootTableId)
    ).apply(inst, LootTableIdCondition::new));

    private final ResourceLocation targetLootTableId;

    public LootTableIdCondition(ResourceLocation targetLootTableId) {
        this.targetLootTableId = targetLootTableId;
    }

    public ResourceLocation getTargetLootTableId() {
        return targetLootTableId;
    }

    @Override
    public boolean test(LootContext context) {
        return targetLootTableId.equals(context.getQueriedLootTableId());
    }
}

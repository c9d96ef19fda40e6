/*
 * Declares the deferred register for this mod's global loot modifier codecs and registers two
 * codecs under the ids add_item and add_multiple_items. Nothing is registered until LOOT is
 * attached to the mod event bus, which the mod constructor does.
 */
package com.fenlevik.GoetyLadder.common.loot;

import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModLootModifiers {
    /**
     * The literal namespace must equal goety_ladder.MODID so that data files can refer to
     * goety_ladder:add_item and goety_ladder:add_multiple_items.
     */
    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "goety_ladder");

    public static final RegistryObject<Codec<AddItemLootModifier>> ADD_ITEM =
            LOOT.register("add_item", () -> AddItemLootModifier.CODEC);

    public static final RegistryObject<Codec<AddMultipleItemsLootModifier>> ADD_MULTIPLE_ITEMS =
            LOOT.register("add_multiple_items", () -> AddMultipleItemsLootModifier.CODEC);
}

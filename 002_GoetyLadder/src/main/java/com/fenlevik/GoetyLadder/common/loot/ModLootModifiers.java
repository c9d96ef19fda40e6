/*
 * Registers the codec of AddToEndCityModifier as a global loot modifier serializer named
 * add_to_end_city in the goety_ladder namespace. A DeferredRegister only creates its entries once
 * it is attached to a mod event bus.
 */
package com.fenlevik.GoetyLadder.common.loot;

import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModLootModifiers {
    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS,
                    "goety_ladder");

    public static final RegistryObject<Codec<AddToEndCityModifier>> ADD_TO_END_CITY =
            LOOT.register("add_to_end_city", () -> AddToEndCityModifier.CODEC);
}

// Stand-in for Forge's IGlobalLootModifier: changes the loot a table rolled; read from JSON by
// the codec registered under its "type".
package net.minecraftforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryManager;

public interface IGlobalLootModifier {
    /** A JSON array of loot conditions, each an object naming its "condition" type. */
    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = Codec.list(LootConditions.CODEC)
            .xmap(list -> list.toArray(new LootItemCondition[0]), java.util.List::of);

    /** A modifier of any registered type: {"type": "modid:name", ...its fields}. */
    Codec<IGlobalLootModifier> DIRECT_CODEC = Codec.of(IGlobalLootModifier::decodeDirect, IGlobalLootModifier::encodeDirect);

    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    Codec<? extends IGlobalLootModifier> codec();

    private static IForgeRegistry<Codec<? extends IGlobalLootModifier>> serializers() {
        return RegistryManager.getOrCreate(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS.m_135782_());
    }

    private static IGlobalLootModifier decodeDirect(JsonElement json) {
        if (!json.isJsonObject() || !json.getAsJsonObject().has("type")) {
            throw new JsonParseException("Loot modifier needs a \"type\": " + json);
        }
        String type = json.getAsJsonObject().get("type").getAsString();
        Codec<? extends IGlobalLootModifier> codec = serializers().getValue(new ResourceLocation(type));
        if (codec == null) {
            throw new JsonParseException("Unknown loot modifier type " + type);
        }
        return codec.decode(json);
    }

    @SuppressWarnings("unchecked")
    private static JsonElement encodeDirect(IGlobalLootModifier modifier) {
        Codec<IGlobalLootModifier> codec = (Codec<IGlobalLootModifier>) modifier.codec();
        JsonElement body = codec.encode(modifier);
        ResourceLocation type = serializers().getKey(modifier.codec());
        // A codec with no registry key gives a body without "type" here, so decodeDirect cannot
        // read it back; Forge's dispatching codec reports an encode error instead.
        if (type != null && body.isJsonObject()) {
            JsonObject obj = body.getAsJsonObject();
            obj.addProperty("type", type.toString());
        }
        return body;
    }
}

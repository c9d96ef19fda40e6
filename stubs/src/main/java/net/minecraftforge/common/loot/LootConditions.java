// Stand-in support for Forge's loot modifier codecs: reads and writes loot conditions as JSON
// objects named by their "condition" type.
package net.minecraftforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;

public final class LootConditions {
    private static final Map<String, Type<?>> TYPES = new LinkedHashMap<>();

    static {
        // Only these two condition types can be read until register adds more, while vanilla's
        // loot condition reader accepts every registered condition type, such as
        // minecraft:killed_by_player.
        register("forge:loot_table_id", LootTableIdCondition.class, LootTableIdCondition.CODEC);
        register("minecraft:random_chance", LootItemRandomChanceCondition.class, RecordCodecBuilder.create(i -> i.group(
                Codec.FLOAT.fieldOf("chance").forGetter(LootItemRandomChanceCondition::getProbability)
        ).apply(i, LootItemRandomChanceCondition::new)));
    }

    public static final Codec<LootItemCondition> CODEC = Codec.of(LootConditions::decode, LootConditions::encode);

    private LootConditions() {
    }

    /** Makes a condition class readable and writable under its type id (e.g. "forge:loot_table_id"). */
    public static synchronized <T extends LootItemCondition> void register(String type, Class<T> conditionClass, Codec<T> codec) {
        TYPES.put(type.contains(":") ? type : "minecraft:" + type, new Type<>(conditionClass, codec));
    }

    private static synchronized LootItemCondition decode(JsonElement json) {
        if (!json.isJsonObject() || !json.getAsJsonObject().has("condition")) {
            throw new JsonParseException("Loot condition needs a \"condition\": " + json);
        }
        String type = json.getAsJsonObject().get("condition").getAsString();
        Type<?> entry = TYPES.get(type.contains(":") ? type : "minecraft:" + type);
        if (entry == null) {
            throw new JsonParseException("Unknown loot condition type " + type);
        }
        return entry.codec.decode(json);
    }

    private static synchronized JsonElement encode(LootItemCondition condition) {
        for (Map.Entry<String, Type<?>> e : TYPES.entrySet()) {
            if (e.getValue().conditionClass.isInstance(condition)) {
                JsonElement body = e.getValue().write(condition);
                if (body.isJsonObject()) {
                    ((JsonObject) body).addProperty("condition", e.getKey());
                }
                return body;
            }
        }
        throw new JsonParseException("No codec for loot condition " + condition);
    }

    private record Type<T extends LootItemCondition>(Class<T> conditionClass, Codec<T> codec) {
        JsonElement write(LootItemCondition condition) {
            return codec.encode(conditionClass.cast(condition));
        }
    }
}

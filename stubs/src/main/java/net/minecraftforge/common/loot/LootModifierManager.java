// Stand-in for Forge's LootModifierManager: the global loot modifiers that the list
// forge:global_loot_modifiers names, read from data and applied to each rolled loot table.
package net.minecraftforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public final class LootModifierManager {
    private static final Map<ResourceLocation, IGlobalLootModifier> MODIFIERS = new LinkedHashMap<>();

    private LootModifierManager() {
    }

    /** Files data/NS/loot_modifiers/PATH.json by NS:PATH; the list names which are used, in order. */
    public static synchronized void load(Map<ResourceLocation, JsonObject> files) {
        JsonObject list = files.get(new ResourceLocation("forge", "global_loot_modifiers"));
        if (list == null) {
            return;
        }
        if (list.has("replace") && list.get("replace").getAsBoolean()) {
            MODIFIERS.clear();
        }
        for (JsonElement e : list.getAsJsonArray("entries")) {
            ResourceLocation id = new ResourceLocation(e.getAsString());
            JsonObject json = files.get(id);
            if (json == null) {
                throw new IllegalStateException("Missing loot modifier " + id);
            }
            MODIFIERS.put(id, IGlobalLootModifier.DIRECT_CODEC.decode(json));
        }
    }

    public static synchronized Map<ResourceLocation, IGlobalLootModifier> getModifiers() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(MODIFIERS));
    }

    /** Runs every modifier over the loot a table rolled, in list order. */
    public static ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> loot, LootContext context) {
        List<IGlobalLootModifier> mods;
        synchronized (LootModifierManager.class) {
            mods = new ArrayList<>(MODIFIERS.values());
        }
        for (IGlobalLootModifier m : mods) {
            loot = m.apply(loot, context);
        }
        return loot;
    }
}

// Stand-in for Goety's ritual recipes: read from data (recipes of type "goety:ritual"); each names a
// ritual factory, a ritual type, an optional research, the activation item, ingredients, result and
// duration in ticks.
package com.Polarice3.Goety.common.ritual;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.common.research.ResearchList;
import com.Polarice3.Goety.utils.SEHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryManager;

public record RitualRecipe(ResourceLocation id, ModRitualFactory factory, String craftType, @Nullable String research,
                           Ingredient activationItem, List<Ingredient> ingredients, ItemStack result, int duration) {
    private static final Map<ResourceLocation, RitualRecipe> RECIPES = new LinkedHashMap<>();

    /** Files data/NS/recipes/PATH.json by NS:PATH; the ritual ones are kept. */
    public static synchronized void load(Map<ResourceLocation, JsonObject> files) {
        // A file with no "type" entry, or a ritual file that fromJson rejects, throws out of this
        // loop, so the files after it are not read and those before it stay in RECIPES;
        // Minecraft's own recipe manager instead logs such a parse error and skips just that
        // recipe.
        files.forEach((id, json) -> {
            if (json.get("type").getAsString().equals("goety:ritual")) {
                RECIPES.put(id, fromJson(id, json));
            }
        });
    }

    public static synchronized List<RitualRecipe> getRecipes() {
        return List.copyOf(RECIPES.values());
    }

    private static RitualRecipe fromJson(ResourceLocation id, JsonObject json) {
        ResourceLocation ritual = new ResourceLocation(json.get("ritual_type").getAsString());
        ModRitualFactory factory = RegistryManager.<ModRitualFactory>get(Goety.location("ritual_factory")).getValue(ritual);
        if (factory == null) {
            throw new JsonParseException("Unknown ritual " + ritual + " in " + id);
        }
        List<Ingredient> ingredients = new ArrayList<>();
        for (JsonElement e : json.getAsJsonArray("ingredients")) {
            ingredients.add(Ingredient.m_43929_(item(e.getAsJsonObject())));
        }
        JsonObject result = json.getAsJsonObject("result");
        return new RitualRecipe(id, factory, json.get("craft_type").getAsString(),
                json.has("research") ? json.get("research").getAsString() : null,
                Ingredient.m_43929_(item(json.getAsJsonObject("activation_item"))), List.copyOf(ingredients),
                new ItemStack(item(result), result.has("count") ? result.get("count").getAsInt() : 1),
                json.get("duration").getAsInt());
    }

    private static Item item(JsonObject json) {
        ResourceLocation name = new ResourceLocation(json.get("item").getAsString());
        Item item = ForgeRegistries.ITEMS.getValue(name);
        if (item == null) {
            throw new JsonParseException("Unknown item " + name);
        }
        return item;
    }

    /** Whether the player has learned the recipe's research (always, when it names none). */
    public boolean isResearched(Player player) {
        return research == null || SEHelper.hasResearch(player, ResearchList.getResearch(research));
    }
}

/*
 * Checks the mod's loot changes on the running test server: an injected pool inside two vanilla
 * chest tables, a global modifier that adds fabric to stronghold library rolls, modifier JSON
 * decoded through the modifier codec, and a table loaded from JSON at runtime. All tests share the
 * TestGame server and level. item resolves mod items by path, context builds a loot context with a
 * random source and a queried table id, and roll supplies a one-stack list for modifiers to work
 * on.
 */
package com.fenlevik.GoetyLadder.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenlevik.GoetyLadder.TestGame;
import com.google.gson.JsonParser;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class LootTest {
    /**
     * The modifier JSON below conditions on this same id, so contexts built with it pass that
     * condition.
     */
    private static final ResourceLocation STRONGHOLD = new ResourceLocation("minecraft", "chests/stronghold_library");

    /**
     * Looks up items in the goety_ladder namespace, so comparisons use the same Item instances the
     * loot code produces.
     */
    private static Item item(String path) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("goety_ladder", path));
    }

    /**
     * The queried table id is what a forge:loot_table_id condition reads, so this is how a decoded
     * modifier learns which table is rolling.
     */
    private static LootContext context(RandomSource random, ResourceLocation table) {
        return new LootContext.Builder(TestGame.level()).withRandom(random).withQueriedLootTableId(table).create();
    }

    /** Rolls of the stronghold chest: the injected pool's items, and now and then the modifier's two fabric. */
    @Test
    void strongholdChestRollsTheInjectedPoolAndTheFabricModifier() {
        LootTable stronghold = TestGame.server().getLootTable(STRONGHOLD);
        // Both vanilla tables must carry the pool named goety_ladder_inject_pool, which shows the
        // injection reached the tables themselves.
        assertNotNull(stronghold.getPool("goety_ladder_inject_pool"));
        assertNotNull(TestGame.server().getLootTable(new ResourceLocation("minecraft", "chests/end_city_treasure"))
                .getPool("goety_ladder_inject_pool"));
        // The only items the injected pool may give; any other stack except fabric fails the test.
        Set<Item> pool = Set.of(item("void_dust"), item("void_scroll"), item("endpage_living_voidcore_stronghold"));
        Set<Item> seen = new HashSet<>();
        int withFabric = 0;
        // A fixed seed makes the 400 rolls repeatable, so the counts checked below come out the
        // same on each run.
        RandomSource random = RandomSource.create(8);
        for (int i = 0; i < 400; i++) {
            // This context has no queried table id, yet fabric is still expected, so the table
            // roll itself must give the condition its id.
            for (ItemStack stack : stronghold.getRandomItems(new LootContext.Builder(TestGame.level()).withRandom(random).create())) {
                if (stack.m_41720_() == item("void_fabric")) {
                    // The modifier's fabric arrives as one stack of two.
                    assertEquals(2, stack.getCount());
                    withFabric++;
                } else {
                    assertTrue(pool.contains(stack.m_41720_()), stack.toString());
                    seen.add(stack.m_41720_());
                }
            }
        }
        // Equality, not containment: over 400 rolls each of the three pool items must appear at
        // least once.
        assertEquals(pool, seen);
        // At chance 0.25 the expected count is 400 × 0.25 = 100; the open bounds 60 and 140 allow
        // 40 either way.
        assertTrue(withFabric > 60 && withFabric < 140, "chance 0.25 of 400 rolls: " + withFabric);

        // The modifier's condition names the stronghold table: the injected table rolled alone gets no fabric.
        LootTable inject = TestGame.server().getLootTable(new ResourceLocation("goety_ladder", "inject/chests/stronghold_library"));
        // The same random source is reused, so these 100 rolls continue the seeded sequence.
        for (int i = 0; i < 100; i++) {
            assertTrue(inject.getRandomItems(new LootContext.Builder(TestGame.level()).withRandom(random).create())
                    .stream().noneMatch(s -> s.m_41720_() == item("void_fabric")));
        }
    }

    /** What a modifier's JSON says: replace wipes the roll, chance 0 adds nothing, another table's id passes it by. */
    @Test
    void modifierJsonDecidesReplaceChanceAndTable() {
        // Its result is dropped; the call comes before any decoding, so the game is set up before
        // the codec runs.
        TestGame.game();
        // A format template: the two %s place chance and replace as raw JSON literals, while the
        // condition fixes the stronghold table and the item list gives three fabric.
        String multiple = "{\"type\":\"goety_ladder:add_multiple_items\",\"chance\":%s,\"replace\":%s,"
                + "\"conditions\":[{\"condition\":\"forge:loot_table_id\",\"loot_table_id\":\"minecraft:chests/stronghold_library\"}],"
                + "\"items\":[{\"item\":\"goety_ladder:void_fabric\",\"count\":3}]}";
        RandomSource random = RandomSource.create(1);
        // With chance 1.0 and replace true, the one rolled stack is dropped and only the three
        // fabric remain.
        IGlobalLootModifier replace = decode(String.format(multiple, "1.0", "true"));
        List<ItemStack> out = replace.apply(roll(), context(random, STRONGHOLD));
        assertEquals(1, out.size());
        assertEquals(item("void_fabric"), out.get(0).m_41720_());
        assertEquals(3, out.get(0).getCount());
        // With replace false the fabric is appended: one rolled stack plus one fabric stack gives
        // 2.
        assertEquals(2, decode(String.format(multiple, "1.0", "false")).apply(roll(), context(random, STRONGHOLD)).size());
        // With chance 0.0 nothing is added and, although replace is true, the roll stays intact at
        // size 1, so replacing only happens when the chance passes.
        assertEquals(1, decode(String.format(multiple, "0.0", "true")).apply(roll(), context(random, STRONGHOLD)).size());
        // A context naming another table fails the loot_table_id condition, so the first element
        // is still the stack from roll().
        assertEquals(Items.f_42584_, replace.apply(roll(), context(random, new ResourceLocation("minecraft", "chests/other"))).get(0).m_41720_());

        // The conditions array is empty, so this modifier applies whatever table is rolling.
        IGlobalLootModifier add = decode("{\"type\":\"goety_ladder:add_item\",\"conditions\":[],\"item\":\"goety_ladder:void_template\"}");
        List<ItemStack> added = add.apply(roll(), context(random, STRONGHOLD));
        // Index 1 because the added stack follows the one stack already rolled.
        assertEquals(item("void_template"), added.get(1).m_41720_());
    }

    /** A table naming one of Minecraft's items loads and rolls it. */
    @Test
    void aTableNamingAMinecraftItemLoads() {
        ResourceLocation id = new ResourceLocation("goety_ladder", "chests/arrows");
        // The table is loaded straight from a JSON object under a goety_ladder id.
        TestGame.server().loadLootTables(Map.of(id, JsonParser.parseString(
                "{\"pools\":[{\"rolls\":1,\"entries\":[{\"type\":\"minecraft:item\",\"name\":\"minecraft:arrow\"}]}]}").getAsJsonObject()));
        // One pool with rolls 1 and a single entry must give exactly one stack.
        List<ItemStack> out = TestGame.server().getLootTable(id).getRandomItems(context(RandomSource.create(1), id));
        assertEquals(1, out.size());
        assertEquals(Items.f_42412_, out.get(0).m_41720_());
    }

    /**
     * Parses the string and passes it to the modifier codec, which picks the modifier kind from
     * the type field.
     */
    private static IGlobalLootModifier decode(String json) {
        return IGlobalLootModifier.DIRECT_CODEC.decode(JsonParser.parseString(json));
    }

    private static ObjectArrayList<ItemStack> roll() {
        // A fresh mutable list on each call, because apply may clear or append to it and List.of
        // alone is immutable.
        return new ObjectArrayList<>(List.of(new ItemStack(Items.f_42584_)));
    }
}

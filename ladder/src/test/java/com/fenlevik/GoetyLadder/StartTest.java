/*
 * Starts the shared game and checks in one pass that loading reached every part it touches: the
 * Forge and Goety registries, the research and ritual tables, the Curios slot, the config files,
 * resources and loot. It ends with the server's levels and a few ticks of play.
 */
package com.fenlevik.GoetyLadder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.ritual.RitualType;
import com.Polarice3.Goety.common.research.ResearchList;
import com.fenlevik.GoetyLadder.common.damage.GLDamageSource;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;
import com.fenlevik.GoetyLadder.common.entities.ModEntityTags;
import com.fenlevik.GoetyLadder.common.items.ModItems;
import com.fenlevik.GoetyLadder.utils.GLCuriosFinder;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryManager;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.CuriosInventory;

class StartTest {
    /**
     * Builds an id in the mod's namespace, goety_ladder.MODID, for the registry lookups below.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation(goety_ladder.MODID, path);
    }

    @Test
    void startLoadsTheModItsDataAndTicks() {
        TestGame.game();
        assertTrue(ForgeRegistries.ITEMS.containsKey(id("voiderror_staff")));
        assertTrue(ForgeRegistries.ENTITY_TYPES.containsKey(id("void_behemoth")));
        assertTrue(ForgeRegistries.MOB_EFFECTS.containsKey(id("void_wane")));
        assertTrue(ForgeRegistries.PARTICLE_TYPES.containsKey(id("void_effect")));
        assertTrue(RegistryManager.get(new ResourceLocation("goety", "ritual_factory")).containsKey(id("craft_gl")));
        assertTrue(ResearchList.RESEARCH_LIST.keySet().containsAll(List.of("void", "void_living")));
        assertTrue(RitualType.getRitualTypes().keySet().containsAll(List.of("ill", "void")));
        // The "core" slot type must exist and hold exactly one item.
        assertEquals(1, CuriosApi.getSlotType("core").orElseThrow().getSize());
        for (String name : List.of("spells", "metals", "necromancers", "curios", "ladder", "entity")) {
            // There is one file per name: "spells", for example, gives
            // goety_ladder/goety_ladder-spells.toml under the config directory. The name is the
            // failure message.
            assertTrue(Files.exists(FMLPaths.CONFIGDIR.get().resolve("goety_ladder/goety_ladder-" + name + ".toml")), name);
        }

        // Resources, read by the stand-ins: lang, tags, damage type, curios tags, loot.
        assertEquals("Void Light Crown", Component.m_237115_("item.goety_ladder.voidlight_crown").getString());
        assertTrue(ModEntities.VOID_SKELETON.get().m_204039_(ModEntityTags.VOID_SKELETON));
        assertEquals("goety_ladder.void_corerelic", GLDamageSource.voidCoreRelic(TestGame.level(), TestGame.player()).m_19385_());
        ServerPlayer wearer = new ServerPlayer(TestGame.server(), TestGame.level(), "Wearer");
        CuriosInventory curios = CuriosApi.getCuriosInventory(wearer).orElseThrow();
        // The crown is refused by the core slot but taken by head, and GLCuriosFinder must then
        // find it on the wearer.
        assertFalse(curios.equip("core", new ItemStack(ModItems.VOIDLight_CROWN.get())));
        assertTrue(curios.equip("head", new ItemStack(ModItems.VOIDLight_CROWN.get())));
        assertTrue(GLCuriosFinder.hasVoidLightCrown(wearer));
        // One roll of the end city treasure table must include VOID_TEMPLATE; the rolled items are
        // the failure message.
        List<ItemStack> loot = TestGame.server().getLootTable(new ResourceLocation("minecraft", "chests/end_city_treasure"))
                .getRandomItems(new LootContext.Builder(TestGame.level()).create());
        assertTrue(loot.stream().anyMatch(s -> s.m_41720_() == ModItems.VOID_TEMPLATE.get()), loot.toString());

        // List equality fixes both the set and the order of the server's levels.
        assertEquals(List.of(Level.OVERWORLD, Level.NETHER, Level.f_46430_),
                TestGame.server().m_129785_().stream().map(Level::m_46472_).toList());
        // 40 ticks is two seconds at TestGame's rate; afterwards the shared player must still read
        // 20.0F and pass m_20096_.
        TestGame.tick(40);
        assertEquals(20.0F, TestGame.player().m_21223_());
        assertTrue(TestGame.player().m_20096_());
    }
}

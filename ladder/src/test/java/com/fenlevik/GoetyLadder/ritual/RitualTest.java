/*
 * Runs two dark altar rituals on the test server by driving the altar block entity directly. use
 * with the caster's held item tries to start a ritual, checkRequirement tests where the altar
 * stands and what surrounds it, and finish ticks the altar until the ritual ends. Helpers place
 * rows of blocks around the altar, lay ingredients as item entities beside it, and read the key of
 * the caster's last message, which is how the altar says why it refused. Each test removes the
 * blocks and items it made from the shared level.
 */
package com.fenlevik.GoetyLadder.ritual;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.blocks.ModBlocks;
import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.research.ResearchList;
import com.Polarice3.Goety.utils.SEHelper;
import com.fenlevik.GoetyLadder.TestGame;
import com.fenlevik.GoetyLadder.common.items.ModItems;
import com.fenlevik.GoetyLadder.common.research.Research_GL;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class RitualTest {

    /** Places count blocks in rows of 8 at height dy from the altar, starting at row z; returns where. */
    private static List<BlockPos> place(Level level, BlockPos altar, Block block, int count, int dy, int z) {
        List<BlockPos> placed = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // i % 8 - 4 spans x offsets -4 to 3 and i / 8 starts a new row every 8 blocks: count
            // 16 from z -3 fills rows -3 and -2.
            BlockPos pos = altar.m_7918_(i % 8 - 4, dy, z + i / 8);
            level.m_46597_(pos, block.m_49966_());
            placed.add(pos);
        }
        return placed;
    }

    private static String lastMessageKey(ServerPlayer player) {
        // Reads only the newest message and casts its text to MutableComponent, so another
        // component type throws ClassCastException.
        return ((MutableComponent) player.messages.get(player.messages.size() - 1).text()).getKey();
    }

    /** Lays the stack as an item next to the altar. */
    private static ItemEntity lay(Level level, BlockPos altar, ItemStack stack) {
        // Placed 2.5 blocks along x and centred on z, beside the altar where the ritual looks for
        // ingredients.
        ItemEntity item = new ItemEntity(level, altar.m_123341_() + 2.5D, altar.m_123342_(), altar.m_123343_() + 0.5D, stack);
        level.m_7967_(item);
        return item;
    }

    /** Ticks the altar until its ritual is over. */
    private static void finish(DarkAltarBlockEntity tile) {
        // Capped at 200 ticks, so a ritual that never ends fails the assertion below instead of
        // looping forever.
        for (int i = 0; i < 200 && tile.isRitualRunning(); i++) {
            tile.tick();
        }
        assertFalse(tile.isRitualRunning());
    }

    /** The ill recipe at a dark altar: an ominous orb used on it, its ingredient by; refused without its blocks, done with them. */
    @Test
    void illRecipeNeedsItsIngredientFencesDarkOakAndAwakenedEmerald() {
        ServerLevel level = TestGame.level();
        // The mod's research must be the same instance Goety's research list holds under
        // void_living.
        assertSame(Research_GL.VOID_LIVING, ResearchList.RESEARCH_LIST.get("void_living"));
        ServerPlayer caster = new ServerPlayer(TestGame.server(), level, "IllRitualist");
        caster.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(com.Polarice3.Goety.common.items.ModItems.OMINOUS_ORB.get()));
        BlockPos altar = new BlockPos(1000, 5, -1000);
        DarkAltarBlockEntity tile = new DarkAltarBlockEntity(level, altar);

        // PASS while nothing is laid out: the held orb alone matches no recipe.
        assertEquals(InteractionResult.PASS, tile.use(caster, InteractionHand.MAIN_HAND));
        ItemEntity emerald = lay(level, altar,
                new ItemStack(com.Polarice3.Goety.common.items.ModItems.AWAKENED_EMERALD_BLOCK.get()));
        // With the ingredient down the recipe is matched, but the altar refuses with FAIL and
        // noBlocks because no structure blocks stand yet.
        assertEquals(InteractionResult.FAIL, tile.use(caster, InteractionHand.MAIN_HAND));
        assertEquals("info.goety_ladder.ritual.structure.noBlocks", lastMessageKey(caster));
        // 8 blocks on one row at altar height from z 3, then 16 one block below in rows z -3 and
        // -2.
        List<BlockPos> placed = place(level, altar, Blocks.f_50132_, 8, 0, 3);
        placed.addAll(place(level, altar, Blocks.f_50043_, 16, -1, -3));
        assertEquals(InteractionResult.FAIL, tile.use(caster, InteractionHand.MAIN_HAND));
        // Still FAIL; the message's first argument names the awakened emerald block, so the check
        // reports which block is short.
        Object missing = ((MutableComponent) caster.messages.get(caster.messages.size() - 1).text()).getArgs()[0];
        assertEquals(ModBlocks.AWAKENED_EMERALD_BLOCK.get().m_7705_(), ((MutableComponent) missing).getKey());

        // Four emerald blocks two above the altar complete the structure.
        placed.addAll(place(level, altar, ModBlocks.AWAKENED_EMERALD_BLOCK.get(), 4, 2, 0));
        // CONSUME takes the orb from the hand and empties the ingredient stack; the altar holds
        // the orb until finish turns it into the focus.
        assertEquals(InteractionResult.CONSUME, tile.use(caster, InteractionHand.MAIN_HAND));
        assertTrue(caster.m_21120_(InteractionHand.MAIN_HAND).m_41619_());
        assertTrue(emerald.m_32055_().m_41619_());
        assertSame(com.Polarice3.Goety.common.items.ModItems.OMINOUS_ORB.get(), tile.getItem().m_41720_());
        finish(tile);
        assertSame(ModItems.ROUNDTEEEH_SPELL_FOCUS.get(), tile.getItem().m_41720_());
        placed.forEach(level::removeBlock);
        emerald.m_146870_();
    }

    /** The void recipe: only in the start's End, below height 10, with its research, ingredients and four kinds of blocks. */
    @Test
    void voidRecipeNeedsTheEndDepthResearchAndItsBlocks() {
        ServerPlayer caster = new ServerPlayer(TestGame.server(), TestGame.level(), "VoidRitualist");
        DarkAltarBlockEntity overworld = new DarkAltarBlockEntity(TestGame.level(), new BlockPos(1000, 5, -1000));
        // In the overworld the void recipe is refused with the End message.
        assertFalse(overworld.checkRequirement("void", caster));
        assertEquals("info.goety.ritual.structure.end", lastMessageKey(caster));

        ServerLevel end = TestGame.server().getLevel(Level.f_46430_);
        // In the End at height 10 it is refused as too high, so height 10 itself fails.
        assertFalse(new DarkAltarBlockEntity(end, new BlockPos(0, 10, 0)).checkRequirement("void", caster));
        assertEquals("info.goety_ladder.ritual.structure.ErrorHigh", lastMessageKey(caster));

        BlockPos altar = new BlockPos(0, 5, 0);
        DarkAltarBlockEntity tile = new DarkAltarBlockEntity(end, altar);
        // 32 void blocks one below in four rows from z -4, then 8 each of void obsidian and void
        // barrels at altar height on rows z 5 and -5.
        List<BlockPos> placed = place(end, altar, ModBlocks.VOID_BLOCK.get(), 32, -1, -4);
        placed.addAll(place(end, altar, com.fenlevik.GoetyLadder.common.block.ModBlocks.VOIDOBSIDIAN_BLOCK.get(), 8, 0, 5));
        placed.addAll(place(end, altar, ModBlocks.VOID_BARREL.get(), 8, 0, -5));
        // Three kinds are not enough; the fourth, 32 blocks a further level down, completes the
        // structure.
        assertFalse(tile.checkRequirement("void", caster));
        placed.addAll(place(end, altar, Blocks.f_50492_, 32, -2, -4));

        caster.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.VOID_CORE.get()));
        List<ItemEntity> laid = List.of(lay(end, altar, new ItemStack(ModItems.VOID_ESSENCE.get())),
                lay(end, altar, new ItemStack(ModItems.VOID_DUST.get())));
        // PASS even with the core held and essence and dust laid down, because the caster lacks
        // the research.
        assertEquals(InteractionResult.PASS, tile.use(caster, InteractionHand.MAIN_HAND));
        SEHelper.addResearch(caster, Research_GL.VOID_LIVING);
        // The particle count is saved so the single extra entry after the ritual can be checked.
        int particles = end.particles.size();
        assertEquals(InteractionResult.CONSUME, tile.use(caster, InteractionHand.MAIN_HAND));
        assertTrue(laid.stream().allMatch(e -> e.m_32055_().m_41619_()));
        finish(tile);
        assertSame(ModItems.VOIDLIVING_CORE.get(), tile.getItem().m_41720_());
        // The finished ritual leaves exactly one more entry in the End's particle list.
        assertEquals(particles + 1, end.particles.size());
        placed.forEach(end::removeBlock);
        laid.forEach(ItemEntity::m_146870_);
    }
}

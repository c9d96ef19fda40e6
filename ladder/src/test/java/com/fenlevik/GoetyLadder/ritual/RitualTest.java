package com.fenlevik.GoetyLadder.ritual;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.blocks.ModBlocks;
import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.research.ResearchList;
import com.fenlevik.GoetyLadder.TestGame;
import com.fenlevik.GoetyLadder.common.research.Research_GL;
import com.fenlevik.GoetyLadder.common.ritual.ModRitualFactory_GL;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class RitualTest {

    /** Places count blocks in rows of 8 at height dy from the altar, starting at row z; returns where. */
    private static List<BlockPos> place(Level level, BlockPos altar, Block block, int count, int dy, int z) {
        List<BlockPos> placed = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            BlockPos pos = altar.m_7918_(i % 8 - 4, dy, z + i / 8);
            level.m_46597_(pos, block.m_49966_());
            placed.add(pos);
        }
        return placed;
    }

    private static String lastMessageKey(ServerPlayer player) {
        return ((MutableComponent) player.messages.get(player.messages.size() - 1).text()).getKey();
    }

    /** A craft_gl ritual of the ill type at a dark altar: refused without its blocks, done with them. */
    @Test
    void illRitualNeedsFencesDarkOakAndAwakenedEmerald() {
        ServerLevel level = TestGame.level();
        ItemStack result = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("goety_ladder", "void_metal")));
        assertSame(Research_GL.VOID_LIVING, ResearchList.RESEARCH_LIST.get("void_living"));
        ServerPlayer caster = new ServerPlayer(TestGame.server(), level, "IllRitualist");
        BlockPos altar = new BlockPos(1000, 5, -1000);
        DarkAltarBlockEntity tile = new DarkAltarBlockEntity(level, altar);

        assertFalse(tile.startRitual(ModRitualFactory_GL.CRAFT_RITUAL.get().create(), "ill", caster, ItemStack.f_41583_, result, 0));
        assertEquals("info.goety_ladder.ritual.structure.noBlocks", lastMessageKey(caster));
        List<BlockPos> placed = place(level, altar, Blocks.f_50132_, 8, 0, 3);
        placed.addAll(place(level, altar, Blocks.f_50043_, 16, -1, -3));
        assertFalse(tile.startRitual(ModRitualFactory_GL.CRAFT_RITUAL.get().create(), "ill", caster, ItemStack.f_41583_, result, 0));
        Object missing = ((MutableComponent) caster.messages.get(caster.messages.size() - 1).text()).getArgs()[0];
        assertEquals(ModBlocks.AWAKENED_EMERALD_BLOCK.get().m_7705_(), ((MutableComponent) missing).getKey());

        placed.addAll(place(level, altar, ModBlocks.AWAKENED_EMERALD_BLOCK.get(), 4, 2, 0));
        assertTrue(tile.startRitual(ModRitualFactory_GL.CRAFT_RITUAL.get().create(), "ill", caster, ItemStack.f_41583_, result, 0));
        assertSame(result.m_41720_(), tile.getItem().m_41720_());
        placed.forEach(level::removeBlock);
    }

    /** The void type: only in the End, only below height 10, and only with its four kinds of blocks. */
    @Test
    void voidRitualNeedsTheEndDepthAndItsBlocks() {
        ItemStack result = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("goety_ladder", "void_metal")));
        ServerPlayer caster = new ServerPlayer(TestGame.server(), TestGame.level(), "VoidRitualist");
        DarkAltarBlockEntity overworld = new DarkAltarBlockEntity(TestGame.level(), new BlockPos(1000, 5, -1000));
        assertFalse(overworld.checkRequirement("void", caster));
        assertEquals("info.goety.ritual.structure.end", lastMessageKey(caster));

        ServerLevel end = new ServerLevel(null, Level.f_46430_);
        assertFalse(new DarkAltarBlockEntity(end, new BlockPos(0, 10, 0)).checkRequirement("void", caster));
        assertEquals("info.goety_ladder.ritual.structure.ErrorHigh", lastMessageKey(caster));

        BlockPos altar = new BlockPos(0, 5, 0);
        DarkAltarBlockEntity tile = new DarkAltarBlockEntity(end, altar);
        place(end, altar, ModBlocks.VOID_BLOCK.get(), 32, -1, -4);
        place(end, altar, com.fenlevik.GoetyLadder.common.block.ModBlocks.VOIDOBSIDIAN_BLOCK.get(), 8, 0, 5);
        place(end, altar, ModBlocks.VOID_BARREL.get(), 8, 0, -5);
        assertFalse(tile.checkRequirement("void", caster));
        place(end, altar, Blocks.f_50492_, 32, -2, -4);
        assertTrue(tile.startRitual(ModRitualFactory_GL.CRAFT_RITUAL.get().create(), "void", caster, ItemStack.f_41583_, result, 0));
        assertSame(result.m_41720_(), tile.getItem().m_41720_());
        assertEquals(1, end.particles.size());
    }
}

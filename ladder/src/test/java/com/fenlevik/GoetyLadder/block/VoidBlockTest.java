package com.fenlevik.GoetyLadder.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenlevik.GoetyLadder.TestGame;
import com.fenlevik.GoetyLadder.common.block.ModBlocks;
import com.fenlevik.GoetyLadder.common.items.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class VoidBlockTest {
    @Test
    void voidObsidianSparksOnDisplayTicksAndBothBlocksAreToughBlocksOfTheirItems() {
        TestGame.game();
        Block obsidian = ModBlocks.VOIDOBSIDIAN_BLOCK.get();
        Block metal = ModBlocks.VOID_METAL_BLOCK.get();
        assertSame(obsidian, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("goety_ladder", "voidobsidian_block")));
        assertSame(ModItems.VOIDOBSIDIAN_BLOCK_ITEM.get(), obsidian.m_5456_());
        assertSame(ModItems.VOID_METAL_BLOCK_ITEM.get(), metal.m_5456_());
        assertEquals(35.0F, obsidian.m_49966_().getDestroySpeed());
        assertEquals(20.0F, metal.m_49966_().getDestroySpeed());
        assertEquals(1200.0F, metal.properties().getExplosionResistance());
        assertTrue(obsidian.m_49966_().requiresCorrectToolForDrops());
        assertEquals(2, metal.m_49966_().getLightEmission());

        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.level;
        BlockPos at = mc.f_91074_.m_20183_();
        BlockPos obsidianAt = at.m_7918_(3, 0, 3);
        BlockPos metalAt = at.m_7918_(-3, 0, -3);
        level.setBlock(obsidianAt, obsidian.m_49966_());
        level.setBlock(metalAt, metal.m_49966_());
        int before = level.particles.size();
        for (int i = 0; i < 20; i++) {
            mc.tick();
        }
        List<Level.SpawnedParticle> sparks = level.particles.subList(before, level.particles.size());
        assertTrue(sparks.size() >= 3, sparks.toString());
        assertTrue(sparks.stream().allMatch(p -> p.options() == ParticleTypes.f_123760_
                && BlockPos.m_274561_(p.x(), p.y(), p.z()).equals(obsidianAt)), sparks.toString());
        level.removeBlock(obsidianAt);
        level.removeBlock(metalAt);
    }
}

/*
 * Places and mines the two void blocks to check their drops, then reads their block properties and
 * client display sparks. placeAndMine does the work for the drop tests. It places one block on the
 * arena floor, checks that a second placement there fails, breaks the block with the given tool
 * and returns how many drops appeared. It discards those drops so the next call starts from none.
 * MetalConfig.VoidMetalMiningLevel is changed mid-test and restored in finally.
 */
package com.fenlevik.GoetyLadder.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenlevik.GoetyLadder.Arena;
import com.fenlevik.GoetyLadder.TestGame;
import com.fenlevik.GoetyLadder.common.block.ModBlocks;
import com.fenlevik.GoetyLadder.common.items.ModItems;
import com.fenlevik.GoetyLadder.config.MetalConfig;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class VoidBlockTest {
    /**
     * Made per test with its own arguments; the property test uses only TestGame, so clear checks
     * for null.
     */
    private Arena arena;

    @AfterEach
    void clear() {
        if (arena != null) {
            arena.clear();
        }
    }

    /** The player places the item's block on the floor's top face and breaks it with the tool in hand; what it dropped. */
    private int placeAndMine(ServerPlayer player, Item blockItem, ItemStack tool) {
        // The floor block sits at y -1, two blocks along x from the arena point; the new block
        // goes on its up face, at y 0.
        BlockPos floor = BlockPos.m_274561_(arena.x + 2, -1, arena.z);
        BlockPos at = floor.m_7494_();
        // The stack holds two items, so one is left after the placement. The second click on the
        // same face must fail and leave the count at 1.
        ItemStack stack = new ItemStack(blockItem, 2);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        UseOnContext click = new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82539_(floor), Direction.UP, floor, false));
        assertEquals(InteractionResult.CONSUME, blockItem.useOn(click));
        assertSame(((BlockItem) blockItem).getBlock(), arena.level.m_8055_(at).m_60734_());
        assertEquals(InteractionResult.FAIL, blockItem.useOn(click));
        assertEquals(1, stack.getCount());

        player.m_21008_(InteractionHand.MAIN_HAND, tool);
        assertTrue(player.gameMode.destroyBlock(at));
        assertTrue(arena.level.m_46859_(at));
        // Every item entity in the arena counts, and each must be a single item of the placed
        // block.
        List<ItemEntity> drops = arena.entities(ItemEntity.class).toList();
        drops.forEach(ItemEntity::m_146870_);
        assertTrue(drops.stream().allMatch(d -> d.m_32055_().m_150930_(blockItem) && d.m_32055_().getCount() == 1), drops.toString());
        return drops.size();
    }

    @Test
    void bothBlocksPlacedFromTheirItemsDropThemselvesMinedWithTheVoidPickaxe() {
        arena = new Arena(1800, 0);
        ServerPlayer player = arena.player("Miner", 0, 0);
        for (Item item : List.of(ModItems.VOIDOBSIDIAN_BLOCK_ITEM.get(), ModItems.VOID_METAL_BLOCK_ITEM.get())) {
            assertEquals(1, placeAndMine(player, item, new ItemStack(ModItems.VOID_METAL_PICKAXE.get())));
        }
    }

    /** Both need a pickaxe of diamond level (3) or more: a hand, an axe or a lower pickaxe gets nothing. */
    @Test
    void withoutAPickaxeOfDiamondLevelTheBlocksDropNothing() {
        arena = new Arena(1800, 100);
        ServerPlayer player = arena.player("WrongTool", 0, 0);
        // The configured level is saved, lowered to 2 and raised to 3 for each block, then put
        // back per block and again in finally if an assertion throws.
        int miningLevel = MetalConfig.VoidMetalMiningLevel.get();
        try {
            for (Item item : List.of(ModItems.VOIDOBSIDIAN_BLOCK_ITEM.get(), ModItems.VOID_METAL_BLOCK_ITEM.get())) {
                // With f_41583_ in hand, with the axe, and with the pickaxe while the level is 2,
                // nothing drops; at level 3 the same pickaxe gets one.
                assertEquals(0, placeAndMine(player, item, ItemStack.f_41583_));
                assertEquals(0, placeAndMine(player, item, new ItemStack(ModItems.VOID_METAL_AXE.get())));
                MetalConfig.VoidMetalMiningLevel.set(2);
                assertEquals(0, placeAndMine(player, item, new ItemStack(ModItems.VOID_METAL_PICKAXE.get())));
                MetalConfig.VoidMetalMiningLevel.set(3);
                assertEquals(1, placeAndMine(player, item, new ItemStack(ModItems.VOID_METAL_PICKAXE.get())));
                MetalConfig.VoidMetalMiningLevel.set(miningLevel);
            }
        } finally {
            MetalConfig.VoidMetalMiningLevel.set(miningLevel);
        }
    }
    @Test
    void voidObsidianSparksOnDisplayTicksAndBothBlocksAreToughBlocksOfTheirItems() {
        TestGame.game();
        Block obsidian = ModBlocks.VOIDOBSIDIAN_BLOCK.get();
        Block metal = ModBlocks.VOID_METAL_BLOCK.get();
        assertSame(obsidian, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("goety_ladder", "voidobsidian_block")));
        assertSame(ModItems.VOIDOBSIDIAN_BLOCK_ITEM.get(), obsidian.m_5456_());
        assertSame(ModItems.VOID_METAL_BLOCK_ITEM.get(), metal.m_5456_());
        // Destroy speeds of 35 and 20, explosion resistance of 1200 and light emission of 2 are
        // fixed values of these blocks.
        assertEquals(35.0F, obsidian.m_49966_().getDestroySpeed());
        assertEquals(20.0F, metal.m_49966_().getDestroySpeed());
        assertEquals(1200.0F, metal.properties().getExplosionResistance());
        assertTrue(obsidian.m_49966_().requiresCorrectToolForDrops());
        assertEquals(2, metal.m_49966_().getLightEmission());

        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.level;
        BlockPos at = mc.f_91074_.m_20183_();
        // The blocks go three blocks diagonally on either side of the client player, so a spark's
        // block position tells which block made it.
        BlockPos obsidianAt = at.m_7918_(3, 0, 3);
        BlockPos metalAt = at.m_7918_(-3, 0, -3);
        level.setBlock(obsidianAt, obsidian.m_49966_());
        level.setBlock(metalAt, metal.m_49966_());
        // Particles already in the list are skipped; 20 client ticks must add at least three.
        int before = level.particles.size();
        for (int i = 0; i < 20; i++) {
            mc.tick();
        }
        List<Level.SpawnedParticle> sparks = level.particles.subList(before, level.particles.size());
        assertTrue(sparks.size() >= 3, sparks.toString());
        // Every new particle must be f_123760_ at the obsidian's block, so the metal block made
        // none.
        assertTrue(sparks.stream().allMatch(p -> p.options() == ParticleTypes.f_123760_
                && BlockPos.m_274561_(p.x(), p.y(), p.z()).equals(obsidianAt)), sparks.toString());
        // Both blocks are taken out of the client level again.
        level.removeBlock(obsidianAt);
        level.removeBlock(metalAt);
    }
}

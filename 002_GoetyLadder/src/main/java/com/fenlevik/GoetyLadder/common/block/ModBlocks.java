/*
 * Sets up the deferred block register under the goety_ladder namespace, with a single entry that
 * VoidObsidianBlock's constructor builds.
 */
package com.fenlevik.GoetyLadder.common.block;

import com.fenlevik.GoetyLadder.common.block.void_block.VoidObsidianBlock;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    /**
     * Entries are created only once this register is attached to a mod event bus and the block
     * registry event fires. Until then, VOIDOBSIDIAN_BLOCK holds no block.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "goety_ladder");

    public static final RegistryObject<Block> VOIDOBSIDIAN_BLOCK = BLOCKS.register("voidobsidian_block", VoidObsidianBlock::new);
}

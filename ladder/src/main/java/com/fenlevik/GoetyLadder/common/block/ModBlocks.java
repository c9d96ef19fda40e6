/*
 * Collects the mod's block types in one deferred register under the namespace goety_ladder, with
 * each entry built by its block class's no-argument constructor.
 */
package com.fenlevik.GoetyLadder.common.block;

import com.fenlevik.GoetyLadder.common.block.void_block.VoidMetalBlock;
import com.fenlevik.GoetyLadder.common.block.void_block.VoidObsidianBlock;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "goety_ladder");

    /**
     * Each name becomes the path of the registry id, so this entry is registered as
     * goety_ladder:voidobsidian_block.
     */
    public static final RegistryObject<Block> VOIDOBSIDIAN_BLOCK = BLOCKS.register("voidobsidian_block",
            VoidObsidianBlock::new);

    public static final RegistryObject<Block> VOID_METAL_BLOCK = BLOCKS.register("void_metal_block",
            VoidMetalBlock::new);
}

/*
 * Defines a block type whose properties are all fixed in its no-argument constructor, so ModBlocks
 * can register it through VoidMetalBlock::new.
 */
package com.fenlevik.GoetyLadder.common.block.void_block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public class VoidMetalBlock extends Block {
    public VoidMetalBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283816_)
                .m_60999_()
                .m_60913_(20.0f, 1200.0f)
                .m_60953_(state -> 2));
    }
}

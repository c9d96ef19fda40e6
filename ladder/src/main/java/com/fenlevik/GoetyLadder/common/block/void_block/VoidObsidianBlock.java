/*
 * Defines a block whose properties are fixed in its constructor. Each time its m_214162_ hook
 * runs, the block may emit one particle at a random point tied to its position.
 */
package com.fenlevik.GoetyLadder.common.block.void_block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

import org.jetbrains.annotations.NotNull;

public class VoidObsidianBlock extends Block {
    public VoidObsidianBlock()
    {
        // Every instance built by ModBlocks uses this one chain of properties, with 35.0F and
        // 1200.0F passed to m_60913_.
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283816_)
                .m_60999_()
                .m_60913_(35.0F, 1200.0F));
    }

    @Override
    public void m_214162_(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos, RandomSource random) {
        // Only a draw of 0 from m_188503_(2) spawns a particle, so roughly half the calls show
        // nothing.
        if (random.m_188503_(2) == 0) {
            // Each coordinate is the block's integer corner plus its own m_188500_ draw, so the
            // three axes vary independently.
            double x = pos.m_123341_() + random.m_188500_();
            double y = pos.m_123342_() + random.m_188500_();
            double z = pos.m_123343_() + random.m_188500_();
            // The particle is given zero motion on all three axes.
            level.m_7106_(ParticleTypes.f_123760_, x, y, z, 0, 0, 0);
        }
    }
}

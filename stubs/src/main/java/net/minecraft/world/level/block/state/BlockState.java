// Stand-in for Minecraft's BlockState: a block in the world (one state per block here, no properties).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    /** getBlock() */
    public Block m_60734_() {
        return block;
    }

    /** is(block) */
    public boolean m_60713_(Block other) {
        return block == other;
    }

    /** is(tag): whether the block is in the tag. */
    public boolean is(TagKey<Block> tag) {
        return block.isIn(tag);
    }

    /** isAir() */
    public boolean m_60795_() {
        return block.properties().isAir;
    }

    /** canBeReplaced(): air, fluids, fire and the like. */
    public boolean m_247087_() {
        return block.properties().replaceable;
    }

    /** blocksMotion(): a solid block that stops movement. */
    public boolean m_280296_() {
        return block.properties().hasCollision && !block.properties().isAir;
    }

    /** isFaceSturdy(level, pos, face): every collidable block here is a full cube. */
    public boolean m_60783_(Level level, BlockPos pos, Direction face) {
        return m_280296_();
    }

    public FluidState getFluidState() {
        ResourceLocation fluid = block.properties().fluid;
        return fluid == null ? FluidState.EMPTY : new FluidState(fluid, true);
    }

    public int getLightEmission() {
        return block.properties().lightEmission.applyAsInt(this);
    }

    public float getDestroySpeed() {
        return block.properties().destroyTime;
    }

    public boolean requiresCorrectToolForDrops() {
        return block.properties().requiresCorrectToolForDrops;
    }

    @Override
    public String toString() {
        return "Block{" + block + "}";
    }
}

// Stand-in for Goety's RitualChecker: counts the blocks around an altar that match a predicate.
package com.Polarice3.Goety.common.ritual;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class RitualChecker {
    private final Level level;
    private final BlockPos centre;
    private final Predicate<BlockState> basePredicate;
    private final int range;
    private final int yOffset;

    /** Scans the cube of the given range around centre, moved up by yOffset. */
    public RitualChecker(Level level, BlockPos centre, Predicate<BlockState> basePredicate, int range, int yOffset) {
        this.level = level;
        this.centre = centre;
        this.basePredicate = basePredicate;
        this.range = range;
        this.yOffset = yOffset;
    }

    /** How many blocks in the area pass both the base predicate and this one. */
    public int countBlocks(Predicate<BlockState> predicate) {
        int count = 0;
        int cx = centre.m_123341_();
        int cy = centre.m_123342_() + yOffset;
        int cz = centre.m_123343_();
        for (int x = cx - range; x <= cx + range; ++x) {
            for (int y = cy - range; y <= cy + range; ++y) {
                for (int z = cz - range; z <= cz + range; ++z) {
                    BlockState state = level.m_8055_(new BlockPos(x, y, z));
                    if (basePredicate.test(state) && predicate.test(state)) {
                        ++count;
                    }
                }
            }
        }
        return count;
    }

    public boolean hasBlocks(Predicate<BlockState> predicate, int count) {
        return this.countBlocks(predicate) >= count;
    }
}

// Stand-in for Goety's BlockFinder: finds a free spot to summon on and the ground below a mob.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class BlockFinder {
    private static final int DEFAULT_RADIUS = 4;
    private static final int TRIES = 16;

    public static BlockPos SummonRadius(BlockPos pos, Entity entity, Level level) {
        return findSummonPos(pos, level, DEFAULT_RADIUS);
    }

    public static BlockPos SummonRadius(BlockPos pos, Owned summon, ServerLevel level, int radius) {
        return findSummonPos(pos, level, radius);
    }

    /**
     * A random spot within radius (x/z) and two blocks (y) of pos that has air for feet and head
     * and something solid below; pos itself when no such spot is found.
     */
    private static BlockPos findSummonPos(BlockPos pos, Level level, int radius) {
        RandomSource random = level.f_46441_;
        int r = Math.max(0, radius);
        for (int i = 0; i < TRIES; i++) {
            int x = pos.m_123341_() + random.m_188503_(2 * r + 1) - r;
            int z = pos.m_123343_() + random.m_188503_(2 * r + 1) - r;
            for (int dy = 2; dy >= -2; dy--) {
                BlockPos candidate = new BlockPos(x, pos.m_123342_() + dy, z);
                if (canStandAt(level, candidate)) {
                    return candidate;
                }
            }
        }
        return pos;
    }

    private static boolean canStandAt(Level level, BlockPos pos) {
        return level.m_8055_(pos).m_60795_() && level.m_8055_(pos.m_7494_()).m_60795_()
                && !level.m_8055_(pos.m_7495_()).m_60795_();
    }

    /** The height of the first solid block top at or below the mob's feet; its own y if none. */
    public static double moveDownToGround(LivingEntity entity) {
        return groundBelow(entity);
    }

    static double groundBelow(Entity entity) {
        Level level = entity.m_9236_();
        BlockPos start = entity.m_20183_();
        int minY = level.m_141937_();
        for (int y = start.m_123342_(); y >= minY; y--) {
            BlockPos below = new BlockPos(start.m_123341_(), y - 1, start.m_123343_());
            if (!level.m_8055_(below).m_60795_()) {
                return y;
            }
        }
        return entity.m_20186_();
    }
}

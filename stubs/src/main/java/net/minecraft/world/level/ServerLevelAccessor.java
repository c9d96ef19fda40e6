// Stand-in for Minecraft's ServerLevelAccessor: a server-side level view (what spawning code is given).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;

public interface ServerLevelAccessor {
    ServerLevel getLevel();

    /** getCurrentDifficultyAt(pos) */
    DifficultyInstance m_6436_(BlockPos pos);
}

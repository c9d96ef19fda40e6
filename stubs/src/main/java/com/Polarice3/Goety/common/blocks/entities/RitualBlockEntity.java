// Stand-in for Goety's RitualBlockEntity: the block entity at a ritual site; it asks a ritual type for its requirement.
package com.Polarice3.Goety.common.blocks.entities;

import com.Polarice3.Goety.api.ritual.IRitualType;
import com.Polarice3.Goety.api.ritual.RitualType;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class RitualBlockEntity {
    protected final Level level;
    protected final BlockPos worldPosition;

    public RitualBlockEntity(Level level, BlockPos pos) {
        this.level = level;
        this.worldPosition = pos;
    }

    public Level getLevel() {
        return this.level;
    }

    public BlockPos getBlockPos() {
        return this.worldPosition;
    }

    /** True when a ritual type of that name exists and its requirement holds here. */
    public boolean checkRequirement(String craftType, @Nullable Player player) {
        IRitualType type = RitualType.getRitualType(craftType);
        return type != null && type.getRequirement(this, player, this.worldPosition, this.level);
    }
}

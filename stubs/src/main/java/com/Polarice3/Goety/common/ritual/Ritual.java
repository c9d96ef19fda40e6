// Stand-in for Goety's Ritual: what a dark altar runs; the altar's ritual type must allow it first.
package com.Polarice3.Goety.common.ritual;

import com.Polarice3.Goety.api.ritual.IRitualType;
import com.Polarice3.Goety.api.ritual.RitualType;
import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.blocks.entities.RitualBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Ritual {
    /** Blocks around the altar searched for structure blocks and entities. */
    public static final int RANGE = 8;

    /** Whether the ritual type of that name exists and its requirement holds at the altar. */
    public boolean isValid(String craftType, Level level, BlockPos pos, RitualBlockEntity tileEntity, @Nullable Player player) {
        IRitualType type = RitualType.getRitualType(craftType);
        return type != null && type.getRequirement(tileEntity, player, pos, level);
    }

    /** Run once when the altar starts this ritual. */
    public void start(Level level, BlockPos pos, DarkAltarBlockEntity tileEntity, @Nullable Player player, ItemStack activationItem) {
    }

    /** Run once when the ritual completes. */
    public abstract void finish(Level level, BlockPos pos, DarkAltarBlockEntity tileEntity, @Nullable Player player, ItemStack activationItem, ItemStack result);
}

// Stand-in for Goety's IRitualType: a kind of ritual with its own place requirement and completion effect.
package com.Polarice3.Goety.api.ritual;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.blocks.entities.RitualBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface IRitualType {

    String getName();

    /** The item that shows this ritual type in recipe viewers. */
    ItemStack getJeiIcon();

    /** Whether the altar's surroundings allow this ritual; the player, if any, is told what is missing. */
    boolean getRequirement(RitualBlockEntity pTileEntity, @Nullable Player pPlayer, BlockPos pPos, Level pLevel);

    /** Run when a ritual of this type completes at the altar. */
    default void onPerformRitual(Level world, BlockPos darkAltarPos, DarkAltarBlockEntity tileEntity, @Nullable Player castingPlayer, ItemStack activationItem) {
    }
}

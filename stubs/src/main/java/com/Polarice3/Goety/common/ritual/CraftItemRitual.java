// Stand-in for Goety's CraftItemRitual: a ritual that leaves its result item on the altar.
package com.Polarice3.Goety.common.ritual;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class CraftItemRitual extends Ritual {

    public CraftItemRitual() {
    }

    @Override
    public void finish(Level level, BlockPos pos, DarkAltarBlockEntity tileEntity, @Nullable Player player, ItemStack activationItem, ItemStack result) {
        tileEntity.setItem(result.m_41777_());
    }
}

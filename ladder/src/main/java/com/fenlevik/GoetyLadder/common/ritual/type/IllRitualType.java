/*
 * Ritual type named ill, with Goety's ominous orb as its JEI icon. Its requirement check is handed
 * entirely to RitualRequirements_GL.getStructures, keyed by getName, with no dimension or biome
 * test of its own.
 */
package com.fenlevik.GoetyLadder.common.ritual.type;

import com.Polarice3.Goety.api.ritual.IRitualType;
import com.Polarice3.Goety.common.blocks.entities.RitualBlockEntity;
import com.Polarice3.Goety.common.items.ModItems;
import com.fenlevik.GoetyLadder.common.ritual.RitualRequirements_GL;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * 邪恶仪式类型
 */
public class IllRitualType implements IRitualType {

    @Override
    public String getName() {
        return "ill";
    }

    @Override
    public ItemStack getJeiIcon() {
        return new ItemStack(ModItems.OMINOUS_ORB.get());
    }

    @Override
    public boolean getRequirement(RitualBlockEntity pTileEntity, Player pPlayer, BlockPos pPos, Level pLevel) {
        // Passing getName() ties this argument to the type's name, so renaming the type also
        // changes what getStructures receives.
        return RitualRequirements_GL.getStructures(getName(), pPlayer, pPos, pLevel);
    }

}

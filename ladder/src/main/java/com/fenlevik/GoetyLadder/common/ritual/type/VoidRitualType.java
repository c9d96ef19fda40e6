/*
 * Ritual type named void, shown in JEI with the mod's void obsidian block item. Its requirement
 * check first rejects altars outside the allowed dimension and biome, then passes the name key on
 * to RitualRequirements_GL.getStructures. onPerformRitual only adds a particle effect on the
 * server and returns nothing that affects the ritual.
 */
package com.fenlevik.GoetyLadder.common.ritual.type;

import com.Polarice3.Goety.api.ritual.IRitualType;
import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.blocks.entities.RitualBlockEntity;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.fenlevik.GoetyLadder.common.items.ModItems;
import com.fenlevik.GoetyLadder.common.ritual.RitualRequirements_GL;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 虚空仪式类型 - 需在末地维度或末地生物群系中进行，完成时在祭坛处生成紫色风粒子
 */
public class VoidRitualType implements IRitualType {

    @Override
    public String getName() {
        return "void";
    }

    @Override
    public ItemStack getJeiIcon() {
        return new ItemStack(ModItems.VOIDOBSIDIAN_BLOCK_ITEM.get());
    }

    @Override
    public boolean getRequirement(RitualBlockEntity pTileEntity, Player pPlayer, BlockPos pPos, Level pLevel) {
        // 测试是否位于末地维度或末地生物群系
        if (pLevel.m_46472_() != Level.f_46430_ &&
                !pLevel.m_204166_(pPos).m_203656_(BiomeTags.f_215818_)) {
            // pPlayer may be null, and then the check fails with no message shown to anyone.
            if (pPlayer != null) {
                pPlayer.m_5661_(
                    Component.m_237115_("info.goety.ritual.structure.end"),
                    true
                );
            }
            return false;
        }

        // The structure check runs only after the location test has passed, so a wrong location
        // never reaches it.
        return RitualRequirements_GL.getStructures(getName(), pPlayer, pPos, pLevel);
    }

    @Override
    public void onPerformRitual(Level world, BlockPos darkAltarPos, DarkAltarBlockEntity tileEntity, Player castingPlayer, ItemStack activationItem) {
        // Client-side levels skip the effect. The particle scale is 1.0 plus 0.5 times a random
        // value from the level's random source.
        if (world instanceof ServerLevel serverWorld) {
            ColorUtil voidColor = new ColorUtil(0x4b0082);
            ServerParticleUtil.windParticle(serverWorld, voidColor, 1.0F + (world.f_46441_.m_188501_() * 0.5F), 0.0F, -1, Vec3.m_82539_(darkAltarPos));
        }
    }

}

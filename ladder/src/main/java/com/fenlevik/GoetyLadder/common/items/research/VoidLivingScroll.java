/*
 * Research scroll that teaches Research_GL.VOID_LIVING, but only to a player who already holds
 * ResearchList.FORBIDDEN. When used on the server, it checks the player's research, adds the new
 * entry, fires the CriteriaTriggers f_10592_ trigger, shows the research message and uses up one
 * scroll. Its tooltip is passed through to ExtraScroll unchanged.
 */
package com.fenlevik.GoetyLadder.common.items.research;

import com.Polarice3.Goety.common.items.research.ExtraScroll;
import com.Polarice3.Goety.common.research.ResearchList;
import com.Polarice3.Goety.utils.SEHelper;
import com.fenlevik.GoetyLadder.common.research.Research_GL;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class VoidLivingScroll extends ExtraScroll {
    public VoidLivingScroll() {
        super(Research_GL.VOID_LIVING, ResearchList.FORBIDDEN);
    }

    public Component researchGet() {
        return Component.m_237115_("info.goety_ladder.research.void_living");
    }

    /**
     * Only a newly added research returns the m_19096_ holder with the reduced stack. A missing
     * prerequisite or already-known research shows a message, while a failed addResearch or a
     * client-side call shows none. All of these fall through to the m_19098_ holder with the stack
     * untouched.
     */
    @NotNull
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level worldIn, Player playerIn, @NotNull InteractionHand handIn) {
        ItemStack itemstack = playerIn.m_21120_(handIn);
        if (!worldIn.f_46443_){
            if (!SEHelper.hasResearch(playerIn, Research_GL.VOID_LIVING)){
                // The FORBIDDEN check comes after the check for known research, so a player who
                // already has VOID_LIVING gets the "already" message rather than the prerequisite
                // warning.
                if (SEHelper.hasResearch(playerIn, ResearchList.FORBIDDEN)){
                    if (SEHelper.addResearch(playerIn, Research_GL.VOID_LIVING)){
                        // The cast to ServerPlayer depends on being inside the branch where
                        // f_46443_ is false.
                        CriteriaTriggers.f_10592_.m_23682_((ServerPlayer) playerIn, itemstack);
                        playerIn.m_5661_(this.researchGet(), true);
                        itemstack.m_41774_(1);
                        return InteractionResultHolder.m_19096_(itemstack);
                    }
                } else {
                    playerIn.m_5661_(Component.m_237115_("info.goety_ladder.void_living.require_forbidden").m_130940_(ChatFormatting.RED), true);
                }
            } else {
                playerIn.m_5661_(Component.m_237115_("info.goety.research.already").m_130940_(ChatFormatting.DARK_PURPLE), true);
            }
        }

        return InteractionResultHolder.m_19098_(itemstack);
    }

    /**
     * Adds nothing of its own, so the tooltip is exactly ExtraScroll's.
     */
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level worldIn, @NotNull List<Component> tooltip, @NotNull TooltipFlag flagIn) {
        super.m_7373_(stack, worldIn, tooltip, flagIn);
    }
}

/*
 * Fire-resistant research scroll that grants Research_GL.VOID when used on the server, with no
 * prerequisite research. The tooltip adds a fixed Void description line. When given a level with
 * f_46443_ set, it also adds a line saying whether the local player, fetched through Goety.PROXY,
 * already knows the research.
 */
package com.fenlevik.GoetyLadder.common.items.research;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.common.items.research.ResearchScroll;
import com.Polarice3.Goety.utils.SEHelper;
import com.fenlevik.GoetyLadder.common.research.Research_GL;

import java.util.List;
import java.util.Objects;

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

public class VoidScroll extends ResearchScroll {

    public VoidScroll() {
        super(ResearchScroll.fireResistant(), Research_GL.VOID);
    }

    public Component researchGet(){
        return Component.m_237115_("info.goety_ladder.research.void");
    }

    /**
     * A player who already has VOID gets no message and the stack back unchanged. Only a failed
     * addResearch reaches the "already" message. That path still fires the CriteriaTriggers
     * f_10592_ trigger but does not use up the scroll.
     */
    @NotNull
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level worldIn, Player playerIn, @NotNull InteractionHand handIn) {
        ItemStack itemstack = playerIn.m_21120_(handIn);
        if (!worldIn.f_46443_){
            if (!SEHelper.hasResearch(playerIn, Research_GL.VOID)){
                // On success, one scroll is used up and the reduced stack is returned in the
                // m_19096_ holder. The ServerPlayer cast rests on the server-side check above.
                if (SEHelper.addResearch(playerIn, Research_GL.VOID)){
                    CriteriaTriggers.f_10592_.m_23682_((ServerPlayer) playerIn, itemstack);
                    playerIn.m_5661_(this.researchGet(), true);
                    itemstack.m_41774_(1);
                    return InteractionResultHolder.m_19096_(itemstack);
                } else {
                    CriteriaTriggers.f_10592_.m_23682_((ServerPlayer) playerIn, itemstack);
                    playerIn.m_5661_(Component.m_237115_("info.goety.research.already"), true);
                }
            }
        }

        return InteractionResultHolder.m_19098_(itemstack);
    }

    public void m_7373_(@NotNull ItemStack stack, @Nullable Level worldIn, @NotNull List<Component> tooltip, @NotNull TooltipFlag flagIn) {
        super.m_7373_(stack, worldIn, tooltip, flagIn);
        tooltip.add(Component.m_237115_("info.goety_ladder.items.void").m_130940_(ChatFormatting.DARK_PURPLE));
        // The learned-or-not line is skipped when the level is null or f_46443_ is false.
        // Objects.requireNonNull makes a missing proxy player throw instead of passing null to
        // SEHelper.
        if (worldIn != null && worldIn.f_46443_){
            if (SEHelper.hasResearch(Objects.requireNonNull(Goety.PROXY.getPlayer()), Research_GL.VOID)){
                tooltip.add(Component.m_237115_("info.goety.research.learned").m_130940_(ChatFormatting.BLUE));
            } else {
                tooltip.add(Component.m_237115_("info.goety.items.scroll").m_130940_(ChatFormatting.AQUA));
            }
        }
    }
}

// Stand-in for Goety's ExtraScroll: a research scroll that needs another research learned first.
package com.Polarice3.Goety.common.items.research;

import com.Polarice3.Goety.common.research.Research;
import com.Polarice3.Goety.utils.SEHelper;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ExtraScroll extends ResearchScroll {
    private final Research required;

    public ExtraScroll(Research research, Research required) {
        super(research);
        this.required = required;
    }

    public Research getRequired() {
        return this.required;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (!level.f_46443_ && !SEHelper.hasResearch(player, this.required)) {
            player.m_5661_(Component.m_237115_("info.goety.research.required"), true);
            return InteractionResultHolder.m_19098_(player.m_21120_(hand));
        }
        return super.m_7203_(level, player, hand);
    }
}

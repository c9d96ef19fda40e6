// Stand-in for Goety's ResearchScroll: reading it teaches the player its research and uses up the scroll.
package com.Polarice3.Goety.common.items.research;

import com.Polarice3.Goety.common.research.Research;
import com.Polarice3.Goety.utils.SEHelper;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

public class ResearchScroll extends Item {
    private final Research research;

    public ResearchScroll(Item.Properties properties, Research research) {
        super(properties);
        this.research = research;
    }

    public ResearchScroll(Research research) {
        this(scrollProperties(), research);
    }

    public static Item.Properties scrollProperties() {
        return new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON);
    }

    public static Item.Properties fireResistant() {
        return scrollProperties().m_41486_();
    }

    public Research getResearch() {
        return this.research;
    }

    /** The message shown when the research is learned. */
    public Component researchGet() {
        return Component.m_237115_("info.goety.research." + this.research.getId());
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            if (SEHelper.hasResearch(player, this.research)) {
                player.m_5661_(Component.m_237115_("info.goety.research.already"), true);
            } else if (SEHelper.addResearch(player, this.research)) {
                player.m_5661_(this.researchGet(), true);
                stack.m_41774_(1);
                return InteractionResultHolder.m_19096_(stack);
            }
        }
        return InteractionResultHolder.m_19098_(stack);
    }
}

package com.fenlevik.GoetyLadder.common.items.eat;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * A bottle that is drunk like a potion and leaves an empty glass bottle. Drinking it gives nothing
 * else.
 */
public class SoulBottle extends Item {
    private static final int DRINK_DURATION = 32;

    public SoulBottle() {
        super(new Properties().m_41487_(16));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return DRINK_DURATION;
    }

    /**
     * Uses up one bottle (none in creative) and hands back the empty glass bottle: as the result
     * when the stack is used up, otherwise into the player's inventory.
     */
    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) {
        if (user instanceof Player player && player.m_7500_()) {
            return stack;
        }
        stack.m_41774_(1);
        if (stack.m_41619_()) {
            return new ItemStack(Items.f_42590_);
        }
        if (user instanceof Player player) {
            player.m_150109_().m_36054_(new ItemStack(Items.f_42590_));
        }
        return stack;
    }
}

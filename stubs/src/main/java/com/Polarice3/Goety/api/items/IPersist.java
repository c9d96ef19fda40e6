// Stand-in for Goety's IPersist: items that stop one point short of breaking instead of being destroyed.
package com.Polarice3.Goety.api.items;

import net.minecraft.world.item.ItemStack;

public interface IPersist {
    /** Broken once the damage reaches one below the maximum. */
    default boolean isBroken(ItemStack stack) {
        return stack.m_41776_() > 0 && stack.m_41773_() >= stack.m_41776_() - 1;
    }

    default boolean isNotBroken(ItemStack stack) {
        return !isBroken(stack);
    }
}

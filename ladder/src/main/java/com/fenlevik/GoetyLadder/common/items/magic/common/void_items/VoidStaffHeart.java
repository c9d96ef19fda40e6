/*
 * Defines a plain item whose stacks hold at most one per slot.
 */
package com.fenlevik.GoetyLadder.common.items.magic.common.void_items;

import net.minecraft.world.item.Item;

public class VoidStaffHeart extends Item {
    public VoidStaffHeart() {
        super(new Properties()
                .m_41487_(1));
    }
}

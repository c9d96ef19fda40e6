/*
 * Defines a simple material item whose stacks hold up to 64.
 */
package com.fenlevik.GoetyLadder.common.items.magic.common.void_items;

import net.minecraft.world.item.Item;

/**
 * 虚空灰尘，虚空材料
 */
public class VoidDust extends Item {
    public VoidDust() {
        super(new Properties().m_41487_(64));
    }
}

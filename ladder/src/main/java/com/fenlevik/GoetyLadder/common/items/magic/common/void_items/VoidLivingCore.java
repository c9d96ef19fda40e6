/*
 * Defines a plain material item with no behaviour beyond a 64 stack limit.
 */
package com.fenlevik.GoetyLadder.common.items.magic.common.void_items;

import net.minecraft.world.item.Item;

/**
 * 虚空生源核心，虚空材料
 */
public class VoidLivingCore extends Item {
    public VoidLivingCore() {
        super(new Properties().m_41487_(64));
    }
}

/*
 * Defines a plain material item stacking up to 64 per slot.
 */
package com.fenlevik.GoetyLadder.common.items.magic.common.void_items;

import net.minecraft.world.item.Item;

/**
 * 虚空源晶，虚空材料
 */
public class VoidCore extends Item {
    public VoidCore() {
        super(new Properties().m_41487_(64));
    }
}

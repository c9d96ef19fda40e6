/*
 * Defines another plain material item with a stack limit of 64.
 */
package com.fenlevik.GoetyLadder.common.items.magic.common.void_items;

import net.minecraft.world.item.Item;

/**
 * 虚空织物，虚空材料
 */
public class VoidFabric extends Item {
    public VoidFabric() {
        super(new Properties().m_41487_(64));
    }
}

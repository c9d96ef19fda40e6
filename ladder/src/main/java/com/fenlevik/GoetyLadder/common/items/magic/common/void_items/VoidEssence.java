/*
 * Defines a material item stacking to 64 with epic rarity, which colours its displayed name.
 */
package com.fenlevik.GoetyLadder.common.items.magic.common.void_items;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * 虚空精髓，史诗稀有度的虚空材料
 */
public class VoidEssence extends Item {
    public VoidEssence() {
        super(new Properties().m_41487_(64).m_41497_(Rarity.EPIC));
    }
}

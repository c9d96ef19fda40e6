/*
 * Defines an item with no behaviour of its own beyond its stack size.
 */
package com.fenlevik.GoetyLadder.common.items.magic.common.void_items.matal;

import net.minecraft.world.item.Item;

/**
 * Terminal metal, a void material
 */
public class TerminalMetal extends Item {
    public TerminalMetal() {
        // Stacks to 64, the same limit as ordinary materials.
        super(new Properties().m_41487_(64));
    }
}

package com.fenlevik.GoetyLadder.common.items.magic.common.void_items.matal;

import net.minecraft.world.item.Item;

/**
 * Void metal, a void material. It is the repair ingredient of ModTiers.VOID_METAL, so it mends the void
 * metal tools in an anvil.
 */
public class VoidMetal extends Item {
    /**
     * Passes the same 64 to m_41487_ as the other plain void materials.
     */
    public VoidMetal() {
        super(new Properties().m_41487_(64));
    }
}

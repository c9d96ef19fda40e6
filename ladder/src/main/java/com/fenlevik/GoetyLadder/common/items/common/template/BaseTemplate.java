package com.fenlevik.GoetyLadder.common.items.common.template;

import net.minecraft.world.item.Item;

/**
 * Blank smithing template: a plain material, with none of VoidTemplate's smithing slots or texts.
 */
public class BaseTemplate extends Item {
    public BaseTemplate() {
        super(new Properties().m_41487_(64));
    }
}

// Stand-in for Goety's SingleStackItem: an item (usually a curio) that never stacks.
package com.Polarice3.Goety.common.items.curios;

import net.minecraft.world.item.Item;

public class SingleStackItem extends Item {

    public SingleStackItem() {
        this(new Item.Properties());
    }

    public SingleStackItem(Item.Properties properties) {
        super(properties.m_41487_(1));
    }
}

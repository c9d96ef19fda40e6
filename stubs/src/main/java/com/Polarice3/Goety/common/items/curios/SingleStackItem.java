// Stand-in for Goety's SingleStackItem: an item (usually a curio) that never stacks. Worn in a
// curio slot, it gets its inventory tick each tick of the wearer.
package com.Polarice3.Goety.common.items.curios;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class SingleStackItem extends Item implements ICurioItem {

    public SingleStackItem() {
        this(new Item.Properties());
    }

    public SingleStackItem(Item.Properties properties) {
        super(properties.m_41487_(1));
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        LivingEntity wearer = slotContext.entity();
        this.m_6883_(stack, wearer.m_9236_(), wearer, slotContext.index(), false);
    }
}

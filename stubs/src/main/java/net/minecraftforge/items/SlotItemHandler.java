// Stand-in for Forge's SlotItemHandler: a menu slot backed by one slot of an IItemHandler.
package net.minecraftforge.items;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.inventory.Slot;

public class SlotItemHandler extends Slot {
    private final IItemHandler itemHandler;
    private final int index;

    public SlotItemHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        // Forge gives Slot an empty container and overrides the slot's get and set to use the
        // handler; here the handler is wrapped as the container instead.
        super(new HandlerContainer(itemHandler), index, xPosition, yPosition);
        this.itemHandler = itemHandler;
        this.index = index;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        return !stack.m_41619_() && itemHandler.isItemValid(index, stack);
    }

    @Override
    public int getMaxStackSize() {
        return itemHandler.getSlotLimit(index);
    }

    @Override
    public boolean mayPickup(Player player) {
        return !itemHandler.extractItem(index, 1, true).m_41619_();
    }

    @Override
    public ItemStack remove(int amount) {
        return itemHandler.extractItem(index, amount, false);
    }

    public IItemHandler getItemHandler() {
        return itemHandler;
    }

    public int getSlotIndex() {
        return index;
    }

    /** The handler seen as a Container, so the slot's own reads and writes reach it. */
    private static final class HandlerContainer implements Container {
        private final IItemHandler handler;

        HandlerContainer(IItemHandler handler) {
            this.handler = handler;
        }

        @Override
        public int m_6643_() {
            return handler.getSlots();
        }

        @Override
        public ItemStack m_8020_(int slot) {
            return handler.getStackInSlot(slot);
        }

        @Override
        public void m_6836_(int slot, ItemStack stack) {
            ((IItemHandlerModifiable) handler).setStackInSlot(slot, stack);
        }

        @Override
        public ItemStack removeItem(int slot, int count) {
            return handler.extractItem(slot, count, false);
        }
    }
}

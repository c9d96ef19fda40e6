// Stand-in for Minecraft's Slot: one slot of a container shown in a menu at x/y.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container container;
    // Index in the menu's slot list, set when added.
    public int index;
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public int getContainerSlot() {
        return slot;
    }

    // getItem
    public ItemStack m_7993_() {
        return container.m_8020_(slot);
    }

    // hasItem
    public boolean m_6657_() {
        return !m_7993_().m_41619_();
    }

    // set
    public void m_5852_(ItemStack stack) {
        container.m_6836_(slot, stack);
        setChanged();
    }

    public void setChanged() {
        container.setChanged();
    }

    // mayPlace
    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    public boolean mayPickup(Player player) {
        return true;
    }

    // onTake: after a player took the stack out
    public void m_142406_(Player player, ItemStack stack) {
        setChanged();
    }

    public int getMaxStackSize() {
        return container.getMaxStackSize();
    }

    public int getMaxStackSize(ItemStack stack) {
        return Math.min(getMaxStackSize(), stack.getMaxStackSize());
    }

    // Takes up to count out of the slot.
    public ItemStack remove(int count) {
        return container.removeItem(slot, count);
    }

    // Puts as much of the stack as fits; the given stack keeps what is left.
    public ItemStack safeInsert(ItemStack stack, int count) {
        if (stack.m_41619_() || !m_5857_(stack)) return stack;
        ItemStack here = m_7993_();
        int n = Math.min(Math.min(count, stack.getCount()), getMaxStackSize(stack) - here.getCount());
        if (n <= 0) return stack;
        if (here.m_41619_()) {
            m_5852_(stack.m_41620_(n));
        } else if (ItemStack.m_150942_(here, stack)) {
            stack.m_41774_(n);
            here.grow(n);
            m_5852_(here);
        }
        return stack;
    }

    public ItemStack safeInsert(ItemStack stack) {
        return safeInsert(stack, stack.getCount());
    }

    // Takes up to count if the player may; EMPTY otherwise.
    public ItemStack safeTake(int count, Player player) {
        if (!mayPickup(player) || !m_6657_()) return ItemStack.f_41583_;
        ItemStack taken = remove(count);
        if (!taken.m_41619_()) m_142406_(player, taken);
        return taken;
    }

    public boolean isActive() {
        return true;
    }
}

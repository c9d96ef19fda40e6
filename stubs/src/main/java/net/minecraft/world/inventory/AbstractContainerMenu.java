// Stand-in for Minecraft's AbstractContainerMenu: a menu's slots, the stack on the cursor, and clicks that move stacks.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    // Slot id for a click outside the menu.
    public static final int SLOT_CLICKED_OUTSIDE = -999;
    // Main inventory plus hotbar: the part of a player's inventory loose stacks go to.
    private static final int PLAYER_MAIN_SLOTS = 36;

    // slots
    public final List<Slot> f_38839_ = new ArrayList<>();
    @Nullable
    private final MenuType<?> menuType;
    // containerId
    public final int f_38840_;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    @Nullable
    public MenuType<?> getType() {
        return menuType;
    }

    // addSlot: the slot gets the next menu index
    protected Slot m_38897_(Slot slot) {
        slot.index = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    // getSlot
    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    // getCarried
    public ItemStack m_142621_() {
        return carried;
    }

    // setCarried
    public void m_142503_(ItemStack stack) {
        this.carried = stack == null ? ItemStack.f_41583_ : stack;
    }

    // stillValid
    public abstract boolean m_6875_(Player player);

    // quickMoveStack: shift-click on a slot; returns EMPTY when nothing (more) can move
    public abstract ItemStack m_7648_(Player player, int index);

    // removed: the menu closed; the cursor stack goes back to the player
    public void m_6877_(Player player) {
        if (!carried.m_41619_()) {
            // Minecraft drops whatever does not fit, or the whole stack for a dead or disconnected
            // player, and then clears the cursor; here the leftover stays carried.
            ItemStack rest = giveToPlayer(player, carried);
            carried = rest;
        }
    }

    /**
     * Empty here; Minecraft's version sends changed slots and the cursor stack to listening
     * clients.
     */
    public void broadcastChanges() {
    }

    // clickMenuButton: a button of the menu's screen, by an id the menu gives it; true when it acted
    public boolean m_6366_(Player player, int id) {
        return false;
    }

    // clicked: one click on a slot
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        if (clickType == ClickType.PICKUP) {
            clickPickup(slotId, button, player);
        } else if (clickType == ClickType.QUICK_MOVE) {
            clickQuickMove(slotId, player);
        } else if (clickType == ClickType.SWAP) {
            clickSwap(slotId, button, player);
        } else if (clickType == ClickType.CLONE) {
            if (slotId >= 0 && slotId < f_38839_.size() && carried.m_41619_() && player.m_150110_().f_35937_) {
                Slot slot = f_38839_.get(slotId);
                if (slot.m_6657_()) carried = slot.m_7993_().copyWithCount(slot.m_7993_().getMaxStackSize());
            }
        } else if (clickType == ClickType.PICKUP_ALL) {
            clickPickupAll(player);
        }
        // THROW and QUICK_CRAFT (dragging) are not modelled.
    }

    private boolean validSlot(int id) {
        return id >= 0 && id < f_38839_.size();
    }

    private void clickPickup(int slotId, int button, Player player) {
        // A click outside the menu (SLOT_CLICKED_OUTSIDE) does nothing here, whereas Minecraft
        // drops the cursor stack there, all of it on a left click and one item on a right click.
        if (!validSlot(slotId)) return;
        Slot slot = f_38839_.get(slotId);
        ItemStack inSlot = slot.m_7993_();
        if (inSlot.m_41619_()) {
            if (!carried.m_41619_()) {
                int n = button == 0 ? carried.getCount() : 1;
                carried = slot.safeInsert(carried, n);
            }
        } else if (slot.mayPickup(player)) {
            if (carried.m_41619_()) {
                int n = button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2;
                carried = slot.safeTake(n, player);
            } else if (slot.m_5857_(carried)) {
                if (ItemStack.m_150942_(inSlot, carried)) {
                    int n = button == 0 ? carried.getCount() : 1;
                    carried = slot.safeInsert(carried, n);
                } else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
                    slot.m_5852_(carried);
                    carried = inSlot;
                    slot.m_142406_(player, inSlot);
                }
            } else if (ItemStack.m_150942_(inSlot, carried)) {
                int room = carried.getMaxStackSize() - carried.getCount();
                ItemStack taken = slot.safeTake(Math.min(room, inSlot.getCount()), player);
                carried.grow(taken.getCount());
            }
        }
        if (carried.m_41619_()) carried = ItemStack.f_41583_;
        slot.setChanged();
    }

    private void clickQuickMove(int slotId, Player player) {
        if (!validSlot(slotId)) return;
        Slot slot = f_38839_.get(slotId);
        if (!slot.mayPickup(player)) return;
        ItemStack moved = m_7648_(player, slotId);
        // repeats while a stack of the same item is left and each round still moved something
        while (!moved.m_41619_() && slot.m_6657_() && ItemStack.isSameItem(slot.m_7993_(), moved)) {
            int before = slot.m_7993_().getCount();
            moved = m_7648_(player, slotId);
            if (slot.m_7993_().getCount() == before) break;
        }
    }

    private void clickSwap(int slotId, int button, Player player) {
        if (!validSlot(slotId)) return;
        Container inv = player.m_150109_();
        if (button < 0 || button >= inv.m_6643_()) return;
        Slot slot = f_38839_.get(slotId);
        ItemStack fromInv = inv.m_8020_(button);
        ItemStack inSlot = slot.m_7993_();
        if (fromInv.m_41619_() && inSlot.m_41619_()) return;
        if (fromInv.m_41619_()) {
            if (slot.mayPickup(player)) {
                inv.m_6836_(button, inSlot);
                slot.m_5852_(ItemStack.f_41583_);
                slot.m_142406_(player, inSlot);
            }
        } else if (inSlot.m_41619_()) {
            if (slot.m_5857_(fromInv)) {
                int max = slot.getMaxStackSize(fromInv);
                if (fromInv.getCount() > max) {
                    slot.m_5852_(fromInv.m_41620_(max));
                } else {
                    inv.m_6836_(button, ItemStack.f_41583_);
                    slot.m_5852_(fromInv);
                }
            }
        } else if (slot.mayPickup(player) && slot.m_5857_(fromInv) && fromInv.getCount() <= slot.getMaxStackSize(fromInv)) {
            slot.m_5852_(fromInv);
            inv.m_6836_(button, inSlot);
            slot.m_142406_(player, inSlot);
        }
    }

    private void clickPickupAll(Player player) {
        // Minecraft makes two passes, taking from partial stacks before full ones, and lets each
        // menu refuse slots; this stub takes in slot order in one pass.
        if (carried.m_41619_()) return;
        for (Slot slot : f_38839_) {
            if (carried.getCount() >= carried.getMaxStackSize()) break;
            ItemStack s = slot.m_7993_();
            if (!s.m_41619_() && ItemStack.m_150942_(s, carried) && slot.mayPickup(player)) {
                int room = carried.getMaxStackSize() - carried.getCount();
                ItemStack taken = slot.safeTake(Math.min(room, s.getCount()), player);
                carried.grow(taken.getCount());
            }
        }
    }

    // moveItemStackTo: merges the stack into slots [start, end) (backwards when reverse),
    // first onto matching stacks, then into empty slots; true if anything moved
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            int i = reverse ? end - 1 : start;
            while (!stack.m_41619_() && (reverse ? i >= start : i < end)) {
                Slot slot = f_38839_.get(i);
                ItemStack here = slot.m_7993_();
                if (!here.m_41619_() && ItemStack.m_150942_(stack, here)) {
                    int max = slot.getMaxStackSize(stack);
                    int n = Math.min(stack.getCount(), max - here.getCount());
                    if (n > 0) {
                        stack.m_41774_(n);
                        here.grow(n);
                        slot.setChanged();
                        moved = true;
                    }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (!stack.m_41619_()) {
            int i = reverse ? end - 1 : start;
            while (reverse ? i >= start : i < end) {
                Slot slot = f_38839_.get(i);
                if (!slot.m_6657_() && slot.m_5857_(stack)) {
                    int max = slot.getMaxStackSize(stack);
                    slot.m_5852_(stack.m_41620_(Math.min(stack.getCount(), max)));
                    moved = true;
                    if (stack.m_41619_()) break;
                }
                i += reverse ? -1 : 1;
            }
        }
        return moved;
    }

    // Puts a stack into the player's main inventory (matching stacks first); returns what did not fit.
    protected static ItemStack giveToPlayer(Player player, ItemStack stack) {
        Container inv = player.m_150109_();
        int size = Math.min(PLAYER_MAIN_SLOTS, inv.m_6643_());
        for (int i = 0; i < size && !stack.m_41619_(); i++) {
            ItemStack s = inv.m_8020_(i);
            if (!s.m_41619_() && ItemStack.m_150942_(s, stack)) {
                int n = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                if (n > 0) {
                    s.grow(n);
                    stack.m_41774_(n);
                }
            }
        }
        for (int i = 0; i < size && !stack.m_41619_(); i++) {
            if (inv.m_8020_(i).m_41619_()) {
                inv.m_6836_(i, stack.m_41620_(Math.min(stack.getCount(), stack.getMaxStackSize())));
            }
        }
        return stack.m_41619_() ? ItemStack.f_41583_ : stack;
    }
}

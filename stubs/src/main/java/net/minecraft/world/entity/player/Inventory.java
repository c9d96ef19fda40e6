// Stand-in for Minecraft's Inventory: a player's 36 main slots, 4 armor slots and the offhand slot.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;
    public final ItemStack[] f_35974_ = new ItemStack[INVENTORY_SIZE];
    public final ItemStack[] f_35975_ = new ItemStack[4];
    public final ItemStack[] f_35976_ = new ItemStack[1];
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
        Arrays.fill(this.f_35974_, ItemStack.f_41583_);
        Arrays.fill(this.f_35975_, ItemStack.f_41583_);
        Arrays.fill(this.f_35976_, ItemStack.f_41583_);
    }

    public ItemStack m_36056_() {
        return this.f_35977_ >= 0 && this.f_35977_ < 9 ? this.f_35974_[this.f_35977_] : ItemStack.f_41583_;
    }

    public static int m_36059_() {
        return 9;
    }

    @Override
    public int m_6643_() {
        return this.f_35974_.length + this.f_35975_.length + this.f_35976_.length;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        if (slot < 0) {
            return ItemStack.f_41583_;
        } else if (slot < INVENTORY_SIZE) {
            return this.f_35974_[slot];
        } else if (slot < INVENTORY_SIZE + 4) {
            return this.f_35975_[slot - INVENTORY_SIZE];
        } else if (slot == SLOT_OFFHAND) {
            return this.f_35976_[0];
        }
        return ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot >= 0 && slot < INVENTORY_SIZE) {
            this.f_35974_[slot] = stack;
        } else if (slot >= INVENTORY_SIZE && slot < INVENTORY_SIZE + 4) {
            this.f_35975_[slot - INVENTORY_SIZE] = stack;
        } else if (slot == SLOT_OFFHAND) {
            this.f_35976_[0] = stack;
        }
    }

    public int m_36050_() {
        for (int i = 0; i < INVENTORY_SIZE; ++i) {
            if (this.f_35974_[i].m_41619_()) {
                return i;
            }
        }
        return -1;
    }

    /** Puts the stack into matching stacks first, then into the first free slot. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        // Unlike Minecraft, which first tries the selected hotbar slot and the offhand, this
        // merges into main slots 0 to 35 in order and never fills the offhand.
        for (int i = 0; i < INVENTORY_SIZE && !stack.m_41619_(); ++i) {
            ItemStack here = this.f_35974_[i];
            if (!here.m_41619_() && ItemStack.m_150942_(here, stack) && here.isStackable() && here.getCount() < here.getMaxStackSize()) {
                int move = Math.min(stack.getCount(), here.getMaxStackSize() - here.getCount());
                here.grow(move);
                stack.m_41774_(move);
            }
        }
        if (stack.m_41619_()) {
            return true;
        }
        int free = this.m_36050_();
        if (free < 0) {
            // Returns false even when part of the stack was merged above. Minecraft returns true
            // whenever any items went in, and in creative mode it discards the rest.
            return false;
        }
        this.f_35974_[free] = stack.m_41777_();
        stack.setCount(0);
        return true;
    }

    /** Calls each stack's inventory tick hook. */
    public void m_36068_() {
        for (int i = 0; i < INVENTORY_SIZE; ++i) {
            ItemStack stack = this.f_35974_[i];
            if (!stack.m_41619_()) {
                stack.inventoryTick(this.f_35978_.m_9236_(), this.f_35978_, i, this.f_35977_ == i);
            }
        }
        for (int i = 0; i < this.f_35975_.length; ++i) {
            ItemStack stack = this.f_35975_[i];
            if (!stack.m_41619_()) {
                stack.inventoryTick(this.f_35978_.m_9236_(), this.f_35978_, i, false);
            }
        }
        if (!this.f_35976_[0].m_41619_()) {
            this.f_35976_[0].inventoryTick(this.f_35978_.m_9236_(), this.f_35978_, 0, false);
        }
    }

    public CompoundTag save(CompoundTag tag) {
        for (int i = 0; i < this.m_6643_(); i++) {
            ItemStack stack = this.m_8020_(i);
            if (!stack.m_41619_()) {
                // Written as compound keys Slot0 to Slot40. Minecraft writes a list of stacks,
                // each with a byte Slot, where armor starts at 100 and the offhand is 150.
                tag.m_128365_("Slot" + i, stack.save(new CompoundTag()));
            }
        }
        return tag;
    }

    public void load(CompoundTag tag) {
        for (int i = 0; i < this.m_6643_(); i++) {
            this.m_6836_(i, tag.m_128441_("Slot" + i) ? ItemStack.of(tag.m_128469_("Slot" + i)) : ItemStack.f_41583_);
        }
    }
}

// Stand-in for Minecraft's Enchantment: a kind of enchantment with its level range.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ItemStack;

public class Enchantment {
    private final int maxLevel;

    public Enchantment() {
        this(1);
    }

    public Enchantment(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getMinLevel() {
        return 1;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public boolean canEnchant(ItemStack stack) {
        return !stack.m_41619_();
    }

    // The level of this enchantment on a stack (0 when absent).
    public int levelOn(ItemStack stack) {
        return stack.getEnchantmentLevel(this);
    }
}

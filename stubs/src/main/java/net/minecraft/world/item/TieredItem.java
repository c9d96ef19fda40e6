// Stand-in for Minecraft's TieredItem: an item made of a Tier; durability and repair come from the tier.
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier tier;
    private final boolean ownDurability;

    public TieredItem(Tier tier, Properties properties) {
        super(properties);
        this.tier = tier;
        this.ownDurability = properties.getMaxDamage() > 0;
    }

    public Tier getTier() {
        return tier;
    }

    // Durability is read from the tier when asked (a tier may read it from a config).
    @Override
    public int getMaxDamage(ItemStack stack) {
        return ownDurability ? super.getMaxDamage(stack) : tier.m_6609_();
    }

    @Override
    public int getMaxStackSize() {
        return 1;
    }

    @Override
    public boolean canBeDepleted() {
        return true;
    }

    @Override
    public int getEnchantmentValue() {
        return tier.m_6601_();
    }

    public boolean isValidRepairItem(ItemStack toRepair, ItemStack repair) {
        return tier.m_6282_().test(repair);
    }
}

// Stand-in for Goety's ModEnchantments: the focus enchantments (potency, duration, ...) registered under "goety".
package com.Polarice3.Goety.common.enchantments;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.common.items.magic.MagicFocus;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEnchantments {
    public static final DeferredRegister<Enchantment> ENCHANTMENTS = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, Goety.MOD_ID);

    public static final RegistryObject<Enchantment> POTENCY = ENCHANTMENTS.register("potency", () -> new FocusEnchantment(5));
    public static final RegistryObject<Enchantment> DURATION = ENCHANTMENTS.register("duration", () -> new FocusEnchantment(3));
    public static final RegistryObject<Enchantment> RADIUS = ENCHANTMENTS.register("radius", () -> new FocusEnchantment(3));
    public static final RegistryObject<Enchantment> RANGE = ENCHANTMENTS.register("range", () -> new FocusEnchantment(5));
    public static final RegistryObject<Enchantment> VELOCITY = ENCHANTMENTS.register("velocity", () -> new FocusEnchantment(3));
    public static final RegistryObject<Enchantment> BURNING = ENCHANTMENTS.register("burning", () -> new FocusEnchantment(3));

    /** An enchantment that goes on magic foci whose spell accepts it. */
    public static class FocusEnchantment extends Enchantment {
        public FocusEnchantment(int maxLevel) {
            super(maxLevel);
        }

        @Override
        public boolean canEnchant(ItemStack stack) {
            return MagicFocus.getSpell(stack) != null && MagicFocus.getSpell(stack).acceptedEnchantments().contains(this);
        }
    }
}

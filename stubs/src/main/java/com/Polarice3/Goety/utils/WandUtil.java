// Stand-in for Goety's WandUtil: reads the focus in the wand a caster holds (its enchantment
// levels) and the stats a cast of its spell starts from.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModAttributes;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public class WandUtil {
    /** Multiplier applied to spell bolt damage. */
    public static float damageMultiplier = 1.0F;

    public static float damageMultiply() {
        return damageMultiplier;
    }

    public static ItemStack findFocus(LivingEntity caster) {
        return IWand.findFocus(caster);
    }

    /** True when the caster holds a wand whose focus is enchanted. */
    public static boolean enchantedFocus(LivingEntity caster) {
        ItemStack focus = findFocus(caster);
        return !focus.m_41619_() && focus.isEnchanted();
    }

    /** The level of the enchantment on the caster's focus (0 without one). */
    public static int getLevels(Enchantment enchantment, LivingEntity caster) {
        ItemStack focus = findFocus(caster);
        if (focus.m_41619_()) {
            return 0;
        }
        Integer level = focus.getAllEnchantments().get(enchantment);
        return level == null ? 0 : level;
    }

    public static int getPotencyLevel(LivingEntity caster) {
        return getLevels(ModEnchantments.POTENCY.get(), caster);
    }

    public static int getRangeLevel(LivingEntity caster) {
        return getLevels(ModEnchantments.RANGE.get(), caster);
    }

    /**
     * The stats a cast starts from: a fresh copy of the spell's defaultStats(), a void spell's
     * potency raised by the caster's void potency. The focus enchantment levels are not in it:
     * each spell adds the levels it accepts itself, in its own measure (enchantedFocus/getLevels),
     * so they count once.
     */
    public static SpellStat getStats(LivingEntity caster, Spell spell) {
        SpellStat stat = spell.defaultStats().copy();
        AttributeInstance potency = caster.m_21051_(ModAttributes.VOID_POTENCY.get());
        if (spell.getSpellType() == SpellType.VOID && potency != null) {
            stat.setPotency(stat.getPotency() + (int) potency.m_22135_());
        }
        return stat;
    }
}

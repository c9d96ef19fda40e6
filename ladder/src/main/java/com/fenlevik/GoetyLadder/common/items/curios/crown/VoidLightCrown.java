/*
 * A magic crown for void spells: the superclass is given SpellType.VOID, and getSpellType reports
 * the same type. While worn through Curios, it adds a configured VOID_DISCOUNT amount. Its tooltip
 * turns two CuriosConfig multipliers into whole-number percentages, and isEnderMask answers true
 * unconditionally.
 */
package com.fenlevik.GoetyLadder.common.items.curios.crown;

import com.Polarice3.Goety.api.items.armor.ISoulDiscount;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.items.curios.MagicCrownItem;
import com.Polarice3.Goety.init.ModAttributes;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.fenlevik.GoetyLadder.config.CuriosConfig;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;

public class VoidLightCrown extends MagicCrownItem implements ISoulDiscount {
    public VoidLightCrown() {
        super(SpellType.VOID);
    }

    /**
     * Builds a new multimap on each call, holding one ADDITION modifier keyed by the caller's
     * uuid.
     */
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        Multimap<Attribute, AttributeModifier> map = HashMultimap.create();
        map.put(ModAttributes.VOID_DISCOUNT.get(), new AttributeModifier(uuid, "Void Crown Discount", CuriosConfig.VoidLightCrownDiscount.get(), AttributeModifier.Operation.ADDITION));
        return map;
    }

    /**
     * Must stay in step with the SpellType passed to super in the constructor.
     */
    public SpellType getSpellType() {
        return SpellType.VOID;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
        super.m_7373_(stack, worldIn, tooltip, flagIn);
        ChatFormatting main = ChatFormatting.DARK_PURPLE;
        ChatFormatting secondary = ChatFormatting.BLUE;
        tooltip.add(Component.m_237115_("info.goety.void_crown").m_130940_(main));
        tooltip.add(Component.m_237115_("info.goety_ladder.curios.void_crown.sent1").m_130940_(main));
        tooltip.add(Component.m_237115_("info.goety_ladder.curios.void_crown.sent2").m_130940_(secondary));
        // Shows the boost as a percentage above 1.0, so a multiplier of 1.25 displays 25. The int
        // cast drops any fraction.
        tooltip.add(Component.m_237110_("info.goety_ladder.curios.void_crown.sent3", (int) ((CuriosConfig.VoidLightCrownDamageBoost.get() - 1.0) * 100)).m_130940_(secondary));
        // Shows resistance as the share of damage removed: a factor of 0.75 displays 25, and a
        // factor of 1.0 displays 0.
        tooltip.add(Component.m_237110_("info.goety_ladder.curios.void_crown.sent4", (int) ((1.0 - CuriosConfig.VoidLightCrownDamageResistance.get()) * 100)).m_130940_(secondary));
    }

    /**
     * Ignores all three arguments and returns true for any slot, enderman or stack.
     */
    public boolean isEnderMask(SlotContext slotContext, EnderMan enderMan, ItemStack stack) {
        return true;
    }

}

/*
 * Magic crown tied to SpellType.VOID, passed to the superclass constructor and returned again by
 * getSpellType. It implements ISoulDiscount, answers true to makesPiglinsNeutral and extends the
 * inherited tooltip with five translated lines.
 */
package com.fenlevik.GoetyLadder.common.items.curios.crown;

import com.Polarice3.Goety.api.items.armor.ISoulDiscount;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.items.curios.MagicCrownItem;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;

public class VoidLightCrown extends MagicCrownItem implements ISoulDiscount {

    public static final int VOID_SPELL_DISCOUNT = 50;
    public static final float VOID_DAMAGE_BOOST = 1.2f;
    public static final float VOID_DAMAGE_RESIST = 0.8f;
    public static final float RETALIATION_CHANCE = 0.1f;

    public VoidLightCrown() {
        super(SpellType.VOID);
    }

    public SpellType getSpellType() {
        return SpellType.VOID;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
        super.m_7373_(stack, worldIn, tooltip, flagIn);

        final ChatFormatting main = ChatFormatting.DARK_PURPLE;
        final ChatFormatting secondary = ChatFormatting.BLUE;

        tooltip.add(Component.m_237115_("info.goety.void_crown").m_130940_(main));
        tooltip.add(Component.m_237115_("info.goety_ladder.curios.void_crown.sent1").m_130940_(main));
        tooltip.add(Component.m_237115_("info.goety_ladder.curios.void_crown.sent2").m_130940_(secondary));
        // The numbers 20 and 19 are fixed format arguments for the translated text, not values
        // read from the constants above.
        tooltip.add(Component.m_237110_("info.goety_ladder.curios.void_crown.sent3", 20).m_130940_(secondary));
        tooltip.add(Component.m_237110_("info.goety_ladder.curios.void_crown.sent4", 19).m_130940_(secondary));
    }

    /**
     * Returns true for every slot context and stack.
     */
    public boolean makesPiglinsNeutral(SlotContext slotContext, ItemStack stack) {
        return true;
    }
}

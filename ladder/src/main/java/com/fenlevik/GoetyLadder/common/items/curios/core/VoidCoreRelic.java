/*
 * A void relic that grants two additive void attributes while worn through Curios. On each
 * server-side m_6883_ call for a living entity, it strips five listed effects, but only when the
 * relic is enabled in config and GLCuriosFinder finds it on that entity. After stripping, it may
 * reapply a short SAPPED effect when m_20071_ reports true, so that penalty outlasts the removal
 * that runs just before it. The attribute amounts come from CuriosConfig, and the SAPPED strength
 * comes from Goety's ItemConfig.
 */
package com.fenlevik.GoetyLadder.common.items.curios.core;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.items.curios.SingleStackItem;
import com.Polarice3.Goety.config.ItemConfig;
import com.Polarice3.Goety.init.ModAttributes;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.config.CuriosConfig;
import com.fenlevik.GoetyLadder.utils.GLCuriosFinder;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;

public class VoidCoreRelic extends SingleStackItem {
    public VoidCoreRelic() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41486_()
                .m_41497_(Rarity.RARE));
    }

    /**
     * Builds a fresh multimap on every call with a VOID_DISCOUNT and a VOID_POTENCY modifier. Both
     * reuse the caller's uuid and add their configured amounts.
     */
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        Multimap<Attribute, AttributeModifier> map = HashMultimap.create();
        map.put(ModAttributes.VOID_DISCOUNT.get(), new AttributeModifier(uuid, "Void Core Relic Discount", CuriosConfig.VoidCoreDiscount.get(), AttributeModifier.Operation.ADDITION));
        map.put(ModAttributes.VOID_POTENCY.get(), new AttributeModifier(uuid, "void_potency", CuriosConfig.VoidCorePotency.get(), AttributeModifier.Operation.ADDITION));
        return map;
    }

    @Override
    public void m_6883_(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
        super.m_6883_(stack, worldIn, entityIn, itemSlot, isSelected);
        if (worldIn.f_46443_) return;
        // Any living entity holding the stack qualifies, not only players.
        if (!(entityIn instanceof LivingEntity living)) return;
        // Holding the stack is not enough: the config switch must be on and the finder must also
        // report the relic before any effect is touched.
        if (!(CuriosConfig.VoidCoreEnabled.get() && GLCuriosFinder.hasVoidCoreRelic(living))) return;
        // Each removal is guarded by its own m_21023_ check, so absent effects are skipped. The
        // five checks are independent of one another.
        if (living.m_21023_(GoetyEffects.VOID_TOUCHED.get())) {
            living.m_21195_(GoetyEffects.VOID_TOUCHED.get());
        }
        if (living.m_21023_(GoetyEffects.SAPPED.get())) {
            living.m_21195_(GoetyEffects.SAPPED.get());
        }
        if (living.m_21023_(MobEffects.f_19597_)) {
            living.m_21195_(MobEffects.f_19597_);
        }
        if (living.m_21023_(GLEffect.VOID_RESONANCE.get())) {
            living.m_21195_(GLEffect.VOID_RESONANCE.get());
        }
        if (living.m_21023_(GLEffect.VOID_WANE.get())) {
            living.m_21195_(GLEffect.VOID_WANE.get());
        }
        // A configured value of 0 or less turns this penalty off. A value of 2 applies SAPPED at
        // amplifier 1, because amplifiers count from zero.
        if (ItemConfig.VoidRobeWaterSapped.get() > 0) {
            if (living.m_20071_()) {
                // SAPPED removed earlier in this same call is replaced here with a 10-tick
                // instance, with both trailing flags set to false. It therefore remains only while
                // m_20071_ keeps reporting true on later calls.
                living.m_7292_(new MobEffectInstance(GoetyEffects.SAPPED.get(), 10, ItemConfig.VoidRobeWaterSapped.get() - 1, false, false));
            }
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
        // The first added tooltip line is left unstyled, and the four lines after it are dark
        // purple.
        super.m_7373_(stack, worldIn, tooltip, flagIn);
        ChatFormatting main = ChatFormatting.DARK_PURPLE;
        ChatFormatting secondary = ChatFormatting.BLUE;
        tooltip.add(Component.m_237115_("info.goety_ladder.core_void.sent1"));
        tooltip.add(Component.m_237115_("info.goety_ladder.core_void.sent2").m_130940_(main));
        tooltip.add(Component.m_237115_("info.goety_ladder.core_void.sent3").m_130940_(main));
        tooltip.add(Component.m_237115_("info.goety_ladder.core_void.sent4").m_130940_(main));
        tooltip.add(Component.m_237115_("info.goety_ladder.core_void.sent5").m_130940_(main));
    }
}

// Stand-in for Goety's IWand: an item that holds a focus (kept in the stack's "Focus" tag) and casts its spell.
package com.Polarice3.Goety.api.items.magic;

import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.common.items.magic.MagicFocus;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

public interface IWand {
    String FOCUS_TAG = "Focus";
    /** Inside the saved focus: registry id -> level of each of its enchantments. */
    String ENCHANTMENTS_TAG = "FocusEnchantments";

    /** The focus inside a wand stack, or EMPTY. */
    static ItemStack getFocus(ItemStack wand) {
        if (wand == null || wand.m_41619_() || !(wand.m_41720_() instanceof IWand)) {
            return ItemStack.f_41583_;
        }
        CompoundTag tag = wand.m_41783_();
        if (tag == null || !tag.m_128441_(FOCUS_TAG)) {
            return ItemStack.f_41583_;
        }
        CompoundTag saved = tag.m_128469_(FOCUS_TAG);
        ItemStack focus = ItemStack.of(saved);
        if (!focus.m_41619_() && saved.m_128441_(ENCHANTMENTS_TAG)) {
            CompoundTag enchantments = saved.m_128469_(ENCHANTMENTS_TAG);
            for (String key : enchantments.getAllKeys()) {
                Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(key));
                if (enchantment != null) {
                    focus.enchant(enchantment, enchantments.m_128451_(key));
                }
            }
        }
        return focus;
    }

    /** Puts a focus into a wand stack; an empty focus removes the one it held. */
    static void setFocus(ItemStack wand, ItemStack focus) {
        if (focus == null || focus.m_41619_()) {
            CompoundTag tag = wand.m_41783_();
            if (tag != null) {
                tag.m_128473_(FOCUS_TAG);
            }
        } else {
            CompoundTag saved = focus.save(new CompoundTag());
            if (focus.isEnchanted()) {
                CompoundTag enchantments = new CompoundTag();
                for (Map.Entry<Enchantment, Integer> entry : focus.getAllEnchantments().entrySet()) {
                    ResourceLocation key = ForgeRegistries.ENCHANTMENTS.getKey(entry.getKey());
                    if (key != null) {
                        enchantments.m_128405_(key.toString(), entry.getValue());
                    }
                }
                saved.m_128365_(ENCHANTMENTS_TAG, enchantments);
            }
            wand.m_41784_().m_128365_(FOCUS_TAG, saved);
        }
    }

    /** The spell of the focus inside a wand stack, or null. */
    @Nullable
    static ISpell getSpell(ItemStack wand) {
        return MagicFocus.getSpell(getFocus(wand));
    }

    /** The wand the entity holds, main hand first, or EMPTY. */
    static ItemStack findWand(LivingEntity entity) {
        ItemStack main = entity.m_21205_();
        if (!main.m_41619_() && main.m_41720_() instanceof IWand) {
            return main;
        }
        ItemStack off = entity.m_21206_();
        if (!off.m_41619_() && off.m_41720_() instanceof IWand) {
            return off;
        }
        return ItemStack.f_41583_;
    }

    /** The focus in the wand the entity holds, or EMPTY. */
    static ItemStack findFocus(LivingEntity entity) {
        return getFocus(findWand(entity));
    }
}

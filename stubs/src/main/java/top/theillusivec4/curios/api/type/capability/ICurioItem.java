// Stand-in for Curios' ICurioItem: hooks an item gets while worn in a curio slot; all default
// to "no effect" / "allowed".
package top.theillusivec4.curios.api.type.capability;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;

public interface ICurioItem {
    /** Called each tick of the wearer while the stack is worn. */
    default void curioTick(SlotContext slotContext, ItemStack stack) {
    }

    /** Called when the stack is put in the slot (prevStack was there before). */
    default void onEquip(SlotContext slotContext, ItemStack prevStack, ItemStack stack) {
    }

    /** Called when the stack leaves the slot (newStack takes its place). */
    default void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
    }

    default boolean canEquip(SlotContext slotContext, ItemStack stack) {
        return true;
    }

    default boolean canUnequip(SlotContext slotContext, ItemStack stack) {
        return true;
    }

    /** Attribute modifiers applied to the wearer while worn; uuid is the slot's own id. */
    default Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        return LinkedHashMultimap.create();
    }

    /** True when endermen should not get angry at the wearer looking at them. */
    default boolean isEnderMask(SlotContext slotContext, EnderMan enderMan, ItemStack stack) {
        return false;
    }
}

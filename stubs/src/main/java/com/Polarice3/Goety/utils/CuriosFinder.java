// Stand-in for Goety's CuriosFinder: looks through the curios an entity wears: those in its Curios
// slots, then those put on here (kept per entity, in the order they were put on).
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.items.curios.MagicCrownItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

public class CuriosFinder {
    private static final Map<LivingEntity, List<ItemStack>> WORN = Collections.synchronizedMap(new WeakHashMap<>());

    /** The curios the entity wears; the returned list can be changed to put curios on or off. */
    public static List<ItemStack> getCurios(LivingEntity entity) {
        return WORN.computeIfAbsent(entity, e -> new ArrayList<>());
    }

    public static void equip(LivingEntity entity, ItemStack stack) {
        getCurios(entity).add(stack);
    }

    public static boolean unequip(LivingEntity entity, ItemStack stack) {
        return getCurios(entity).remove(stack);
    }

    public static boolean hasCurio(LivingEntity entity, Item item) {
        return hasCurio(entity, stack -> stack.m_41720_() == item);
    }

    public static boolean hasCurio(LivingEntity entity, Predicate<ItemStack> filter) {
        return !findCurio(entity, filter).m_41619_();
    }

    /** The first worn curio matching the filter (put on here or in a Curios slot), or EMPTY. */
    public static ItemStack findCurio(LivingEntity entity, Predicate<ItemStack> filter) {
        if (entity == null) {
            return ItemStack.f_41583_;
        }
        ItemStack inSlot = CuriosApi.getCuriosInventory(entity).flatMap(inv -> inv.findFirstCurio(filter))
                .map(SlotResult::stack).orElse(ItemStack.f_41583_);
        if (!inSlot.m_41619_()) {
            return inSlot;
        }
        List<ItemStack> worn = WORN.get(entity);
        if (worn != null) {
            for (ItemStack stack : new ArrayList<>(worn)) {
                if (stack != null && !stack.m_41619_() && filter.test(stack)) {
                    return stack;
                }
            }
        }
        return ItemStack.f_41583_;
    }

    /** Wears a crown of the Nether school. */
    public static boolean hasNetherSet(LivingEntity entity) {
        return hasCurio(entity, stack -> stack.m_41720_() instanceof MagicCrownItem crown
                && crown.getSpellType() == SpellType.NETHER);
    }
}

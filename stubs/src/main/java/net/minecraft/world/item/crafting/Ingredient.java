// Stand-in for Minecraft's Ingredient: a test that matches stacks of any of some items.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * Matches by item alone, as Minecraft does, but an empty ingredient here matches no stack, whereas
 * Minecraft's empty ingredient matches an empty stack.
 */
public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());

    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = items;
    }

    // of(ItemLike...)
    public static Ingredient m_43929_(ItemLike... items) {
        List<Item> list = new ArrayList<>();
        for (ItemLike i : items) list.add(i.m_5456_());
        return new Ingredient(List.copyOf(list));
    }

    public static Ingredient of(ItemStack... stacks) {
        List<Item> list = new ArrayList<>();
        for (ItemStack s : stacks) list.add(s.m_41720_());
        return new Ingredient(List.copyOf(list));
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) return false;
        return items.contains(stack.m_41720_());
    }

    public ItemStack[] getItems() {
        return items.stream().map(ItemStack::new).toArray(ItemStack[]::new);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}

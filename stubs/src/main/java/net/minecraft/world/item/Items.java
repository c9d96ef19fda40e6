// Stand-in for Minecraft's Items: the vanilla items this mod names.
package net.minecraft.world.item;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Items {
    private static final Map<String, Item> BY_NAME = new LinkedHashMap<>();

    public static final Item AIR = add("air", new Item(new Item.Properties()));
    // ENDER_PEARL
    public static final Item f_42584_ = add("ender_pearl", new Item(new Item.Properties().m_41487_(16)));

    // GLASS_BOTTLE
    public static final Item f_42590_ = add("glass_bottle", new Item(new Item.Properties()));

    // ARROW (what a picked-up arrow gives back)
    public static final Item f_42412_ = add("arrow", new Item(new Item.Properties()));

    private static Item add(String name, Item item) {
        BY_NAME.put(name, item);
        return item;
    }

    // Path (in the minecraft namespace) -> item, for registering them.
    public static Map<String, Item> all() {
        return Collections.unmodifiableMap(BY_NAME);
    }
}

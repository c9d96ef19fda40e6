// Stand-in for Forge's RegistryManager: every registry by name, created on first use, and the
// posting of one RegisterEvent per registry: the game registries in a fixed order (sound events
// and effects before blocks and items, entity types after items), then the rest in creation order;
// Minecraft's own items are in the item registry first.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraftforge.eventbus.api.IEventBus;

public class RegistryManager {
    private static final Map<ResourceLocation, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();

    // Items may read effects, sounds and attributes while being made; spawn eggs hold entity
    // types only as RegistryObjects.
    private static final String[] FIRST = {"sound_event", "mob_effect", "block", "enchantment", "attribute",
            "item", "entity_type", "particle_type", "menu"};

    private RegistryManager() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> getOrCreate(ResourceLocation name) {
        return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(name, ForgeRegistry::new);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> get(ResourceLocation name) {
        return (ForgeRegistry<V>) REGISTRIES.get(name);
    }

    public static synchronized List<ForgeRegistry<?>> getRegistries() {
        return new ArrayList<>(REGISTRIES.values());
    }

    /** Posts a RegisterEvent for each registry on the bus, in registration order. */
    public static void postRegisterEvents(IEventBus bus) {
        ForgeRegistries.init();
        // Minecraft's own items are registered before any mod's.
        Items.all().forEach((path, item) -> ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", path), item));
        List<ForgeRegistry<?>> order = new ArrayList<>();
        for (String name : FIRST) {
            order.add(getOrCreate(new ResourceLocation("minecraft", name)));
        }
        for (ForgeRegistry<?> r : getRegistries()) {
            if (!order.contains(r)) {
                order.add(r);
            }
        }
        for (ForgeRegistry<?> r : order) {
            bus.post(new RegisterEvent(r));
        }
    }
}

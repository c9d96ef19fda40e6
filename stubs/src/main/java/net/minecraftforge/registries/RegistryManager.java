// Stand-in for Forge's RegistryManager: every registry by name, created on first use, and the
// posting of one RegisterEvent per registry (blocks, then items, then the rest in creation order).
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class RegistryManager {
    private static final Map<ResourceLocation, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();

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

    /** Posts a RegisterEvent for each registry on the bus; blocks and items come first. */
    public static void postRegisterEvents(IEventBus bus) {
        ForgeRegistries.init();
        List<ForgeRegistry<?>> order = new ArrayList<>();
        order.add((ForgeRegistry<?>) ForgeRegistries.BLOCKS);
        order.add((ForgeRegistry<?>) ForgeRegistries.ITEMS);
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

// Stand-in for Minecraft's RegistryAccess: the level's registries (damage types, biomes, ...) by registry key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();

    /** registryOrThrow(key): the registry for the key; an empty one is made on first use. */
    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> registryKey) {
        Registry<E> registry = (Registry<E>) registries.computeIfAbsent(registryKey, k -> new Registry<>((ResourceKey<Registry<E>>) registryKey));
        if ((Object) registryKey == net.minecraft.core.registries.Registries.f_268580_ && registry.size() == 0) {
            net.minecraft.world.damagesource.DamageTypes.fill((Registry<net.minecraft.world.damagesource.DamageType>) registry);
        }
        return registry;
    }

    @SuppressWarnings("unchecked")
    public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> registryKey) {
        return Optional.ofNullable((Registry<E>) registries.get(registryKey));
    }

    public <E> void add(Registry<E> registry) {
        registries.put(registry.key(), registry);
    }
}

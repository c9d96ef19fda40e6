// Stand-in for Forge's IForgeRegistry: a named registry mapping ids to values both ways.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> extends Iterable<V> {
    ResourceLocation getRegistryName();

    ResourceKey<Registry<V>> getRegistryKey();

    /** Adds an entry; an id or value already present is an error. */
    void register(ResourceLocation key, V value);

    void register(String key, V value);

    boolean containsKey(ResourceLocation key);

    boolean containsValue(V value);

    boolean isEmpty();

    /** The value for the id, or null. */
    V getValue(ResourceLocation key);

    /** The id of the value, or null when it is not registered. */
    ResourceLocation getKey(V value);

    Set<ResourceLocation> getKeys();

    Collection<V> getValues();

    Set<Map.Entry<ResourceLocation, V>> getEntries();

    /** Reads and writes values as their id strings. */
    Codec<V> getCodec();
}

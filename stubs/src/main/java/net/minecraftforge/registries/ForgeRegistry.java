// Stand-in for Forge's registry implementation: insertion-ordered id <-> value maps.
package net.minecraftforge.registries;

import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Codec<V> codec;

    ForgeRegistry(ResourceLocation name) {
        this.name = name;
        this.codec = Codec.STRING.xmap(this::decodeId, this::encodeId);
    }

    private V decodeId(String id) {
        V value = getValue(new ResourceLocation(id));
        if (value == null) {
            throw new JsonParseException("Unknown registry key in " + name + ": " + id);
        }
        return value;
    }

    private String encodeId(V value) {
        ResourceLocation id = getKey(value);
        if (id == null) {
            throw new JsonParseException("Unknown registry element in " + name + ": " + value);
        }
        return id.toString();
    }

    @Override
    public ResourceLocation getRegistryName() {
        return name;
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return ResourceKey.m_135788_(name);
    }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        if (key == null || value == null) {
            throw new IllegalArgumentException("Null id or value in registry " + name);
        }
        if (byId.containsKey(key)) {
            throw new IllegalStateException("Duplicate id " + key + " in registry " + name);
        }
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Value registered twice in " + name + ": " + key + " and " + byValue.get(value));
        }
        byId.put(key, value);
        byValue.put(value, key);
    }

    @Override
    public void register(String key, V value) {
        // A key without a namespace gets the minecraft namespace here, whereas Forge gives it the
        // namespace of the mod being loaded.
        register(new ResourceLocation(key), value);
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation key) {
        return byId.containsKey(key);
    }

    @Override
    public synchronized boolean containsValue(V value) {
        return byValue.containsKey(value);
    }

    @Override
    public synchronized boolean isEmpty() {
        return byId.isEmpty();
    }

    @Override
    public synchronized V getValue(ResourceLocation key) {
        return byId.get(key);
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        return byValue.get(value);
    }

    @Override
    public synchronized Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(new java.util.LinkedHashSet<>(byId.keySet()));
    }

    @Override
    public synchronized Collection<V> getValues() {
        return Collections.unmodifiableList(new java.util.ArrayList<>(byId.values()));
    }

    @Override
    public synchronized Set<Map.Entry<ResourceLocation, V>> getEntries() {
        return Collections.unmodifiableSet(new java.util.LinkedHashMap<>(byId).entrySet());
    }

    @Override
    public Codec<V> getCodec() {
        return codec;
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + name + "]";
    }
}

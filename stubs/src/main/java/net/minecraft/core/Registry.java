// Stand-in for Minecraft's Registry: entries by key and id, holders with tags.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<T> byId = new ArrayList<>();
    private Function<ResourceKey<T>, T> missingFactory;

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /** Entries asked for but not registered are made by this factory (e.g. from data), if set. */
    public void setMissingFactory(Function<ResourceKey<T>, T> factory) {
        this.missingFactory = factory;
    }

    /**
     * Unlike Minecraft's MappedRegistry, which throws on a duplicate key, registering a key again
     * rebinds the same holder. The old value leaves byId and the new one is appended, so the ids
     * shift: with a, b, c at 0, 1, 2, re-registering a gives b 0, c 1 and the new a 2.
     */
    public Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
        Holder.Reference<T> ref = byLocation.get(entryKey.location());
        if (ref == null) {
            ref = new Holder.Reference<>(entryKey, value);
            byLocation.put(entryKey.location(), ref);
        } else {
            byValue.remove(ref.isBound() ? ref.value() : null);
            byId.remove(ref.isBound() ? ref.value() : null);
            ref.bindValue(value);
        }
        byValue.put(value, ref);
        byId.add(value);
        return ref;
    }

    public Holder.Reference<T> register(ResourceLocation location, T value) {
        return register(ResourceKey.m_135785_(key, location), value);
    }

    public T get(ResourceLocation location) {
        Holder.Reference<T> ref = byLocation.get(location);
        return ref == null ? null : ref.value();
    }

    public T get(ResourceKey<T> entryKey) {
        return entryKey == null ? null : get(entryKey.location());
    }

    public ResourceLocation getKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? null : ref.key().location();
    }

    public Optional<ResourceKey<T>> getResourceKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? Optional.empty() : Optional.of(ref.key());
    }

    public int getId(T value) {
        return byId.indexOf(value);
    }

    public T byId(int id) {
        return id >= 0 && id < byId.size() ? byId.get(id) : null;
    }

    public boolean containsKey(ResourceLocation location) {
        return byLocation.containsKey(location);
    }

    public Set<ResourceLocation> keySet() {
        return byLocation.keySet();
    }

    public int size() {
        return byLocation.size();
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> entryKey) {
        return Optional.ofNullable(byLocation.get(entryKey.location()));
    }

    /** getHolderOrThrow(key): the entry's holder; made by the missing-entry factory if one is set. */
    public Holder.Reference<T> m_246971_(ResourceKey<T> entryKey) {
        Holder.Reference<T> ref = byLocation.get(entryKey.location());
        // Minecraft's getHolderOrThrow never makes an entry and throws for any unregistered key;
        // here a made entry is registered, so it takes the next id.
        if (ref == null && missingFactory != null) {
            ref = register(entryKey, missingFactory.apply(entryKey));
        }
        if (ref == null) {
            throw new IllegalStateException("Missing key in " + key + ": " + entryKey);
        }
        return ref;
    }

    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref != null ? ref : Holder.direct(value);
    }

    /** Binds the tag to the given entries (adds it to each entry's tag set); an unknown entry is an error. */
    public void bindTag(TagKey<T> tag, Iterable<ResourceLocation> entries) {
        for (ResourceLocation loc : entries) {
            m_246971_(ResourceKey.m_135785_(key, loc)).addTag(tag);
        }
    }

    public List<T> getTagValues(TagKey<T> tag) {
        List<T> out = new ArrayList<>();
        for (Holder.Reference<T> ref : byLocation.values()) {
            if (ref.m_203656_(tag) && ref.isBound()) {
                out.add(ref.value());
            }
        }
        return out;
    }

    @Override
    public Iterator<T> iterator() {
        return byId.iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.location() + "]";
    }
}

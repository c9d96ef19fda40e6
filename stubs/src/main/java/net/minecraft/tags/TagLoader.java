// Stand-in for Minecraft's TagLoader: reads tag files ({"values": [...]}) into the ids each tag
// holds; a "#ns:tag" value takes in that tag's entries.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Resolves each tag file into its entry ids, expanding "#" references depth first, caching
 * finished tags in the output map and throwing on an unknown tag or a cycle.
 */
public final class TagLoader {
    private TagLoader() {
    }

    /** Tag id -> entry ids, from the tag files by tag id. */
    public static Map<ResourceLocation, Set<ResourceLocation>> build(Map<ResourceLocation, JsonObject> files) {
        Map<ResourceLocation, Set<ResourceLocation>> out = new LinkedHashMap<>();
        for (ResourceLocation id : files.keySet()) {
            resolve(id, files, out, new HashSet<>());
        }
        return out;
    }

    /** Binds each tag read from data to the registered values it names; an unknown one is an error. */
    public static <T> void bind(Map<ResourceLocation, JsonObject> files, ResourceKey<? extends Registry<T>> registry,
                                Function<ResourceLocation, T> lookup, BiConsumer<T, TagKey<T>> binder) {
        build(files).forEach((tag, ids) -> {
            TagKey<T> key = TagKey.m_203882_(registry, tag);
            for (ResourceLocation id : ids) {
                T value = lookup.apply(id);
                if (value == null) {
                    throw new IllegalStateException("Tag #" + tag + " names unknown " + registry.location().getPath() + " " + id);
                }
                binder.accept(value, key);
            }
        });
    }

    private static Set<ResourceLocation> resolve(ResourceLocation id, Map<ResourceLocation, JsonObject> files,
                                                 Map<ResourceLocation, Set<ResourceLocation>> out, Set<ResourceLocation> visiting) {
        Set<ResourceLocation> done = out.get(id);
        if (done != null) {
            return done;
        }
        JsonObject json = files.get(id);
        if (json == null || !visiting.add(id)) {
            throw new IllegalStateException(json == null ? "Unknown tag #" + id : "Tag cycle at #" + id);
        }
        Set<ResourceLocation> entries = new LinkedHashSet<>();
        for (JsonElement v : json.getAsJsonArray("values")) {
            // Only an object entry's id is read; its required flag is ignored, unlike Minecraft,
            // which skips a missing optional entry.
            String s = v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString();
            if (s.startsWith("#")) {
                entries.addAll(resolve(new ResourceLocation(s.substring(1)), files, out, visiting));
            } else {
                entries.add(new ResourceLocation(s));
            }
        }
        out.put(id, entries);
        return entries;
    }
}

// Stand-in for Minecraft's RenderType: a named draw state with an optional texture, one instance per kind and texture.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

/**
 * Keeps only a name, a texture and a translucent flag; the game's render types also carry a vertex
 * format, draw mode, buffer size and GL setup and clear steps, none of which exist here.
 */
public class RenderType {
    private static final Map<String, RenderType> CACHE = new ConcurrentHashMap<>();

    private final String name;
    private final ResourceLocation texture;
    private final boolean translucent;

    protected RenderType(String name, ResourceLocation texture, boolean translucent) {
        this.name = name;
        this.texture = texture;
        this.translucent = translucent;
    }

    private static RenderType of(String name, ResourceLocation texture, boolean translucent) {
        String key = name + "|" + texture;
        return CACHE.computeIfAbsent(key, k -> new RenderType(name, texture, translucent));
    }

    /** entityCutoutNoCull(texture) */
    public static RenderType m_110458_(ResourceLocation texture) {
        return of("entity_cutout_no_cull", texture, false);
    }

    /** entityTranslucent(texture) */
    public static RenderType m_110473_(ResourceLocation texture) {
        return of("entity_translucent", texture, true);
    }

    /** eyes(texture) */
    public static RenderType m_110488_(ResourceLocation texture) {
        return of("eyes", texture, true);
    }

    /** lightning() */
    public static RenderType m_110496_() {
        return of("lightning", null, true);
    }

    /** entityTranslucentEmissive(texture) */
    public static RenderType m_234338_(ResourceLocation texture) {
        return of("entity_translucent_emissive", texture, true);
    }

    public static RenderType entityCutout(ResourceLocation texture) {
        return of("entity_cutout", texture, false);
    }

    public static RenderType armorCutoutNoCull(ResourceLocation texture) {
        return of("armor_cutout_no_cull", texture, false);
    }

    public static RenderType text(ResourceLocation texture) {
        return of("text", texture, true);
    }

    public static RenderType textSeeThrough(ResourceLocation texture) {
        return of("text_see_through", texture, true);
    }

    public static RenderType textPolygonOffset(ResourceLocation texture) {
        return of("text_polygon_offset", texture, true);
    }

    public static RenderType gui() {
        return of("gui", null, true);
    }

    public String name() {
        return name;
    }

    /** The texture drawn with, or null for untextured types. */
    public ResourceLocation texture() {
        return texture;
    }

    public boolean isTranslucent() {
        return translucent;
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RenderType r && r.name.equals(name) && Objects.equals(r.texture, texture);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + Objects.hashCode(texture);
    }
}

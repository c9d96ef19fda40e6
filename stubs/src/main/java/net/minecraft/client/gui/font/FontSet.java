// Stand-in for Minecraft's FontSet: the glyphs of one font, with simple fixed metrics on 16x16-glyph pages.
package net.minecraft.client.gui.font;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.mojang.blaze3d.font.GlyphInfo;

import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.resources.ResourceLocation;

public class FontSet {
    /** Code point used for glyphs the font lacks. */
    public static final int MISSING = -1;

    private final ResourceLocation name;
    private final Map<Integer, BakedGlyph> glyphs = new ConcurrentHashMap<>();

    public FontSet(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation name() {
        return name;
    }

    /** getGlyphInfo(codePoint, filterFishyGlyphs): filtered or unknown code points get the missing glyph's metrics. */
    public GlyphInfo m_243128_(int codePoint, boolean filterFishyGlyphs) {
        int cp = isMissing(codePoint) || (filterFishyGlyphs && isFishy(codePoint)) ? MISSING : codePoint;
        float advance = advanceOf(cp);
        return () -> advance;
    }

    /** getGlyph(codePoint) */
    public BakedGlyph m_95078_(int codePoint) {
        int cp = isMissing(codePoint) ? MISSING : codePoint;
        return glyphs.computeIfAbsent(cp, this::bake);
    }

    private BakedGlyph bake(int cp) {
        ResourceLocation page = new ResourceLocation(name.getNamespace(),
                "font/" + name.getPath() + "/" + (cp == MISSING ? "missing" : "page_" + (cp >> 8)));
        if (cp != MISSING && Character.isWhitespace(cp)) return new BakedGlyph.Empty(page);
        int cell = cp == MISSING ? 0 : cp & 0xFF;
        float u0 = (cell % 16) / 16.0F;
        float v0 = (cell / 16) / 16.0F;
        float width = advanceOf(cp) - 1.0F;
        return new BakedGlyph(page, u0, u0 + width / 128.0F, v0, v0 + 8.0F / 128.0F, 0.0F, width, 0.0F, 8.0F);
    }

    private static boolean isMissing(int cp) {
        return cp < 0 || !Character.isDefined(cp) || (Character.isISOControl(cp) && cp != '\t');
    }

    /** Code points with no ordinary printed shape: formatting marks, private use, surrogates. */
    private static boolean isFishy(int cp) {
        int type = Character.getType(cp);
        return type == Character.FORMAT || type == Character.PRIVATE_USE || type == Character.SURROGATE;
    }

    /** Advance in pixels, the drawn width plus one pixel of spacing. */
    static float advanceOf(int cp) {
        if (cp == MISSING) return 6.0F;
        if (cp == ' ') return 4.0F;
        if ("!',.:;i|".indexOf(cp) >= 0) return 2.0F;
        if ("`l".indexOf(cp) >= 0) return 3.0F;
        if ("It[]".indexOf(cp) >= 0) return 4.0F;
        if ("\"()*<>fk{}".indexOf(cp) >= 0) return 5.0F;
        if ("@~".indexOf(cp) >= 0) return 7.0F;
        if (Character.isIdeographic(cp)) return 9.0F;
        return 6.0F;
    }
}

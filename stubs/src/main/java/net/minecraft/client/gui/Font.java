// Stand-in for Minecraft's Font: measures text and draws it glyph by glyph into a buffer source.
package net.minecraft.client.gui;

import java.util.function.Function;

import com.mojang.blaze3d.font.GlyphInfo;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.font.FontSet;
import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;

public class Font {
    public static final ResourceLocation DEFAULT_FONT = new ResourceLocation("minecraft", "default");

    public final int lineHeight = 9;
    private final Function<ResourceLocation, FontSet> fonts;
    /** filterFishyGlyphs */
    private final boolean f_92706_;

    public Font(Function<ResourceLocation, FontSet> fonts, boolean filterFishyGlyphs) {
        this.fonts = fonts;
        this.f_92706_ = filterFishyGlyphs;
    }

    /** getFontSet */
    private FontSet m_92701_(ResourceLocation font) {
        return fonts.apply(font);
    }

    /**
     * Every glyph is measured in the default font, unlike Minecraft, which uses the font named by
     * the character's style.
     */
    private float advance(int codePoint, boolean bold) {
        return m_92701_(DEFAULT_FONT).m_243128_(codePoint, f_92706_).m_83827_(bold);
    }

    /** width(String): section-sign codes take no room. */
    public int m_92895_(String text) {
        if (text == null) return 0;
        float width = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            // A section sign and the character after it take no width here, but a bold code such
            // as §l does not widen later text as it does in Minecraft.
            if (cp == '\u00a7') {
                i++;
                continue;
            }
            width += advance(cp, false);
        }
        return (int) Math.ceil(width);
    }

    /** width(Component): bold parts are wider. */
    public int m_92852_(Component text) {
        float[] width = {0};
        text.visitParts(Style.f_131099_, (style, part) ->
                part.codePoints().forEach(cp -> width[0] += advance(cp, style.isBold())));
        return (int) Math.ceil(width[0]);
    }

    public int width(FormattedCharSequence text) {
        float[] width = {0};
        text.m_13731_((index, style, cp) -> {
            width[0] += advance(cp, style.isBold());
            return true;
        });
        return (int) Math.ceil(width[0]);
    }

    /** drawInBatch(String, …): draws a plain string; returns the x just past the text. */
    public int m_92704_(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                           MultiBufferSource buffer, DisplayMode mode, int backgroundColor, int packedLight) {
        return m_92703_(sequenceOf(text), x, y, color, shadow, matrix, buffer, mode, backgroundColor, packedLight);
    }

    /** drawInBatch(Component, …): draws a component with the styles of its parts; returns the x just past the text. */
    public int m_92705_(Component text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                           MultiBufferSource buffer, DisplayMode mode, int backgroundColor, int packedLight) {
        return m_92703_(sequenceOf(text), x, y, color, shadow, matrix, buffer, mode, backgroundColor, packedLight);
    }

    /** drawInBatch(FormattedCharSequence, …): draws each code point with its style's colour, bold and italic; a shadow pass first when asked. */
    public int m_92703_(FormattedCharSequence text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                           MultiBufferSource buffer, DisplayMode mode, int backgroundColor, int packedLight) {
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        float end = x;
        // The background colour is ignored and underline and strikethrough are never drawn,
        // whereas Minecraft fills a background behind the text when that colour is not zero and
        // draws those lines.
        if (shadow) renderText(text, x, y, argb, true, matrix, buffer, mode, packedLight);
        end = renderText(text, x, y, argb, false, matrix, buffer, mode, packedLight);
        return (int) end + (shadow ? 1 : 0);
    }

    private float renderText(FormattedCharSequence text, float x, float y, int argb, boolean dropShadow, Matrix4f matrix,
                             MultiBufferSource buffer, DisplayMode mode, int packedLight) {
        float dim = dropShadow ? 0.25F : 1.0F;
        float alpha = (argb >>> 24 & 0xFF) / 255.0F;
        float[] pen = {x};
        text.m_13731_((index, style, cp) -> {
            FontSet set = m_92701_(DEFAULT_FONT);
            GlyphInfo info = set.m_243128_(cp, f_92706_);
            BakedGlyph glyph = set.m_95078_(cp);
            TextColor tc = style.m_131135_();
            int rgb = tc != null ? tc.getValue() : argb & 0xFFFFFF;
            float r = (rgb >> 16 & 0xFF) / 255.0F * dim;
            float g = (rgb >> 8 & 0xFF) / 255.0F * dim;
            float b = (rgb & 0xFF) / 255.0F * dim;
            float offset = dropShadow ? info.getShadowOffset() : 0.0F;
            VertexConsumer consumer = buffer.m_6299_(glyph.m_181387_(mode));
            m_92702_(glyph, style.isBold(), style.isItalic(), info.getBoldOffset(), pen[0] + offset, y + offset,
                    matrix, consumer, r, g, b, alpha, packedLight);
            pen[0] += info.m_83827_(style.isBold());
            return true;
        });
        return pen[0];
    }

    /** renderChar */
    private void m_92702_(BakedGlyph glyph, boolean bold, boolean italic, float boldOffset, float x, float y,
                            Matrix4f matrix, VertexConsumer buffer, float r, float g, float b, float a, int packedLight) {
        glyph.render(italic, x, y, matrix, buffer, r, g, b, a, packedLight);
        if (bold) glyph.render(italic, x + boldOffset, y, matrix, buffer, r, g, b, a, packedLight);
    }

    /** The code points of a string, section-sign codes left out, in the empty style. */
    static FormattedCharSequence sequenceOf(String text) {
        return sink -> {
            int index = 0;
            for (int i = 0; i < text.length(); ) {
                int cp = text.codePointAt(i);
                i += Character.charCount(cp);
                // Formatting codes are dropped unapplied, so colour and bold codes in a plain
                // string never reach the drawn text, unlike Minecraft, which applies them.
                if (cp == '\u00a7') {
                    i++;
                    continue;
                }
                if (!sink.accept(index++, Style.f_131099_, cp)) return false;
            }
            return true;
        };
    }

    /** The code points of a component's parts, each with its effective style. */
    static FormattedCharSequence sequenceOf(Component text) {
        return sink -> {
            boolean[] go = {true};
            int[] index = {0};
            text.visitParts(Style.f_131099_, (style, part) -> {
                for (int i = 0; go[0] && i < part.length(); ) {
                    int cp = part.codePointAt(i);
                    i += Character.charCount(cp);
                    go[0] = sink.accept(index[0]++, style, cp);
                }
            });
            return go[0];
        };
    }

    public boolean isFilteringFishyGlyphs() {
        return f_92706_;
    }

    public enum DisplayMode {
        NORMAL,
        SEE_THROUGH,
        POLYGON_OFFSET
    }
}

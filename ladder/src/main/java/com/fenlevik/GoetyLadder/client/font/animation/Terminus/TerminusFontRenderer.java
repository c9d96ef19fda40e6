/*
 * Draws a string one glyph at a time with an animated, many-pass effect and returns the width it
 * advanced. The static clock fields (startTick, globalTime) are shared by every call and set by
 * update, which render calls itself each time. For each character, render picks a wave-based
 * colour, alpha and vertical bob. It then writes several offset copies of the glyph into one
 * vertex consumer: two soft glow rings, up to three orbiting copies, a dark shadow, an eight-way
 * outline and the main glyph last. A sweeping bright band, shared by all characters, lightens
 * glyphs near its position during half of each 7-second cycle.
 */
package com.fenlevik.GoetyLadder.client.font.animation.Terminus;

import com.fenlevik.GoetyLadder.mixin.accessor.FontAccessor;
import com.mojang.blaze3d.font.GlyphInfo;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.font.FontSet;
import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

public class TerminusFontRenderer {
    private static final ResourceLocation DEFAULT_FONT = new ResourceLocation("minecraft", "default");
    /**
     * Wall-clock millisecond value of the first update; 0 means the clock has not started yet.
     */
    private static long startTick = 0;
    /**
     * Seconds elapsed since startTick, shared by every render call.
     */
    private static float globalTime = 0;

    /**
     * Converts milliseconds since the first recorded time into seconds; for example, 2500 ms after
     * startTick gives a globalTime of 2.5.
     */
    public static void update(long currentTime) {
        if (startTick == 0) {
            startTick = currentTime;
        }
        globalTime = (currentTime - startTick) * 0.001f;
    }

    public static int render(Font font, String text, float x, float y, int baseColor,
                             boolean dropShadow, Matrix4f matrix, net.minecraft.client.renderer.MultiBufferSource buffer,
                             Font.DisplayMode mode, int packedLight) {

        // Because startTick is set here before update runs, update's own zero check only matters
        // when update is called from elsewhere first.
        if (startTick == 0) {
            startTick = System.currentTimeMillis();
        }

        float currentX = x;
        long currentTime = System.currentTimeMillis();
        update(currentTime);

        float partialTick = Minecraft.m_91087_().m_91296_();
        // Adds a small partial-tick term so the animation time moves between ticks.
        float time = globalTime + partialTick * 0.016f;

        FontAccessor fontAccessor = (FontAccessor) font;
        boolean filterFishyGlyphs = fontAccessor.getFilterFishyGlyphs();


        long scanLineCycle = 3500;
        // The scan band is shown for the first 3500 ms of every 7000 ms period and hidden for the
        // rest.
        boolean showScanLine = (currentTime % (scanLineCycle * 2)) < scanLineCycle;
        float scanProgress = (float)(currentTime % scanLineCycle) / scanLineCycle;
        // Smoothstep easing, so the band starts and stops slowly; for example, a raw progress of
        // 0.25 becomes 0.0625 × 2.5 = 0.15625.
        float smoothedProgress = scanProgress * scanProgress * (3.0f - 2.0f * scanProgress);
        // The band sweeps from 0 to x + 150 in the same units as currentX, so its path starts at
        // the origin rather than at the text's starting x.
        float scanLinePos = smoothedProgress * (x + 150);


        // Slow drift of at most ±0.25 applied to the whole string; the modulo keeps the angle
        // within one turn.
        float slowXOffset = Mth.m_14089_((float) ((currentTime * 0.00025) % (Math.PI * 2))) * 0.25f;
        float slowYOffset = Mth.m_14031_((float) ((currentTime * 0.0002) % (Math.PI * 2))) * 0.25f;

        for(int charIndex = 0; charIndex < text.length(); ++charIndex) {
            char ch = text.charAt(charIndex);
            // A section sign (code 167) and the character after it are skipped; nothing is drawn
            // and currentX does not advance.
            if (ch == 167) {
                ++charIndex;
            } else {
                int codePoint = ch;
                // A surrogate pair is joined into one code point and both chars are consumed; a
                // high surrogate at the very end is looked up on its own.
                if (Character.isHighSurrogate(ch) && charIndex + 1 < text.length()) {
                    codePoint = Character.toCodePoint(ch, text.charAt(charIndex + 1));
                    ++charIndex;
                }

                // Glyphs always come from the default font set, whatever style the text carries.
                FontSet fontSet = fontAccessor.invokeGetFontSet(DEFAULT_FONT);
                GlyphInfo glyphInfo = fontSet.m_243128_(codePoint, filterFishyGlyphs);
                BakedGlyph glyph = fontSet.m_95078_(codePoint);
                float advance = glyphInfo.m_83827_(false);


                float rWave = (float) Math.sin(time * 1.6f + charIndex) * 0.5f + 0.5f;
                float gWave = (float) Math.cos(time * 1.0f + charIndex * 0.7f) * 0.5f + 0.5f;
                float bWave = (float) Math.sin(time * 1.2f - charIndex * 0.5f) * 0.3f + 0.7f;

                // With waves in 0..1, the computed ranges are r 200..255, g 130..200 and b
                // 234..255 before the bounds on the next lines.
                int r = (int)(200 + 55 * rWave);
                int g = (int)(130 + 70 * gWave);
                int b = (int)(220 + 35 * bWave);
                r = Mth.m_14045_(r, 200, 255);
                g = Mth.m_14045_(g, 130, 230);
                b = Mth.m_14045_(b, 220, 255);
                // The outline is a darker shade of the fill; for example, r = 255, g = 200, b =
                // 240 gives an outline of 140, 70, 156.
                int outlineR = (int)(r * 0.55f);
                int outlineG = (int)(g * 0.35f);
                int outlineB = (int)(b * 0.65f);


                float alpha = 0.85f + (float) Math.sin(time * 1.2f + charIndex) * 0.12f;
                alpha = Mth.m_14036_(alpha, 0.78f, 0.97f);
                float finalR = r, finalG = g, finalB = b, finalAlpha = alpha;
                if (showScanLine) {
                    // Within 25 units of the band, the colour blends linearly toward white and
                    // alpha becomes opaque; at a distance of 10, intensity is 0.6, so r = 200
                    // becomes 233.
                    if (Math.abs(currentX - scanLinePos) < 25) {
                        float intensity = 1 - Math.abs(currentX - scanLinePos) / 25;
                        finalR = r + (255 - r) * intensity;
                        finalG = g + (255 - g) * intensity;
                        finalB = b + (255 - b) * intensity;
                        finalAlpha = 1.0f;
                    }
                }


                // Each glyph bobs by up to ±1.2 with a phase that depends on its index, plus the
                // shared slow vertical drift.
                float yOffset = (float) Math.sin(time * 2.8f + charIndex) * 1.2f + slowYOffset;


                float glowIntensity = 0.4f + (float) Math.sin(time * 1.5f + charIndex) * 0.15f;
                glowIntensity = Mth.m_14036_(glowIntensity, 0.32f, 0.6f);


                // Three copies orbit the glyph on circles of radius 10, 8 and 12, each with its
                // own speed and phase per character.
                float angle1 = time * 2.5f + charIndex * 2.0f;
                float starX1 = (float) Math.cos(angle1) * 10f + slowXOffset;
                float starY1 = (float) Math.sin(angle1) * 10f;
                float starAlpha1 = 0.55f + (float) Math.sin(time * 3.0f + charIndex) * 0.3f;
                starAlpha1 = Mth.m_14036_(starAlpha1, 0.4f, 0.9f);

                float angle2 = time * 2.0f + charIndex * 3.0f + 1.57f;
                float starX2 = (float) Math.cos(angle2) * 8f + slowXOffset;
                float starY2 = (float) Math.sin(angle2) * 8f;
                float starAlpha2 = 0.5f + (float) Math.sin(time * 2.5f + charIndex * 1.5f) * 0.3f;
                starAlpha2 = Mth.m_14036_(starAlpha2, 0.35f, 0.85f);

                float angle3 = time * 1.8f + charIndex * 4.0f + 3.14f;
                float starX3 = (float) Math.cos(angle3) * 12f + slowXOffset;
                float starY3 = (float) Math.sin(angle3) * 12f;
                float starAlpha3 = 0.45f + (float) Math.sin(time * 2.2f + charIndex * 2.5f) * 0.3f;
                starAlpha3 = Mth.m_14036_(starAlpha3, 0.3f, 0.8f);

                // One consumer per glyph, chosen by the glyph's render type for this display mode,
                // receives every pass below.
                VertexConsumer consumer = buffer.m_6299_(glyph.m_181387_(mode));


                // Outer glow: offsets in a 7×7 square whose squared distance is 2..9, fading
                // outward; for example, dist2 = 2 gives 7/9 × 0.25 × glowIntensity.
                for (int gx = -3; gx <= 3; gx++) {
                    for (int gy = -3; gy <= 3; gy++) {
                        int dist2 = gx * gx + gy * gy;
                        if (dist2 >= 2 && dist2 <= 9) {
                            float intensity = (9 - dist2) / 9.0f * 0.25f * glowIntensity;
                            fontAccessor.invokeRenderChar(glyph, false, false, 0.0F,
                                    currentX + gx + slowXOffset, y + yOffset + gy, matrix, consumer,
                                    finalR / 255f, finalG / 255f, finalB / 255f, intensity, packedLight);
                        }
                    }
                }


                // Inner glow: squared distance 1..4, drawn brighter than the outer ring; dist2 = 1
                // gives 0.75 × 0.4 × glowIntensity.
                for (int gx = -2; gx <= 2; gx++) {
                    for (int gy = -2; gy <= 2; gy++) {
                        int dist2 = gx * gx + gy * gy;
                        if (dist2 >= 1 && dist2 <= 4) {
                            float intensity = (4 - dist2) / 4.0f * 0.4f * glowIntensity;
                            fontAccessor.invokeRenderChar(glyph, false, false, 0.0F,
                                    currentX + gx + slowXOffset, y + yOffset + gy, matrix, consumer,
                                    finalR / 255f, finalG / 255f, finalB / 255f, intensity, packedLight);
                        }
                    }
                }

                // A star copy is drawn only when its alpha exceeds 0.35.
                if (starAlpha1 > 0.35f) {
                    fontAccessor.invokeRenderChar(glyph, false, false, 0.0F,
                            currentX + starX1, y + yOffset + starY1, matrix, consumer,
                            1.0f, 0.85f, 1.0f, starAlpha1, packedLight);
                }
                if (starAlpha2 > 0.35f) {
                    fontAccessor.invokeRenderChar(glyph, false, false, 0.0F,
                            currentX + starX2, y + yOffset + starY2, matrix, consumer,
                            1.0f, 0.85f, 1.0f, starAlpha2 * 0.9f, packedLight);
                }
                if (starAlpha3 > 0.35f) {
                    fontAccessor.invokeRenderChar(glyph, false, false, 0.0F,
                            currentX + starX3, y + yOffset + starY3, matrix, consumer,
                            1.0f, 0.85f, 1.0f, starAlpha3 * 0.85f, packedLight);
                }


                // Dark purple drop shadow one unit down and to the right, at 55% of the glyph's
                // alpha.
                fontAccessor.invokeRenderChar(glyph, false, false, 0.0F,
                        currentX + 1.0f + slowXOffset, y + yOffset + 1.0f, matrix, consumer,
                        0.2f, 0.1f, 0.35f, finalAlpha * 0.55f, packedLight);


                // Outline: the eight neighbouring one-unit offsets, leaving out the centre.
                for(int dx = -1; dx <= 1; ++dx) {
                    for(int dy = -1; dy <= 1; ++dy) {
                        if (dx != 0 || dy != 0) {
                            fontAccessor.invokeRenderChar(glyph, false, false, 0.0F,
                                    currentX + dx + slowXOffset, y + yOffset + dy, matrix, consumer,
                                    outlineR / 255f, outlineG / 255f, outlineB / 255f, finalAlpha, packedLight);
                        }
                    }
                }


                // The main glyph is written last, so it lands on top of the earlier passes in the
                // same buffer.
                fontAccessor.invokeRenderChar(glyph, false, false, 0.0F,
                        currentX + slowXOffset, y + yOffset, matrix, consumer,
                        finalR / 255f, finalG / 255f, finalB / 255f, finalAlpha, packedLight);

                // Only the glyph's advance moves the pen; the bob, drift and orbit offsets never
                // change the layout width.
                currentX += advance;
            }
        }

        // The width is truncated toward zero when converted to an int.
        return (int)(currentX - x);
    }
}

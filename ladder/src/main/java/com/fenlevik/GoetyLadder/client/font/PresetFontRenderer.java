/*
 * Draws a string one character at a time, looking up each index in codesMap, merging the
 * StylePresets for those codes, and turning the merged parameters into colour, alpha and position
 * offsets. Extra passes for outline ring, glow ring, trail copies and shadow are issued before the
 * main glyph. If any index carries a VOID_ANIMATION preset, the whole string goes to
 * TerminusFontRenderer instead. Every effect reads System.currentTimeMillis() directly. The static
 * startTicks map, keyed by the text itself, lets typewriter progress continue across frames, so
 * equal strings share one start time.
 */
package com.fenlevik.GoetyLadder.client.font;

import com.fenlevik.GoetyLadder.client.enums.ModifierType;
import com.fenlevik.GoetyLadder.client.font.animation.Terminus.TerminusFontRenderer;
import com.fenlevik.GoetyLadder.mixin.accessor.FontAccessor;
import com.mojang.blaze3d.font.GlyphInfo;
import com.mojang.blaze3d.vertex.VertexConsumer;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.font.FontSet;
import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

/**
 * Custom font renderer that supports character-level style preset rendering.
 * 
 * <p>Renders each character individually with its own style. Supports multiple
 * preset modifiers on the same character simultaneously.</p>
 */
public class PresetFontRenderer {

    /** 打字机文本各自的初始时间，该文本第一次渲染时设置 */
    private static final Map<String, Long> startTicks = new HashMap<>();

    // 提供一个默认字体ID，用于在没有上下文ID时安全地获取字体集。
    private static final ResourceLocation DEFAULT_FONT = new ResourceLocation("minecraft", "default");

    /**
     * 内部数据结构，用于存储单个字符的渲染状态和变换参数。
     * 字段在 renderWithStack() 中逐字符填充。
     */
    private static class CharRenderState {
        float x, y;
        float r, g, b, a;
        /**
         * Copied from dropShadow; the shadow pass also runs without it when the presets give a
         * non-zero shadow colour.
         */
        boolean hasShadow;

        // ========== 描边与阴影参数 ==========
        int outlineWidth;
        int outlineColor;
        int shadowColor;

        // ========== 动画参数 ==========
        float bobbingOffset;
        float flickerAlpha;
        float trailIntensity;
        float jitterX, jitterY;
        float waveOffset;
        int glowColor;
        float glowIntensity;
        boolean typewriter;

        // 终端
        float animXOffset;
        float animYOffset;
    }


    /**
     * Render text with custom styles based on character-level presets with embedded modifiers.
     * @param font 字体实例
     * @param text 要渲染的文本
     * @param codesMap presetCodes 字符列表映射
     * @param x 起始 X 坐标
     * @param y 起始 Y 坐标
     * @param color 基础颜色（ARGB 格式）
     * @param dropShadow 是否带阴影
     * @param matrix 变换矩阵
     * @param buffer 渲染缓冲区
     * @param mode 显示模式
     * @param light 光照/覆盖叠加参数
     * @return 渲染后的总宽度（像素）
     */
    public static int renderWithStack(Font font, String text, Int2ObjectOpenHashMap<List<Character>> codesMap,
                                      float x, float y, int color, boolean dropShadow,
                                      Matrix4f matrix, MultiBufferSource buffer, Font.DisplayMode mode, int light) {
        // drawX moves by each glyph advance, hidden typewriter glyphs included, while drawY never
        // changes, so the vertical effects go only through per-glyph offsets.
        float drawX = x;
        float drawY = y;
        // One millisecond clock drives every effect below. For example, 1.5 s after a typewriter
        // text's first render gives progress 0.5.
        long tick = System.currentTimeMillis();
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91296_();

        // 该文本的进度，0.0~1.0，用于 TYPEWRITER 渐显
        float progress = Math.min(1.0f, (tick - startTicks.getOrDefault(text, tick)) / 3000f);
        // 获取字体访问器及 filterFishyGlyphs 选项
        FontAccessor accessor = (FontAccessor) font;
        boolean filterFishyGlyphs = accessor.getFilterFishyGlyphs();

        //专注
        boolean hasVoidAnimation = false;
        // Scans every char index, including § and surrogate positions, and stops at the first
        // VOID_ANIMATION preset. It runs before any drawing or startTicks update, and returns the
        // Terminus renderer's width.
        for (int i = 0; i < text.length(); i++) {
            List<Character> charCodes = codesMap.get(i);
            if (charCodes != null) {
                for (char ch : charCodes) {
                    StylePreset preset = StylePreset.fromCode(ch);
                    if (preset != null && preset.hasModifier(ModifierType.VOID_ANIMATION)) {
                        hasVoidAnimation = true;
                        break;
                    }
                }
            }
            if (hasVoidAnimation) break;
        }
        if (hasVoidAnimation) {
            return TerminusFontRenderer.render(font, text, x, y, color, dropShadow, matrix, buffer, mode, light);
        }



        // 核心渲染循环
        for (int i = 0; i < text.length(); i++) {
            char rawChar = text.charAt(i);
            // Skips the § and the char after it without advancing drawX. If § is the last char,
            // i++ simply ends the loop.
            if (rawChar == '§') {
                // 跳过 § 及其后的格式码字符
                i++;
                continue;
            }

            // 获取 code point，处理 surrogate pair
            int codePoint = rawChar;
            // After a pair is combined, i sits on the low surrogate, so the preset lookup below
            // uses that index.
            if (Character.isHighSurrogate(rawChar) && i + 1 < text.length()) {
                codePoint = Character.toCodePoint(rawChar, text.charAt(i + 1));
                i++; // 跳过低位替代字符
            }

            // 获取字符的预设码列表
            List<Character> charCodes = codesMap.get(i);

            // 合并该字符的所有预设
            List<StylePreset> presets = new ArrayList<>();
            if (charCodes != null) {
                for (char code : charCodes) {
                    StylePreset preset = StylePreset.fromCode(code);
                    // Unknown codes and EMPTY are dropped. A character with no codes passes an
                    // empty list to merge.
                    if (preset != null && preset != StylePreset.EMPTY) {
                        presets.add(preset);
                    }
                }
            }
            StylePreset merged = StylePreset.merge(presets);

            // Always the default font set, whatever font the style names. It is fetched again for
            // each character.
            FontSet fontSet = accessor.invokeGetFontSet(DEFAULT_FONT);
            GlyphInfo glyphInfo = fontSet.m_243128_(codePoint, filterFishyGlyphs);
            BakedGlyph baked = fontSet.m_95078_(codePoint);

            float advance = glyphInfo.m_83827_(false);  // 字符宽度（不含粗体偏移）
            float boldOffset = 0;  // 不使用粗体偏移

            // 打字机逻辑：尚未显示的字符跳过
            if (merged.hasModifier(ModifierType.TYPEWRITER)) {
                startTicks.putIfAbsent(text, tick);
                // text.length() counts § codes and surrogate units too. For example, with 20 chars
                // at progress 0.25, visibleChars is 5, so indices 0 to 4 draw and the rest only
                // advance.
                int visibleChars = (int) (progress * text.length());
                if (i >= visibleChars) {
                    drawX += advance + boldOffset;
                    continue;
                }
            }

            // ========== 构建渲染状态 ==========
            CharRenderState state = new CharRenderState();
            state.x = drawX;
            state.y = drawY;
            state.hasShadow = dropShadow;

            // 初始化颜色（从合并后的预设取）
            int finalColor = merged.getTextColor(color);
            float r0 = ((finalColor >> 16) & 0xFF) / 255.0f;
            float g0 = ((finalColor >> 8) & 0xFF) / 255.0f;
            float b0 = (finalColor & 0xFF) / 255.0f;
            float a0 = ((finalColor >> 24) & 0xFF) / 255.0f;
            state.r = r0;
            state.g = g0;
            state.b = b0;
            // The clamp just below forces alpha into 0.7 to 1.0, so a colour whose alpha byte is
            // 0, such as 0xFFFFFF, draws at 0.7.
            state.a = a0;

            // 确保最小可见性（防止完全透明）
            state.a = Math.max(0.7f, Math.min(1.0f, state.a));

            // ========== 提取合并后的效果参数 ==========
            // 描边与阴影
            state.outlineWidth = merged.getOutlineWidth();
            state.outlineColor = merged.getOutlineColor();
            state.shadowColor = merged.getShadowColor();

            // 发光：提取参数
            state.glowColor = merged.getGlowColor();
            state.glowIntensity = merged.getGlowIntensity();

            // ========== 文本效果 ==========

            // BOBBING: 上下正弦浮动
            float bobbingIntensity = merged.getBobbingIntensity();
            // The phase advances 0.03 rad per millisecond, wraps at 2π, and shifts 0.5 rad per
            // index. Intensity 2 gives up to ±3 px.
            if (bobbingIntensity > 0) {
                /**
                 *乘以了 0.03f，用来控制动画的速度。值越大，波浪来回起伏的速度越快。
                 * 1.5f 是最大偏移量（振幅），控制着“跳动”的高度。
                 */
                float animTick = (float) ((tick * 0.03) % (Math.PI * 2));
                state.bobbingOffset = (float)Math.sin(animTick + i * 0.5f) * 1.5f * bobbingIntensity;
            } else {
                state.bobbingOffset = 0;
            }

            // FLICKER: 闪烁（alpha 变化），平滑过渡
            float flickerIntensity = merged.getFlickerIntensity();
            // One cycle lasts 250 ms, and each next index is 0.2 cycle ahead. The factor stays
            // between 0.3 and 0.8 and multiplies the clamped alpha, so the final alpha falls
            // between 0.21 and 0.8.
            if (flickerIntensity > 0) {
                float animTick = (float) ((tick * 0.004 + i * 0.2) % 1.0);
                // 使用平滑的正弦波过渡
                float cycle = (float)Math.sin(animTick * Math.PI * 2); // 完整周期
                // 平滑过渡：限制后在 0.3 ~ 0.8 之间波动
                state.flickerAlpha = 0.5f + cycle * 0.3f;
                state.flickerAlpha = Math.max(0.3f, Math.min(1.0f, state.flickerAlpha)); // 限制范围
                state.a *= state.flickerAlpha; // 直接应用，但保持在可见范围
            }

            // TRAIL: 拖尾（在字符左侧绘制半透明副本）
            state.trailIntensity = merged.getTrailIntensity();

            // JITTER: 抖动（伪随机偏移）
            float jitterIntensity = merged.getJitterIntensity();
            // The seed changes every 50 ms and per index, then goes through a linear congruential
            // step masked to non-negative. Each offset therefore lies in [0, 0.5·intensity) and
            // only moves right and down; both offsets stay 0 when jitter is off.
            if (jitterIntensity > 0) {
                long seed = tick / 50 + i;
                state.jitterX = (float)(((seed * 1103515245L + 12345L) & 0x7fffffff) % 1000L) / 1000.0f * 0.5f * jitterIntensity;
                state.jitterY = (float)(((seed * 1103515245L + 54321L) & 0x7fffffff) % 1000L) / 1000.0f * 0.5f * jitterIntensity;
            }

            // WAVE: 波浪（正弦位移）
            float waveAmp = merged.getWaveAmplitude();
            float waveFreq = merged.getWaveFrequency();
            // Both values must be positive. The phase advances 0.008 rad per ms (about 785 ms per
            // cycle), and each index adds waveFreq radians.
            if (waveAmp > 0 && waveFreq > 0) {
                float animTick = (float) ((tick * 0.008) % (Math.PI * 2));
                state.waveOffset = (float)Math.sin(animTick + i * waveFreq) * waveAmp;
            }

            // ========== 应用位置偏移 ==========
            float finalXOffset = state.jitterX + state.waveOffset * 0.5f;
            // Wave moves the glyph fully vertically but only half as much horizontally.
            float finalYOffset = state.bobbingOffset + state.jitterY + state.waveOffset;

            // ========== 渲染效果 ==========
            VertexConsumer vc = buffer.m_6299_(baked.m_181387_(mode));

            // 1. OUTLINE: 描边
            if (state.outlineWidth > 0 && state.outlineColor != 0) {
                float or = ((state.outlineColor >> 16) & 0xFF) / 255.0f;
                float og = ((state.outlineColor >> 8) & 0xFF) / 255.0f;
                float ob = (state.outlineColor & 0xFF) / 255.0f;
                for (int ox = -state.outlineWidth; ox <= state.outlineWidth; ox++) {
                    for (int oy = -state.outlineWidth; oy <= state.outlineWidth; oy++) {
                        if (ox != 0 || oy != 0) {
                            if (Math.abs(ox) >= state.outlineWidth || Math.abs(oy) >= state.outlineWidth) {
                                accessor.invokeRenderChar(baked, false, false, boldOffset,
                                        state.x + finalXOffset + ox, state.y + finalYOffset + oy,
                                        matrix, vc, or, og, ob, state.a, light);
                            }
                        }
                    }
                }
            }

            // 1b. GLOW: the glow colour on the 8 pixels around the glyph, at 0.3 x its strength.
            if (state.glowIntensity > 0) {
                // For example, alpha 1.0 and intensity 1.0 give each glow copy alpha 0.3.
                for (int gx = -1; gx <= 1; gx++) {
                    for (int gy = -1; gy <= 1; gy++) {
                        if (gx != 0 || gy != 0) {
                            accessor.invokeRenderChar(baked, false, false, boldOffset,
                                    state.x + finalXOffset + gx, state.y + finalYOffset + gy, matrix, vc,
                                    ((state.glowColor >> 16) & 0xFF) / 255.0f, ((state.glowColor >> 8) & 0xFF) / 255.0f,
                                    (state.glowColor & 0xFF) / 255.0f, state.a * state.glowIntensity * 0.3f, light);
                        }
                    }
                }
            }

            // 2. TRAIL: 拖尾（半透明副本，向左方位移）
            if (state.trailIntensity > 0) {
                // The alpha drops by 0.08 before each copy, and copies sit 2 px further left each
                // step. Intensity 1 gives alphas 0.27, 0.19, 0.11 and 0.03 at -2 to -8 px.
                // Intensity 0.5 stops after two copies. The text alpha is not applied.
                float trailAlpha = 0.35f * state.trailIntensity;
                for (int trail = 1; trail <= 4; trail++) {
                    trailAlpha = trailAlpha - 0.08f;
                    if (trailAlpha <= 0) break;
                    accessor.invokeRenderChar(baked, false, false, boldOffset,
                            state.x + finalXOffset - trail * 2, state.y + finalYOffset,
                            matrix, vc, state.r, state.g, state.b, trailAlpha, light);
                }
            }

            //3.阴影层
            if (state.hasShadow || state.shadowColor != 0) {
                // Without a custom colour, the shadow uses the text colour at a quarter
                // brightness. It is offset by (1, 1) and issued before the main glyph.
                float sr = (state.shadowColor != 0) ? ((state.shadowColor >> 16) & 0xFF) / 255.0f : state.r * 0.25f;
                float sg = (state.shadowColor != 0) ? ((state.shadowColor >> 8) & 0xFF) / 255.0f : state.g * 0.25f;
                float sb = (state.shadowColor != 0) ? (state.shadowColor & 0xFF) / 255.0f : state.b * 0.25f;
                accessor.invokeRenderChar(baked, false, false, boldOffset,
                        state.x + finalXOffset + 1.0f, state.y + finalYOffset + 1.0f,
                        matrix, vc, sr, sg, sb, state.a, light);
            }

            // 4. 主体文本
            accessor.invokeRenderChar(baked, false, false, boldOffset,
                    state.x + finalXOffset, state.y + finalYOffset,
                    matrix, vc, state.r, state.g, state.b, state.a, light);

            // bold is always false and boldOffset is 0, so only the glyph's normal advance is
            // added.
            drawX += advance + boldOffset;
        }

        // The sum of advances from x, truncated to int. It includes hidden typewriter glyphs,
        // excludes § pairs, and ignores effect offsets.
        return (int)(drawX - x);
    }

}

package com.fenlevik.GoetyLadder.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenlevik.GoetyLadder.TestGame;
import com.fenlevik.GoetyLadder.client.enums.CustomChatFormats;
import com.fenlevik.GoetyLadder.client.enums.ModifierType;
import com.fenlevik.GoetyLadder.client.font.FontAnimator;
import com.fenlevik.GoetyLadder.client.font.PresetFontRenderer;
import com.mojang.blaze3d.vertex.BufferBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class StyledTextTest {
    /** The vertices of "Ab" (two glyphs, 4 vertices a quad) drawn in the format, and the width returned. */
    private static List<BufferBuilder.Vertex> draw(String text, ChatFormatting format, int[] width) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        width[0] = Minecraft.m_91087_().font.m_92705_(Component.m_237113_(text).m_130940_(format), 0, 0, 0xFFFFFFFF, false,
                new Matrix4f(), buffers, Font.DisplayMode.NORMAL, 0, 0xF000F0);
        List<BufferBuilder.Vertex> out = new ArrayList<>();
        buffers.renderTypes().forEach(t -> out.addAll(buffers.buffer(t).vertices()));
        return out;
    }

    private static int rgb(BufferBuilder.Vertex v) {
        return v.r << 16 | v.g << 8 | v.b;
    }

    /** Plain text draws one quad a glyph, at x 0 and 6, 6 wide in all: the yardstick for each format. */
    @Test
    void eachGoetyFormatIsDrawnByTheModsFontRenderers() throws Exception {
        TestGame.game();
        int[] width = new int[1];
        // The four colour presets not tested elsewhere: text colour, an 8-copy outline and a shadow a glyph.
        Map<ChatFormatting, Integer> colours = Map.of(CustomChatFormats.ITEM, 0xFF8844, CustomChatFormats.SPELL, 0xFF6666,
                CustomChatFormats.NETHER, 0xFFAA66, CustomChatFormats.NECRO, 0xFF8888);
        colours.forEach((format, colour) -> {
            List<BufferBuilder.Vertex> v = draw("Ab", format, width);
            assertEquals(2 * 10 * 4, v.size(), format.name());
            assertTrue(v.stream().anyMatch(x -> rgb(x) == colour), format.name());
            assertTrue(v.stream().noneMatch(x -> rgb(x) == format.getColor()), format.name());
            assertEquals(12, width[0]);
        });

        // BOSS goes to the Terminus renderer: glow rings, orbits, shadow and outline around each glyph, moving with time.
        List<BufferBuilder.Vertex> boss = draw("Ab", CustomChatFormats.BOSS, width);
        assertTrue(boss.size() >= 2 * 46 * 4, "" + boss.size());
        BufferBuilder.Vertex main = boss.get(boss.size() - 4); // the last pass: the glyph itself
        assertTrue(main.r >= 200 && main.g >= 130 && main.b >= 220, main.toString());
        Thread.sleep(60);
        List<BufferBuilder.Vertex> later = draw("Ab", CustomChatFormats.BOSS, width);
        assertNotEquals(main.y, later.get(later.size() - 4).y);

        // FLICKER multiplies the alpha by 0.3 to 0.8.
        assertTrue(draw("Ab", CustomChatFormats.FLICKER, width).stream().allMatch(v -> v.a >= 0.3F * 255 - 1 && v.a <= 0.8F * 255 + 1));
        // TRAIL draws four fading copies 2, 4, 6 and 8 px to the left of each glyph.
        List<BufferBuilder.Vertex> trail = draw("Ab", CustomChatFormats.TRAIL, width);
        assertEquals(2 * 5 * 4, trail.size());
        assertEquals(-8.0F, (float) trail.stream().mapToDouble(v -> v.x).min().orElseThrow());
        // JITTER moves each glyph by less than half a pixel right and down.
        BufferBuilder.Vertex jitter = draw("Ab", CustomChatFormats.JITTER, width).get(0);
        assertTrue(jitter.x >= 0 && jitter.x < 0.5F && jitter.y >= 0 && jitter.y < 0.5F, jitter.toString());
        // WAVE moves each glyph by up to 1.5 px down or up, and half that sideways.
        BufferBuilder.Vertex wave = draw("Ab", CustomChatFormats.WAVE, width).get(0);
        assertEquals(wave.y, 2 * wave.x, 0.001F);
        assertTrue(Math.abs(wave.y) <= 1.5F);
        // GLOW draws 8 white copies around each glyph at 0.3 x strength 0.8, then the glyph.
        List<BufferBuilder.Vertex> glow = draw("Ab", CustomChatFormats.GLOW, width);
        assertEquals(2 * 9 * 4, glow.size());
        assertEquals(2 * 8 * 4, glow.stream().filter(v -> rgb(v) == 0xFFFFFF && Math.abs(v.a - 0.24F * 255) <= 1).count());
        assertEquals(-1.0F, (float) glow.stream().mapToDouble(v -> v.x).min().orElseThrow());
        // TYPEWRITER shows a text over three seconds from its own first draw, keeping its width.
        String typed = "a".repeat(40);
        assertEquals(0, draw(typed, CustomChatFormats.TYPEWRITER, width).size());
        Field start = PresetFontRenderer.class.getDeclaredField("startTicks");
        start.setAccessible(true);
        ((Map<String, Long>) start.get(null)).put(typed, System.currentTimeMillis() - 1500);
        int shown = draw(typed, CustomChatFormats.TYPEWRITER, width).size() / 4;
        assertTrue(shown >= 19 && shown <= 21, "" + shown);
        assertEquals(40 * 6, width[0]);
    }

    /** Like a plain draw, a styled draw returns the x just past the text, one more with a shadow. */
    @Test
    void aStyledDrawReturnsTheXAfterTheText() {
        TestGame.game();
        Font font = Minecraft.m_91087_().font;
        for (boolean shadow : new boolean[] {false, true}) {
            for (Component text : List.of(Component.m_237113_("Ab"), Component.m_237113_("Ab").m_130940_(CustomChatFormats.ITEM))) {
                assertEquals(shadow ? 23 : 22, font.m_92705_(text, 10, 0, 0xFFFFFFFF, shadow, new Matrix4f(),
                        new MultiBufferSource.BufferSource(), Font.DisplayMode.NORMAL, 0, 0xF000F0), text + " " + shadow);
            }
        }
    }

    @Test
    void eachModifierIsFoundByItsOwnCode() {
        for (ModifierType type : ModifierType.values()) {
            assertSame(type, ModifierType.fromChar(type.getCode()));
        }
    }

    /** The client tick's END phase steps FontAnimator by the time gone by. */
    @Test
    void clientTicksStepFontAnimator() throws Exception {
        TestGame.game();
        Minecraft mc = Minecraft.m_91087_();
        mc.tick();
        float before = FontAnimator.get().getBobOffset(0);
        Thread.sleep(40);
        mc.tick();
        assertNotEquals(before, FontAnimator.get().getBobOffset(0));
    }
}

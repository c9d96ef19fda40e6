// Stand-in for Minecraft's GuiGraphics: keeps a list of every GUI draw call (blits, strings, fills, tooltips).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Minecraft's GuiGraphics, which draws everything into vertex buffers, this stub only
 * appends blits, fills, gradients, tooltips and items to a call list; text is both recorded and
 * drawn through the font.
 */
public class GuiGraphics {
    /** Packed full-bright light for GUI text. */
    public static final int FULL_BRIGHT = 15728880;

    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource;
    private final List<DrawCall> calls = new ArrayList<>();
    private final int guiWidth;
    private final int guiHeight;

    public GuiGraphics(int guiWidth, int guiHeight) {
        this(guiWidth, guiHeight, new MultiBufferSource.BufferSource());
    }

    public GuiGraphics(int guiWidth, int guiHeight, MultiBufferSource.BufferSource bufferSource) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
        this.bufferSource = bufferSource;
    }

    public int guiWidth() {
        return guiWidth;
    }

    public int guiHeight() {
        return guiHeight;
    }

    public PoseStack pose() {
        return pose;
    }

    public MultiBufferSource.BufferSource bufferSource() {
        return bufferSource;
    }

    public List<DrawCall> calls() {
        return Collections.unmodifiableList(calls);
    }

    public List<DrawCall> calls(String kind) {
        List<DrawCall> out = new ArrayList<>();
        for (DrawCall c : calls) if (c.kind.equals(kind)) out.add(c);
        return out;
    }

    /** The draw position (x, y) moved by the current pose's translation. */
    private int[] translated(int x, int y) {
        // Only the pose's translation moves the recorded positions, so scale and rotation pushed
        // on the pose stack are ignored here, unlike Minecraft, where the full matrix moves each
        // vertex.
        org.joml.Vector3f t = pose.m_85850_().m_252922_().getTranslation(new org.joml.Vector3f());
        return new int[]{x + (int) t.x(), y + (int) t.y()};
    }

    /** blit(texture, x, y, u, v, width, height) from a 256x256 sheet. */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        m_280163_(texture, x, y, u, v, width, height, 256, 256);
    }

    /** blit(texture, x, y, u, v, width, height, textureWidth, textureHeight) */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        int[] p = translated(x, y);
        calls.add(DrawCall.blit(texture, p[0], p[1], u, v, width, height, textureWidth, textureHeight));
    }

    /** drawString(font, text, x, y, color, shadow) */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        int[] p = translated(x, y);
        calls.add(DrawCall.text(text, p[0], p[1], color, shadow));
        int end = font.m_92704_(text, x, y, color, shadow, pose.m_85850_().m_252922_(), bufferSource,
                Font.DisplayMode.NORMAL, 0, FULL_BRIGHT);
        bufferSource.endBatch();
        return end;
    }

    /** drawString(font, component, x, y, color, shadow) */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        int[] p = translated(x, y);
        calls.add(DrawCall.text(text.getString(), p[0], p[1], color, shadow));
        int end = font.m_92705_(text, x, y, color, shadow, pose.m_85850_().m_252922_(), bufferSource,
                Font.DisplayMode.NORMAL, 0, FULL_BRIGHT);
        bufferSource.endBatch();
        return end;
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return m_280056_(font, text, x, y, color, true);
    }

    /** fill(x1, y1, x2, y2, color) */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        int[] a = translated(Math.min(x1, x2), Math.min(y1, y2));
        int[] b = translated(Math.max(x1, x2), Math.max(y1, y2));
        calls.add(DrawCall.fill(a[0], a[1], b[0], b[1], color, color));
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        int[] a = translated(Math.min(x1, x2), Math.min(y1, y2));
        int[] b = translated(Math.max(x1, x2), Math.max(y1, y2));
        calls.add(DrawCall.fill(a[0], a[1], b[0], b[1], colorFrom, colorTo));
    }

    /** renderTooltip(font, text, mouseX, mouseY) */
    public void m_280557_(Font font, Component text, int mouseX, int mouseY) {
        calls.add(DrawCall.tooltip(List.of(text.getString()), mouseX, mouseY));
    }

    /** The tooltip of an item stack: its hover name. */
    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
        // Only the hover name is recorded, whereas Minecraft builds the full item tooltip with its
        // extra lines.
        calls.add(DrawCall.tooltip(List.of(stack.getHoverName().getString()), mouseX, mouseY));
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (stack == null || stack.m_41619_()) return;
        int[] p = translated(x, y);
        calls.add(DrawCall.item(stack, p[0], p[1]));
    }

    public void flush() {
        bufferSource.endBatch();
    }

    /** One recorded call; fields unused by a kind stay at their defaults. */
    public static final class DrawCall {
        public final String kind;
        public ResourceLocation texture;
        public int x, y, x2, y2, width, height, textureWidth, textureHeight;
        public float u, v;
        public String text;
        public List<String> lines = List.of();
        public int color, color2;
        public boolean shadow;
        public ItemStack stack;

        private DrawCall(String kind) {
            this.kind = kind;
        }

        static DrawCall blit(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int tw, int th) {
            DrawCall c = new DrawCall("blit");
            c.texture = texture;
            c.x = x;
            c.y = y;
            c.u = u;
            c.v = v;
            c.width = w;
            c.height = h;
            c.textureWidth = tw;
            c.textureHeight = th;
            return c;
        }

        static DrawCall text(String text, int x, int y, int color, boolean shadow) {
            DrawCall c = new DrawCall("text");
            c.text = text;
            c.x = x;
            c.y = y;
            c.color = color;
            c.shadow = shadow;
            return c;
        }

        static DrawCall fill(int x1, int y1, int x2, int y2, int color, int color2) {
            DrawCall c = new DrawCall("fill");
            c.x = x1;
            c.y = y1;
            c.x2 = x2;
            c.y2 = y2;
            c.color = color;
            c.color2 = color2;
            return c;
        }

        static DrawCall tooltip(List<String> lines, int x, int y) {
            DrawCall c = new DrawCall("tooltip");
            c.lines = List.copyOf(lines);
            c.text = String.join("\n", lines);
            c.x = x;
            c.y = y;
            return c;
        }

        static DrawCall item(ItemStack stack, int x, int y) {
            DrawCall c = new DrawCall("item");
            c.stack = stack;
            c.x = x;
            c.y = y;
            return c;
        }

        @Override
        public String toString() {
            return switch (kind) {
                case "blit" -> "blit " + texture + " at " + x + "," + y + " uv " + u + "," + v + " " + width + "x" + height;
                case "text" -> "text '" + text + "' at " + x + "," + y + String.format(" #%08X", color);
                case "fill" -> "fill " + x + "," + y + " - " + x2 + "," + y2;
                case "tooltip" -> "tooltip '" + text + "' at " + x + "," + y;
                default -> kind + " at " + x + "," + y;
            };
        }
    }
}

// Stand-in for Minecraft's BakedGlyph: a glyph's quad on its font page texture, drawn with the display mode's render type.
package net.minecraft.client.gui.font.glyphs;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public class BakedGlyph {
    private final ResourceLocation texture;
    private final float u0, u1, v0, v1;
    private final float left, right, up, down;

    /** A glyph with its page texture, uv rectangle (0..1) and pixel box relative to the pen position. */
    public BakedGlyph(ResourceLocation texture, float u0, float u1, float v0, float v1,
                      float left, float right, float up, float down) {
        this.texture = texture;
        this.u0 = u0;
        this.u1 = u1;
        this.v0 = v0;
        this.v1 = v1;
        this.left = left;
        this.right = right;
        this.up = up;
        this.down = down;
    }

    public ResourceLocation texture() {
        return texture;
    }

    /** renderType(mode) */
    public RenderType m_181387_(Font.DisplayMode mode) {
        return switch (mode) {
            case SEE_THROUGH -> RenderType.textSeeThrough(texture);
            case POLYGON_OFFSET -> RenderType.textPolygonOffset(texture);
            default -> RenderType.text(texture);
        };
    }

    /** Emits the glyph's quad at (x, y); italic leans the top edge to the right. */
    public void render(boolean italic, float x, float y, Matrix4f matrix, VertexConsumer buffer,
                       float r, float g, float b, float a, int packedLight) {
        float x0 = x + left;
        float x1 = x + right;
        float y0 = y + up;
        float y1 = y + down;
        float lean0 = italic ? 1.0F - 0.25F * up : 0.0F;
        float lean1 = italic ? 1.0F - 0.25F * down : 0.0F;
        buffer.m_252986_(matrix, x0 + lean0, y0, 0.0F).m_85950_(r, g, b, a).m_7421_(u0, v0).m_85969_(packedLight).m_5752_();
        buffer.m_252986_(matrix, x0 + lean1, y1, 0.0F).m_85950_(r, g, b, a).m_7421_(u0, v1).m_85969_(packedLight).m_5752_();
        buffer.m_252986_(matrix, x1 + lean1, y1, 0.0F).m_85950_(r, g, b, a).m_7421_(u1, v1).m_85969_(packedLight).m_5752_();
        buffer.m_252986_(matrix, x1 + lean0, y0, 0.0F).m_85950_(r, g, b, a).m_7421_(u1, v0).m_85969_(packedLight).m_5752_();
    }

    /** A glyph that draws nothing (spaces). */
    public static class Empty extends BakedGlyph {
        public Empty(ResourceLocation texture) {
            super(texture, 0, 0, 0, 0, 0, 0, 0, 0);
        }

        @Override
        public void render(boolean italic, float x, float y, Matrix4f matrix, VertexConsumer buffer,
                           float r, float g, float b, float a, int packedLight) {
        }
    }
}

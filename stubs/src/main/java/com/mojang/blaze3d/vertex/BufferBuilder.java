// Stand-in for Mojang's BufferBuilder: keeps every vertex it is given in a list.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike Minecraft's BufferBuilder, which must be begun with a vertex format and packs each vertex
 * into a byte buffer, this stub needs no begin call and keeps each vertex as plain fields in a
 * list.
 */
public class BufferBuilder implements VertexConsumer {
    private final List<Vertex> vertices = new ArrayList<>();
    private Vertex current = new Vertex();

    @Override
    public VertexConsumer vertex(double x, double y, double z) {
        current.x = (float) x;
        current.y = (float) y;
        current.z = (float) z;
        return this;
    }

    @Override
    public VertexConsumer color(int r, int g, int b, int a) {
        current.r = r;
        current.g = g;
        current.b = b;
        current.a = a;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        current.u = u;
        current.v = v;
        return this;
    }

    @Override
    public VertexConsumer overlayCoords(int u, int v) {
        current.overlay = u | v << 16;
        return this;
    }

    @Override
    public VertexConsumer uv2(int u, int v) {
        current.light = u | v << 16;
        return this;
    }

    @Override
    public VertexConsumer normal(float x, float y, float z) {
        current.nx = x;
        current.ny = y;
        current.nz = z;
        return this;
    }

    @Override
    public void m_5752_() {
        vertices.add(current);
        current = new Vertex();
    }

    public List<Vertex> vertices() {
        return Collections.unmodifiableList(vertices);
    }

    public int vertexCount() {
        return vertices.size();
    }

    public void clear() {
        vertices.clear();
        current = new Vertex();
    }

    /** One finished vertex: position, colour (0..255), uv, overlay, light and normal. */
    public static final class Vertex {
        public float x, y, z;
        public int r = 255, g = 255, b = 255, a = 255;
        public float u, v;
        public int overlay;
        public int light;
        public float nx, ny, nz;

        @Override
        public String toString() {
            return String.format("(%.3f, %.3f, %.3f) rgba(%d,%d,%d,%d) uv(%.3f,%.3f)", x, y, z, r, g, b, a, u, v);
        }
    }
}

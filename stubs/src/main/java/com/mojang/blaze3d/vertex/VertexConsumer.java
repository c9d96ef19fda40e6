// Stand-in for Mojang's VertexConsumer: the vertex-building calls renderers chain.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public interface VertexConsumer {
    VertexConsumer vertex(double x, double y, double z);

    VertexConsumer color(int r, int g, int b, int a);

    /** uv(u, v) */
    VertexConsumer m_7421_(float u, float v);

    VertexConsumer overlayCoords(int u, int v);

    VertexConsumer uv2(int u, int v);

    VertexConsumer normal(float x, float y, float z);

    /** endVertex() */
    void m_5752_();

    /** vertex(Matrix4f, x, y, z): the position is transformed by the matrix. */
    default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector4f v = matrix.transform(new Vector4f(x, y, z, 1.0F));
        return vertex(v.x(), v.y(), v.z());
    }

    /** color(r, g, b, a) with floats in 0..1 */
    default VertexConsumer m_85950_(float r, float g, float b, float a) {
        return color((int) (r * 255.0F), (int) (g * 255.0F), (int) (b * 255.0F), (int) (a * 255.0F));
    }

    /** overlayCoords(packed) */
    default VertexConsumer m_86008_(int packed) {
        return overlayCoords(packed & 0xFFFF, packed >> 16 & 0xFFFF);
    }

    /** uv2(packed light) */
    default VertexConsumer m_85969_(int packed) {
        return uv2(packed & 0xFFFF, packed >> 16 & 0xFFFF);
    }

    /** normal(Matrix3f, x, y, z): the normal is transformed and normalised. */
    default VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z) {
        Vector3f n = matrix.transform(new Vector3f(x, y, z));
        if (n.lengthSquared() > 0) n.normalize();
        return normal(n.x(), n.y(), n.z());
    }

    /** One whole vertex at once, as models emit them. */
    default void vertex(float x, float y, float z, float r, float g, float b, float a,
                        float u, float v, int overlay, int light, float nx, float ny, float nz) {
        vertex(x, y, z);
        m_85950_(r, g, b, a);
        m_7421_(u, v);
        m_86008_(overlay);
        m_85969_(light);
        normal(nx, ny, nz);
        m_5752_();
    }
}

// Stand-in for Minecraft's ArrowRenderer: draws an arrow as a back cross and four shaft planes.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.Entity;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public abstract class ArrowRenderer<T extends Entity> extends EntityRenderer<T> {
    public ArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // Uses the current yaw and pitch with no partial-tick blending and no shake wobble;
        // Minecraft's ArrowRenderer blends from the previous rotation and tilts a shaking arrow.
        poseStack.m_252781_(new Quaternionf().rotationY((float) Math.toRadians(entity.m_146908_() - 90.0F)));
        poseStack.m_252781_(new Quaternionf().rotationZ((float) Math.toRadians(entity.m_146909_())));
        poseStack.m_252781_(new Quaternionf().rotationX((float) Math.toRadians(45.0F)));
        poseStack.m_85841_(0.05625F, 0.05625F, 0.05625F);
        poseStack.m_252880_(-4.0F, 0.0F, 0.0F);
        VertexConsumer consumer = buffer.m_6299_(RenderType.entityCutout(m_5478_(entity)));
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f m = pose.m_252922_();
        Matrix3f n = pose.m_252943_();
        // Back cross.
        quad(m, n, consumer, -7, -2, -2, -7, 2, 2, 0.0F, 0.15625F, 0.15625F, 0.3125F, 1, 0, 0, packedLight);
        quad(m, n, consumer, -7, 2, -2, -7, -2, 2, 0.0F, 0.15625F, 0.15625F, 0.3125F, -1, 0, 0, packedLight);
        // Shaft planes, a quarter turn apart.
        for (int i = 0; i < 4; i++) {
            poseStack.m_252781_(new Quaternionf().rotationX((float) Math.toRadians(90.0F)));
            Matrix4f pm = poseStack.m_85850_().m_252922_();
            Matrix3f pn = poseStack.m_85850_().m_252943_();
            quad(pm, pn, consumer, -8, -2, 0, 8, 2, 0, 0.0F, 0.0F, 0.5F, 0.15625F, 0, 1, 0, packedLight);
        }
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    private static void quad(Matrix4f m, Matrix3f n, VertexConsumer c, float x0, float y0, float z0, float x1, float y1, float z1,
                             float u0, float v0, float u1, float v1, float nx, float ny, float nz, int light) {
        vertex(m, n, c, x0, y0, z0, u0, v0, nx, ny, nz, light);
        vertex(m, n, c, x1, y0, z1, u1, v0, nx, ny, nz, light);
        vertex(m, n, c, x1, y1, z1, u1, v1, nx, ny, nz, light);
        vertex(m, n, c, x0, y1, z0, u0, v1, nx, ny, nz, light);
    }

    private static void vertex(Matrix4f m, Matrix3f n, VertexConsumer c, float x, float y, float z, float u, float v,
                               float nx, float ny, float nz, int light) {
        c.m_252986_(m, x, y, z).color(255, 255, 255, 255).m_7421_(u, v).m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light).m_252939_(n, nx, ny, nz).m_5752_();
    }
}

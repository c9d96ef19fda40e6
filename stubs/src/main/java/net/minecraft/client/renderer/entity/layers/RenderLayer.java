// Stand-in for Minecraft's RenderLayer: an extra pass drawn over a living entity's model.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class RenderLayer<T extends Entity, M extends EntityModel<T>> {
    private final RenderLayerParent<T, M> renderer;

    public RenderLayer(RenderLayerParent<T, M> renderer) {
        this.renderer = renderer;
    }

    /** getParentModel() */
    public M m_117386_() {
        return renderer.m_7200_();
    }

    protected ResourceLocation getTextureLocation(T entity) {
        return renderer.m_5478_(entity);
    }

    /** render(poseStack, buffers, light, entity, limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch) */
    public abstract void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity,
                                 float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                                 float netHeadYaw, float headPitch);

    /** Draws a model once with a cutout texture and tint. */
    protected static <T extends Entity> void renderColoredCutoutModel(EntityModel<T> model, ResourceLocation texture, PoseStack poseStack,
                                                                       MultiBufferSource buffer, int packedLight, float r, float g, float b) {
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(texture));
        // The overlay is always none here; Minecraft passes the entity and uses its overlay
        // coordinates, so the red hurt tint shows on such layers there.
        model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, r, g, b, 1.0F);
    }
}

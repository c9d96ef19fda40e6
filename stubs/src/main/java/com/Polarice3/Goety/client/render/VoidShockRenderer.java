// Stand-in for Goety's VoidShockRenderer: draws a void shock as a glowing bolt cube.
package com.Polarice3.Goety.client.render;

import com.Polarice3.Goety.client.render.model.SoulBoltModel;
import com.Polarice3.Goety.common.entities.projectiles.VoidShock;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class VoidShockRenderer extends EntityRenderer<VoidShock> {
    public static final ResourceLocation TEXTURE = new ResourceLocation("goety", "textures/entity/projectiles/void_shock.png");
    private final SoulBoltModel<VoidShock> model;

    public VoidShockRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new SoulBoltModel<>(context.m_174023_(ModModelLayer.SOUL_BOLT));
    }

    @Override
    protected int m_6086_(VoidShock entity, BlockPos pos) {
        return 15;
    }

    @Override
    public void m_7392_(VoidShock entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110488_(this.m_5478_(entity)));
        this.model.setupAnim(entity.f_19797_ + partialTicks, entityYaw, 0.0F);
        this.model.m_7695_(poseStack, consumer, 15728640, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.8F);
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(VoidShock entity) {
        return TEXTURE;
    }
}

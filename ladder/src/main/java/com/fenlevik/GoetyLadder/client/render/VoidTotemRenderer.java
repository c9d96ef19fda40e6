/*
 * Renders the VoidTotem by replacing the standard mob render with its own pass. It rotates and
 * flips the model, poses it with the emergence-capped age and draws the base texture, fading in
 * while the totem emerges. When the totem is activated, it also draws a breathing glow overlay
 * with the active texture and runs the registered layers. A crack overlay is then drawn according
 * to the totem's crack level. All of this happens between one matched push and pop of the pose
 * stack.
 */
package com.fenlevik.GoetyLadder.client.render;

import com.Polarice3.Goety.common.entities.neutral.AbstractMonolith;
import com.google.common.collect.ImmutableMap;
import com.fenlevik.GoetyLadder.client.render.layer.group.GlowLayer;
import com.fenlevik.GoetyLadder.client.render.model.common.void_.VoidTotemModel;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidTotem;
import com.fenlevik.GoetyLadder.goety_ladder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class VoidTotemRenderer extends MobRenderer<VoidTotem, VoidTotemModel> {
    private static final ResourceLocation TEXTURE = goety_ladder.location("textures/entity/void_totem/void_totem.png");
    private static final ResourceLocation TEXTURE_ACTIVE = goety_ladder.location("textures/entity/void_totem/void_totem_active.png");
    private static final ResourceLocation TEXTURE_GLOW = goety_ladder.location("textures/entity/void_totem/void_totem_glow.png");
    /**
     * NONE has no entry, which is why the render method checks for NONE before looking up a
     * texture.
     */
    private static final Map<AbstractMonolith.Crackiness, ResourceLocation> CRACK_LOCATIONS = ImmutableMap.of(
            AbstractMonolith.Crackiness.LOW, goety_ladder.location("textures/entity/void_totem/void_totem_crack_1.png"),
            AbstractMonolith.Crackiness.MEDIUM, goety_ladder.location("textures/entity/void_totem/void_totem_crack_2.png"),
            AbstractMonolith.Crackiness.HIGH, goety_ladder.location("textures/entity/void_totem/void_totem_crack_3.png")
    );

    public VoidTotemRenderer(EntityRendererProvider.Context context) {
        super(context, new VoidTotemModel(context.m_174023_(VoidTotemModel.LAYER_LOCATION)), 0.5F);
        // This layer runs only through the loop in the render method, so it shows only while the
        // totem is activated.
        this.m_115326_(new GlowLayer<VoidTotem, VoidTotemModel>(this, TEXTURE_GLOW));
    }

    @Override
    public ResourceLocation m_5478_(VoidTotem entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(VoidTotem entityIn, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource bufferIn, int packedLightIn) {

        // The animation age stops advancing once it reaches the emerging time, which holds the
        // model in its final emerged pose.
        float animationAge = Math.min(VoidTotem.getEmergingTime(), entityIn.getAge());
        // Pushed here and popped at the end of the method, so the rotation and flip do not leak to
        // later renders.
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(entityIn.m_146908_()));
        // Negating X and Y flips the model on both axes.
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_85837_(0.0D, 0, 0.0D);

        // The capped age goes in as the first animation value.
        this.f_115290_.m_6973_(entityIn, animationAge, 0,
                partialTicks, entityIn.m_146908_(), entityIn.m_146909_());

        // While emerging, the model alpha follows the rise progress; otherwise the model is fully
        // opaque. The same alpha is used for the base draw below.
        if (entityIn.isEmerging()) {
            float progress = entityIn.getRiseProgress();
            this.f_115290_.alpha = progress;
        } else {
            this.f_115290_.alpha = 1.0F;
        }

        VertexConsumer vertexConsumer = bufferIn.m_6299_(
                this.f_115290_.m_103119_(this.m_5478_(entityIn)));

        this.f_115290_.m_7695_(poseStack, vertexConsumer, packedLightIn,
                OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F,
                this.f_115290_.alpha);

        // The glow overlay and every registered layer are drawn only while the totem is activated.
        if (entityIn.isActivated()) {
            this.renderGlowLayer(entityIn, poseStack, bufferIn, packedLightIn, partialTicks);
            // Layers get tickCount + partialTicks as their age, unlike the capped age passed as
            // the first value.
            for (RenderLayer<VoidTotem, VoidTotemModel> layer : this.f_115291_) {
                layer.m_6494_(poseStack, bufferIn, packedLightIn, entityIn, animationAge, 0, partialTicks,
                        entityIn.f_19797_ + partialTicks, entityIn.m_146908_(), entityIn.m_146909_());
            }
        }

        // The crack overlay uses full alpha, so it is opaque even while the base model is still
        // fading in.
        AbstractMonolith.Crackiness crackiness = entityIn.getCrackiness();
        if (crackiness != AbstractMonolith.Crackiness.NONE) {
            ResourceLocation crackTexture = CRACK_LOCATIONS.get(crackiness);
            renderColoredCutoutModel(this.f_115290_, crackTexture, poseStack, bufferIn, packedLightIn);
        }

        poseStack.m_85849_();
    }

    /**
     * Draws the given model once with the texture at full white, full alpha and no overlay tint.
     */
    protected static <T extends VoidTotem> void renderColoredCutoutModel(VoidTotemModel model, ResourceLocation textureLocation, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        VertexConsumer vertexconsumer = bufferSource.m_6299_(RenderType.m_110458_(textureLocation));
        model.m_7695_(poseStack, vertexconsumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    private void renderGlowLayer(VoidTotem entity, PoseStack poseStack,
                                 MultiBufferSource bufferIn, int packedLightIn, float partialTicks) {
        // The active texture is drawn as a second copy of the model over the base pass.
        RenderType glowRenderType = RenderType.m_110473_(TEXTURE_ACTIVE);
        VertexConsumer vertexConsumer = bufferIn.m_6299_(glowRenderType);

        poseStack.m_85836_();

        // A slightly larger copy sits just outside the base surface; the surrounding push and pop
        // confine the scale to this pass.
        poseStack.m_85841_(1.02F, 1.02F, 1.02F);

        float time = entity.f_19797_ + partialTicks;
        // A ±0.3 sine pulse with a period of about 2π / 0.035 ≈ 180 ticks.
        float breathe = (float) Math.sin(time * 0.035) * 0.3f;

        // Before the health boost, alpha ranges from 0.3 to 0.9.
        float alpha = 0.6f + breathe;

        float healthPercent = entity.m_21223_() / entity.m_21233_();
        // Low health strengthens the glow, capped at 1; for example, alpha 0.9 below half health
        // gives 1.17, which becomes 1.0, and between 50% and 60% health it gives 0.99.
        if (healthPercent < 0.5f) {
            alpha = Math.min(1.0f, alpha * 1.3f);
        } else if (healthPercent < 0.6f) {
            alpha = Math.min(1.0f, alpha * 1.1f);
        }

        this.f_115290_.m_7695_(poseStack, vertexConsumer, packedLightIn,
                OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, alpha);

        poseStack.m_85849_();
    }
}

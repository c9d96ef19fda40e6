/*
 * Renders the VoidGel mob with its base model at triple size, adding three overlay layers. Two
 * GlowLayers use the eyes and retaliate textures. A nested emissive layer redraws the model with
 * the glow texture, taking its alpha from the entity's getMinorGlow value through a small
 * functional interface.
 */
package com.fenlevik.GoetyLadder.client.render;

import com.fenlevik.GoetyLadder.client.ModModelLayer;
import com.fenlevik.GoetyLadder.client.render.layer.group.GlowLayer;
import com.fenlevik.GoetyLadder.client.render.model.common.void_.VoidGelModel;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidGel;
import com.fenlevik.GoetyLadder.goety_ladder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public class VoidGelRenderer extends MobRenderer<VoidGel, VoidGelModel<VoidGel>> {
    private static final ResourceLocation TEXTURE = goety_ladder.location("textures/entity/void_gel/void_gel.png");
    private static final ResourceLocation GLOW_TEXTURE = goety_ladder.location("textures/entity/void_gel/void_gel_glow.png");
    private static final ResourceLocation EYES_TEXTURE = goety_ladder.location("textures/entity/void_gel/void_gel_eyes.png");
    private static final ResourceLocation LIGHT = goety_ladder.location("textures/entity/void_gel/void_gel_retaliate.png");
    /**
     * Uniform scale applied to the model in the scale hook.
     */
    private static final float MODEL_SCALE = 3.0F;

    public VoidGelRenderer(EntityRendererProvider.Context context) {
        // The last argument is the shadow radius passed to MobRenderer.
        super(context, new VoidGelModel<>(context.m_174023_(ModModelLayer.VOID_GEL)), 1.5f);
        this.m_115326_(new GlowLayer<>(this, EYES_TEXTURE));
        this.m_115326_(new GlowLayer<>(this, LIGHT));
        // The lambda ignores partial and age ticks, so the emissive alpha follows only the
        // entity's minor-glow value.
        this.m_115326_(new VoidGelEmissiveLayer<>(this, GLOW_TEXTURE,
                (entity, partialTicks, ageInTicks) -> entity.getMinorGlow()));
    }

    @Override
    public ResourceLocation m_5478_(VoidGel entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(VoidGel entity, PoseStack matrixStackIn, float partialTickTime) {
        // The translation comes after the scale, so its 0.29 is in scaled units, which is 0.87
        // blocks at a scale of 3.
        matrixStackIn.m_85841_(MODEL_SCALE, MODEL_SCALE, MODEL_SCALE);
        matrixStackIn.m_252880_(0.0F, 0.29F, 0.0F);
    }

    @Override
    protected RenderType m_7225_(VoidGel entity, boolean visible, boolean visibleToPlayer, boolean glowing) {
        // An invisible entity falls back to the parent's choice; otherwise the base texture is
        // wrapped in the render type built here.
        if (!visible) {
            return super.m_7225_(entity, visible, visibleToPlayer, glowing);
        }
        return RenderType.m_110473_(this.m_5478_(entity));
    }

    /**
     * Layer that redraws the parent model with a separate texture, white tint and an alpha
     * supplied per frame.
     */
    public static class VoidGelEmissiveLayer<T extends VoidGel, M extends VoidGelModel<T>>
            extends RenderLayer<T, M> {
        private final ResourceLocation texture;
        private final AlphaFunction<T> alphaFunction;

        public VoidGelEmissiveLayer(RenderLayerParent<T, M> entityRenderer,
                                    ResourceLocation texture,
                                    AlphaFunction<T> alphaFunction) {
            super(entityRenderer);
            this.texture = texture;
            this.alphaFunction = alphaFunction;
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity,
                            float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
                            float netHeadYaw, float headPitch) {
            // Nothing is drawn when this entity check returns true.
            if (!entity.m_20145_()) {
                float alpha = this.alphaFunction.apply(entity, partialTicks, ageInTicks);
                // An alpha of zero or less skips the pass entirely, so no buffer is requested.
                if (alpha > 0.0F) {
                    VertexConsumer vertexconsumer = buffer.m_6299_(RenderType.m_234338_(this.texture));
                    this.m_117386_().m_7695_(poseStack, vertexconsumer, 15728640,
                            LivingEntityRenderer.m_115338_(entity, 0.0F),
                            1.0F, 1.0F, 1.0F, alpha);
                }
            }
        }

        /**
         * Supplies the layer's alpha from the entity and its timing values each frame.
         */
        public interface AlphaFunction<T extends VoidGel> {
            float apply(T entity, float partialTicks, float ageInTicks);
        }
    }
}

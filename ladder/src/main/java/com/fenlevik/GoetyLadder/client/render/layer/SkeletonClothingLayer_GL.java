/*
 * Lays a clothing shell over the wearer's own model on every frame. The shell model is baked once
 * in the constructor. On each frame it takes the parent model's state, is posed with the same
 * arguments the wearer was posed with, and is drawn with the clothes texture. The type bound
 * requires a Mob that is also a RangedAttackMob, which is what SkeletonModel needs for its own
 * generic bound.
 */
package com.fenlevik.GoetyLadder.client.render.layer;

import com.fenlevik.GoetyLadder.goety_ladder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;

import org.jetbrains.annotations.NotNull;

/**
 * Draws a clothing shell over a skeleton: the skeleton outer-armor geometry, posed like the wearer
 * each frame and textured with the void skeleton's clothes.
 */
public class SkeletonClothingLayer_GL<T extends Mob & RangedAttackMob, M extends EntityModel<T>> extends RenderLayer<T, M> {
    private static final ResourceLocation CLOTHES_TEXTURE = goety_ladder.location("textures/entity/void_skeleton_overlay.png");
    /**
     * This model belongs to the layer and is reused for every entity the layer draws, so its pose
     * is overwritten each frame before it renders.
     */
    private final SkeletonModel<T> layerModel;

    /**
     * The shell is baked once here from the model set, not per frame.
     */
    public SkeletonClothingLayer_GL(RenderLayerParent<T, M> renderer, EntityModelSet modelSet) {
        super(renderer);
        this.layerModel = new SkeletonModel<>(modelSet.m_171103_(ModelLayers.f_171239_));
    }

    @Override
    public void m_6494_(@NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight, T entity,
                        float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Nothing is drawn for an invisible wearer.
        if (entity.m_20145_()) {
            return;
        }
        // The parent model's shared properties are copied into the shell first, so the shell is
        // posed from the same state as the model underneath it.
        this.m_117386_().m_102624_(this.layerModel);
        // Preparation runs before setup, in the same order the parent renderer uses, so the setup
        // call builds on the pose this call leaves; without both calls the clothes would lag
        // behind the body.
        this.layerModel.m_6839_(entity, limbSwing, limbSwingAmount, partialTicks);
        this.layerModel.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        VertexConsumer vertexconsumer = buffer.m_6299_(RenderType.m_110458_(CLOTHES_TEXTURE));
        // The overlay comes from the entity, so the clothes flash along with the wearer when it is
        // hurt; the four 1.0 values leave colour and alpha unchanged.
        this.layerModel.m_7695_(poseStack, vertexconsumer, packedLight,
                LivingEntityRenderer.m_115338_(entity, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
    }
}

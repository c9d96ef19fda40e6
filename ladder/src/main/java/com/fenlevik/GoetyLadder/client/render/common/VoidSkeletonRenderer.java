/*
 * Draws VoidSkeletonServant with a skeleton model and one fixed texture. The constructor stacks
 * three layers on the base model: an armour layer, SkeletonClothingLayer_GL and GlowLayer. They
 * are added once per renderer instance, and the texture getter returns the same location whatever
 * entity it is given.
 */
package com.fenlevik.GoetyLadder.client.render.common;

import com.fenlevik.GoetyLadder.client.render.layer.SkeletonClothingLayer_GL;
import com.fenlevik.GoetyLadder.client.render.layer.group.GlowLayer;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidSkeletonServant;
import com.fenlevik.GoetyLadder.goety_ladder;

import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class VoidSkeletonRenderer extends HumanoidMobRenderer<VoidSkeletonServant, SkeletonModel<VoidSkeletonServant>> {
    private static final ResourceLocation VOID_SKELETON_LOCATION = goety_ladder.location("textures/entity/void_skeleton.png");
    public VoidSkeletonRenderer(EntityRendererProvider.Context context) {
        super(context, new SkeletonModel<>(context.m_174023_(ModelLayers.f_171236_)), 0.5F);
        // The armour layer takes two more skeleton models, baked from two other ModelLayers
        // entries than the body model passed to super, plus the context value from m_266367_.
        this.m_115326_(new HumanoidArmorLayer<>(this, new SkeletonModel<>(context.m_174023_(ModelLayers.f_171238_)), new SkeletonModel<>(context.m_174023_(ModelLayers.f_171239_)), context.m_266367_()));
        this.m_115326_(new SkeletonClothingLayer_GL<>(this, context.m_174027_()));
        // Added last of the three layers; the glow texture is given as a mod id and a path, which
        // GlowLayer turns into a ResourceLocation.
        this.m_115326_(new GlowLayer<>(this, "goety_ladder", "textures/entity/group/void_skeleton_light.png"));
    }

    /**
     * No per-entity choice is made: every VoidSkeletonServant shares VOID_SKELETON_LOCATION.
     */
    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull VoidSkeletonServant entity) {
        return VOID_SKELETON_LOCATION;
    }
}

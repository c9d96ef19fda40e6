/*
 * Renders the behemoth with the necromancer model baked from the VOID_NECROMANCER layer and its
 * own texture. The scale hook enlarges the pose stack before the model is drawn, so every part and
 * every keyframed pose grows evenly with it.
 */
package com.fenlevik.GoetyLadder.client.render.boos;

import com.fenlevik.GoetyLadder.client.ModModelLayer;
import com.fenlevik.GoetyLadder.client.render.model.necromancer.VoidNecromancerModel;
import com.fenlevik.GoetyLadder.common.entities.boos.hostile.VoidBehemoth;
import com.fenlevik.GoetyLadder.goety_ladder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * 虚空巨兽渲染器. Uses the void necromancer's robed geometry, drawn 2.5 times as large with the
 * behemoth's own texture.
 */
public class VoidBehemothRenderer extends MobRenderer<VoidBehemoth, VoidNecromancerModel<VoidBehemoth>> {
    private static final ResourceLocation TEXTURE = goety_ladder.location("textures/entity/boos/void_behemoth.png");
    private static final float SCALE = 2.5F;

    public VoidBehemothRenderer(EntityRendererProvider.Context context) {
        // The 1.5 is the shadow radius passed to MobRenderer; it is not derived from SCALE, so it
        // keeps its size if SCALE changes.
        super(context, new VoidNecromancerModel<>(context.m_174023_(ModModelLayer.VOID_NECROMANCER)), 1.5F);
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull VoidBehemoth entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(@NotNull VoidBehemoth entity, @NotNull PoseStack poseStack, float partialTickTime) {
        // The scale is the same on all three axes, so the proportions hold, and the stack is
        // scaled about the entity's position, so the feet stay on the ground.
        poseStack.m_85841_(SCALE, SCALE, SCALE);
    }
}

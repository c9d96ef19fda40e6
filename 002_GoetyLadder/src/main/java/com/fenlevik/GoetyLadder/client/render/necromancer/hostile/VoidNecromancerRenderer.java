/*
 * Draws the hostile void necromancer with a fixed base texture and a glow layer over it, and
 * enlarges the model as its necro level rises. The constructor bakes the model from the
 * VOID_NECROMANCER layer and adds the glow layer once. On every frame the scale hook multiplies
 * the pose by 1.2 times a level factor before the model is drawn.
 */
package com.fenlevik.GoetyLadder.client.render.necromancer.hostile;

import com.fenlevik.GoetyLadder.client.ModModelLayer;
import com.fenlevik.GoetyLadder.client.render.layer.group.GlowLayer;
import com.fenlevik.GoetyLadder.client.render.model.necromancer.VoidNecromancerModel;
import com.fenlevik.GoetyLadder.common.entities.common.necromancer.hostile.VoidNecromancer;
import com.fenlevik.GoetyLadder.goety_ladder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class VoidNecromancerRenderer extends MobRenderer<VoidNecromancer, VoidNecromancerModel<VoidNecromancer>> {

    private static final ResourceLocation TEXTURE =
            goety_ladder.location("textures/entity/necromancer/void_necromancer.png");

    private static final ResourceLocation GLOW_TEXTURE =
            goety_ladder.location("textures/entity/necromancer/void_necromancer_light.png");

    private static final float BASE_SCALE = 1.2f;

    public VoidNecromancerRenderer(EntityRendererProvider.Context context) {
        // The 0.5 passed to the mob renderer is the shadow radius. The level scaling below does
        // not touch it, so the shadow keeps the same size while the model grows.
        super(context, new VoidNecromancerModel<>(context.m_174023_(ModModelLayer.VOID_NECROMANCER)), 0.5f);
        this.m_115326_(new GlowLayer<>(this, GLOW_TEXTURE));
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull VoidNecromancer entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(@NotNull VoidNecromancer entity, @NotNull PoseStack poseStack, float partialTickTime) {
        int level = entity.getNecroLevel();
        // Each level adds 15% on top of the base: level 2 gives 1.0 + 0.30 = 1.30, so the total is
        // 1.2 × 1.30 = 1.56, while level 0 leaves just 1.2. The level is used unclamped.
        float levelScale = 1.0f + (level * 0.15f);
        float totalScale = BASE_SCALE * levelScale;

        poseStack.m_85841_(totalScale, totalScale, totalScale);
    }

    @Override
    public void m_7392_(@NotNull VoidNecromancer entity, float entityYaw, float partialTicks,
                       @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }
}

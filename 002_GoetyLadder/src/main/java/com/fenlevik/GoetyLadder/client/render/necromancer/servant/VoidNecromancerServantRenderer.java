/*
 * Draws the servant form of the void necromancer like the hostile one, with the same base and glow
 * textures, the same 1.2 base size and the same 15% growth per necro level. Its model is baked
 * from the VOID_NECROMANCER_SERVANT layer instead.
 */
package com.fenlevik.GoetyLadder.client.render.necromancer.servant;

import com.fenlevik.GoetyLadder.client.ModModelLayer;
import com.fenlevik.GoetyLadder.client.render.layer.group.GlowLayer;
import com.fenlevik.GoetyLadder.client.render.model.necromancer.VoidNecromancerModel;
import com.fenlevik.GoetyLadder.common.entities.common.necromancer.servant.VoidNecromancerServant;
import com.fenlevik.GoetyLadder.goety_ladder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class VoidNecromancerServantRenderer extends MobRenderer<VoidNecromancerServant, VoidNecromancerModel<VoidNecromancerServant>> {

    private static final ResourceLocation TEXTURE =
            goety_ladder.location("textures/entity/necromancer/void_necromancer.png");

    private static final ResourceLocation GLOW_TEXTURE =
            goety_ladder.location("textures/entity/necromancer/void_necromancer_light.png");

    private static final float BASE_SCALE = 1.2f;

    public VoidNecromancerServantRenderer(EntityRendererProvider.Context context) {
        // The shadow radius of 0.5 is fixed and does not follow the level scaling applied below.
        super(context, new VoidNecromancerModel<>(context.m_174023_(ModModelLayer.VOID_NECROMANCER_SERVANT)), 0.5f);
        this.m_115326_(new GlowLayer<>(this, GLOW_TEXTURE));
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull VoidNecromancerServant entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(@NotNull VoidNecromancerServant entity, @NotNull PoseStack poseStack, float partialTickTime) {
        int level = entity.getNecroLevel();
        // The scale is 1.2 × (1 + 0.15 × level), so level 3 gives 1.2 × 1.45 = 1.74. It is applied
        // equally on all three axes, which keeps the proportions.
        float levelScale = 1.0f + (level * 0.15f);
        float totalScale = BASE_SCALE * levelScale;
        poseStack.m_85841_(totalScale, totalScale, totalScale);
    }
}

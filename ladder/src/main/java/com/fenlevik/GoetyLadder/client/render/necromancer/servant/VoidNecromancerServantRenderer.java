/*
 * Draws the servant form of the void necromancer with its own model layer, texture and glow
 * texture, scaling it by level in the same way as the hostile renderer but without a shield
 * overlay. The constructor adds the glow layer, and the scale hook runs before each model render,
 * so the glow is scaled with the body.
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

/**
 * 虚空死灵法师仆从渲染器
 */
public class VoidNecromancerServantRenderer extends MobRenderer<VoidNecromancerServant, VoidNecromancerModel<VoidNecromancerServant>> {
    private static final ResourceLocation TEXTURE = goety_ladder.location("textures/entity/necromancer/voider_necromancer_servart.png");
    private static final ResourceLocation GLOW_TEXTURE = goety_ladder.location("textures/entity/necromancer/voider_necromancer_servart_light.png");
    /**
     * Equal to the hostile renderer's base, so a servant and a hostile necromancer of the same
     * level render at the same size.
     */
    private static final float BASE_SCALE = 1.2F; // 设置基础缩放值

    public VoidNecromancerServantRenderer(EntityRendererProvider.Context context) {
        // Bakes the model from the servant's own layer rather than the hostile one; the shadow
        // radius of 0.5F does not follow the level scale.
        super(context, new VoidNecromancerModel<>(context.m_174023_(ModModelLayer.VOID_NECROMANCER_SERVANT)), 0.5F);
        this.m_115326_(new GlowLayer<>(this, GLOW_TEXTURE));
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull VoidNecromancerServant entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(@NotNull VoidNecromancerServant entity, @NotNull PoseStack poseStack, float partialTickTime) {
        // 根据实体的等级获取缩放值并应用
        int level = entity.getNecroLevel(); // 获取等级
        // Example: level 3 gives 1 + 0.45 = 1.45, so the total scale is 1.2 × 1.45 = 1.74.
        float levelScale = 1.0F + level * 0.15F; // 每级增加 15% 的缩放
        
        // 应用基础缩放值和等级缩放
        float totalScale = BASE_SCALE * levelScale;
        poseStack.m_85841_(totalScale, totalScale, totalScale);
    }
}

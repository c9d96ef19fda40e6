/*
 * Draws the hostile void necromancer as a mob model whose size grows with its level, then adds two
 * more passes over the body: a glow texture layer and a translucent shield overlay whose strength
 * comes from the entity. The constructor bakes the model from the VOID_NECROMANCER layer and
 * registers the layers in order, so the glow draws before the shield. The scale hook runs before
 * each model render and multiplies a fixed base by a per-level factor, and the layers draw under
 * that same scaled pose.
 */
package com.fenlevik.GoetyLadder.client.render.necromancer.hostile;

import com.fenlevik.GoetyLadder.client.ModModelLayer;
import com.fenlevik.GoetyLadder.client.render.layer.group.GlowLayer;
import com.fenlevik.GoetyLadder.client.render.model.necromancer.VoidNecromancerModel;
import com.fenlevik.GoetyLadder.common.entities.common.necromancer.hostile.VoidNecromancer;
import com.fenlevik.GoetyLadder.goety_ladder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

/**
 * 虚空死灵法师渲染器
 */
public class VoidNecromancerRenderer extends MobRenderer<VoidNecromancer, VoidNecromancerModel<VoidNecromancer>> {
    /**
     * Base body texture, returned by m_5478_ for every entity whatever its level or state.
     */
    private static final ResourceLocation TEXTURE = goety_ladder.location("textures/entity/necromancer/voider_necromancer.png");
    private static final ResourceLocation GLOW_TEXTURE = goety_ladder.location("textures/entity/necromancer/voider_necromancer_light.png");
    /**
     * Applied even at level 0, so the weakest necromancer still renders 20% larger than the raw
     * model.
     */
    private static final float BASE_SCALE = 1.2F; // 设置基础缩放值

    public VoidNecromancerRenderer(EntityRendererProvider.Context context) {
        // The 0.5F is the shadow radius, and it is fixed: the level scale only changes the pose
        // stack, so the shadow stays the same size as the body grows.
        super(context, new VoidNecromancerModel<>(context.m_174023_(ModModelLayer.VOID_NECROMANCER)), 0.5F);
        this.m_115326_(new GlowLayer<>(this, GLOW_TEXTURE));
        this.m_115326_(new ShieldGlintLayer(this));
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull VoidNecromancer entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(@NotNull VoidNecromancer entity, @NotNull PoseStack poseStack, float partialTickTime) {
        // 根据实体的等级获取缩放值并应用
        int level = entity.getNecroLevel(); // 获取等级
        // Growth is linear in level: level 2 gives 1.3, so the total scale is 1.2 × 1.3 = 1.56,
        // and level 0 leaves just the base 1.2.
        float levelScale = 1.0F + level * 0.15F; // 每级增加 15% 的缩放
        
        // 应用基础缩放值和等级缩放
        float totalScale = BASE_SCALE * levelScale;
        // The same factor on all three axes keeps the proportions, and layers drawn afterwards
        // grow with the body.
        poseStack.m_85841_(totalScale, totalScale, totalScale);
    }

    @Override
    public void m_7392_(@NotNull VoidNecromancer entity, float entityYaw, float partialTicks,
                       @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @OnlyIn(Dist.CLIENT)
    protected static class ShieldGlintLayer extends RenderLayer<VoidNecromancer, VoidNecromancerModel<VoidNecromancer>> {

        public ShieldGlintLayer(VoidNecromancerRenderer renderer) {
            super(renderer);
        }

        @Override
        public void m_6494_(@NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight,
                          @NotNull VoidNecromancer entity, float limbSwing, float limbSwingAmount,
                          float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            // 获取实体的护盾透明度
            float alpha = entity.getShieldAlpha();
            
            // 如果没有护盾效果，则不渲染
            if (alpha <= 0.0F) {
                // A zero or negative alpha means there is no shield, and returning here also skips
                // fetching a buffer for a pass that would be invisible.
                return;
            }
            
            // 获取发光特效的顶点消费者
            VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110496_());
            
            // 渲染护盾效果
            this.m_117386_().m_7695_(poseStack, vertexConsumer, packedLight,
                    0, 1.0F, 1.0F, 1.0F, alpha);
        }
    }
}

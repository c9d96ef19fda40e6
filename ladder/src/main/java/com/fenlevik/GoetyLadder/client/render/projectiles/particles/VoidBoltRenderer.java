/*
 * Draws the void bolt projectile as a half-transparent, mirrored bolt model at full block light
 * and, when the bolt reports a trail, a single textured quad stretched between two of its trail
 * points. The render method draws the model inside one pushed pose, pops it, draws the trail
 * inside a second pose shifted back to the world origin, and only then calls the base renderer.
 * The model texture is left to the entity through m_5478_, while the trail always uses a fixed
 * texture.
 */
package com.fenlevik.GoetyLadder.client.render.projectiles.particles;

import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.model.SoulBoltModel;
import com.Polarice3.Goety.utils.ColorUtil;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidBolt;
import com.fenlevik.GoetyLadder.goety_ladder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class VoidBoltRenderer extends EntityRenderer<VoidBolt> {
    /**
     * Trail texture, drawn with a colour from ColorUtil and alpha 0.6; the bolt model uses the
     * entity's own texture instead.
     */
    private static final ResourceLocation TRAIL = goety_ladder.location("textures/entity/projectiles/void_trail.png");
    /**
     * Built from the SOUL_BOLT layer, so the void bolt shares that bolt geometry.
     */
    private final SoulBoltModel<VoidBolt> model;

    public VoidBoltRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager);
        this.model = new SoulBoltModel<>(renderManager.m_174023_(ModModelLayer.SOUL_BOLT));
    }

    @Override
    protected int m_6086_(VoidBolt entity, BlockPos pos) {
        // Block light is always the maximum of 15, so the packed light passed on to the trail and
        // to the base renderer ignores the bolt's surroundings.
        return 15;
    }

    @Override
    public void m_7392_(VoidBolt entity, float entityYaw, float partialTicks, PoseStack matrixStackIn, MultiBufferSource bufferIn, int packedLightIn) {
        matrixStackIn.m_85836_();
        // Negative X and Y together amount to a 180° turn about Z, and the magnitude of 1.25
        // enlarges the model by a quarter on every axis.
        matrixStackIn.m_85841_(-1.25F, -1.25F, 1.25F);
        // Yaw uses the angle-aware lerp so a swing across ±180° blends the short way round; pitch
        // uses a plain lerp between the previous and the current rotation.
        float yaw = Mth.m_14189_(partialTicks, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());
        VertexConsumer ivertexbuilder = bufferIn.m_6299_(RenderType.m_110488_(this.m_5478_(entity)));
        this.model.setupAnim(0.0F, yaw, pitch);
        // The model draws with a white tint and alpha 0.5 and a fixed light value of its own, so
        // packedLightIn does not affect it.
        this.model.m_7695_(matrixStackIn, ivertexbuilder, 15728640, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.5F);
        // Popping here keeps the mirror scale off the trail vertices drawn below.
        matrixStackIn.m_85849_();
        if (entity.hasTrail()){
            double x = Mth.m_14139_(partialTicks, entity.f_19790_, entity.m_20185_());
            double y = Mth.m_14139_(partialTicks, entity.f_19791_, entity.m_20186_());
            double z = Mth.m_14139_(partialTicks, entity.f_19792_, entity.m_20189_());
            matrixStackIn.m_85836_();
            // The position blends the last tick with the current one; translating by its negative
            // moves the origin from the bolt back to the world origin, so trail points in absolute
            // coordinates land in place.
            matrixStackIn.m_85837_(-x, -y, -z);
            ColorUtil colorUtil = new ColorUtil(8073150);
            renderTrail(entity, partialTicks, matrixStackIn, bufferIn, colorUtil.red, colorUtil.green, colorUtil.blue, 0.6f, packedLightIn);
            matrixStackIn.m_85849_();
        }
        // Runs after both poses are popped, so anything the base renderer draws uses the
        // unmodified pose.
        super.m_7392_(entity, entityYaw, partialTicks, matrixStackIn, bufferIn, packedLightIn);
    }

    private void renderTrail(VoidBolt piercingBolt, float partialTicks, PoseStack matrices, MultiBufferSource vertexConsumers, float red, float green, float blue, float alpha, int packedLightIn) {
        // 配置参数
        int samples = 0, sampleSize = 1;
        double trailHeight = 0.25;
        float trailZRot = 0.0f;

        // 计算垂直方向向量
        Vec3 topAngleVec = new Vec3(0, trailHeight, 0).m_82535_(trailZRot);
        Vec3 bottomAngleVec = new Vec3(0, -trailHeight, 0).m_82535_(trailZRot);
        // Trail point 0 is the start; the loop reads index samples + 8, so the single quad spans
        // from point 0 to point 8.
        Vec3 drawFrom = piercingBolt.getTrailPosition(0, partialTicks);
        VertexConsumer vertexConsumer = vertexConsumers.m_6299_(RenderType.m_110473_(TRAIL));

        while (samples < sampleSize) {
            Vec3 sample = piercingBolt.getTrailPosition(samples + 8, partialTicks);
            Vec3 draw1 = drawFrom;

            // 获取当前的变换矩阵和法线矩阵
            PoseStack.Pose pose = matrices.m_85850_();
            Matrix4f matrix4f = pose.m_252922_();  // 获取变换矩阵 (position)
            Matrix3f matrix3f = pose.m_252943_();  // 获取法线变换矩阵 (normal)

            // U scrolls with the tick count: at tick 13, uStart is 5/8 = 0.625 and uEnd is 1.125,
            // so each quad covers half the texture's width and the offset cycles every 8 ticks.
            float uStart = (piercingBolt.f_19797_ % 8) / 8.0F;  // 起始 u 坐标
            float uEnd = uStart + 0.5F;  // 结束 u 坐标

            // 渲染拖尾四边形的四个顶点
            vertexConsumer.m_252986_(matrix4f, (float) draw1.f_82479_ + (float) bottomAngleVec.f_82479_, (float) draw1.f_82480_ + (float) bottomAngleVec.f_82480_, (float) draw1.f_82481_ + (float) bottomAngleVec.f_82481_)
                    .m_85950_(red, green, blue, alpha)
                    .m_7421_(uStart, 1.0F)  // 设置 UV 坐标
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(packedLightIn)
                    .m_252939_(matrix3f, 0.0F, 1.0F, 0.0F)  // 设置法线方向 (0, 1, 0) 朝向上方
                    .m_5752_();

            vertexConsumer.m_252986_(matrix4f, (float) sample.f_82479_ + (float) bottomAngleVec.f_82479_, (float) sample.f_82480_ + (float) bottomAngleVec.f_82480_, (float) sample.f_82481_ + (float) bottomAngleVec.f_82481_)
                    .m_85950_(red, green, blue, alpha)
                    .m_7421_(uEnd, 1.0F)
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(packedLightIn)
                    .m_252939_(matrix3f, 0.0F, 1.0F, 0.0F)
                    .m_5752_();

            vertexConsumer.m_252986_(matrix4f, (float) sample.f_82479_ + (float) topAngleVec.f_82479_, (float) sample.f_82480_ + (float) topAngleVec.f_82480_, (float) sample.f_82481_ + (float) topAngleVec.f_82481_)
                    .m_85950_(red, green, blue, alpha)
                    .m_7421_(uEnd, 0.0F)
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(packedLightIn)
                    .m_252939_(matrix3f, 0.0F, 1.0F, 0.0F)
                    .m_5752_();

            vertexConsumer.m_252986_(matrix4f, (float) draw1.f_82479_ + (float) topAngleVec.f_82479_, (float) draw1.f_82480_ + (float) topAngleVec.f_82480_, (float) draw1.f_82481_ + (float) topAngleVec.f_82481_)
                    .m_85950_(red, green, blue, alpha)
                    .m_7421_(uStart, 0.0F)
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(packedLightIn)
                    .m_252939_(matrix3f, 0.0F, 1.0F, 0.0F)
                    .m_5752_();

            ++samples;
            // The next quad starts at this quad's end point, so consecutive quads join with no
            // gap.
            drawFrom = sample;
        }
    }

    @Override
    public ResourceLocation m_5478_(VoidBolt entity) {
        // The model texture is whatever the entity reports, so it can differ from bolt to bolt.
        return entity.getResourceLocation();
    }
}

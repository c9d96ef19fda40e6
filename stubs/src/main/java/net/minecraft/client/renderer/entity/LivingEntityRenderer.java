// Stand-in for Minecraft's LivingEntityRenderer: poses the model from the entity, draws it, then each layer.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>>
        extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    /** model */
    protected M f_115290_;
    /** layers */
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
        this.shadowRadius = shadowRadius;
    }

    /** addLayer(layer) */
    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return f_115291_.add(layer);
    }

    public List<RenderLayer<T, M>> getLayers() {
        return Collections.unmodifiableList(f_115291_);
    }

    @Override
    public M m_7200_() {
        return f_115290_;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // f_20884_/f_20883_: body yaw last tick/now; f_20886_/f_20885_: head yaw last tick/now.
        float bodyRot = rotLerp(partialTick, entity.f_20884_, entity.f_20883_);
        float headRot = rotLerp(partialTick, entity.f_20886_, entity.f_20885_);
        float netHeadYaw = wrapDegrees(headRot - bodyRot);
        float headPitch = entity.m_5686_(partialTick);
        float ageInTicks = entity.f_19797_ + partialTick;
        setupRotations(entity, poseStack, ageInTicks, bodyRot, partialTick);
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        m_7546_(entity, poseStack, partialTick);
        poseStack.m_85837_(0.0D, -1.501F, 0.0D);
        // No walk animation tracker here: the swing follows the horizontal speed.
        Vec3 motion = entity.m_20184_();
        float speed = (float) Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        float limbSwingAmount = entity.m_6084_() ? Math.min(speed * 4.0F, 1.0F) : 0.0F;
        float limbSwing = limbSwingAmount > 0 ? ageInTicks : 0.0F;
        f_115290_.m_6839_(entity, limbSwing, limbSwingAmount, partialTick);
        f_115290_.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        boolean visible = !entity.m_20145_();
        // Translucent and glowing are always false here, while Minecraft works both out: a
        // seen-but-invisible entity is drawn translucent and a glowing one gets an outline.
        RenderType renderType = m_7225_(entity, visible, false, false);
        if (renderType != null) {
            VertexConsumer consumer = buffer.m_6299_(renderType);
            int overlay = m_115338_(entity, getWhiteOverlayProgress(entity, partialTick));
            f_115290_.m_7695_(poseStack, consumer, packedLight, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
        }
        // Layers run even for spectators, while Minecraft skips every layer when the entity is a
        // spectator.
        for (RenderLayer<T, M> layer : f_115291_) {
            layer.m_6494_(poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
        }
        poseStack.m_85849_();
        // The base render draws nothing in this stub, so no name tag appears as it would in
        // Minecraft.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    /** Turns the body to its yaw; a dying entity (f_20919_ is its death time) tips over onto its side. */
    protected void setupRotations(T entity, PoseStack poseStack, float ageInTicks, float bodyRot, float partialTick) {
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyRot));
        if (entity.f_20919_ > 0) {
            float f = (float) Math.sqrt(Math.max(0.0F, (entity.f_20919_ + partialTick - 1.0F) / 20.0F * 1.6F));
            poseStack.m_252781_(new org.joml.Quaternionf().rotationZ((float) Math.toRadians(Math.min(f, 1.0F) * 90.0F)));
        }
    }

    private static float wrapDegrees(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }

    private static float rotLerp(float t, float from, float to) {
        return from + t * wrapDegrees(to - from);
    }

    /** getRenderType(entity, bodyVisible, translucent, glowing) */
    protected RenderType m_7225_(T entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        ResourceLocation texture = m_5478_(entity);
        if (translucent) return RenderType.m_110473_(texture);
        if (bodyVisible) return f_115290_.m_103119_(texture);
        // The glowing flag is ignored; Minecraft returns an outline render type for a glowing
        // entity whose body is not drawn.
        return null;
    }

    /** scale(entity, poseStack, partialTick): no extra scale by default. */
    protected void m_7546_(T entity, PoseStack poseStack, float partialTick) {
    }

    protected float getWhiteOverlayProgress(T entity, float partialTick) {
        return 0.0F;
    }

    /** getOverlayCoords(entity, whiteOverlay): red tint while hurt (f_20916_) or dying (f_20919_). */
    public static int m_115338_(LivingEntity entity, float whiteOverlay) {
        return OverlayTexture.pack(OverlayTexture.u(whiteOverlay), OverlayTexture.v(entity.f_20916_ > 0 || entity.f_20919_ > 0));
    }
}

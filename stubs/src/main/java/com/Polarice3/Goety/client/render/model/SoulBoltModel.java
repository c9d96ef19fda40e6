// Stand-in for Goety's SoulBoltModel: a single cube that turns to the bolt's yaw and pitch.
package com.Polarice3.Goety.client.render.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.Entity;

public class SoulBoltModel<T extends Entity> extends EntityModel<T> {
    private static final float DEG_TO_RAD = (float) (Math.PI / 180.0D);
    private final ModelPart bolt;

    public SoulBoltModel(ModelPart root) {
        this.bolt = root.m_171324_("bolt");
    }

    /** An 8x8x8 cube centred on the origin, on a 32x32 texture. */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.m_171576_().m_171599_("bolt", CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171488_(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F, CubeDeformation.NONE), PartPose.ZERO);
        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    /** Turns the cube to yaw/pitch (degrees) and spins it slowly with age. */
    public void setupAnim(float ageInTicks, float yaw, float pitch) {
        this.bolt.f_104204_ = yaw * DEG_TO_RAD;
        this.bolt.f_104203_ = pitch * DEG_TO_RAD;
        this.bolt.f_104205_ = ageInTicks * 0.1F;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.setupAnim(ageInTicks, netHeadYaw, headPitch);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        this.bolt.render(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}

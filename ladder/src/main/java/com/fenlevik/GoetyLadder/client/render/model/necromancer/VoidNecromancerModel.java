package com.fenlevik.GoetyLadder.client.render.model.necromancer;

import com.fenlevik.GoetyLadder.client.render.model.animation.VoidNecromancerAnimations;
import com.fenlevik.GoetyLadder.common.entities.common.necromancer.abstract_GL.AbstractVoidNecromancer;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/**
 * Robed humanoid with a staff and a cape, shared by the hostile and servant necromancer layers.
 * The part names are the channel names of VoidNecromancerAnimations, so its keyframes land here.
 * Tree: middle (hip pivot) holds body, pants and both legs; body holds head, arms and cape; the
 * staff sits in the right hand.
 */
public class VoidNecromancerModel<T extends LivingEntity> extends HierarchicalModel<T> {
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    /**
     * Part names must match those created in createBodyLayer, looked up through their parents.
     */
    public VoidNecromancerModel(ModelPart root) {
        this.root = root;
        ModelPart middle = root.m_171324_("middle");
        ModelPart body = middle.m_171324_("body");
        this.head = body.m_171324_("head");
        this.rightArm = body.m_171324_("right_arm");
        this.leftArm = body.m_171324_("left_arm");
        this.rightLeg = middle.m_171324_("right_leg");
        this.leftLeg = middle.m_171324_("left_leg");
    }

    /**
     * Units are 1/16 block with y pointing down; the feet rest at y 24, the hip pivot at y 12.
     * UVs fit a 64×64 sheet without overlap.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition middle = partdefinition.m_171599_("middle", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 12.0F, 0.0F));

        PartDefinition body = middle.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 16).m_171488_(-4.0F, -12.0F, -2.0F, 8.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        body.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -12.0F, 0.0F));
        PartDefinition rightArm = body.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(24, 16).m_171488_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-5.0F, -10.0F, 0.0F));
        // Held upright in the right hand: 1×1 thick, 24 long, centred on the grip.
        rightArm.m_171599_("staff", CubeListBuilder.m_171558_()
                .m_171514_(60, 0).m_171488_(-0.5F, -12.0F, -0.5F, 1.0F, 24.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.0F, 9.0F, -1.0F));
        body.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(40, 16).m_171488_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(5.0F, -10.0F, 0.0F));
        // Hangs from the shoulders behind the back, down to the knees.
        body.m_171599_("cape", CubeListBuilder.m_171558_()
                .m_171514_(0, 32).m_171488_(-4.5F, 0.0F, 0.0F, 9.0F, 18.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -12.0F, 2.0F));

        // Robe skirt over the upper legs, slightly wider than the body.
        middle.m_171599_("pants", CubeListBuilder.m_171558_()
                .m_171514_(20, 32).m_171488_(-4.5F, 0.0F, -2.5F, 9.0F, 8.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        middle.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(48, 32).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-2.0F, 0.0F, 0.0F));
        middle.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(48, 48).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(2.0F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Every part returns to its default pose first, so keyframes never pile up across frames.
        this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        // Yaw and pitch come in degrees; parts rotate in radians.
        this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180.0F);
        this.head.f_104203_ = headPitch * ((float) Math.PI / 180.0F);

        // Walking: legs swing opposite each other, arms half as far against their legs.
        float swing = Mth.m_14031_(limbSwing * 0.6F) * limbSwingAmount;
        this.rightLeg.f_104203_ = swing;
        this.leftLeg.f_104203_ = -swing;
        this.rightArm.f_104203_ = -swing * 0.5F;
        this.leftArm.f_104203_ = swing * 0.5F;

        // The keyframed poses are applied last, on top of the walk.
        if (entity instanceof AbstractVoidNecromancer necromancer) {
            this.m_233381_(necromancer.shieldAnimationState, VoidNecromancerAnimations.SHIELD, ageInTicks);
            this.m_233381_(necromancer.superSpellAnimationState, VoidNecromancerAnimations.SPELL_SUPER, ageInTicks);
        }
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }
}

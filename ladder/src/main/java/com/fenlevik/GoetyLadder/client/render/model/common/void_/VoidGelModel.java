/*
 * Defines the void gel's geometry: an 8-unit outer cube holding a 6-unit inner cube with three
 * small cubes on its front, all mapped onto a 32×32 texture. It also defines the gel's per-frame
 * animation. Each frame the pose is reset, then the idle, walk and attack keyframes are applied in
 * that order. Walk runs only when the entity allows movement animation, and all three are driven
 * by animation states the entity exposes.
 */
package com.fenlevik.GoetyLadder.client.render.model.common.void_;

import com.fenlevik.GoetyLadder.client.render.model.animation.VoidGelAnimations;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidGel;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

public class VoidGelModel<T extends VoidGel> extends HierarchicalModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("goety_ladder", "void_gel"), "main");

    private final ModelPart root;
    private final ModelPart voidGel;
    private final ModelPart innerLayer;

    public VoidGelModel(ModelPart root) {
        this.root = root;
        // These names must match the ones in createBodyLayer. inner_layer is looked up under
        // void_gel because it is defined as that part's child.
        this.voidGel = root.m_171324_("void_gel");
        this.innerLayer = voidGel.m_171324_("inner_layer");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition voidGel = partdefinition.m_171599_("void_gel", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 16.0F, 0.0F));

        // UV layout on the 32×32 sheet: the 8-cube uses 32×16 from (0,0), the 6-cube uses 24×12
        // from (0,16), and the small cubes fill the column at u=24 in 4-pixel rows at 16, 20 and
        // 24, so no two regions overlap. The small cubes sit at z=-3.1, just in front of the inner
        // cube's -3 face, so they are not buried inside it.
        voidGel.m_171599_("inner_layer", CubeListBuilder.m_171558_()
                .m_171514_(0, 16).m_171488_(-3.0F, -3.0F, -3.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(24, 16).m_171488_(-3.1F, -1.0F, -3.1F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(24, 20).m_171488_(1.1F, -1.0F, -3.1F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(24, 24).m_171488_(-1.0F, 2.0F, -3.1F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition, 32, 32);
    }

    @Override
    public void m_6973_(T gel, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Keyframe animation adds onto the current part poses, so every part is first restored to
        // its baked pose. Without this reset the offsets would pile up frame after frame.
        this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        this.m_233381_(gel.idleAnimationState, VoidGelAnimations.IDLE, ageInTicks);

        // Walk keyframes are timed by limb swing rather than by age, so they advance only while
        // the gel moves.
        if (gel.canAnimateMove()) {
                this.m_267799_(VoidGelAnimations.WALK, limbSwing, limbSwingAmount, 2.5F, 20f);
        }

        // Attack is applied last, so its offsets are added on top of idle and walk.
        this.m_233381_(gel.attackAnimationState, VoidGelAnimations.ATTACK, ageInTicks);
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }
}

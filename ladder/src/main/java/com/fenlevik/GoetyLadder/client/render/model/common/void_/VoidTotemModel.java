package com.fenlevik.GoetyLadder.client.render.model.common.void_;

import com.fenlevik.GoetyLadder.client.ModModelLayer;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidTotem;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * One 16×48×16 pillar, a block wide and three tall. VoidTotemRenderer draws it flipped on x and y
 * without the usual offset, so negative y points up and y 0 is the ground.
 */
public class VoidTotemModel extends HierarchicalModel<VoidTotem> {
    /**
     * The same location as ModModelLayer.VOID_TOTEM, where the layer is registered.
     */
    public static final ModelLayerLocation LAYER_LOCATION = ModModelLayer.VOID_TOTEM;
    private static final float HEIGHT = 48.0F;

    /**
     * Set by the renderer each frame (rise fade, 1 when risen); the renderer passes it on when it
     * draws.
     */
    public float alpha = 1.0F;

    private final ModelPart root;
    private final ModelPart totem;

    public VoidTotemModel(ModelPart root) {
        this.root = root;
        this.totem = root.m_171324_("totem");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The UV box of a 16×48×16 cube is exactly 64×64.
        partdefinition.m_171599_("totem", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-8.0F, -HEIGHT, -8.0F, 16.0F, HEIGHT, 16.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    /**
     * The renderer passes the totem's age, capped at the emerging time, as limbSwing. The pillar
     * starts fully buried and rises with that age until it stands on the ground.
     */
    @Override
    public void m_6973_(VoidTotem entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
        float emergingTime = VoidTotem.getEmergingTime();
        float rise = emergingTime <= 0.0F ? 1.0F : Math.min(1.0F, limbSwing / emergingTime);
        // Positive y is down in this flipped pose.
        this.totem.f_104201_ += (1.0F - rise) * HEIGHT;
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }
}

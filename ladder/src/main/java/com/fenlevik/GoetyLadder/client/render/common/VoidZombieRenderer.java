/*
 * Draws VoidZombieServant with ZombieServantModel, an armour layer and a GlowLayer, and poses the
 * arms itself before each draw. On every m_7392_ call it writes arm values into the model held in
 * f_115290_, choosing a raised or lowered pose from the entity's state, then hands off to super to
 * draw. Because that one model object belongs to the renderer, the values written for one entity
 * are still in its fields when the next entity is drawn.
 */
package com.fenlevik.GoetyLadder.client.render.common;

import com.Polarice3.Goety.client.render.model.ZombieServantModel;
import com.fenlevik.GoetyLadder.client.render.layer.group.GlowLayer;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidZombieServant;
import com.fenlevik.GoetyLadder.goety_ladder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class VoidZombieRenderer extends HumanoidMobRenderer<VoidZombieServant, ZombieServantModel<VoidZombieServant>> {
    private static final ResourceLocation TEXTURE = goety_ladder.location("textures/entity/void_zombie.png");

    public VoidZombieRenderer(EntityRendererProvider.Context context) {
        super(context, new ZombieServantModel<>(context.m_174023_(ModelLayers.f_171223_)), 0.5F);
        // The armour layer gets its own two ZombieServantModel instances, baked from ModelLayers
        // entries other than the body's, so posing f_115290_ below does not touch them.
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new ZombieServantModel<>(context.m_174023_(ModelLayers.f_171226_)),
                new ZombieServantModel<>(context.m_174023_(ModelLayers.f_171227_)),
                context.m_266367_()));
        // The glow overlay is added after the armour layer, with the texture named by mod id and
        // path.
        this.m_115326_(new GlowLayer<>(this, "goety_ladder", "textures/entity/group/void_zombie_light.png"));
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull VoidZombieServant entity) {
        return TEXTURE;
    }

    /**
     * Only the calm branch writes f_104205_. After a calm frame, an aggressive frame leaves the
     * 0.1 and -0.1 values it finds in those fields, and changes only f_104203_.
     */
    @Override
    public void m_7392_(VoidZombieServant entity, float entityYaw, float partialTicks, @NotNull PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight) {
        // Arms are raised higher while swinging or aggressive
        if (entity.f_20911_ || entity.m_5912_()) {
            // Both arms get -1.2 here against -0.5 in the other branch. This branch is taken when
            // either f_20911_ or m_5912_ is true.
            this.f_115290_.f_102812_.f_104203_ = -1.2F;
            this.f_115290_.f_102811_.f_104203_ = -1.2F;
        } else {
            this.f_115290_.f_102812_.f_104203_ = -0.5F;
            this.f_115290_.f_102811_.f_104203_ = -0.5F;
            // Opposite signs on the two arms, +0.1 and -0.1, make the sides mirror each other.
            this.f_115290_.f_102812_.f_104205_ = 0.1F;
            this.f_115290_.f_102811_.f_104205_ = -0.1F;
        }
        // Comes after the writes above so the model is drawn with this frame's arm values.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }
}

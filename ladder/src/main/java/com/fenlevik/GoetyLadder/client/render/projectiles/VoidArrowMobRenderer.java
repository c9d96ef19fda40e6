/*
 * Draws the mob-fired void arrow with the stock arrow shape and swaps in the void arrow texture.
 */
package com.fenlevik.GoetyLadder.client.render.projectiles;

import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidArrowMob;
import com.fenlevik.GoetyLadder.goety_ladder;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class VoidArrowMobRenderer extends ArrowRenderer<VoidArrowMob> {
    public static final ResourceLocation TEXTURE = goety_ladder.location("textures/entity/projectiles/void_arrow.png");

    public VoidArrowMobRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull VoidArrowMob entity) {
        // Every instance gets the same texture, so nothing about the entity's state changes how it
        // looks.
        return TEXTURE;
    }
}

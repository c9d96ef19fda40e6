/*
 * Draws the void arrow projectile with the standard arrow model; only the texture differs.
 */
package com.fenlevik.GoetyLadder.client.render.projectiles;

import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidArrow;
import com.fenlevik.GoetyLadder.goety_ladder;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class VoidArrowRenderer extends ArrowRenderer<VoidArrow> {
    private static final ResourceLocation VOID_ARROW_LOCATION = goety_ladder.location("textures/entity/projectiles/void_arrow.png");

    public VoidArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull VoidArrow entity) {
        // The texture is fixed for the class, so no state on the arrow affects its look. It is the
        // same file the mob-fired arrow uses.
        return VOID_ARROW_LOCATION;
    }
}

/*
 * An EyesLayer whose render type is built once, in the constructor, from a texture passed in
 * either as a ResourceLocation or as a mod id plus path. m_5708_ then returns that same cached
 * object on every call.
 */
package com.fenlevik.GoetyLadder.client.render.layer.group;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

public class GlowLayer<T extends LivingEntity,M extends EntityModel<T>> extends EyesLayer<T, M> {

    private final RenderType glowRenderType;

    public GlowLayer(RenderLayerParent<T, M> pRenderer, ResourceLocation glowTextures) {
        super(pRenderer);
        this.glowRenderType = RenderType.m_110488_(glowTextures);
    }

    public GlowLayer(RenderLayerParent<T, M> pRenderer, String pathModId, String pathLocation) {
        // Both renderers in this package use this form, with "goety_ladder" as the mod id.
        this(pRenderer, new ResourceLocation(pathModId, pathLocation));
    }

    @Override
    public @NotNull RenderType m_5708_() {
        return glowRenderType;
    }
}

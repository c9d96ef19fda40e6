// Stand-in for Minecraft's EntityRenderer: base of entity renderers, with texture and light hooks.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher entityRenderDispatcher;
    private final Font font;
    protected float shadowRadius;
    protected float shadowStrength = 1.0F;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.entityRenderDispatcher = context.getEntityRenderDispatcher();
        this.font = context.getFont();
    }

    /** getTextureLocation(entity) */
    public abstract ResourceLocation m_5478_(T entity);

    /** render(entity, yaw, partialTick, poseStack, buffers, packedLight): the base draws nothing of its own. */
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
    }

    /** getBlockLightLevel(entity, pos): full light while burning, none otherwise (no light engine here). */
    protected int m_6086_(T entity, BlockPos pos) {
        return entity.m_6060_() ? 15 : 0;
    }

    protected int getSkyLightLevel(T entity, BlockPos pos) {
        return 15;
    }

    /** Packed light for the entity's block: block light in bits 4-7, sky light in bits 20-23. */
    public final int getPackedLightCoords(T entity, float partialTick) {
        BlockPos pos = entity.m_20183_();
        return m_6086_(entity, pos) << 4 | getSkyLightLevel(entity, pos) << 20;
    }

    public Font getFont() {
        return font;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }
}

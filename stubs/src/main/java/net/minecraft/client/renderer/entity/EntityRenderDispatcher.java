// Stand-in for Minecraft's EntityRenderDispatcher: finds an entity's renderer and asks it to draw.
package net.minecraft.client.renderer.entity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Collections.emptyMap();

    /** Builds every registered renderer, baking their models from the set. */
    public void createRenderers(EntityModelSet modelSet, ModelManager modelManager, Font font) {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(this, modelSet, modelManager, font);
        this.renderers = new LinkedHashMap<>(EntityRenderers.createEntityRenderers(context));
    }

    public Map<EntityType<?>, EntityRenderer<?>> getRenderers() {
        return Collections.unmodifiableMap(renderers);
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }

    /** Renders the entity with its own light; false when no renderer is registered for its type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends Entity> boolean render(T entity, float partialTick, PoseStack poseStack, MultiBufferSource buffer) {
        EntityRenderer renderer = getRenderer(entity);
        if (renderer == null) return false;
        int light = renderer.getPackedLightCoords(entity, partialTick);
        renderer.m_7392_(entity, entity.m_5675_(partialTick), partialTick, poseStack, buffer, light);
        return true;
    }
}

// Stand-in for Minecraft's RenderLayerParent: a renderer that layers can ask for its model and texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public interface RenderLayerParent<T extends Entity, M extends EntityModel<T>> {
    /** getModel() */
    M m_7200_();

    /** The parent's model, under the name layers use for it (getParentModel). */
    default M m_117386_() {
        return m_7200_();
    }

    /** getTextureLocation(entity) */
    ResourceLocation m_5478_(T entity);
}

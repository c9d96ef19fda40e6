// Stand-in for Minecraft's EntityRendererProvider: makes a renderer from a Context holding the baked model set.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /**
     * Carries four parts only; Minecraft's Context also gives the item renderer, block render
     * dispatcher, item-in-hand renderer and resource manager.
     */
    class Context {
        private final EntityRenderDispatcher dispatcher;
        private final EntityModelSet modelSet;
        private final ModelManager modelManager;
        private final Font font;

        public Context(EntityRenderDispatcher dispatcher, EntityModelSet modelSet, ModelManager modelManager, Font font) {
            this.dispatcher = dispatcher;
            this.modelSet = modelSet;
            this.modelManager = modelManager;
            this.font = font;
        }

        /** bakeLayer(location) */
        public ModelPart m_174023_(ModelLayerLocation location) {
            return modelSet.m_171103_(location);
        }

        /** getModelSet() */
        public EntityModelSet m_174027_() {
            return modelSet;
        }

        /** getModelManager() */
        public ModelManager m_266367_() {
            return modelManager;
        }

        public EntityRenderDispatcher getEntityRenderDispatcher() {
            return dispatcher;
        }

        public Font getFont() {
            return font;
        }
    }
}

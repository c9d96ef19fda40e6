// Stand-in for Minecraft's EntityModelSet: layer definitions by location, baked into fresh ModelPart trees.
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.model.SoulBoltModel;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> roots = new ConcurrentHashMap<>();

    /** A set holding the game's own layers that the mod bakes (zombie and skeleton, with armor), and Goety's soul bolt. */
    public static EntityModelSet createDefault() {
        EntityModelSet set = new EntityModelSet();
        LayerDefinition inner = LayerDefinition.m_171565_(HumanoidModel.createMesh(new CubeDeformation(0.5F), 0.0F), 64, 32);
        LayerDefinition outer = LayerDefinition.m_171565_(HumanoidModel.createMesh(new CubeDeformation(1.0F), 0.0F), 64, 32);
        set.register(ModelLayers.f_171223_, LayerDefinition.m_171565_(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 64));
        set.register(ModelLayers.f_171226_, inner);
        set.register(ModelLayers.f_171227_, outer);
        set.register(ModelLayers.f_171236_, SkeletonModel.createBodyLayer());
        set.register(ModelLayers.f_171238_, inner);
        set.register(ModelLayers.f_171239_, outer);
        // Goety's own layer that the mod's renderers bake.
        set.register(ModModelLayer.SOUL_BOLT, SoulBoltModel.createBodyLayer());
        return set;
    }

    public void register(ModelLayerLocation location, LayerDefinition definition) {
        roots.put(location, definition);
    }

    /** Registers every definition gathered by the layer-registration event (each supplier is called once). */
    public void registerAll(Map<ModelLayerLocation, ? extends Supplier<LayerDefinition>> layers) {
        layers.forEach((location, supplier) -> register(location, supplier.get()));
    }

    public boolean has(ModelLayerLocation location) {
        return roots.containsKey(location);
    }

    /** bakeLayer(location): a new part tree each call. */
    public ModelPart m_171103_(ModelLayerLocation location) {
        LayerDefinition def = roots.get(location);
        if (def == null) throw new IllegalArgumentException("No model for layer " + location);
        return def.bakeRoot();
    }
}

// Stand-in for Minecraft's ModelLayers: the game's own layer locations that the mod bakes.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    /** Zombie body. */
    public static final ModelLayerLocation f_171223_ = create("zombie", "main");
    /** Zombie inner armor. */
    public static final ModelLayerLocation f_171226_ = create("zombie", "inner_armor");
    /** Zombie outer armor. */
    public static final ModelLayerLocation f_171227_ = create("zombie", "outer_armor");
    /** Skeleton body. */
    public static final ModelLayerLocation f_171236_ = create("skeleton", "main");
    /** Skeleton inner armor. */
    public static final ModelLayerLocation f_171238_ = create("skeleton", "inner_armor");
    /** Skeleton outer armor. */
    public static final ModelLayerLocation f_171239_ = create("skeleton", "outer_armor");

    private static ModelLayerLocation create(String model, String layer) {
        return new ModelLayerLocation(new ResourceLocation("minecraft", model), layer);
    }
}

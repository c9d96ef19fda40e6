// Stand-in for Goety's ModModelLayer: the model layer locations of Goety models this mod bakes.
package com.Polarice3.Goety.client.render;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public class ModModelLayer {
    public static final ModelLayerLocation SOUL_BOLT = new ModelLayerLocation(new ResourceLocation("goety", "soul_bolt"), "main");
}

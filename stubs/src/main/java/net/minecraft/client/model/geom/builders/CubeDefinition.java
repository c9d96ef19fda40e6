// Stand-in for Minecraft's CubeDefinition: one box of a part before baking.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public final class CubeDefinition {
    final float originX, originY, originZ;
    final float width, height, depth;
    final CubeDeformation grow;
    final int texU, texV;
    final boolean mirror;

    CubeDefinition(float originX, float originY, float originZ, float width, float height, float depth,
                   CubeDeformation grow, int texU, int texV, boolean mirror) {
        this.originX = originX;
        this.originY = originY;
        this.originZ = originZ;
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.grow = grow;
        this.texU = texU;
        this.texV = texV;
        this.mirror = mirror;
    }

    /**
     * Texture size passes through unscaled here; Minecraft's CubeDefinition first multiplies it by
     * the cube's own texture scale.
     */
    public ModelPart.Cube bake(int texWidth, int texHeight) {
        return new ModelPart.Cube(texU, texV, originX, originY, originZ, width, height, depth,
                grow.growX, grow.growY, grow.growZ, mirror, texWidth, texHeight);
    }
}

// Stand-in for Minecraft's BlockBehaviour: the shared base of blocks, holding their properties.
package net.minecraft.world.level.block.state;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.MapColor;

import java.util.function.ToIntFunction;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public Properties properties() {
        return properties;
    }

    /** Block settings: colour, strength, light, and how the block collides and is replaced. */
    public static class Properties {
        MapColor mapColor = MapColor.NONE;
        float destroyTime;
        float explosionResistance;
        boolean requiresCorrectToolForDrops;
        ToIntFunction<BlockState> lightEmission = state -> 0;
        boolean hasCollision = true;
        boolean isAir;
        boolean replaceable;
        ResourceLocation fluid;

        /** of() */
        public static Properties m_284310_() {
            return new Properties();
        }

        /** mapColor(color) */
        public Properties m_284180_(MapColor color) {
            this.mapColor = color;
            return this;
        }

        /** strength(hardness, resistance) */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        public Properties strength(float both) {
            return m_60913_(both, both);
        }

        /** lightLevel(state -> level) */
        public Properties m_60953_(ToIntFunction<BlockState> lightEmission) {
            this.lightEmission = lightEmission;
            return this;
        }

        /** requiresCorrectToolForDrops() */
        public Properties m_60999_() {
            this.requiresCorrectToolForDrops = true;
            return this;
        }

        public Properties noCollission() {
            this.hasCollision = false;
            return this;
        }

        /**
         * Unlike Minecraft, whose air() only marks the block as air, this also turns off collision
         * and makes the block replaceable.
         */
        public Properties air() {
            this.isAir = true;
            this.hasCollision = false;
            this.replaceable = true;
            return this;
        }

        public Properties replaceable() {
            this.replaceable = true;
            return this;
        }

        /** A fluid block: no collision, replaceable, holding the named fluid. */
        public Properties liquid(ResourceLocation fluid) {
            // Minecraft's liquid() takes no argument and only sets a flag; this stub keeps a fluid
            // id and also turns off collision and makes the block replaceable.
            this.fluid = fluid;
            this.hasCollision = false;
            this.replaceable = true;
            return this;
        }

        public MapColor getMapColor() {
            return mapColor;
        }

        public float getDestroyTime() {
            return destroyTime;
        }

        public float getExplosionResistance() {
            return explosionResistance;
        }

        public boolean isRequiresCorrectToolForDrops() {
            return requiresCorrectToolForDrops;
        }
    }
}

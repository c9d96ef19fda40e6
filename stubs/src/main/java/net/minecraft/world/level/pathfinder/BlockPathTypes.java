// Stand-in for Minecraft's BlockPathTypes: kinds of path node, each with a default malus.
package net.minecraft.world.level.pathfinder;

public enum BlockPathTypes {
    BLOCKED(-1.0F),
    OPEN(0.0F),
    WALKABLE(0.0F),
    WATER(8.0F),
    LAVA(-1.0F),
    DANGER_FIRE(8.0F),
    DAMAGE_FIRE(16.0F),
    UNPASSABLE_RAIL(-1.0F);

    private final float malus;

    BlockPathTypes(float malus) {
        this.malus = malus;
    }

    /** The default path cost (negative: not passable). */
    public float getMalus() {
        return malus;
    }
}

// Stand-in for Minecraft's Biome: a named biome; tags live on its registry holder.
package net.minecraft.world.level.biome;

public class Biome {
    private final String name;

    public Biome(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Biome[" + name + "]";
    }
}

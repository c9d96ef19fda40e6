// Stand-in for Minecraft's Structure: a kind of generated structure (end city, ...), named by its key.
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}

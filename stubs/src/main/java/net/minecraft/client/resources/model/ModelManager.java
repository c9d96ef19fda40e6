// Stand-in for Minecraft's ModelManager: the holder of baked block/item models; here only a named placeholder.
package net.minecraft.client.resources.model;

public class ModelManager {
}

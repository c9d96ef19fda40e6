// Stand-in for Minecraft's BuiltinStructures: keys of the vanilla structures the mod looks for.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class BuiltinStructures {
    /** end city */
    public static final ResourceKey<Structure> f_209861_ = ResourceKey.m_135785_(Registries.STRUCTURE, new ResourceLocation("minecraft", "end_city"));
}

// Stand-in for Minecraft's BiomeTags: the biome tag the mod checks.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public class BiomeTags {
    /** End biomes (the void ritual may run in them) */
    public static final TagKey<Biome> f_215818_ = TagKey.m_203882_(Registries.BIOME, new ResourceLocation("minecraft", "is_end"));
}

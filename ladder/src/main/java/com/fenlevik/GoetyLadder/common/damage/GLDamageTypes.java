/*
 * Creates the ResourceKey for the goety_ladder damage types. The key only names an entry;
 * GLDamageSource resolves it in the level's registry each time a source is built.
 */
package com.fenlevik.GoetyLadder.common.damage;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class GLDamageTypes {
    public static final ResourceKey<DamageType> VOID_CORERELIC = create("void_corerelic");

    private static ResourceKey<DamageType> create(String name) {
        // Every key made here lives under the goety_ladder namespace. VOID_CORERELIC becomes
        // goety_ladder:void_corerelic.
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("goety_ladder", name));
    }
}

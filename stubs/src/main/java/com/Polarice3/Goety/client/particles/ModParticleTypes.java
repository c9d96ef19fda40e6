// Stand-in for Goety's ModParticleTypes: its simple particle types, registered under "goety".
package com.Polarice3.Goety.client.particles;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Goety itself registers far more particle types than the eight in this stub.
 */
public class ModParticleTypes {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "goety");

    public static final RegistryObject<SimpleParticleType> BIG_CULT_SPELL = simple("big_cult_spell");
    public static final RegistryObject<SimpleParticleType> CULT_SPELL = simple("cult_spell");
    public static final RegistryObject<SimpleParticleType> LEECH = simple("leech");
    public static final RegistryObject<SimpleParticleType> SPELL_CLOUD = simple("spell_cloud");
    public static final RegistryObject<SimpleParticleType> SPELL_ELECTRIC = simple("spell_electric");
    public static final RegistryObject<SimpleParticleType> SPELL_SQUARE = simple("spell_square");
    public static final RegistryObject<SimpleParticleType> SUMMON_TRAIL = simple("summon_trail");
    public static final RegistryObject<SimpleParticleType> TRAIL = simple("trail");

    private static RegistryObject<SimpleParticleType> simple(String name) {
        return PARTICLE_TYPES.register(name, () -> new SimpleParticleType(false));
    }
}

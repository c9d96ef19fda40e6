package com.fenlevik.GoetyLadder.client.particles;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's particle types, registered under goety_ladder. The register is attached to the mod bus
 * in the goety_ladder constructor; the client provider is added in ClientModEvents.
 */
public class ModParticle {
    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "goety_ladder");

    /**
     * Spawned by VoidBolt (trail and impact) and AbstractVoidNecromancer; a plain type with no
     * options.
     */
    public static final RegistryObject<SimpleParticleType> VOID_EFFECT =
            PARTICLES.register("void_effect", () -> new SimpleParticleType(false));
}

/*
 * Collects the six void effects of the goety_ladder namespace in one deferred register, each built
 * from its class's no-argument constructor. init attaches the register to the mod event bus. The
 * static event handlers in the effect classes call get() on these RegistryObjects when events
 * fire, so init must have run and registration must have finished before then. The string passed
 * to each register call becomes the path of the effect's id, for example
 * goety_ladder:void_resonance.
 */
package com.fenlevik.GoetyLadder.common.effects;

import com.fenlevik.GoetyLadder.common.effects.void_effects.VoidEmpowerEffect;
import com.fenlevik.GoetyLadder.common.effects.void_effects.VoidErosionEffect;
import com.fenlevik.GoetyLadder.common.effects.void_effects.VoidFearEffect;
import com.fenlevik.GoetyLadder.common.effects.void_effects.VoidResonanceEffect;
import com.fenlevik.GoetyLadder.common.effects.void_effects.VoidSunderEffect;
import com.fenlevik.GoetyLadder.common.effects.void_effects.VoidWaneEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class GLEffect {
    /**
     * Shared by every entry below. Nothing is registered until init hands this register to the mod
     * event bus.
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "goety_ladder");
    public static final RegistryObject<MobEffect> VOID_EMPOWER =
            EFFECTS.register("void_empower", VoidEmpowerEffect::new);

    public static final RegistryObject<MobEffect> VOID_RESONANCE =
            EFFECTS.register("void_resonance", VoidResonanceEffect::new);

    public static final RegistryObject<MobEffect> VOID_EROSION =
            EFFECTS.register("void_erosion", VoidErosionEffect::new);

    public static final RegistryObject<MobEffect> VOID_WANE =
            EFFECTS.register("void_wane", VoidWaneEffect::new);

    public static final RegistryObject<MobEffect> VOID_SUNDER =
            EFFECTS.register("void_sunder", VoidSunderEffect::new);

    public static final RegistryObject<MobEffect> VOID_FEAR =
            EFFECTS.register("void_fear", VoidFearEffect::new);


    @SuppressWarnings("removal")
    public static void init() {
        // Must be called while the mod is being constructed, before the registry events fire. If
        // it is skipped, none of the six suppliers run and every get() on these objects fails.
        EFFECTS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}

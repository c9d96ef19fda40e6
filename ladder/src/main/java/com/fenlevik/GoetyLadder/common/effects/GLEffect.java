/*
 * Declares the mod's mob effects in a Forge DeferredRegister under the goety_ladder namespace,
 * pairing each registry name with the constructor that builds the effect. The RegistryObject
 * fields are handles that resolve only once registration has run. init attaches the register to
 * the mod event bus, and it must run during mod setup for any of these effects to be registered.
 */
package com.fenlevik.GoetyLadder.common.effects;

import com.fenlevik.GoetyLadder.common.effects.magic.SoulRegeneration;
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
     * The namespace becomes the first half of every ID here, e.g. goety_ladder:void_empower.
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "goety_ladder");

    /**
     * Constructor references are passed as suppliers, so the registry builds each effect during
     * registration rather than when this class loads.
     */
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

    public static final RegistryObject<MobEffect> SOUL_REGENERATION =
            EFFECTS.register("soul_regeneration", SoulRegeneration::new);

    public static void init() {
        // Until this call attaches the register to the mod bus, none of the effects above get
        // registered, and their handles stay unresolved.
        EFFECTS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}

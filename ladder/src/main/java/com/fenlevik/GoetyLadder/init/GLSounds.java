/*
 * Declares the mod's sound events under the "goety_ladder" namespace. Each static field is
 * registered through the shared SOUNDS DeferredRegister by create, and init attaches that register
 * to the mod event bus so Forge runs the suppliers during its registry events. The fields exist as
 * RegistryObject handles once the class loads, but get() on them only works after registration has
 * happened, so init has to run while the mod is being constructed.
 */
package com.fenlevik.GoetyLadder.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class GLSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "goety_ladder");

    public static final RegistryObject<SoundEvent> VOID_BEHEMOTH_HURT = create("void_behemoth_hurt");
    public static final RegistryObject<SoundEvent> VOID_BEHEMOTH_ROAR = create("void_behemoth_roar");
    public static final RegistryObject<SoundEvent> VOID_BEHEMOTH_TELEPORT = create("void_behemoth_teleport");
    public static final RegistryObject<SoundEvent> VOID_BEHEMOTH_SHOOT = create("void_behemoth_shoot");
    public static final RegistryObject<SoundEvent> VOID_BEHEMOTH_LIGHT = create("void_behemoth_light");
    public static final RegistryObject<SoundEvent> MUSIC_VOID_BEHEMOTH = create("music_void_behemoth");

    public static final RegistryObject<SoundEvent> VOID_BOLT_CAST = create("void_bolt_cast");
    public static final RegistryObject<SoundEvent> VOID_VEX_VAPOR = create("void_vex_vapor");
    public static final RegistryObject<SoundEvent> VOID_CAST = create("void_cast");

    /**
     * Call this once, while the mod event bus is available; if it is never called, none of the
     * sound suppliers runs and every field stays unresolved.
     */
    public static void init() {
        SOUNDS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }

    /**
     * The registry name and the ResourceLocation path are both taken from name, so each field's
     * key and its sound id always match. Passing the same name twice would be rejected by the
     * DeferredRegister.
     */
    private static RegistryObject<SoundEvent> create(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("goety_ladder", name)));
    }
}

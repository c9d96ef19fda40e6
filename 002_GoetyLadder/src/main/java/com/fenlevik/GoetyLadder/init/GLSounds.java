/*
 * Registers the mod's Void Behemoth sound events with Forge through one DeferredRegister in the
 * goety_ladder namespace. Each field is filled by create, which queues a supplier under the given
 * name. That supplier builds the SoundEvent from a ResourceLocation with the same namespace and
 * name, so registry id and sound location always match. init must run while the mod is being
 * constructed, so that the register is attached to the mod event bus before registration fires.
 */
package com.fenlevik.GoetyLadder.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Sound registration for goety_ladder */
public class GLSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(
        ForgeRegistries.SOUND_EVENTS,
        "goety_ladder"
    );

    // Void Behemoth sounds
    public static final RegistryObject<SoundEvent> VOID_BEHEMOTH_HURT = create("void_behemoth_hurt");
    public static final RegistryObject<SoundEvent> VOID_BEHEMOTH_ROAR = create("void_behemoth_roar");
    public static final RegistryObject<SoundEvent> VOID_BEHEMOTH_TELEPORT = create("void_behemoth_teleport");
    public static final RegistryObject<SoundEvent> VOID_BEHEMOTH_SHOOT = create("void_behemoth_shoot");
    public static final RegistryObject<SoundEvent> VOID_BEHEMOTH_LIGHT = create("void_behemoth_light");
    public static final RegistryObject<SoundEvent> MUSIC_VOID_BEHEMOTH = create("music_void_behemoth");

    public static void init() {
        SOUNDS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }

    private static RegistryObject<SoundEvent> create(String name) {
        return SOUNDS.register(name,
            () -> SoundEvent.m_262824_(
                new ResourceLocation("goety_ladder", name)
            ));
    }
}

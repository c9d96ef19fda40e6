/*
 * Registers the two custom ritual types during the common setup event. The work is queued with
 * enqueueWork so that it runs on the main thread after parallel mod setup. It stores an
 * IllRitualType under "ill" and a VoidRitualType under "void", the strings getProperStructure
 * later looks up.
 */
package com.fenlevik.GoetyLadder.common.ritual;

import com.Polarice3.Goety.api.ritual.RitualType;
import com.fenlevik.GoetyLadder.common.ritual.type.IllRitualType;
import com.fenlevik.GoetyLadder.common.ritual.type.VoidRitualType;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "goety_ladder", bus = Mod.EventBusSubscriber.Bus.MOD)
public class GoetyLadderSetup {

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            IllRitualType illRitualType = new IllRitualType();
            RitualType.addRitualType("ill", illRitualType);
            VoidRitualType voidRitualType = new VoidRitualType();
            RitualType.addRitualType("void", voidRitualType);
        });
    }
}

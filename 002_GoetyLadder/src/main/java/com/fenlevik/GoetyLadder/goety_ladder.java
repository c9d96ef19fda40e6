/*
 * Entry point of the goety_ladder mod. The constructor takes the mod event bus and attaches each
 * deferred register to it: entities, sounds, items, menus, blocks, creative tabs, rituals, effects
 * and loot modifiers. It also sets up the network channel and adds two lifecycle listeners. Forge
 * later calls commonSetup, which defers research setup, and enqueueIMC, which asks Curios for a
 * core slot.
 */
package com.fenlevik.GoetyLadder;

import com.fenlevik.GoetyLadder.common.block.ModBlocks;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;
import com.fenlevik.GoetyLadder.common.items.ModItems;
import com.fenlevik.GoetyLadder.common.loot.ModLootModifiers;
import com.fenlevik.GoetyLadder.common.menus.ModMenus_GL;
import com.fenlevik.GoetyLadder.common.network.LadderNetwork;
import com.fenlevik.GoetyLadder.common.research.Research_GL;
import com.fenlevik.GoetyLadder.common.ritual.ModRitualFactory_GL;
import com.fenlevik.GoetyLadder.init.GLSounds;
import com.fenlevik.GoetyLadder.init.ModCreativeTab;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

import top.theillusivec4.curios.api.SlotTypeMessage;

// This class will be automatically added by Forge to the mod list
@Mod("goety_ladder")
public class goety_ladder {
    public static final String MODID = "goety_ladder";
    public static final Logger LOGGER = LogUtils.getLogger();


    public goety_ladder() {

        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModEntities.ENTITY_TYPES.register(modEventBus);
        GLSounds.SOUNDS.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModItems.ITEMS.register(modEventBus);
        ModMenus_GL.MENUS.register(modEventBus);
        ModBlocks.BLOCKS.register(modEventBus);
        ModCreativeTab.CREATIVE_MODE_TABS.register(modEventBus);
        ModRitualFactory_GL.RITUALS.register(modEventBus);
        GLEffect.EFFECTS.register(modEventBus);
        ModLootModifiers.LOOT.register(modEventBus);

        modEventBus.addListener(this::enqueueIMC);

        LadderNetwork.init();

        modEventBus.addListener(this::commonSetup);
    }

    /**
     * Common setup may run off the main thread, so Research_GL::init is queued with enqueueWork to
     * run on the main thread after the parallel setup stage.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        // 通用初始化代码
        event.enqueueWork(Research_GL::init);
    }

    /**
     * Builds an id in this mod's namespace; location("void_gel") yields goety_ladder:void_gel.
     */
    public static ResourceLocation location(String path) {
        return new ResourceLocation(MODID, path);
    }

    private void enqueueIMC(final InterModEnqueueEvent event) {
        // Sends a REGISTER_TYPE message to the mod id "curios". The supplier builds a slot type
        // "core" with one slot, priority 150 and the icon texture
        // goety_ladder:slot/empty_core_slot.
        InterModComms.sendTo("curios", SlotTypeMessage.REGISTER_TYPE, () ->
                new SlotTypeMessage.Builder("core")
                        .priority(150)
                        .size(1)
                        .icon(new ResourceLocation(goety_ladder.MODID, "slot/empty_core_slot"))
                        .build());
        LOGGER.info("Registered core curio slot");
    }

}

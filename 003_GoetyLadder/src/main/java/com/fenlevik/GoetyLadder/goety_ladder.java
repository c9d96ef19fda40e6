/*
 * Sets up the mod when the loader constructs it. It makes a config folder, then registers and
 * loads five COMMON config files in it, and attaches the mod's registers and listeners to the mod
 * event bus. The folder is created first because each config is loaded from a path inside it
 * straight after it is registered. Later, one listener asks Curios for a "core" slot and another
 * queues research setup for common setup; getOrCreateDirectory and location are static helpers
 * usable from elsewhere.
 */
package com.fenlevik.GoetyLadder;

import com.fenlevik.GoetyLadder.client.particles.ModParticle;
import com.fenlevik.GoetyLadder.common.block.ModBlocks;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;
import com.fenlevik.GoetyLadder.common.items.ModItems;
import com.fenlevik.GoetyLadder.common.loot.ModLootModifiers;
import com.fenlevik.GoetyLadder.common.menus.ModMenus_GL;
import com.fenlevik.GoetyLadder.common.network.LadderNetwork;
import com.fenlevik.GoetyLadder.common.research.Research_GL;
import com.fenlevik.GoetyLadder.common.ritual.ModRitualFactory_GL;
import com.fenlevik.GoetyLadder.config.CuriosConfig;
import com.fenlevik.GoetyLadder.config.LadderConfig;
import com.fenlevik.GoetyLadder.config.MetalConfig;
import com.fenlevik.GoetyLadder.config.NecConfig;
import com.fenlevik.GoetyLadder.config.SpellConfig;
import com.fenlevik.GoetyLadder.init.GLSounds;
import com.fenlevik.GoetyLadder.init.ModCreativeTab;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.fml.loading.LogMarkers;

import org.slf4j.Logger;

import top.theillusivec4.curios.api.SlotTypeMessage;

@Mod("goety_ladder")
public class goety_ladder {
    public static final String MODID = "goety_ladder";
    // Directly reference a slf4j logger
    public static final Logger LOGGER = LogUtils.getLogger();
public goety_ladder()
{
    // Returns config/goety_ladder, creating it and any missing parents; a failure throws and stops
    // construction before any config is loaded.
    getOrCreateDirectory(FMLPaths.CONFIGDIR.get().resolve("goety_ladder"), "goety_ladder");
    ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SpellConfig.SPEC, "goety_ladder/goety_ladder-spells.toml");
    // Loads from the same relative path used at registration, resolved against the config
    // directory, e.g. config/goety_ladder/goety_ladder-spells.toml; each of the five configs
    // follows this register-then-load pair.
    SpellConfig.loadConfig(SpellConfig.SPEC, FMLPaths.CONFIGDIR.get().resolve("goety_ladder/goety_ladder-spells.toml").toString());
    ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, MetalConfig.SPEC, "goety_ladder/goety_ladder-metals.toml");
    MetalConfig.loadConfig(MetalConfig.SPEC, FMLPaths.CONFIGDIR.get().resolve("goety_ladder/goety_ladder-metals.toml").toString());
    ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, NecConfig.SPEC, "goety_ladder/goety_ladder-necromancers.toml");
    NecConfig.loadConfig(NecConfig.SPEC, FMLPaths.CONFIGDIR.get().resolve("goety_ladder/goety_ladder-necromancers.toml").toString());
    ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, CuriosConfig.SPEC, "goety_ladder/goety_ladder-curios.toml");
    CuriosConfig.loadConfig(CuriosConfig.SPEC, FMLPaths.CONFIGDIR.get().resolve("goety_ladder/goety_ladder-curios.toml").toString());
    ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, LadderConfig.SPEC, "goety_ladder/goety_ladder-ladder.toml");
    LadderConfig.loadConfig(LadderConfig.SPEC, FMLPaths.CONFIGDIR.get().resolve("goety_ladder/goety_ladder-ladder.toml").toString());
    // Each deferred register must be attached to the mod bus during construction so its entries
    // are created when the registry events fire.
    IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
    ModEntities.ENTITY_TYPES.register(modEventBus);
    GLSounds.SOUNDS.register(FMLJavaModLoadingContext.get().getModEventBus());
    ModParticle.PARTICLES.register(modEventBus);
    ModItems.ITEMS.register(modEventBus);
    ModMenus_GL.MENUS.register(modEventBus);
    ModBlocks.BLOCKS.register(modEventBus);
    ModCreativeTab.CREATIVE_MODE_TABS.register(modEventBus);
    ModRitualFactory_GL.RITUALS.register(modEventBus);
    GLEffect.EFFECTS.register(modEventBus);
    ModLootModifiers.LOOT.register(modEventBus);
    // Curios handles the slot request during the inter-mod enqueue phase, which runs after common
    // setup.
    modEventBus.addListener(this::enqueueIMC);
    LadderNetwork.init();
    // Register the commonSetup method for modloading
    modEventBus.addListener(this::commonSetup);
}


/**
 * Creates parents from the top down by recursing on the parent first, then this folder. For
 * config/goety_ladder with config present, it creates only goety_ladder; if goety_ladder already
 * exists, it logs and returns without touching anything.
 */
public static Path getOrCreateDirectory(Path dirPath, String dirLabel)
{
    if (!Files.isDirectory(dirPath.getParent())) {
        // Each level of recursion adds "parent of " to the label, so the logs show how far up the
        // missing folder is.
        getOrCreateDirectory(dirPath.getParent(), "parent of " + dirLabel);
    }
    if (!Files.isDirectory(dirPath)) {
        LOGGER.debug(LogMarkers.CORE, "Making {} directory : {}", dirLabel, dirPath);
        try {
            Files.createDirectory(dirPath);
        } catch (IOException ioException) {
            if (ioException instanceof FileAlreadyExistsException) {
                LOGGER.error(LogMarkers.CORE, "Failed to create {} directory - there is a file in the way", dirLabel);
            } else {
                LOGGER.error(LogMarkers.CORE, "Problem with creating {} directory (Permissions?)", dirLabel, ioException);
            }
            // Logs a different reason for a blocking file and for other I/O errors, then always
            // rethrows unchecked.
            throw new RuntimeException("Problem creating directory", ioException);
        }
        LOGGER.debug(LogMarkers.CORE, "Created {} directory : {}", dirLabel, dirPath);
    } else {
        LOGGER.debug(LogMarkers.CORE, "Found existing {} directory : {}", dirLabel, dirPath);
    }
    return dirPath;
}
    private void commonSetup(final FMLCommonSetupEvent event) {
        // register unlock research data

        event.enqueueWork(Research_GL::init);
    }

    /**
     * For example, location("altar") gives goety_ladder:altar.
     */
    public static ResourceLocation location(String key) {
        return new ResourceLocation(MODID, key);
    }

    private void enqueueIMC(final InterModEnqueueEvent event) {
        // Requests one "core" slot with priority 150 and an empty-slot icon at
        // goety_ladder:slot/empty_core_slot; the supplier runs only when Curios reads the message.
        InterModComms.sendTo("curios", SlotTypeMessage.REGISTER_TYPE, () ->
                new SlotTypeMessage.Builder("core").priority(150).size(1).icon(new ResourceLocation(MODID, "slot/empty_core_slot")).build());
        LOGGER.info("Registered core curio slot");
    }

}

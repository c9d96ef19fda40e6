/*
 * The mod entry point. Its constructor makes the config subfolder, then registers and loads six
 * common config files inside it. Next it attaches the deferred registers to the mod event bus,
 * initialises networking and adds listeners for inter-mod messages and common setup. The static
 * helpers create directories and build ResourceLocations in this mod's namespace, which LootInject
 * uses for its table references.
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
import com.fenlevik.GoetyLadder.config.EntityConfig;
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

@Mod(goety_ladder.MODID)
public class goety_ladder {
   public static final String MODID = "goety_ladder";

   public static final Logger LOGGER = LogUtils.getLogger();

   public goety_ladder() {
       // This must run before the configs below, since each file path points into this folder.
       getOrCreateDirectory(FMLPaths.CONFIGDIR.get().resolve("goety_ladder"), "goety_ladder");
       // Each config is registered with a path relative to the config directory and then loaded at
       // once from the absolute path of the same file.
       ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SpellConfig.SPEC, MODID + "/goety_ladder-spells.toml");
       SpellConfig.loadConfig(SpellConfig.SPEC, FMLPaths.CONFIGDIR.get().resolve("goety_ladder/goety_ladder-spells.toml").toString());
       ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, MetalConfig.SPEC, MODID + "/goety_ladder-metals.toml");
       MetalConfig.loadConfig(MetalConfig.SPEC, FMLPaths.CONFIGDIR.get().resolve("goety_ladder/goety_ladder-metals.toml").toString());
       ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, NecConfig.SPEC, MODID + "/goety_ladder-necromancers.toml");
       NecConfig.loadConfig(NecConfig.SPEC, FMLPaths.CONFIGDIR.get().resolve("goety_ladder/goety_ladder-necromancers.toml").toString());
       ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, CuriosConfig.SPEC, MODID + "/goety_ladder-curios.toml");
       CuriosConfig.loadConfig(CuriosConfig.SPEC, FMLPaths.CONFIGDIR.get().resolve("goety_ladder/goety_ladder-curios.toml").toString());
       ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, LadderConfig.SPEC, MODID + "/goety_ladder-ladder.toml");
       LadderConfig.loadConfig(LadderConfig.SPEC, FMLPaths.CONFIGDIR.get().resolve("goety_ladder/goety_ladder-ladder.toml").toString());
       ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, EntityConfig.SPEC, MODID + "/goety_ladder-entity.toml");
       EntityConfig.loadConfig(EntityConfig.SPEC, FMLPaths.CONFIGDIR.get().resolve("goety_ladder/goety_ladder-entity.toml").toString());
       // Each deferred register must be attached to this bus during construction, or its entries
       // are never registered.
       IEventBus modbus = FMLJavaModLoadingContext.get().getModEventBus();
       ModEntities.ENTITY_TYPES.register(modbus);
       GLSounds.SOUNDS.register(FMLJavaModLoadingContext.get().getModEventBus());
       ModParticle.PARTICLES.register(modbus);
       ModItems.ITEMS.register(modbus);
       ModMenus_GL.MENUS.register(modbus);
       ModBlocks.BLOCKS.register(modbus);
       ModCreativeTab.CREATIVE_MODE_TABS.register(modbus);
       ModRitualFactory_GL.RITUALS.register(modbus);
       GLEffect.EFFECTS.register(modbus);
       ModLootModifiers.LOOT.register(modbus);
       modbus.addListener(this::enqueueIMC);
       LadderNetwork.init();
       modbus.addListener(this::commonSetup);
   }

   /**
    * Creates directories from the top down by recursing on the parent first. Files.createDirectory
    * makes only one level, so a missing parent would otherwise fail. For example, if config exists
    * but config/goety_ladder does not, one call creates goety_ladder and returns its path
    * unchanged.
    */
   public static Path getOrCreateDirectory(Path dirPath, String dirLabel) {
      // Make sure every missing parent exists first
      if (!Files.isDirectory(dirPath.getParent())) {
         getOrCreateDirectory(dirPath.getParent(), "parent of " + dirLabel);
      }

      if (!Files.isDirectory(dirPath)) {
         LOGGER.debug(LogMarkers.CORE, "Making {} directory : {}", dirLabel, dirPath);

         try {
            Files.createDirectory(dirPath);
         } catch (IOException e) {
            // Because isDirectory returned false, this exception means a non-directory entry
            // occupies the path.
            if (e instanceof FileAlreadyExistsException) {
               LOGGER.error(LogMarkers.CORE, "Failed to create {} directory - there is a file in the way", dirLabel);
            } else {
               LOGGER.error(LogMarkers.CORE, "Problem with creating {} directory (Permissions?)", dirLabel, e);
            }

            // The error is rethrown unchecked so that mod construction stops instead of going on
            // without the folder.
            throw new RuntimeException("Problem creating directory", e);
         }

         LOGGER.debug(LogMarkers.CORE, "Created {} directory : {}", dirLabel, dirPath);
      } else {
         LOGGER.debug(LogMarkers.CORE, "Found existing {} directory : {}", dirLabel, dirPath);
      }

      return dirPath;
   }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // The enqueued work runs Research_GL.init on the main thread after the parallel setup
        // phase.
        event.enqueueWork(Research_GL::init);
    }

    /**
     * For example, location("inject/chests/end_city_treasure") gives
     * goety_ladder:inject/chests/end_city_treasure.
     */
    public static ResourceLocation location(String name) {
        return new ResourceLocation(MODID, name);
    }

    private void enqueueIMC(final InterModEnqueueEvent event) {
        // Asks Curios to register a slot type named core with one slot, priority 150 and an icon
        // from this mod's textures. The supplier builds the message only when the receiver reads
        // it.
        InterModComms.sendTo("curios", SlotTypeMessage.REGISTER_TYPE, () ->
                new SlotTypeMessage.Builder("core")
                .priority(150)
                .size(1)
                .icon(new ResourceLocation("goety_ladder", "slot/empty_core_slot"))
                .build()
        );
        // This is logged once the message is queued, not when Curios confirms it.
        LOGGER.info("Registered core curio slot");
    }

}

// Stand-in for Goety's main class: its id, resource locations, the client proxy and the registration of its registers and configs.
package com.Polarice3.Goety;

import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.blocks.ModBlocks;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.config.GoetyConfigs;
import com.Polarice3.Goety.init.ModAttributes;
import com.Polarice3.Goety.init.ModSounds;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod(Goety.MOD_ID)
public class Goety {
    public static final String MOD_ID = "goety";
    public static final ProxyStandIn PROXY = new ProxyStandIn();

    private static boolean registered;

    /** Built by the loader like any mod: attaches Goety's registers to the mod bus. */
    public Goety() {
        register(FMLJavaModLoadingContext.get().getModEventBus());
    }

    public static ResourceLocation location(String path) {
        return new ResourceLocation(MOD_ID, path);
    }

    /** Attaches all Goety registers (blocks, items, effects, enchantments, sounds, attributes, particles, entities) to a mod bus and loads the Goety configs (once). */
    public static synchronized void register(IEventBus modBus) {
        if (registered) {
            return;
        }
        registered = true;
        GoetyConfigs.load(FMLPaths.CONFIGDIR.get().resolve(MOD_ID));
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        GoetyEffects.EFFECTS.register(modBus);
        ModEnchantments.ENCHANTMENTS.register(modBus);
        ModSounds.SOUNDS.register(modBus);
        ModAttributes.ATTRIBUTES.register(modBus);
        modBus.addListener(Goety::playerAttributes);
        ModParticleTypes.PARTICLE_TYPES.register(modBus);
        ModEntityType.register(modBus);
    }

    /** Players get Goety's attributes besides their own. */
    private static void playerAttributes(EntityAttributeCreationEvent event) {
        event.put(EntityType.f_20532_, Player.m_36340_().m_22266_(ModAttributes.VOID_DISCOUNT.get())
                .m_22266_(ModAttributes.VOID_POTENCY.get()).m_22265_());
    }

    /** The side proxy: on the client it knows the local player. */
    public static class ProxyStandIn {
        @Nullable
        public Player getPlayer() {
            return Minecraft.m_91087_().f_91074_;
        }
    }
}

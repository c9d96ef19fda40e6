/*
 * Client-only handlers on the mod event bus. They bind each mod entity type to a renderer factory
 * and give the void effect particle its sprite provider. Model layer registration is handed to
 * ModModelLayer. During client setup they link the two book menu types to their screens and
 * register the Curios renderers.
 */
package com.fenlevik.GoetyLadder.client;

import com.Polarice3.Goety.client.render.VoidShockRenderer;
import com.fenlevik.GoetyLadder.client.particles.ModParticle;
import com.fenlevik.GoetyLadder.client.render.VoidGelRenderer;
import com.fenlevik.GoetyLadder.client.render.VoidTotemRenderer;
import com.fenlevik.GoetyLadder.client.render.boos.VoidBehemothRenderer;
import com.fenlevik.GoetyLadder.client.render.common.VoidSkeletonRenderer;
import com.fenlevik.GoetyLadder.client.render.common.VoidZombieRenderer;
import com.fenlevik.GoetyLadder.client.render.curios.CuriosRenderer;
import com.fenlevik.GoetyLadder.client.render.necromancer.hostile.VoidNecromancerRenderer;
import com.fenlevik.GoetyLadder.client.render.necromancer.servant.VoidNecromancerServantRenderer;
import com.fenlevik.GoetyLadder.client.render.projectiles.VoidArrowMobRenderer;
import com.fenlevik.GoetyLadder.client.render.projectiles.VoidArrowRenderer;
import com.fenlevik.GoetyLadder.client.render.projectiles.particles.VoidBoltRenderer;
import com.fenlevik.GoetyLadder.client.screen.BookInsertScreen;
import com.fenlevik.GoetyLadder.client.screen.BookReadingScreen;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;
import com.fenlevik.GoetyLadder.common.menus.ModMenus_GL;
import com.fenlevik.GoetyLadder.common.menus.menus.BookInsertMenu;
import com.fenlevik.GoetyLadder.common.menus.menus.BookReadingMenu;
import com.fenlevik.GoetyLadder.goety_ladder;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.particle.SpellParticle;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Dist.CLIENT keeps this subscriber off dedicated servers, where the renderer and screen classes
 * it references are absent. Bus.MOD makes it receive lifecycle and registration events rather than
 * game events.
 */
@Mod.EventBusSubscriber(modid = goety_ladder.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    /**
     * Each entry pairs a registered entity type, looked up with get() during this event, with a
     * constructor reference that Forge calls with the renderer context.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {

        // The hostile necromancer and its servant variant use separate renderer classes.
        event.registerEntityRenderer(ModEntities.VOID_NECROMANCER.get(), VoidNecromancerRenderer::new);
        event.registerEntityRenderer(ModEntities.VOID_NECROMANCER_SERVANT.get(), VoidNecromancerServantRenderer::new);
        event.registerEntityRenderer(ModEntities.VOID_ZOMBIE.get(), VoidZombieRenderer::new);
        event.registerEntityRenderer(ModEntities.VOID_SKELETON.get(), VoidSkeletonRenderer::new);

        event.registerEntityRenderer(ModEntities.VOID_GEL.get(), VoidGelRenderer::new);
        event.registerEntityRenderer(ModEntities.VOID_TOTEM.get(), VoidTotemRenderer::new);
        event.registerEntityRenderer(ModEntities.VOID_ARROW.get(), VoidArrowRenderer::new);
        event.registerEntityRenderer(ModEntities.VOID_ARROW_MOB.get(), VoidArrowMobRenderer::new);
        // Both the radiant and the linear shock entities are drawn with the Goety library's
        // VoidShockRenderer, so they look alike and differ only in the entity logic behind them.
        event.registerEntityRenderer(ModEntities.VOID_SHOCK_RADIANT.get(), VoidShockRenderer::new);
        event.registerEntityRenderer(ModEntities.VOID_SHOCK_LINEAR.get(), VoidShockRenderer::new);
        event.registerEntityRenderer(ModEntities.VOID_BOLT.get(), VoidBoltRenderer::new);
        event.registerEntityRenderer(ModEntities.VOID_BEHEMOTH.get(), VoidBehemothRenderer::new);
        // The blasts have no model or texture of their own; their particles show them.
        event.registerEntityRenderer(ModEntities.VOID_TRIPLE_BLAST.get(), NoopRenderer::new);
        event.registerEntityRenderer(ModEntities.VOID_SPLIT_BLAST.get(), NoopRenderer::new);
    }

    /**
     * VOID_EFFECT has no particle class of its own: it is drawn as a plain spell particle with the
     * sprites of goety_ladder:void_effect.
     */
    @SubscribeEvent
    public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(ModParticle.VOID_EFFECT.get(), SpellParticle.Provider::new);
    }

    /**
     * Logs the step, then delegates to ModModelLayer, which maps each layer location to the
     * body-layer factory of its model.
     */
    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        goety_ladder.LOGGER.info("Registering layer definitions for GoetyLadder");
        ModModelLayer.registerLayerDefinitions(event);
    }

    /**
     * Client setup may run in parallel with other mods, so the screen bindings and the Curios
     * renderer registration are queued with enqueueWork to run together on the main thread.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // 客户端初始化代码
        event.enqueueWork(() -> {
            // 注册屏幕
            MenuScreens.m_96206_(ModMenus_GL.BOOK_INSERT.get(),
                    (BookInsertMenu menu, Inventory inventory, Component title) ->
                            new BookInsertScreen(menu, inventory, title)
            );
            // Same pattern as the book insert screen: when the server opens a BOOK_READING menu,
            // the client builds a BookReadingScreen from the menu, player inventory and title. The
            // explicit lambda parameter types fix the menu type the factory accepts.
            MenuScreens.m_96206_(ModMenus_GL.BOOK_READING.get(),
                    (BookReadingMenu menu, Inventory inventory, Component title) ->
                            new BookReadingScreen(menu, inventory, title)
            );

            // 注册 Curios 槽位渲染器
            CuriosRenderer.register();
        });
    }
}

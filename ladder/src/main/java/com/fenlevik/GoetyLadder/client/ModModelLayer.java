/*
 * Declares the model layer locations for the void mobs and registers a layer definition for each
 * of them. Renderers look up their baked geometry by these locations.
 */
package com.fenlevik.GoetyLadder.client;

import com.fenlevik.GoetyLadder.client.render.model.common.void_.VoidGelModel;
import com.fenlevik.GoetyLadder.client.render.model.common.void_.VoidTotemModel;
import com.fenlevik.GoetyLadder.client.render.model.necromancer.VoidNecromancerModel;
import com.fenlevik.GoetyLadder.goety_ladder;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side subscriber on the mod bus, so registerLayerDefinitions runs during the layer
 * definition event.
 */
@Mod.EventBusSubscriber(modid = goety_ladder.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModModelLayer {

    /**
     * Each location is a namespaced id with the layer name "main". For example,
     * goety_ladder:void_necromancer with layer "main".
     */
    public static final ModelLayerLocation VOID_NECROMANCER = new ModelLayerLocation(goety_ladder.location("void_necromancer"), "main");
    public static final ModelLayerLocation VOID_NECROMANCER_SERVANT = new ModelLayerLocation(goety_ladder.location("void_necromancer_servant"), "main");
    /**
     * Built directly with new ResourceLocation; it gives the same id as location("void_gel").
     */
    public static final ModelLayerLocation VOID_GEL = new ModelLayerLocation(new ResourceLocation(goety_ladder.MODID, "void_gel"), "main");
    public static final ModelLayerLocation VOID_TOTEM = new ModelLayerLocation(goety_ladder.location("void_totem"), "main");

    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(VOID_NECROMANCER, VoidNecromancerModel::createBodyLayer);
        // The servant layer reuses the necromancer's body-layer factory, so both get the same
        // geometry under separate locations.
        event.registerLayerDefinition(VOID_NECROMANCER_SERVANT, VoidNecromancerModel::createBodyLayer);

        event.registerLayerDefinition(VOID_GEL, VoidGelModel::createBodyLayer);
        event.registerLayerDefinition(VOID_TOTEM, VoidTotemModel::createBodyLayer);
    }
}

/*
 * Client-only Forge event subscriber for goety_ladder; it declares no handlers.
 */
package com.fenlevik.GoetyLadder.common.events.network;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "goety_ladder", value = Dist.CLIENT)
public class LadderClientEvents {

}

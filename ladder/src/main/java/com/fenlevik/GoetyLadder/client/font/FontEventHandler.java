package com.fenlevik.GoetyLadder.client.font;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Event handler for client-side font animation updates.
 * 
 * <p>This class subscribes to Forge client tick events to update the {@link FontAnimator}
 * state each client tick.</p>
 * 
 * @see FontAnimator
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class FontEventHandler {
    /**
     * Handles client tick events by updating the FontAnimator.
     * 
     * <p>The update runs during the END phase of each client tick.</p>
     * 
     * @param event The client tick event
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both START and END phases, so this filter makes the update run once
        // per tick. The step is based on elapsed time, so the speed is unaffected either way.
        if (event.phase == TickEvent.Phase.END) {
            FontAnimator.get().update();
        }
    }
}

/*
 * Lets some players take off curio items that a binding effect would otherwise keep on, by
 * answering each curio unequip event from that player's LimitConfig.
 */
package com.fenlevik.GoetyLadder.common.damage_control.curios;

import com.fenlevik.GoetyLadder.common.damage_control.limit.LimitConfig;
import com.fenlevik.GoetyLadder.common.damage_control.limit.LimitManager;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.event.CurioUnequipEvent;

@Mod.EventBusSubscriber(modid = "goety_ladder", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CuriosBindingBypass {

    /**
     * Runs at HIGHEST priority, so listeners with lower priority still get the event afterwards
     * and can overwrite the result set here.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onCurioUnequip(CurioUnequipEvent event) {
        if (!(event.getSlotContext().entity() instanceof Player player)) return;
        
        LimitConfig config = LimitManager.getInstance().getConfig(player);
        
        // With no config the result is left untouched and the default unequip rules apply.
        if (config == null) return;
        
        // 如果玩家可以强制取下、免疫绑定，绕过诅咒绑定保护
        if (config.canForceUnequip() || config.isImmuneToBind()) {
            event.setResult(Event.Result.ALLOW);
        }
    }
}

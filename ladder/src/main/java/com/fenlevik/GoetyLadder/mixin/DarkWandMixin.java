/*
 * Adds an early exit to Goety's DarkWand left-click handler for VoidTotem targets. It acts when
 * player.m_6144_() is true, an IWand item is held in either of the two checked stacks, the totem's
 * owner is this player, and SpellConfig.OwnerHitKill is 0. In that case the totem explodes and the
 * handler returns true before DarkWand's own code runs. Any other entity, or a totem that fails a
 * check, falls through to the original method.
 */
package com.fenlevik.GoetyLadder.mixin;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.Polarice3.Goety.config.SpellConfig;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidTotem;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DarkWand.class)
public class DarkWandMixin {

    @Inject(method = "onLeftClickEntity", at = @At("HEAD"), cancellable = true, remap = false)
    private void onLeftClickEntity(ItemStack stack, Player player, Entity entity,
                                   CallbackInfoReturnable<Boolean> cir) {
        if (!(entity instanceof VoidTotem totem)) {
            return;
        }
        // The wand may sit in either checked stack; the stack passed in as the clicked item is not
        // itself tested.
        boolean hasWand = player.m_21205_().m_41720_() instanceof IWand
                || player.m_21206_().m_41720_() instanceof IWand;
        if (player.m_6144_()
                && hasWand
                && totem.getTrueOwner() == player
                && SpellConfig.OwnerHitKill.get() == 0) {
            totem.explode();
            // Setting the return value cancels the rest of onLeftClickEntity; this happens only on
            // the path where the totem has just exploded.
            cir.setReturnValue(true);
        }
    }
}

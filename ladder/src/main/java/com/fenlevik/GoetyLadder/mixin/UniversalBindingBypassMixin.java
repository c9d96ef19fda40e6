/*
 * Makes canTakeItem answer true for players whose LimitConfig allows forced unequip or bind
 * immunity, returning before LivingEntity's own check runs. Non-players, and players with neither
 * flag, keep the original answer. Because require and expect are 0, the injection is skipped
 * rather than failing mod loading if canTakeItem cannot be found.
 */
package com.fenlevik.GoetyLadder.mixin;

import com.fenlevik.GoetyLadder.common.damage_control.limit.LimitConfig;
import com.fenlevik.GoetyLadder.common.damage_control.limit.LimitManager;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class UniversalBindingBypassMixin {

    @Shadow public abstract ItemStack m_6844_(EquipmentSlot slot);

    @Inject(method = "canTakeItem", at = @At("HEAD"), cancellable = true, require = 0, expect = 0)
    private void universalBypassCanTakeItem(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        Entity self = (Entity)(Object)this;
        if (!(self instanceof Player player)) return;

        LimitConfig config = LimitManager.getInstance().getConfig(player);

        // A null config leaves the original answer in place, and either flag alone is enough to
        // force true.
        if (config != null && (config.canForceUnequip() || config.isImmuneToBind())) {
            cir.setReturnValue(true);
        }
    }
}

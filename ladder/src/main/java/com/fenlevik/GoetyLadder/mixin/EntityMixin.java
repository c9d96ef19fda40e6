/*
 * Hooks Entity.hurt so that living targets obey the LimitConfig returned by LimitManager before
 * the vanilla damage code runs. onHurt refuses the hit on invincibility, blocked true damage, an
 * active global cooldown or InvulManager invulnerability. modifyDamage clamps the amount to the
 * true-damage cap or the normal cap, and onHurtDivineOffense zeroes f_19802_. Each rule is skipped
 * when DivinePermissionHelper grants the damage source the matching DivinePermission. All three
 * hooks sit at the head of the same method, and any entity that is not a LivingEntity passes
 * through unchanged.
 */
package com.fenlevik.GoetyLadder.mixin;

import com.fenlevik.GoetyLadder.common.damage_control.limit.InvulManager;
import com.fenlevik.GoetyLadder.common.damage_control.limit.LimitConfig;
import com.fenlevik.GoetyLadder.common.damage_control.limit.LimitManager;
import com.fenlevik.GoetyLadder.common.damage_control.permission.DivinePermission;
import com.fenlevik.GoetyLadder.common.damage_control.permission.DivinePermissionHelper;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class EntityMixin {
    /**
     * Shadowing this field lets the mixin assign the target entity's own f_19802_.
     */
    @Shadow public int f_19802_;

    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void onHurt(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // The cast goes through Object because, at compile time, the mixin class is not a subtype
        // of the class it is applied to.
        if (!((Object)this instanceof LivingEntity)) return;
        LivingEntity living = (LivingEntity)(Object)this;
        LimitConfig config = LimitManager.getInstance().getConfig(living);

        // All three permissions are computed up front, even when the first check then returns
        // early.
        boolean bypassInvul = DivinePermissionHelper.canBypassTargetDefense(source, DivinePermission.BYPASS_INVUL);
        boolean bypassTrueDamage = DivinePermissionHelper.canBypassTargetDefense(source, DivinePermission.BYPASS_TRUE_DAMAGE_BLOCK);
        boolean bypassCooldown = DivinePermissionHelper.canBypassTargetDefense(source, DivinePermission.BYPASS_GLOBAL_COOLDOWN);

        // The checks run in a fixed order, and the first match cancels with false. For example, an
        // invincible target hit by a source holding only BYPASS_TRUE_DAMAGE_BLOCK is still refused
        // here.
        if (config.isInvincible() && !bypassInvul) {
            cir.setReturnValue(false);
            return;
        }

        if (config.isBlockTrueDamage() && InvulManager.isTrueDamage(source) && !bypassTrueDamage) {
            cir.setReturnValue(false);
            return;
        }

        // isOnGlobalCooldown receives the configured window in milliseconds, and only when
        // hasGlobalCooldown is set.
        if (config.hasGlobalCooldown() && InvulManager.isOnGlobalCooldown(living, config.getGlobalCooldownMs())
                && !bypassCooldown) {
            cir.setReturnValue(false);
            return;
        }

        // This last gate also uses BYPASS_INVUL, so that one permission lifts both config
        // invincibility and InvulManager invulnerability.
        if (InvulManager.hasInvul(living) && !bypassInvul) {
            cir.setReturnValue(false);
            return;
        }
    }

    @ModifyVariable(method = "hurt", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private float modifyDamage(float amount, DamageSource source) {
        if (!((Object)this instanceof LivingEntity)) return amount;
        LivingEntity living = (LivingEntity)(Object)this;
        LimitConfig config = LimitManager.getInstance().getConfig(living);

        // A source holding BYPASS_DAMAGE_CAP keeps its full amount in both branches.
        boolean bypassDamageCap = DivinePermissionHelper.canBypassTargetDefense(source, DivinePermission.BYPASS_DAMAGE_CAP);

        float result = amount;
        // True damage that has a true-damage cap is checked against that cap only, even when the
        // normal cap is lower. True damage without one falls to the else branch. Example: true cap
        // 50 and normal cap 20; a true hit of 80 becomes 50, and an ordinary hit of 80 becomes 20.
        if (InvulManager.isTrueDamage(source) && config.hasTrueDamageCap() && !bypassDamageCap) {
            if (result > config.getTrueDamageCap()) result = config.getTrueDamageCap();
        } else if (config.hasDamageCap() && result > config.getDamageCap() && !bypassDamageCap) {
            result = config.getDamageCap();
        }
        return result;
    }

    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void onHurtDivineOffense(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        if (!((Object)this instanceof LivingEntity)) return;

        boolean canBypassInvul = DivinePermissionHelper.canBypassTargetDefense(source, DivinePermission.BYPASS_INVUL);

        // Clear invulnerability ticks so the hit is not ignored
        if (canBypassInvul) {
            // This runs only for living targets whose damage source holds BYPASS_INVUL; every
            // other entity keeps its f_19802_ value.
            f_19802_ = 0;
        }
    }
}

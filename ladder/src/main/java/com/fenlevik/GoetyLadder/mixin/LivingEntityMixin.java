/*
 * Applies the LimitConfig rules from LimitManager to every LivingEntity through hooks on
 * setHealth, die, kill, aiStep, tick and hurt. setHealth clamps values above the configured
 * maximum. die first tries a timed resurrection for players, then refuses death for invincible or
 * kill-immune entities, and kill is refused for kill-immune ones. aiStep records motion and
 * restores it under movement immunity, and tick heals under heal immunity. The hurt hooks repeat
 * EntityMixin's gates and caps for LivingEntity.hurt. Every rule except resurrection can be lifted
 * by its DivinePermission, checked against either the entity or the damage source.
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
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {

    @Shadow public abstract float m_21223_();
    @Shadow public abstract void m_21153_(float health);
    @Shadow public abstract float m_21233_();

    @Inject(method = "setHealth", at = @At("HEAD"), cancellable = true)
    private void onSetHealth(float health, CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        LimitConfig config = LimitManager.getInstance().getConfig(self);

        // shouldBypass tests the entity itself, whereas the hurt hooks test the damage source.
        boolean bypass = DivinePermissionHelper.shouldBypass(self, DivinePermission.BYPASS_HEALTH_CAP);

        // Example: with a maximum of 40, a call with 55 is replaced by m_21153_(40) and the
        // original call is cancelled; a value of 40 or less proceeds unchanged.
        if (config.hasMaxHealth() && health > config.getMaxHealth() && !bypass) {
            self.m_21153_(config.getMaxHealth());
            ci.cancel();
        }
    }

    @Inject(method = "die", at = @At("HEAD"), cancellable = true)
    private void onDie(DamageSource source, CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;

        // Player resurrection is tried before the general death guard. A player who is both
        // resurrectable and invincible therefore uses up the resurrection cooldown rather than the
        // plain restore below.
        if (self instanceof Player player) {
            LimitConfig config = LimitManager.getInstance().getConfig(player);
            if (config != null && config.canResurrect()) {
                if (!InvulManager.isResurrectCooldown(player)) {
                    // getResurrectHealth is multiplied by m_21233_(); with 20 there and 0.5
                    // configured, m_21153_ receives 10.
                    float newHealth = player.m_21233_() * config.getResurrectHealth();
                    player.m_21153_(newHealth);

                    // A configured time of zero or less leaves f_19802_ as it was.
                    if (config.getResurrectInvulTime() > 0) {
                        player.f_19802_ = config.getResurrectInvulTime();
                    }

                    // The cooldown starts before the cancel, and while it is active the next death
                    // falls through to the checks below.
                    InvulManager.setResurrectCooldown(player, config.getResurrectCooldown());
                    ci.cancel();
                    return;
                }
            }
        }

        // This is reached by non-players, by players without resurrection, and by players whose
        // resurrection cooldown is still running.
        LimitConfig config = LimitManager.getInstance().getConfig(self);
        boolean bypass = DivinePermissionHelper.canBypassTargetDefense(source, DivinePermission.BYPASS_DEATH_PROTECT);

        // Here the bypass comes from the damage source, not from the dying entity. A refused death
        // calls m_21153_ with m_21233_() and cancels die.
        if ((config.isInvincible() || config.isImmuneToKill()) && !bypass) {
            self.m_21153_(self.m_21233_());
            ci.cancel();
        }
    }

    @Inject(method = "kill", at = @At("HEAD"), cancellable = true)
    private void onKill(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        LimitConfig config = LimitManager.getInstance().getConfig(self);

        boolean bypass = DivinePermissionHelper.shouldBypass(self, DivinePermission.BYPASS_DEATH_PROTECT);

        // This hook looks at kill immunity only; isInvincible is not consulted here.
        if (config.isImmuneToKill() && !bypass) {
            ci.cancel();
        }
    }

    @Inject(method = "aiStep", at = @At("HEAD"))
    private void onAiStep(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        LimitConfig config = LimitManager.getInstance().getConfig(self);

        boolean bypass = DivinePermissionHelper.shouldBypass(self, DivinePermission.BYPASS_MOVEMENT_IMMUNITY);

        // recordMotion runs for every living entity on each step, before and independent of the
        // immunity check that decides whether restoreMotion follows.
        InvulManager.recordMotion(self);

        if (config.isImmuneToMovementBlock() && !bypass) {
            InvulManager.restoreMotion(self);
        }
    }

    @Inject(method = "tick", at = @At("RETURN"))
    private void onTick(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        LimitConfig config = LimitManager.getInstance().getConfig(self);

        boolean bypass = DivinePermissionHelper.shouldBypass(self, DivinePermission.BYPASS_HEAL_IMMUNITY);

        if (config.isImmuneToHealBlock() && !bypass) {
            // Example: with m_21233_() at 30, forceHeal receives 3.0 whenever f_19797_ is a
            // multiple of 10.
            if (self.f_19797_ % 10 == 0) {
                InvulManager.forceHeal(self, self.m_21233_() * 0.1f);
            }
        }
    }

    /**
     * These are the same four gates as EntityMixin.onHurt, in the same order, at the head of
     * LivingEntity.hurt; the first match returns false and stops the hit.
     */
    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void onHurt(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        Entity self = (Entity)(Object)this;
        // The target class is LivingEntity, so this pattern always matches; it is there to bind
        // living.
        if (!(self instanceof LivingEntity living)) return;
        LimitConfig config = LimitManager.getInstance().getConfig(living);

        boolean bypassInvul = DivinePermissionHelper.canBypassTargetDefense(source, DivinePermission.BYPASS_INVUL);
        boolean bypassTrueDamage = DivinePermissionHelper.canBypassTargetDefense(source, DivinePermission.BYPASS_TRUE_DAMAGE_BLOCK);
        boolean bypassCooldown = DivinePermissionHelper.canBypassTargetDefense(source, DivinePermission.BYPASS_GLOBAL_COOLDOWN);

        if (config.isInvincible() && !bypassInvul) {
            cir.setReturnValue(false);
            return;
        }

        if (config.isBlockTrueDamage() && InvulManager.isTrueDamage(source) && !bypassTrueDamage) {
            cir.setReturnValue(false);
            return;
        }

        if (config.hasGlobalCooldown() && InvulManager.isOnGlobalCooldown(living, config.getGlobalCooldownMs())
                && !bypassCooldown) {
            cir.setReturnValue(false);
            return;
        }

        if (InvulManager.hasInvul(living) && !bypassInvul) {
            cir.setReturnValue(false);
            return;
        }
    }

    /**
     * Same as EntityMixin.onHurtDivineOffense, which LivingEntity.hurt never reaches: BYPASS_INVUL
     * clears the invulnerability ticks.
     */
    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void onHurtDivineOffense(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        if (DivinePermissionHelper.canBypassTargetDefense(source, DivinePermission.BYPASS_INVUL)) {
            ((LivingEntity)(Object)this).f_19802_ = 0;
        }
    }

    /**
     * These are the same caps as EntityMixin.modifyDamage: true damage uses only the true-damage
     * cap, and other damage uses the normal cap. For example, a normal cap of 15 turns 40 into 15,
     * while BYPASS_DAMAGE_CAP on the source keeps 40.
     */
    @ModifyVariable(method = "hurt", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private float modifyDamage(float amount, DamageSource source) {
        Entity self = (Entity)(Object)this;
        if (!(self instanceof LivingEntity living)) return amount;
        LimitConfig config = LimitManager.getInstance().getConfig(living);

        boolean bypassDamageCap = DivinePermissionHelper.canBypassTargetDefense(source, DivinePermission.BYPASS_DAMAGE_CAP);

        float result = amount;
        if (InvulManager.isTrueDamage(source) && config.hasTrueDamageCap() && !bypassDamageCap) {
            if (result > config.getTrueDamageCap()) result = config.getTrueDamageCap();
        } else if (config.hasDamageCap() && result > config.getDamageCap() && !bypassDamageCap) {
            result = config.getDamageCap();
        }
        return result;
    }

    @ModifyVariable(method = "actuallyHurt", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private float modifyActuallyHurtDivineOffense(float amount, DamageSource source) {
        boolean canBypassDamageCap = DivinePermissionHelper.canBypassTargetDefense(
                source, DivinePermission.BYPASS_DAMAGE_CAP);
        boolean canBypassReduction = DivinePermissionHelper.canBypassTargetDefense(
                source, DivinePermission.BYPASS_REDUCTION);

        if (!canBypassDamageCap && !canBypassReduction) {
            return amount;
        }
        return amount;
    }
}

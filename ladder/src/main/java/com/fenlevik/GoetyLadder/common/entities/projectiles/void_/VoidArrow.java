/*
 * Defines an arrow projectile that can hover in place before it fires and that splits its damage
 * into a physical part and a void part. The spawner sets the synched fields, a target point or an
 * initial direction and speed, and a launch delay. Each tick before launch counts the delay down
 * and shows purple sparks, and then launch() on the server gives the arrow its motion and marks it
 * launched. After launch the normal arrow tick runs, the client draws a trail tinted by the void
 * share, and the server pulses void damage at nearby hittable living entities while void ticks are
 * positive. An entity hit deals the split damage plus slowness, and the shared hit filter keeps
 * the owner and, unless they are the owner's target, its allies out of both the hits and the
 * pulses.
 */
package com.fenlevik.GoetyLadder.common.entities.projectiles.void_;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.client.particles.ShockwaveParticleOption;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ModDamageSource;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class VoidArrow extends Arrow {

    /**
     * Synched so the client sees the same values; VOID_LEVEL sets the slowness amplifier on hit
     * and, from 2 up, also adds Void Touched.
     */
    private static final EntityDataAccessor<Integer> VOID_LEVEL = SynchedEntityData.m_135353_(VoidArrow.class, EntityDataSerializers.f_135028_);
    /**
     * Slowness length in seconds, converted to ticks on hit; defaults to 2.
     */
    private static final EntityDataAccessor<Integer> SLOW_DURATION = SynchedEntityData.m_135353_(VoidArrow.class, EntityDataSerializers.f_135028_);
    /**
     * When true, a hit zeroes the target's hurt cooldown before damage, so the hit lands even
     * right after another hit.
     */
    private static final EntityDataAccessor<Boolean> BYPASS_INVUL = SynchedEntityData.m_135353_(VoidArrow.class, EntityDataSerializers.f_135035_);
    /**
     * Fraction of the arrow's base damage dealt as void damage, kept in 0 to 1 by its setter; it
     * also drives the trail colour and the pulse damage.
     */
    private static final EntityDataAccessor<Float> VOID_DAMAGE_PERCENT = SynchedEntityData.m_135353_(VoidArrow.class, EntityDataSerializers.f_135029_);

    /**
     * Only its sign matters here: any positive value enables the void pulses after launch.
     */
    private static final EntityDataAccessor<Integer> VOID_TICKS = SynchedEntityData.m_135353_(VoidArrow.class, EntityDataSerializers.f_135028_);

    /**
     * Ticks left to hover before launch, counted down on each unlaunched tick.
     */
    private static final EntityDataAccessor<Integer> LAUNCH_DELAY = SynchedEntityData.m_135353_(VoidArrow.class, EntityDataSerializers.f_135028_);
    /**
     * Switches tick from hover mode to flight mode; it is set only by launch() or loaded from a
     * save.
     */
    private static final EntityDataAccessor<Boolean> LAUNCHED = SynchedEntityData.m_135353_(VoidArrow.class, EntityDataSerializers.f_135035_);

    /**
     * Aim point used by launch() when no initial velocity is set; saved and loaded as three
     * doubles.
     */
    private double targetX;
    private double targetY;
    private double targetZ;

    /**
     * Alternative launch motion: with a non-zero direction and a positive speed, launch() uses
     * direction times speed instead of aiming at the target point.
     */
    private Vec3 initialVelocity = Vec3.f_82478_;
    private float initialSpeed = 0.0f;

    public VoidArrow(EntityType<? extends Arrow> entityType, Level level) {
        super(entityType, level);
    }

    public VoidArrow(Level level, LivingEntity shooter) {
        super(level, shooter);
    }

    @Override
    public @NotNull EntityType<?> m_6095_() {
        // Reports the mod's registered void arrow type, whatever type was passed to the
        // constructor.
        return ModEntities.VOID_ARROW.get();
    }

    @Override
    protected @NotNull Component m_5677_() {
        // The displayed name comes from the fixed vanilla type constant rather than from the mod's
        // own type.
        return EntityType.f_20548_.m_20676_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults are level 0, two-second slowness, no bypass, no void share, no pulses, no delay
        // and not launched, so an arrow spawned without setup launches on its first tick.
        this.f_19804_.m_135372_(VOID_LEVEL, 0);
        this.f_19804_.m_135372_(SLOW_DURATION, 2);
        this.f_19804_.m_135372_(BYPASS_INVUL, false);
        this.f_19804_.m_135372_(VOID_DAMAGE_PERCENT, 0.0f);
        this.f_19804_.m_135372_(VOID_TICKS, 0);
        this.f_19804_.m_135372_(LAUNCH_DELAY, 0);
        this.f_19804_.m_135372_(LAUNCHED, false);
    }

    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        super.m_7380_(tag);
        // Writes every synched value plus the three target coordinates.
        tag.m_128405_("VoidLevel", this.getVoidLevel());
        tag.m_128405_("SlowDuration", this.getSlowDuration());
        tag.m_128379_("BypassInvul", this.canBypassInvul());
        tag.m_128350_("VoidDamagePercent", this.getVoidDamagePercent());
        tag.m_128405_("VoidTicks", this.getVoidTicks());
        tag.m_128405_("LaunchDelay", this.getLaunchDelay());
        tag.m_128379_("Launched", this.hasLaunched());
        tag.m_128347_("TargetX", targetX);
        tag.m_128347_("TargetY", targetY);
        tag.m_128347_("TargetZ", targetZ);
    }

    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        // Each key is read only when present, so a tag lacking a key keeps the default from
        // m_8097_.
        if (tag.m_128441_("VoidLevel")) this.setVoidLevel(tag.m_128451_("VoidLevel"));
        if (tag.m_128441_("SlowDuration")) this.setSlowDuration(tag.m_128451_("SlowDuration"));
        if (tag.m_128441_("BypassInvul")) this.setBypassInvul(tag.m_128471_("BypassInvul"));
        if (tag.m_128441_("VoidDamagePercent")) this.setVoidDamagePercent(tag.m_128457_("VoidDamagePercent"));
        if (tag.m_128441_("VoidTicks")) this.setVoidTicks(tag.m_128451_("VoidTicks"));
        if (tag.m_128441_("LaunchDelay")) this.setLaunchDelay(tag.m_128451_("LaunchDelay"));
        if (tag.m_128441_("Launched")) this.setLaunched(tag.m_128471_("Launched"));
        // The presence of TargetX alone gates all three coordinates, because the save method
        // always writes them together.
        if (tag.m_128441_("TargetX")) {
            targetX = tag.m_128459_("TargetX");
            targetY = tag.m_128459_("TargetY");
            targetZ = tag.m_128459_("TargetZ");
        }
    }

    // ---- Accessors ----

    public int getVoidLevel() { return this.f_19804_.m_135370_(VOID_LEVEL); }
    public void setVoidLevel(int level) { this.f_19804_.m_135381_(VOID_LEVEL, level); }

    public int getSlowDuration() { return this.f_19804_.m_135370_(SLOW_DURATION); }
    public void setSlowDuration(int duration) { this.f_19804_.m_135381_(SLOW_DURATION, duration); }

    public void setBypassInvul(boolean bypass) { this.f_19804_.m_135381_(BYPASS_INVUL, bypass); }
    public boolean canBypassInvul() { return this.f_19804_.m_135370_(BYPASS_INVUL); }

    public void setVoidDamagePercent(float percent) {
        // Clamps to 0..1, e.g. 1.5 stores 1.0 and -0.2 stores 0.0, so the physical share on hit
        // never goes negative.
        this.f_19804_.m_135381_(VOID_DAMAGE_PERCENT, MathHelper.m_14036_(percent, 0.0f, 1.0f));
    }
    public float getVoidDamagePercent() { return this.f_19804_.m_135370_(VOID_DAMAGE_PERCENT); }

    public void setVoidTicks(int ticks) { this.f_19804_.m_135381_(VOID_TICKS, ticks); }
    public int getVoidTicks() { return this.f_19804_.m_135370_(VOID_TICKS); }

    public void setLaunchDelay(int ticks) { this.f_19804_.m_135381_(LAUNCH_DELAY, ticks); }
    public int getLaunchDelay() { return this.f_19804_.m_135370_(LAUNCH_DELAY); }

    public void setLaunched(boolean launched) { this.f_19804_.m_135381_(LAUNCHED, launched); }

    /**
     * The direction is scaled by speed, not normalised, so a non-unit vector changes the final
     * speed.
     */
    public void setInitialVelocity(Vec3 direction, float speed) {
        this.initialVelocity = direction;
        this.initialSpeed = speed;
    }
    public boolean hasLaunched() { return this.f_19804_.m_135370_(LAUNCHED); }

    // ---- Target ----

    public void setTargetPosition(Vec3 target) {
        // Copies the coordinates into plain fields that are not synched; only the server's
        // launch() reads them.
        this.targetX = target.f_82479_;
        this.targetY = target.f_82480_;
        this.targetZ = target.f_82481_;
    }

    public Vec3 getTargetPosition() {
        return new Vec3(targetX, targetY, targetZ);
    }

    /**
     * 根据目标位置设置箭矢的朝向角度。
     */
    public void setTargetDirection(Vec3 targetPos) {
        // Yaw is atan2(x, z) and pitch is atan2(y, horizontal length), both in degrees; e.g. the
        // unit direction (1, 0, 0) gives yaw 90 and pitch 0, and (0, 1, 0) gives pitch 90.
        Vec3 arrowPos = this.m_20182_();
        Vec3 direction = targetPos.m_82546_(arrowPos).m_82541_();

        float yRot = (float) (Math.atan2(direction.f_82479_, direction.f_82481_) * (180.0 / Math.PI));
        float xRot = (float) (Math.atan2(direction.f_82480_,
                Math.sqrt(direction.f_82479_ * direction.f_82479_ + direction.f_82481_ * direction.f_82481_)) * (180.0 / Math.PI));

        this.m_146922_(yRot);
        this.m_146926_(xRot);
        // The previous-rotation fields get the same values, so the renderer has no older angle to
        // interpolate from.
        this.f_19859_ = yRot;
        this.f_19860_ = xRot;
    }

    @Override
    protected @NotNull ItemStack m_7941_() {
        // Returns the empty stack as the pickup item, so picking the arrow up gives nothing.
        return ItemStack.f_41583_;
    }

    // ---- Tick ----

    @Override
    public void m_8119_() {
        // Hover phase: the parent tick is skipped entirely, so the arrow gets no motion or
        // collision until it is launched.
        if (!hasLaunched()) {
            int delay = getLaunchDelay();

            // Client only, every fifth tick: one purple spark placed up to 0.25 blocks from the
            // centre on each axis.
            if (this.m_9236_().f_46443_ && this.f_19797_ % 5 == 0) {
                ColorUtil colorUtil = new ColorUtil(0x6A0DAD);
                this.m_9236_().m_7106_(ModParticleTypes.SPELL_ELECTRIC.get(),
                        this.m_20185_() + (f_19796_.m_188500_() - 0.5) * 0.5,
                        this.m_20186_() + (f_19796_.m_188500_() - 0.5) * 0.5,
                        this.m_20189_() + (f_19796_.m_188500_() - 0.5) * 0.5,
                        colorUtil.red(), colorUtil.green(), colorUtil.blue());
            }

            // A delay of 3 launches on the fourth hover tick: reads of 3, 2 and 1 each decrement,
            // and the read of 0 launches.
            if (delay > 0) setLaunchDelay(delay - 1);
            if (delay <= 0) launch();
            return;
        }

        // 已发射：正常飞行 + 尾迹粒子
        super.m_8119_();

        // Trail tint: green falls as the void share rises (0.6 at 0, 0.4 at 0.5, 0.2 at 1), while
        // red and blue stay fixed.
        if (hasLaunched() && !this.f_36703_ && this.m_9236_().f_46443_) {
            float voidPercent = getVoidDamagePercent();
            float red = 0.6f;
            float green = 0.2f + 0.4f * (1.0f - voidPercent);
            float blue = 0.8f;

            Vec3 velocity = this.m_20184_();
            // The trail point sits a quarter of one tick's motion behind the arrow, then gets
            // Gaussian jitter and a 0.2 upward lift.
            double trailX = this.m_20185_() - velocity.f_82479_ * 0.25;
            double trailY = this.m_20186_() - velocity.f_82480_ * 0.25;
            double trailZ = this.m_20189_() - velocity.f_82481_ * 0.25;

            ColorUtil colorUtil = new ColorUtil(red, green, blue);
            this.m_9236_().m_7106_(ModParticleTypes.TRAIL.get(),
                    trailX + this.f_19796_.m_188583_() * 0.2,
                    trailY + 0.2 + this.f_19796_.m_188583_() * 0.2,
                    trailZ + this.f_19796_.m_188583_() * 0.2,
                    colorUtil.red(), colorUtil.green(), colorUtil.blue());
        }

        // 虚空持续伤害
        if (!this.m_9236_().f_46443_ && hasLaunched() && !this.f_36703_
                && getVoidTicks() > 0 && this.f_19797_ % 10 == 0) {
            // Server pulse every 10 ticks at entities within 2 blocks of the bounding box; each
            // eligible entity takes base damage × void share × 0.2, e.g. 10 × 0.5 × 0.2 = 1.0.
            for (Entity entity : this.m_9236_().m_45933_(this,
                    this.m_20191_().m_82400_(2.0))) {
                if (entity instanceof LivingEntity living) {
                    // Reuses the hit filter, and the explicit owner check keeps the owner out of
                    // the pulse on its own.
                    if (this.m_5603_(entity) && entity != this.m_19749_()) {
                        float voidDamage = (float) this.m_36789_() * getVoidDamagePercent() * 0.2f;
                        living.m_6469_(ModDamageSource.getIndirectEntityDamageSource(
                                this.m_9236_(), ModDamageSource.VOIDED, this,
                                this.m_19749_()), voidDamage);
                    }
                }
            }
        }

        // Removes the arrow once its age counter exceeds 200.
        if (this.f_19797_ > 200) {
            this.m_146870_();
        }
    }

    // ---- Launch ----

    private void launch() {
        // Server only; on the client this call just returns, and the hover branch keeps running
        // until LAUNCHED arrives through sync.
        if (this.m_9236_().f_46443_) return;

        // The check compares against the shared zero-vector constant; a stored direction and speed
        // take priority over the target point.
        if (initialVelocity != Vec3.f_82478_ && initialSpeed > 0.0f){
            Vec3 motion = initialVelocity.m_82490_(initialSpeed);
            this.m_20256_(motion);

            // Same yaw and pitch formula as setTargetDirection, applied here to the motion vector.
            float yRot = (float) (Math.atan2(motion.f_82479_, motion.f_82481_) * (180.0 / Math.PI));
            float xRot = (float) (Math.atan2(motion.f_82480_,
                    Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_)) * (180.0 / Math.PI));
            this.m_146922_(yRot);
            this.m_146926_(xRot);
        } else {
            // Fallback: aims from the current position at the stored target point.
            Vec3 targetPos = getTargetPosition();
            Vec3 arrowPos = this.m_20182_();
            Vec3 direction = targetPos.m_82546_(arrowPos).m_82541_();

            // The arrow fires at the speed its spell stored (2.0 when none was stored) with 0.1 spread.
            float velocity = this.getPersistentData().m_128441_("ArrowVelocity") ? this.getPersistentData().m_128457_("ArrowVelocity") : 2.0f;
            this.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, velocity, 0.1f);
        }

        // Set after the motion is applied, so the next tick takes the flight branch.
        setLaunched(true);

        // One purple shockwave particle at the launch point, sent from the server to clients.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            ColorUtil colorUtil = new ColorUtil(0x6A0DAD);
            ShockwaveParticleOption particle = new ShockwaveParticleOption(
                    colorUtil.red(), colorUtil.green(), colorUtil.blue(), 1.0f, 0, true);
            serverLevel.m_8767_(particle,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    // ---- Hit ----

    @Override
    protected void m_8060_(@NotNull BlockHitResult result) {
        // After the parent handles the block hit, the server removes the arrow, so it does not
        // stay lodged in the block.
        super.m_8060_(result);
        if (!this.m_9236_().f_46443_) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // Replaces entity-hit handling entirely: the parent handler is never called, and the arrow
        // is removed at the end whatever it hit.
        Entity target = result.m_82443_();

        if (target instanceof LivingEntity livingTarget) {
            float totalDamage = (float) this.m_36789_();
            float voidPercent = getVoidDamagePercent();
            // Splits the base damage, e.g. 10 with a 0.3 share gives 7 physical and 3 void; a
            // share of 1 skips the physical hit.
            float physicalDamage = totalDamage * (1.0f - voidPercent);
            float voidDamage = totalDamage * voidPercent;

            if (canBypassInvul()) {
                // Zeroing the hurt cooldown lets this hit land even if the target was just
                // damaged.
                livingTarget.f_19802_ = 0;
            }

            boolean hurt = false;

            if (physicalDamage > 0) {
                // With an owner, the arrow damage source names the owner as attacker; otherwise
                // the other source from the arrow's damage sources is used.
                if (this.m_19749_() != null) {
                    hurt = livingTarget.m_6469_(
                            this.m_269291_().m_269418_(this, this.m_19749_()),
                            physicalDamage);
                } else {
                    hurt = livingTarget.m_6469_(this.m_269291_().m_269425_(), physicalDamage);
                }
            }

            if (voidDamage > 0) {
                if (hurt) {
                    // The physical part of this same hit started the hurt cooldown; the void part
                    // belongs to the same hit and should not be blocked by it.
                    livingTarget.f_19802_ = 0;
                }
                // Void damage credits the owner, or the arrow itself when there is no owner.
                boolean voidHurt = livingTarget.m_6469_(
                        ModDamageSource.getIndirectEntityDamageSource(
                                this.m_9236_(), ModDamageSource.VOIDED, this,
                                this.m_19749_() != null ? this.m_19749_() : this),
                        voidDamage);
                // Either part landing counts as a hurt, which gates the effects below.
                hurt = hurt || voidHurt;
            }

            if (hurt) {
                int slowDuration = MathHelper.secondsToTicks(getSlowDuration());
                livingTarget.m_7292_(new MobEffectInstance(MobEffects.f_19597_,
                        slowDuration, getVoidLevel(), false, true, true));

                if (getVoidLevel() >= 2) {
                    livingTarget.m_7292_(new MobEffectInstance(GoetyEffects.VOID_TOUCHED.get(),
                            MathHelper.secondsToTicks(2), 0, false, true));
                }
            }
        }

        this.m_146870_();
    }

    // ---- Misc ----

    @Override
    protected boolean m_5603_(@NotNull Entity entity) {
        // These rules apply only when there is an owner: the owner is never hittable, a Mob
        // owner's current target goes to the parent check even if allied, allies are refused, and
        // between two owned entities the result depends on ownerStack.
        if (this.m_19749_() != null) {
            if (entity == this.m_19749_()) return false;

            if (this.m_19749_() instanceof Mob mob) {
                if (mob.m_5448_() == entity) return super.m_5603_(entity);
            }

            if (MobUtil.areAllies(this.m_19749_(), entity)) return false;

            if (entity instanceof IOwned ownedEntity && this.m_19749_() instanceof IOwned ownedShooter) {
                return !MobUtil.ownerStack(ownedEntity, ownedShooter);
            }
        }

        return super.m_5603_(entity);
    }

    @Override
    public void m_142687_(@NotNull Entity.RemovalReason reason) {
        super.m_142687_(reason);
    }
}

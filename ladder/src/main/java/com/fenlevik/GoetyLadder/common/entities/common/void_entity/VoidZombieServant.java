/*
 * Defines a ZombieServant variant that switches between the inherited servant goals and a plain
 * hostile goal set, applies a configurable void effect on each successful melee hit, and may
 * teleport after taking damage. Hostility, effect level and effect duration are synched data
 * seeded from config, and setHostile rebuilds the goals through m_8099_ whenever it runs on the
 * server. A landed hit on the server calls tryTeleport, which rolls the configured chance, tries
 * positions near the attacker or around itself, and on success starts a cooldown that m_8119_
 * counts down every tick. Cooldown, hostility and both effect settings are saved and restored.
 */
package com.fenlevik.GoetyLadder.common.entities.common.void_entity;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieServant;
import com.Polarice3.Goety.utils.MathHelper;
import com.fenlevik.GoetyLadder.config.EntityConfig;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class VoidZombieServant extends ZombieServant {

    /**
     * Selects the hostile goal set, but only when the config also enables hostile mode.
     */
    private static final EntityDataAccessor<Boolean> DATA_HOSTILE = SynchedEntityData.m_135353_(VoidZombieServant.class, EntityDataSerializers.f_135035_);
    /**
     * Effect level, kept within 1 to 5 when set through the setter; the amplifier applied on hit
     * is this minus 1.
     */
    private static final EntityDataAccessor<Integer> DATA_VOID_TOUCH_LEVEL = SynchedEntityData.m_135353_(VoidZombieServant.class, EntityDataSerializers.f_135028_);
    /**
     * Effect duration in seconds, converted to ticks at hit time.
     */
    private static final EntityDataAccessor<Integer> DATA_VOID_TOUCH_DURATION = SynchedEntityData.m_135353_(VoidZombieServant.class, EntityDataSerializers.f_135028_);

    /**
     * Ticks before another teleport may happen; set only after a successful teleport.
     */
    private int teleportCooldown = 0;

    public VoidZombieServant(EntityType<? extends ZombieServant> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_HOSTILE, false);
        // The config defaults of 0 mean hits apply no void effect until setVoidTouchLevel is
        // called. Its clamp then keeps the level at least 1.
        this.f_19804_.m_135372_(DATA_VOID_TOUCH_LEVEL, EntityConfig.VoidZombieDefaultWaneLevel.get());
        this.f_19804_.m_135372_(DATA_VOID_TOUCH_DURATION, EntityConfig.VoidZombieDefaultWaneDuration.get());
    }

    /**
     * All five values are read from config each time this builder is called.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, EntityConfig.VoidZombieHealth.get())
                .m_22268_(Attributes.f_22279_, EntityConfig.VoidZombieSpeed.get())
                .m_22268_(Attributes.f_22281_, EntityConfig.VoidZombieAttackDamage.get())
                .m_22268_(Attributes.f_22284_, EntityConfig.VoidZombieArmor.get())
                .m_22268_(Attributes.f_22277_, EntityConfig.VoidZombieFollowRange.get());
    }

    /**
     * Override goal registration:
     * - Hostile mode: all goals are replaced by standard hostile combat goals
     * - Otherwise: the ZombieServant goals are used
     */
    @Override
    protected void m_8099_() {
        // Both the synched flag and the config switch must be on; otherwise the servant goals are
        // used even when isHostile is true. Both branches clear every existing goal first, so
        // repeated calls from setHostile never stack duplicates.
        if (this.isHostile() && EntityConfig.VoidZombieHostileModeEnabled.get()) {
            // Hostile: replace all goals with standard combat goals
            this.f_21345_.m_262460_(goal -> true);
            this.f_21346_.m_262460_(goal -> true);
            this.f_21345_.m_25352_(1, new FloatGoal(this));
            this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, false));
            this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
            this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
            this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
            this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
            this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
            this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, true));
        } else {
            this.f_21345_.m_262460_(goal -> true);
            this.f_21346_.m_262460_(goal -> true);
            super.m_8099_();
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("TeleportCooldown", this.teleportCooldown);
        compound.m_128379_("Hostile", this.isHostile());
        compound.m_128405_("VoidTouchLevel", this.getVoidTouchLevel());
        compound.m_128405_("VoidTouchDuration", this.getVoidTouchDuration());
    }

    /**
     * Each key is read only if present, so a tag without them keeps the config defaults. Level and
     * duration are written straight to synched data, skipping the setters' clamps.
     */
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (compound.m_128441_("TeleportCooldown")) {
            this.teleportCooldown = compound.m_128451_("TeleportCooldown");
        }
        if (compound.m_128441_("VoidTouchLevel")) {
            this.f_19804_.m_135381_(DATA_VOID_TOUCH_LEVEL, compound.m_128451_("VoidTouchLevel"));
        }
        if (compound.m_128441_("VoidTouchDuration")) {
            this.f_19804_.m_135381_(DATA_VOID_TOUCH_DURATION, compound.m_128451_("VoidTouchDuration"));
        }
        // Hostile is restored last through setHostile, so goals are rebuilt once the other values
        // are in place.
        if (compound.m_128441_("Hostile")) {
            this.setHostile(compound.m_128471_("Hostile"));
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Counts down on every tick on either side; tryTeleport reads it only on the server.
        if (this.teleportCooldown > 0) {
            this.teleportCooldown--;
        }

        // Client-only ambient particle on a random one-in-ten roll each tick.
        if (this.m_9236_().f_46443_ && this.f_19796_.m_188503_(10) == 0) {
            this.spawnVoidParticles();
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hit = super.m_7327_(target);

        if (hit && target instanceof LivingEntity livingTarget) {
            // Example: level 2 with duration 5 applies the effect at amplifier 1 for
            // MathHelper.secondsToTicks(5) ticks, with ambient false and visible true.
            int duration = this.getVoidTouchDuration();
            int level = this.getVoidTouchLevel();
            int durationTicks = MathHelper.secondsToTicks(duration);

            // A level below 1, possible from the config default or a loaded save, applies no
            // effect, yet the particles and sound below still play.
            if (level >= 1) {
                livingTarget.m_147207_(new MobEffectInstance(
                        GoetyEffects.VOID_TOUCHED.get(),
                        durationTicks, level - 1, false, true
                ), this);
            }

            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_235898_,
                        livingTarget.m_20185_(), livingTarget.m_20186_() + livingTarget.m_20206_() / 2.0F,
                        livingTarget.m_20189_(), 10, 0.3, 0.3, 0.3, 0.1);
                serverLevel.m_5594_(null, livingTarget.m_20183_(), SoundEvents.f_215740_,
                        livingTarget.m_5720_(), 0.5F, 0.5F);
            }
        }

        return hit;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);

        // Teleport is tried only on the server, only when the hit landed and m_21224_ is false,
        // and only if enabled in config.
        if (hurt && !this.m_9236_().f_46443_ && !this.m_21224_() && EntityConfig.VoidZombieTeleportEnabled.get()) {
            this.tryTeleport();
        }

        return hurt;
    }

    /**
     * Order matters: cooldown, then the chance roll, then the move; only a successful move starts
     * the cooldown, so a failed attempt can retry on the next hit.
     */
    private void tryTeleport() {
        if (this.teleportCooldown > 0) return;
        // The configured chance (50% by default) per qualifying hit. A failed roll does not start
        // the cooldown.
        if (this.f_19796_.m_188501_() > EntityConfig.VoidZombieTeleportChance.get()) return;

        // Prefers m_21188_, falling back to m_5448_; with neither, it jumps to a random spot
        // around itself.
        LivingEntity attacker = this.m_21188_();
        if (attacker == null) {
            attacker = this.m_5448_();
        }

        boolean teleported = false;
        if (attacker != null) {
            teleported = this.teleportTowards(attacker);
        } else {
            teleported = this.teleportRandomly();
        }

        // The particles and sound play at the new position because they run after the move.
        if (teleported) {
            this.teleportCooldown = EntityConfig.VoidZombieTeleportCooldown.get();

            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123760_,
                        this.m_20185_(), this.m_20227_(0.5),
                        this.m_20189_(), 30, 0.5, 0.5, 0.5, 0.1);
                this.m_5496_(SoundEvents.f_11852_, 1.0F, 0.8F);
            }
        }
    }

    /**
     * Up to 16 tries within 4 blocks of the target on each horizontal axis at the target's own
     * height; stops at the first position m_20984_ accepts.
     */
    private boolean teleportTowards(LivingEntity target) {
        for (int i = 0; i < 16; i++) {
            double dx = target.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 8.0;
            double dy = target.m_20186_();
            double dz = target.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 8.0;
            if (this.m_20984_(dx, dy, dz, true)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Up to 16 tries around its own position: up to 8 blocks each way horizontally and a
     * whole-number vertical offset from −4 to 3.
     */
    private boolean teleportRandomly() {
        for (int i = 0; i < 16; i++) {
            double dx = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 16.0;
            double dy = this.m_20186_() + (this.f_19796_.m_188503_(8) - 4);
            double dz = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 16.0;
            if (this.m_20984_(dx, dy, dz, true)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Spot within 0.4 of its position horizontally and up to 1.5 above its feet; called only
     * client side from m_8119_.
     */
    private void spawnVoidParticles() {
        double particleX = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.8;
        double particleY = this.m_20186_() + this.f_19796_.m_188500_() * 1.5;
        double particleZ = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.8;
        this.m_9236_().m_7106_(ParticleTypes.f_235898_,
                particleX, particleY, particleZ, 0.0, 0.0, 0.0);
    }

    /**
     * Always null, whatever the player, level and position.
     */
    @Nullable
    public EntityType<?> getVariant(@Nullable Player target, Level level, BlockPos pos) {
        return null;
    }

    /**
     * Goals are rebuilt on every server-side call, even when the value does not change.
     */
    public void setHostile(boolean hostile) {
        this.f_19804_.m_135381_(DATA_HOSTILE, hostile);
        // Re-register goals when hostility changes
        if (!this.m_9236_().f_46443_) {
            this.m_8099_();
        }
    }

    public boolean isHostile() {
        return this.f_19804_.m_135370_(DATA_HOSTILE);
    }

    public int getVoidTouchLevel() {
        return this.f_19804_.m_135370_(DATA_VOID_TOUCH_LEVEL);
    }

    /**
     * Clamped to 1–5: 0 becomes 1 and 7 becomes 5.
     */
    public void setVoidTouchLevel(int level) {
        this.f_19804_.m_135381_(DATA_VOID_TOUCH_LEVEL, Math.min(5, Math.max(1, level)));
    }

    public int getVoidTouchDuration() {
        return this.f_19804_.m_135370_(DATA_VOID_TOUCH_DURATION);
    }

    /**
     * At least 1 second; 0 or a negative value becomes 1.
     */
    public void setVoidTouchDuration(int seconds) {
        this.f_19804_.m_135381_(DATA_VOID_TOUCH_DURATION, Math.max(1, seconds));
    }

    // Void Wane is the newer spells' name for the same on-hit level and duration.
    public void setVoidWaneLevel(int level) { this.setVoidTouchLevel(level); }
    public void setVoidWaneDuration(int seconds) { this.setVoidTouchDuration(seconds); }
}

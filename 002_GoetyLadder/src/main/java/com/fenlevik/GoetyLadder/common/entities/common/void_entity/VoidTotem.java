/*
 * Defines a stationary owned monolith that, once its emerging phase ends, fires an exploding
 * VoidShock at a chosen target on a fixed tick interval, and bursts when a hit takes its health to
 * zero. The server branch of m_8107_ drives everything: it counts down the revenge window, runs a
 * one-time activation, then calls onActiveTick, which picks a target through findTarget and hands
 * it to shootVoidProjectile. Hits in m_6469_ are scaled by source and held tool, record a
 * non-allied living attacker for revenge targeting, and can trigger explode, which hurts nearby
 * non-allies and heals the owner. Extra damage is synched data that raises both the shot and the
 * burst, and shootDelay, extra damage and the revenge state all survive save and load.
 */
package com.fenlevik.GoetyLadder.common.entities.common.void_entity;

import com.Polarice3.Goety.common.entities.neutral.AbstractMonolith;
import com.Polarice3.Goety.common.entities.projectiles.VoidShock;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MobUtil;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;
import com.fenlevik.GoetyLadder.init.GLSounds;
import com.fenlevik.GoetyLadder.utils.DamageDetector;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Void Totem - a stationary void-based totem that shoots VoidShock (Radiant) projectiles.
 * Inherits emerging mechanics from AbstractMonolith.
 */
public class VoidTotem extends AbstractMonolith {
    /**
     * Bonus added to the shot damage and, doubled, to the burst damage; synched so both sides read
     * the same value, and defined as 0 in m_8097_.
     */
    private static final EntityDataAccessor<Float> EXTRA_DAMAGE = SynchedEntityData.m_135353_(
            VoidTotem.class, EntityDataSerializers.f_135029_);

    /**
     * Ticks between shots. It is static and not final, so setShootInterval changes it for every
     * VoidTotem at once, not just the one it is called on.
     */
    public static int SHOOT_INTERVAL = 100;
    public static final float BASE_SHOOT_DAMAGE = 8.0F;
    /**
     * Burst damage before distance falloff; explode adds twice the extra damage to it.
     */
    public static final float BASE_EXPLOSION_DAMAGE = 24.0F;
    public static final float EXPLOSION_RADIUS = 5.0F;
    /**
     * Health given to the owner when the totem explodes, if the owner is alive.
     */
    public static final float HEAL_AMOUNT = 15.0F;
    public static final float SELF_HURT_ON_BREAK = 12.0F;

    // 碎裂阈值 (基于血量百分比)
    public static final float CRACK_THRESHOLD_1 = 0.6f;
    public static final float CRACK_THRESHOLD_2 = 0.4f;
    /**
     * getCrackLevel checks these from the lowest up, so a fraction under 0.3 reports 3 even though
     * it is also under 0.4 and 0.6.
     */
    public static final float CRACK_THRESHOLD_3 = 0.3f;

    /**
     * Ticks counted since the last shot attempt; reset to 0 on each attempt whether or not a
     * target was found.
     */
    private int shootDelay = 0;
    /**
     * Last non-allied living attacker; findTarget prefers it over the nearest enemy while
     * revengeTimer is positive, and it is cleared when the timer runs out.
     */
    private UUID lastAttackerUUID;
    /**
     * Ticks left in the revenge window, set to 200 on each qualifying hit and decremented once per
     * server tick in m_8107_.
     */
    private int revengeTimer = 0;

    public VoidTotem(EntityType<? extends AbstractMonolith> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    /**
     * Places a fresh owned totem with zero extra damage, age 0 and the activation flag cleared, so
     * m_8107_ will run onActivate once emerging is over.
     */
    public VoidTotem(Level level, double x, double y, double z, LivingEntity owner) {
        this(ModEntities.VOID_TOTEM.get(), level);
        this.m_6034_(x, y, z);
        this.setTrueOwner(owner);
        this.setExtraDamage(0);
        this.setActivate(false);
        this.setAge(0);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 60.0)
                .m_22268_(Attributes.f_22284_, 10.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(EXTRA_DAMAGE, 0.0f);
    }

    // ========== Public API ==========

    public void setExtraDamage(float damage) {
        this.f_19804_.m_135381_(EXTRA_DAMAGE, damage);
    }

    public float getExtraDamage() {
        return (float) this.f_19804_.m_135370_(EXTRA_DAMAGE);
    }

    /**
     * Based only on age against the fixed 40-tick emerging time, unlike the isActivate flag that
     * m_8107_ sets; the client uses this one to decide whether to draw its particles.
     */
    public boolean isActivated() {
        return this.getAge() >= getEmergingTime();
    }

    /**
     * Get rise progress (0.0 = just started emerging, 1.0 = fully risen).
     * Returns 1.0 if emerging time is 0 or already fully risen.
     */
    public float getRiseProgress() {
        // Example: at age 20 the result is 20 / 40 = 0.5; from age 40 on it stays at 1.0.
        float emergingTime = getEmergingTime();
        if (emergingTime <= 0) return 1.0f;
        return Math.min(1.0f, (float) this.getAge() / emergingTime);
    }

    /**
     * Get the current crack level (0 = no cracks, 3 = fully cracked).
     */
    public int getCrackLevel() {
        // Worked example with a maximum of 60 and 20 left: the fraction is about 0.33, not under
        // 0.3 but under 0.4, so level 2.
        float healthPercent = this.m_21223_() / this.m_21233_();
        if (healthPercent < CRACK_THRESHOLD_3) return 3;
        if (healthPercent < CRACK_THRESHOLD_2) return 2;
        if (healthPercent < CRACK_THRESHOLD_1) return 1;
        return 0;
    }

    // ========== AbstractMonolith overrides ==========

    public static float getEmergingTime() {
        // Fixed and static, so every totem uses the same 40 that isActivated and getRiseProgress
        // compare age against.
        return 40.0f;
    }

    @Override
    public BlockState getState() {
        return Blocks.f_50080_.m_49966_();
    }

    @Override
    public boolean canHaveEffects() {
        return false;
    }

    @Override
    public boolean canTarget() {
        return this.isActivated();
    }

    @Override
    public int getAgeSpeed() {
        return 1;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // While emerging, every source for which m_19390_ is false is refused here; otherwise the
        // superclass decides.
        if (this.isEmerging()) {
            if (!source.m_19390_()) {
                return true;
            }
        }
        return super.m_6673_(source);
    }

    /**
     * ExtraDamage is copied from the synched value; LastAttacker is written only when set, so a
     * tag without it means no revenge target.
     */
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("ShootDelay", this.shootDelay);
        compound.m_128350_("ExtraDamage", this.getExtraDamage());
        if (this.lastAttackerUUID != null) {
            compound.m_128362_("LastAttacker", this.lastAttackerUUID);
        }
        compound.m_128405_("RevengeTimer", this.revengeTimer);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.shootDelay = compound.m_128451_("ShootDelay");
        this.setExtraDamage(compound.m_128457_("ExtraDamage"));
        // An absent LastAttacker leaves the current field as it is rather than clearing it.
        if (compound.m_128403_("LastAttacker")) {
            this.lastAttackerUUID = compound.m_128342_("LastAttacker");
        }
        this.revengeTimer = compound.m_128451_("RevengeTimer");
    }

    @Override
    public void m_8107_() {
        super.m_8107_();

        // The revenge countdown runs before the emerging check, so the window keeps shrinking even
        // while still emerging.
        if (!this.m_9236_().f_46443_) {
            if (this.revengeTimer > 0) {
                --this.revengeTimer;
                if (this.revengeTimer <= 0) {
                    this.lastAttackerUUID = null;
                }
            }

            if (this.isEmerging()) {
                return;
            }

            // The flag makes onActivate a one-time effect; once set, later ticks go straight to
            // onActiveTick.
            if (!this.isActivate()) {
                this.setActivate(true);
                this.onActivate();
            }

            this.onActiveTick();
        } else if (this.isActivated()) {
            // 客户端粒子
            this.m_9236_().m_7106_(ParticleTypes.f_123760_,
                    this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.8,
                    this.m_20186_() + 1.0 + this.f_19796_.m_188500_() * 1.5,
                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.8,
                    0.0, 0.0, 0.0);
        }
    }

    /**
     * Activation burst of particles and a sound, played once when emerging ends.
     */
    private void onActivate() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123767_,
                    this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(),
                    20, 0.5, 1.0, 0.5, 0.1);
        }
        this.m_5496_(SoundEvents.f_11736_, 1.0F, 1.0F);
    }

    private void onActiveTick() {
        this.shootDelay++;
        // With the default 100, a shot attempt happens every 100 server ticks after activation;
        // the counter resets before the target lookup, so an attempt with no target costs a whole
        // interval.
        if (this.shootDelay >= SHOOT_INTERVAL) {
            this.shootDelay = 0;
            LivingEntity target = this.findTarget();
            if (target != null) {
                this.shootVoidProjectile(target);
            }
        }
    }

    @Nullable
    private LivingEntity findTarget() {
        // An owner-less totem never picks a target, so it never shoots.
        LivingEntity owner = this.getTrueOwner();
        if (owner == null) return null;

        // First choice: the owner's own current target, if the owner is a Mob and that target is
        // alive and within 32 blocks inclusive.
        if (owner instanceof Mob mob && mob.m_5448_() != null) {
            LivingEntity target = mob.m_5448_();
            if (target.m_6084_() && this.m_20270_(target) <= 32.0) {
                return target;
            }
        }

        // Nearest living non-owner, non-ally. The search box reaches 48 out horizontally and 24
        // vertically, but the strict less-than against the starting 32 drops anything at 32 or
        // beyond.
        double closestDist = 32.0;
        LivingEntity closest = null;
        for (LivingEntity entity : this.m_9236_().m_45976_(LivingEntity.class,
                this.m_20191_().m_82377_(48.0, 24.0, 48.0))) {
            if (entity == owner) continue;
            if (MobUtil.areAllies(owner, entity)) continue;
            if (!entity.m_6084_()) continue;
            double dist = this.m_20270_(entity);
            if (dist < closestDist) {
                closestDist = dist;
                closest = entity;
            }
        }

        // A live revenge target within 32 blocks overrides the nearest enemy found above, though
        // not the owner's target, which has already returned; its alliance was checked when it was
        // recorded, not here.
        if (this.revengeTimer > 0 && this.lastAttackerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            Entity attacker = serverLevel.m_8791_(this.lastAttackerUUID);
            if (attacker instanceof LivingEntity living && living.m_6084_()
                    && this.m_20270_(living) <= 32.0) {
                return living;
            }
        }

        return closest;
    }

    private void shootVoidProjectile(LivingEntity target) {
        LivingEntity owner = this.getTrueOwner();
        // No owner, no shot; the VoidShock is owned by the totem's owner rather than by the totem.
        if (owner == null) return;

        VoidShock shock = new VoidShock(ModEntities.VOID_SHOCK_RADIANT.get(), this.m_9236_());
        shock.setOwner(owner);
        shock.m_6034_(this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_());
        // Example: extra damage 4 gives a base of 8 + 4 = 12.
        float baseDamage = BASE_SHOOT_DAMAGE + this.getExtraDamage();
        shock.setBaseDamage(baseDamage);
        shock.setExplode(true);
        shock.signalTo(target.m_20182_(), 5);
        this.m_9236_().m_7967_(shock);

        this.m_5496_(GLSounds.VOID_BEHEMOTH_SHOOT.get(), 1.0F, 1.0F);

        // Draws a line of 17 particles from 1.5 above the totem to half a block above the target's
        // position, at fractions 0, 1/16 through 16/16.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            Vec3 start = this.m_20182_().m_82520_(0, 1.5, 0);
            for (int i = 0; i <= 16; i++) {
                double progress = (double) i / 16.0;
                Vec3 point = start.m_165921_(target.m_20182_(), progress);
                serverLevel.m_8767_(ParticleTypes.f_123799_,
                        point.f_82479_, point.f_82480_ + 0.5, point.f_82481_,
                        0, 0, 0, 0, 0);
            }
        }
    }

    /**
     * Does nothing off the server. Called from m_6469_ when a hit leaves health at or below zero;
     * being public, it can also be called directly.
     */
    public void explode() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;

        LivingEntity owner = this.getTrueOwner();
        // Extra damage counts double here: with extra 3 the full burst is 24 + 6 = 30.
        float explosionDamage = BASE_EXPLOSION_DAMAGE + (this.getExtraDamage() * 2);

        // The bounding box is grown by 5 on every side, so an entity near a corner can be farther
        // than 5 away; the falloff clamp covers that case.
        AABB explosionBox = this.m_20191_().m_82400_(EXPLOSION_RADIUS);
        // With no owner nobody is damaged, though the particles and sounds below still play.
        for (LivingEntity entity : this.m_9236_().m_45976_(LivingEntity.class, explosionBox)) {
            if (owner != null && entity != owner && !MobUtil.areAllies(owner, entity)) {
                float distance = this.m_20270_(entity);
                // Falloff: at distance 2.5 the reduction is 0.5 and damage is 30 × (1 − 0.35) =
                // 19.5; at 5 or more it bottoms out at 30 × 0.3 = 9.
                float damageReduction = Math.min(1.0f, distance / EXPLOSION_RADIUS);
                float damage = explosionDamage * (1.0f - damageReduction * 0.7f);
                entity.m_6469_(this.m_269291_().m_269104_(this, owner), damage);
            }
        }

        // 爆炸效果
        serverLevel.m_8767_(ParticleTypes.f_123812_,
                this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                1, 0, 0, 0, 0);
        serverLevel.m_8767_(ParticleTypes.f_123760_,
                this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                50, 2.0, 2.0, 2.0, 0.1);
        this.m_5496_(SoundEvents.f_11913_, 2.0F, 1.0F);
        this.m_5496_(SoundEvents.f_12555_, 2.0F, 0.5F);

        // Healing happens only after the damage loop and only for a living owner.
        if (owner != null && owner.m_6084_()) {
            owner.m_5634_(HEAL_AMOUNT);
            serverLevel.m_8767_(ParticleTypes.f_123750_,
                    owner.m_20185_(), owner.m_20188_(), owner.m_20189_(),
                    5, 0.5, 0.5, 0.5, 0);
        }

        // m_146870_ comes last, after all damage, effects and healing.
        this.m_146870_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Multipliers stack: a void source (×1.6) from an attacker holding a pickaxe (×3) scales
        // 10 damage to 48.
        boolean hasVoidDamage = DamageDetector.isVoidDamage(source);
        if (hasVoidDamage) {
            amount *= 1.6f;
        }

        // Scaling runs before this check, but while emerging any source without m_19390_ is
        // rejected before the attacker is recorded.
        if (this.isEmerging() && !source.m_19390_()) return false;

        // Only a LivingEntity from m_7640_ is recorded, and only when not allied with the owner;
        // each such hit restarts the 200-tick revenge window.
        if (source.m_7640_() instanceof LivingEntity attacker) {
            if (!MobUtil.areAllies(this.getTrueOwner(), attacker)) {
                this.lastAttackerUUID = attacker.m_20148_();
                this.revengeTimer = 200;
            }
            // The pickaxe bonus applies to allied attackers too, since it sits outside the
            // alliance check.
            if (attacker.m_21205_().m_41720_() instanceof PickaxeItem) {
                amount *= 3.0f;
            }
        }

        boolean hurt = super.m_6469_(source, amount);
        // explode runs only when this call actually hurt the totem and left it at or below zero
        // health.
        if (hurt && this.m_21223_() <= 0) {
            this.explode();
        }
        return hurt;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return ModSounds.OBSIDIAN_CLAYMORE_SMASH.get();
    }

    /**
     * m_6087_ and m_5829_ both answer false while emerging and true afterwards.
     */
    @Override
    public boolean m_6087_() {
        return !this.isEmerging();
    }

    @Override
    public boolean m_5829_() {
        return !this.isEmerging();
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    /**
     * Writes the shared static interval, affecting every VoidTotem.
     */
    public void setShootInterval(int value) {
        SHOOT_INTERVAL = value;
    }

    public int getShootInterval() {
        return SHOOT_INTERVAL;
    }
}

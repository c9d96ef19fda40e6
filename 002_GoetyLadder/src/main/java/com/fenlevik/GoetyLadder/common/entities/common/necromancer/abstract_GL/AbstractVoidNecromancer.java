/*
 * A void necromancer mob. Its server tick refills a synced void charge that its spell goals spend,
 * and its necro level (0 to 2) scales max health, attack damage and body size. Incoming damage is
 * summed in a decaying 100-tick window, and reaching 60 starts the teleport goal early. While a
 * spell state is active, m_6469_ lets less damage through. The inner goals coordinate through the
 * synced SPELL_CASTING, ARRAY_CASTING and TELEPORTING flags. The bond, rift, enderling and
 * teleport goals act in their stop method only when their countdown has run out.
 */
package com.fenlevik.GoetyLadder.common.entities.common.necromancer.abstract_GL;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.hostile.ender.Blastling;
import com.Polarice3.Goety.common.entities.hostile.ender.Watchling;
import com.Polarice3.Goety.common.entities.neutral.AbstractNecromancer;
import com.Polarice3.Goety.common.entities.neutral.ender.AbstractBlastling;
import com.Polarice3.Goety.common.entities.neutral.ender.AbstractWatchling;
import com.Polarice3.Goety.common.entities.projectiles.VoidShock;
import com.Polarice3.Goety.common.entities.util.VoidRift;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.Polarice3.Goety.utils.SoundUtil;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidSkeletonServant;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidZombieServant;
import com.fenlevik.GoetyLadder.utils.DamageDetector;
import com.fenlevik.GoetyLadder.utils.VoidParticleUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractVoidNecromancer extends AbstractNecromancer {
    private static final EntityDataAccessor<Boolean> SUMMONING = SynchedEntityData.m_135353_(AbstractVoidNecromancer.class, EntityDataSerializers.f_135035_);
    /**
     * Shared casting lock. The array, bond, rift, enderling and teleport goals refuse to start
     * while it is true, set it on start and clear it on stop. The servant and undead summon goals
     * here do not read it.
     */
    private static final EntityDataAccessor<Boolean> SPELL_CASTING = SynchedEntityData.m_135353_(AbstractVoidNecromancer.class, EntityDataSerializers.f_135035_);
    /**
     * Void charge, the spell resource, kept within 0 to MAX_VOID_CHARGE by setVoidCharge. Costs:
     * array 3 (needs 4), bond 2 (needs 4), rift 5 (needs 3, so a charge of 3 or 4 drops to 0),
     * enderling summon 3 at cast time (needs 3), and the teleport's bonus enderling 1 (needs 4).
     */
    protected static final EntityDataAccessor<Integer> VOID_CHARGE = SynchedEntityData.m_135353_(AbstractVoidNecromancer.class, EntityDataSerializers.f_135028_);
    /**
     * True only during the teleport goal's 20-tick wind-up. While it is set, m_6469_ lets 80% of a
     * hit through and heals 20% of it, and recordDamageAndCheckTeleport will not start another
     * teleport.
     */
    protected static final EntityDataAccessor<Boolean> TELEPORTING = SynchedEntityData.m_135353_(AbstractVoidNecromancer.class, EntityDataSerializers.f_135035_);
    /**
     * True from the array goal's start until its shocks launch or the goal stops. While it is set,
     * m_6469_ passes on 65% of each hit.
     */
    private static final EntityDataAccessor<Boolean> ARRAY_CASTING = SynchedEntityData.m_135353_(AbstractVoidNecromancer.class, EntityDataSerializers.f_135035_);

    /**
     * Tick count (f_19797_) of the last recorded hit. It is compared with DAMAGE_WINDOW to decide
     * whether the running damage total restarts.
     */
    private static final EntityDataAccessor<Integer> LAST_HIT_TIME = SynchedEntityData.m_135353_(AbstractVoidNecromancer.class, EntityDataSerializers.f_135028_);
    /**
     * Running damage total. It drops by 0.5 each server tick in m_8119_ and is reset to zero when
     * more than DAMAGE_WINDOW ticks pass between hits.
     */
    private static final EntityDataAccessor<Float> DAMAGE_RECORD = SynchedEntityData.m_135353_(AbstractVoidNecromancer.class, EntityDataSerializers.f_135029_);

    // 核心魔法属性
    protected static final int VOID_CHARGE_RECOVERY_RATE = 30;
    /**
     * Charge cap. isCharged is true only at exactly this value, which drives chargeAnimationState.
     * Refilling from 0 at one point per VOID_CHARGE_RECOVERY_RATE ticks takes 20 × 30 = 600 ticks.
     */
    protected static final int MAX_VOID_CHARGE = 20;

    /**
     * Client-side animation, started while the charge is full and stopped otherwise by
     * setupVoidAnimationStates.
     */
    public final AnimationState chargeAnimationState = new AnimationState();

    /**
     * If more than this many ticks have passed since the last hit, the total is cleared before the
     * new hit is added.
     */
    private static final int DAMAGE_WINDOW = 100;
    /**
     * Worked case: hits of 25 arrive 10 ticks apart. The total goes 25, then 25 − 5 (decay) + 25 =
     * 45, then 45 − 5 + 25 = 65. That reaches this threshold on the third hit and starts the
     * teleport goal.
     */
    private static final float DAMAGE_THRESHOLD = 60.0f;
    /**
     * Passes LAVA with 8.0 to m_21441_, then resets an out-of-range base health before anything
     * else reads it. A void staff is put in the main hand only on the server side; the client copy
     * creates no item here.
     */
    public AbstractVoidNecromancer(EntityType<? extends AbstractNecromancer> type, Level level) {
        super(type, level);
        this.m_21441_(BlockPathTypes.LAVA, 8.0F);

        // 确保生命值正确（覆盖父类可能的设置）
        ensureCorrectHealth();

        if (!level.f_46443_) {
            ItemStack staffStack = new ItemStack(ModItems.VOID_STAFF.get());
            this.m_8061_(EquipmentSlot.MAINHAND, staffStack);
        }
    }

    /**
     * Calls super first so the parent's synced entries exist, then gives every accessor declared
     * above its starting value: no charge, all casting flags off, no hit time and an empty damage
     * total. An accessor left undefined here would fail when read.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(VOID_CHARGE, 0);
        this.f_19804_.m_135372_(SPELL_CASTING, false);
        this.f_19804_.m_135372_(SUMMONING, false);
        this.f_19804_.m_135372_(TELEPORTING, false);
        this.f_19804_.m_135372_(ARRAY_CASTING, false);
        this.f_19804_.m_135372_(LAST_HIT_TIME, 0);
        this.f_19804_.m_135372_(DAMAGE_RECORD, 0.0F);
    }

    /**
     * Base attribute set for the entity type. The 260 entry is the attribute that setNecroLevel
     * rebuilds as 260 + 80 per level and that ensureCorrectHealth restores. The 6.0 entry is the
     * one setNecroLevel rebuilds as 6 + 2 per level.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 260.0)
                .m_22268_(Attributes.f_22284_, 4.0)
                .m_22268_(Attributes.f_22277_, 24.0)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22278_, 0.5D)
                .m_22268_(Attributes.f_22281_, 6.0);
    }

    /**
     * Swaps in the sight-checked ranged goal with speed 1.0, an attack interval of 20 and an
     * attack radius of 15. The shot itself goes through m_6504_.
     */
    @Override
    public void projectileGoal(int priority){
        this.f_21345_.m_25352_(priority, new VoidNecromancerRangedGoal(this, 1.0D, 20, 15.0F));
    }

    /**
     * Priorities are offsets from the caller's value, and a lower number wins in the goal
     * selector. The four summon and array goals share priority − 3, bond sits at − 2, teleport at
     * − 1 and rift at + 3, so rift is the easiest to pre-empt.
     */
    @Override
    public void summonSpells(int priority){
        this.f_21345_.m_25352_(priority - 3, new SummonServantSpell());
        this.f_21345_.m_25352_(priority - 3, new SummonEnderlingGoal());
        this.f_21345_.m_25352_(priority - 3, new VoidSummonUndeadGoal());
        this.f_21345_.m_25352_(priority - 3, new VoidArraySpellGoal());

        this.f_21345_.m_25352_(priority - 1, new VoidTeleportSpellGoal());
        this.f_21345_.m_25352_(priority - 2, new VoidBondSpellGoal());
        this.f_21345_.m_25352_(priority + 3, new VoidRiftSpellGoal());
    }

    /**
     * Matches any AbstractVoidNecromancer, subclasses included, whatever its owner or state.
     */
    @Override
    public Predicate<Entity> summonPredicate(){
        return (entity) -> entity instanceof AbstractVoidNecromancer;
    }

    /**
     * Fixed at 16 for every owner. SummonServantSpell applies its own, lower cap of 8 owned
     * entities nearby.
     */
    @Override
    public int getSummonLimit(LivingEntity owner) {
        return 16;
    }


    /**
     * Scales the parent's dimensions by 1 + 0.15 × level: level 1 gives 1.15 and level 2 gives
     * 1.3, while level 0 keeps the parent size. A change to LEVEL triggers a refresh in m_7350_,
     * so the box follows the level.
     */
    @Override
    public EntityDimensions m_6972_(Pose pPose) {
        if (this.getNecroLevel() > 0) {
            float levelValue = this.getNecroLevel();
            float size = 1.0F + Math.max(levelValue * 0.15F, 0.0F);
            return super.m_6972_(pPose).m_20388_(size);
        }
        return super.m_6972_(pPose);
    }

    public int xpReward() {
        return 40;
    }

    /**
     * Ambient, hurt and death sounds reuse the library's wither necromancer sounds. The hurt sound
     * ignores the damage source.
     */
    protected SoundEvent m_7515_() {
        return ModSounds.WITHER_NECROMANCER_AMBIENT.get();
    }

    protected SoundEvent m_7975_(@NotNull DamageSource pDamageSource) {
        return ModSounds.WITHER_NECROMANCER_HURT.get();
    }

    protected SoundEvent m_5592_() {
        return ModSounds.WITHER_NECROMANCER_DEATH.get();
    }

    protected @NotNull SoundEvent getStepSound() {
        return SoundEvents.f_215745_;
    }

    public boolean isSummoning() {
        return this.f_19804_.m_135370_(SUMMONING);
    }

    public void setSummoning(boolean summoning) {
        this.f_19804_.m_135381_(SUMMONING, summoning);
    }

    public boolean isSpellCasting() {
        return this.f_19804_.m_135370_(SPELL_CASTING);
    }

    public void setSpellCasting(boolean castingSpell) {
        this.f_19804_.m_135381_(SPELL_CASTING, castingSpell);
    }

    public boolean isTeleporting() { return this.f_19804_.m_135370_(TELEPORTING); }
    public void setTeleporting(boolean teleporting) { this.f_19804_.m_135381_(TELEPORTING, teleporting); }

    public boolean isArrayCasting() { return this.f_19804_.m_135370_(ARRAY_CASTING); }
    public void setArrayCasting(boolean arrayCasting) { this.f_19804_.m_135381_(ARRAY_CASTING, arrayCasting); }

    public int getLastHitTime() { return this.f_19804_.m_135370_(LAST_HIT_TIME); }
    public void setLastHitTime(int time) { this.f_19804_.m_135381_(LAST_HIT_TIME, time); }
    public float getDamageRecord() { return this.f_19804_.m_135370_(DAMAGE_RECORD); }
    public void setDamageRecord(float damage) { this.f_19804_.m_135381_(DAMAGE_RECORD, damage); }

    /**
     * Adds a hit to the windowed total and may start the teleport goal early. It records the raw
     * amount, before m_6469_ applies any reduction. When the total reaches DAMAGE_THRESHOLD and no
     * teleport is in progress, the first VoidTeleportSpellGoal found has its start method called
     * directly. That skips its canUse checks: target, casting lock and chance roll.
     */
    private void recordDamageAndCheckTeleport(float damage) {
        int currentTime = this.f_19797_;
        int lastHit = this.getLastHitTime();
        float record = this.getDamageRecord();

        // The gap is measured from the previous hit, not from the first hit of the window. Hits
        // less than 100 ticks apart therefore keep the total growing, minus the per-tick decay.
        if (currentTime - lastHit > DAMAGE_WINDOW) {
            record = 0.0F;
        }

        record += damage;
        // Time and total are written back on every hit, even when the threshold is not reached.
        this.setLastHitTime(currentTime);
        this.setDamageRecord(record);

        if (record >= DAMAGE_THRESHOLD && !this.isTeleporting()) {
            for (WrappedGoal goal : this.f_21345_.m_148105_()) {
                if (goal.m_26015_() instanceof VoidTeleportSpellGoal teleportGoal) {
                    teleportGoal.m_8056_();
                    break;
                }
            }
        }
    }

    /**
     * Acts only on LEVEL, which setNecroLevel writes. Because m_6972_ reads the level, m_6210_
     * runs again so the size follows, and f_20885_ is copied through m_146922_ and into f_20883_.
     * The client branch runs m_6210_ once more. super is called last, for every key.
     */
    public void m_7350_(EntityDataAccessor<?> pKey) {
        if (LEVEL.equals(pKey)) {
            this.m_6210_();
            this.m_146922_(this.f_20885_);
            this.f_20883_ = this.f_20885_;
            if (this.m_9236_().f_46443_) {
                this.m_6210_();
            }
        }
        super.m_7350_(pKey);
    }

    /**
     * Sends 16 particles on a ring of radius 2, one block above the feet. The angles are 2π·i/16,
     * so the particles sit 22.5° apart. Does nothing on the client.
     */
    public void spellCastParticles(){
        if (this.m_9236_() instanceof ServerLevel serverWorld){
            double radius = 2.0;
            for (int i = 0; i < 16; i++) {
                double angle = 2 * Math.PI * i / 16;
                double px = this.m_20185_() + Math.cos(angle) * radius;
                double pz = this.m_20189_() + Math.sin(angle) * radius;
                serverWorld.m_8767_(ParticleTypes.f_123760_, px, this.m_20186_() + 1.0, pz, 1, 0.0, 0.1, 0.0, 0.05);
            }
        }
    }

    /**
     * Volume 1.0 with a pitch of 0.05.
     */
    public void playLaughSound(){
        this.m_5496_(ModSounds.NECROMANCER_LAUGH.get(), 1.0F, 0.05F);
    }

    /**
     * Ranged attack entry point; distanceFactor is not used. A fresh VoidShockRangedGoal is built
     * for each shot, which costs nothing extra because that helper keeps no state of its own.
     */
    @Override
    public void m_6504_(@NotNull LivingEntity target, float distanceFactor){
        this.m_20252_(1.0F);
        VoidShockRangedGoal voidShockRangedGoal = new VoidShockRangedGoal();
        voidShockRangedGoal.performShoot(target);
    }

    /**
     * Applies a 100-tick MobEffects.f_19597_, with this mob as source. This happens only when the
     * parent's attack reports success and the victim is a LivingEntity.
     */
    @Override
    public boolean m_7327_(Entity pEntity) {
        if (!super.m_7327_(pEntity)) {
            return false;
        } else {
            if (pEntity instanceof LivingEntity) {
                ((LivingEntity)pEntity).m_147207_(new MobEffectInstance(MobEffects.f_19597_, 100), this);
            }

            return true;
        }
    }

    /**
     * Reports false for VOID_TOUCHED and SAPPED, and leaves every other effect to the parent's
     * answer.
     */
    @Override
    public boolean m_7301_(MobEffectInstance pEffectInstance) {
        if (pEffectInstance.m_19544_() == GoetyEffects.VOID_TOUCHED.get()) {
            return false;
        } else if (pEffectInstance.m_19544_() == GoetyEffects.SAPPED.get()) {
            return false;
        } else {
            return super.m_7301_(pEffectInstance);
        }
    }

    public int getVoidCharge() { return this.f_19804_.m_135370_(VOID_CHARGE); }

    /**
     * Clamps before storing, so overspending bottoms out at 0. The rift spell cast at charge 3
     * leaves 0, not −2, and any value above 20 is stored as 20.
     */
    public void setVoidCharge(int charge) { this.f_19804_.m_135381_(VOID_CHARGE, Mth.m_14045_(charge, 0, MAX_VOID_CHARGE)); }

    /**
     * True only at the cap. The client reads it each tick to run chargeAnimationState.
     */
    public boolean isCharged() { return this.getVoidCharge() >= MAX_VOID_CHARGE; };

    @Override
    public Summoned getDefaultSummon() {
        return new VoidSkeletonServant(ModEntities.VOID_SKELETON.get(), this.m_9236_());
    }

    /**
     * Flips a coin on the level's random source, giving about half skeleton servants and half
     * zombie servants.
     */
    @Override
    public Summoned getSummon() {
        if (this.m_9236_().f_46441_.m_188499_()) {
            return new VoidSkeletonServant(ModEntities.VOID_SKELETON.get(), this.m_9236_());
        }
        return new VoidZombieServant(ModEntities.VOID_ZOMBIE.get(), this.m_9236_());
    }

    /**
     * Clamps the level to 0..2 and stores it in LEVEL. Max health becomes 260 + 80·level (260,
     * 340, 420) and health is refilled to that maximum. Attack damage becomes 6 + 2·level (6, 8,
     * 10). Callers that must keep the current health, such as m_7378_, save and restore it around
     * this call. m_20090_ and m_6210_ run last, once the new level is stored.
     */
    @Override
    public void setNecroLevel(int level) {
        int validLevel = Mth.m_14045_(level, 0, 2);
        this.f_19804_.m_135381_(LEVEL, validLevel);

        AttributeInstance healthAttribute = this.m_21051_(Attributes.f_22276_);
        if (healthAttribute != null) {
            healthAttribute.m_22100_(260 + (validLevel * 80));
            this.m_21153_(this.m_21233_());
        }

        AttributeInstance damageAttribute = this.m_21051_(Attributes.f_22281_);
        if (damageAttribute != null) {
            damageAttribute.m_22100_(6.0 + (validLevel * 2));
        }

        this.m_20090_();
        this.m_6210_();
    }

    /**
     * Player interaction. The client side always defers to the parent. On the server, the true
     * owner can feed a void soul jar or void essence, or use an empty main hand to start idle
     * undead summoning. Anything not handled below falls through to the parent.
     */
    @Override
    public @NotNull InteractionResult m_6071_(Player player, @NotNull InteractionHand hand) {
        if (this.m_9236_().f_46443_){
            return super.m_6071_(player, hand);
        } else {
            ItemStack itemStack = player.m_21120_(hand);
            // This check comes before the ownership check, so any player sneaking with an empty
            // hand reaches updateMoveMode, not only the owner.
            if (itemStack.m_41619_() && player.m_6144_()){
                this.updateMoveMode(player);
                return InteractionResult.SUCCESS;
            } else if (this.getTrueOwner() != null && player == this.getTrueOwner()){
                if (itemStack.m_150930_(com.fenlevik.GoetyLadder.common.items.ModItems.VOID_SOUL_JAR.get())){
                    // One jar is consumed unless f_35937_ is set on the player's abilities. When
                    // the level is already 2, the jar is still taken and SUCCESS is returned with
                    // no level change.
                    if (!player.m_150110_().f_35937_) itemStack.m_41774_(1);
                    if (this.getNecroLevel() < 2){
                        // setNecroLevel refills health to the new maximum (340 at level 1) before
                        // the 80-point heal that follows.
                        this.setNecroLevel(this.getNecroLevel() + 1);
                        this.m_5634_(80.0F);
                        if (this.m_9236_() instanceof ServerLevel serverWorld){
                            for(int i = 0; i < 7; i++) {
                                double motionX = this.f_19796_.m_188583_() * 0.02;
                                double motionY = this.f_19796_.m_188583_() * 0.02;
                                double motionZ = this.f_19796_.m_188583_() * 0.02;
                                // Runs seven times with a particle count of 0, so each call sends
                                // one particle. The three small random values act as its motion,
                                // scaled by 0.5.
                                serverWorld.m_8767_(
                                        ParticleTypes.f_123760_,

                                        this.m_20208_(1.0D),
                                        this.m_20187_() + 0.5F, this.m_20262_(1.0D),
                                        0,
                                        motionX, motionY, motionZ,
                                        0.5F
                                );
                            }
                        }
                        this.playLaughSound();
                    }
                    return InteractionResult.SUCCESS;
                } else if (itemStack.m_150930_(com.fenlevik.GoetyLadder.common.items.ModItems.VOID_ESSENCE.get())){
                    // Applies VOID_EMPOWER for (level + 1) × 200 ticks at amplifier max(0, level −
                    // 1). Level 0 gives 200 ticks at 0, level 1 gives 400 at 0, and level 2 gives
                    // 600 at 1. There is no return, so control falls through to the checks below.
                    // If this was the last essence, the stack is now empty and the empty-hand
                    // branch can run on the same click.
                    if (!player.m_150110_().f_35937_) itemStack.m_41774_(1);
                    int level = this.getNecroLevel();

                    this.m_7292_(new MobEffectInstance(GLEffect.VOID_EMPOWER.get(), (level + 1) * 200, Math.max(0, level - 1), false, true));
                }

                // Handles an empty main hand while idle summoning is not already on. If either
                // cooldown is still running, the mob plays its hurt sound and broadcasts entity
                // event 9. Otherwise it enters idle summoning. Both outcomes return SUCCESS.
                if (!this.spawnUndeadIdle() && hand == InteractionHand.MAIN_HAND && itemStack.m_41619_()) {
                    if (this.idleSpellCool > 0 || this.getSpellCooldown() > 0) {
                        // The hurt sound is fetched with a generic damage source.
                        // requireNonNullElseGet falls back to NECROMANCER_HURT if it comes back
                        // null.
                        SoundEvent hurtSound = this.m_7975_(this.m_269291_().m_269264_());
                        this.m_216990_(Objects.requireNonNullElseGet(hurtSound, ModSounds.NECROMANCER_HURT));
                        this.m_9236_().m_7605_(this, (byte)9);
                    } else {
                        this.setUndeadIdle(true);
                    }

                    return InteractionResult.SUCCESS;
                } else if (player.m_6144_()) {
                    this.updateMoveMode(player);
                    return InteractionResult.SUCCESS;
                }
            }
            return super.m_6071_(player, hand);
        }
    }

    /**
     * On the server, the order is: decay the damage total, run the health check, then on every
     * 30th tick regain one charge point with a puff of particles. On the client, the tick only
     * updates the charge animation.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        if (!this.m_9236_().f_46443_) {
            float currentDamage = this.getDamageRecord();
            if (currentDamage > 0) {
                // Decays 0.5 per tick, floored at 0, so a total of 60 empties after 120 ticks
                // without hits. Any pause longer than 100 ticks is cleared by the window check on
                // the next hit anyway.
                this.setDamageRecord(Math.max(0.0f, currentDamage - 0.5f));
            }
        }

        if (this.m_9236_().f_46443_) {
            this.setupVoidAnimationStates();
        } else {
            this.checkHealthAndTriggerAbilities();
        }

        // Runs when the tick count is a multiple of 30, giving one point per 30 ticks. Nothing
        // happens once the cap of 20 is reached, including no particles.
        if (!this.m_9236_().f_46443_ && this.f_19797_ % VOID_CHARGE_RECOVERY_RATE == 0) {
            int currentCharge = this.getVoidCharge();
            if (currentCharge < MAX_VOID_CHARGE) {
                this.setVoidCharge(currentCharge + 1);
                if (this.m_9236_() instanceof ServerLevel serverWorld){
                    serverWorld.m_8767_(ParticleTypes.f_123760_,
                            this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                            5,0.3, 0.3, 0.3, 0.05);
                }

            }
        }
    }

    /**
     * While charged, m_216982_ is called every client tick with the tick count. m_216973_ runs as
     * soon as the charge drops below 20.
     */
    private void setupVoidAnimationStates() {
        if (this.isCharged()) {
            this.chargeAnimationState.m_216982_(this.f_19797_);
        } else {
            this.chargeAnimationState.m_216973_();
        }
    }

    /**
     * Runs the parent's equipment setup first, then replaces the main hand with a fresh void
     * staff. m_21409_ then gives that slot a drop chance of 0.
     */
    protected void m_213945_(RandomSource pRandom, DifficultyInstance pDifficulty) {
        super.m_213945_(pRandom, pDifficulty);
        ItemStack staffStack = new ItemStack(ModItems.VOID_STAFF.get());
        this.m_8061_(EquipmentSlot.MAINHAND, staffStack);
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);

    }

    /**
     * Loads charge through the clamping setter. For the level, it first saves the health that
     * super has loaded, because setNecroLevel refills health to the new maximum, and then puts it
     * back. Example: a level 1 mob saved at 150 health gets max 340, is filled to 340, then set
     * back to 150. A mob whose main hand comes back empty gets a new staff.
     */
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // A missing key leaves the defaults from m_8097_ and the constructor in place.
        if (compound.m_128441_("VoidCharge")) {
            setVoidCharge(compound.m_128451_("VoidCharge"));
        }
        if (compound.m_128441_("NecroLevel")) {
            float savedHealth = this.m_21223_();
            this.setNecroLevel(compound.m_128451_("NecroLevel"));
            this.m_21153_(savedHealth);
        }

        if (this.m_21205_().m_41619_()) {
            ItemStack staffStack = new ItemStack(ModItems.VOID_STAFF.get());
            this.m_8061_(EquipmentSlot.MAINHAND, staffStack);
        }
    }

    /**
     * Runs only from the constructor. A base value outside 200..300 is replaced by 260 and health
     * is set to 260. The 260 from setCustomAttributes passes untouched. Later level scaling by
     * setNecroLevel can raise the base to 420, and this check does not run again.
     */
    private void ensureCorrectHealth() {
        AttributeInstance healthAttribute = this.m_21051_(Attributes.f_22276_);
        if (healthAttribute != null) {
            double currentBase = healthAttribute.m_22115_();
            if (currentBase < 200.0 || currentBase > 300.0) {
                healthAttribute.m_22100_(260.0);
                this.m_21153_(260.0F);
            }
        }
    }

    /**
     * Both keys are always written. m_7378_ reads them back and checks for their presence first.
     */
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("NecroLevel", this.getNecroLevel());
        compound.m_128405_("VoidCharge", this.getVoidCharge());
    }

    /**
     * Damage intake. On the server, the raw amount is first recorded for the teleport trigger. The
     * amount handed to super is then picked from pAmount, and the last matching rule wins: void
     * spell damage ×0.8, other necromancy spell damage ×0.9, teleporting ×0.8 plus a 20% heal,
     * array casting ×0.65. The factors never multiply together: 20 void damage during an array
     * cast becomes 13, not 10.4.
     */
    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        if (!this.m_9236_().f_46443_) {
            recordDamageAndCheckTeleport(pAmount);
        }

        float damage = pAmount;

        if (DamageDetector.isVoidSpellDamage(pSource)) {
            damage = pAmount * 0.8f;
            if (this.m_9236_() instanceof ServerLevel serverWorld){
                serverWorld.m_8767_(ParticleTypes.f_235898_,
                        this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                        10,0.3, 0.3, 0.3, 0.05);
            }
        } else if (DamageDetector.isNecromancySpellDamage(pSource)) {
            damage = pAmount * 0.9f;
            if (this.m_9236_() instanceof ServerLevel serverWorld){
                serverWorld.m_8767_(ParticleTypes.f_123746_,
                        this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                        10,0.3, 0.3, 0.3, 0.05);
            }
        }

        // Example: a 20-point hit while teleporting heals 4 before super applies 16.
        if (this.isTeleporting()) {
            damage = pAmount * 0.8f;
            float healAmount = pAmount * 0.2f;
            if (healAmount > 0) {
                this.m_5634_(healAmount);
                if (this.m_9236_() instanceof ServerLevel serverWorld){
                    serverWorld.m_8767_(ParticleTypes.f_123750_,
                            this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                            1, 0.2, 0.2, 0.2, 0.1);
                }

            }
        }

        if (this.isArrayCasting()) {
            damage = pAmount * 0.65F;
            if (this.m_9236_() instanceof ServerLevel serverWorld){
                VoidParticleUtil.createColoredAura(serverWorld, this, 0.5f, new ColorUtil(0.6f, 0.2f, 0.8f));
            }
        }

        boolean result = super.m_6469_(pSource, damage);

        if (!this.m_9236_().f_46443_ &&
                pSource.m_7639_() instanceof Player &&
                pSource.m_7639_().m_20270_(this) < 4.0f &&
                this.f_19796_.m_188501_() < 0.3f) {
            for (Goal goal : this.f_21345_.m_148105_()) {
                if (goal instanceof VoidTeleportSpellGoal teleportGoal) {
                    teleportGoal.m_8056_();
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Ignores every fall whatever its distance, multiplier or source, and returns false.
     */
    @Override
    public boolean m_142535_(float fallDistance, float damageMultiplier, @NotNull DamageSource pSource) {
        return false;
    }

    /**
     * Called on each server tick from m_8119_. The comparison is inclusive, so at exactly half
     * health (130 of 260) the rift search runs.
     */
    private void checkHealthAndTriggerAbilities() {
        float health = this.m_21223_();
        float maxHealth = this.m_21233_();

        if (health <= maxHealth / 2) {
            triggerVoidRiftIfPossible();

        }
    }

    private void triggerVoidRiftIfPossible() {
        for (Goal goal : this.f_21345_.m_148105_()) {
            if (goal instanceof VoidRiftSpellGoal riftGoal) {
                if(riftGoal.m_8036_()){
                    riftGoal.m_8056_();
                }
                break;
            }
        }
    }

    // ==================== 共用的 AI Goal 类 ====================

    public class VoidArraySpellGoal extends Goal {
        /**
         * Array spell. A row of shocks spawns above the necromancer at start and hovers while
         * spellTime counts down from 50; at 0 they are aimed at the target. If spellTime is still
         * above 0 when m_8041_ runs, the cast was cut short.
         */
        protected int spellTime;
        /**
         * Row size: 6 by default, raised to 8 below 60% health and to 10 below 40% when the row is
         * spawned.
         */
        protected int arrayCount = 6;
        /**
         * Holds only shocks the level accepted, so the tick can aim them and m_8041_ can discard
         * them if the cast is cut short.
         */
        protected List<VoidShock> summonedShocks = new ArrayList<>();
        /**
         * Target captured at start. It is replaced at launch time if it has died by then.
         */
        protected LivingEntity target;
        /**
         * Gap between neighbouring shocks along the row, in blocks.
         */
        protected static final double SPACING = 1.5;

        /**
         * Needs no spell in progress, a living target and at least 4 charge, then passes on a 30%
         * roll per check. The minimum of 4 is one more than the 3 spent at start.
         */
        @Override
        public boolean m_8036_() {
            if (AbstractVoidNecromancer.this.isSpellCasting()) {
                return false;
            }

            LivingEntity currentTarget = AbstractVoidNecromancer.this.m_5448_();
            if (currentTarget == null || !currentTarget.m_6084_()) {
                return false;
            }

            if (AbstractVoidNecromancer.this.getVoidCharge() < 4) {
                return false;
            }

            return AbstractVoidNecromancer.this.f_19796_.m_188501_() < 0.3f;
        }

        @Override
        public boolean m_8045_() {
            return this.spellTime > 0;
        }

        /**
         * Sets the 50-tick countdown, clears the list from the last cast and captures the target
         * before spawning, since summonVoidArray needs both. ARRAY_CASTING is set here, so the
         * damage cut applies from the first tick.
         */
        @Override
        public void m_8056_() {
            this.spellTime = 50;
            this.summonedShocks.clear();
            this.target = AbstractVoidNecromancer.this.m_5448_();

            AbstractVoidNecromancer.this.setSpellCasting(true);
            AbstractVoidNecromancer.this.setArrayCasting(true);
            AbstractVoidNecromancer.this.setNecromancerSpellType(NecromancerSpellType.CLOUD);
            AbstractVoidNecromancer.this.setAnimationState(SPELL_ANIM);
            AbstractVoidNecromancer.this.m_5496_(ModSounds.VOID_PREPARE_SPELL.get(), 1.0F, 1.0F);

            AbstractVoidNecromancer.this.setVoidCharge(AbstractVoidNecromancer.this.getVoidCharge() - 3);
            summonVoidArray();
        }

        /**
         * Shocks are discarded only when spellTime is still above 0, meaning the cast ended before
         * launch. After a launch the list has already been emptied by m_8037_, so launched shocks
         * keep flying.
         */
        @Override
        public void m_8041_() {
            super.m_8041_();
            AbstractVoidNecromancer.this.setArrayCasting(false);

            if (this.spellTime > 0) {
                for (VoidShock shock : summonedShocks) {
                    if (shock != null && shock.m_6084_()) {
                        shock.m_146870_();
                    }
                }
            }

            this.summonedShocks.clear();
            AbstractVoidNecromancer.this.setSpellCasting(false);
            AbstractVoidNecromancer.this.setAnimationState(IDLE);
            AbstractVoidNecromancer.this.setNecromancerSpellType(NecromancerSpellType.NONE);
        }

        /**
         * Builds the row, on the server only. toTarget is the flat direction to the target, and
         * right is its cross product with up, so the row lies across the line to the target, 3.5
         * blocks above the feet. Offsets are centred on zero: for 6 shocks, (i − 2.5) × 1.5 gives
         * −3.75, −2.25, −0.75, 0.75, 2.25 and 3.75. Each shock gets 6 + 2·level base damage, the
         * level as extra damage, explosion on and a 2-block extra radius.
         */
        private void summonVoidArray() {
            if (!(AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel serverWorld)) return;

            if (target == null || !target.m_6084_()) return;

            float healthPercent = AbstractVoidNecromancer.this.m_21223_() / AbstractVoidNecromancer.this.m_21233_();
            if (healthPercent < 0.4) arrayCount = 10;
            else if (healthPercent < 0.6) arrayCount = 8;

            Vec3 toTarget = new Vec3(target.m_20185_() - AbstractVoidNecromancer.this.m_20185_(), 0, target.m_20189_() - AbstractVoidNecromancer.this.m_20189_()).m_82541_();
            Vec3 right = toTarget.m_82537_(new Vec3(0, 1, 0)).m_82541_();

            Vec3 startPos = AbstractVoidNecromancer.this.m_20182_().m_82520_(0, 3.5, 0);

            for (int i = 0; i < arrayCount; i++) {
                double offset = (i - (arrayCount - 1) / 2.0) * SPACING;
                Vec3 pos = startPos.m_82549_(right.m_82490_(offset));

                VoidShock voidShock = new VoidShock(AbstractVoidNecromancer.this, null, serverWorld);
                voidShock.setOwner(AbstractVoidNecromancer.this);
                voidShock.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);

                voidShock.setBaseDamage(6.0f +  AbstractVoidNecromancer.this.getNecroLevel() * 2.0f);
                voidShock.setExtraDamage( AbstractVoidNecromancer.this.getNecroLevel());
                voidShock.setExplode(true);
                voidShock.setExtraRadius(2.0f);

                // Only shocks the level accepts are tracked and given an aura.
                if (serverWorld.m_7967_(voidShock)) {
                    summonedShocks.add(voidShock);
                    VoidParticleUtil.createColoredAura(serverWorld, voidShock, 0.5f, new ColorUtil(0.6f, 0.2f, 0.8f));
                }
            }

            AbstractVoidNecromancer.this.m_5496_(SoundEvents.f_11736_, 1.0F, 0.5F);
        }

        /**
         * Counts down each tick, and every fifth tick before the end gives live shocks a fresh
         * aura. At 0, the array flag clears, a dead target is swapped for the current one, and
         * each live shock is pointed at the target. Each aimed shock also draws a 10-particle
         * trail that runs 4.5 blocks toward the target in steps of 0.5. With no target left, the
         * shocks are discarded instead. Either way the list is emptied, so m_8041_ leaves them
         * alone.
         */
        @Override
        public void m_8037_() {
            this.spellTime--;

            if (!(AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel serverWorld)) return;

            if (this.spellTime % 5 == 0 && this.spellTime > 0) {
                for (VoidShock shock : this.summonedShocks) {
                    if (shock != null && shock.m_6084_()) {
                        VoidParticleUtil.createColoredAura(serverWorld, shock, 0.5f, new ColorUtil(0.6f, 0.2f, 0.8f));
                    }
                }
            }

            if (this.spellTime == 0) {
                AbstractVoidNecromancer.this.setArrayCasting(false);

                if (target == null || !target.m_6084_()) {
                    target = AbstractVoidNecromancer.this.m_5448_();
                }

                if (target != null && target.m_6084_()) {
                    for (VoidShock shock : summonedShocks) {
                        if (shock != null && shock.m_6084_()) {
                            shock.setTarget(target);
                            shock.signalTo(target.m_20182_(), 0);
                            shock.setExplode(true);
                            shock.setExtraRadius(2.0f);

                            Vec3 shockPos = shock.m_20182_();
                            Vec3 targetPos = target.m_20182_();
                            Vec3 direction = targetPos.m_82546_(shockPos).m_82541_();

                            for (int i = 0; i < 10; i++) {
                                serverWorld.m_8767_(ParticleTypes.f_123789_,
                                        shockPos.f_82479_ + direction.f_82479_ * i * 0.5,
                                        shockPos.f_82480_ + direction.f_82480_ * i * 0.5 + 0.5,
                                        shockPos.f_82481_ + direction.f_82481_ * i * 0.5,
                                        1, 0, 0, 0, 0.05);
                            }
                        }
                    }
                    AbstractVoidNecromancer.this.m_5496_(ModSounds.VOID_RIFT.get(), 2.0F, 0.8F);
                } else {
                    for (VoidShock shock : summonedShocks) {
                        if (shock != null && shock.m_6084_()) {
                            shock.m_146870_();
                        }
                    }
                }
                summonedShocks.clear();
            }
        }

        @Override
        public boolean m_183429_() {
            return true;
        }
    }

    /**
     * Bond spell: a 40-tick channel that, if it completes, empowers the necromancer and its nearby
     * minions and heals it. canUse needs no spell in progress, at least one owned minion within 32
     * blocks, no VOID_EMPOWER on the necromancer and 4 charge. It then rolls 65%, 30% or 10% as
     * health is below 20%, below 60%, or higher.
     */
    public class VoidBondSpellGoal extends Goal {
        protected int spellTime;
        /**
         * Number of entities buffed in the last cast, the necromancer included. Reset at each
         * start.
         */
        protected int buffedMinionsCount = 0;
        protected static final int BUFF_DURATION = 600;

        @Override
        public boolean m_8036_() {
            if (AbstractVoidNecromancer.this.isSpellCasting()) {
                return false;
            }
            List<LivingEntity> minions = getAliveMinions();
            if (minions.isEmpty()) {
                return false;
            }

            MobEffectInstance effectInstance = AbstractVoidNecromancer.this.m_21124_(GLEffect.VOID_EMPOWER.get());
            if (effectInstance != null) {
                return false;
            }

            if (AbstractVoidNecromancer.this.getVoidCharge() < 4) {
                return false;
            }

            float healthPercent = AbstractVoidNecromancer.this.m_21223_() / AbstractVoidNecromancer.this.m_21233_();
            if (healthPercent < 0.2f) {
                return AbstractVoidNecromancer.this.f_19796_.m_188501_() < 0.65f;
            } else if (healthPercent < 0.6f) {
                return AbstractVoidNecromancer.this.f_19796_.m_188501_() < 0.3f;
            } else {
                return AbstractVoidNecromancer.this.f_19796_.m_188501_() < 0.1f;
            }
        }

        @Override
        public boolean m_8045_() {
            return this.spellTime > 0;
        }

        /**
         * The 2 charge is paid here at start, so a cast that is cut short still costs it, while
         * m_8041_ skips the buff.
         */
        @Override
        public void m_8056_() {
            this.spellTime = 40;
            this.buffedMinionsCount = 0;

            AbstractVoidNecromancer.this.setSpellCasting(true);
            AbstractVoidNecromancer.this.setNecromancerSpellType(NecromancerSpellType.CLOUD);
            AbstractVoidNecromancer.this.setAnimationState(SPELL_ANIM);
            AbstractVoidNecromancer.this.m_5496_(ModSounds.VOID_PREPARE_SPELL.get(), 1.0F, 0.8F);

            AbstractVoidNecromancer.this.setVoidCharge(AbstractVoidNecromancer.this.getVoidCharge() - 2);
        }

        /**
         * A spellTime at or below 0 means the channel completed, and only then is the bond
         * applied.
         */
        @Override
        public void m_8041_() {
            super.m_8041_();

            if (this.spellTime <= 0) {
                applyBondEffect();
            }

            AbstractVoidNecromancer.this.setSpellCasting(false);
            AbstractVoidNecromancer.this.setAnimationState(IDLE);
            AbstractVoidNecromancer.this.setNecromancerSpellType(NecromancerSpellType.NONE);
        }

        /**
         * Finds living entities within 32 blocks of the hit box that are still alive, of one of
         * the four minion types and owned by this necromancer.
         */
        private List<LivingEntity> getAliveMinions() {
            Predicate<Entity> predicate = (entity) ->
                    entity.m_6084_() &&
                            (entity instanceof VoidSkeletonServant ||
                                    entity instanceof VoidZombieServant ||
                                    entity instanceof AbstractWatchling ||
                                    entity instanceof AbstractBlastling) &&
                            ((IOwned) entity).getTrueOwner() == AbstractVoidNecromancer.this;

            return AbstractVoidNecromancer.this.m_9236_().m_6443_(LivingEntity.class,
                    AbstractVoidNecromancer.this.m_20191_().m_82400_(32.0), predicate);
        }

        /**
         * Re-queries minions at cast time, so the set can differ from what canUse saw. The
         * necromancer is buffed first, then each minion. The heal is 8 per minion through m_5634_,
         * so 3 minions give 24.
         */
        private void applyBondEffect() {
            if (!(AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel serverWorld)) return;

            List<LivingEntity> minions = getAliveMinions();
            int minionCount = minions.size();

            applyEffectToEntity(AbstractVoidNecromancer.this, serverWorld);
            this.buffedMinionsCount++;

            for (LivingEntity minion : minions) {
                applyEffectToEntity(minion, serverWorld);
                this.buffedMinionsCount++;
            }

            if (minionCount > 0) {
                float healAmount = minionCount * 8.0F;
                float currentHealth = AbstractVoidNecromancer.this.m_21223_();
                float maxHealth = AbstractVoidNecromancer.this.m_21233_();
                float newHealth = Math.min(currentHealth + healAmount, maxHealth);
                AbstractVoidNecromancer.this.m_5634_(healAmount);

                ServerParticleUtil.addParticlesAroundSelf(serverWorld, ParticleTypes.f_123750_, AbstractVoidNecromancer.this);
            }

            AbstractVoidNecromancer.this.m_5496_(SoundEvents.f_11739_, 1.0F, 1.0F);
        }

        /**
         * The amplifier comes from the necromancer's health, not the receiver's. Below 20% it is
         * 2, which also adds a 20-tick DEFLECTIVE; below 50% it is 1; otherwise 0. Because
         * applyBondEffect heals only after every call, all receivers in one cast get the same
         * amplifier. VOID_EMPOWER lasts BUFF_DURATION, 600 ticks.
         */
        private void applyEffectToEntity(LivingEntity entity, ServerLevel serverWorld) {
            float healthPercent = AbstractVoidNecromancer.this.m_21223_() / AbstractVoidNecromancer.this.m_21233_();
            int effectAmplifier = 0;
            if (healthPercent < 0.2f) {
                effectAmplifier = 2;
            } else if (healthPercent < 0.5f) {
                effectAmplifier = 1;
            }

            entity.m_7292_(new MobEffectInstance(GLEffect.VOID_EMPOWER.get(),
                    BUFF_DURATION, effectAmplifier, false, false, true));

            if (effectAmplifier == 2) {
                entity.m_7292_(new MobEffectInstance(GoetyEffects.DEFLECTIVE.get(),
                        20, 0, false, false, true));
            }

            ServerParticleUtil.addAuraParticles(serverWorld, ModParticleTypes.SPELL_CLOUD.get(), entity, 2.0f);
            ServerParticleUtil.sendGodRay(serverWorld, entity, VoidParticleUtil.VOID_LIGHT);
        }

        /**
         * Every fifth tick, spawns eight particles at random angles on a ring of radius 2.5, one
         * block up.
         */
        @Override
        public void m_8037_() {
            this.spellTime--;

            if (!(AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel serverWorld)) return;

            if (this.spellTime % 5 == 0) {
                for (int i = 0; i < 8; i++) {
                    double angle = serverWorld.f_46441_.m_188500_() * 2.0 * Math.PI;
                    double radius = 2.5;
                    double px = AbstractVoidNecromancer.this.m_20185_() + Math.cos(angle) * radius;
                    double pz = AbstractVoidNecromancer.this.m_20189_() + Math.sin(angle) * radius;
                    serverWorld.m_8767_(
                            ParticleTypes.f_123760_,
                            px, AbstractVoidNecromancer.this.m_20186_() + 1.0, pz,
                            1, 0, 0.15, 0, 0.05);
                }
            }
        }

        @Override
        public boolean m_183429_() {
            return true;
        }
    }

    /**
     * Helper with no state, not a goal, used by m_6504_ to fire one void shock at a target.
     */
    public class VoidShockRangedGoal {

        /**
         * A null target does nothing. The shock starts 0.1 below the necromancer's eyes and is
         * signalled toward the target's eye position. It gets 10 + 2·level base damage (10, 12,
         * 14) and the level as extra damage. Sounds and arm swing happen only if the level accepts
         * the entity.
         */
        public void performShoot(LivingEntity target) {
            if (target == null) return;

            Vec3 eyePos = AbstractVoidNecromancer.this.m_20299_(1.0F);
            Vec3 targetPos = target.m_20299_(1.0F);

            Vec3 direction = targetPos.m_82546_(eyePos).m_82541_();
            double distance = target.m_20270_(AbstractVoidNecromancer.this);

            if (distance > 10.0) {
                direction = direction.m_82520_(0, 0.15F, 0).m_82541_();
            }

            VoidShock voidShock = new VoidShock(AbstractVoidNecromancer.this, target, AbstractVoidNecromancer.this.m_9236_());
            voidShock.setOwner(AbstractVoidNecromancer.this);
            voidShock.m_6034_(eyePos.f_82479_, eyePos.f_82480_ - 0.1, eyePos.f_82481_);

            float baseDamage = 10.0f + AbstractVoidNecromancer.this.getNecroLevel() * 2.0f;
            voidShock.setBaseDamage(baseDamage);
            voidShock.setExtraDamage(AbstractVoidNecromancer.this.getNecroLevel());
            voidShock.signalTo(targetPos, 0);
            voidShock.setExplode(true);

            if (AbstractVoidNecromancer.this.m_9236_().m_7967_(voidShock)) {
                AbstractVoidNecromancer.this.m_5496_(SoundEvents.f_11852_, 0.5f, 0.25f);
                AbstractVoidNecromancer.this.m_5496_(ModSounds.VOID_RIFT.get(), 0.5f, 1.5f);
                AbstractVoidNecromancer.this.m_6674_(InteractionHand.MAIN_HAND);
            }
        }
    }

    /**
     * Servant summon built on the parent's SummoningSpellGoal. It adds a cap on top of the
     * parent's conditions: fewer than 8 living entities owned by this necromancer within 64 blocks
     * horizontally and 16 vertically. Every owned kind counts toward it, enderlings included.
     */
    public class SummonServantSpell extends AbstractNecromancer.SummoningSpellGoal {

        public SummonServantSpell() {
            super(AbstractVoidNecromancer.this);
        }

        @Override
        public boolean m_8036_() {
            Predicate<Entity> predicate = (entity) ->
                    entity.m_6084_() &&
                            entity instanceof IOwned owned &&
                            owned.getTrueOwner() == AbstractVoidNecromancer.this;

            int count = AbstractVoidNecromancer.this.m_9236_()
                    .m_6443_(LivingEntity.class,
                            AbstractVoidNecromancer.this.m_20191_().m_82377_(64.0, 16.0, 64.0),
                            predicate).size();

            return super.m_8036_() && count < 8;
        }

        /**
         * Counts down the parent's spellTime. At 10, it plays the cast sound if there is one, then
         * a laugh, spawns the servants and resets the spell type to NONE.
         */
        @Override
        public void m_8037_() {
            this.spellTime--;
            if (this.spellTime == 10) {
                if (this.getCastSound() != null) {
                    AbstractVoidNecromancer.this.m_5496_(this.getCastSound(), 1.0F, 1.0F);
                }
                AbstractVoidNecromancer.this.m_5496_(ModSounds.NECROMANCER_LAUGH.get(), 2.0F, 0.05F);
                this.castSpell();
                AbstractVoidNecromancer.this.setNecromancerSpellType(NecromancerSpellType.NONE);
            }
        }

        /**
         * Spawns 1 to 4 servants (1 + a value from 0 to 3), at no charge cost. Each gets a spot
         * near the necromancer from BlockFinder.SummonRadius and this necromancer as owner. It is
         * moved down to the ground and given the standard summon lifespan. m_6518_ then sets it up
         * with the local difficulty before it is added.
         */
        @Override
        protected void castSpell() {
            if (!(AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel serverWorld)) return;

            int minionCount = 1 + AbstractVoidNecromancer.this.f_19796_.m_188503_(4);

            for (int i = 0; i < minionCount; ++i) {
                Summoned summon = AbstractVoidNecromancer.this.getSummon();
                BlockPos blockpos = BlockFinder.SummonRadius(AbstractVoidNecromancer.this.m_20183_(), summon, serverWorld);
                summon.setTrueOwner(AbstractVoidNecromancer.this);
                summon.m_20035_(blockpos, 0.0F, 0.0F);
                MobUtil.moveDownToGround(summon);
                summon.setLimitedLife(MobUtil.getSummonLifespan(serverWorld));
                summon.m_21530_();
                summon.m_6518_(serverWorld,
                        serverWorld.m_6436_(AbstractVoidNecromancer.this.m_20183_()),
                        MobSpawnType.MOB_SUMMONED, null, null);

                if (serverWorld.m_7967_(summon)) {
                    SoundUtil.playNecromancerSummon(summon);
                    ServerParticleUtil.summonUndeadParticles(serverWorld, summon,
                            new ColorUtil(0.6f, 0.2f, 0.8f),
                            6950317, 10170623);
                }
            }
        }

        /**
         * Casting interval of 200, handed to the parent.
         */
        @Override
        protected int getCastingInterval() {
            return 200;
        }

        /**
         * Reports the ZOMBIE spell type to the parent.
         */
        @Override
        protected NecromancerSpellType getNecromancerSpellType() {
            return NecromancerSpellType.ZOMBIE;
        }
    }

    /**
     * The parent's undead summoning with two changes: a louder laugh (volume 2, pitch 0.05) and
     * purple summon particles.
     */
    public class VoidSummonUndeadGoal extends AbstractNecromancer.SummonUndeadGoal {

        public VoidSummonUndeadGoal() {
            super(AbstractVoidNecromancer.this);
        }

        @Override
        public void playLaughSound() {
            AbstractVoidNecromancer.this.m_5496_(ModSounds.NECROMANCER_LAUGH.get(), 2.0F, 0.05F);
        }

        @Override
        public void summonUndeadParticles(ServerLevel pLevel, Entity pEntity) {
            ServerParticleUtil.summonUndeadParticles(pLevel, pEntity,
                    new ColorUtil(0.6f, 0.2f, 0.8f),
                    6950317, 10170623);
        }
    }

    /**
     * Rift spell. canUse passes only on a 2% roll per check, with a living target, no spell in
     * progress and 3 charge. If the 30-tick channel is not interrupted, it ends by opening a rift
     * at the target's position at that moment.
     */
    public class VoidRiftSpellGoal extends Goal {
        protected int spellTime;

        public boolean m_8036_() {
            LivingEntity target = AbstractVoidNecromancer.this.m_5448_();
            if (AbstractVoidNecromancer.this.isSpellCasting()) {
                return false;
            }
            return target != null && target.m_6084_()
                    && AbstractVoidNecromancer.this.f_19796_.m_188501_() < 0.02F
                    && AbstractVoidNecromancer.this.getVoidCharge() >= 3;
        }

        public boolean m_8045_() {
            return this.spellTime > 0;
        }

        /**
         * Adds 60 to the shared spell cooldown and spends 5 charge, clamped at 0, so a cast from 3
         * charge leaves 0.
         */
        public void m_8056_() {
            this.spellTime = 30;
            AbstractVoidNecromancer.this.setSpellCooldown(AbstractVoidNecromancer.this.getSpellCooldown() + 60);
            AbstractVoidNecromancer.this.m_5496_(ModSounds.VOID_PREPARE_SPELL.get(), 1.0F, 1.0F);
            AbstractVoidNecromancer.this.setSpellCasting(true);
            AbstractVoidNecromancer.this.setNecromancerSpellType(NecromancerSpellType.CLOUD);
            AbstractVoidNecromancer.this.setAnimationState(SPELL_ANIM);

            AbstractVoidNecromancer.this.setVoidCharge(AbstractVoidNecromancer.this.getVoidCharge() - 5);
        }

        @Override
        public void m_8041_() {
            super.m_8041_();

            // The rift opens only when the countdown has run out.
            if (this.spellTime <= 0) {
                performSpell();
            }

            AbstractVoidNecromancer.this.setSpellCasting(false);
            AbstractVoidNecromancer.this.setAnimationState(IDLE);
            AbstractVoidNecromancer.this.setNecromancerSpellType(NecromancerSpellType.NONE);
        }

        /**
         * Resolves the target again at the end. If it is gone, no rift opens, and the charge and
         * cooldown stay spent. The rift lasts 100, with a warm-up of 10, size 2 and 2·level extra
         * damage.
         */
        private void performSpell() {
            LivingEntity target = AbstractVoidNecromancer.this.m_5448_();
            if (target == null || !target.m_6084_()) return;

            if (AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel serverWorld) {
                VoidRift voidRift = new VoidRift(serverWorld,
                        target.m_20185_(),
                        target.m_20186_(),
                        target.m_20189_());
                voidRift.setOwner(AbstractVoidNecromancer.this);
                voidRift.setDuration(100);
                voidRift.setWarmUp(10);
                voidRift.setSize(2.0F);
                voidRift.setExtraDamage(AbstractVoidNecromancer.this.getNecroLevel() * 2.0F);

                serverWorld.m_7967_(voidRift);
            }
        }

        /**
         * Every fifth tick, five particles 1.5 blocks above the feet.
         */
        @Override
        public void m_8037_() {
            this.spellTime--;

            if (this.spellTime % 5 == 0 && AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel serverWorld) {
                serverWorld.m_8767_(ParticleTypes.f_235898_,
                        AbstractVoidNecromancer.this.m_20185_(),
                        AbstractVoidNecromancer.this.m_20186_() + 1.5,
                        AbstractVoidNecromancer.this.m_20189_(),
                        5, 0.5, 0.5, 0.5, 0.1);
            }
        }

        @Override
        public boolean m_183429_() {
            return true;
        }
    }

    /**
     * Enderling summon. canUse needs health at or below half, no spell in progress, at least 3
     * charge, fewer than 4 owned watchlings or blastlings in a 64 × 16 × 64 reach, and a 20% roll.
     * It does not call the parent's canUse. After a 40-tick channel, m_8041_ casts only if the
     * countdown ran out.
     */
    public class SummonEnderlingGoal extends AbstractNecromancer.SummoningSpellGoal {

        public SummonEnderlingGoal() {
            super(AbstractVoidNecromancer.this);
        }

        @Override
        public boolean m_8036_() {
            float healthPercent = AbstractVoidNecromancer.this.m_21223_() / AbstractVoidNecromancer.this.m_21233_();
            if (healthPercent > 0.5f) {
                return false;
            }

            if (AbstractVoidNecromancer.this.isSpellCasting()) {
                return false;
            }

            Predicate<Entity> predicate = (entity) ->
                    entity.m_6084_() &&
                            (entity instanceof AbstractWatchling || entity instanceof AbstractBlastling) &&
                            ((IOwned) entity).getTrueOwner() == AbstractVoidNecromancer.this;

            int minionCount = AbstractVoidNecromancer.this.m_9236_()
                    .m_6443_(LivingEntity.class,
                            AbstractVoidNecromancer.this.m_20191_().m_82377_(64.0, 16.0, 64.0),
                            predicate).size();

            if (AbstractVoidNecromancer.this.getVoidCharge() < 3) {
                return false;
            }

            return minionCount < 4 && AbstractVoidNecromancer.this.f_19796_.m_188501_() < 0.2f;
        }

        @Override
        public boolean m_8045_() {
            return this.spellTime > 0;
        }

        /**
         * Unlike the other charged spells, charge is not taken here but in castSpell, so an
         * interrupted channel costs nothing.
         */
        @Override
        public void m_8056_() {
            this.spellTime = 40;
            AbstractVoidNecromancer.this.setSpellCasting(true);
            AbstractVoidNecromancer.this.setNecromancerSpellType(NecromancerSpellType.CLOUD);
            AbstractVoidNecromancer.this.setAnimationState(SPELL_ANIM);
            AbstractVoidNecromancer.this.m_5496_(ModSounds.VOID_PREPARE_SPELL.get(), 1.0F, 0.7F);

            if (AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel serverWorld) {

                for (int i = 0; i < 10; i++) {
                    double angle = serverWorld.f_46441_.m_188500_() * 2.0 * Math.PI;
                    double radius = 2.5;
                    double px = AbstractVoidNecromancer.this.m_20185_() + Math.cos(angle) * radius;
                    double pz = AbstractVoidNecromancer.this.m_20189_() + Math.sin(angle) * radius;
                    serverWorld.m_8767_(ParticleTypes.f_123789_,
                            px, AbstractVoidNecromancer.this.m_20186_() + 1.5, pz,
                            1, 0, 0.1, 0, 0.05);
                }
            }
        }

        @Override
        public void m_8041_() {
            super.m_8041_();

            if (this.spellTime <= 0) {
                castSpell();
            }

            AbstractVoidNecromancer.this.setSpellCasting(false);
            AbstractVoidNecromancer.this.setAnimationState(IDLE);
            AbstractVoidNecromancer.this.setNecromancerSpellType(NecromancerSpellType.NONE);
        }

        /**
         * Spends 3 charge, then spawns 1 or 2 summons, each a coin flip between watchling and
         * blastling. They are placed and set up like servants but get twice the standard lifespan.
         * Each accepted summon gets summon particles plus five more on a 1.5-block ring.
         */
        @Override
        protected void castSpell() {
            if (!(AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel serverWorld)) return;

            AbstractVoidNecromancer.this.setVoidCharge(AbstractVoidNecromancer.this.getVoidCharge() - 3);

            int count = 1 + AbstractVoidNecromancer.this.f_19796_.m_188503_(2);

            for (int i = 0; i < count; ++i) {
                Summoned summon;

                if (AbstractVoidNecromancer.this.f_19796_.m_188499_()) {
                    summon = new Watchling(ModEntityType.WATCHLING.get(), serverWorld);
                } else {
                    summon = new Blastling(ModEntityType.BLASTLING.get(), serverWorld);
                }

                BlockPos blockpos = BlockFinder.SummonRadius(AbstractVoidNecromancer.this.m_20183_(), summon, serverWorld);
                summon.setTrueOwner(AbstractVoidNecromancer.this);
                summon.m_20035_(blockpos, 0.0F, 0.0F);
                MobUtil.moveDownToGround(summon);
                summon.setLimitedLife(MobUtil.getSummonLifespan(serverWorld) * 2);
                summon.m_21530_();
                summon.m_6518_(serverWorld,
                        serverWorld.m_6436_(AbstractVoidNecromancer.this.m_20183_()),
                        MobSpawnType.MOB_SUMMONED, null, null);

                if (serverWorld.m_7967_(summon)) {
                    SoundUtil.playNecromancerSummon(summon);
                    ServerParticleUtil.summonUndeadParticles(serverWorld, summon,
                            new ColorUtil(0.8f, 0.3f, 0.9f),
                            9055202, 14315734);

                    for (int j = 0; j < 5; j++) {
                        double angle = serverWorld.f_46441_.m_188500_() * 2.0 * Math.PI;
                        double px = summon.m_20185_() + Math.cos(angle) * 1.5;
                        double pz = summon.m_20189_() + Math.sin(angle) * 1.5;
                        serverWorld.m_8767_(ParticleTypes.f_123760_,
                                px, summon.m_20186_() + 1.0, pz,
                                1, 0, 0.1, 0, 0.03);
                    }
                }
            }
        }

        /**
         * Casting interval of 300, handed to the parent.
         */
        @Override
        protected int getCastingInterval() {
            return 300;
        }

        /**
         * Reports CLOUD as its spell type.
         */
        @Override
        protected NecromancerSpellType getNecromancerSpellType() {
            return NecromancerSpellType.CLOUD;
        }
    }

    /**
     * Teleport spell: a 20-tick wind-up with TELEPORTING set, after which the necromancer jumps to
     * a spot 5 to 10 blocks from its target. canUse needs a living target and no spell in
     * progress, then rolls 60%, 40% or 20% as health is below 20%, below 60%, or higher.
     * recordDamageAndCheckTeleport can also start it directly.
     */
    public class VoidTeleportSpellGoal extends Goal {
        protected int spellTime;

        public boolean m_8036_() {
            LivingEntity target = AbstractVoidNecromancer.this.m_5448_();
            if (AbstractVoidNecromancer.this.isSpellCasting()) {
                return false;
            }
            float healthPercent = AbstractVoidNecromancer.this.m_21223_() / AbstractVoidNecromancer.this.m_21233_();
            if (target == null || !target.m_6084_()) {
                return false;
            }
            if (healthPercent < 0.2f) {
                return AbstractVoidNecromancer.this.f_19796_.m_188501_() < 0.6f;
            } else if (healthPercent < 0.6f) {
                return AbstractVoidNecromancer.this.f_19796_.m_188501_() < 0.4f;
            } else {
                return AbstractVoidNecromancer.this.f_19796_.m_188501_() < 0.2f;
            }
        }

        public boolean m_8045_() {
            return this.spellTime > 0;
        }

        /**
         * TELEPORTING turns on the damage cut and heal in m_6469_. It also blocks another
         * damage-triggered start until m_8041_ clears it.
         */
        public void m_8056_() {
            this.spellTime = 20;
            AbstractVoidNecromancer.this.setSpellCasting(true);
            AbstractVoidNecromancer.this.setAnimationState(SPELL_ANIM);
            AbstractVoidNecromancer.this.setTeleporting(true);
        }

        @Override
        public void m_8041_() {
            super.m_8041_();

            // The jump happens only when the wind-up has run out.
            if (this.spellTime <= 0) {
                performTeleport();
            }

            AbstractVoidNecromancer.this.setSpellCasting(false);
            AbstractVoidNecromancer.this.setAnimationState(IDLE);
            AbstractVoidNecromancer.this.setTeleporting(false);
        }

        /**
         * Tries up to 32 random spots on a ring 5 to 10 blocks around the target, at the target's
         * height. The first m_20984_ call that returns true ends the search. A success brings
         * teleport particles and two separate 30% rolls, one for a free servant and one for a
         * charged enderling. If all 32 tries fail, the necromancer stays put. Only a null target
         * is rejected here, not a dead one.
         */
        private void performTeleport() {
            LivingEntity target = AbstractVoidNecromancer.this.m_5448_();
            if (target == null) return;

            for (int i = 0; i < 32; ++i) {
                double distance = 5.0 + AbstractVoidNecromancer.this.f_19796_.m_188500_() * 5.0;
                double angle = AbstractVoidNecromancer.this.f_19796_.m_188500_() * 2.0 * Math.PI;
                double x = target.m_20185_() + Math.cos(angle) * distance;
                double y = target.m_20186_();
                double z = target.m_20189_() + Math.sin(angle) * distance;

                if (AbstractVoidNecromancer.this.m_20984_(x, y, z, true)) {
                    if (AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel serverWorld){
                        VoidParticleUtil.teleportParticles(serverWorld, AbstractVoidNecromancer.this);
                    }

                    if (AbstractVoidNecromancer.this.f_19796_.m_188501_() < 0.3f) {
                        summonMinionsWithoutDelay();
                    }

                    if (AbstractVoidNecromancer.this.f_19796_.m_188501_() < 0.3f) {
                        summonEnderlingWithoutDelay();
                    }

                    break;
                }
            }
        }

        /**
         * Spawns one servant set up the same way as in SummonServantSpell, but with no particles
         * and at no charge cost.
         */
        private void summonMinionsWithoutDelay() {
            if (!(AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel serverWorld)) return;

            int count =  1;
            for (int i = 0; i < count; ++i) {
                Summoned summon = AbstractVoidNecromancer.this.getSummon();
                BlockPos blockpos = BlockFinder.SummonRadius(AbstractVoidNecromancer.this.m_20183_(), summon, serverWorld);
                summon.setTrueOwner(AbstractVoidNecromancer.this);
                summon.m_20035_(blockpos, 0.0F, 0.0F);
                MobUtil.moveDownToGround(summon);
                summon.setLimitedLife(MobUtil.getSummonLifespan(serverWorld));
                summon.m_21530_();
                summon.m_6518_(serverWorld,
                        serverWorld.m_6436_(AbstractVoidNecromancer.this.m_20183_()),
                        MobSpawnType.MOB_SUMMONED, null, null);

                if (serverWorld.m_7967_(summon)) {
                    SoundUtil.playNecromancerSummon(summon);
                }
            }
        }

        /**
         * Needs 4 charge and spends 1. Spawns one watchling or blastling with twice the standard
         * lifespan and a five-particle ring.
         */
        private void summonEnderlingWithoutDelay() {
            if (!(AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel serverWorld)) return;

            if (AbstractVoidNecromancer.this.getVoidCharge() < 4) return;

            AbstractVoidNecromancer.this.setVoidCharge(AbstractVoidNecromancer.this.getVoidCharge() - 1);

            int count = 1;

            for (int i = 0; i < count; ++i) {
                Summoned summon;

                if (AbstractVoidNecromancer.this.f_19796_.m_188499_()) {
                    summon = new Watchling(ModEntityType.WATCHLING.get(), serverWorld);
                } else {
                    summon = new Blastling(ModEntityType.BLASTLING.get(), serverWorld);
                }

                BlockPos blockpos = BlockFinder.SummonRadius(AbstractVoidNecromancer.this.m_20183_(), summon, serverWorld);
                summon.setTrueOwner(AbstractVoidNecromancer.this);
                summon.m_20035_(blockpos, 0.0F, 0.0F);
                MobUtil.moveDownToGround(summon);
                summon.setLimitedLife(MobUtil.getSummonLifespan(serverWorld) * 2);
                summon.m_21530_();
                summon.m_6518_(serverWorld,
                        serverWorld.m_6436_(AbstractVoidNecromancer.this.m_20183_()),
                        MobSpawnType.MOB_SUMMONED, null, null);

                if (serverWorld.m_7967_(summon)) {
                    SoundUtil.playNecromancerSummon(summon);

                    for (int j = 0; j < 5; j++) {
                        double angle = serverWorld.f_46441_.m_188500_() * 2.0 * Math.PI;
                        double px = summon.m_20185_() + Math.cos(angle) * 1.5;
                        double pz = summon.m_20189_() + Math.sin(angle) * 1.5;
                        serverWorld.m_8767_(ParticleTypes.f_123760_,
                                px, summon.m_20186_() + 1.0, pz,
                                1, 0, 0.1, 0, 0.03);
                    }
                }
            }
        }

        /**
         * Wind-up visuals. The radius grows from 2.0 toward 3.5 as progress = 1 − spellTime/20
         * rises; spellTime 15 gives progress 0.25 and radius 2.375. A shockwave at twice that
         * radius comes every fifth tick and a particle ball at spellTime 10. The reverse aura and
         * god ray run on every tick while spellTime is above 0.
         */
        @Override
        public void m_8037_() {
            this.spellTime--;

            if (!(AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel serverWorld)) return;

            if (this.spellTime > 0) {
                float progress = 1.0f - (float)this.spellTime / 20.0f;
                float radius = 2.0f + progress * 1.5f;

                ServerParticleUtil.addAuraParticles(serverWorld, ModParticleTypes.SPELL_SQUARE.get(),
                        AbstractVoidNecromancer.this, radius);

                if (this.spellTime % 5 == 0) {
                    ServerParticleUtil.windShockwaveParticle(
                            serverWorld,
                            new ColorUtil(0.6f, 0.2f, 0.8f),
                            radius * 2.0f,
                            0.5f, 0.1f,
                            AbstractVoidNecromancer.this.m_19879_(),
                            AbstractVoidNecromancer.this.m_20182_().m_82520_(0, 1.0, 0)
                    );
                }

                if (this.spellTime == 10) {
                    ServerParticleUtil.createParticleBall(ModParticleTypes.SPELL_CLOUD.get(),
                            AbstractVoidNecromancer.this, serverWorld, 3);
                }

                ServerParticleUtil.addReverseAuraParticles(serverWorld, ParticleTypes.f_123760_,
                        AbstractVoidNecromancer.this, radius * 0.8f);

                ServerParticleUtil.sendGodRay(serverWorld, AbstractVoidNecromancer.this,
                        new ColorUtil(0.6f, 0.2f, 0.8f));
            }
        }

        @Override
        public boolean m_183429_() {
            return true;
        }
    }

    /**
     * Ranged goal that adds an m_142582_ check on the current target to the parent's conditions.
     * With no target it never starts.
     */
    public class VoidNecromancerRangedGoal extends AbstractNecromancer.NecromancerRangedGoal {
        public VoidNecromancerRangedGoal(AbstractNecromancer mob, double speed, int attackInterval, float attackRadius) {
            super(mob, speed, attackInterval, attackRadius);
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = AbstractVoidNecromancer.this.m_5448_();
            if (target != null) {
                return super.m_8036_() && AbstractVoidNecromancer.this.m_142582_(target);
            } else {
                return false;
            }
        }
    }

}

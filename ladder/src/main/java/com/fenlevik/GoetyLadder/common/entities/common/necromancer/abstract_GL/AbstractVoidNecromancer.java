/*
 * Builds a void-themed necromancer on top of the Goety necromancer. It adds a damage pipeline,
 * health phases, a timed shield, forced and emergency teleports, and nine AI spell goals. Shared
 * state lives in two places: synced entity data (shield, teleporting, rage and echo latches, array
 * casting, shield alpha) and plain per-instance cooldown counters, which the spell goals set and
 * m_8119_ counts down each tick. Every hit passes through m_6469_, which reshapes the amount and
 * records it for the high-damage window; on a landed hit it also runs the phase latches and the
 * forced-teleport test, which m_8119_ polls every 10 server ticks as well. The goals registered by
 * summonSpells coordinate through isSpellCasting, the shield flag and the animation number, which
 * m_7350_ turns into client animations using the same numbers getAnimationState hands out.
 */
package com.fenlevik.GoetyLadder.common.entities.common.necromancer.abstract_GL;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.hostile.ender.Blastling;
import com.Polarice3.Goety.common.entities.hostile.ender.Watchling;
import com.Polarice3.Goety.common.entities.neutral.AbstractNecromancer;
import com.Polarice3.Goety.common.entities.projectiles.VoidShock;
import com.Polarice3.Goety.common.entities.util.VoidRift;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.Polarice3.Goety.utils.SoundUtil;
import com.fenlevik.GoetyLadder.client.particles.ModParticle;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidSkeletonServant;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidZombieServant;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidBolt;
import com.fenlevik.GoetyLadder.config.NecConfig;
import com.fenlevik.GoetyLadder.utils.DamageDetector;
import com.fenlevik.GoetyLadder.utils.SoundTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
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
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractVoidNecromancer extends AbstractNecromancer {

    /**
     * Sum of hits since the last quiet spell. m_8119_ zeroes it once recentDamageTime reaches the
     * configured window, and checkForcedTeleportConditions compares it with a share of max health.
     */
    private float recentDamageReceived = 0;
    /**
     * Ticks since the last hit, reset to 0 by each hit and by a forced teleport. It counts up only
     * to the configured window, so a steady stream of hits keeps the sum growing.
     */
    private int recentDamageTime = 0;
    /**
     * Ticks left before another forced teleport may fire; set by executeForcedTeleport and counted
     * down in m_8119_. It is not saved, so it is 0 after a reload.
     */
    private int forcedTeleportCooldown = 0;

    /**
     * Read once when the class loads, so a later config change is not seen here. The summon goals
     * and getSummonLimit use it as the servant cap.
     */
    public static final int MAX_SUMMONS = NecConfig.VoidNecromancerMaxSummons.get();
    /**
     * Each accessor is registered against this class and needs a default in m_8097_ before any
     * getter or setter runs.
     */
    private static final EntityDataAccessor<Boolean> SHIELD_ACTIVE = SynchedEntityData.m_135353_(AbstractVoidNecromancer.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> SHIELD_DURATION = SynchedEntityData.m_135353_(AbstractVoidNecromancer.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Boolean> TELEPORTING = SynchedEntityData.m_135353_(AbstractVoidNecromancer.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> RAGE_TRIGGERED = SynchedEntityData.m_135353_(AbstractVoidNecromancer.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> ECHO_TRIGGERED = SynchedEntityData.m_135353_(AbstractVoidNecromancer.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> ARRAY_CASTING = SynchedEntityData.m_135353_(AbstractVoidNecromancer.class, EntityDataSerializers.f_135035_);
    /**
     * Render opacity of the shield, kept in 0..1 by setShieldAlpha and driven by the fade in
     * m_8119_.
     */
    private static final EntityDataAccessor<Float> SHIELD_ALPHA = SynchedEntityData.m_135353_(AbstractVoidNecromancer.class, EntityDataSerializers.f_135029_);
    /**
     * These two names map to animation numbers 4 and 5 in getAnimationState; the shield and
     * overload goals pass the same literals to setAnimationState.
     */
    public static final String SHIELD = "shield";
    public static final String OVERLOAD = "overload";
    /**
     * True only while VoidTeleportSpellGoal runs. During that time m_6469_ heals the necromancer
     * from hits.
     */
    public boolean DAMAGE = false;
    public boolean GIFT = NecConfig.VoidNecromancerGiftEnabled.get();
    public final AnimationState shieldAnimationState = new AnimationState();
    public final AnimationState superSpellAnimationState = new AnimationState();
    /**
     * Per-spell cooldowns in ticks, counted down by m_8119_ and written to NBT; a goal cannot
     * start while its counter is above 0. The tide counter may drop by more than 1 per tick and
     * can pass below 0, which still reads as ready.
     */
    protected int burstCooldown = 0;
    protected int riftCooldown = 0;
    protected int summonCooldown = 0;
    protected int teleportCooldown = 0;
    protected int shieldCooldown = 0;
    protected int overloadCooldown = 0;
    protected int tideCooldown = 0;
    protected int orbitCooldown = 0;
    /**
     * Ticks the current shield has been up. m_8119_ compares it with SHIELD_DURATION for the fade
     * and expiry, and it is reset when the shield ends or its cast completes.
     */
    protected int shieldActiveTicks = 0;
    /**
     * Ticks during which hits skip the phase latches; set to 40 after a latch fires.
     */
    protected int phaseTransitionCooldown = 0;
    // Void charge, held to 0..20 as in the older copy; VoidEye sets it on the necromancer it summons.
    protected int voidCharge = 0;
    public int getVoidCharge() { return this.voidCharge; }
    public void setVoidCharge(int charge) { this.voidCharge = Mth.m_14045_(charge, 0, 20); }

    /**
     * Sets path costs (lava 8, water -1, which the pathfinder treats as closed) and takes the
     * experience reward from config.
     */
    public AbstractVoidNecromancer(EntityType<? extends AbstractNecromancer> type, Level level) {
        super(type, level);
        m_21441_(BlockPathTypes.LAVA, 8.0F);
        m_21441_(BlockPathTypes.WATER, -1.0F);

        f_21364_ = NecConfig.VoidNecromancerXpReward.get();
    }

    /**
     * Registers the default for every accessor declared above, after the parent's entries from
     * super.
     */
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SHIELD_ACTIVE, Boolean.valueOf(false));
        this.f_19804_.m_135372_(SHIELD_DURATION, Integer.valueOf(0));
        this.f_19804_.m_135372_(TELEPORTING, Boolean.valueOf(false));
        this.f_19804_.m_135372_(RAGE_TRIGGERED, Boolean.valueOf(false));
        this.f_19804_.m_135372_(ECHO_TRIGGERED, Boolean.valueOf(false));
        this.f_19804_.m_135372_(ARRAY_CASTING, Boolean.valueOf(false));
        this.f_19804_.m_135372_(SHIELD_ALPHA, Float.valueOf(0.0F));
    }

    /**
     * Clamps the level to 0..2, syncs it, and rebuilds max health and attack damage as the config
     * base times (1 + level × per-level bonus). Current health is set to the new maximum, so
     * raising the level also fully heals. Example: base health 100 with 0.5 per level at level 2
     * gives 200 max and 200 current.
     */
    public void setNecroLevel(int level) {
        int i = Mth.m_14045_(level, 0, 2);
        this.f_19804_.m_135381_(LEVEL, Integer.valueOf(i));
        AttributeInstance health = m_21051_(Attributes.f_22276_);
        double healthMultiplier = 1.0D + i * NecConfig.VoidNecromancerHealthPerLevel.get();
        double damageMultiplier = 1.0D + i * NecConfig.VoidNecromancerDamagePerLevel.get();
        if (health != null) {
            double baseHealth = NecConfig.VoidNecromancerHealth.get();
            health.m_22100_(baseHealth * healthMultiplier);
            m_21153_((float) (baseHealth * healthMultiplier));
        }
        AttributeInstance damage = m_21051_(Attributes.f_22281_);
        if (damage != null) {
            double baseDamage = NecConfig.VoidNecromancerAttackDamage.get();
            damage.m_22100_(baseDamage * damageMultiplier);
        }
        // Refreshes after the change so m_6972_ and m_6431_ take up the new level.
        m_20090_();
        m_6210_();
    }

    /**
     * Runs on both sides whenever a synced value changes.
     */
    public void m_7350_(EntityDataAccessor<?> dataAccessor) {
        // A level change alters the hitbox from m_6972_, so the size is refreshed and the rotation
        // and f_20883_ are aligned to f_20885_.
        if (LEVEL.equals(dataAccessor)) {
            m_6210_();
            m_146922_(this.f_20885_);
            this.f_20883_ = this.f_20885_;
        }
        // Animation numbers are acted on client side only. Each case starts one state and stops
        // the others, and the numbers must stay in step with getAnimationState.
        if (ANIM_STATE.equals(dataAccessor) && m_9236_().f_46443_) {
            switch (this.f_19804_.m_135370_(ANIM_STATE)) {
                case 0:
                    stopAllAnimations();
                    break;
                case 1:
                    this.attackAnimationState.m_216982_(this.f_19797_);
                    stopMostAnimation(this.attackAnimationState);
                    break;
                case 2:
                    this.summonAnimationState.m_216977_(this.f_19797_);
                    stopMostAnimation(this.summonAnimationState);
                    break;
                case 3:
                    this.spellAnimationState.m_216977_(this.f_19797_);
                    stopMostAnimation(this.spellAnimationState);
                    break;
                case 4:
                    this.shieldAnimationState.m_216982_(this.f_19797_);
                    stopMostAnimation(this.shieldAnimationState);
                    break;
                case 5:
                    this.superSpellAnimationState.m_216982_(this.f_19797_);
                    stopMostAnimation(this.superSpellAnimationState);
                    break;
            }
        }
        super.m_7350_(dataAccessor);
    }

    /**
     * Maps animation names to the synced numbers read by m_7350_. An unknown or null name gives 0,
     * which stops every animation.
     */
    public int getAnimationState(String animation) {
        if (Objects.equals(animation, ATTACK)) {
            return 1;
        }
        if (Objects.equals(animation, SUMMON)) {
            return 2;
        }
        if (Objects.equals(animation, SPELL_ANIM)) {
            return 3;
        }
        if (Objects.equals(animation, "shield")) {
            return 4;
        }
        if (Objects.equals(animation, "overload")) {
            return 5;
        }
        return 0;
    }


    /**
     * Appends the two states declared here to the parent's list, so callers that walk this list
     * see them too.
     */
    public List<AnimationState> getAnimations() {
        List<AnimationState> list = super.getAnimations();
        list.add(this.shieldAnimationState);
        list.add(this.superSpellAnimationState);
        return list;
    }

    /**
     * Builds the default attribute set from config: health, armor, toughness, follow range, speed,
     * knockback resistance and attack damage.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, NecConfig.VoidNecromancerHealth.get())
                .m_22268_(Attributes.f_22284_, NecConfig.VoidNecromancerArmor.get())
                .m_22268_(Attributes.f_22285_, NecConfig.VoidNecromancerToughness.get())
                .m_22268_(Attributes.f_22277_, NecConfig.VoidNecromancerFollowRange.get())
                .m_22268_(Attributes.f_22279_, NecConfig.VoidNecromancerSpeed.get())
                .m_22268_(Attributes.f_22278_, NecConfig.VoidNecromancerKnockbackResist.get())
                .m_22268_(Attributes.f_22281_, NecConfig.VoidNecromancerAttackDamage.get());
    }

    /**
     * Reapplies the config base only for health, armor, toughness and attack damage; follow range,
     * speed and knockback resistance keep whatever they had.
     */
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(m_21051_(Attributes.f_22276_), NecConfig.VoidNecromancerHealth.get());
        MobUtil.setBaseAttributes(m_21051_(Attributes.f_22284_), NecConfig.VoidNecromancerArmor.get());
        MobUtil.setBaseAttributes(m_21051_(Attributes.f_22285_), NecConfig.VoidNecromancerToughness.get());


        MobUtil.setBaseAttributes(m_21051_(Attributes.f_22281_), NecConfig.VoidNecromancerAttackDamage.get());
    }

    public boolean isDamage() {
        return this.DAMAGE;
    }

    public void setDamage(boolean damage) {
        this.DAMAGE = damage;
    }

    public boolean isGift() {
        return this.GIFT;
    }

    public void setGift(boolean gift) {
        this.GIFT = gift;
    }

    public boolean isShieldActive() {
        return this.f_19804_.m_135370_(SHIELD_ACTIVE);
    }

    public void setShieldActive(boolean active) {
        this.f_19804_.m_135381_(SHIELD_ACTIVE, Boolean.valueOf(active));
    }

    public int getShieldDuration() {
        return this.f_19804_.m_135370_(SHIELD_DURATION);
    }

    public void setShieldDuration(int ticks) {
        this.f_19804_.m_135381_(SHIELD_DURATION, Integer.valueOf(ticks));
    }

    public boolean isTeleporting() {
        return this.f_19804_.m_135370_(TELEPORTING);
    }

    public void setTeleporting(boolean teleporting) {
        this.f_19804_.m_135381_(TELEPORTING, Boolean.valueOf(teleporting));
    }

    public boolean isArrayCasting() {
        return this.f_19804_.m_135370_(ARRAY_CASTING);
    }

    public void setArrayCasting(boolean casting) {
        this.f_19804_.m_135381_(ARRAY_CASTING, Boolean.valueOf(casting));
    }

    public boolean isRageTriggered() {
        return this.f_19804_.m_135370_(RAGE_TRIGGERED);
    }

    public void setRageTriggered(boolean triggered) {
        this.f_19804_.m_135381_(RAGE_TRIGGERED, Boolean.valueOf(triggered));
    }

    public boolean isEchoTriggered() {
        return this.f_19804_.m_135370_(ECHO_TRIGGERED);
    }

    public void setEchoTriggered(boolean triggered) {
        this.f_19804_.m_135381_(ECHO_TRIGGERED, Boolean.valueOf(triggered));
    }

    public enum Phase {
        NORMAL, RAGE, ECHO
    }

    /**
     * Derives the phase from live health on each call, separately from the one-shot rage and echo
     * flags. Echo is tested first, so a fraction at or below both thresholds counts as ECHO.
     */
    public Phase getCurrentPhase() {
        float healthPercent = m_21223_() / m_21233_();
        if (healthPercent <= NecConfig.VoidNecromancerEchoThreshold.get())
            return Phase.ECHO;
        if (healthPercent <= NecConfig.VoidNecromancerRageThreshold.get())
            return Phase.RAGE;
        return Phase.NORMAL;
    }

    public float getHealthPer() {
        return m_21223_() / m_21233_();
    }

    /**
     * Only RAGE adds a bonus; ECHO and NORMAL return 0. m_6469_ scales damage by 1 plus this
     * value.
     */
    public float getPhaseDamageReceivedBonus() {
        switch (getCurrentPhase()) {
            case RAGE:
                return NecConfig.VoidNecromancerRageDamageBonus.get().floatValue();
        }
        return 0.0F;
    }

    /**
     * Serves twice: it shortens the tide cooldown when that cooldown is set, and, rounded up, it
     * is the per-tick step in m_8119_.
     */
    public float getTideCooldownMultiplier() {
        return (getCurrentPhase() == Phase.ECHO) ? NecConfig.VoidNecromancerEchoCooldownMultiplier.get().floatValue() : 1.0F;
    }

    /**
     * In ECHO a teleport cooldown is cut to a third when it is set. The per-tick step stays 1,
     * because 0.333 rounds up to 1.
     */
    public float getTeleportCooldownMultiplier() {
        return (getCurrentPhase() == Phase.ECHO) ? 0.333F : 1.0F;
    }

    public boolean isFireWeaknessActive() {
        return m_6060_();
    }

    /**
     * Returns the config multiplier only while m_6060_ is true. m_6469_ applies it only to sources
     * with the f_268745_ tag, and only when the fire weakness config is on.
     */
    public float getFireDamageMultiplier() {
        return m_6060_() ? NecConfig.VoidNecromancerFireDamageMultiplier.get().floatValue() : 1.0F;
    }

    /**
     * Teleporting is barred while m_6060_ is true; performTeleport, the teleport goal and the
     * forced-teleport check all consult this.
     */
    public boolean canTeleport() {
        return !m_6060_();
    }

    /**
     * The hitbox grows 10% per level, so level 2 scales the parent's size by 1.2.
     */
    public EntityDimensions m_6972_(Pose pose) {
        float base = 1.0F;
        if (getNecroLevel() > 0) {
            base += getNecroLevel() * 0.1F;
        }
        return super.m_6972_(pose).m_20388_(base);
    }

    /**
     * Eye height is 2.17 scaled by 1 + 0.15 per level, so level 2 gives 2.17 × 1.3 ≈ 2.82.
     */
    protected float m_6431_(Pose poseIn, EntityDimensions sizeIn) {
        float necroLevel = getNecroLevel();
        float size = 1.0F + Math.max(necroLevel * 0.15F, 0.0F);
        return 2.17F * size;
    }

    protected SoundEvent m_7515_() {
        return ModSounds.WITHER_NECROMANCER_AMBIENT.get();
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return ModSounds.WITHER_NECROMANCER_HURT.get();
    }

    protected SoundEvent m_5592_() {
        return ModSounds.WITHER_NECROMANCER_DEATH.get();
    }

    public float getShieldAlpha() {
        return this.f_19804_.m_135370_(SHIELD_ALPHA);
    }

    /**
     * Clamped to 0..1 before syncing, so the fade math in m_8119_ cannot push it out of range.
     */
    public void setShieldAlpha(float alpha) {
        this.f_19804_.m_135381_(SHIELD_ALPHA, Float.valueOf(Mth.m_14036_(alpha, 0.0F, 1.0F)));
    }

    /**
     * Reshapes an incoming hit in a fixed order: heal-backs, the large-hit cut, shield reduction,
     * a 0.5 floor, recording, then the fire and rage multipliers. Client side it returns false
     * before any of this.
     */
    public boolean m_6469_(DamageSource source, float amount) {

        if (m_9236_().f_46443_)
            return false;

        float actualDamage = amount;


        // While the teleport spell runs, every non-fire hit heals 1% of its raw amount.
        if (isDamage() && !DamageDetector.isFireDamage(source)) {
            m_5634_(actualDamage * 0.01F);
        }


        // When toughness is on, large hits with the f_268745_ tag lose 5% of max health. Example:
        // with max 100 the threshold is 10, so a 20 hit becomes 15 and an 8 hit is unchanged.
        if (source.m_269533_(DamageTypeTags.f_268745_)) {
            if (NecConfig.VoidNecromancerVoidToughnessEnabled.get()) {
                float maxHealth = m_21233_();
                if (amount > maxHealth * 0.1F)
                    actualDamage = amount - maxHealth * 0.05F;
            }
        }


        // In ECHO any non-void hit heals back a config share of the damage left after the cut
        // above.
        if (!DamageDetector.isVoidDamage(source) && getCurrentPhase() == Phase.ECHO) {
            m_5634_(actualDamage * NecConfig.VoidNecromancerEchoHealPercent.get().floatValue());
        }


        // The shield scales damage by its config factor, and f_268745_ damage by a second factor
        // on top of that.
        if (isShieldActive()) {
            actualDamage = (float) (actualDamage * NecConfig.VoidNecromancerShieldDamageReduction.get());


            if (source.m_269533_(DamageTypeTags.f_268745_)) {
                actualDamage = (float) (actualDamage * NecConfig.VoidNecromancerShieldFireReduction.get());
            }

            // With both the shield and the teleport spell active, non-void hits heal 5% of the
            // reduced damage.
            if (isDamage() && !DamageDetector.isVoidDamage(source)) {
                m_5634_(actualDamage * 0.05F);
            }
        }

        // The 0.5 floor keeps even a heavily shielded hit from dropping to nothing.
        float finalDamage = Math.max(actualDamage, 0.5F);

        // Recorded before the fire and rage multipliers, so the high-damage check sees the
        // shielded amount rather than the final one.
        this.recentDamageReceived += finalDamage;
        this.recentDamageTime = 0;


        // Example: an 8 damage f_268745_ hit while burning, with multiplier 1.5 and a 0.25 rage
        // bonus, ends at 8 × 1.5 × 1.25 = 15.
        if (source.m_269533_(DamageTypeTags.f_268745_) &&
                NecConfig.VoidNecromancerFireWeaknessEnabled.get()) {
            finalDamage *= getFireDamageMultiplier();
        }


        finalDamage *= 1.0F + getPhaseDamageReceivedBonus();

        boolean result = super.m_6469_(source, finalDamage);


        // The phase latches and the forced teleport run only when the parent accepted the hit.
        if (result) {
            checkPhaseTransition();

            checkForcedTeleportConditions();
        }

        return result;
    }

    /**
     * Latches rage at half health and echo at a fifth, each once. While the 40-tick cooldown runs,
     * a hit only counts it down and skips the checks; m_8119_ counts it down too. Both latches can
     * fire on one hit, because the echo check does not look at the cooldown the rage check just
     * set.
     */
    protected void checkPhaseTransition() {
        float healthPercent = m_21223_() / m_21233_();

        if (this.phaseTransitionCooldown > 0) {
            this.phaseTransitionCooldown--;
            return;
        }

        if (healthPercent <= 0.5F && !isRageTriggered()) {
            setRageTriggered(true);
            triggerRagePhase();
            this.phaseTransitionCooldown = 40;
        }

        if (healthPercent <= 0.2F && !isEchoTriggered()) {
            setEchoTriggered(true);
            triggerEchoPhase();
            this.phaseTransitionCooldown = 40;
        }
    }

    /**
     * Server side it spawns 30 particles on a ring 4 to 7 blocks out, one block up, plus a god
     * ray; the sound plays on either side.
     */
    protected void triggerRagePhase() {
        if (m_9236_() instanceof ServerLevel serverLevel) {
            for (int i = 0; i < 30; i++) {
                double angle = this.f_19796_.m_188500_() * 2.0D * 3.141592653589793D;
                double radius = 4.0D + this.f_19796_.m_188500_() * 3.0D;
                double px = m_20185_() + Math.cos(angle) * radius;
                double pz = m_20189_() + Math.sin(angle) * radius;
                serverLevel.m_8767_(ParticleTypes.f_235898_, px, m_20186_() + 1.0D, pz, 1, 0.0D, 0.2D, 0.0D, 0.05D);
            }
            ServerParticleUtil.sendGodRay(serverLevel, this, new ColorUtil(0.6F, 0.2F, 0.8F));
        }
        m_5496_(SoundEvents.f_11739_, 2.0F, 0.5F);
    }

    /**
     * Same shape as the rage effect, with 50 particles on a 6 to 10 block ring and a shockwave of
     * size 8.
     */
    protected void triggerEchoPhase() {
        if (m_9236_() instanceof ServerLevel serverLevel) {
            for (int i = 0; i < 50; i++) {
                double angle = this.f_19796_.m_188500_() * 2.0D * 3.141592653589793D;
                double radius = 6.0D + this.f_19796_.m_188500_() * 4.0D;
                double px = m_20185_() + Math.cos(angle) * radius;
                double pz = m_20189_() + Math.sin(angle) * radius;
                serverLevel.m_8767_(ModParticleTypes.SPELL_CLOUD.get(), px, m_20186_() + 1.0D, pz, 1, 0.5D, 0.20000000298023224D, 0.800000011920929D, 0.5D);
            }
            ServerParticleUtil.windShockwaveParticle(serverLevel, new ColorUtil(0.6F, 0.2F, 0.8F), 8.0F, 1.0F, 0.5F, m_19879_(), m_20182_().m_82520_(0.0D, 0.5D, 0.0D));
        }
        m_5496_(SoundEvents.f_215771_, 3.0F, 0.5F);
    }

    /**
     * Tries up to 32 random spots on a ring minDist to maxDist from the target, within 5 blocks of
     * its height, and stops at the first spot m_20984_ accepts. It returns false without moving
     * when burning, when the target is null, or when every try fails. On success it adds a 10-tick
     * f_19596_ effect.
     */
    public boolean performTeleport(LivingEntity target, double minDist, double maxDist) {
        if (!canTeleport())
            return false;
        if (target == null)
            return false;
        for (int i = 0; i < 32; i++) {
            double distance = minDist + this.f_19796_.m_188500_() * (maxDist - minDist);
            double angle = this.f_19796_.m_188500_() * 2.0D * 3.141592653589793D;
            double dx = target.m_20185_() + Math.cos(angle) * distance;
            double dy = target.m_20186_() + (this.f_19796_.m_188500_() - 0.5D) * 10.0D;
            double dz = target.m_20189_() + Math.sin(angle) * distance;
            dy = Mth.m_14008_(dy, target.m_20186_() - 5.0D, target.m_20186_() + 5.0D);
            if (m_20984_(dx, dy, dz, true)) {
                m_7292_(new MobEffectInstance(MobEffects.f_19596_, 10, 0, false, false, true));
                return true;
            }
        }
        return false;
    }

    /**
     * Matches any AbstractVoidNecromancer, subclasses included.
     */
    public Predicate<Entity> summonPredicate() {
        return entity -> entity instanceof AbstractVoidNecromancer;
    }

    /**
     * Ignores the owner and returns the cap read at class load.
     */
    public int getSummonLimit(LivingEntity owner) {
        return MAX_SUMMONS;
    }

    public Summoned getDefaultSummon() {
        return new VoidZombieServant(ModEntities.VOID_ZOMBIE.get(), m_9236_());
    }

    /**
     * Starts from a void zombie. When the summon list holds the skeleton type, a coin flip on the
     * level random swaps it for a skeleton.
     */
    public Summoned getSummon() {
        PathfinderMob defaultSummon = getDefaultSummon();
        if (getSummonList().contains(ModEntities.VOID_SKELETON.get()) && m_9236_().f_46441_.m_188499_()) {
            defaultSummon = new VoidSkeletonServant(ModEntities.VOID_SKELETON.get(), m_9236_());
        }
        return (Summoned) defaultSummon;
    }


    /**
     * Stores the shield flags and every spell cooldown. Shield alpha, shieldActiveTicks, the
     * damage window and the phase and forced-teleport cooldowns are not written, so they restart
     * at 0 after a reload.
     */
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128379_("ShieldActive", isShieldActive());
        compound.m_128405_("ShieldDuration", getShieldDuration());
        compound.m_128379_("RageTriggered", isRageTriggered());
        compound.m_128379_("EchoTriggered", isEchoTriggered());
        compound.m_128379_("ArrayCasting", isArrayCasting());
        compound.m_128405_("BurstCooldown", this.burstCooldown);
        compound.m_128405_("RiftCooldown", this.riftCooldown);
        compound.m_128405_("SummonCooldown", this.summonCooldown);
        compound.m_128405_("TeleportCooldown", this.teleportCooldown);
        compound.m_128405_("ShieldCooldown", this.shieldCooldown);
        compound.m_128405_("OverloadCooldown", this.overloadCooldown);
        compound.m_128405_("TideCooldown", this.tideCooldown);
        compound.m_128405_("OrbitCooldown", this.orbitCooldown);
    }

    /**
     * Unguarded keys that are missing read as false or 0. The guarded ones are set only when
     * present, so the defaults from m_8097_ and the field initializers stay otherwise.
     */
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        setShieldActive(compound.m_128471_("ShieldActive"));
        setShieldDuration(compound.m_128451_("ShieldDuration"));
        if (compound.m_128441_("RageTriggered"))
            setRageTriggered(compound.m_128471_("RageTriggered"));
        if (compound.m_128441_("EchoTriggered"))
            setEchoTriggered(compound.m_128471_("EchoTriggered"));
        if (compound.m_128441_("ArrayCasting"))
            setArrayCasting(compound.m_128471_("ArrayCasting"));
        if (compound.m_128441_("OrbitCooldown"))
            this.orbitCooldown = compound.m_128451_("OrbitCooldown");
        this.burstCooldown = compound.m_128451_("BurstCooldown");
        this.riftCooldown = compound.m_128451_("RiftCooldown");
        this.summonCooldown = compound.m_128451_("SummonCooldown");
        this.teleportCooldown = compound.m_128451_("TeleportCooldown");
        this.shieldCooldown = compound.m_128451_("ShieldCooldown");
        this.overloadCooldown = compound.m_128451_("OverloadCooldown");
        this.tideCooldown = compound.m_128451_("TideCooldown");
        // A necromancer loaded with an empty main hand is given a void staff, which the rift goal
        // checks for.
        if (m_21205_().m_41619_()) {
            ItemStack staff = new ItemStack(ModItems.VOID_STAFF.get());
            m_8061_(EquipmentSlot.MAINHAND, staff);
        }
    }

    /**
     * Counts every cooldown down, runs the shield lifetime and fade, drives the damage window and
     * forced-teleport polling server side, and starts the void fall rescue.
     */
    public void m_8119_() {
        super.m_8119_();
        if (this.burstCooldown > 0)
            this.burstCooldown--;
        if (this.riftCooldown > 0)
            this.riftCooldown--;
        if (this.summonCooldown > 0)
            this.summonCooldown--;
        // The step is the multiplier rounded up, so it is 1 unless the multiplier exceeds 1.
        if (this.teleportCooldown > 0) {
            float mult = getTeleportCooldownMultiplier();
            this.teleportCooldown -= (int) Math.ceil(mult);
        }
        if (this.shieldCooldown > 0)
            this.shieldCooldown--;
        if (this.overloadCooldown > 0)
            this.overloadCooldown--;
        if (this.orbitCooldown > 0)
            this.orbitCooldown--;
        // Example: a tide multiplier of 2 steps 2 per tick, so a counter of 5 goes to 3, 1 and
        // then -1, which still counts as ready.
        if (this.tideCooldown > 0) {
            float mult = getTideCooldownMultiplier();
            this.tideCooldown -= (int) Math.ceil(mult);
        }


        if (this.phaseTransitionCooldown > 0) {
            this.phaseTransitionCooldown--;
        }


        if (this.forcedTeleportCooldown > 0) {
            this.forcedTeleportCooldown--;
        }

        // The counter also advances during the 10-tick shield cast; VoidShieldSpellGoal resets it
        // when the cast completes.
        if (isShieldActive()) {
            this.shieldActiveTicks++;
            int totalDuration = getShieldDuration();
            if (totalDuration > 0) {
                // Shield stays fully visible for the first 80% of its duration, then fades out
                float progress = (float) this.shieldActiveTicks / totalDuration;
                if (progress < 0.8F) {
                    setShieldAlpha(0.6F);
                } else {
                    // Example: a duration of 100 at tick 90 gives progress 0.9, fade 0.5 and alpha
                    // 0.3.
                    float fadeProgress = (progress - 0.8F) / 0.2F;
                    setShieldAlpha(0.6F * (1.0F - fadeProgress));
                }
            }
            // With a duration of 0 this test passes at once, so a shield flagged active with no
            // duration ends on the next tick.
            if (this.shieldActiveTicks >= totalDuration) {
                setShieldActive(false);
                setShieldDuration(0);
                this.shieldActiveTicks = 0;
                setShieldAlpha(0.0F);
                // Leaves the animation alone while another spell or a shot still uses it.
                if (!isSpellCasting() && !isShooting())
                    setAnimationState(IDLE);
            }
            if (m_9236_() instanceof ServerLevel && this.f_19797_ % 5 == 0) {
                ServerLevel serverLevel = (ServerLevel) m_9236_();
                ServerParticleUtil.addAuraParticles(serverLevel, ParticleTypes.f_123810_, this, 2.0F);
            }
        }
        // Spell particles are spawned on the client only.
        if (m_9236_().f_46443_ && isSpellCasting())
            spellCastParticles();
        if (!m_9236_().f_46443_) {

            // Counts ticks since the last hit. Once it reaches the config value the damage sum
            // clears, and it stays cleared until the next hit.
            if (this.recentDamageTime < NecConfig.VoidNecromancerHighDamageWindow.get()) {
                this.recentDamageTime++;
            } else {
                this.recentDamageReceived = 0;
            }


            // Polling every 10 ticks lets the close-range roll fire even when no hits land.
            if (this.f_19797_ % 10 == 0) {
                checkForcedTeleportConditions();
            }
        }
        // Triggers at one block above the world's minimum height, or below y -64, only when the
        // fall protection config is on.
        if ((m_20186_() < (m_9236_().m_141937_() + 1) || m_20186_() < -64.0D) && NecConfig.VoidNecromancerVoidFallProtectionEnabled.get())
            handleVoidFall();
    }


    /**
     * Checks its guards in order: config switch, forced cooldown, burning, dying. After that
     * either reason triggers a teleport: recent damage above a config share of max health, or a
     * live target within close range passing a random roll. Example: a share of 0.3 with max
     * health 200 teleports once more than 60 damage has landed inside the window.
     */
    protected void checkForcedTeleportConditions() {

        if (!NecConfig.VoidNecromancerForcedTeleportEnabled.get())
            return;


        if (this.forcedTeleportCooldown > 0)
            return;


        if (!canTeleport())
            return;


        if (m_21224_())
            return;

        boolean shouldTeleport = false;
        String reason = "";


        float percent = NecConfig.VoidNecromancerHighDamagePercent.get().floatValue();
        if (this.recentDamageReceived > percent * m_21233_()) {
            shouldTeleport = true;
            reason = "high_damage";
        }


        if (!shouldTeleport) {
            LivingEntity target = m_5448_();
            if (target != null && target.m_6084_()) {
                double distance = m_20270_(target);
                float closeRange = NecConfig.VoidNecromancerCloseRangeDistance.get().floatValue();
                float chance = NecConfig.VoidNecromancerCloseRangeChance.get().floatValue();
                // The roll repeats on every poll and every landed hit, so a target that stays
                // close gets many chances.
                if (distance <= closeRange && this.f_19796_.m_188501_() <= chance) {
                    shouldTeleport = true;
                    reason = "target_close";
                }
            }
        }


        if (shouldTeleport) {
            executeForcedTeleport(reason);
        }
    }


    /**
     * Callers other than checkForcedTeleportConditions reach this directly, so the config switch,
     * the forced cooldown and the burning check are not applied here. The forced cooldown is
     * restarted every time.
     */
    protected void executeForcedTeleport(String reason) {

        this.forcedTeleportCooldown = NecConfig.VoidNecromancerForcedTeleportCooldown.get();


        // Clearing the spell teleport cooldown lets VoidTeleportSpellGoal start again right
        // afterwards.
        this.teleportCooldown = 0;


        LivingEntity target = m_5448_();
        // With a live target it uses the configured ring around that target. Otherwise it jumps up
        // to 8 blocks away horizontally and 4 blocks up or down from its own spot.
        if (target != null && target.m_6084_()) {

            performTeleport(target, NecConfig.VoidNecromancerForcedTeleportMinDist.get(), NecConfig.VoidNecromancerForcedTeleportMaxDist.get());
        } else {

            m_20984_(
                    m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 16.0D,
                    m_20186_() + this.f_19796_.m_188500_() * 8.0D - 4.0D,
                    m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 16.0D,
                    true);
        }


        this.teleportCooldown = 0;


        // Clears the damage window so the same hits cannot trigger a second forced teleport.
        this.recentDamageReceived = 0;
        this.recentDamageTime = 0;


        if (m_9236_() instanceof ServerLevel serverLevel) {
            ServerParticleUtil.windShockwaveParticle(serverLevel, new ColorUtil(0.6F, 0.2F, 0.8F), 3.0F, 1.0F, 0.5F, m_19879_(), m_20182_().m_82520_(0.0D, 0.5D, 0.0D));
            ServerParticleUtil.addParticlesAroundMiddleSelf(serverLevel, ParticleTypes.f_123760_, this);
        }
        m_5496_(SoundEvents.f_11852_, 1.0F, 1.0F);
    }

    /**
     * Rescue for a fall below the height limits checked in m_8119_. It has three stages and stops
     * at the first success: up to 16 spots 2 to 6 blocks from a target, then up to 16 spots around
     * getBoundPos, then up to 32 spots within 12 blocks horizontally and 5 vertically of its own
     * position.
     */
    protected void handleVoidFall() {
        boolean teleported = false;


        LivingEntity target = m_5448_();
        // Without a target it looks one up within 32 blocks through MobUtil.getSingleTarget. If
        // that entity has a passenger from m_6688_, the passenger becomes the anchor instead.
        if (target == null) {
            Entity entity = MobUtil.getSingleTarget(m_9236_(), this, 32.0D, 3.0D);
            if (entity instanceof LivingEntity) {
                LivingEntity livingTarget = (LivingEntity) entity;
                LivingEntity passenger = livingTarget.m_6688_();
                target = (passenger != null) ? passenger : livingTarget;
            }
        }


        if (target != null) {
            for (int i = 0; i < 16 && !teleported; i++) {
                double distance = 2.0D + this.f_19796_.m_188500_() * 4.0D;
                double angle = this.f_19796_.m_188500_() * 2.0D * Math.PI;
                double dx = target.m_20185_() + Math.cos(angle) * distance;
                double dz = target.m_20189_() + Math.sin(angle) * distance;
                double dy = target.m_20186_() + (this.f_19796_.m_188500_() - 0.5D) * 4.0D;
                dy = Math.max(target.m_20186_() - 5.0D, Math.min(target.m_20186_() + 5.0D, dy));
                if (m_20984_(dx, dy, dz, true))
                    teleported = true;
            }
        }


        // Bound-position spots stay within 2 blocks horizontally and 1 vertically of the block
        // centre, and never go lower than 5 above the minimum height.
        if (!teleported) {
            BlockPos boundPos = getBoundPos();
            if (boundPos != null) {
                for (int i = 0; i < 16 && !teleported; i++) {
                    double dx = boundPos.m_123341_() + 0.5D + (this.f_19796_.m_188500_() - 0.5D) * 4.0D;
                    double dz = boundPos.m_123343_() + 0.5D + (this.f_19796_.m_188500_() - 0.5D) * 4.0D;
                    double dy = boundPos.m_123342_() + 0.5D + (this.f_19796_.m_188500_() - 0.5D) * 2.0D;
                    dy = Math.max((m_9236_().m_141937_() + 5), dy);
                    if (m_20984_(dx, dy, dz, true))
                        teleported = true;
                }
            }
        }


        if (!teleported)
            for (int i = 0; i < 32 && !teleported; i++) {
                double dx = m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 24.0D;
                double dy = m_20186_() + (this.f_19796_.m_188500_() - 0.5D) * 10.0D;
                double dz = m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 24.0D;
                // Keeps the height 5 blocks inside both the minimum and maximum build heights.
                dy = Math.max((m_9236_().m_141937_() + 5), Math.min((m_9236_().m_151558_() - 5), dy));
                if (m_20984_(dx, dy, dz, true))
                    teleported = true;
            }
        // On success the fall state is cleared with m_183634_, and particles and a sound mark the
        // arrival. If every stage fails nothing moves, and the rescue runs again on the next tick.
        if (teleported) {
            m_183634_();
            if (m_9236_() instanceof ServerLevel serverLevel) {
                ServerParticleUtil.addParticlesAroundMiddleSelf(serverLevel, ParticleTypes.f_123760_, this);
            }
            m_5496_(SoundEvents.f_11852_, 1.0F, 1.0F);
        }
    }

    /**
     * The loop bound is redrawn on every pass. It runs at least 14 times and stops at the first
     * pass whose fresh bound, between 14 and 48, is not above the counter.
     */
    public void spellCastParticles() {
        for (int i = 0; i < m_9236_().f_46441_.m_188503_(35) + 14; i++) {
            m_9236_()
                    .m_7106_(ModParticle.VOID_EFFECT.get(), m_20185_(), m_20186_(), m_20189_(), 0.6D, 0.2D, 0.8D);
        }
    }

    /**
     * Special handling applies only to the true owner, on the server. The item checks come before
     * the sneak check, so sneaking with a soul jar or essence still uses the item. Everything else
     * falls through to the parent.
     */
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (!m_9236_().f_46443_) {
            ItemStack itemstack = player.m_21120_(hand);
            if (getTrueOwner() != null && player == getTrueOwner()) {
                // A soul jar raises the level by one and heals 80. The jar is taken unless the
                // player has the f_35937_ ability; at level 2 it is still taken and no level is
                // gained.
                if (itemstack.m_150930_(com.fenlevik.GoetyLadder.common.items.ModItems.VOID_SOUL_JAR.get())) {
                    if (!player.m_150110_().f_35937_)
                        itemstack.m_41774_(1);
                    if (getNecroLevel() < 2) {
                        setNecroLevel(getNecroLevel() + 1);
                        m_5634_(80.0F);
                        if (m_9236_() instanceof ServerLevel serverLevel) {
                            for (int i = 0; i < 7; i++) {
                                double motionX = this.f_19796_.m_188583_() * 0.02D;
                                double motionY = this.f_19796_.m_188583_() * 0.02D;
                                double motionZ = this.f_19796_.m_188583_() * 0.02D;
                                serverLevel.m_8767_(ParticleTypes.f_123760_, m_20208_(1.0D), m_20187_() + 0.5D, m_20262_(1.0D), 0, motionX, motionY, motionZ, 0.5D);
                            }
                        }
                        playLaughSound();
                    }
                    return InteractionResult.SUCCESS;
                }
                if (itemstack.m_150930_(com.fenlevik.GoetyLadder.common.items.ModItems.VOID_ESSENCE.get())) {
                    if (!player.m_150110_().f_35937_)
                        itemstack.m_41774_(1);
                    int level = getNecroLevel();
                    // Duration and amplifier follow the level. Level 0 gives 200 ticks at
                    // amplifier 0, and level 2 gives 600 ticks at amplifier 1.
                    m_7292_(new MobEffectInstance(GLEffect.VOID_EMPOWER.get(), (level + 1) * 200, Math.max(0, level - 1), false, true));
                    return InteractionResult.SUCCESS;
                }
                // An empty main hand asks for idle summoning when both spell cooldowns are done.
                // Otherwise it plays the hurt sound, falling back to NECROMANCER_HURT if that is
                // null, and broadcasts entity event 9.
                if (!spawnUndeadIdle() && hand == InteractionHand.MAIN_HAND && itemstack.m_41619_()) {
                    if (this.idleSpellCool <= 0 && getSpellCooldown() <= 0) {
                        setUndeadIdle(true);
                    } else {
                        SoundEvent soundEvent = m_7975_(m_269291_().m_269264_());
                        m_216990_(Objects.requireNonNullElseGet(soundEvent, ModSounds.NECROMANCER_HURT));
                        m_9236_().m_7605_(this, (byte) 9);
                    }
                    return InteractionResult.SUCCESS;
                }
                // Sneaking, with nothing above matched, passes the player to updateMoveMode.
                if (player.m_6144_()) {
                    updateMoveMode(player);
                    return InteractionResult.SUCCESS;
                }
            }
        }
        return super.m_6071_(player, hand);
    }


    /**
     * Only a melee hit the parent accepts adds a 100-tick f_19597_ effect to a living target.
     */
    public boolean m_7327_(Entity target) {
        if (!super.m_7327_(target))
            return false;
        if (target instanceof LivingEntity) {
            ((LivingEntity) target).m_147207_(new MobEffectInstance(MobEffects.f_19597_, 100), (Entity) this);
        }
        return true;
    }

    /**
     * Ranged goal with speed 1.0, a 20-tick interval and a 24-block radius.
     */
    public void projectileGoal(int priority) {
        this.f_21345_.m_25352_(priority, new VoidNecromancerRangedGoal(this, 1.0D, 20, 24.0F));
    }

    /**
     * A lower number runs first in the goal selector. The summon goals get priority - 3, most
     * spells priority - 2, teleport priority - 1, and the rift goal (only added when the gift
     * config is on) the base priority.
     */
    public void summonSpells(int priority) {
        this.f_21345_.m_25352_(priority - 3, new SummonServantSpell());
        this.f_21345_.m_25352_(priority - 3, new SummonEnderlingGoal());
        this.f_21345_.m_25352_(priority - 3, new VoidSummonUndeadGoal());
        this.f_21345_.m_25352_(priority - 2, new VoidBurstSpellGoal());
        this.f_21345_.m_25352_(priority - 2, new VoidOverloadSpellGoal());
        this.f_21345_.m_25352_(priority - 2, new VoidShieldSpellGoal());
        this.f_21345_.m_25352_(priority - 1, new VoidTeleportSpellGoal());
        this.f_21345_.m_25352_(priority - 2, new VoidTideSpellGoal());
        this.f_21345_.m_25352_(priority - 2, new VoidOrbitSpellGoal());
        // Read from config: this runs from the Mob constructor, before the GIFT field is set.
        if (NecConfig.VoidNecromancerGiftEnabled.get())
            this.f_21345_.m_25352_(priority, new VoidRiftSpellGoal());
    }

    /**
     * Counts live entities whose true owner is this necromancer, within 64 blocks horizontally and
     * 16 vertically of its box. With no classes every owned entity counts, so the summon goals,
     * which pass none, count enderlings against the same cap as undead.
     */
    protected int getServantCount(Class<?>... targetClasses) {
        Predicate<Entity> predicate = entity -> {
            if (!entity.m_6084_())
                return false;
            if (entity instanceof IOwned) {
                IOwned owned = (IOwned) entity;
                if (owned.getTrueOwner() != this)
                    return false;
                if (targetClasses.length == 0)
                    return true;
                for (Class<?> clazz : targetClasses) {
                    if (clazz.isInstance(entity))
                        return true;
                }
                return false;
            }
            return false;
        };
        return m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82377_(64.0D, 16.0D, 64.0D), predicate).size();
    }

    /**
     * Fires one void bolt from half a block in front of the eyes, along the line from its eyes to
     * the target's. Speed is config plus 0.2 per level, and extra damage is config plus 0.5 per
     * level. Example: speed 1.5 at level 2 gives 1.9, stored as bolt speed 19.
     */
    public void m_6504_(@NotNull LivingEntity target, float distanceFactor) {
        Vec3 eyePos = m_20299_(1.0F);
        Vec3 targetPos = target.m_20299_(1.0F);
        Vec3 direction = targetPos.m_82546_(eyePos).m_82541_();
        double speed = NecConfig.VoidNecromancerVoidBoltSpeed.get() + getNecroLevel() * 0.2D;
        VoidBolt bolt = new VoidBolt(eyePos.f_82479_ + direction.f_82479_ * 0.5D, eyePos.f_82480_ - 0.1D, eyePos.f_82481_ + direction.f_82481_ * 0.5D, direction.f_82479_ * speed, direction.f_82480_ * speed, direction.f_82481_ * speed, m_9236_());
        bolt.m_5602_(this);
        bolt.setExtraDamage(NecConfig.VoidNecromancerVoidBoltDamage.get().floatValue() + getNecroLevel() * 0.5F);
        bolt.setBoltSpeed((int) (speed * 10.0D));
        SoundTool.playVoidBolt(target);
        m_9236_().m_7967_(bolt);
        m_6674_(InteractionHand.MAIN_HAND);
    }

    /**
     * Adds a line-of-sight test to the parent's start check, so the goal never starts without a
     * target or with the target out of sight.
     */
    public static class VoidNecromancerRangedGoal extends AbstractNecromancer.NecromancerRangedGoal {
        private final AbstractVoidNecromancer mob;

        public VoidNecromancerRangedGoal(AbstractVoidNecromancer mob, double speed, int attackInterval, float attackRadius) {
            super(mob, speed, attackInterval, attackRadius);
            this.mob = mob;
        }

        public boolean m_8036_() {
            LivingEntity target = this.mob.m_5448_();
            if (target != null)
                return super.m_8036_() && this.mob.m_142582_(target);
            return false;
        }
    }

    /**
     * Undead summon that casts once when its counter reaches 10, and starts only while the owned
     * count is under MAX_SUMMONS.
     */
    public class SummonServantSpell extends AbstractNecromancer.SummoningSpellGoal {
        public SummonServantSpell() {
            super(AbstractVoidNecromancer.this);
        }

        public boolean m_8036_() {
            return (super.m_8036_() && AbstractVoidNecromancer.this.getServantCount() < AbstractVoidNecromancer.MAX_SUMMONS);
        }

        public void m_8037_() {
            this.spellTime--;
            if (this.spellTime == 10) {
                if (getCastSound() != null)
                    AbstractVoidNecromancer.this.m_5496_(getCastSound(), 1.0F, 1.0F);
                AbstractVoidNecromancer.this.m_5496_(ModSounds.NECROMANCER_LAUGH.get(), 2.0F, 0.05F);
                castSpell();
                AbstractVoidNecromancer.this.setNecromancerSpellType(AbstractNecromancer.NecromancerSpellType.NONE);
            }
        }

        /**
         * Summons between the config minimum and that minimum plus 3, capped at the config
         * maximum; with min 2 and max 4 that gives 2 to 4. Each servant is a coin flip between
         * skeleton and zombie. It is owned, placed, dropped to the ground, given a limited life,
         * marked with m_21530_ and finalized before being added. Sound and particles play only if
         * the add succeeded.
         */
        protected void castSpell() {
            if (AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel) {
                ServerLevel serverLevel = (ServerLevel) AbstractVoidNecromancer.this.m_9236_();
                int count = NecConfig.VoidNecromancerSummonCountMin.get() + AbstractVoidNecromancer.this.f_19796_.m_188503_(4);
                count = Math.min(count, NecConfig.VoidNecromancerSummonCountMax.get());
                for (int i = 0; i < count; i++) {
                    PathfinderMob mob;
                    if (AbstractVoidNecromancer.this.f_19796_.m_188499_()) {
                        mob = new VoidSkeletonServant(ModEntities.VOID_SKELETON.get(), serverLevel);
                    } else {
                        mob = new VoidZombieServant(ModEntities.VOID_ZOMBIE.get(), serverLevel);
                    }
                    BlockPos blockPos = BlockFinder.SummonRadius(AbstractVoidNecromancer.this.m_20183_(), mob, serverLevel);
                    ((Summoned) mob).setTrueOwner((LivingEntity) AbstractVoidNecromancer.this);
                    mob.m_20035_(blockPos, 0.0F, 0.0F);
                    MobUtil.moveDownToGround(mob);
                    ((Summoned) mob).setLimitedLife(MobUtil.getSummonLifespan((Level) serverLevel));
                    mob.m_21530_();
                    mob.m_6518_(serverLevel, serverLevel.m_6436_(AbstractVoidNecromancer.this.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
                    if (serverLevel.m_7967_(mob)) {
                        SoundUtil.playNecromancerSummon(mob);
                        ServerParticleUtil.summonUndeadParticles(serverLevel, mob, new ColorUtil(0.6F, 0.2F, 0.8F), 6950317, 10170623);
                    }
                }
            }
        }

        protected int getCastingInterval() {
            return 200;
        }

        protected AbstractNecromancer.NecromancerSpellType getNecromancerSpellType() {
            return AbstractNecromancer.NecromancerSpellType.ZOMBIE;
        }
    }

    public class SummonEnderlingGoal extends AbstractNecromancer.SummoningSpellGoal {
        public SummonEnderlingGoal() {
            super(AbstractVoidNecromancer.this);
        }

        /**
         * Starts only at or below half health and when not mid-spell. The owned count must be
         * under half of MAX_SUMMONS by integer division (a cap of 5 gives 2), and a 20% roll must
         * pass.
         */
        public boolean m_8036_() {
            float healthPercent = AbstractVoidNecromancer.this.m_21223_() / AbstractVoidNecromancer.this.m_21233_();
            if (healthPercent > 0.5F)
                return false;
            if (AbstractVoidNecromancer.this.isSpellCasting())
                return false;
            return (AbstractVoidNecromancer.this.getServantCount() < AbstractVoidNecromancer.MAX_SUMMONS / 2 && AbstractVoidNecromancer.this.f_19796_.m_188501_() < 0.2F);
        }

        public boolean m_8045_() {
            return (this.spellTime > 0);
        }

        /**
         * Opens a 40-tick cast with a ring of 10 particles 2.5 blocks out.
         */
        public void m_8056_() {
            this.spellTime = 40;
            AbstractVoidNecromancer.this.setSpellCasting(true);
            AbstractVoidNecromancer.this.setNecromancerSpellType(AbstractNecromancer.NecromancerSpellType.CLOUD);
            AbstractVoidNecromancer.this.setAnimationState(AbstractNecromancer.SPELL_ANIM);
            AbstractVoidNecromancer.this.m_5496_(ModSounds.VOID_PREPARE_SPELL.get(), 1.0F, 0.7F);
            if (AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel) {
                ServerLevel serverLevel = (ServerLevel) AbstractVoidNecromancer.this.m_9236_();
                for (int i = 0; i < 10; i++) {
                    double angle = serverLevel.f_46441_.m_188500_() * 2.0D * 3.141592653589793D;
                    double radius = 2.5D;
                    double px = AbstractVoidNecromancer.this.m_20185_() + Math.cos(angle) * radius;
                    double pz = AbstractVoidNecromancer.this.m_20189_() + Math.sin(angle) * radius;
                    serverLevel.m_8767_(ParticleTypes.f_123789_, px, AbstractVoidNecromancer.this.m_20186_() + 1.5D, pz, 1, 0.0D, 0.1D, 0.0D, 0.05D);
                }
            }
        }

        /**
         * The summon runs only when the counter has reached 0; an early stop clears the casting
         * state without summoning.
         */
        public void m_8041_() {
            super.m_8041_();
            if (this.spellTime <= 0)
                castSpell();
            AbstractVoidNecromancer.this.setSpellCasting(false);
            AbstractVoidNecromancer.this.setAnimationState(AbstractNecromancer.IDLE);
            AbstractVoidNecromancer.this.setNecromancerSpellType(AbstractNecromancer.NecromancerSpellType.NONE);
        }

        /**
         * Enderlings get twice the normal summon lifespan and their own particle colours; each is
         * a coin flip between Watchling and Blastling.
         */
        protected void castSpell() {
            if (AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel) {
                ServerLevel serverLevel = (ServerLevel) AbstractVoidNecromancer.this.m_9236_();
                int count = NecConfig.VoidNecromancerMaxSummons.get() + AbstractVoidNecromancer.this.f_19796_.m_188503_(4);
                count = Math.min(count, NecConfig.VoidNecromancerSummonCountMax.get());
                for (int i = 0; i < count; i++) {
                    Object o;
                    if (AbstractVoidNecromancer.this.f_19796_.m_188499_()) {
                        o = new Watchling(ModEntityType.WATCHLING_SERVANT.get(), serverLevel);
                    } else {
                        o = new Blastling(ModEntityType.BLASTLING_SERVANT.get(), serverLevel);
                    }
                    BlockPos blockPos = BlockFinder.SummonRadius(AbstractVoidNecromancer.this.m_20183_(), (Entity) o, (Level) serverLevel);
                    ((Summoned) o).setTrueOwner((LivingEntity) AbstractVoidNecromancer.this);
                    ((Summoned) o).m_20035_(blockPos, 0.0F, 0.0F);
                    MobUtil.moveDownToGround((Entity) o);
                    ((Summoned) o).setLimitedLife(MobUtil.getSummonLifespan((Level) serverLevel) * 2);
                    ((Summoned) o).m_21530_();
                    ((Summoned) o).m_6518_(serverLevel, serverLevel.m_6436_(AbstractVoidNecromancer.this.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
                    if (serverLevel.m_7967_((Entity) o)) {
                        SoundUtil.playNecromancerSummon((Entity) o);
                        ServerParticleUtil.summonUndeadParticles(serverLevel, (Entity) o, new ColorUtil(0.8F, 0.3F, 0.9F), 9055202, 14315734);
                    }
                }
            }
        }

        protected int getCastingInterval() {
            return 300;
        }

        protected AbstractNecromancer.NecromancerSpellType getNecromancerSpellType() {
            return AbstractNecromancer.NecromancerSpellType.CLOUD;
        }
    }

    public class VoidSummonUndeadGoal extends AbstractNecromancer.SummonUndeadGoal {
        public VoidSummonUndeadGoal() {
            super(AbstractVoidNecromancer.this);
        }

        /**
         * Idle summon. It runs only without a live target, when not shooting or casting, and after
         * the owner asked for it through m_6071_. Both cooldowns must be done and there must be
         * room under MAX_SUMMONS.
         */
        public boolean m_8036_() {
            if (AbstractVoidNecromancer.this.m_5448_() != null && AbstractVoidNecromancer.this.m_5448_().m_6084_())
                return false;
            if (AbstractVoidNecromancer.this.isShooting())
                return false;
            if (AbstractVoidNecromancer.this.isSpellCasting())
                return false;
            if (!AbstractVoidNecromancer.this.spawnUndeadIdle())
                return false;
            return (AbstractVoidNecromancer.this.getSpellCooldown() <= 0 && AbstractVoidNecromancer.this.idleSpellCool <= 0 && AbstractVoidNecromancer.this.getServantCount() < AbstractVoidNecromancer.MAX_SUMMONS);
        }

        public void playLaughSound() {
            AbstractVoidNecromancer.this.m_5496_(ModSounds.NECROMANCER_LAUGH.get(), 2.0F, 0.05F);
        }

        public void summonUndeadParticles(ServerLevel serverLevel, Entity entity) {
            ServerParticleUtil.summonUndeadParticles(serverLevel, entity, new ColorUtil(0.6F, 0.2F, 0.8F), 6950317, 10170623);
        }
    }

    /**
     * Rift spell, added only when the gift config is on. A 30-tick cast places a rift on the
     * target when it completes.
     */
    public class VoidRiftSpellGoal extends Goal {
        protected int spellTime;

        /**
         * Needs a target and a rift cooldown of 0, then passes a 1% roll on each check.
         */
        public boolean m_8036_() {
            LivingEntity target = AbstractVoidNecromancer.this.m_5448_();
            if (AbstractVoidNecromancer.this.isSpellCasting())
                return false;
            if (AbstractVoidNecromancer.this.riftCooldown > 0)
                return false;
            return (target != null && AbstractVoidNecromancer.this.f_19796_.m_188501_() < 0.01F);
        }

        public boolean m_8045_() {
            return (this.spellTime > 0);
        }

        /**
         * Both the shared spell cooldown and the rift cooldown take the same config value, at the
         * start of the cast.
         */
        public void m_8056_() {
            this.spellTime = 30;
            AbstractVoidNecromancer.this.setSpellCooldown(NecConfig.VoidNecromancerRiftCooldown.get());
            AbstractVoidNecromancer.this.riftCooldown = NecConfig.VoidNecromancerRiftCooldown.get();
            AbstractVoidNecromancer.this.m_5496_(ModSounds.VOID_PREPARE_SPELL.get(), 1.0F, 1.0F);
            AbstractVoidNecromancer.this.setSpellCasting(true);
            AbstractVoidNecromancer.this.setNecromancerSpellType(AbstractNecromancer.NecromancerSpellType.CLOUD);
            AbstractVoidNecromancer.this.setAnimationState(AbstractNecromancer.SPELL_ANIM);
        }

        public void m_8041_() {
            super.m_8041_();
            if (this.spellTime <= 0)
                performSpell();
            AbstractVoidNecromancer.this.setSpellCasting(false);
            AbstractVoidNecromancer.this.setAnimationState(AbstractNecromancer.IDLE);
            AbstractVoidNecromancer.this.setNecromancerSpellType(AbstractNecromancer.NecromancerSpellType.NONE);
        }

        /**
         * Uses whoever is the target at the end of the cast; a dead or missing target gives no
         * rift. The rift gets duration 100, warm-up 10 and extra damage of config plus 2 per
         * level. Its staff flag follows whether the main hand holds the void staff.
         */
        private void performSpell() {
            LivingEntity target = AbstractVoidNecromancer.this.m_5448_();
            if (target != null && target.m_6084_()) {
                if (AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel) {
                    ServerLevel serverLevel = (ServerLevel) AbstractVoidNecromancer.this.m_9236_();
                    VoidRift rift = new VoidRift(serverLevel, target.m_20185_(), target.m_20186_(), target.m_20189_());
                    rift.setOwner(AbstractVoidNecromancer.this);
                    rift.setDuration(100);
                    rift.setWarmUp(10);
                    rift.setSize(NecConfig.VoidNecromancerRiftRadius.get().floatValue());
                    rift.setExtraDamage(NecConfig.VoidNecromancerRiftDamage.get().floatValue() + AbstractVoidNecromancer.this.getNecroLevel() * 2.0F);
                    rift.setStaff((AbstractVoidNecromancer.this.m_21205_().m_150930_(ModItems.VOID_STAFF.get())));
                    serverLevel.m_7967_(rift);
                }
            }
        }

        public void m_8037_() {
            this.spellTime--;
            if (this.spellTime % 5 == 0 && AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel) {
                ServerLevel serverLevel = (ServerLevel) AbstractVoidNecromancer.this.m_9236_();
                serverLevel.m_8767_(ParticleTypes.f_235898_, AbstractVoidNecromancer.this.m_20185_(), AbstractVoidNecromancer.this.m_20186_() + 1.5D, AbstractVoidNecromancer.this.m_20189_(), 5, 0.5D, 0.5D, 0.5D, 0.1D);
            }
        }

        /**
         * Returning true asks the goal selector to tick this goal on every game tick.
         */
        public boolean m_183429_() {
            return true;
        }
    }

    /**
     * Close-range blast. After a 30-tick cast it damages and knocks back every non-allied living
     * entity within the config radius.
     */
    public class VoidBurstSpellGoal extends Goal {
        protected int spellTime;

        public boolean m_8036_() {
            LivingEntity target = AbstractVoidNecromancer.this.m_5448_();
            if (target == null || !target.m_6084_())
                return false;
            if (AbstractVoidNecromancer.this.isSpellCasting())
                return false;
            if (AbstractVoidNecromancer.this.burstCooldown > 0)
                return false;
            // Starts only with a live target within 8 blocks.
            float dist = AbstractVoidNecromancer.this.m_20270_(target);
            if (dist > 8.0F)
                return false;
            float healthPercent = AbstractVoidNecromancer.this.m_21223_() / AbstractVoidNecromancer.this.m_21233_();
            // The chance rises as health falls: 0.5 below 20%, 0.35 below 50%, otherwise 0.2.
            float chance = (healthPercent < 0.2F) ? 0.5F : ((healthPercent < 0.5F) ? 0.35F : 0.2F);
            return (AbstractVoidNecromancer.this.m_217043_().m_188501_() < chance);
        }

        public boolean m_8045_() {
            return (this.spellTime > 0);
        }

        /**
         * Only the shared spell cooldown is set at the start. burstCooldown is set when the blast
         * lands, so an interrupted cast leaves it at 0.
         */
        public void m_8056_() {
            this.spellTime = 30;
            AbstractVoidNecromancer.this.setSpellCooldown(NecConfig.VoidNecromancerBurstCooldown.get());
            AbstractVoidNecromancer.this.setAnimationState(AbstractNecromancer.SPELL_ANIM);
            AbstractVoidNecromancer.this.setSpellCasting(true);
            AbstractVoidNecromancer.this.setArrayCasting(true);
            AbstractVoidNecromancer.this.setNecromancerSpellType(AbstractNecromancer.NecromancerSpellType.CLOUD);
            if (AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel) {
                ServerLevel serverLevel = (ServerLevel) AbstractVoidNecromancer.this.m_9236_();
                for (int i = 0; i < 12; i++) {
                    double angle = serverLevel.f_46441_.m_188500_() * 2.0D * 3.141592653589793D;
                    double radius = 2.0D + serverLevel.f_46441_.m_188500_() * 1.5D;
                    double px = AbstractVoidNecromancer.this.m_20185_() + Math.cos(angle) * radius;
                    double pz = AbstractVoidNecromancer.this.m_20189_() + Math.sin(angle) * radius;
                    serverLevel.m_8767_(ModParticle.VOID_EFFECT.get(), px, AbstractVoidNecromancer.this.m_20186_() + 1.0D, pz, 1, 0.6000000238418579D, 0.20000000298023224D, 0.800000011920929D, 0.5D);
                }
            }
        }

        public void m_8041_() {
            AbstractVoidNecromancer.this.setSpellCasting(false);
            AbstractVoidNecromancer.this.setArrayCasting(false);
            if (!AbstractVoidNecromancer.this.isShieldActive())
                AbstractVoidNecromancer.this.setAnimationState(AbstractNecromancer.IDLE);
        }

        public void m_8037_() {
            this.spellTime--;
            if (this.spellTime == 0) {
                if (AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel) {
                    ServerLevel serverLevel = (ServerLevel) AbstractVoidNecromancer.this.m_9236_();
                    // Damage grows with level and missing health. Example: config 6, level 2 and
                    // 40% health give 6 + 2 × 1.6 = 9.2.
                    float damage = NecConfig.VoidNecromancerBurstDamage.get().floatValue() + AbstractVoidNecromancer.this.getNecroLevel() * 1.0F * (2.0F - AbstractVoidNecromancer.this.getHealthPer());
                    float radius = NecConfig.VoidNecromancerBurstRadius.get().floatValue();
                    ServerParticleUtil.windShockwaveParticle(serverLevel, new ColorUtil(0.6F, 0.2F, 0.8F), radius * 2.0F, 1.0F, 0.5F, AbstractVoidNecromancer.this.m_19879_(), AbstractVoidNecromancer.this.m_20182_().m_82520_(0.0D, 0.5D, 0.0D));
                    ServerParticleUtil.createParticleBall(ModParticleTypes.SPELL_CLOUD.get(), AbstractVoidNecromancer.this.m_20185_(), AbstractVoidNecromancer.this.m_20186_() + 0.5D, AbstractVoidNecromancer.this.m_20189_(), serverLevel, 8);
                    ServerParticleUtil.circularParticles(serverLevel, ModParticleTypes.BIG_CULT_SPELL.get(), AbstractVoidNecromancer.this.m_20185_(), AbstractVoidNecromancer.this.m_20186_() + 0.1D, AbstractVoidNecromancer.this.m_20189_(), radius);
                    // The box query is cubic, so the distance test below trims its corners.
                    List<LivingEntity> targets = serverLevel.m_45976_(LivingEntity.class, AbstractVoidNecromancer.this.m_20191_().m_82400_(radius));
                    for (LivingEntity target : targets) {
                        if (target != AbstractVoidNecromancer.this && !MobUtil.areAllies(AbstractVoidNecromancer.this, target)) {
                            float distance = AbstractVoidNecromancer.this.m_20270_(target);
                            if (distance <= radius) {
                                // Falls off to half damage at the edge. Example: radius 6 and
                                // distance 3 give 0.75, so 9.2 becomes 6.9.
                                float damageMultiplier = 1.0F - distance / radius * 0.5F;
                                float finalDamage = damage * damageMultiplier;
                                target.m_6469_(AbstractVoidNecromancer.this.m_269291_().m_269104_(AbstractVoidNecromancer.this, AbstractVoidNecromancer.this), finalDamage);
                                Vec3 dir = target.m_20182_().m_82546_(AbstractVoidNecromancer.this.m_20182_()).m_82541_();
                                // Pushes 3 along the horizontal direction away from the caster and
                                // 0.3 upward.
                                target.m_5997_(dir.f_82479_ * 3.0D, 0.3D, dir.f_82481_ * 3.0D);
                            }
                        }
                    }
                    AbstractVoidNecromancer.this.m_5496_(SoundEvents.f_215771_, 2.0F, 1.2F);
                }
                // Clears the casting state here as well as in m_8041_, so it is clean as soon as
                // the blast lands.
                AbstractVoidNecromancer.this.setNecromancerSpellType(AbstractNecromancer.NecromancerSpellType.NONE);
                AbstractVoidNecromancer.this.burstCooldown = NecConfig.VoidNecromancerBurstCooldown.get();
                AbstractVoidNecromancer.this.setSpellCasting(false);
                AbstractVoidNecromancer.this.setArrayCasting(false);
                if (!AbstractVoidNecromancer.this.isShieldActive())
                    AbstractVoidNecromancer.this.setAnimationState(AbstractNecromancer.IDLE);
            }
        }
    }

    /**
     * Overload barrage. For 50 ticks it stacks floating void shocks above the caster, then sends
     * them all at the target and force-teleports away.
     */
    public class VoidOverloadSpellGoal extends Goal {
        protected int spellTime;

        protected int count;

        protected float damage;

        /**
         * Shocks spawned this cast. The goal keeps running while any remain listed, and they are
         * discarded if the cast is cut short.
         */
        protected List<VoidShock> summonedShocks = new ArrayList<>();

        protected LivingEntity target;

        protected int summonInterval = 3;

        /**
         * Starts only below half health; the chance is 0.5 below 20%, 0.3 below 35%, otherwise
         * 0.15.
         */
        public boolean m_8036_() {
            LivingEntity target = AbstractVoidNecromancer.this.m_5448_();
            if (target == null || !target.m_6084_())
                return false;
            if (AbstractVoidNecromancer.this.isSpellCasting())
                return false;
            if (AbstractVoidNecromancer.this.overloadCooldown > 0)
                return false;
            float healthPercent = AbstractVoidNecromancer.this.m_21223_() / AbstractVoidNecromancer.this.m_21233_();
            if (healthPercent >= 0.5F)
                return false;
            float chance = (healthPercent < 0.2F) ? 0.5F : ((healthPercent < 0.35F) ? 0.3F : 0.15F);
            return (AbstractVoidNecromancer.this.m_217043_().m_188501_() < chance);
        }

        public boolean m_8045_() {
            return (this.spellTime > 0 || !this.summonedShocks.isEmpty());
        }

        public void m_8056_() {
            this.spellTime = 50;
            this.summonedShocks.clear();
            this.target = AbstractVoidNecromancer.this.m_5448_();
            float healthPercent = AbstractVoidNecromancer.this.m_21223_() / AbstractVoidNecromancer.this.m_21233_();
            // The count grows one step per 20% of health lost, capped at 28. Example: 30% health
            // gives 0.7 / 0.2 = 3 steps, so a base of 8 with 2 per step gives 14.
            this.count = NecConfig.VoidNecromancerOverloadCount.get() + (int) ((1.0F - healthPercent) / 0.2F) * NecConfig.VoidNecromancerOverloadCountPerPhase.get();
            this.count = Math.min(this.count, 28);
            this.damage = NecConfig.VoidNecromancerOverloadDamage.get().floatValue() + AbstractVoidNecromancer.this.getNecroLevel() * 1.5F;
            AbstractVoidNecromancer.this.setSpellCooldown(NecConfig.VoidNecromancerOverloadCooldown.get());
            AbstractVoidNecromancer.this.setAnimationState("overload");
            AbstractVoidNecromancer.this.setSpellCasting(true);
            AbstractVoidNecromancer.this.setArrayCasting(true);
            AbstractVoidNecromancer.this.setNecromancerSpellType(AbstractNecromancer.NecromancerSpellType.CLOUD);
            AbstractVoidNecromancer.this.m_5496_(ModSounds.VOID_PREPARE_SPELL.get(), 1.0F, 0.7F);
        }

        /**
         * An early stop discards every listed shock. overloadCooldown is set only when the cast
         * ran down to 0.
         */
        public void m_8041_() {
            if (this.spellTime > 0)
                for (VoidShock shock : this.summonedShocks) {
                    if (shock != null && shock.m_6084_())
                        shock.m_146870_();
                }
            this.summonedShocks.clear();
            AbstractVoidNecromancer.this.setSpellCasting(false);
            AbstractVoidNecromancer.this.setArrayCasting(false);
            if (!AbstractVoidNecromancer.this.isShieldActive())
                AbstractVoidNecromancer.this.setAnimationState(AbstractNecromancer.IDLE);
            if (this.spellTime <= 0)
                AbstractVoidNecromancer.this.overloadCooldown = NecConfig.VoidNecromancerOverloadCooldown.get();
        }

        public void m_8037_() {
            if (this.spellTime > 0) {
                this.spellTime--;
                // Spawns on counters divisible by 3 from 48 down to 0, which allows at most 17
                // shocks however large count is.
                if (this.spellTime % this.summonInterval == 0 && this.summonedShocks
                        .size() < this.count && AbstractVoidNecromancer.this
                        .m_9236_() instanceof ServerLevel) {
                    ServerLevel serverLevel = (ServerLevel) AbstractVoidNecromancer.this.m_9236_();
                    double offsetX = (AbstractVoidNecromancer.this.f_19796_.m_188500_() - 0.5D) * 6.0D;
                    double offsetZ = (AbstractVoidNecromancer.this.f_19796_.m_188500_() - 0.5D) * 6.0D;
                    double offsetY = AbstractVoidNecromancer.this.f_19796_.m_188500_() * 2.0D + 1.0D;
                    // Each shock floats the config radius plus 1 to 3 blocks above the caster and
                    // within 3 blocks horizontally, held up with no gravity until fired.
                    Vec3 spawnPos = AbstractVoidNecromancer.this.m_20182_().m_82520_(offsetX, NecConfig.VoidNecromancerOverloadRadius.get() + offsetY, offsetZ);
                    VoidShock voidShock = new VoidShock(AbstractVoidNecromancer.this, this.target, serverLevel);
                    voidShock.setOwner(AbstractVoidNecromancer.this);
                    voidShock.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
                    voidShock.setBaseDamage(this.damage);
                    voidShock.setExtraDamage(AbstractVoidNecromancer.this.getNecroLevel());
                    voidShock.setExplode(true);
                    voidShock.setExtraRadius(2.0F);
                    voidShock.hasTarget = false;
                    voidShock.m_20242_(true);
                    AbstractVoidNecromancer.this.m_5496_(ModSounds.TELEPORT_ORB_THROW.get(), 2.0F, 1.0F);
                    // Only shocks that entered the world are tracked.
                    if (serverLevel.m_7967_(voidShock)) {
                        this.summonedShocks.add(voidShock);
                        serverLevel.m_8767_(ParticleTypes.f_123760_, spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, 5, 0.3D, 0.3D, 0.3D, 0.05D);
                    }
                }
                if (this.spellTime % 5 == 0 && AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel) {
                    ServerLevel serverLevel = (ServerLevel) AbstractVoidNecromancer.this.m_9236_();
                    // The aura radius widens from 2 to 4.5 over the cast.
                    ServerParticleUtil.addAuraParticles(serverLevel, (ParticleOptions) ModParticleTypes.SPELL_CLOUD
                            .get(), AbstractVoidNecromancer.this, 2.0F + (50 - this.spellTime) * 0.05F);
                    ServerParticleUtil.sendGodRay(serverLevel, AbstractVoidNecromancer.this, new ColorUtil(0.6F, 0.2F, 0.8F));
                }
                if (this.spellTime == 0)
                    fireAllShocks();
            }
        }

        /**
         * Releases the stored shocks at the current target, not the one saved at the start.
         * Without a live target the shocks are all discarded and the method returns before the
         * teleport, leaving the state reset to m_8041_.
         */
        protected void fireAllShocks() {
            if (AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel) {
                ServerLevel serverLevel = (ServerLevel) AbstractVoidNecromancer.this.m_9236_();
                LivingEntity target = AbstractVoidNecromancer.this.m_5448_();
                if (target == null || !target.m_6084_()) {
                    for (VoidShock shock : this.summonedShocks) {
                        if (shock != null && shock.m_6084_())
                            shock.m_146870_();
                    }
                    this.summonedShocks.clear();
                    return;
                }
                for (int i = 0; i < this.summonedShocks.size(); i++) {
                    VoidShock shock = this.summonedShocks.get(i);
                    if (shock != null && shock.m_6084_()) {
                        shock.setTarget(target);
                        shock.hasTarget = false;
                        shock.m_20242_(false);
                        // Staggers the release by one tick per index, so the last of 17 shocks
                        // leaves 16 ticks after the first.
                        int delay = i * 1;
                        shock.signalTo(target.m_20182_(), delay);
                        shock.setExplode(true);
                        shock.setExtraRadius(2.0F);
                        Vec3 dir = target.m_20182_().m_82546_(shock.m_20182_()).m_82541_();
                        for (int j = 0; j < 5; j++) {
                            serverLevel.m_8767_(ParticleTypes.f_123789_, shock
                                    .m_20185_() + dir.f_82479_ * j * 0.5D, shock
                                    .m_20186_() + 0.5D + dir.f_82480_ * j * 0.5D, shock
                                    .m_20189_() + dir.f_82481_ * j * 0.5D, 1, 0.0D, 0.0D, 0.0D, 0.05D);
                        }
                    }
                }
                AbstractVoidNecromancer.this.m_5496_(SoundEvents.f_215771_, 3.0F, 0.3F);
                AbstractVoidNecromancer.this.m_5496_(SoundEvents.f_11736_, 2.0F, 0.5F);
                for (int i = 0; i < 40; i++) {
                    ServerParticleUtil.createParticleBall((ParticleOptions) ModParticleTypes.SPELL_CLOUD
                            .get(), AbstractVoidNecromancer.this.m_20185_(), AbstractVoidNecromancer.this.m_20186_() + 0.5D, AbstractVoidNecromancer.this.m_20189_(), serverLevel, 6);
                }
            }
            // Emptying the list lets m_8045_ return false, so the goal ends on the next
            // continuation check.
            this.summonedShocks.clear();
            // Jumps away straight after the release through the forced-teleport path, which
            // bypasses that path's cooldown and config switch.
            AbstractVoidNecromancer.this.executeForcedTeleport("overload");
            AbstractVoidNecromancer.this.setNecromancerSpellType(AbstractNecromancer.NecromancerSpellType.NONE);
            AbstractVoidNecromancer.this.setSpellCasting(false);
            AbstractVoidNecromancer.this.setArrayCasting(false);
            if (!AbstractVoidNecromancer.this.isShieldActive())
                AbstractVoidNecromancer.this.setAnimationState(AbstractNecromancer.IDLE);
        }
    }

    /**
     * Shield spell. A 10-tick cast raises the shield at once, then restarts its lifetime and sets
     * its cooldown on completion.
     */
    public class VoidShieldSpellGoal extends Goal {
        protected int spellTime;

        public boolean m_8036_() {
            LivingEntity target = AbstractVoidNecromancer.this.m_5448_();
            if (target == null || !target.m_6084_())
                return false;
            if (AbstractVoidNecromancer.this.isSpellCasting())
                return false;
            if (AbstractVoidNecromancer.this.shieldCooldown > 0)
                return false;
            if (AbstractVoidNecromancer.this.isShieldActive())
                return false;
            float healthPercent = AbstractVoidNecromancer.this.m_21223_() / AbstractVoidNecromancer.this.m_21233_();
            if (healthPercent >= 0.8F)
                return false;
            // Below 40% health the chance is 0.6, and from 40% up to 80% it is 0.4; at 80% or more
            // the goal never starts.
            float chance = (healthPercent < 0.2F) ? 0.6F : ((healthPercent < 0.4F) ? 0.6F : 0.4F);
            return (AbstractVoidNecromancer.this.m_217043_().m_188501_() < chance);
        }

        public boolean m_8045_() {
            return (this.spellTime > 0);
        }

        /**
         * The shield flag is set at the start, so m_6469_ already reduces damage during the cast.
         */
        public void m_8056_() {
            this.spellTime = 10;
            AbstractVoidNecromancer.this.setSpellCooldown(NecConfig.VoidNecromancerShieldCooldown.get());
            AbstractVoidNecromancer.this.setAnimationState("shield");
            AbstractVoidNecromancer.this.setShieldDuration(NecConfig.VoidNecromancerShieldDuration.get());
            AbstractVoidNecromancer.this.setShieldActive(true);
            AbstractVoidNecromancer.this.setSpellCasting(true);
            AbstractVoidNecromancer.this.setNecromancerSpellType(AbstractNecromancer.NecromancerSpellType.CLOUD);
            if (AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel) {
                ServerLevel serverLevel = (ServerLevel) AbstractVoidNecromancer.this.m_9236_();
                for (int i = 0; i < 8; i++) {
                    double angle = serverLevel.f_46441_.m_188500_() * 2.0D * 3.141592653589793D;
                    double radius = 2.0D;
                    double px = AbstractVoidNecromancer.this.m_20185_() + Math.cos(angle) * radius;
                    double pz = AbstractVoidNecromancer.this.m_20189_() + Math.sin(angle) * radius;
                    serverLevel.m_8767_(ModParticle.VOID_EFFECT.get(), px, AbstractVoidNecromancer.this.m_20186_() + 1.0D, pz, 1, 0.6000000238418579D, 0.20000000298023224D, 0.800000011920929D, 0.5D);
                }
            }
        }

        public void m_8041_() {
            AbstractVoidNecromancer.this.setSpellCasting(false);
            // Completion resets shieldActiveTicks so the full duration counts from the end of the
            // cast. An interrupted cast leaves the shield up with its running count and sets no
            // shieldCooldown.
            if (this.spellTime <= 0) {
                AbstractVoidNecromancer.this.setShieldDuration(NecConfig.VoidNecromancerShieldDuration.get());
                AbstractVoidNecromancer.this.shieldActiveTicks = 0;
                AbstractVoidNecromancer.this.shieldCooldown = NecConfig.VoidNecromancerShieldCooldown.get();
                AbstractVoidNecromancer.this.setShieldAlpha(0.6F);
                AbstractVoidNecromancer.this.setAnimationState(AbstractNecromancer.IDLE);
                AbstractVoidNecromancer.this.m_5496_(SoundEvents.f_12416_, 2.0F, 0.5F);
                AbstractVoidNecromancer.this.m_5496_(SoundEvents.f_12287_, 1.0F, 0.8F);
                if (AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel) {
                    ServerLevel serverLevel = (ServerLevel) AbstractVoidNecromancer.this.m_9236_();
                    ServerParticleUtil.windShockwaveParticle(serverLevel, new ColorUtil(0.6F, 0.2F, 0.8F), 4.0F, 1.0F, 0.5F, AbstractVoidNecromancer.this.m_19879_(), AbstractVoidNecromancer.this
                            .m_20182_().m_82520_(0.0D, 0.5D, 0.0D));
                }
            }
            if (!AbstractVoidNecromancer.this.isShieldActive())
                AbstractVoidNecromancer.this.setAnimationState(AbstractNecromancer.IDLE);
            AbstractVoidNecromancer.this.setNecromancerSpellType(AbstractNecromancer.NecromancerSpellType.NONE);
        }

        public void m_8037_() {
            this.spellTime--;
            if (AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel && AbstractVoidNecromancer.this.f_19797_ % 5 == 0) {
                ServerLevel serverLevel = (ServerLevel) AbstractVoidNecromancer.this.m_9236_();
                ServerParticleUtil.addAuraParticles(serverLevel, ParticleTypes.f_123810_, AbstractVoidNecromancer.this, 2.0F);
            }
        }
    }

    /**
     * Teleport spell. A 16-tick charge, during which m_6469_ heals from hits through the DAMAGE
     * flag, ends in a jump 6 to 10 blocks from the target.
     */
    public class VoidTeleportSpellGoal extends Goal {
        protected int spellTime;

        public boolean m_8036_() {
            LivingEntity target = AbstractVoidNecromancer.this.m_5448_();
            if (target == null || !target.m_6084_())
                return false;
            if (AbstractVoidNecromancer.this.isSpellCasting())
                return false;
            if (AbstractVoidNecromancer.this.teleportCooldown > 0)
                return false;
            if (!AbstractVoidNecromancer.this.canTeleport())
                return false;
            float healthPercent = AbstractVoidNecromancer.this.m_21223_() / AbstractVoidNecromancer.this.m_21233_();
            // Example: 30% health with the target 3 blocks away gives 0.3 + 0.2 = 0.5.
            float chance = (healthPercent < 0.2F) ? 0.5F : ((healthPercent < 0.5F) ? 0.3F : 0.1F);
            float dist = AbstractVoidNecromancer.this.m_20270_(target);
            if (dist < 4.0F)
                chance += 0.2F;
            return (AbstractVoidNecromancer.this.m_217043_().m_188501_() < chance);
        }

        public boolean m_8045_() {
            return (this.spellTime > 0);
        }

        public void m_8056_() {
            this.spellTime = 16;
            AbstractVoidNecromancer.this.setSpellCooldown(NecConfig.VoidNecromancerTeleportCooldown.get());
            AbstractVoidNecromancer.this.setAnimationState(AbstractNecromancer.SPELL_ANIM);
            AbstractVoidNecromancer.this.setSpellCasting(true);
            AbstractVoidNecromancer.this.setTeleporting(true);
            AbstractVoidNecromancer.this.setNecromancerSpellType(AbstractNecromancer.NecromancerSpellType.CLOUD);
            AbstractVoidNecromancer.this.setDamage(true);
        }

        public void m_8041_() {
            AbstractVoidNecromancer.this.setSpellCasting(false);
            AbstractVoidNecromancer.this.setTeleporting(false);
            AbstractVoidNecromancer.this.setDamage(false);
            if (!AbstractVoidNecromancer.this.isShieldActive())
                AbstractVoidNecromancer.this.setAnimationState(AbstractNecromancer.IDLE);
            if (AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel) {
                ServerLevel serverLevel = (ServerLevel) AbstractVoidNecromancer.this.m_9236_();
                ServerParticleUtil.createParticleBall((ParticleOptions) ModParticle.VOID_EFFECT
                        .get(), AbstractVoidNecromancer.this.m_20185_(), AbstractVoidNecromancer.this.m_20186_() + 0.5D, AbstractVoidNecromancer.this.m_20189_(), serverLevel, 4);
            }
        }

        public void m_8037_() {
            this.spellTime--;
            if (this.spellTime > 0 && this.spellTime % 2 == 0 && AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel) {
                ServerLevel serverLevel = (ServerLevel) AbstractVoidNecromancer.this.m_9236_();
                // Fires on even counters, with the aura radius growing from 2.2 to 3.4.
                ServerParticleUtil.addAuraParticles(serverLevel, ParticleTypes.f_123760_, AbstractVoidNecromancer.this, 2.0F + (16 - this.spellTime) * 0.1F);
                ServerParticleUtil.sendGodRay(serverLevel, AbstractVoidNecromancer.this, new ColorUtil(0.6F, 0.2F, 0.8F));
            }
            if (this.spellTime == 0) {
                LivingEntity target = AbstractVoidNecromancer.this.m_5448_();
                // If the ring teleport fails, it tries a random jump within 8 blocks. With no live
                // target neither is tried.
                if (target != null && target.m_6084_() && !AbstractVoidNecromancer.this.performTeleport(target, 6.0D, 10.0D))
                    AbstractVoidNecromancer.this.m_20984_(
                            AbstractVoidNecromancer.this.m_20185_() + (AbstractVoidNecromancer.this.m_217043_().m_188500_() - 0.5D) * 16.0D,
                            AbstractVoidNecromancer.this.m_20186_() + AbstractVoidNecromancer.this.m_217043_().m_188500_() * 8.0D - 4.0D,
                            AbstractVoidNecromancer.this.m_20189_() + (AbstractVoidNecromancer.this.m_217043_().m_188500_() - 0.5D) * 16.0D,
                            true);
                // The cooldown is the config value times the phase multiplier, so 300 in ECHO
                // gives 99.
                AbstractVoidNecromancer.this.teleportCooldown = (int) (NecConfig.VoidNecromancerTeleportCooldown.get() * AbstractVoidNecromancer.this
                        .getTeleportCooldownMultiplier());
                AbstractVoidNecromancer.this.setNecromancerSpellType(AbstractNecromancer.NecromancerSpellType.NONE);
                AbstractVoidNecromancer.this.setSpellCasting(false);
                AbstractVoidNecromancer.this.setTeleporting(false);
                if (!AbstractVoidNecromancer.this.isShieldActive())
                    AbstractVoidNecromancer.this.setAnimationState(AbstractNecromancer.IDLE);
            }
        }
    }

    /**
     * Tide spell, which starts only while m_6060_ is true. A finished cast clears the fire, grants
     * protection, weakens nearby foes and teleports away; an interrupted one brings a penalty.
     */
    public class VoidTideSpellGoal extends Goal {
        protected int spellTime;

        /**
         * Ticks since the cast began, used only to space the interrupt rolls.
         */
        protected int interruptCheckTimer;

        public boolean m_8036_() {
            if (!AbstractVoidNecromancer.this.m_6060_())
                return false;
            if (AbstractVoidNecromancer.this.isSpellCasting())
                return false;
            if (AbstractVoidNecromancer.this.tideCooldown > 0)
                return false;
            return true;
        }

        public boolean m_8045_() {
            return (this.spellTime > 0);
        }

        public void m_8056_() {
            this.spellTime = 30;
            this.interruptCheckTimer = 0;
            AbstractVoidNecromancer.this.setSpellCasting(true);
            AbstractVoidNecromancer.this.setAnimationState(AbstractNecromancer.SPELL_ANIM);
            AbstractVoidNecromancer.this.setNecromancerSpellType(AbstractNecromancer.NecromancerSpellType.CLOUD);
            if (AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel) {
                ServerLevel serverLevel = (ServerLevel) AbstractVoidNecromancer.this.m_9236_();
                for (int i = 0; i < 8; i++) {
                    double angle = serverLevel.f_46441_.m_188500_() * 2.0D * 3.141592653589793D;
                    double radius = 2.5D;
                    double px = AbstractVoidNecromancer.this.m_20185_() + Math.cos(angle) * radius;
                    double pz = AbstractVoidNecromancer.this.m_20189_() + Math.sin(angle) * radius;
                    serverLevel.m_8767_(ParticleTypes.f_123789_, px, AbstractVoidNecromancer.this.m_20186_() + 1.0D, pz, 1, 0.0D, 0.15D, 0.0D, 0.05D);
                }
            }
        }

        public void m_8041_() {
            AbstractVoidNecromancer.this.setSpellCasting(false);
            // 0 only when the cast ran out; an interrupt leaves -1.
            if (this.spellTime == 0) {
                if (AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel) {
                    ServerLevel serverLevel = (ServerLevel) AbstractVoidNecromancer.this.m_9236_();
                    AbstractVoidNecromancer.this.m_20095_();
                    // The duration is the config value in seconds times 20 ticks.
                    AbstractVoidNecromancer.this.m_7292_(new MobEffectInstance(MobEffects.f_19607_, NecConfig.VoidNecromancerTideFireResistDuration.get().intValue() * 20, 0, false, false, true));
                    double radius = NecConfig.VoidNecromancerTideRadius.get();
                    // Unlike the burst there is no distance trim, so every non-allied entity in
                    // the cubic box is affected, corners included, each for 200 ticks. Five god
                    // rays are sent per target.
                    List<LivingEntity> targets = serverLevel.m_45976_(LivingEntity.class, AbstractVoidNecromancer.this.m_20191_().m_82400_(radius));
                    for (LivingEntity target : targets) {
                        if (target != AbstractVoidNecromancer.this && !MobUtil.areAllies(AbstractVoidNecromancer.this, target)) {
                            target.m_7292_(new MobEffectInstance(GLEffect.VOID_WANE.get(), 200, 0, false, false, true));
                            target.m_20182_().m_82546_(AbstractVoidNecromancer.this.m_20182_()).m_82541_();
                            for (int i = 0; i < 5; i++) {
                                ServerParticleUtil.sendGodRay(serverLevel, AbstractVoidNecromancer.this, new ColorUtil(0.6F, 0.2F, 0.8F));
                            }
                        }
                    }
                    ServerParticleUtil.windShockwaveParticle(serverLevel, new ColorUtil(0.6F, 0.2F, 0.8F), 6.0F, 1.0F, 0.5F, AbstractVoidNecromancer.this.m_19879_(), AbstractVoidNecromancer.this.m_20182_().m_82520_(0.0D, 0.5D, 0.0D));
                    AbstractVoidNecromancer.this.m_5496_(SoundEvents.f_11738_, 2.0F, 0.8F);
                    // Uses the forced-teleport path, which skips that path's config switch and
                    // cooldown but restarts the forced cooldown.
                    AbstractVoidNecromancer.this.executeForcedTeleport("tide");
                }
                // The cooldown scales by the ECHO multiplier from config.
                AbstractVoidNecromancer.this.tideCooldown = (int) (NecConfig.VoidNecromancerTideCooldown.get() * AbstractVoidNecromancer.this
                        .getTideCooldownMultiplier());
            } else {
                // Penalty: 100 ticks added to the tide cooldown, a 60-tick f_19597_ effect, and a
                // teleport attempt near the target, which performTeleport refuses while m_6060_ is
                // still true.
                AbstractVoidNecromancer.this.tideCooldown += 100;
                AbstractVoidNecromancer.this.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 0, false, false, true));
                if (AbstractVoidNecromancer.this.m_5448_() != null)
                    AbstractVoidNecromancer.this.performTeleport(AbstractVoidNecromancer.this.m_5448_(), 6.0D, 10.0D);
            }
            if (!AbstractVoidNecromancer.this.isShieldActive())
                AbstractVoidNecromancer.this.setAnimationState(AbstractNecromancer.IDLE);
            AbstractVoidNecromancer.this.setNecromancerSpellType(AbstractNecromancer.NecromancerSpellType.NONE);
        }

        /**
         * While still burning, every fifth tick has a 15% chance to cut the cast short.
         */
        public void m_8037_() {
            this.spellTime--;
            this.interruptCheckTimer++;
            if (AbstractVoidNecromancer.this.m_6060_() && this.interruptCheckTimer % 5 == 0 &&
                    AbstractVoidNecromancer.this.m_217043_().m_188501_() < 0.15F) {
                // Ends the goal; its m_8041_ then takes the penalty branch.
                this.spellTime = -1;
            }
        }
    }

    /**
     * Orbit spell. For 40 ticks it launches a void bolt every second tick, from a ring around the
     * caster toward the target's eyes.
     */
    public class VoidOrbitSpellGoal extends Goal {
        protected int spellTime;

        protected int count = NecConfig.VoidNecromancerOrbitCount.get();

        protected float damage;

        protected List<VoidBolt> summonedBolts = new ArrayList<>();

        protected LivingEntity target;

        protected int summonInterval = 2;

        public boolean m_8036_() {
            LivingEntity target = AbstractVoidNecromancer.this.m_5448_();
            if (target == null || !target.m_6084_())
                return false;
            if (AbstractVoidNecromancer.this.isSpellCasting())
                return false;
            if (AbstractVoidNecromancer.this.orbitCooldown > 0)
                return false;
            float healthPercent = AbstractVoidNecromancer.this.m_21223_() / AbstractVoidNecromancer.this.m_21233_();
            // The chance is 0.4 below 20% health, 0.25 below 50%, otherwise 0.1.
            float chance = (healthPercent < 0.2F) ? 0.4F : ((healthPercent < 0.5F) ? 0.25F : 0.1F);
            return (AbstractVoidNecromancer.this.m_217043_().m_188501_() < chance);
        }

        public boolean m_8045_() {
            return (this.spellTime > 0 || !this.summonedBolts.isEmpty());
        }

        public void m_8056_() {
            this.spellTime = 40;
            this.summonedBolts.clear();
            this.target = AbstractVoidNecromancer.this.m_5448_();
            // Bolt extra damage is config plus 0.5 per level, fixed for the whole cast.
            this.damage = NecConfig.VoidNecromancerOrbitDamage.get().floatValue() + AbstractVoidNecromancer.this.getNecroLevel() * 0.5F;
            AbstractVoidNecromancer.this.setSpellCooldown(NecConfig.VoidNecromancerOrbitCooldown.get());
            AbstractVoidNecromancer.this.setAnimationState(AbstractNecromancer.SPELL_ANIM);
            AbstractVoidNecromancer.this.setSpellCasting(true);
            AbstractVoidNecromancer.this.setNecromancerSpellType(AbstractNecromancer.NecromancerSpellType.CLOUD);
            AbstractVoidNecromancer.this.m_5496_(ModSounds.VOID_PREPARE_SPELL.get(), 1.0F, 0.7F);
        }

        /**
         * orbitCooldown is set only when the cast ran to the end; an early stop relies on the
         * spell cooldown set at the start.
         */
        public void m_8041_() {
            if (this.spellTime > 0)
                for (VoidBolt bolt : this.summonedBolts) {
                    if (bolt != null && bolt.m_6084_())
                        bolt.m_146870_();
                }
            this.summonedBolts.clear();
            AbstractVoidNecromancer.this.setSpellCasting(false);
            if (!AbstractVoidNecromancer.this.isShieldActive())
                AbstractVoidNecromancer.this.setAnimationState(AbstractNecromancer.IDLE);
            if (this.spellTime <= 0)
                AbstractVoidNecromancer.this.orbitCooldown = NecConfig.VoidNecromancerOrbitCooldown.get();
        }

        public void m_8037_() {
            this.spellTime--;
            // Fires on even counters from 38 down to 0, 20 bolts in all.
            if (this.spellTime >= 0 && this.spellTime % this.summonInterval == 0 && AbstractVoidNecromancer.this.m_9236_() instanceof ServerLevel) {
                ServerLevel serverLevel = (ServerLevel) AbstractVoidNecromancer.this.m_9236_();
                // Re-acquires the current target if the saved one died. With none it skips this
                // bolt but keeps counting.
                if (this.target == null || !this.target.m_6084_()) {
                    this.target = AbstractVoidNecromancer.this.m_5448_();
                    if (this.target == null)
                        return;
                }
                // The ring is 2 to 4 blocks out and 2 to 3 blocks above the caster's feet.
                double angle = serverLevel.f_46441_.m_188500_() * 2.0D * 3.141592653589793D;
                double radius = 2.0D + serverLevel.f_46441_.m_188500_() * 2.0D;
                double px = AbstractVoidNecromancer.this.m_20185_() + Math.cos(angle) * radius;
                double pz = AbstractVoidNecromancer.this.m_20189_() + Math.sin(angle) * radius;
                double py = AbstractVoidNecromancer.this.m_20186_() + 2.0D + serverLevel.f_46441_.m_188500_();
                Vec3 targetPos = this.target.m_20299_(1.0F);
                Vec3 boltPos = new Vec3(px, py - 0.25D, pz);
                Vec3 direction = targetPos.m_82546_(boltPos).m_82541_();
                // The speed is 3 above the basic bolt's, and the stored bolt speed uses a factor
                // of 5 instead of 10.
                double speed = NecConfig.VoidNecromancerVoidBoltSpeed.get() + 3.0D + AbstractVoidNecromancer.this.getNecroLevel() * 0.2D;
                VoidBolt bolt = new VoidBolt(AbstractVoidNecromancer.this, direction.f_82479_ * speed, direction.f_82480_ * speed, direction.f_82481_ * speed, serverLevel);
                bolt.m_6034_(px, py, pz);
                bolt.m_5602_(AbstractVoidNecromancer.this);
                bolt.setExtraDamage(this.damage);
                bolt.setBoltSpeed((int) (speed * 5.0D));
                bolt.m_20242_(false);
                serverLevel.m_7967_(bolt);
                SoundTool.playVoidBolt(this.target);
                serverLevel.m_8767_(ParticleTypes.f_123760_, px, py, pz, 3, 0.2D, 0.2D, 0.2D, 0.05D);
            }
            // Clears the casting state on the last bolt's tick. m_8045_ then ends the goal, and
            // m_8041_ sets the cooldown.
            if (this.spellTime == 0) {
                AbstractVoidNecromancer.this.setSpellCasting(false);
                if (!AbstractVoidNecromancer.this.isShieldActive())
                    AbstractVoidNecromancer.this.setAnimationState(AbstractNecromancer.IDLE);
                AbstractVoidNecromancer.this.setNecromancerSpellType(AbstractNecromancer.NecromancerSpellType.NONE);
            }
        }
    }
}

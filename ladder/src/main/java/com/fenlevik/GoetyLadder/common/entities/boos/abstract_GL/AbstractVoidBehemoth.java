/*
 * Runs an abstract boss mob whose phase and action states live as bits in one synced byte, which
 * every skill goal reads before starting and sets while it runs so that actions do not overlap.
 * Each server tick decays the damage-reduction stack, counts down the shared cooldown fields,
 * checks the health thresholds for the second and rage phases, fires a one-time death burst and
 * completes any pending delayed teleport. Incoming damage is halved for some attackers, reduced by
 * the hit stack and capped before it reaches the parent hurt method. The skill goals are inner
 * classes that count their own warmup from start, act at fixed warmup values and mostly write a
 * shared cooldown field. m_8099_ registers them through registerBossGoals before the wandering,
 * looking and targeting goals.
 */
package com.fenlevik.GoetyLadder.common.entities.boos.abstract_GL;

import com.Polarice3.Goety.common.entities.ally.golem.RedstoneMonstrosity;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.common.network.ModServerBossInfo;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidGel;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidTotem;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidTripleBlast;
import com.fenlevik.GoetyLadder.init.GLSounds;

import java.util.EnumSet;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Concrete subclasses supply the entity type. Everything else comes from this class: the boss bar,
 * the flag byte, the cooldown counters, the damage pipeline and the skill goals.
 */
public abstract class AbstractVoidBehemoth extends RedstoneMonstrosity {
    
    // 实体数据追踪器
    protected static final EntityDataAccessor<Byte> BOSS_FLAGS = SynchedEntityData.m_135353_(AbstractVoidBehemoth.class, EntityDataSerializers.f_135027_);
    
    // 状态标志位
    private static final int SECOND_PHASE_FLAG = 1;
    /**
     * Every mask is a distinct power of two, so setBossFlag changes one state without touching the
     * others. The highest mask in use is 32, which leaves the 64 and 128 bits of the byte free for
     * new flags.
     */
    private static final int RAGE_PHASE_FLAG = 2;
    private static final int CASTING_ULTIMATE_FLAG = 4;
    private static final int MELEE_ATTACKING_FLAG = 8;
    private static final int SUMMONING_FLAG = 16;
    private static final int TELEPORTING_FLAG = 32;
    
    // Boss血条
    protected final ModServerBossInfo bossInfo;
    
    // 动画计数器
    public int attackTick;
    /**
     * setMeleeAttacking(true) sets attackTick back to 0 and setSummoning(true) does the same for
     * summonTick, so each new melee or summon counts from zero. They are public so code outside
     * this class can read them.
     */
    public int summonTick;
    public int voidBreathTick;
    
    // 技能冷却时间（单位：tick）
    protected int phantomStrikeCool = 0;
    /**
     * Each cooldown holds remaining ticks. tickCooldowns lowers it by one per server tick and
     * stops at 0, and a goal's start check refuses to run while its field is above 0. In the
     * second phase six of these fields lose two per tick. Values are written through
     * MathHelper.secondsToTicks, so seconds appear in the goals and ticks are stored here.
     */
    protected int voidSmashCool = 0;
    protected int totemArrayCool = 0;
    protected int voidChargeCool = 0;
    protected int tripleBlastCool = 0;
    protected int voidSweepCool = 0;
    protected int gravityRiftCool = 0;
    protected int gelSummonCool = 0;
    protected int voidAssaultCool = 0;
    protected int deathRayCool = 0;
    protected int rageUltimateCool = 0;
    
    // 远古统御：受伤衰减
    protected int damageReductionStack = 0;
    /**
     * The stack stays between 0 and 3. The timer counts down to the next single-step decay, and
     * lastHurtTime keeps the f_19797_ value of the previous counted hit so
     * onHurtForDamageReduction can measure the gap between hits.
     */
    protected int damageReductionTimer = 0;
    protected int lastHurtTime = 0;
    
    // 黑曜石立方体触发冷却与计数
    protected int obsidianCubeCooldown = 0;
    /**
     * Both fields change only in the hurt method, when one of the four listed effects is present
     * on a living attacker's hit. The cooldown then counts down in tickCooldowns. Neither value is
     * written to NBT.
     */
    protected int obsidianCubeTriggerCount = 0;
    
    // 虚空核心堆叠（近战命中时30%概率+1层）
    protected int voidCoreStacks = 0; // 范围0-5
    
    // 末日审判触发标记
    protected boolean hasUsedJudgmentDay = false;
    
    // 瞬移位置记录
    protected double prevX;
    /**
     * PhantomStrikeGoal copies the boss position into these three fields just before it teleports
     * behind the target.
     */
    protected double prevY;
    protected double prevZ;
    
    // 延迟瞬移状态
    protected Vec3 teleportTargetPos = null;
    /**
     * When teleportDelay is positive, m_8119_ counts it down on the server. On the call that
     * reaches 0, a stored teleportTargetPos is used for the move and then cleared, and the
     * teleporting flag is dropped.
     */
    protected int teleportDelay = 0;
    
    // 死亡状态标记
    public float deathRotation = 0.0F;
    /**
     * deathRotation is passed to m_146922_ and m_5618_ on every tick while m_21224_() is true,
     * which holds the body at one fixed angle during the death animation.
     */
    public int deathTime = 0;
    /**
     * This is set before triggerDeathEffect is called, so the burst runs once and not again on
     * later ticks while m_21224_() stays true. It is not saved.
     */
    protected boolean hasTriggeredDeathEffect = false;
    private static final UUID RAGE_SPEED_UUID = UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");
    /**
     * The fixed UUID lets the has-modifier check find this modifier again, so entering rage twice
     * or reloading never stacks it. MULTIPLY_TOTAL with 0.3 scales the final value by 1.3.
     */
    private static final AttributeModifier RAGE_SPEED_MODIFIER = new AttributeModifier(RAGE_SPEED_UUID, "Rage speed bonus", 0.3, AttributeModifier.Operation.MULTIPLY_TOTAL);

    /**
     * bossInfo is final and is built here, before any tick or player-tracking callback can use it.
     * The true and false arguments go to ModServerBossInfo as given.
     */
    protected AbstractVoidBehemoth(EntityType<? extends Owned> type, Level worldIn) {
        super(type, worldIn);
        this.bossInfo = new ModServerBossInfo(this, BossEvent.BossBarColor.PURPLE, true, false);
        // The water cost of -1 keeps paths out of water, while a lava cost of 0 still allows paths
        // through lava.
        this.m_21441_(BlockPathTypes.WATER, -1.0F);
        this.m_21441_(BlockPathTypes.LAVA, 0.0F);
        this.f_21342_ = new MobUtil.noSpinControl(this);
        this.f_21364_ = 2000; // 设置boss经验值为2000
    }
    
    @Override
    public void setConfigurableAttributes() {
        // Each call sets a base value through MobUtil.setBaseAttributes. f_22281_ is the value
        // MeleeAttackGoal reads with m_21133_, so its base of 8 is the melee damage before the
        // bonus multiplier.
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), 760);
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), 8);
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22285_), 12);
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), 8);
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22277_), 60);
        // f_22279_ is the same attribute the rage modifier scales in setRagePhase. A base of 0.25
        // becomes 0.25 * 1.3 = 0.325 while that modifier is present.
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22279_), 0.25);
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22278_), 1.0);
    }
    
    @Override
    protected void m_8097_() {
        // The parent's entries must be defined first. BOSS_FLAGS then starts at 0, so every flag
        // reads false on a new entity until a setter writes it.
        super.m_8097_();
        this.f_19804_.m_135372_(BOSS_FLAGS, (byte)0);
    }
    
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // The casting, melee, summoning and teleporting bits are not written, so a reloaded boss
        // starts with them cleared.
        compound.m_128379_("SecondPhase", this.isSecondPhase());
        compound.m_128379_("RagePhase", this.isRagePhase());
        compound.m_128379_("UsedJudgmentDay", this.hasUsedJudgmentDay);
        // Cooldowns are stored as the remaining tick count, so a reloaded boss continues each
        // countdown from where it stopped, not from the full duration.
        compound.m_128405_("PhantomStrikeCool", this.phantomStrikeCool);
        compound.m_128405_("VoidSmashCool", this.voidSmashCool);
        compound.m_128405_("TotemArrayCool", this.totemArrayCool);
        compound.m_128405_("VoidChargeCool", this.voidChargeCool);
        compound.m_128405_("TripleBlastCool", this.tripleBlastCool);
        compound.m_128405_("VoidSweepCool", this.voidSweepCool);
        compound.m_128405_("GravityRiftCool", this.gravityRiftCool);
        compound.m_128405_("GelSummonCool", this.gelSummonCool);
        compound.m_128405_("VoidAssaultCool", this.voidAssaultCool);
        compound.m_128405_("DeathRayCool", this.deathRayCool);
        compound.m_128405_("RageUltimateCool", this.rageUltimateCool);
        // The stack is saved but its decay timer is not. After a load the timer is 0, so
        // updateDamageReduction leaves the stack unchanged until a later hit runs
        // onHurtForDamageReduction and re-arms the timer.
        compound.m_128405_("DamageReductionStack", this.damageReductionStack);
        compound.m_128405_("VoidCoreStacks", this.voidCoreStacks);
    }
    
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // These keys must match the ones written above. Loading rage here re-adds the speed
        // modifier if it is missing. Timers, last-hit time, obsidian counters, teleport state and
        // the death-effect flag are not saved, so they start from zero after a load.
        this.setSecondPhase(compound.m_128471_("SecondPhase"));
        this.setRagePhase(compound.m_128471_("RagePhase"));
        this.hasUsedJudgmentDay = compound.m_128471_("UsedJudgmentDay");
        this.phantomStrikeCool = compound.m_128451_("PhantomStrikeCool");
        this.voidSmashCool = compound.m_128451_("VoidSmashCool");
        this.totemArrayCool = compound.m_128451_("TotemArrayCool");
        this.voidChargeCool = compound.m_128451_("VoidChargeCool");
        this.tripleBlastCool = compound.m_128451_("TripleBlastCool");
        this.voidSweepCool = compound.m_128451_("VoidSweepCool");
        this.gravityRiftCool = compound.m_128451_("GravityRiftCool");
        this.gelSummonCool = compound.m_128451_("GelSummonCool");
        this.voidAssaultCool = compound.m_128451_("VoidAssaultCool");
        this.deathRayCool = compound.m_128451_("DeathRayCool");
        this.rageUltimateCool = compound.m_128451_("RageUltimateCool");
        this.damageReductionStack = compound.m_128451_("DamageReductionStack");
        this.voidCoreStacks = compound.m_128451_("VoidCoreStacks");
    }
    
    // 状态标志位getter/setter
    private boolean getBossFlag(int mask) {
        // The Byte read from f_19804_ is widened to int before masking. Every mask is below 128,
        // so sign extension of the high bit cannot affect the bits tested here.
        int flags = this.f_19804_.m_135370_(BOSS_FLAGS);
        return (flags & mask) != 0;
    }
    
    private void setBossFlag(int mask, boolean value) {
        // This is a read-modify-write of the whole byte. The current value is read, one bit is
        // changed and the full byte is written back below, so flags set earlier in the same tick
        // keep their values.
        int flags = this.f_19804_.m_135370_(BOSS_FLAGS);
        if (value) {
            flags = flags | mask;
        } else {
            flags = flags & ~mask;
        }
        // Every flag must fit in the synced byte, so at most eight distinct bits (values up to
        // 128) can be used. The 0xFF mask keeps the narrowing cast to those bits.
        this.f_19804_.m_135381_(BOSS_FLAGS, (byte)(flags & 0xFF));
    }
    
    public boolean isSecondPhase() {
        return getBossFlag(SECOND_PHASE_FLAG);
    }
    
    public void setSecondPhase(boolean secondPhase) {
        setBossFlag(SECOND_PHASE_FLAG, secondPhase);
    }
    
    public boolean isRagePhase() {
        return getBossFlag(RAGE_PHASE_FLAG);
    }
    
    /**
     * Clearing rage leaves the speed modifier in place. Only the true branch touches the
     * attribute.
     */
    public void setRagePhase(boolean rage) {
        setBossFlag(RAGE_PHASE_FLAG, rage);
        if (rage) {
            AttributeInstance attribute = this.m_21051_(Attributes.f_22279_);
            if (attribute != null && !attribute.m_22109_(RAGE_SPEED_MODIFIER)) {
                attribute.m_22118_(RAGE_SPEED_MODIFIER);
            }
        }
    }
    
    public boolean isCastingUltimate() {
        return getBossFlag(CASTING_ULTIMATE_FLAG);
    }
    
    public void setCastingUltimate(boolean ultimate) {
        setBossFlag(CASTING_ULTIMATE_FLAG, ultimate);
    }
    
    /**
     * Every goal defined in this class checks this flag in its start check and will not start
     * while it is set. MeleeAttackGoal, VoidSmashGoal and VoidSweepGoal set it for the length of
     * their run.
     */
    public boolean isMeleeAttacking() {
        return getBossFlag(MELEE_ATTACKING_FLAG);
    }
    
    /**
     * Only switching the flag on resets attackTick. Switching it off leaves the counter at
     * whatever value it has reached.
     */
    public void setMeleeAttacking(boolean attacking) {
        setBossFlag(MELEE_ATTACKING_FLAG, attacking);
        if (attacking) {
            this.attackTick = 0;
        }
    }
    
    /**
     * TotemArrayGoal and GelSummonGoal hold this flag during their runs, and every goal in this
     * class refuses to start while it is set, including those two.
     */
    public boolean isSummoning() {
        return getBossFlag(SUMMONING_FLAG);
    }
    
    public void setSummoning(boolean summoning) {
        setBossFlag(SUMMONING_FLAG, summoning);
        if (summoning) {
            this.summonTick = 0;
        }
    }
    
    /**
     * Of the goals here, only RaiderWanderGoal checks this flag. PhantomStrikeGoal and
     * PhaseShiftGoal set it while they run, and the delayed teleport in m_8119_ clears it.
     */
    public boolean isTeleporting() {
        return getBossFlag(TELEPORTING_FLAG);
    }
    
    public void setTeleporting(boolean teleporting) {
        setBossFlag(TELEPORTING_FLAG, teleporting);
    }
    
    // 虚空核心堆叠管理
    public int getVoidCoreStacks() {
        return this.voidCoreStacks;
    }
    
    public void setVoidCoreStacks(int stacks) {
        // Only the upper bound is clamped. Values below 0 are stored as given.
        this.voidCoreStacks = Math.min(stacks, 5);
    }
    
    /**
     * Stored stacks run from 0 to 4. The call that would make the fifth stack fires the burst
     * instead, dealing 20 to every non-ally within 4 of the boss box. The reset to 0 happens even
     * when the level is not a ServerLevel, so the count stays in step on both sides.
     */
    public void addVoidCoreStack() {
        // Worked example: at 3 stacks a call stores 4. The next call sees 4 and takes the burst
        // branch instead of storing 5, so voidCoreStacks reads 5 only if setVoidCoreStacks is
        // called directly with 5 or more.
        int current = getVoidCoreStacks();
        if (current >= 4) {
            // 达到5层时对周围4格造成伤害并重置
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                double radius = 4.0;
                this.m_5496_(SoundEvents.f_11913_, 2.0F, 1.0F);
                // The search box is the boss's bounding box grown by 4 on every side. Reach is
                // therefore measured from the box edges and covers a cube, so entities near the
                // corners are farther than 4 from the box.
                for (LivingEntity target : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(radius))) {
                    if (!MobUtil.areAllies(this, target)) {
                        // The damage source is built with the boss passed as both arguments, the
                        // same form the skill goals use for their area hits.
                        target.m_6469_(this.m_269291_().m_269104_(this, this), 20.0F);
                    }
                }
            }
            setVoidCoreStacks(0);
        } else {
            setVoidCoreStacks(current + 1);
        }
    }
    
    // 远古统御：受伤衰减
    protected void updateDamageReduction() {
        // This is called once per server tick from m_8119_. Example: 3 stacks with the timer at 10
        // fall to 2 after 10 calls, to 1 after 20 and to 0 after 30. The timer is not re-armed
        // when the stack reaches 0, so it then stays at 0.
        if (this.damageReductionTimer > 0) {
            this.damageReductionTimer--;
            if (this.damageReductionTimer <= 0 && this.damageReductionStack > 0) {
                this.damageReductionStack--;
                if (this.damageReductionStack > 0) {
                    this.damageReductionTimer = 10; // 继续衰减
                }
            }
        }
    }
    
    /**
     * At most 3 stacks exist, so the smallest factor is 1 - 3 * 0.2 = 0.4, which equals the 0.4
     * floor. Raising the stack cap above 3 would leave the reduction held at 60%. Example: 30
     * damage at 3 stacks becomes 12.
     */
    protected float applyDamageReduction(float damage) {
        float reduction = 1.0F - (this.damageReductionStack * 0.2F);
        return damage * Math.max(reduction, 0.4F); // 最多减免60%
    }
    
    /**
     * Within 10 of f_19797_ of the previous hit, the stack grows by one, up to 3. A longer gap
     * restarts it at 1 rather than 0. Either branch re-arms the decay timer to 10.
     */
    protected void onHurtForDamageReduction() {
        int currentTick = this.f_19797_;
        // Example: hits at f_19797_ 100, 108 and 115 give stacks 1, 2 and 3, because the gaps are
        // 8 and 7. A fourth hit at 140 has a gap of 25 and starts over at 1, whatever the decay
        // left in between.
        if (currentTick - this.lastHurtTime <= 10) {
            this.damageReductionStack = Math.min(this.damageReductionStack + 1, 3);
            this.damageReductionTimer = 10;
        } else {
            this.damageReductionStack = 1;
            this.damageReductionTimer = 10;
        }
        this.lastHurtTime = currentTick;
    }
    
    // 远古统御：虚空谐振 - 获取范围内召唤物数量
    protected int getVoidResonanceBonus() {
        // Only Owned entities within 32 of the boss box count, and only those whose getTrueOwner()
        // is this exact instance by reference. Summons of another boss of the same type add
        // nothing.
        int count = 0;
        for (Entity entity : this.m_9236_().m_45976_(Owned.class, this.m_20191_().m_82400_(32.0))) {
            if (entity instanceof Owned owned && owned.getTrueOwner() == this) {
                count++;
            }
        }
        return Math.min(count, 6); // 最多6层加成
    }
    
    // 远古统御：获取攻击力加成
    public float getBonusDamage() {
        // Each owned summon adds 0.05, up to six of them. Example: 4 summons give 1.2, and rage
        // raises that to 1.56. The ceiling is 1.3 * 1.3 = 1.69. Only MeleeAttackGoal uses this
        // multiplier, and the skill goals compute their damage without it.
        float bonus = 1.0F + (getVoidResonanceBonus() * 0.05F);
        if (isRagePhase()) {
            bonus *= 1.3F;
        }
        return bonus;
    }
    
    /**
     * The order here matters: halving, then the stacking reduction, then the 44 cap. For example,
     * 100 damage carrying the f_268524_ tag from an attacker without VOID_RESONANCE becomes 50,
     * then 40 at one stack, and the cap does not apply. While the ultimate flag is set, the early
     * return also skips stack growth.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // 释放终结技期间免疫伤害
        if (isCastingUltimate()) {
            return false;
        }
        
        // 无虚空谐振效果的攻击者造成的特定类型伤害减半
        if (source.m_7639_() instanceof LivingEntity attacker) {
            // When m_7639_() returns null or an entity that is not living, the pattern match
            // fails, so neither this halving nor the effect purge below applies to that hit.
            boolean isVoidEntity = attacker.m_21023_(GLEffect.VOID_RESONANCE.get());
            if (!isVoidEntity && source.m_269533_(DamageTypeTags.f_268524_)) {
                amount *= 0.5F;
            }
        }
        
        // 远古统御：减免伤害
        onHurtForDamageReduction();
        // onHurtForDamageReduction has already run for this hit, so even an isolated hit has at
        // least 1 stack and takes 20% off. A first hit of 50 becomes 40.
        amount = applyDamageReduction(amount);
        
        // 上限处理：非绕过类最大受到44点
        if (!source.m_269533_(DamageTypeTags.f_268738_)) {
            // Example: 120 damage without the f_268738_ tag, at 1 stack, becomes 96 and is then
            // capped to 44. The same hit carrying that tag stays at 96.
            amount = Math.min(amount, 44.0F);
        }
        
        // 受生物攻击时若带有指定负面效果则清除全部效果
        if (source.m_7639_() instanceof LivingEntity && amount > 0) {
            // If any of these four effects is present, every effect is removed, not just those
            // four. The trigger count goes up and the 5 second cooldown starts. This only happens
            // when the hit has a living attacker and the amount is still above 0 after the cap.
            if (this.m_21023_(MobEffects.f_19613_) || this.m_21023_(MobEffects.f_19597_) || this.m_21023_(MobEffects.f_19614_) || this.m_21023_(MobEffects.f_19615_)) {
                this.m_21219_();
                this.obsidianCubeTriggerCount++;
                this.obsidianCubeCooldown = MathHelper.secondsToTicks(5);
            }
        }
        
        // 30%反击判定（暂无效果）
        if (source.m_7639_() instanceof LivingEntity attacker && !MobUtil.areAllies(this, attacker)) {
            if (this.f_19796_.m_188501_() <= 0.30F) {
            }
        }
        
        // The parent receives the halved, reduced and capped amount, and its result is returned
        // unchanged as this method's result.
        return super.m_6469_(source, amount);
    }
    
    /**
     * Each counter stops at 0 and never goes negative. voidChargeCool, totemArrayCool,
     * voidAssaultCool, deathRayCool, rageUltimateCool and obsidianCubeCooldown always drop by
     * exactly one per call, whatever the phase.
     */
    protected void tickCooldowns() {
        // 减少各技能冷却
        if (this.phantomStrikeCool > 0) this.phantomStrikeCool--;
        if (this.voidSmashCool > 0) this.voidSmashCool--;
        if (this.totemArrayCool > 0) this.totemArrayCool--;
        if (this.voidChargeCool > 0) this.voidChargeCool--;
        if (this.tripleBlastCool > 0) this.tripleBlastCool--;
        if (this.voidSweepCool > 0) this.voidSweepCool--;
        if (this.gravityRiftCool > 0) this.gravityRiftCool--;
        if (this.gelSummonCool > 0) this.gelSummonCool--;
        if (this.voidAssaultCool > 0) this.voidAssaultCool--;
        if (this.deathRayCool > 0) this.deathRayCool--;
        if (this.rageUltimateCool > 0) this.rageUltimateCool--;
        if (this.obsidianCubeCooldown > 0) this.obsidianCubeCooldown--;
        
        // 二阶段部分技能冷却速度翻倍
        if (isSecondPhase()) {
            // Example: a 160 tick voidSmashCool in the second phase loses 2 per call and reaches 0
            // after 80 calls. Math.max keeps a value of 1 at 0 when the first decrement has
            // already brought it there.
            int reduction = 1; // tick减少
            this.phantomStrikeCool = Math.max(0, this.phantomStrikeCool - reduction);
            this.voidSmashCool = Math.max(0, this.voidSmashCool - reduction);
            this.tripleBlastCool = Math.max(0, this.tripleBlastCool - reduction);
            this.voidSweepCool = Math.max(0, this.voidSweepCool - reduction);
            this.gravityRiftCool = Math.max(0, this.gravityRiftCool - reduction);
            this.gelSummonCool = Math.max(0, this.gelSummonCool - reduction);
        }
    }
    
    /**
     * A drop from above 50% enters the second phase and starts judgment day in the same call,
     * because the second check sees the flag just set. One large hit from above 50% to 30% or
     * below also enters rage in that same call.
     */
    protected void checkPhaseTransition() {
        // The check runs on every server tick. Example: 350 out of 1000 gives 0.35, which passes
        // both 0.50 checks but not the 0.30 check. All three comparisons use <=, so exactly half
        // counts as the second phase.
        float healthPercent = this.m_21223_() / this.m_21233_();
        
        // 50% HP 进入二阶段
        if (!isSecondPhase() && healthPercent <= 0.50F) {
            // Each enter method runs only while its flag is clear, so its roar plays once per
            // boss. A reloaded boss with the flag saved as true does not roar again.
            enterSecondPhase();
        }
        
        // 50% HP 且处于二阶段，触发一次末日审判
        if (isSecondPhase() && !hasUsedJudgmentDay && healthPercent <= 0.50F) {
            triggerJudgmentDay();
        }
        
        // 30% HP 进入狂暴阶段
        if (!isRagePhase() && healthPercent <= 0.30F) {
            // Rage needs 0.30 or less, which is also below 0.50, so by the time this runs the
            // second phase flag has been set, either earlier or in this same call.
            enterRagePhase();
        }
    }
    
    protected void enterSecondPhase() {
        // The flag is written through the synced byte. tickCooldowns reads it on its next call and
        // from then on gives the six listed cooldowns the extra decrement.
        setSecondPhase(true);
        this.m_5496_(GLSounds.VOID_BEHEMOTH_ROAR.get(), 3.0F, 1.0F);
    }
    
    protected void enterRagePhase() {
        // setRagePhase adds the speed modifier. From then on isRagePhase also makes getBonusDamage
        // multiply the melee bonus by 1.3.
        setRagePhase(true);
        this.m_5496_(GLSounds.VOID_BEHEMOTH_ROAR.get(), 3.0F, 1.0F);
    }
    
    /**
     * hasUsedJudgmentDay is saved, so this runs once per boss even across reloads. The ultimate
     * flag is left to RageUltimateGoal, which sets and clears it.
     */
    protected void triggerJudgmentDay() {
        if (hasUsedJudgmentDay) return;
        hasUsedJudgmentDay = true;
    }
    
    @Override
    public void m_6593_(@Nullable Component name) {
        // m_5446_() is read after the parent call, so the boss bar title shows the name the parent
        // has just stored.
        super.m_6593_(name);
        this.bossInfo.m_6456_(this.m_5446_());
    }
    
    @Override
    public void m_6457_(ServerPlayer player) {
        // Players passed to m_6457_ are added to bossInfo, and those passed to m_6452_ are
        // removed, so the bar's audience follows these two callbacks.
        super.m_6457_(player);
        this.bossInfo.m_6543_(player);
    }
    
    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossInfo.m_6539_(player);
    }
    
    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        // Ambient and death sounds come from ModSounds, while the hurt sound comes from GLSounds.
        return ModSounds.REDSTONE_MONSTROSITY_AMBIENT.get();
    }
    
    @Nullable
    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        // The damage source is ignored, so every kind of hit plays the same hurt sound.
        return GLSounds.VOID_BEHEMOTH_HURT.get();
    }
    
    @Nullable
    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.REDSTONE_MONSTROSITY_DEATH.get();
    }
    
    @Override
    public void m_8119_() {
        super.m_8119_();
        
        // 更新Boss血条
        if (this.f_19797_ % 5 == 0) {
            // update() runs when f_19797_ is a multiple of 5, for example at 0, 5 and 10. The
            // progress value below is set on every tick.
            this.bossInfo.update();
        }
        // This line is outside the side check, so progress is written on both sides. It is the
        // same ratio that checkPhaseTransition uses.
        this.bossInfo.m_142711_(this.m_21223_() / this.m_21233_());
        
        // 服务端逻辑
        if (!this.m_9236_().f_46443_) {
            // 更新伤害减免计时器
            updateDamageReduction();
            
            // 更新冷却时间
            tickCooldowns();
            
            // 检查阶段转换
            checkPhaseTransition();
            
            // 死亡处理
            if (this.m_21224_() && !hasTriggeredDeathEffect) {
                // This runs after checkPhaseTransition, in the same tick. Setting the flag before
                // the call keeps the burst to one run, even if triggerDeathEffect takes longer
                // than a tick to matter.
                hasTriggeredDeathEffect = true;
                triggerDeathEffect();
            }
            
            // 延迟瞬移逻辑
            if (teleportDelay > 0) {
                teleportDelay--;
                // Both conditions are needed. When the delay ends with no position stored, nothing
                // moves and the teleporting flag keeps its value.
                if (teleportDelay == 0 && teleportTargetPos != null) {
                    // 执行瞬移
                    this.m_6021_(teleportTargetPos.f_82479_, teleportTargetPos.f_82480_, teleportTargetPos.f_82481_);
                    teleportTargetPos = null;
                    setTeleporting(false);
                }
            }
        }
        
        // 死亡动画
        if (this.m_21224_()) {
            // This block is outside the side check, so client copies also pin both rotations to
            // deathRotation while m_21224_() holds.
            this.m_146922_(deathRotation);
            this.m_5618_(deathRotation);
        }
    }
    
    // 触发死亡效果
    protected void triggerDeathEffect() {
        // The burst only runs when the level is a ServerLevel, because the particle call needs
        // serverLevel. On other levels nothing happens, although hasTriggeredDeathEffect has
        // already been set.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // 20格AOE爆炸
            double radius = 20.0;
            // Damage is 60 plus 20% of m_21233_(). If m_21233_() returns 500, that gives 160 to
            // every non-ally in the inflated box, plus VOID_EROSION at amplifier 1 for 4 seconds.
            float damage = 60.0F + (this.m_21233_() * 0.2F);
            
            // The box is the boss box grown by 20 on every side, a cube rather than a sphere, so
            // targets near its corners can be well beyond 20 from the boss.
            for (LivingEntity target : serverLevel.m_45976_(LivingEntity.class, this.m_20191_().m_82400_(radius))) {
                if (!MobUtil.areAllies(this, target)) {
                    target.m_6469_(this.m_269291_().m_269104_(this, this), damage);
                    target.m_7292_(new MobEffectInstance(GLEffect.VOID_EROSION.get(), MathHelper.secondsToTicks(4), 1));
                }
            }
            
            // 深色/黑紫烟云
            for (int i = 0; i < 100; i++) {
                // (random - 0.5) * 20 spreads the smoke within ±10 of the centre on each axis,
                // half the damage radius.
                double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * radius;
                double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * radius;
                // One particle per call, with zero spread and zero speed. Every particle sits at
                // the same height, 0.5 above m_20186_().
                serverLevel.m_8767_(ParticleTypes.f_123799_, x, this.m_20186_() + 0.5, z, 1, 0, 0, 0, 0);
            }
            
            // The sound uses the same event as the void core burst, at volume 4.0 instead of 2.0.
            this.m_5496_(SoundEvents.f_11913_, 4.0F, 1.0F);
        }
    }
    
    // ========== 基础战斗Goal ==========
    
    // 近战攻击
    public class MeleeAttackGoal extends Goal {
        /**
         * warmup counts m_8037_ calls since the last start. The hit and the end of the run are
         * both timed from it.
         */
        private int warmup;
        
        /**
         * Every skill goal here claims MOVE and LOOK, so the goal selector never runs two of them
         * at the same time.
         */
        public MeleeAttackGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }
        
        @Override
        public boolean m_8036_() {
            // There is no cooldown field, so once the 20 tick run ends this goal can start again
            // straight away whenever the target is within 6 and no flag is set.
            LivingEntity target = AbstractVoidBehemoth.this.m_5448_();
            if (target == null) return false;
            if (AbstractVoidBehemoth.this.isMeleeAttacking()) return false;
            if (AbstractVoidBehemoth.this.isSummoning()) return false;
            if (AbstractVoidBehemoth.this.isCastingUltimate()) return false;
            
            double distance = AbstractVoidBehemoth.this.m_20270_(target);
            return distance <= 6.0F;
        }
        
        @Override
        public void m_8056_() {
            // The same goal instance is reused for every run, so warmup must be reset here. If it
            // were not, a second run would already be past 10 and never hit.
            this.warmup = 0;
            AbstractVoidBehemoth.this.setMeleeAttacking(true);
            AbstractVoidBehemoth.this.m_5496_(SoundEvents.f_12317_, 1.0F, 1.0F);
        }
        
        @Override
        public void m_8037_() {
            this.warmup++;
            
            LivingEntity target = AbstractVoidBehemoth.this.m_5448_();
            // The hit lands at warmup 10 if the target is within 7. That is one block more than
            // the start range of 6, so a target stepping back slightly is still hit.
            if (this.warmup == 10 && target != null) {
                double distance = AbstractVoidBehemoth.this.m_20270_(target);
                if (distance <= 7.0F) {
                    // 伤害：攻击力乘以加成
                    float damage = (float)AbstractVoidBehemoth.this.m_21133_(Attributes.f_22281_) * AbstractVoidBehemoth.this.getBonusDamage();
                    // Unlike the area skills, this hit builds its source with m_269333_ from the
                    // boss alone.
                    target.m_6469_(AbstractVoidBehemoth.this.m_269291_().m_269333_(AbstractVoidBehemoth.this), damage);
                    
                    // 30%概率叠加层数
                    if (AbstractVoidBehemoth.this.f_19796_.m_188501_() <= 0.30F) {
                        // Only a landed hit can roll for a stack. A target beyond 7 at warmup 10
                        // adds nothing. About three landed hits in ten call addVoidCoreStack,
                        // which may fire the burst instead of adding a stack.
                        AbstractVoidBehemoth.this.addVoidCoreStack();
                    }
                }
            }
        }
        
        @Override
        public boolean m_8045_() {
            // The run lasts 20 calls, ten of them after the hit, and the melee flag stays set for
            // that whole time.
            return this.warmup < 20;
        }
        
        @Override
        public void m_8041_() {
            // Clearing the melee flag is what lets every other goal in this class pass its start
            // check again.
            AbstractVoidBehemoth.this.setMeleeAttacking(false);
        }
    }
    
    // Raider风格随机游走
    public class RaiderWanderGoal extends Goal {
        /**
         * cooldown is only lowered inside the start check and set to 10 in start, so it counts how
         * often the goal was considered, not ticks.
         */
        private int cooldown;
        
        /**
         * This goal claims only MOVE, so a LOOK-only goal can run alongside it.
         */
        public RaiderWanderGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE));
        }
        
        @Override
        public boolean m_8036_() {
            if (AbstractVoidBehemoth.this.m_20160_()) return false;
            if (AbstractVoidBehemoth.this.isStaying()) return false;
            if (AbstractVoidBehemoth.this.isSummoning()) return false;
            if (AbstractVoidBehemoth.this.isMeleeAttacking()) return false;
            if (AbstractVoidBehemoth.this.isCastingUltimate()) return false;
            if (AbstractVoidBehemoth.this.isTeleporting()) return false;
            
            // The wait counts calls to this check, not elapsed time, because it only decreases
            // while the goal is being considered.
            if (this.cooldown > 0) {
                this.cooldown--;
                return false;
            }
            return true;
        }
        
        @Override
        public void m_8056_() {
            // 有目标时向目标移动
            if (AbstractVoidBehemoth.this.m_5448_() != null) {
                // The goal only paths when a target exists, at speed 1.0. Without one, start still
                // re-arms the cooldown and no path is set.
                AbstractVoidBehemoth.this.m_21573_().m_5624_(AbstractVoidBehemoth.this.m_5448_(), 1.0);
            }
            this.cooldown = 10; // 每次移动后等待一段时间
        }
    }
    
    // ========== 技能Goal ==========
    
    // Phantom Strike - 瞬移后方攻击
    public class PhantomStrikeGoal extends Goal {
        private int warmup;
        private LivingEntity target;
        
        public PhantomStrikeGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }
        
        /**
         * The target is captured here and reused at warmup 10, even if the mob target changes in
         * between. The skill only starts at a distance of 8 or more.
         */
        @Override
        public boolean m_8036_() {
            this.target = AbstractVoidBehemoth.this.m_5448_();
            if (this.target == null) return false;
            if (AbstractVoidBehemoth.this.phantomStrikeCool > 0) return false;
            if (AbstractVoidBehemoth.this.isMeleeAttacking()) return false;
            if (AbstractVoidBehemoth.this.isSummoning()) return false;
            if (AbstractVoidBehemoth.this.isCastingUltimate()) return false;
            double distance = AbstractVoidBehemoth.this.m_20270_(this.target);
            if (distance < 8.0F) return false;
            // The 30% roll is repeated each time the start check passes the earlier conditions, so
            // over many checks the skill still starts fairly soon once the cooldown is clear.
            return AbstractVoidBehemoth.this.f_19796_.m_188501_() <= 0.30F;
        }
        
        @Override
        public void m_8056_() {
            this.warmup = 0;
            // The teleporting flag holds for the whole 20 tick run and keeps RaiderWanderGoal from
            // starting a path while the boss is about to jump.
            AbstractVoidBehemoth.this.setTeleporting(true);
            AbstractVoidBehemoth.this.m_5496_(SoundEvents.f_11852_, 2.0F, 1.0F);
        }
        
        @Override
        public void m_8037_() {
            this.warmup++;
            
            // m_6084_() is checked on the target captured at start. If it fails at warmup 10, no
            // teleport or damage happens, but stop still sets the cooldown.
            if (this.warmup == 10 && this.target != null && this.target.m_6084_()) {
                // 记录当前位置
                AbstractVoidBehemoth.this.prevX = AbstractVoidBehemoth.this.m_20185_();
                AbstractVoidBehemoth.this.prevY = AbstractVoidBehemoth.this.m_20186_();
                AbstractVoidBehemoth.this.prevZ = AbstractVoidBehemoth.this.m_20189_();
                
                // 瞬移到目标后方
                Vec3 behind = this.target.m_20182_().m_82549_(this.target.m_20154_().m_82548_().m_82490_(2.0));
                // Example: a target at (10.4, 64, 10.7) with m_20154_() of (0, 0, 1) gives a point
                // at (10.4, 64, 8.7). BlockPos.m_274446_ floors that to (10, 64, 8).
                BlockPos pos = BlockPos.m_274446_(behind);
                // The integer block coordinates are passed on as given, so the boss is placed at
                // the corner of that block rather than its centre.
                AbstractVoidBehemoth.this.m_6021_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
                
                // 造成伤害
                float damage = 40.0F + (AbstractVoidBehemoth.this.m_21233_() * 0.12F);
                // Damage is 40 plus 12% of m_21233_(). If m_21233_() returns 500, that gives 100
                // to each non-ally within 5 of the new box, each also receiving VOID_WANE at
                // amplifier 0 for 5 seconds.
                for (LivingEntity entity : AbstractVoidBehemoth.this.m_9236_().m_45976_(LivingEntity.class, AbstractVoidBehemoth.this.m_20191_().m_82400_(5.0))) {
                    if (!MobUtil.areAllies(AbstractVoidBehemoth.this, entity)) {
                        entity.m_6469_(AbstractVoidBehemoth.this.m_269291_().m_269104_(AbstractVoidBehemoth.this, AbstractVoidBehemoth.this), damage);
                        entity.m_7292_(new MobEffectInstance(GLEffect.VOID_WANE.get(), MathHelper.secondsToTicks(5), 0));
                    }
                }
                
                // 粒子效果
                if (AbstractVoidBehemoth.this.m_9236_() instanceof ServerLevel serverLevel) {
                    // 32 particles spread within ±2.5 on x and z around the boss's new position,
                    // all at 0.5 above its m_20186_().
                    for (int i = 0; i < 32; i++) {
                        double x = AbstractVoidBehemoth.this.m_20185_() + (AbstractVoidBehemoth.this.f_19796_.m_188500_() - 0.5) * 5;
                        double z = AbstractVoidBehemoth.this.m_20189_() + (AbstractVoidBehemoth.this.f_19796_.m_188500_() - 0.5) * 5;
                        serverLevel.m_8767_(ParticleTypes.f_123813_, x, AbstractVoidBehemoth.this.m_20186_() + 0.5, z, 1, 0, 0, 0, 0);
                    }
                }
            }
        }
        
        @Override
        public boolean m_8045_() {
            return this.warmup < 20;
        }
        
        /**
         * The 25 second cooldown is set on stop, so it applies even when the strike was skipped
         * because the target died before warmup 10.
         */
        @Override
        public void m_8041_() {
            AbstractVoidBehemoth.this.setTeleporting(false);
            // Both this skill and PhaseShiftGoal read phantomStrikeCool, so this 25 second value
            // also keeps PhaseShiftGoal from starting.
            AbstractVoidBehemoth.this.phantomStrikeCool = MathHelper.secondsToTicks(25);
        }
    }
    
    // Void Smash - 地面砸击
    public class VoidSmashGoal extends Goal {
        private int warmup;
        
        public VoidSmashGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }
        
        @Override
        public boolean m_8036_() {
            LivingEntity target = AbstractVoidBehemoth.this.m_5448_();
            if (target == null) return false;
            if (AbstractVoidBehemoth.this.voidSmashCool > 0) return false;
            if (AbstractVoidBehemoth.this.isMeleeAttacking()) return false;
            if (AbstractVoidBehemoth.this.isSummoning()) return false;
            if (AbstractVoidBehemoth.this.isCastingUltimate()) return false;
            double distance = AbstractVoidBehemoth.this.m_20270_(target);
            // The smash only starts with the target within 8 of the boss. The blast itself then
            // reaches 16, so nearby non-allies other than the target are hit as well.
            if (distance > 8.0F) return false;
            return AbstractVoidBehemoth.this.f_19796_.m_188501_() <= 0.40F;
        }
        
        @Override
        public void m_8056_() {
            this.warmup = 0;
            // The melee flag is used for the whole 30 tick run, so while it holds no goal in this
            // class can start, MeleeAttackGoal included.
            AbstractVoidBehemoth.this.setMeleeAttacking(true);
            AbstractVoidBehemoth.this.m_5496_(ModSounds.REDSTONE_MONSTROSITY_SMASH.get(), 2.0F, 1.0F);
        }
        
        @Override
        public void m_8037_() {
            this.warmup++;
            
            if (this.warmup == 20) {
                // 地面砸击
                float damage = 36.0F + (AbstractVoidBehemoth.this.m_21233_() * 0.15F);
                // The falloff multiplier is 1 at the boss and 0.5 at 16 blocks, and the max keeps
                // targets in the box corners beyond 16 at 0.5. Example: if m_21233_() returns 500
                // the base is 111, so a target at 8 blocks takes 111 * 0.75 = 83.25.
                float radius = 16.0F;
                
                for (LivingEntity target : AbstractVoidBehemoth.this.m_9236_().m_45976_(LivingEntity.class, AbstractVoidBehemoth.this.m_20191_().m_82400_(radius))) {
                    if (!MobUtil.areAllies(AbstractVoidBehemoth.this, target)) {
                        double distance = AbstractVoidBehemoth.this.m_20270_(target);
                        float multiplier = 1.0F - (float)(distance / radius) * 0.5F;
                        float finalDamage = damage * Math.max(multiplier, 0.5F);
                        
                        target.m_6469_(AbstractVoidBehemoth.this.m_269291_().m_269104_(AbstractVoidBehemoth.this, AbstractVoidBehemoth.this), finalDamage);
                        target.m_7292_(new MobEffectInstance(GLEffect.VOID_EROSION.get(), MathHelper.secondsToTicks(5), 1));
                        
                        // 击退和浮空
                        Vec3 knockback = target.m_20182_().m_82546_(AbstractVoidBehemoth.this.m_20182_()).m_82541_();
                        // The unit vector from the boss to the target gives the x and z push, each
                        // scaled by 2. The y value is a fixed 0.5, so a target straight above the
                        // boss gets no horizontal push.
                        target.m_20334_(knockback.f_82479_ * 2.0, 0.5, knockback.f_82481_ * 2.0);
                    }
                }
                
                // The cooldown is set only at impact on warmup 20. If the goal ends earlier, it
                // can be chosen again right away.
                AbstractVoidBehemoth.this.voidSmashCool = MathHelper.secondsToTicks(8);
            }
        }
        
        @Override
        public boolean m_8045_() {
            // The run lasts 30 calls, ten of them after the impact at warmup 20, and the melee
            // flag is cleared in stop.
            return this.warmup < 30;
        }
        
        @Override
        public void m_8041_() {
            AbstractVoidBehemoth.this.setMeleeAttacking(false);
        }
    }
    
    // Void Totem Array - 召唤虚空图腾墙
    public class TotemArrayGoal extends Goal {
        private int warmup;
        
        public TotemArrayGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }
        
        @Override
        public boolean m_8036_() {
            LivingEntity target = AbstractVoidBehemoth.this.m_5448_();
            if (target == null) return false;
            if (AbstractVoidBehemoth.this.totemArrayCool > 0) return false;
            if (AbstractVoidBehemoth.this.isMeleeAttacking()) return false;
            if (AbstractVoidBehemoth.this.isSummoning()) return false;
            if (AbstractVoidBehemoth.this.isCastingUltimate()) return false;
            // No distance check is made here, so the totems can be raised whenever a target
            // exists, the cooldown is clear and no flag is set.
            return AbstractVoidBehemoth.this.f_19796_.m_188501_() <= 0.25F;
        }
        
        @Override
        public void m_8056_() {
            this.warmup = 0;
            // The summoning flag holds for 50 ticks. During that time this goal, GelSummonGoal and
            // every other goal in this class fail their start checks.
            AbstractVoidBehemoth.this.setSummoning(true);
            AbstractVoidBehemoth.this.m_5496_(ModSounds.VOID_PREPARE_SPELL.get(), 2.0F, 1.0F);
        }
        
        @Override
        public void m_8037_() {
            this.warmup++;
            
            if (this.warmup == 40) {
                // 在随机方向召唤12-16个虚空图腾
                int count = 12 + AbstractVoidBehemoth.this.f_19796_.m_188503_(5);
                double radius = 16.0;
                
                // At warmup 40 there are 12 to 16 totems, since the bound 5 gives 0 to 4 extra.
                // Each is placed at a random angle, 12 to 20 blocks out, at the boss's own height.
                for (int i = 0; i < count; i++) {
                    double angle = AbstractVoidBehemoth.this.f_19796_.m_188500_() * Math.PI * 2;
                    double distance = 12.0 + AbstractVoidBehemoth.this.f_19796_.m_188500_() * 8.0;
                    double x = AbstractVoidBehemoth.this.m_20185_() + Math.cos(angle) * distance;
                    double z = AbstractVoidBehemoth.this.m_20189_() + Math.sin(angle) * distance;
                    double y = AbstractVoidBehemoth.this.m_20186_();
                    
                    // The boss is passed to each VoidTotem as its last constructor argument, and
                    // each totem is added to the level right after it is built.
                    VoidTotem totem = new VoidTotem(AbstractVoidBehemoth.this.m_9236_(), x, y, z, AbstractVoidBehemoth.this);
                    AbstractVoidBehemoth.this.m_9236_().m_7967_(totem);
                }
                
                // The 30 second cooldown is set only when the totems are placed. If the goal ends
                // before warmup 40, it can be chosen again at once.
                AbstractVoidBehemoth.this.totemArrayCool = MathHelper.secondsToTicks(30);
            }
        }
        
        @Override
        public boolean m_8045_() {
            return this.warmup < 50;
        }
        
        @Override
        public void m_8041_() {
            AbstractVoidBehemoth.this.setSummoning(false);
        }
    }
    
    // Void Charge - 直线冲锋
    public class VoidChargeGoal extends Goal {
        private int warmup;
        private Vec3 chargeDirection;
        
        public VoidChargeGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }
        
        @Override
        public boolean m_8036_() {
            LivingEntity target = AbstractVoidBehemoth.this.m_5448_();
            if (target == null) return false;
            if (AbstractVoidBehemoth.this.voidChargeCool > 0) return false;
            if (AbstractVoidBehemoth.this.isMeleeAttacking()) return false;
            if (AbstractVoidBehemoth.this.isSummoning()) return false;
            if (AbstractVoidBehemoth.this.isCastingUltimate()) return false;
            double distance = AbstractVoidBehemoth.this.m_20270_(target);
            if (distance < 8.0F) return false;
            // The charge only starts with the target between 8 and 24 away, after which a 35% roll
            // decides.
            if (distance > 24.0F) return false;
            return AbstractVoidBehemoth.this.f_19796_.m_188501_() <= 0.35F;
        }
        
        @Override
        public void m_8056_() {
            this.warmup = 0;
            LivingEntity target = AbstractVoidBehemoth.this.m_5448_();
            if (target != null) {
                // The direction is fixed when the goal starts and does not follow the target
                // afterwards. A null target here means no charge runs, but stop still sets the 12
                // second cooldown.
                this.chargeDirection = target.m_20182_().m_82546_(AbstractVoidBehemoth.this.m_20182_()).m_82541_();
                // The look control is pointed at the target once, in start. The charge path then
                // follows chargeDirection, not the target's later movement.
                AbstractVoidBehemoth.this.m_21563_().m_24960_(target, 30.0F, 30.0F);
            }
            AbstractVoidBehemoth.this.m_5496_(ModSounds.REDSTONE_MONSTROSITY_CHARGE.get(), 2.0F, 1.0F);
        }
        
        @Override
        public void m_8037_() {
            this.warmup++;
            
            // From warmup 20 to 59 the velocity is reset every call, which gives 40 calls of 1.5
            // horizontal speed with 0.2 lift. Any non-ally within 2 is damaged and pushed again on
            // each of those calls.
            if (this.warmup >= 20 && this.chargeDirection != null) {
                // 开始冲锋
                Vec3 velocity = this.chargeDirection.m_82490_(1.5);
                // chargeDirection is a unit vector that can include a vertical part. Only its x
                // and z parts, scaled to 1.5, are used here, with a fixed 0.2 upward.
                AbstractVoidBehemoth.this.m_20334_(velocity.f_82479_, 0.2, velocity.f_82481_);
                AbstractVoidBehemoth.this.f_19812_ = true;
                
                // 碰撞检测
                for (LivingEntity target : AbstractVoidBehemoth.this.m_9236_().m_45976_(LivingEntity.class, AbstractVoidBehemoth.this.m_20191_().m_82400_(2.0))) {
                    if (!MobUtil.areAllies(AbstractVoidBehemoth.this, target)) {
                        // Damage is 32 plus 10% of m_21233_(). If m_21233_() returns 500, that
                        // gives 82.
                        float damage = 32.0F + (AbstractVoidBehemoth.this.m_21233_() * 0.1F);
                        target.m_6469_(AbstractVoidBehemoth.this.m_269291_().m_269104_(AbstractVoidBehemoth.this, AbstractVoidBehemoth.this), damage);
                        // The push is added to the target's current velocity rather than replacing
                        // it, so a target touched on several calls collects twice the charge
                        // direction each time.
                        target.m_20256_(target.m_20184_().m_82549_(this.chargeDirection.m_82490_(2.0)));
                    }
                }
            }
        }
        
        @Override
        public boolean m_8045_() {
            // The run always lasts 60 calls: 20 of wind-up and 40 of charging.
            return this.warmup < 60;
        }
        
        @Override
        public void m_8041_() {
            // Zeroing the velocity ends the slide that the last charge call set, so the boss does
            // not keep drifting after the goal.
            AbstractVoidBehemoth.this.m_20256_(Vec3.f_82478_);
            AbstractVoidBehemoth.this.voidChargeCool = MathHelper.secondsToTicks(12);
        }
    }
    
    // Triple Blast - 连续虚空光矢
    public class TripleBlastGoal extends Goal {
        private int warmup;
        
        public TripleBlastGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }
        
        @Override
        public boolean m_8036_() {
            LivingEntity target = AbstractVoidBehemoth.this.m_5448_();
            if (target == null) return false;
            if (AbstractVoidBehemoth.this.tripleBlastCool > 0) return false;
            if (AbstractVoidBehemoth.this.isMeleeAttacking()) return false;
            if (AbstractVoidBehemoth.this.isSummoning()) return false;
            if (AbstractVoidBehemoth.this.isCastingUltimate()) return false;
            double distance = AbstractVoidBehemoth.this.m_20270_(target);
            // The blast needs the target at least 6 away, so it does not overlap the range where
            // MeleeAttackGoal starts.
            if (distance < 6.0F) return false;
            return AbstractVoidBehemoth.this.f_19796_.m_188501_() <= 0.30F;
        }
        
        @Override
        public void m_8056_() {
            this.warmup = 0;
            // No action flag is set, so the other goals' start checks are not blocked by this one.
            // Only the shared MOVE and LOOK claim keeps them from running alongside it.
            AbstractVoidBehemoth.this.m_5496_(GLSounds.VOID_BEHEMOTH_SHOOT.get(), 2.0F, 1.0F);
        }
        
        @Override
        public void m_8037_() {
            this.warmup++;
            
            if (this.warmup == 20) {
                // The target is read again at warmup 20 rather than kept from start. If no target
                // exists then, no bolts fire, but the cooldown is still set.
                LivingEntity target = AbstractVoidBehemoth.this.m_5448_();
                if (target != null) {
                    // This fires eight bolts from 3 blocks above the boss. Each aim point is
                    // shifted up to ±1 on x and z, with the inaccuracy argument set to 5.
                    for (int i = 0; i < 8; i++) {
                        double dx = target.m_20185_() - AbstractVoidBehemoth.this.m_20185_();
                        // The vertical aim runs from the spawn point 3 above the boss to
                        // m_20227_(0.5) on the target.
                        double dy = target.m_20227_(0.5) - (AbstractVoidBehemoth.this.m_20186_() + 3.0);
                        double dz = target.m_20189_() - AbstractVoidBehemoth.this.m_20189_();
                        
                        dx += (AbstractVoidBehemoth.this.f_19796_.m_188500_() - 0.5) * 2.0;
                        dz += (AbstractVoidBehemoth.this.f_19796_.m_188500_() - 0.5) * 2.0;
                        
                        VoidTripleBlast blast = new VoidTripleBlast(AbstractVoidBehemoth.this.m_9236_(), AbstractVoidBehemoth.this);
                        blast.m_6034_(AbstractVoidBehemoth.this.m_20185_(), AbstractVoidBehemoth.this.m_20186_() + 3.0, AbstractVoidBehemoth.this.m_20189_());
                        // Speed 1.0 and inaccuracy 5.0 go to m_6686_. Together with the x and z
                        // jitter above, the eight bolts spread around the target.
                        blast.m_6686_(dx, dy, dz, 1.0F, 5.0F);
                        AbstractVoidBehemoth.this.m_9236_().m_7967_(blast);
                    }
                }
                AbstractVoidBehemoth.this.tripleBlastCool = MathHelper.secondsToTicks(18);
            }
        }
        
        @Override
        public boolean m_8045_() {
            // The run lasts 30 calls, and the 18 second cooldown is written at warmup 20.
            return this.warmup < 30;
        }
        
        @Override
        public void m_8041_() {
        }
    }
    
    // Void Sweep - 旋转扫击
    public class VoidSweepGoal extends Goal {
        private int warmup;
        /**
         * sweepCount is set again on every start from the current phase, so a boss that reaches
         * the second phase mid-fight gets two sweeps on its next run.
         */
        private int sweepCount = 0;
        
        public VoidSweepGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }
        
        @Override
        public boolean m_8036_() {
            LivingEntity target = AbstractVoidBehemoth.this.m_5448_();
            if (target == null) return false;
            if (AbstractVoidBehemoth.this.voidSweepCool > 0) return false;
            if (AbstractVoidBehemoth.this.isMeleeAttacking()) return false;
            if (AbstractVoidBehemoth.this.isSummoning()) return false;
            if (AbstractVoidBehemoth.this.isCastingUltimate()) return false;
            double distance = AbstractVoidBehemoth.this.m_20270_(target);
            if (distance > 8.0F) return false;
            return AbstractVoidBehemoth.this.f_19796_.m_188501_() <= 0.35F;
        }
        
        @Override
        public void m_8056_() {
            this.warmup = 0;
            // There are one or two sweeps, at warmup 15 and 30. The goal lasts sweepCount * 20
            // ticks, either 20 or 40, so the last sweep always fits before it ends.
            this.sweepCount = AbstractVoidBehemoth.this.isSecondPhase() ? 2 : 1;
            AbstractVoidBehemoth.this.setMeleeAttacking(true);
            AbstractVoidBehemoth.this.m_5496_(ModSounds.REDSTONE_MONSTROSITY_CHARGE.get(), 2.0F, 1.0F);
        }
        
        @Override
        public void m_8037_() {
            this.warmup++;
            
            // Example: in the second phase, warmup 15 and 30 both pass, since 30 <= 30. Warmup 45
            // never comes because the run ends at 40. In the first phase only warmup 15 fires.
            if (this.warmup % 15 == 0 && this.warmup <= this.sweepCount * 15) {
                // 扫击
                float radius = 8.0F;
                float angle = (AbstractVoidBehemoth.this.m_146908_() * (float)Math.PI / 180.0F);
                // Example: an m_146908_() of 0 gives forward (0, 0, 1), and 90 gives (-1, 0, 0),
                // so forward is flat and follows the boss's facing at each sweep.
                Vec3 forward = new Vec3(-Math.sin(angle), 0, Math.cos(angle));
                
                // Damage is 28 plus 12% of m_21233_() per sweep. If m_21233_() returns 500, that
                // gives 88.
                float damage = 28.0F + (AbstractVoidBehemoth.this.m_21233_() * 0.12F);
                
                for (LivingEntity target : AbstractVoidBehemoth.this.m_9236_().m_45976_(LivingEntity.class, AbstractVoidBehemoth.this.m_20191_().m_82400_(radius))) {
                    if (!MobUtil.areAllies(AbstractVoidBehemoth.this, target)) {
                        // toTarget keeps its vertical part while forward is flat. A target well
                        // above or below the boss therefore gets a smaller dot and can fall
                        // outside the arc even when it is straight ahead.
                        Vec3 toTarget = target.m_20182_().m_82546_(AbstractVoidBehemoth.this.m_20182_()).m_82541_();
                        double dot = forward.m_82526_(toTarget);
                        
                        // A dot product above 0.5 with unit vectors keeps targets within 60
                        // degrees of the forward vector. Anything behind or to the side is
                        // skipped.
                        if (dot > 0.5) {
                            target.m_6469_(AbstractVoidBehemoth.this.m_269291_().m_269104_(AbstractVoidBehemoth.this, AbstractVoidBehemoth.this), damage);
                            // The push uses toTarget's x and z scaled to 1.5, with a fixed 0.3 for
                            // y, so targets are thrown away from the boss along their own bearing.
                            Vec3 knockback = toTarget.m_82490_(1.5);
                            target.m_20334_(knockback.f_82479_, 0.3, knockback.f_82481_);
                        }
                    }
                }
            }
        }
        
        @Override
        public boolean m_8045_() {
            return this.warmup < (this.sweepCount * 20);
        }
        
        @Override
        public void m_8041_() {
            AbstractVoidBehemoth.this.setMeleeAttacking(false);
            // Unlike the smash, this cooldown is set in stop, so it applies however the run ended.
            AbstractVoidBehemoth.this.voidSweepCool = MathHelper.secondsToTicks(10);
        }
    }
    
    // Gravity Rift - 虚空重力撕裂
    public class GravityRiftGoal extends Goal {
        private int warmup;
        private LivingEntity target;
        
        public GravityRiftGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }
        
        @Override
        public boolean m_8036_() {
            // The target is captured here and used for the whole run. Later changes to the mob's
            // target do not move the rift.
            this.target = AbstractVoidBehemoth.this.m_5448_();
            if (this.target == null) return false;
            if (AbstractVoidBehemoth.this.gravityRiftCool > 0) return false;
            if (AbstractVoidBehemoth.this.isMeleeAttacking()) return false;
            if (AbstractVoidBehemoth.this.isSummoning()) return false;
            if (AbstractVoidBehemoth.this.isCastingUltimate()) return false;
            double distance = AbstractVoidBehemoth.this.m_20270_(this.target);
            // The rift needs the target at least 4 away, then a 30% roll.
            if (distance < 4.0F) return false;
            return AbstractVoidBehemoth.this.f_19796_.m_188501_() <= 0.30F;
        }
        
        @Override
        public void m_8056_() {
            this.warmup = 0;
            // No action flag is set, so other goals' start checks are not blocked while the rift
            // runs.
            AbstractVoidBehemoth.this.m_5496_(SoundEvents.f_12287_, 2.0F, 1.0F);
        }
        
        @Override
        public void m_8037_() {
            this.warmup++;
            
            // From warmup 20 to 60, non-allies near the target are pulled toward the target's
            // position. The target itself is excluded from the pull. Strength is 0.3 at the centre
            // and 0.15 at 4 blocks.
            if (this.warmup >= 20 && this.warmup <= 60 && this.target != null && this.target.m_6084_()) {
                // 吸引范围内的实体
                double radius = 8.0;
                // center is read on every call from the target's current position, so the pull
                // follows the target as it moves.
                Vec3 center = this.target.m_20182_();
                
                for (LivingEntity entity : AbstractVoidBehemoth.this.m_9236_().m_45976_(LivingEntity.class, new AABB(
                    center.f_82479_ - radius, center.f_82480_ - radius, center.f_82481_ - radius,
                    center.f_82479_ + radius, center.f_82480_ + radius, center.f_82481_ + radius))) {
                    // The query box is a cube of half-size 8 around center. Entities in its
                    // corners are beyond 8, and Math.max below keeps their strength at 0.
                    if (!MobUtil.areAllies(AbstractVoidBehemoth.this, entity) && entity != this.target) {
                        Vec3 direction = center.m_82546_(entity.m_20182_()).m_82541_();
                        double distance = entity.m_20182_().m_82554_(center);
                        double strength = Math.max(0.0, 0.3 * (1.0 - distance / radius));
                        // The pull is added to the current velocity on each of the 41 calls, so
                        // entities that stay close gather speed toward the target.
                        entity.m_20256_(entity.m_20184_().m_82549_(direction.m_82490_(strength)));
                    }
                }
            }
            
            // The collapse hits everything within 6 of the target's box, including the target. The
            // 20 second cooldown is set only if the target is still alive at warmup 70.
            if (this.warmup == 70 && this.target != null && this.target.m_6084_()) {
                // 重力塌陷
                float damage = 20.0F;
                for (LivingEntity entity : AbstractVoidBehemoth.this.m_9236_().m_45976_(LivingEntity.class, this.target.m_20191_().m_82400_(6.0))) {
                    if (!MobUtil.areAllies(AbstractVoidBehemoth.this, entity)) {
                        entity.m_6469_(AbstractVoidBehemoth.this.m_269291_().m_269104_(AbstractVoidBehemoth.this, AbstractVoidBehemoth.this), damage);
                        // Each entity hit also receives MobEffects.f_19620_ at amplifier 1 for 3
                        // seconds.
                        entity.m_7292_(new MobEffectInstance(MobEffects.f_19620_, MathHelper.secondsToTicks(3), 1));
                    }
                }
                
                AbstractVoidBehemoth.this.gravityRiftCool = MathHelper.secondsToTicks(20);
            }
        }
        
        @Override
        public boolean m_8045_() {
            // The run lasts 80 calls: 20 of wind-up, 41 of pulling, the collapse at 70, and ten
            // more after it.
            return this.warmup < 80;
        }
        
        @Override
        public void m_8041_() {
        }
    }
    
    // Corrosive Gel Summon - 召唤虚空凝胶
    public class GelSummonGoal extends Goal {
        private int warmup;
        
        public GelSummonGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }
        
        @Override
        public boolean m_8036_() {
            // This is the only skill here whose start does not need a mob target. It can summon
            // while the boss has no target at all.
            if (AbstractVoidBehemoth.this.gelSummonCool > 0) return false;
            if (AbstractVoidBehemoth.this.isMeleeAttacking()) return false;
            if (AbstractVoidBehemoth.this.isSummoning()) return false;
            if (AbstractVoidBehemoth.this.isCastingUltimate()) return false;
            
            int count = 0;
            // The count uses the same 32 block box and owner test as getVoidResonanceBonus, so
            // both see the same set of summons.
            for (Entity entity : AbstractVoidBehemoth.this.m_9236_().m_45976_(Owned.class, AbstractVoidBehemoth.this.m_20191_().m_82400_(32.0))) {
                if (entity instanceof Owned owned && owned.getTrueOwner() == AbstractVoidBehemoth.this) {
                    count++;
                }
            }
            // The cap is checked before summoning, but one cast adds 8 to 12. With 11 present, a
            // cast can reach 23.
            if (count >= 12) return false;
            
            return AbstractVoidBehemoth.this.f_19796_.m_188501_() <= 0.25F;
        }
        
        @Override
        public void m_8056_() {
            this.warmup = 0;
            // The summoning flag holds for 40 ticks and blocks every goal in this class, this one
            // included, until stop clears it.
            AbstractVoidBehemoth.this.setSummoning(true);
            AbstractVoidBehemoth.this.m_5496_(ModSounds.VOID_PREPARE_SPELL.get(), 2.0F, 1.0F);
        }
        
        @Override
        public void m_8037_() {
            this.warmup++;
            
            if (this.warmup == 30) {
                // This spawns 8 to 12 gels, since the random bound 5 gives 0 to 4 extra. Each
                // lands 4 to 10 blocks from the boss at the boss's own height.
                int count = 8 + AbstractVoidBehemoth.this.f_19796_.m_188503_(5);
                for (int i = 0; i < count; i++) {
                    double angle = AbstractVoidBehemoth.this.f_19796_.m_188500_() * Math.PI * 2;
                    double distance = 4.0 + AbstractVoidBehemoth.this.f_19796_.m_188500_() * 6.0;
                    double x = AbstractVoidBehemoth.this.m_20185_() + Math.cos(angle) * distance;
                    double z = AbstractVoidBehemoth.this.m_20189_() + Math.sin(angle) * distance;
                    double y = AbstractVoidBehemoth.this.m_20186_();
                    
                    // The boss is passed to each VoidGel as its last constructor argument, and
                    // each gel is added to the level as soon as it is built.
                    VoidGel gel = new VoidGel(AbstractVoidBehemoth.this.m_9236_(), x, y, z, AbstractVoidBehemoth.this);
                    AbstractVoidBehemoth.this.m_9236_().m_7967_(gel);
                }
                
                // The 25 second cooldown is written only when the gels spawn at warmup 30.
                AbstractVoidBehemoth.this.gelSummonCool = MathHelper.secondsToTicks(25);
            }
        }
        
        @Override
        public boolean m_8045_() {
            return this.warmup < 40;
        }
        
        @Override
        public void m_8041_() {
            AbstractVoidBehemoth.this.setSummoning(false);
        }
    }
    
    // Void Assault - 虚空蜂群轰炸
    public class VoidAssaultGoal extends Goal {
        private int warmup;
        private int bombsDropped;
        
        public VoidAssaultGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }
        
        @Override
        public boolean m_8036_() {
            LivingEntity target = AbstractVoidBehemoth.this.m_5448_();
            if (target == null) return false;
            if (AbstractVoidBehemoth.this.voidAssaultCool > 0) return false;
            if (AbstractVoidBehemoth.this.isMeleeAttacking()) return false;
            if (AbstractVoidBehemoth.this.isSummoning()) return false;
            if (AbstractVoidBehemoth.this.isCastingUltimate()) return false;
            // There is neither a distance check nor an action flag, so this can start at any range
            // once the cooldown is clear, on a 20% roll.
            return AbstractVoidBehemoth.this.f_19796_.m_188501_() <= 0.20F;
        }
        
        @Override
        public void m_8056_() {
            this.warmup = 0;
            // Both counters must be reset because the goal instance is reused. bombsDropped from
            // an earlier run would otherwise end the next run at once.
            this.bombsDropped = 0;
            AbstractVoidBehemoth.this.m_5496_(GLSounds.VOID_BEHEMOTH_ROAR.get(), 3.0F, 1.0F);
        }
        
        @Override
        public void m_8037_() {
            this.warmup++;
            
            LivingEntity target = AbstractVoidBehemoth.this.m_5448_();
            // Nothing happens before warmup 40. After that, the counter only advances while the
            // current mob target exists and m_6084_() holds.
            if (this.warmup >= 40 && target != null && target.m_6084_()) {
                int totalBombs = 20 + AbstractVoidBehemoth.this.f_19796_.m_188503_(6);
                int bombsPerTick = AbstractVoidBehemoth.this.isSecondPhase() ? 3 : 2;
                
                for (int i = 0; i < bombsPerTick && this.bombsDropped < totalBombs; i++) {
                    double angle = AbstractVoidBehemoth.this.f_19796_.m_188500_() * Math.PI * 2;
                    double distance = AbstractVoidBehemoth.this.f_19796_.m_188500_() * 15.0;
                    double x = target.m_20185_() + Math.cos(angle) * distance;
                    double z = target.m_20189_() + Math.sin(angle) * distance;
                    
                    this.bombsDropped++;
                }
                
                if (this.bombsDropped >= totalBombs || this.bombsDropped >= (AbstractVoidBehemoth.this.isSecondPhase() ? 26 : 22)) {
                    AbstractVoidBehemoth.this.voidAssaultCool = MathHelper.secondsToTicks(35);
                }
            }
        }
        
        @Override
        public boolean m_8045_() {
            // The run ends at warmup 100 or when bombsDropped reaches 22, or 26 in the second
            // phase. The phase is read again on every check.
            return this.warmup < 100 && this.bombsDropped < (AbstractVoidBehemoth.this.isSecondPhase() ? 26 : 22);
        }
        
        @Override
        public void m_8041_() {
        }
    }
    
    // Death Ray - 虚空激光射线
    public class DeathRayGoal extends Goal {
        private int warmup;
        private int beamTicks;
        
        public DeathRayGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }
        
        @Override
        public boolean m_8036_() {
            LivingEntity target = AbstractVoidBehemoth.this.m_5448_();
            if (target == null) return false;
            if (AbstractVoidBehemoth.this.deathRayCool > 0) return false;
            if (AbstractVoidBehemoth.this.isMeleeAttacking()) return false;
            if (AbstractVoidBehemoth.this.isSummoning()) return false;
            if (AbstractVoidBehemoth.this.isCastingUltimate()) return false;
            double distance = AbstractVoidBehemoth.this.m_20270_(target);
            // The ray needs the target within 10 at start. After that, distance is not checked
            // again during the beam.
            if (distance > 10.0F) return false;
            return AbstractVoidBehemoth.this.f_19796_.m_188501_() <= 0.25F;
        }
        
        @Override
        public void m_8056_() {
            this.warmup = 0;
            // beamTicks must be reset because it decides both the hit rhythm and when the run
            // ends.
            this.beamTicks = 0;
            AbstractVoidBehemoth.this.m_5496_(GLSounds.VOID_BEHEMOTH_LIGHT.get(), 2.0F, 1.0F);
        }
        
        @Override
        public void m_8037_() {
            this.warmup++;
            
            LivingEntity target = AbstractVoidBehemoth.this.m_5448_();
            // warmup keeps rising, but beamTicks only rises from warmup 20 onward while the
            // current target exists and m_6084_() holds.
            if (this.warmup >= 20 && target != null && target.m_6084_()) {
                this.beamTicks++;
                
                // One hit lands every 5 beam ticks, giving 20 hits of 16 over a full 100 tick
                // beam, or 320 before any reduction. The beam only advances while the target is
                // alive.
                if (this.beamTicks % 5 == 0) {
                    float damage = 16.0F;
                    target.m_6469_(AbstractVoidBehemoth.this.m_269291_().m_269104_(AbstractVoidBehemoth.this, AbstractVoidBehemoth.this), damage);
                    // The erosion amplifier climbs by one per hit from the current level, starting
                    // at 1 if none is present, and is capped at 4. Example: an existing level of 2
                    // becomes 3.
                    target.m_7292_(new MobEffectInstance(GLEffect.VOID_EROSION.get(), MathHelper.secondsToTicks(5), Math.min(target.m_21124_(GLEffect.VOID_EROSION.get()) != null ? target.m_21124_(GLEffect.VOID_EROSION.get()).m_19564_() + 1 : 1, 4)));
                }
                
                // 激光射线
                if (AbstractVoidBehemoth.this.m_9236_() instanceof ServerLevel serverLevel) {
                    // The beam is drawn on every call during the beam phase, not only on damage
                    // calls, so the particle line tracks the target's movement tick by tick.
                    Vec3 start = new Vec3(AbstractVoidBehemoth.this.m_20185_(), AbstractVoidBehemoth.this.m_20186_() + 3.0, AbstractVoidBehemoth.this.m_20189_());
                    Vec3 end = new Vec3(target.m_20185_(), target.m_20186_() + target.m_20206_() / 2.0F, target.m_20189_());
                    Vec3 direction = end.m_82546_(start).m_82541_();
                    double length = start.m_82554_(end);
                    
                    // Particles are placed every 0.5 blocks from 3 above the boss to the target's
                    // mid-height.
                    for (double t = 0; t < length; t += 0.5) {
                        Vec3 pos = start.m_82549_(direction.m_82490_(t));
                        serverLevel.m_8767_(ParticleTypes.f_123799_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);
                    }
                }
                
                // The 40 second cooldown is written only when beamTicks reaches 100. If the target
                // is lost first, deathRayCool stays as it was.
                if (this.beamTicks >= 100) {
                    AbstractVoidBehemoth.this.deathRayCool = MathHelper.secondsToTicks(40);
                }
            }
        }
        
        @Override
        public boolean m_8045_() {
            // There is no warmup limit here. The run ends when beamTicks reaches 100 or m_5448_()
            // becomes null.
            return this.beamTicks < 100 && AbstractVoidBehemoth.this.m_5448_() != null;
        }
        
        @Override
        public void m_8041_() {
        }
    }
    
    // Phase Shift - 虚空相位转移
    public class PhaseShiftGoal extends Goal {
        private int warmup;
        
        public PhaseShiftGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }
        
        @Override
        public boolean m_8036_() {
            LivingEntity target = AbstractVoidBehemoth.this.m_5448_();
            if (target == null) return false;
            // This goal shares phantomStrikeCool with PhantomStrikeGoal, so either skill locks out
            // the other. Here the 15 second value is only set if the teleport at warmup 15
            // actually happened.
            if (AbstractVoidBehemoth.this.phantomStrikeCool > 0) return false;
            if (AbstractVoidBehemoth.this.isMeleeAttacking()) return false;
            if (AbstractVoidBehemoth.this.isSummoning()) return false;
            if (AbstractVoidBehemoth.this.isCastingUltimate()) return false;
            double distance = AbstractVoidBehemoth.this.m_20270_(target);
            if (distance < 4.0F) return false;
            return AbstractVoidBehemoth.this.f_19796_.m_188501_() <= 0.20F;
        }
        
        @Override
        public void m_8056_() {
            this.warmup = 0;
            // The teleporting flag holds for 25 ticks and keeps RaiderWanderGoal from starting
            // meanwhile. stop clears it again.
            AbstractVoidBehemoth.this.setTeleporting(true);
            AbstractVoidBehemoth.this.m_5496_(GLSounds.VOID_BEHEMOTH_TELEPORT.get(), 2.0F, 1.0F);
        }
        
        @Override
        public void m_8037_() {
            this.warmup++;
            
            LivingEntity target = AbstractVoidBehemoth.this.m_5448_();
            if (this.warmup == 15 && target != null && target.m_6084_()) {
                double angle = AbstractVoidBehemoth.this.f_19796_.m_188500_() * Math.PI * 2;
                // The landing point is 3 to 6 blocks from the target at a random angle, at the
                // target's own m_20186_().
                double distance = 3.0 + AbstractVoidBehemoth.this.f_19796_.m_188500_() * 3.0;
                double x = target.m_20185_() + Math.cos(angle) * distance;
                double z = target.m_20189_() + Math.sin(angle) * distance;
                double y = target.m_20186_();
                
                // Unlike PhantomStrikeGoal, the double coordinates are passed straight to m_6021_
                // without snapping to a block.
                AbstractVoidBehemoth.this.m_6021_(x, y, z);
                
                float damage = 20.0F;
                // Each non-ally within 6 of the boss's new box takes a flat 20 and is pushed away
                // with 1.5 horizontal and 0.5 vertical.
                for (LivingEntity entity : AbstractVoidBehemoth.this.m_9236_().m_45976_(LivingEntity.class, AbstractVoidBehemoth.this.m_20191_().m_82400_(6.0))) {
                    if (!MobUtil.areAllies(AbstractVoidBehemoth.this, entity)) {
                        entity.m_6469_(AbstractVoidBehemoth.this.m_269291_().m_269104_(AbstractVoidBehemoth.this, AbstractVoidBehemoth.this), damage);
                        Vec3 knockback = entity.m_20182_().m_82546_(AbstractVoidBehemoth.this.m_20182_()).m_82541_();
                        entity.m_20334_(knockback.f_82479_ * 1.5, 0.5, knockback.f_82481_ * 1.5);
                    }
                }
                
                AbstractVoidBehemoth.this.phantomStrikeCool = MathHelper.secondsToTicks(15);
            }
        }
        
        @Override
        public boolean m_8045_() {
            // The run lasts 25 calls, ten of them after the jump at warmup 15.
            return this.warmup < 25;
        }
        
        @Override
        public void m_8041_() {
            AbstractVoidBehemoth.this.setTeleporting(false);
        }
    }
    
    // Rage Ultimate - 虚空星辰 (狂暴终结技)
    public class RageUltimateGoal extends Goal {
        private int warmup;
        /**
         * hasTriggered is set at warmup 60 and gates only the pull. It is reset in start so every
         * run pulls again.
         */
        private boolean hasTriggered;
        
        public RageUltimateGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }
        
        /**
         * This needs the second phase, not rage, and 50% health or less. After the 10% roll passes
         * it cannot run again for 120 seconds.
         */
        @Override
        public boolean m_8036_() {
            if (AbstractVoidBehemoth.this.rageUltimateCool > 0) return false;
            if (!AbstractVoidBehemoth.this.isSecondPhase()) return false;
            if (AbstractVoidBehemoth.this.isCastingUltimate()) return false;
            if (AbstractVoidBehemoth.this.isMeleeAttacking()) return false;
            if (AbstractVoidBehemoth.this.isSummoning()) return false;
            
            float healthPercent = AbstractVoidBehemoth.this.m_21223_() / AbstractVoidBehemoth.this.m_21233_();
            return healthPercent <= 0.50F && AbstractVoidBehemoth.this.f_19796_.m_188501_() <= 0.10F;
        }
        
        @Override
        public void m_8056_() {
            this.warmup = 0;
            this.hasTriggered = false;
            // While this flag is set, the hurt method returns false at once and every other goal
            // in this class fails its start check.
            AbstractVoidBehemoth.this.setCastingUltimate(true);
            AbstractVoidBehemoth.this.m_5496_(GLSounds.VOID_BEHEMOTH_ROAR.get(), 4.0F, 0.8F);
        }
        
        @Override
        public void m_8037_() {
            this.warmup++;
            
            if (this.warmup >= 20 && this.warmup <= 60 && !this.hasTriggered) {
                // 蓄力阶段：周围生物向Boss移动
                double radius = 22.0;
                // center is the boss's position, read again on every call, so the pull draws
                // toward the boss itself.
                Vec3 center = AbstractVoidBehemoth.this.m_20182_();
                
                for (LivingEntity entity : AbstractVoidBehemoth.this.m_9236_().m_45976_(LivingEntity.class, new AABB(
                    center.f_82479_ - radius, center.f_82480_ - radius, center.f_82481_ - radius,
                    center.f_82479_ + radius, center.f_82480_ + radius, center.f_82481_ + radius))) {
                    if (!MobUtil.areAllies(AbstractVoidBehemoth.this, entity)) {
                        Vec3 direction = center.m_82546_(entity.m_20182_()).m_82541_();
                        double distance = center.m_82554_(entity.m_20182_());
                        // The pull weakens linearly with distance. At 11 blocks it is 0.5 * (1 -
                        // 11/22) = 0.25 per call, from warmup 20 through 60.
                        double strength = Math.max(0.0, 0.5 * (1.0 - distance / radius));
                        entity.m_20256_(entity.m_20184_().m_82549_(direction.m_82490_(strength)));
                    }
                }
            }
            
            if (this.warmup == 60) {
                this.hasTriggered = true;
                // 终结：对周围22格造成伤害
                float damage = 80.0F + (AbstractVoidBehemoth.this.m_21233_() * 0.25F);
                // Falloff is 1 at the boss and 0.5 at 22. Only box corners beyond about 30.8 drop
                // to the 0.3 floor. Example: if m_21233_() returns 500 the base is 205, so a
                // target at 11 takes 153.75.
                float radius = 22.0F;
                
                for (LivingEntity entity : AbstractVoidBehemoth.this.m_9236_().m_45976_(LivingEntity.class, AbstractVoidBehemoth.this.m_20191_().m_82400_(radius))) {
                    if (!MobUtil.areAllies(AbstractVoidBehemoth.this, entity)) {
                        double distance = AbstractVoidBehemoth.this.m_20270_(entity);
                        float multiplier = 1.0F - (float)(distance / radius) * 0.5F;
                        float finalDamage = damage * Math.max(multiplier, 0.3F);
                        
                        entity.m_6469_(AbstractVoidBehemoth.this.m_269291_().m_269104_(AbstractVoidBehemoth.this, AbstractVoidBehemoth.this), finalDamage);
                        // After the blast, VOID_EROSION at amplifier 4 for 8 seconds and VOID_WANE
                        // at amplifier 2 for 6 seconds are applied to each non-ally that was hit.
                        entity.m_7292_(new MobEffectInstance(GLEffect.VOID_EROSION.get(), MathHelper.secondsToTicks(8), 4));
                        entity.m_7292_(new MobEffectInstance(GLEffect.VOID_WANE.get(), MathHelper.secondsToTicks(6), 2));
                    }
                }
                
                // 粒子效果
                if (AbstractVoidBehemoth.this.m_9236_() instanceof ServerLevel serverLevel) {
                    // 深色/黑紫烟云
                    for (int i = 0; i < 360; i += 15) {
                        // 24 particles, one every 15 degrees, mark a ring of radius 22 at the
                        // boss's height, matching the damage radius.
                        double rad = Math.toRadians(i);
                        double x = AbstractVoidBehemoth.this.m_20185_() + Math.cos(rad) * radius;
                        double z = AbstractVoidBehemoth.this.m_20189_() + Math.sin(rad) * radius;
                        serverLevel.m_8767_(ParticleTypes.f_123799_, x, AbstractVoidBehemoth.this.m_20186_(), z, 1, 0, 0, 0, 0);
                    }
                }
                
                // The 120 second cooldown is written at the blast. The start check also turns on
                // this field, so no second cast is possible before it runs out.
                AbstractVoidBehemoth.this.rageUltimateCool = MathHelper.secondsToTicks(120);
            }
        }
        
        @Override
        public boolean m_8045_() {
            // The run lasts 80 calls, and the ultimate flag stays on for 20 calls after the blast.
            return this.warmup < 80;
        }
        
        /**
         * This clears the ultimate flag after the full 80 ticks. For all of that time hurt returns
         * false before any other step, so the boss takes no damage during the cast.
         */
        @Override
        public void m_8041_() {
            AbstractVoidBehemoth.this.setCastingUltimate(false);
        }
    }
    
    // ========== Goal注册 ==========
    
    protected void registerBossGoals() {
        // 优先目标：Rage Ultimate（最高优先级）
        this.f_21345_.m_25352_(1, new RageUltimateGoal());
        
        // 次优先级：高级技能（瞬移与位移）
        this.f_21345_.m_25352_(2, new PhantomStrikeGoal());
        // Lower numbers take precedence in the goal selector. Because all of these goals claim
        // MOVE and LOOK, a lower-numbered goal can take over from a higher-numbered one that is
        // running, if the running goal allows interruption.
        this.f_21345_.m_25352_(2, new PhaseShiftGoal());
        // The two priority 3 melee-range skills both need the target within 8, so they compete
        // with each other but rarely with the ranged skills below.
        this.f_21345_.m_25352_(3, new VoidSmashGoal());
        this.f_21345_.m_25352_(3, new VoidSweepGoal());
        
        // 中等优先级：特殊技能
        this.f_21345_.m_25352_(4, new TripleBlastGoal());
        // Goals that share a priority do not displace one another. The one that passes its start
        // check and roll first holds the shared flags until it ends.
        this.f_21345_.m_25352_(4, new DeathRayGoal());
        this.f_21345_.m_25352_(4, new GravityRiftGoal());
        
        // 低优先级：基础技能
        this.f_21345_.m_25352_(5, new VoidChargeGoal());
        // Low-priority skills only run when no higher goal holds MOVE or LOOK. Every higher skill
        // can take over from them.
        this.f_21345_.m_25352_(5, new TotemArrayGoal());
        this.f_21345_.m_25352_(5, new GelSummonGoal());
        this.f_21345_.m_25352_(5, new VoidAssaultGoal());
        
        // 最低优先级：普通攻击
        this.f_21345_.m_25352_(6, new MeleeAttackGoal());
    }
    
    @Override
    protected void m_8099_() {
        // The boss goals are registered first and take priorities 1 to 6. The wander and look
        // goals sit below them at 8 to 10, so any skill can take over from them.
        this.registerBossGoals();
        this.f_21345_.m_25352_(8, new RaiderWanderGoal());
        // This looks at players within 3, with a chance of 1.0 each time it is considered.
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
        // A second look goal targets any Mob within 8 and uses the default chance, so it only runs
        // when the player look goal is idle.
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
        // Only players are picked as targets here.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }
}

// Stand-in for Goety's AbstractNecromancer: a spell-casting undead summoner with a necro level,
// synched animation state, spell/idle cooldowns, ranged and summoning goals; a player-owned one
// leaves its soul in the owner's empty soul jar when it dies.
package com.Polarice3.Goety.common.entities.neutral;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.items.revive.SoulJar;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MobUtil;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.stream.IntStream;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractNecromancer extends Summoned implements RangedAttackMob {
    protected static final EntityDataAccessor<Integer> LEVEL = SynchedEntityData.m_135353_(AbstractNecromancer.class, EntityDataSerializers.f_135028_);
    protected static final EntityDataAccessor<Integer> ANIM_STATE = SynchedEntityData.m_135353_(AbstractNecromancer.class, EntityDataSerializers.f_135028_);
    protected static final EntityDataAccessor<Byte> NECRO_FLAGS = SynchedEntityData.m_135353_(AbstractNecromancer.class, EntityDataSerializers.f_135027_);
    protected static final EntityDataAccessor<Integer> SPELL_TYPE = SynchedEntityData.m_135353_(AbstractNecromancer.class, EntityDataSerializers.f_135028_);
    private static final int FLAG_SPELL_CASTING = 1;
    private static final int FLAG_SHOOTING = 2;
    private static final int FLAG_UNDEAD_IDLE = 4;

    public static final String IDLE = "idle";
    public static final String ATTACK = "attack";
    public static final String SUMMON = "summon";
    public static final String SPELL_ANIM = "spell";

    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState attackAnimationState = new AnimationState();
    public final AnimationState summonAnimationState = new AnimationState();
    public final AnimationState spellAnimationState = new AnimationState();

    private int spellCooldown;
    public int idleSpellCool;
    @Nullable
    private BlockPos boundPos;
    private final List<EntityType<?>> summonList = new ArrayList<>();

    public AbstractNecromancer(EntityType<? extends AbstractNecromancer> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(LEVEL, 0);
        this.f_19804_.m_135372_(ANIM_STATE, 0);
        this.f_19804_.m_135372_(NECRO_FLAGS, (byte) 0);
        this.f_19804_.m_135372_(SPELL_TYPE, 0);
    }

    // --- goals ---

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.projectileGoal(4);
        this.summonSpells(4);
        this.addServantGoals(6, 2);
        this.addBehaviourGoals();
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(11, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    public void projectileGoal(int priority) {
        this.f_21345_.m_25352_(priority, new NecromancerRangedGoal(this, 1.0D, 20, 16.0F));
    }

    public void summonSpells(int priority) {
        this.f_21345_.m_25352_(priority + 1, new SummonUndeadGoal(this));
    }

    protected void addBehaviourGoals() {
    }

    // --- level ---

    public int getNecroLevel() {
        return this.f_19804_.m_135370_(LEVEL);
    }

    public void setNecroLevel(int level) {
        this.f_19804_.m_135381_(LEVEL, Math.max(0, level));
    }

    // --- animations ---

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
        return 0;
    }

    public void setAnimationState(String animation) {
        this.f_19804_.m_135381_(ANIM_STATE, this.getAnimationState(animation));
    }

    public int getCurrentAnimation() {
        return this.f_19804_.m_135370_(ANIM_STATE);
    }

    public List<AnimationState> getAnimations() {
        List<AnimationState> list = new ArrayList<>();
        list.add(this.idleAnimationState);
        list.add(this.attackAnimationState);
        list.add(this.summonAnimationState);
        list.add(this.spellAnimationState);
        return list;
    }

    public void stopAllAnimations() {
        for (AnimationState state : this.getAnimations()) {
            state.m_216973_();
        }
    }

    public void stopMostAnimation(AnimationState keep) {
        for (AnimationState state : this.getAnimations()) {
            if (state != keep) {
                state.m_216973_();
            }
        }
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> accessor) {
        if (ANIM_STATE.equals(accessor) && this.m_9236_().f_46443_) {
            switch (this.getCurrentAnimation()) {
                case 1 -> { this.attackAnimationState.m_216977_(this.f_19797_); this.stopMostAnimation(this.attackAnimationState); }
                case 2 -> { this.summonAnimationState.m_216977_(this.f_19797_); this.stopMostAnimation(this.summonAnimationState); }
                case 3 -> { this.spellAnimationState.m_216977_(this.f_19797_); this.stopMostAnimation(this.spellAnimationState); }
                case 0 -> { this.idleAnimationState.m_216982_(this.f_19797_); this.stopMostAnimation(this.idleAnimationState); }
                default -> { }
            }
        }
        super.m_7350_(accessor);
    }

    // --- flags ---

    private boolean getFlag(int mask) {
        return (this.f_19804_.m_135370_(NECRO_FLAGS) & mask) != 0;
    }

    private void setFlag(int mask, boolean value) {
        int flags = this.f_19804_.m_135370_(NECRO_FLAGS);
        flags = value ? (flags | mask) : (flags & ~mask);
        this.f_19804_.m_135381_(NECRO_FLAGS, (byte) flags);
    }

    public boolean isSpellCasting() {
        return this.getFlag(FLAG_SPELL_CASTING);
    }

    public void setSpellCasting(boolean casting) {
        this.setFlag(FLAG_SPELL_CASTING, casting);
    }

    public boolean isShooting() {
        return this.getFlag(FLAG_SHOOTING);
    }

    public void setShooting(boolean shooting) {
        this.setFlag(FLAG_SHOOTING, shooting);
    }

    public boolean spawnUndeadIdle() {
        return this.getFlag(FLAG_UNDEAD_IDLE);
    }

    public void setUndeadIdle(boolean idle) {
        this.setFlag(FLAG_UNDEAD_IDLE, idle);
    }

    public NecromancerSpellType getNecromancerSpellType() {
        return NecromancerSpellType.byId(this.f_19804_.m_135370_(SPELL_TYPE));
    }

    public void setNecromancerSpellType(NecromancerSpellType type) {
        this.f_19804_.m_135381_(SPELL_TYPE, type.id);
    }

    public int getSpellCooldown() {
        return this.spellCooldown;
    }

    public void setSpellCooldown(int cooldown) {
        this.spellCooldown = cooldown;
    }

    // --- bound position and commands ---

    @Nullable
    public BlockPos getBoundPos() {
        return this.boundPos;
    }

    public void setBoundPos(@Nullable BlockPos pos) {
        this.boundPos = pos;
    }

    /** Cycles follow -> stay -> wander -> follow when the owner asks. */
    public void updateMoveMode(Player player) {
        if (!this.isStaying() && !this.isWandering()) {
            this.setStaying(true);
            this.setBoundPos(this.m_20183_());
        } else if (this.isStaying()) {
            this.setStaying(false);
            this.setWandering(true);
        } else {
            this.setWandering(false);
            this.setBoundPos(null);
        }
    }

    public void playLaughSound() {
        this.m_5496_(ModSounds.NECROMANCER_LAUGH.get(), 1.0F, this.m_6100_());
    }

    // --- summons ---

    public List<EntityType<?>> getSummonList() {
        return this.summonList;
    }

    /** Makes the first summon type in the list, or null when the list is empty. */
    @Nullable
    public Summoned getDefaultSummon() {
        for (EntityType<?> type : this.getSummonList()) {
            Entity entity = type.m_20615_(this.m_9236_());
            if (entity instanceof Summoned summoned) {
                return summoned;
            }
        }
        return null;
    }

    @Nullable
    public Summoned getSummon() {
        List<EntityType<?>> list = this.getSummonList();
        if (!list.isEmpty()) {
            EntityType<?> type = list.get(this.f_19796_.m_188503_(list.size()));
            Entity entity = type.m_20615_(this.m_9236_());
            if (entity instanceof Summoned summoned) {
                return summoned;
            }
        }
        return this.getDefaultSummon();
    }

    // --- ranged attack ---

    /** Default shot: nothing is fired by the base class; subclasses shoot their bolt here. */
    @Override
    public void m_6504_(LivingEntity target, float distanceFactor) {
    }

    // --- death ---

    /**
     * A dying necromancer owned by a player who carries an empty soul jar is kept in a filled jar;
     * the death event's handlers decide whether the empty jar is used up.
     */
    @Override
    public void m_6667_(DamageSource source) {
        Player owner = this.getTrueOwner() instanceof Player player && !this.m_9236_().f_46443_ ? player : null;
        boolean hasJar = owner != null && IntStream.range(0, owner.m_150109_().m_6643_())
                .anyMatch(i -> owner.m_150109_().m_8020_(i).m_150930_(ModItems.EMPTY_SOUL_JAR.get()));
        super.m_6667_(source);
        if (hasJar && this.f_20890_) {
            ItemStack jar = new ItemStack(ModItems.SOUL_JAR.get());
            SoulJar.setNecromancer(jar, this);
            owner.m_150109_().m_36054_(jar);
        }
    }

    // --- tick and NBT ---

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            if (this.spellCooldown > 0) {
                --this.spellCooldown;
            }
            if (this.idleSpellCool > 0) {
                --this.idleSpellCool;
            }
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("NecroLevel", this.getNecroLevel());
        tag.m_128405_("SpellCooldown", this.spellCooldown);
        tag.m_128405_("IdleSpellCool", this.idleSpellCool);
        tag.m_128379_("UndeadIdle", this.spawnUndeadIdle());
        if (this.boundPos != null) {
            tag.m_128405_("BoundX", this.boundPos.m_123341_());
            tag.m_128405_("BoundY", this.boundPos.m_123342_());
            tag.m_128405_("BoundZ", this.boundPos.m_123343_());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("NecroLevel")) {
            this.f_19804_.m_135381_(LEVEL, tag.m_128451_("NecroLevel"));
        }
        this.spellCooldown = tag.m_128451_("SpellCooldown");
        this.idleSpellCool = tag.m_128451_("IdleSpellCool");
        this.setUndeadIdle(tag.m_128471_("UndeadIdle"));
        if (tag.m_128441_("BoundX")) {
            this.boundPos = new BlockPos(tag.m_128451_("BoundX"), tag.m_128451_("BoundY"), tag.m_128451_("BoundZ"));
        }
    }

    /** The kind of spell being cast; the client colours its particles with it. */
    public enum NecromancerSpellType {
        NONE(0, 0.0D, 0.0D, 0.0D),
        ZOMBIE(1, 0.4D, 0.3D, 0.35D),
        CLOUD(2, 0.3D, 0.3D, 0.8D);

        final int id;
        public final double[] spellColor;

        NecromancerSpellType(int id, double red, double green, double blue) {
            this.id = id;
            this.spellColor = new double[]{red, green, blue};
        }

        public static NecromancerSpellType byId(int id) {
            for (NecromancerSpellType type : values()) {
                if (type.id == id) {
                    return type;
                }
            }
            return NONE;
        }
    }

    /** Keeps the target within range and calls m_6504_ every attackInterval ticks. */
    public static class NecromancerRangedGoal extends Goal {
        private final AbstractNecromancer mob;
        private final double speed;
        private final int attackInterval;
        private final float attackRadius;
        private int attackTime = -1;

        public NecromancerRangedGoal(AbstractNecromancer mob, double speed, int attackInterval, float attackRadius) {
            this.mob = mob;
            this.speed = speed;
            this.attackInterval = attackInterval;
            this.attackRadius = attackRadius;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = this.mob.m_5448_();
            return target != null && target.m_6084_() && !this.mob.isSpellCasting();
        }

        @Override
        public boolean m_8045_() {
            return this.m_8036_();
        }

        @Override
        public void m_8056_() {
            this.attackTime = this.attackInterval / 2;
        }

        @Override
        public void m_8041_() {
            this.attackTime = -1;
            this.mob.setShooting(false);
            if (!this.mob.isSpellCasting()) {
                this.mob.setAnimationState(IDLE);
            }
        }

        @Override
        public void m_8037_() {
            LivingEntity target = this.mob.m_5448_();
            if (target == null) {
                return;
            }
            this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
            float distance = this.mob.m_20270_(target);
            if (distance > this.attackRadius && !this.mob.isStaying()) {
                this.mob.m_21573_().m_5624_(target, this.speed);
            } else {
                this.mob.m_21573_().m_26573_();
            }
            if (--this.attackTime <= 0 && distance <= this.attackRadius) {
                this.mob.setShooting(true);
                this.mob.setAnimationState(ATTACK);
                this.mob.m_6504_(target, Math.min(1.0F, distance / this.attackRadius));
                this.attackTime = this.attackInterval;
            } else if (this.attackTime == this.attackInterval / 2) {
                this.mob.setShooting(false);
            }
        }
    }

    /** A timed spell: it warms up for spellTime ticks, casts, then waits getCastingInterval(). */
    public abstract static class SummoningSpellGoal extends Goal {
        protected final AbstractNecromancer necromancer;
        protected int spellTime;

        public SummoningSpellGoal(AbstractNecromancer necromancer) {
            this.necromancer = necromancer;
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = this.necromancer.m_5448_();
            return target != null && target.m_6084_() && !this.necromancer.isSpellCasting()
                    && this.necromancer.getSpellCooldown() <= 0;
        }

        @Override
        public boolean m_8045_() {
            return this.spellTime > 0;
        }

        @Override
        public void m_8056_() {
            this.spellTime = this.getCastingTime();
            this.necromancer.setSpellCooldown(this.getCastingInterval());
            this.necromancer.setSpellCasting(true);
            this.necromancer.setNecromancerSpellType(this.getNecromancerSpellType());
            this.necromancer.setAnimationState(SUMMON);
            SoundEvent prepare = this.getSpellPrepareSound();
            if (prepare != null) {
                this.necromancer.m_5496_(prepare, 1.0F, 1.0F);
            }
        }

        @Override
        public void m_8037_() {
            --this.spellTime;
            if (this.spellTime == 0) {
                SoundEvent cast = this.getCastSound();
                if (cast != null) {
                    this.necromancer.m_5496_(cast, 1.0F, 1.0F);
                }
                this.castSpell();
            }
        }

        @Override
        public void m_8041_() {
            this.necromancer.setSpellCasting(false);
            this.necromancer.setNecromancerSpellType(NecromancerSpellType.NONE);
            this.necromancer.setAnimationState(IDLE);
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        protected int getCastingTime() {
            return 20;
        }

        @Nullable
        protected SoundEvent getSpellPrepareSound() {
            return ModSounds.PREPARE_SPELL.get();
        }

        @Nullable
        public SoundEvent getCastSound() {
            return ModSounds.CAST_SPELL.get();
        }

        protected abstract void castSpell();

        protected abstract int getCastingInterval();

        protected abstract NecromancerSpellType getNecromancerSpellType();
    }

    /** Idle summoning: with idle mode on and no target, raises summons around the necromancer. */
    public static class SummonUndeadGoal extends Goal {
        protected final AbstractNecromancer necromancer;
        protected int spellTime;

        public SummonUndeadGoal(AbstractNecromancer necromancer) {
            this.necromancer = necromancer;
        }

        @Override
        public boolean m_8036_() {
            return this.necromancer.m_5448_() == null && this.necromancer.spawnUndeadIdle()
                    && !this.necromancer.isSpellCasting() && this.necromancer.getSpellCooldown() <= 0
                    && this.necromancer.idleSpellCool <= 0;
        }

        @Override
        public boolean m_8045_() {
            return this.spellTime > 0;
        }

        @Override
        public void m_8056_() {
            this.spellTime = 30;
            this.necromancer.setSpellCasting(true);
            this.necromancer.setNecromancerSpellType(NecromancerSpellType.ZOMBIE);
            this.necromancer.setAnimationState(SUMMON);
        }

        @Override
        public void m_8037_() {
            if (--this.spellTime == 0) {
                this.summon();
            }
        }

        @Override
        public void m_8041_() {
            this.necromancer.setSpellCasting(false);
            this.necromancer.setNecromancerSpellType(NecromancerSpellType.NONE);
            this.necromancer.setAnimationState(IDLE);
            if (this.spellTime <= 0) {
                this.necromancer.setUndeadIdle(false);
                this.necromancer.idleSpellCool = 200;
            }
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        protected void summon() {
            if (!(this.necromancer.m_9236_() instanceof ServerLevel serverLevel)) {
                return;
            }
            int count = 1 + serverLevel.f_46441_.m_188503_(3);
            boolean any = false;
            for (int i = 0; i < count; i++) {
                Summoned summon = this.necromancer.getSummon();
                if (summon == null) {
                    continue;
                }
                double x = this.necromancer.m_20185_() + (serverLevel.f_46441_.m_188500_() - 0.5D) * 4.0D;
                double z = this.necromancer.m_20189_() + (serverLevel.f_46441_.m_188500_() - 0.5D) * 4.0D;
                summon.m_6034_(x, this.necromancer.m_20186_(), z);
                MobUtil.moveDownToGround(summon);
                summon.setTrueOwner(this.necromancer);
                summon.setLimitedLife(MobUtil.getSummonLifespan(serverLevel));
                if (serverLevel.m_7967_(summon)) {
                    any = true;
                    this.summonUndeadParticles(serverLevel, summon);
                }
            }
            if (any) {
                this.playLaughSound();
            }
        }

        public void playLaughSound() {
            this.necromancer.playLaughSound();
        }

        public void summonUndeadParticles(ServerLevel serverLevel, Entity entity) {
            serverLevel.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123760_,
                    entity.m_20185_(), entity.m_20186_() + 0.5D, entity.m_20189_(), 10, 0.3D, 0.5D, 0.3D, 0.05D);
        }
    }
}

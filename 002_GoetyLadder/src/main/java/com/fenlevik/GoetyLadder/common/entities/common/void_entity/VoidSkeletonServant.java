/*
 * A summonable skeleton whose ranged attack fires a void arrow carrying its void level, slow
 * duration and damage fraction. Those three values and a hostile flag live in synced entity data.
 * They are written to and read back from NBT, and the three void values are copied onto each arrow
 * as it is fired. Changing the hostile flag through setHostile rebuilds the goals. It switches
 * between a standalone attacker that targets players and villagers and the parent's goals plus a
 * bow goal.
 */
package com.fenlevik.GoetyLadder.common.entities.common.void_entity;

import com.Polarice3.Goety.common.entities.ally.undead.skeleton.SkeletonServant;
import com.Polarice3.Goety.utils.MathHelper;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidArrowMob;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class VoidSkeletonServant extends SkeletonServant {
    // 数据参数键
    private static final EntityDataAccessor<Boolean> DATA_HOSTILE;
    private static final EntityDataAccessor<Integer> DATA_VOID_LEVEL;
    private static final EntityDataAccessor<Integer> DATA_SLOW_DURATION;
    private static final EntityDataAccessor<Float> DATA_VOID_DAMAGE_PERCENT;
    private static final int DEFAULT_VOID_LEVEL = 0;
    private static final int DEFAULT_SLOW_DURATION = 2;
    private static final float DEFAULT_VOID_DAMAGE_PERCENT = 0.05F;

    public VoidSkeletonServant(EntityType<? extends SkeletonServant> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
    }

    /**
     * Registers the four keys with starting values. Void level starts at 0, below the 1 to 5 range
     * that setVoidLevel enforces, so until a setter or a load runs, arrows carry level 0 and get
     * 5.0 base damage.
     */
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_HOSTILE, false);
        this.f_19804_.m_135372_(DATA_VOID_LEVEL, 0);
        this.f_19804_.m_135372_(DATA_SLOW_DURATION, 2);
        this.f_19804_.m_135372_(DATA_VOID_DAMAGE_PERCENT, 0.05F);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 25.0)
                .m_22268_(Attributes.f_22279_, 0.27)
                .m_22268_(Attributes.f_22281_, 4.0)
                .m_22268_(Attributes.f_22284_, 2.0)
                .m_22268_(Attributes.f_22277_, 32.0);
    }

    /**
     * Both selectors are emptied first because setHostile and the load path call this again on a
     * live entity. Without the clear, each call would stack another copy of every goal.
     */
    protected void m_8099_() {
        // 根据是否为仇恨状态设置不同的AI目标
        if (this.isHostile()) {
            this.f_21345_.m_262460_((goal) -> {
                return true;
            });
            this.f_21346_.m_262460_((goal) -> {
                return true;
            });
            this.f_21345_.m_25352_(1, new FloatGoal(this));
            this.f_21345_.m_25352_(2, new RangedBowAttackGoal(this, 1.0, 20, 15.0F));
            this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0));
            this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
            this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
            this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
            this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Player.class, true));
            this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, AbstractVillager.class, true));
        } else {
            this.f_21345_.m_262460_((goal) -> {
                return true;
            });
            this.f_21346_.m_262460_((goal) -> {
                return true;
            });
            // The parent's goals are restored, then a bow goal is added at priority 2, so the
            // servant still reaches m_6504_ when not hostile.
            super.m_8099_();
            this.f_21345_.m_25352_(2, new RangedBowAttackGoal(this, 1.0, 20, 15.0F));
        }

    }

    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128379_("Hostile", this.isHostile());
        compound.m_128405_("VoidLevel", this.getVoidLevel());
        compound.m_128405_("SlowDuration", this.getSlowDuration());
        compound.m_128350_("VoidDamagePercent", this.getVoidDamagePercent());
    }

    /**
     * Each key is applied only when present, so tags without it keep the registered values. Values
     * pass through the setters, so a stored VoidLevel of 9 loads as 5 and a stored SlowDuration of
     * 0 loads as 1. A stored Hostile key also rebuilds the goals.
     */
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (compound.m_128441_("Hostile")) {
            this.setHostile(compound.m_128471_("Hostile"));
        }

        if (compound.m_128441_("VoidLevel")) {
            this.setVoidLevel(compound.m_128451_("VoidLevel"));
        }

        if (compound.m_128441_("SlowDuration")) {
            this.setSlowDuration(compound.m_128451_("SlowDuration"));
        }

        if (compound.m_128441_("VoidDamagePercent")) {
            this.setVoidDamagePercent(compound.m_128457_("VoidDamagePercent"));
        }

    }

    public void m_8119_() {
        super.m_8119_();
        // m_188503_(10) returns 0 about one tick in ten, and particles are spawned only where the
        // level's f_46443_ flag is set.
        if (this.m_9236_().f_46443_ && this.f_19796_.m_188503_(10) == 0) {
            this.spawnVoidParticles();
        }

    }

    /**
     * The distance factor is ignored; every ranged attack call is routed to shootVoidArrowAt.
     */
    public void m_6504_(LivingEntity target, float distanceFactor) {
        this.shootVoidArrowAt(target);
    }

    private void spawnVoidParticles() {
        // Particles land within ±0.4 on x and z and 0 to 1.5 above the base y, forming a column
        // around the body.
        double offsetX = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.8;
        double offsetY = this.m_20186_() + this.f_19796_.m_188500_() * 1.5;
        double offsetZ = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.8;
        this.m_9236_().m_7106_(ParticleTypes.f_235898_, offsetX, offsetY, offsetZ, 0.0, 0.0, 0.0);
    }

    @Nullable
    public EntityType<?> getVariant(@Nullable Player player, Level level, BlockPos blockPos) {
        return null;
    }

    /**
     * Writes the flag and, only where f_46443_ is unset, rebuilds the goals so the new mode takes
     * effect at once.
     */
    public void setHostile(boolean hostile) {
        this.f_19804_.m_135381_(DATA_HOSTILE, hostile);
        if (!this.m_9236_().f_46443_) {
            this.m_8099_();
        }

    }

    public boolean isHostile() {
        return this.f_19804_.m_135370_(DATA_HOSTILE);
    }

    public void setVoidLevel(int level) {
        // Clamps to 1 to 5, so 0 becomes 1 and 7 becomes 5.
        this.f_19804_.m_135381_(DATA_VOID_LEVEL, Math.min(5, Math.max(1, level)));
    }

    public int getVoidLevel() {
        return this.f_19804_.m_135370_(DATA_VOID_LEVEL);
    }

    public void setSlowDuration(int seconds) {
        // Only a lower bound of 1 is kept; large values pass through unchanged.
        this.f_19804_.m_135381_(DATA_SLOW_DURATION, Math.max(1, seconds));
    }

    public int getSlowDuration() {
        return this.f_19804_.m_135370_(DATA_SLOW_DURATION);
    }

    public void setVoidDamagePercent(float percent) {
        this.f_19804_.m_135381_(DATA_VOID_DAMAGE_PERCENT, MathHelper.m_14036_(percent, 0.0F, 1.0F));
    }

    public float getVoidDamagePercent() {
        return this.f_19804_.m_135370_(DATA_VOID_DAMAGE_PERCENT);
    }

    /**
     * The arrow is fully set up with owner, void stats, 20 void ticks, position, heading and
     * damage. It is added to the level only at the end, so it enters the world already configured.
     */
    public void shootVoidArrowAt(LivingEntity target) {
        VoidArrowMob arrow = new VoidArrowMob((EntityType<VoidArrowMob>) ModEntities.VOID_ARROW_MOB.get(), this.m_9236_());
        arrow.m_5602_(this);
        arrow.setVoidLevel(this.getVoidLevel());
        arrow.setSlowDuration(this.getSlowDuration());
        arrow.setVoidDamagePercent(this.getVoidDamagePercent());
        arrow.setVoidTicks(20);
        arrow.m_6034_(this.m_20185_(), this.m_20188_() - 0.2, this.m_20189_());
        double dx = target.m_20185_() - this.m_20185_();
        // The vertical aim is measured from the arrow's spawn y, not from this entity's feet.
        double dy = target.m_20227_(0.3333333333333333) - arrow.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        // A fifth of the horizontal distance is added to dy to lift the shot; a target 10 blocks
        // away adds 2.0.
        arrow.m_6686_(dx, dy + horizontalDistance * 0.2, dz, 2.2F, 1.0F);
        // Damage grows 1.5 per void level: level 1 gives 6.5 and level 5 gives 12.5.
        float baseDamage = 5.0F + (float)this.getVoidLevel() * 1.5F;
        arrow.m_36781_(baseDamage);
        arrow.m_36762_(true);
        // Pitch is 1 / (r * 0.4 + 0.8) for r in [0, 1), so it falls between about 0.83 and 1.25.
        this.m_5496_(SoundEvents.f_12382_, 1.0F, 1.0F / (this.f_19796_.m_188501_() * 0.4F + 0.8F));
        this.m_9236_().m_7967_(arrow);
    }

    static {
        // Keys are created against this class so their ids follow the parent's. Each serializer
        // must match its accessor's type: Boolean, Integer, Integer and Float.
        DATA_HOSTILE = SynchedEntityData.m_135353_(VoidSkeletonServant.class, EntityDataSerializers.f_135035_);
        DATA_VOID_LEVEL = SynchedEntityData.m_135353_(VoidSkeletonServant.class, EntityDataSerializers.f_135028_);
        DATA_SLOW_DURATION = SynchedEntityData.m_135353_(VoidSkeletonServant.class, EntityDataSerializers.f_135028_);
        DATA_VOID_DAMAGE_PERCENT = SynchedEntityData.m_135353_(VoidSkeletonServant.class, EntityDataSerializers.f_135029_);
    }
}

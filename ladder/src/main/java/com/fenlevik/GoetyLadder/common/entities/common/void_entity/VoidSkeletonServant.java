/*
 * A skeleton servant that shoots configurable void arrows and can switch between a friendly and a
 * hostile goal layout. Four synced values (hostile flag, void level, slow duration and void damage
 * percent) start from config defaults, are written to and read from the save tag by name, and are
 * copied onto each arrow when it fires. Loading restores each value through its setter, and
 * setting the hostile flag on the server rebuilds the goals, so a loaded entity gets the layout
 * that matches its saved flag. The ranged-attack entry point hands off to shootVoidArrowAt, which
 * builds, aims and spawns the arrow, while client ticks add occasional particles.
 */
package com.fenlevik.GoetyLadder.common.entities.common.void_entity;

import com.Polarice3.Goety.common.entities.ally.undead.skeleton.SkeletonServant;
import com.Polarice3.Goety.utils.MathHelper;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidArrowMob;
import com.fenlevik.GoetyLadder.config.EntityConfig;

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

/**
 * 虚空骷髅仆从
 * 基于SkeletonServant
 */
public class VoidSkeletonServant extends SkeletonServant {
    
    // 数据访问器
    private static final EntityDataAccessor<Boolean> DATA_HOSTILE = SynchedEntityData.m_135353_(VoidSkeletonServant.class, EntityDataSerializers.f_135035_);
    /**
     * Void level, kept within 1..5 by setVoidLevel and passed to every arrow.
     */
    private static final EntityDataAccessor<Integer> DATA_VOID_LEVEL = SynchedEntityData.m_135353_(VoidSkeletonServant.class, EntityDataSerializers.f_135028_);
    /**
     * Slow duration, at least 1 once set through its setter, and passed to every arrow unchanged.
     */
    private static final EntityDataAccessor<Integer> DATA_SLOW_DURATION = SynchedEntityData.m_135353_(VoidSkeletonServant.class, EntityDataSerializers.f_135028_);
    /**
     * Void damage fraction, clamped to 0..1 by its setter, and passed to arrows only when void
     * damage is enabled in config.
     */
    private static final EntityDataAccessor<Float> DATA_VOID_DAMAGE_PERCENT = SynchedEntityData.m_135353_(VoidSkeletonServant.class, EntityDataSerializers.f_135029_);
    
    public VoidSkeletonServant(EntityType<? extends SkeletonServant> type, Level worldIn) {
        super(type, worldIn);
        // 移除原版经验掉落
        this.f_21364_ = 0;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The hostile flag starts false, so a new entity takes the friendly layout until
        // setHostile(true) is called.
        this.f_19804_.m_135372_(DATA_HOSTILE, false);
        // These defaults come straight from config and skip the setter bounds, so out-of-range
        // config values stay until a setter or a load runs.
        this.f_19804_.m_135372_(DATA_VOID_LEVEL, EntityConfig.VoidSkeletonDefaultVoidLevel.get());
        this.f_19804_.m_135372_(DATA_SLOW_DURATION, EntityConfig.VoidSkeletonDefaultSlowDuration.get());
        this.f_19804_.m_135372_(DATA_VOID_DAMAGE_PERCENT, EntityConfig.VoidSkeletonDefaultVoidDamagePercent.get().floatValue());
    }

    /**
     * Builds from the plain Mob attribute set rather than the parent's, with every value read from
     * config at the time of the call.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, EntityConfig.VoidSkeletonHealth.get())
                .m_22268_(Attributes.f_22279_, EntityConfig.VoidSkeletonSpeed.get())
                .m_22268_(Attributes.f_22281_, EntityConfig.VoidSkeletonAttackDamage.get())
                .m_22268_(Attributes.f_22284_, EntityConfig.VoidSkeletonArmor.get())
                .m_22268_(Attributes.f_22277_, EntityConfig.VoidSkeletonFollowRange.get());
    }

    /**
     * This runs again on the server whenever setHostile is called, including during load. The
     * hostile layout applies only when both the entity flag and the config switch are on.
     */
    @Override
    protected void m_8099_() {
        // 根据是否敌对模式设置不同的目标
        if (this.isHostile() && EntityConfig.VoidSkeletonHostileModeEnabled.get()) {
            // 敌对模式
            this.f_21345_.m_262460_(goal -> true);  // 清除所有现有的目标
            // Both selectors are emptied first, because this method can run many times; without
            // the clear, each call would stack another copy of every goal.
            this.f_21346_.m_262460_(goal -> true);  // 清除所有目标选择器

            // The float goal has the highest priority, so staying afloat wins over shooting or
            // wandering.
            this.f_21345_.m_25352_(1, new FloatGoal(this));
            // Speed 1.0, one shot every 20 ticks (one second), 15-block attack radius.
            this.f_21345_.m_25352_(2, new RangedBowAttackGoal(this, 1.0D, 20, 15.0F));
            this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
            this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
            this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));

            this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
            // Players are targeted before villagers; the true argument means a target must be
            // visible to be chosen.
            this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
            this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, true));
        } else {
            // 友好模式：使用原版逻辑，但确保远程攻击
            this.f_21345_.m_262460_(goal -> true);
            // The selectors are cleared before the parent adds its goals, so repeated calls never
            // duplicate them.
            this.f_21346_.m_262460_(goal -> true);
            super.m_8099_();
            // A bow goal is added after the parent's goals, so the friendly layout always has a
            // ranged attack with the same timing as the hostile one.
            this.f_21345_.m_25352_(2, new RangedBowAttackGoal(this, 1.0D, 20, 15.0F));
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // These keys must match those checked when loading, or saved values are silently replaced
        // by config defaults.
        compound.m_128379_("Hostile", this.isHostile());
        compound.m_128405_("VoidLevel", this.getVoidLevel());
        compound.m_128405_("SlowDuration", this.getSlowDuration());
        compound.m_128350_("VoidDamagePercent", this.getVoidDamagePercent());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Each value goes through its setter, so stored values are bounded again on load. Missing
        // keys keep the config defaults.
        if (compound.m_128441_("Hostile")) this.setHostile(compound.m_128471_("Hostile"));
        // Loading the hostile flag calls setHostile, which on the server rebuilds the goals right
        // away.
        if (compound.m_128441_("VoidLevel")) this.setVoidLevel(compound.m_128451_("VoidLevel"));
        if (compound.m_128441_("SlowDuration"))
            this.setSlowDuration(compound.m_128451_("SlowDuration"));
        if (compound.m_128441_("VoidDamagePercent"))
            this.setVoidDamagePercent(compound.m_128457_("VoidDamagePercent"));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // 虚空粒子效果
        if (this.m_9236_().f_46443_) {
            // Client side only, on roughly one tick in ten.
            if (this.f_19796_.m_188503_(10) == 0) {
                // Particles exist only on the client, so the server never spends time on them.
                this.spawnVoidParticles();
            }
        }
    }

    /**
     * distanceFactor is ignored; arrow speed comes only from config.
     */
    public void m_6504_(LivingEntity target, float distanceFactor) {
        // Every ranged attack from the bow goal arrives here.
        this.shootVoidArrowAt(target);
    }

    private void spawnVoidParticles() {
        // 在自身周围生成虚空粒子
        double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 0.8D;
        // The position is a random point within plus or minus 0.4 blocks on x and z, and from the
        // feet up to 1.5 blocks above them.
        double y = this.m_20186_() + this.f_19796_.m_188500_() * 1.5D;
        double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 0.8D;
        // Zero velocity, so each particle stays where it spawns.
        this.m_9236_().m_7106_(ParticleTypes.f_235898_, x, y, z, 0.0D, 0.0D, 0.0D);
    }

    @Nullable
    public EntityType<?> getVariant(@Nullable Player player, Level world, BlockPos pos) {
        // Always null, whatever the player or position.
        return null;
    }

    public void setHostile(boolean hostile) {
        // The flag is synced, so the client sees the change too.
        this.f_19804_.m_135381_(DATA_HOSTILE, hostile);
        // 当敌对状态改变时，重新设置AI目标
        if (!this.m_9236_().f_46443_) {
            // Only the server rebuilds goals; on the client the flag simply updates.
            this.m_8099_();
        }
    }

    public boolean isHostile() {
        return this.f_19804_.m_135370_(DATA_HOSTILE);
    }

    /**
     * Values outside 1..5 are clamped instead of rejected.
     */
    public void setVoidLevel(int level) {
        // Bounded to 1..5, e.g. 0 becomes 1 and 9 becomes 5.
        this.f_19804_.m_135381_(DATA_VOID_LEVEL, Math.min(5, Math.max(1, level)));
    }

    public int getVoidLevel() {
        return this.f_19804_.m_135370_(DATA_VOID_LEVEL);
    }

    /**
     * For example, 0 or -5 becomes 1.
     */
    public void setSlowDuration(int seconds) {
        // Never below 1.
        this.f_19804_.m_135381_(DATA_SLOW_DURATION, Math.max(1, seconds));
    }

    public int getSlowDuration() {
        return this.f_19804_.m_135370_(DATA_SLOW_DURATION);
    }

    public void setVoidDamagePercent(float percent) {
        // Clamped to 0..1, e.g. 1.5 becomes 1.0 and -0.2 becomes 0.0.
        this.f_19804_.m_135381_(DATA_VOID_DAMAGE_PERCENT, MathHelper.m_14036_(percent, 0.0F, 1.0F));
    }

    public float getVoidDamagePercent() {
        return this.f_19804_.m_135370_(DATA_VOID_DAMAGE_PERCENT);
    }

    public void shootVoidArrowAt(LivingEntity target) {
        VoidArrowMob arrow = new VoidArrowMob(ModEntities.VOID_ARROW_MOB.get(), this.m_9236_());
        // This entity is set as the arrow's owner.
        arrow.m_5602_(this);

        // 设置虚空等级、减速时长与伤害比例
        arrow.setVoidLevel(this.getVoidLevel());
        // Level and slow duration are always copied, whatever the config switches say.
        arrow.setSlowDuration(this.getSlowDuration());
        // With void damage off in config, the arrow keeps its own percent rather than this
        // entity's.
        if (EntityConfig.VoidSkeletonVoidDamageEnabled.get()) {
            arrow.setVoidDamagePercent(this.getVoidDamagePercent());
        }
        // Fixed at 20 regardless of void level.
        arrow.setVoidTicks(20);

        // 确保箭从头部位置发射
        arrow.m_6034_(this.m_20185_(), this.m_20188_() - 0.2D, this.m_20189_());

        // Horizontal aim is measured from this entity's position, not the arrow's raised spawn
        // point.
        double dx = target.m_20185_() - this.m_20185_();
        // Aims at one third of the target's height. The vertical component gains 0.2 per block of
        // horizontal distance to lift the arc, e.g. 2.0 extra at 10 blocks.
        double dy = target.m_20227_(0.3333333333333333D) - arrow.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        // For example, dx = 6 and dz = 8 give a distance of 10, so 2.0 is added to dy.
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        // The last argument is the spread; it is 1.0 whatever the distance or void level.
        arrow.m_6686_(dx, dy + horizontalDistance * 0.2D, dz, EntityConfig.VoidSkeletonArrowSpeed.get().floatValue(), 1.0F);

        // 设置基础伤害 - 使用配置的伤害值
        float baseDamage = EntityConfig.VoidSkeletonArrowDamage.get().floatValue() + this.getVoidLevel() * 0.5F;
        // For example, a configured 4.0 at void level 3 gives 4.0 + 1.5 = 5.5.
        arrow.m_36781_(baseDamage);
        arrow.m_36762_(true);  // 设置为暴击箭

        // Pitch falls between about 0.83 and 1.25.
        this.m_5496_(SoundEvents.f_12382_, 1.0F, 1.0F / (this.f_19796_.m_188501_() * 0.4F + 0.8F));
        // The arrow is added to the level only after all its values, aim and damage are set.
        this.m_9236_().m_7967_(arrow);
    }
}

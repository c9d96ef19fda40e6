// Stand-in for Goety's AbstractMonolith: an owned, immobile pillar that rises out of the ground
// (its age counts up each tick), can be activated, and cracks as it loses health.
package com.Polarice3.Goety.common.entities.neutral;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractMonolith extends Owned {
    private static final EntityDataAccessor<Integer> AGE = SynchedEntityData.m_135353_(AbstractMonolith.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> ACTIVATE = SynchedEntityData.m_135353_(AbstractMonolith.class, EntityDataSerializers.f_135035_);
    /** Ticks the monolith spends rising before it stops emerging. */
    public static final int EMERGE_TICKS = 40;

    public AbstractMonolith(EntityType<? extends AbstractMonolith> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(AGE, 0);
        this.f_19804_.m_135372_(ACTIVATE, false);
    }

    @Override
    protected void m_8099_() {
    }

    public int getAge() {
        return this.f_19804_.m_135370_(AGE);
    }

    public void setAge(int age) {
        this.f_19804_.m_135381_(AGE, age);
    }

    /** How many age ticks one game tick adds. */
    public int getAgeSpeed() {
        return 1;
    }

    public boolean isEmerging() {
        return this.getAge() < EMERGE_TICKS;
    }

    public boolean isActivate() {
        return this.f_19804_.m_135370_(ACTIVATE);
    }

    public void setActivate(boolean activate) {
        this.f_19804_.m_135381_(ACTIVATE, activate);
    }

    /** The block the monolith looks like (used for its break particles). */
    public BlockState getState() {
        return Blocks.f_50080_.m_49966_();
    }

    /** Whether effects can be put on the monolith (see m_7301_). */
    public boolean canHaveEffects() {
        return true;
    }

    /** Whether the monolith may pick targets (see m_6779_). */
    public boolean canTarget() {
        return true;
    }

    @Override
    public boolean m_7301_(MobEffectInstance instance) {
        return this.canHaveEffects() && super.m_7301_(instance);
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        return this.canTarget() && super.m_6779_(target);
    }

    /** Cracks by remaining health: above 75% none, then low, medium and high. */
    public Crackiness getCrackiness() {
        return Crackiness.byFraction(this.m_21223_() / this.m_21233_());
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!this.m_9236_().f_46443_ && this.getAge() < Integer.MAX_VALUE - this.getAgeSpeed()) {
            this.setAge(this.getAge() + this.getAgeSpeed());
        }
        this.m_20256_(new Vec3(0.0D, this.m_20184_().f_82480_, 0.0D));
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Age", this.getAge());
        tag.m_128379_("Activate", this.isActivate());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.setAge(tag.m_128451_("Age"));
        this.setActivate(tag.m_128471_("Activate"));
    }

    public enum Crackiness {
        NONE(1.0F),
        LOW(0.75F),
        MEDIUM(0.5F),
        HIGH(0.25F);

        private final float fraction;

        Crackiness(float fraction) {
            this.fraction = fraction;
        }

        public static Crackiness byFraction(float healthFraction) {
            if (healthFraction > LOW.fraction) {
                return NONE;
            }
            if (healthFraction > MEDIUM.fraction) {
                return LOW;
            }
            if (healthFraction > HIGH.fraction) {
                return MEDIUM;
            }
            return HIGH;
        }
    }
}

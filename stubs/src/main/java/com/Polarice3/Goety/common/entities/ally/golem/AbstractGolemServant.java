// Stand-in for Goety's AbstractGolemServant: a summoned golem that walks with its owner and
// reports whether it is moving and whether a target is in reach.
package com.Polarice3.Goety.common.entities.ally.golem;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractGolemServant extends Summoned {

    public AbstractGolemServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(11, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.addServantGoals(5, 2);
    }

    /** True while the golem moved horizontally this tick. */
    public boolean isMoving() {
        Vec3 motion = this.m_20184_();
        double moved = motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_;
        double dx = this.m_20185_() - this.f_19790_;
        double dz = this.m_20189_() - this.f_19792_;
        return moved > 2.5E-7D || dx * dx + dz * dz > 2.5E-7D;
    }

    /** Whether the walk animation may play: alive and not frozen by NoAI. */
    public boolean canAnimateMove() {
        return this.m_6084_() && !this.m_21525_();
    }

    public double getAttackReachSqr(LivingEntity enemy) {
        return this.m_20205_() * 2.0F * this.m_20205_() * 2.0F + enemy.m_20205_();
    }

    /** distanceSqr is the squared distance to the target; true when it is within attack reach. */
    public boolean targetClose(LivingEntity target, double distanceSqr) {
        return distanceSqr <= this.getAttackReachSqr(target);
    }
}

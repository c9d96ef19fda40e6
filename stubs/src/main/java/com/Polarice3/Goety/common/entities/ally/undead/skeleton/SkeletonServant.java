// Stand-in for Goety's SkeletonServant: a ranged undead servant that shoots arrows at its target.
package com.Polarice3.Goety.common.entities.ally.undead.skeleton;

import com.Polarice3.Goety.common.entities.ally.Summoned;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public class SkeletonServant extends Summoned implements RangedAttackMob {

    public SkeletonServant(EntityType<? extends SkeletonServant> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(4, new ShootGoal(this, 20, 15.0F));
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(10, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.addServantGoals(5, 2);
    }

    /** Shoots a plain arrow at the target. */
    @Override
    public void m_6504_(LivingEntity target, float distanceFactor) {
        Arrow arrow = new Arrow(this.m_9236_(), this);
        double dx = target.m_20185_() - this.m_20185_();
        double dy = target.m_20227_(0.3333333333333333D) - arrow.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // The arrow is always a plain Arrow shot at speed 1.6 with a fixed spread of 2.0, and
        // distanceFactor is ignored; vanilla skeletons instead take the arrow from their held bow
        // and give it more spread on easier difficulties.
        arrow.m_6686_(dx, dy + horizontal * 0.2D, dz, 1.6F, 2.0F);
        this.m_5496_(SoundEvents.f_12382_, 1.0F, 1.0F);
        this.m_9236_().m_7967_(arrow);
    }

    /** Looks at the target and calls m_6504_ every interval ticks while it is within range. */
    public static class ShootGoal extends Goal {
        private final SkeletonServant mob;
        private final int interval;
        private final float range;
        private int cooldown;

        public ShootGoal(SkeletonServant mob, int interval, float range) {
            this.mob = mob;
            this.interval = interval;
            this.range = range;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = this.mob.m_5448_();
            return target != null && target.m_6084_();
        }

        @Override
        public void m_8037_() {
            LivingEntity target = this.mob.m_5448_();
            if (target == null) {
                return;
            }
            this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
            float distance = this.mob.m_20270_(target);
            if (distance > this.range) {
                this.mob.m_21573_().m_5624_(target, 1.0D);
            } else {
                this.mob.m_21573_().m_26573_();
                if (--this.cooldown <= 0) {
                    this.mob.m_6504_(target, distance / this.range);
                    this.cooldown = this.interval;
                }
            }
        }

        @Override
        public void m_8041_() {
            this.cooldown = 0;
        }
    }
}

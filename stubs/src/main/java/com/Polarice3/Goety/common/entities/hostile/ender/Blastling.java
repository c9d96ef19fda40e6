// Stand-in for Goety's Blastling: a small enderling that keeps its distance and strikes its target
// with a magic blast every couple of seconds.
package com.Polarice3.Goety.common.entities.hostile.ender;

import com.Polarice3.Goety.common.entities.ally.Summoned;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.level.Level;

public class Blastling extends Summoned {
    public static final float BLAST_DAMAGE = 4.0F;

    public Blastling(EntityType<? extends Blastling> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new BlastGoal(this, 40, 12.0F));
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(10, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.addServantGoals(5, 2);
    }

    /** Hits the target with indirect magic damage and a burst of particles. */
    public void blast(LivingEntity target) {
        target.m_6469_(this.m_269291_().m_269104_(this, this), BLAST_DAMAGE);
        this.m_5496_(SoundEvents.f_11852_, 1.0F, 1.5F);
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123760_, target.m_20185_(), target.m_20186_() + 0.5D, target.m_20189_(),
                    10, 0.3D, 0.3D, 0.3D, 0.1D);
        }
    }

    public static class BlastGoal extends Goal {
        private final Blastling mob;
        private final int interval;
        private final float range;
        private int cooldown;

        public BlastGoal(Blastling mob, int interval, float range) {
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
            if (this.mob.m_20270_(target) > this.range) {
                this.mob.m_21573_().m_5624_(target, 1.0D);
            } else {
                this.mob.m_21573_().m_26573_();
                if (--this.cooldown <= 0 && this.mob.m_142582_(target)) {
                    this.mob.blast(target);
                    this.cooldown = this.interval;
                }
            }
        }
    }
}

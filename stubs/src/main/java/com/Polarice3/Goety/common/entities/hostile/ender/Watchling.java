// Stand-in for Goety's Watchling: a small enderling that fights in melee and blinks next to its
// target when it is out of reach.
package com.Polarice3.Goety.common.entities.hostile.ender;

import com.Polarice3.Goety.common.entities.ally.Summoned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.level.Level;

public class Watchling extends Summoned {
    private int blinkCooldown;

    public Watchling(EntityType<? extends Watchling> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, false));
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(10, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.addServantGoals(5, 2);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (this.blinkCooldown > 0) {
            --this.blinkCooldown;
            return;
        }
        LivingEntity target = this.m_5448_();
        if (target != null && target.m_6084_() && this.m_20270_(target) > 8.0F) {
            double x = target.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 4.0D;
            double z = target.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 4.0D;
            if (this.m_20984_(x, target.m_20186_(), z, true)) {
                this.blinkCooldown = 60;
            }
        }
    }
}

// Stand-in for Minecraft's HurtByTargetGoal: targets whoever last hurt the mob.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private int timestamp;
    private boolean alertSameType;
    @Nullable
    private Class<?>[] toIgnoreAlert;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        int stamp = this.f_26135_.m_21213_();
        LivingEntity attacker = this.f_26135_.m_21188_();
        // Unlike Minecraft, no universal-anger game rule is checked for player attackers.
        if (stamp == this.timestamp || attacker == null) {
            return false;
        }
        for (Class<?> ignored : this.toIgnoreDamage) {
            if (ignored.isAssignableFrom(attacker.getClass())) {
                return false;
            }
        }
        return this.m_26150_(attacker);
    }

    public HurtByTargetGoal m_26044_(Class<?>... toIgnoreAlert) {
        this.alertSameType = true;
        this.toIgnoreAlert = toIgnoreAlert;
        return this;
    }

    @Override
    public void m_8056_() {
        this.f_26135_.m_6710_(this.f_26135_.m_21188_());
        this.f_26137_ = this.f_26135_.m_5448_();
        this.timestamp = this.f_26135_.m_21213_();
        this.f_26138_ = 300;
        if (this.alertSameType) {
            this.m_26047_();
        }
        super.m_8056_();
    }

    /** Sets the same target on nearby idle mobs of the same class. */
    protected void m_26047_() {
        double range = this.m_7623_();
        List<? extends Mob> others = this.f_26135_.m_9236_().m_6443_(this.f_26135_.getClass(),
                this.f_26135_.m_20191_().m_82377_(range, 10.0D, range), e -> true);
        for (Mob other : others) {
            // Unlike Minecraft, a tamed mob does not limit the alert to mobs sharing its owner.
            if (other == this.f_26135_ || other.m_5448_() != null || other.m_7307_(this.f_26135_.m_21188_())) {
                continue;
            }
            boolean ignore = false;
            if (this.toIgnoreAlert != null) {
                for (Class<?> c : this.toIgnoreAlert) {
                    if (other.getClass() == c) {
                        ignore = true;
                    }
                }
            }
            if (!ignore) {
                other.m_6710_(this.f_26135_.m_21188_());
            }
        }
    }
}

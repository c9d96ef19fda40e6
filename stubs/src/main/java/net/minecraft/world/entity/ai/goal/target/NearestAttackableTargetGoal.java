// Stand-in for Minecraft's NearestAttackableTargetGoal: targets the nearest valid entity of a class.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> f_26048_;
    protected final int f_26049_;
    @Nullable
    protected LivingEntity f_26050_;
    @Nullable
    private final Predicate<LivingEntity> selector;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, Predicate<LivingEntity> selector) {
        this(mob, targetType, 10, mustSee, false, selector);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
                                       @Nullable Predicate<LivingEntity> selector) {
        // mustReach is dropped. Minecraft passes it to TargetGoal, which then requires a path to
        // the target.
        super(mob, mustSee);
        this.f_26048_ = targetType;
        // Stored as given. Minecraft halves it, rounding up, so the default 10 is a 1-in-5 chance
        // there and 1-in-10 here.
        this.f_26049_ = randomInterval;
        this.selector = selector;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (this.f_26049_ > 0 && this.f_26135_.m_217043_().m_188503_(this.f_26049_) != 0) {
            return false;
        }
        this.m_26073_();
        return this.f_26050_ != null;
    }

    protected void m_26073_() {
        double range = this.m_7623_();
        List<T> found = this.f_26135_.m_9236_().m_6443_(this.f_26048_,
                this.f_26135_.m_20191_().m_82377_(range, 4.0D, range), e -> true);
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (T candidate : found) {
            if (!this.m_26150_(candidate) || (this.selector != null && !this.selector.test(candidate))) {
                continue;
            }
            if (this.f_26136_ && !this.f_26135_.m_142582_(candidate)) {
                continue;
            }
            double d = this.f_26135_.m_20280_(candidate);
            if (d <= range * range && d < bestDist) {
                best = candidate;
                bestDist = d;
            }
        }
        this.f_26050_ = best;
    }

    @Override
    public void m_8056_() {
        this.f_26135_.m_6710_(this.f_26050_);
        super.m_8056_();
    }

    public void m_26070_(@Nullable LivingEntity target) {
        this.f_26050_ = target;
    }
}

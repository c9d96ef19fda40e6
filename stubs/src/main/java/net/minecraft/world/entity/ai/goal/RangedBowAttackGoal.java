// Stand-in for Minecraft's RangedBowAttackGoal: keeps in range of the target and shoots at intervals.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;

public class RangedBowAttackGoal<T extends Mob & RangedAttackMob> extends Goal {
    private final T mob;
    private final double speedModifier;
    private int attackIntervalMin;
    private final float attackRadiusSqr;
    private int attackTime = -1;
    private int seeTime;

    public RangedBowAttackGoal(T mob, double speedModifier, int attackIntervalMin, float attackRadius) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.attackIntervalMin = attackIntervalMin;
        this.attackRadiusSqr = attackRadius * attackRadius;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    public void m_25797_(int attackCooldown) {
        this.attackIntervalMin = attackCooldown;
    }

    @Override
    public boolean m_8036_() {
        // Unlike Minecraft, whose goal also needs the mob to hold a bow, this stub only needs a
        // living target.
        return this.mob.m_5448_() != null && this.mob.m_5448_().m_6084_();
    }

    @Override
    public void m_8056_() {
        this.mob.m_21561_(true);
    }

    @Override
    public void m_8041_() {
        this.mob.m_21561_(false);
        this.seeTime = 0;
        this.attackTime = -1;
        this.mob.m_21573_().m_26573_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    /** Closes in until within range and seen, then shoots with full power every interval. */
    @Override
    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null) {
            return;
        }
        double distSqr = this.mob.m_20280_(target);
        boolean canSee = this.mob.m_142582_(target);
        if (canSee) {
            ++this.seeTime;
        } else {
            this.seeTime = 0;
        }
        // Unlike Minecraft, this stub never strafes or backs off. It only stops or walks straight
        // at the target.
        if (distSqr <= this.attackRadiusSqr && this.seeTime >= 20) {
            this.mob.m_21573_().m_26573_();
        } else {
            this.mob.m_21573_().m_5624_(target, this.speedModifier);
        }
        this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        if (--this.attackTime <= 0 && canSee && distSqr <= this.attackRadiusSqr) {
            // Fires at once with full power, unlike Minecraft, where the mob first draws the bow
            // and the power comes from how long it was drawn.
            this.mob.m_6504_(target, 1.0F);
            this.attackTime = this.attackIntervalMin;
        }
    }
}

// Stand-in for Goety's Summoned: an owned servant that follows and defends its owner, can be told
// to stay, and keeps its flags in NBT.
package com.Polarice3.Goety.common.entities.ally;

import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.utils.MobUtil;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Summoned extends Owned {
    private boolean staying;
    private boolean wandering;

    public Summoned(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    public boolean isStaying() {
        return this.staying;
    }

    public void setStaying(boolean staying) {
        this.staying = staying;
        if (staying) {
            this.m_21573_().m_26573_();
        }
    }

    public boolean isWandering() {
        return this.wandering;
    }

    public void setWandering(boolean wandering) {
        this.wandering = wandering;
    }

    /** Servant goals shared by the summons: follow the owner, defend it, fight nearby enemies. */
    protected void addServantGoals(int followPriority, int targetPriority) {
        this.f_21345_.m_25352_(followPriority, new FollowOwnerGoal(this, 1.0D, 10.0F, 2.0F));
        this.f_21346_.m_25352_(targetPriority, new DefendOwnerGoal(this));
        this.f_21346_.m_25352_(targetPriority + 1, new NearestEnemyGoal(this, 16.0D));
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Staying", this.staying);
        tag.m_128379_("Wandering", this.wandering);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.staying = tag.m_128471_("Staying");
        this.wandering = tag.m_128471_("Wandering");
    }

    /** Walks back toward the owner when it is farther than startDistance. */
    public static class FollowOwnerGoal extends Goal {
        private final Summoned mob;
        private final double speed;
        private final float startDistance;
        private final float stopDistance;

        public FollowOwnerGoal(Summoned mob, double speed, float startDistance, float stopDistance) {
            this.mob = mob;
            this.speed = speed;
            this.startDistance = startDistance;
            this.stopDistance = stopDistance;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity owner = this.mob.getTrueOwner();
            if (owner == null || !owner.m_6084_() || this.mob.isStaying() || this.mob.isWandering()
                    || this.mob.isHostile() || this.mob.m_5448_() != null) {
                return false;
            }
            return this.mob.m_20270_(owner) > this.startDistance;
        }

        @Override
        public boolean m_8045_() {
            LivingEntity owner = this.mob.getTrueOwner();
            return owner != null && owner.m_6084_() && !this.mob.isStaying()
                    && this.mob.m_20270_(owner) > this.stopDistance;
        }

        @Override
        public void m_8037_() {
            LivingEntity owner = this.mob.getTrueOwner();
            if (owner != null) {
                this.mob.m_21573_().m_5624_(owner, this.speed);
            }
        }

        @Override
        public void m_8041_() {
            this.mob.m_21573_().m_26573_();
        }
    }

    /** Targets whoever last hurt the owner. */
    public static class DefendOwnerGoal extends Goal {
        private final Owned mob;
        private LivingEntity attacker;

        public DefendOwnerGoal(Owned mob) {
            this.mob = mob;
            this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity owner = this.mob.getTrueOwner();
            if (owner == null || this.mob.isHostile()) {
                return false;
            }
            this.attacker = owner.m_21188_();
            return this.attacker != null && this.attacker != this.mob && this.attacker.m_6084_()
                    && this.attacker != this.mob.m_5448_() && !MobUtil.areAllies(this.mob, this.attacker);
        }

        @Override
        public void m_8056_() {
            this.mob.m_6710_(this.attacker);
        }
    }

    /** Targets the nearest living enemy (a mob marked Enemy, or hostile to the owner) nearby. */
    public static class NearestEnemyGoal extends Goal {
        private final Owned mob;
        private final double range;
        private LivingEntity found;

        public NearestEnemyGoal(Owned mob, double range) {
            this.mob = mob;
            this.range = range;
            this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
        }

        @Override
        public boolean m_8036_() {
            if (this.mob.m_5448_() != null && this.mob.m_5448_().m_6084_()) {
                return false;
            }
            LivingEntity owner = this.mob.getTrueOwner();
            List<LivingEntity> list = this.mob.m_9236_().m_6443_(LivingEntity.class,
                    this.mob.m_20191_().m_82400_(this.range), e -> e != this.mob && e.m_6084_());
            LivingEntity best = null;
            double bestDist = Double.MAX_VALUE;
            for (LivingEntity e : list) {
                boolean enemy;
                if (this.mob.isHostile()) {
                    enemy = e instanceof Player;
                } else {
                    enemy = (e instanceof Enemy && !(e instanceof Owned))
                            || (owner instanceof Mob ownerMob && ownerMob.m_5448_() == e)
                            || (e instanceof Mob m && owner != null && m.m_5448_() == owner);
                }
                if (!enemy || MobUtil.areAllies(this.mob, e)) {
                    continue;
                }
                double d = this.mob.m_20280_(e);
                if (d < bestDist) {
                    bestDist = d;
                    best = e;
                }
            }
            this.found = best;
            return best != null;
        }

        @Override
        public void m_8056_() {
            this.mob.m_6710_(this.found);
        }
    }
}

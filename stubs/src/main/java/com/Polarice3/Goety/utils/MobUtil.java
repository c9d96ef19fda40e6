// Stand-in for Goety's MobUtil: ally checks, target searches along the look vector, summon
// lifespans, base attribute setting, and a move control that does not spin the body.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.api.entities.IOwned;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class MobUtil {
    /** Base lifespan of a summon, in seconds; a random extra of up to the same again is added. */
    public static final int SUMMON_LIFESPAN_SECONDS = 30;

    /**
     * True when the two are the same, allied to each other, one owns the other, or both have the
     * same true owner.
     */
    public static boolean areAllies(@Nullable Entity a, @Nullable Entity b) {
        if (a == null || b == null) {
            return false;
        }
        if (a == b) {
            return true;
        }
        LivingEntity ownerA = a instanceof IOwned owned ? owned.getTrueOwner() : null;
        LivingEntity ownerB = b instanceof IOwned owned ? owned.getTrueOwner() : null;
        if (ownerA == b || ownerB == a) {
            return true;
        }
        if (ownerA != null && ownerA == ownerB) {
            return true;
        }
        return a.m_7307_(b) || b.m_7307_(a);
    }

    /** True when the two owned entities belong to the same owner or one owns the other. */
    public static boolean ownerStack(IOwned first, IOwned second) {
        LivingEntity ownerA = first.getTrueOwner();
        LivingEntity ownerB = second.getTrueOwner();
        if (ownerA != null && ownerA == ownerB) {
            return true;
        }
        return ownerA == second || ownerB == first;
    }

    /** Ticks a summon lives: 30 seconds plus a random 0-30 seconds. */
    public static int getSummonLifespan(Level level) {
        int base = MathHelper.secondsToTicks(SUMMON_LIFESPAN_SECONDS);
        return base + level.f_46441_.m_188503_(base + 1);
    }

    public static void setBaseAttributes(@Nullable AttributeInstance instance, double value) {
        if (instance != null) {
            instance.m_22100_(value);
        }
    }

    /** Moves the entity straight down onto the first solid block below it. */
    public static void moveDownToGround(Entity entity) {
        double ground = BlockFinder.groundBelow(entity);
        if (ground < entity.m_20186_()) {
            entity.m_6034_(entity.m_20185_(), ground, entity.m_20189_());
        }
    }

    /**
     * The closest living entity (not the looker, not an ally) whose box lies within radius of the
     * looker's line of sight, up to range blocks away.
     */
    @Nullable
    public static Entity getSingleTarget(Level level, LivingEntity looker, double range, double radius) {
        Entity best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Entity entity : entitiesAlongLook(level, looker, range, radius)) {
            if (!(entity instanceof LivingEntity) || areAllies(looker, entity)) {
                continue;
            }
            double d = entity.m_20182_().m_82554_(looker.m_20182_());
            if (d < bestDistance) {
                bestDistance = d;
                best = entity;
            }
        }
        return best;
    }

    /** Every entity (not the looker) within radius of the looker's line of sight up to range. */
    public static List<Entity> getTargets(ServerLevel level, LivingEntity looker, int range, double radius) {
        return entitiesAlongLook(level, looker, range, radius);
    }

    private static List<Entity> entitiesAlongLook(Level level, LivingEntity looker, double range, double radius) {
        Vec3 start = looker.m_146892_();
        Vec3 look = looker.m_20154_().m_82541_();
        Vec3 end = start.m_82549_(look.m_82490_(range));
        AABB area = new AABB(Math.min(start.f_82479_, end.f_82479_), Math.min(start.f_82480_, end.f_82480_),
                Math.min(start.f_82481_, end.f_82481_), Math.max(start.f_82479_, end.f_82479_),
                Math.max(start.f_82480_, end.f_82480_), Math.max(start.f_82481_, end.f_82481_)).m_82400_(radius);
        List<Entity> result = new ArrayList<>();
        for (Entity entity : level.m_45933_(looker, area)) {
            Vec3 center = entity.m_20182_().m_82520_(0.0D, entity.m_20206_() / 2.0D, 0.0D);
            Vec3 rel = center.m_82546_(start);
            double along = rel.m_82526_(look);
            if (along < 0.0D || along > range) {
                continue;
            }
            Vec3 closest = start.m_82549_(look.m_82490_(along));
            double reach = radius + entity.m_20205_() / 2.0D;
            if (center.m_82554_(closest) <= reach) {
                result.add(entity);
            }
        }
        return result;
    }

    /**
     * A move control for large mobs: it walks them to the wanted position but turns them at most
     * MAX_TURN degrees a tick, so they never spin round on the spot.
     */
    public static class noSpinControl extends MoveControl {
        public static final float MAX_TURN = 10.0F;

        public noSpinControl(Mob mob) {
            super(mob);
        }

        @Override
        public void m_8126_() {
            if (this.f_24981_ != MoveControl.Operation.MOVE_TO) {
                super.m_8126_();
                return;
            }
            this.f_24981_ = MoveControl.Operation.WAIT;
            Mob mob = this.f_24974_;
            double dx = this.f_24975_ - mob.m_20185_();
            double dy = this.f_24976_ - mob.m_20186_();
            double dz = this.f_24977_ - mob.m_20189_();
            if (dx * dx + dy * dy + dz * dz < 2.5E-7D) {
                mob.m_21564_(0.0F);
                return;
            }
            float yaw = (float) (Math.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;
            mob.m_146922_(this.m_24991_(mob.m_146908_(), yaw, MAX_TURN));
            mob.m_7910_((float) (this.f_24978_ * mob.m_21133_(Attributes.f_22279_)));
            mob.m_21564_(1.0F);
        }
    }
}

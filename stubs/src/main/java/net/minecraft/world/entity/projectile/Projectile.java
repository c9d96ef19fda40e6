// Stand-in for Minecraft's Projectile: an owned entity that is shot, tests hits and calls its hit hooks.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity cachedOwner;
    private boolean leftOwner;
    private boolean hasBeenShot;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(@Nullable Entity owner) {
        if (owner != null) {
            this.ownerUUID = owner.m_20148_();
            this.cachedOwner = owner;
        } else {
            this.ownerUUID = null;
            this.cachedOwner = null;
        }
    }

    @Nullable
    public Entity m_19749_() {
        if (this.cachedOwner != null && !this.cachedOwner.m_213877_()) {
            return this.cachedOwner;
        }
        if (this.ownerUUID != null) {
            this.cachedOwner = this.m_9236_().getEntity(this.ownerUUID);
            return this.cachedOwner;
        }
        return null;
    }

    public Entity m_150173_() {
        Entity owner = this.m_19749_();
        return owner != null ? owner : this;
    }

    @Override
    public void m_8119_() {
        if (!this.hasBeenShot) {
            // Minecraft also emits a projectile-shoot game event on this first tick; here the flag
            // is only set.
            this.hasBeenShot = true;
        }
        if (!this.leftOwner) {
            this.leftOwner = this.checkLeftOwner();
        }
        super.m_8119_();
    }

    private boolean checkLeftOwner() {
        Entity owner = this.m_19749_();
        return owner == null || !owner.overlaps(this);
    }

    /** Sets the motion toward (x, y, z) at the given speed, spread by the inaccuracy. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).m_82541_();
        Vec3 motion = dir.m_82520_(this.f_19796_.m_188583_() * 0.0075D * inaccuracy,
                this.f_19796_.m_188583_() * 0.0075D * inaccuracy,
                this.f_19796_.m_188583_() * 0.0075D * inaccuracy).m_82490_(velocity);
        this.m_20256_(motion);
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        this.m_146922_((float) (Math.atan2(motion.f_82479_, motion.f_82481_) * (180.0D / Math.PI)));
        this.m_146926_((float) (Math.atan2(motion.f_82480_, horizontal) * (180.0D / Math.PI)));
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
    }

    /** Shoots along the shooter's look (rotation in degrees), adding the shooter's motion. */
    public void m_37251_(Entity shooter, float xRot, float yRot, float zRot, float velocity, float inaccuracy) {
        float rad = (float) Math.PI / 180.0F;
        float x = -(float) Math.sin(yRot * rad) * (float) Math.cos(xRot * rad);
        float y = -(float) Math.sin((xRot + zRot) * rad);
        float z = (float) Math.cos(yRot * rad) * (float) Math.cos(xRot * rad);
        this.m_6686_(x, y, z, velocity, inaccuracy);
        Vec3 shooterMotion = shooter.m_20184_();
        this.m_20256_(this.m_20184_().m_82520_(shooterMotion.f_82479_, shooter.m_20096_() ? 0.0D : shooterMotion.f_82480_, shooterMotion.f_82481_));
    }

    /** Calls the entity or block hit hook for the hit. */
    protected void m_6532_(HitResult result) {
        HitResult.Type type = result.getType();
        if (type == HitResult.Type.ENTITY) {
            this.m_5790_((EntityHitResult) result);
        } else if (type == HitResult.Type.BLOCK) {
            this.m_8060_((BlockHitResult) result);
        }
    }

    protected void m_5790_(EntityHitResult result) {
    }

    protected void m_8060_(BlockHitResult result) {
    }

    protected boolean m_5603_(Entity target) {
        if (!target.m_6084_() || !target.m_6087_()) {
            return false;
        }
        Entity owner = this.m_19749_();
        // Minecraft also spares entities riding the same vehicle as the owner until the projectile
        // has left it; this stub excludes only the owner itself.
        return owner == null || this.leftOwner || target != owner;
    }

    /** Turns the rotation toward the direction of motion. */
    protected void m_37283_() {
        Vec3 motion = this.m_20184_();
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        this.m_146926_(lerpRotation(this.f_19860_, (float) (Math.atan2(motion.f_82480_, horizontal) * (180.0D / Math.PI))));
        this.m_146922_(lerpRotation(this.f_19859_, (float) (Math.atan2(motion.f_82479_, motion.f_82481_) * (180.0D / Math.PI))));
    }

    protected static float lerpRotation(float from, float to) {
        while (to - from < -180.0F) {
            from -= 360.0F;
        }
        while (to - from >= 180.0F) {
            from += 360.0F;
        }
        return from + (to - from) * 0.2F;
    }

    /**
     * What the projectile hits when it moves by its motion this tick: the nearest hittable
     * entity whose box the path crosses, else the first non-air block on the path, else a miss.
     */
    protected HitResult findHit() {
        Vec3 from = this.m_20182_();
        Vec3 motion = this.m_20184_();
        Vec3 to = from.m_82549_(motion);
        BlockHitResult blockHit = null;
        double length = motion.m_82554_(Vec3.f_82478_);
        int steps = Math.max(1, (int) Math.ceil(length * 4.0D));
        for (int i = 1; i <= steps; i++) {
            Vec3 point = from.m_82549_(motion.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274561_(point.f_82479_, point.f_82480_, point.f_82481_);
            // Samples the path four times per block and stops at any non-air block, whereas
            // Minecraft ray-traces collision shapes, so blocks without collision, such as tall
            // grass, stop the projectile here but not there.
            if (!this.m_9236_().m_8055_(pos).m_60795_()) {
                blockHit = new BlockHitResult(point, faceFor(motion), pos, false);
                to = point;
                break;
            }
        }
        AABB sweep = this.m_20191_().expandTowards(motion).m_82400_(1.0D);
        Entity best = null;
        Vec3 bestAt = null;
        double bestDist = Double.MAX_VALUE;
        for (Entity candidate : this.m_9236_().m_45933_(this, sweep)) {
            if (!this.m_5603_(candidate)) {
                continue;
            }
            AABB box = candidate.m_20191_().m_82400_(0.3D);
            Vec3 at = box.contains(from) ? from : box.clip(from, to).orElse(null);
            if (at != null) {
                double d = from.distanceToSqr(at);
                if (d < bestDist) {
                    best = candidate;
                    bestAt = at;
                    bestDist = d;
                }
            }
        }
        if (best != null) {
            return new EntityHitResult(best, bestAt);
        }
        if (blockHit != null) {
            return blockHit;
        }
        return BlockHitResult.miss(to, faceFor(motion), BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    /**
     * Guesses the face from the motion's largest axis instead of the side the ray actually
     * crossed, as Minecraft reports it.
     */
    private static Direction faceFor(Vec3 motion) {
        double ax = Math.abs(motion.f_82479_);
        double ay = Math.abs(motion.f_82480_);
        double az = Math.abs(motion.f_82481_);
        if (ay >= ax && ay >= az) {
            return motion.f_82480_ > 0 ? Direction.DOWN : Direction.UP;
        } else if (ax >= az) {
            return motion.f_82479_ > 0 ? Direction.WEST : Direction.EAST;
        }
        return motion.f_82481_ > 0 ? Direction.NORTH : Direction.SOUTH;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
        if (this.leftOwner) {
            tag.m_128379_("LeftOwner", true);
        }
        tag.m_128379_("HasBeenShot", this.hasBeenShot);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
            this.cachedOwner = null;
        }
        this.leftOwner = tag.m_128471_("LeftOwner");
        this.hasBeenShot = tag.m_128471_("HasBeenShot");
    }
}

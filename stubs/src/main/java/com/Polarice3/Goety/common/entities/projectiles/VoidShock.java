// Stand-in for Goety's VoidShock: a floating void orb. It drifts by its motion for a delay, then
// homes on its target (while hasTarget) or flies to a signalled position, and on touching a
// non-allied mob or a block it deals baseDamage + extraDamage (to everything within
// 1 + extraRadius when it explodes) and is removed.
package com.Polarice3.Goety.common.entities.projectiles;

import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.utils.MobUtil;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class VoidShock extends Entity {
    public static final double SPEED = 0.6D;
    public static final int MAX_LIFE = 200;

    @Nullable
    private LivingEntity owner;
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private LivingEntity target;
    public boolean hasTarget;
    public float baseDamage = 4.0F;
    private float extraDamage;
    private float extraRadius;
    private boolean explode;
    private int delay;
    @Nullable
    private Vec3 signalPos;
    private int life;

    public VoidShock(EntityType<? extends VoidShock> type, Level level) {
        super(type, level);
    }

    public VoidShock(LivingEntity owner, @Nullable LivingEntity target, Level level) {
        this(ModEntityType.VOID_SHOCK.get(), level);
        this.setOwner(owner);
        this.setTarget(target);
        this.m_6034_(owner.m_20185_(), owner.m_20186_() + owner.m_20206_() + 0.5D, owner.m_20189_());
    }

    @Override
    protected void m_8097_() {
    }

    // --- settings ---

    public void setOwner(@Nullable LivingEntity owner) {
        this.owner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    @Nullable
    public LivingEntity getOwner() {
        if (this.owner == null && this.ownerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel
                && serverLevel.m_8791_(this.ownerUUID) instanceof LivingEntity living) {
            this.owner = living;
        }
        return this.owner;
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
        this.hasTarget = target != null;
    }

    @Nullable
    public LivingEntity getTarget() {
        return this.target;
    }

    public void setBaseDamage(float baseDamage) {
        this.baseDamage = baseDamage;
    }

    public void setExtraDamage(float extraDamage) {
        this.extraDamage = extraDamage;
    }

    public float getExtraDamage() {
        return this.extraDamage;
    }

    public void setExtraRadius(float extraRadius) {
        this.extraRadius = extraRadius;
    }

    public void setExplode(boolean explode) {
        this.explode = explode;
    }

    public boolean isExplode() {
        return this.explode;
    }

    /** Sets the motion and how many ticks the orb drifts by it before homing. */
    public void setPower(Vec3 power, int delay) {
        this.m_20256_(power);
        this.delay = Math.max(0, delay);
    }

    /** After delay ticks the orb flies straight to pos. */
    public void signalTo(Vec3 pos, int delay) {
        this.signalPos = pos;
        this.delay = Math.max(0, delay);
    }

    public float getDamage() {
        return this.baseDamage + this.extraDamage;
    }

    // --- tick ---

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (++this.life > MAX_LIFE) {
            this.impact(null);
            return;
        }
        if (this.delay > 0) {
            --this.delay;
        } else if (this.signalPos != null) {
            this.m_20256_(this.towards(this.signalPos));
        } else if (this.hasTarget && this.target != null && this.target.m_6084_()) {
            this.m_20256_(this.towards(this.target.m_20182_().m_82520_(0.0D, this.target.m_20206_() / 2.0D, 0.0D)));
        }
        Vec3 motion = this.m_20184_();
        this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);

        LivingEntity hit = this.findHit();
        if (hit != null) {
            this.impact(hit);
            return;
        }
        if (!this.m_9236_().m_8055_(BlockPos.m_274446_(this.m_20182_())).m_60795_()) {
            this.impact(null);
            return;
        }
        if (this.signalPos != null && this.delay <= 0 && this.m_20182_().m_82554_(this.signalPos) < SPEED) {
            this.impact(null);
        }
    }

    private Vec3 towards(Vec3 pos) {
        Vec3 dir = pos.m_82546_(this.m_20182_());
        double length = dir.m_82554_(Vec3.f_82478_);
        if (length < 1.0E-6D) {
            return Vec3.f_82478_;
        }
        return dir.m_82490_(Math.min(SPEED, length) / length);
    }

    @Nullable
    private LivingEntity findHit() {
        LivingEntity owner = this.getOwner();
        List<LivingEntity> list = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(0.3D),
                e -> e.m_6084_() && e != owner && !MobUtil.areAllies(owner, e));
        return list.isEmpty() ? null : list.get(0);
    }

    /** Deals the damage (to the hit mob, or around the orb when it explodes) and removes it. */
    public void impact(@Nullable LivingEntity hit) {
        LivingEntity owner = this.getOwner();
        float damage = this.getDamage();
        if (this.explode) {
            double radius = 1.0D + this.extraRadius;
            AABB area = this.m_20191_().m_82400_(radius);
            for (LivingEntity e : this.m_9236_().m_6443_(LivingEntity.class, area,
                    e -> e.m_6084_() && e != owner && !MobUtil.areAllies(owner, e))) {
                if (e.m_20182_().m_82554_(this.m_20182_()) <= radius + e.m_20205_()) {
                    e.m_6469_(this.m_269291_().m_269104_(this, owner), damage);
                }
            }
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123760_, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        20, radius / 2.0D, radius / 2.0D, radius / 2.0D, 0.1D);
            }
        } else if (hit != null) {
            hit.m_6469_(this.m_269291_().m_269104_(this, owner), damage);
        }
        this.m_146870_();
    }

    // --- NBT ---

    @Override
    public void m_7380_(CompoundTag tag) {
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
        tag.m_128350_("BaseDamage", this.baseDamage);
        tag.m_128350_("ExtraDamage", this.extraDamage);
        tag.m_128350_("ExtraRadius", this.extraRadius);
        tag.m_128379_("Explode", this.explode);
        tag.m_128405_("Delay", this.delay);
        tag.m_128405_("Life", this.life);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
            this.owner = null;
        }
        this.baseDamage = tag.m_128457_("BaseDamage");
        this.extraDamage = tag.m_128457_("ExtraDamage");
        this.extraRadius = tag.m_128457_("ExtraRadius");
        this.explode = tag.m_128471_("Explode");
        this.delay = tag.m_128451_("Delay");
        this.life = tag.m_128451_("Life");
    }
}

// Stand-in for Minecraft's AbstractHurtingProjectile: a powered projectile (fireball-like) that flies straight.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHurtingProjectile extends Projectile {
    public double f_36813_;
    public double f_36814_;
    public double f_36815_;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y, double z,
                                     double xPower, double yPower, double zPower, Level level) {
        this(type, level);
        this.m_7678_(x, y, z, this.m_146908_(), this.m_146909_());
        this.m_20090_();
        double length = Math.sqrt(xPower * xPower + yPower * yPower + zPower * zPower);
        if (length != 0.0D) {
            this.f_36813_ = xPower / length * 0.1D;
            this.f_36814_ = yPower / length * 0.1D;
            this.f_36815_ = zPower / length * 0.1D;
        }
    }

    public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity shooter,
                                     double xPower, double yPower, double zPower, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), xPower, yPower, zPower, level);
        this.m_5602_(shooter);
        this.m_146922_(shooter.m_146908_());
        this.m_146926_(shooter.m_146909_());
    }

    @Override
    protected void m_8097_() {
    }

    /** Each tick: hit test along the motion, move, then motion = (motion + power) * inertia. */
    @Override
    public void m_8119_() {
        Entity owner = this.m_19749_();
        // Minecraft also discards the projectile on the server when the chunk at its position is
        // not loaded; this stub has no such check.
        if (!this.m_9236_().f_46443_ && owner != null && owner.m_213877_()) {
            this.m_146870_();
            return;
        }
        super.m_8119_();
        if (this.m_5931_()) {
            this.m_20254_(1);
        }
        HitResult hit = this.findHit();
        if (hit.getType() != HitResult.Type.MISS) {
            this.m_6532_(hit);
        }
        if (this.m_213877_()) {
            return;
        }
        Vec3 motion = this.m_20184_();
        double nx = this.m_20185_() + motion.f_82479_;
        double ny = this.m_20186_() + motion.f_82480_;
        double nz = this.m_20189_() + motion.f_82481_;
        this.m_37283_();
        float inertia = this.m_20069_() ? 0.8F : this.m_6884_();
        this.m_20256_(motion.m_82520_(this.f_36813_, this.f_36814_, this.f_36815_).m_82490_(inertia));
        this.m_6034_(nx, ny, nz);
    }

    protected boolean m_5931_() {
        return true;
    }

    protected float m_6884_() {
        return 0.95F;
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    /** A hit turns it away along the attacker's look and makes the attacker its owner. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_6673_(source)) {
            return false;
        }
        this.f_19812_ = true;
        Entity attacker = source.m_7639_();
        if (attacker == null) {
            return false;
        }
        if (!this.m_9236_().f_46443_) {
            Vec3 look = attacker.m_20154_();
            this.m_20256_(look);
            this.f_36813_ = look.f_82479_ * 0.1D;
            this.f_36814_ = look.f_82480_ * 0.1D;
            this.f_36815_ = look.f_82481_ * 0.1D;
            this.m_5602_(attacker);
        }
        return true;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128347_("PowerX", this.f_36813_);
        tag.m_128347_("PowerY", this.f_36814_);
        tag.m_128347_("PowerZ", this.f_36815_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.f_36813_ = tag.m_128459_("PowerX");
        this.f_36814_ = tag.m_128459_("PowerY");
        this.f_36815_ = tag.m_128459_("PowerZ");
    }
}

// Stand-in for Minecraft's LookControl: turns a mob's head toward a wanted point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob f_24937_;
    protected float f_24938_;
    protected float f_24939_;
    protected int f_24940_;
    protected double f_24941_;
    protected double f_24942_;
    protected double f_24943_;

    public LookControl(Mob mob) {
        this.f_24937_ = mob;
    }

    public void m_148051_(net.minecraft.world.phys.Vec3 pos) {
        this.m_24946_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public void m_24960_(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {
        this.m_24950_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), yMaxRotSpeed, xMaxRotAngle);
    }

    public void m_24946_(double x, double y, double z) {
        // Fixed turn limits in this stub; Minecraft takes them from the mob's head rotation speed
        // and maximum head pitch, which some mobs override.
        this.m_24950_(x, y, z, 10.0F, 40.0F);
    }

    public void m_24950_(double x, double y, double z, float yMaxRotSpeed, float xMaxRotAngle) {
        this.f_24941_ = x;
        this.f_24942_ = y;
        this.f_24943_ = z;
        this.f_24938_ = yMaxRotSpeed;
        this.f_24939_ = xMaxRotAngle;
        this.f_24940_ = 2;
    }

    public boolean m_186069_() {
        return this.f_24940_ > 0;
    }

    public double m_24969_() {
        return this.f_24941_;
    }

    public double m_24970_() {
        return this.f_24942_;
    }

    public double m_24971_() {
        return this.f_24943_;
    }

    /** Turns the head toward the wanted point while looking; otherwise lets it follow the body. */
    public void m_8128_() {
        // Unlike Minecraft, pitch is not reset to zero at the start of each tick, and the head yaw
        // is not clamped to the body's range afterward.
        Mob mob = this.f_24937_;
        if (this.f_24940_ > 0) {
            --this.f_24940_;
            double dx = this.f_24941_ - mob.m_20185_();
            double dy = this.f_24942_ - mob.m_20188_();
            double dz = this.f_24943_ - mob.m_20189_();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (Math.abs(dy) > 1.0E-5D || Math.abs(horizontal) > 1.0E-5D) {
                float wantedX = (float) -(Math.atan2(dy, horizontal) * (180.0D / Math.PI));
                mob.m_146926_(this.m_24956_(mob.m_146909_(), wantedX, this.f_24939_));
            }
            if (Math.abs(dz) > 1.0E-5D || Math.abs(dx) > 1.0E-5D) {
                float wantedY = (float) (Math.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;
                mob.m_5616_(this.m_24956_(mob.m_6080_(), wantedY, this.f_24938_));
            }
        } else {
            mob.m_5616_(this.m_24956_(mob.m_6080_(), mob.f_20883_, 10.0F));
        }
    }

    protected float m_24956_(float from, float to, float maxStep) {
        float diff = to - from;
        while (diff < -180.0F) {
            diff += 360.0F;
        }
        while (diff >= 180.0F) {
            diff -= 360.0F;
        }
        return from + Math.max(-maxStep, Math.min(maxStep, diff));
    }
}

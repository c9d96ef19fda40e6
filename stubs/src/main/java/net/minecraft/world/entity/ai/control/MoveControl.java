// Stand-in for Minecraft's MoveControl: turns the mob toward a wanted position and sets its walking speed.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob f_24974_;
    protected double f_24975_;
    protected double f_24976_;
    protected double f_24977_;
    protected double f_24978_;
    protected float f_24979_;
    protected float f_24980_;
    protected Operation f_24981_ = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.f_24974_ = mob;
    }

    public boolean m_24995_() {
        return this.f_24981_ == Operation.MOVE_TO;
    }

    public double m_24999_() {
        return this.f_24978_;
    }

    public double m_25000_() {
        return this.f_24975_;
    }

    public double m_25001_() {
        return this.f_24976_;
    }

    public double m_25002_() {
        return this.f_24977_;
    }

    public void m_6849_(double x, double y, double z, double speed) {
        this.f_24975_ = x;
        this.f_24976_ = y;
        this.f_24977_ = z;
        this.f_24978_ = speed;
        if (this.f_24981_ != Operation.JUMPING) {
            this.f_24981_ = Operation.MOVE_TO;
        }
    }

    public void m_24988_(float forward, float right) {
        this.f_24981_ = Operation.STRAFE;
        this.f_24979_ = forward;
        this.f_24980_ = right;
        this.f_24978_ = 0.25D;
    }

    /** Turns toward the wanted position (up to 90 degrees a tick) and walks forward. */
    public void m_8126_() {
        Mob mob = this.f_24974_;
        double attrSpeed = mob.m_21133_(Attributes.f_22279_);
        if (this.f_24981_ == Operation.STRAFE) {
            // Minecraft first checks that the strafe step lands on walkable ground and otherwise
            // walks straight forward; this stub passes forward and right as given.
            mob.m_7910_((float) (this.f_24978_ * attrSpeed));
            mob.m_21564_(this.f_24979_);
            mob.m_21570_(this.f_24980_);
            this.f_24981_ = Operation.WAIT;
        } else if (this.f_24981_ == Operation.MOVE_TO) {
            this.f_24981_ = Operation.WAIT;
            double dx = this.f_24975_ - mob.m_20185_();
            double dz = this.f_24977_ - mob.m_20189_();
            double dy = this.f_24976_ - mob.m_20186_();
            if (dx * dx + dy * dy + dz * dz < 2.5E-7D) {
                mob.m_21564_(0.0F);
                return;
            }
            float yaw = (float) (Math.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;
            mob.m_146922_(this.m_24991_(mob.m_146908_(), yaw, 90.0F));
            mob.m_7910_((float) (this.f_24978_ * attrSpeed));
            mob.m_21564_(1.0F);
        } else {
            // In Minecraft a JUMPING mob keeps its speed and goes back to WAIT on landing; here
            // every state other than STRAFE and MOVE_TO just stops forward movement.
            mob.m_21564_(0.0F);
        }
    }

    protected float m_24991_(float from, float to, float maxStep) {
        float diff = to - from;
        while (diff < -180.0F) {
            diff += 360.0F;
        }
        while (diff >= 180.0F) {
            diff -= 360.0F;
        }
        diff = Math.max(-maxStep, Math.min(maxStep, diff));
        float result = from + diff;
        while (result < 0.0F) {
            result += 360.0F;
        }
        while (result >= 360.0F) {
            result -= 360.0F;
        }
        return result;
    }

    public enum Operation {
        WAIT,
        MOVE_TO,
        STRAFE,
        JUMPING;
    }
}

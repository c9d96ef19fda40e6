// Stand-in for Minecraft's PathNavigation: no path finding; records the goal and steers straight at it.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class PathNavigation {
    protected final Mob f_26494_;
    protected final Level f_26495_;
    @Nullable
    private Entity targetEntity;
    private double targetX;
    private double targetY;
    private double targetZ;
    private double speedModifier;
    private boolean moving;
    private int requests;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        this.targetEntity = null;
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.speedModifier = speed;
        this.moving = true;
        ++this.requests;
        // Always true, unlike Minecraft, which returns false when no path can be built.
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) {
        this.m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
        this.targetEntity = entity;
        return true;
    }

    public void m_26517_(double speed) {
        this.speedModifier = speed;
    }

    public void m_26573_() {
        this.moving = false;
        this.targetEntity = null;
    }

    public boolean m_26571_() {
        return !this.moving;
    }

    public boolean m_26572_() {
        return this.moving;
    }

    /** How many moves have been asked for so far. */
    public int requestCount() {
        return this.requests;
    }

    @Nullable
    public Entity targetEntity() {
        return this.targetEntity;
    }

    public double targetX() {
        return this.targetX;
    }

    public double targetY() {
        return this.targetY;
    }

    public double targetZ() {
        return this.targetZ;
    }

    /** Follows the target entity, stops when close, else hands the spot to the move control. */
    public void m_7638_() {
        if (!this.moving) {
            return;
        }
        if (this.targetEntity != null) {
            if (!this.targetEntity.m_6084_()) {
                this.m_26573_();
                return;
            }
            this.targetX = this.targetEntity.m_20185_();
            this.targetY = this.targetEntity.m_20186_();
            this.targetZ = this.targetEntity.m_20189_();
        }
        double dx = this.targetX - this.f_26494_.m_20185_();
        double dz = this.targetZ - this.f_26494_.m_20189_();
        double reach = Math.max(this.f_26494_.m_20205_(), 0.5D) + (this.targetEntity != null ? this.targetEntity.m_20205_() / 2.0D : 0.0D);
        if (dx * dx + dz * dz <= reach * reach) {
            this.m_26573_();
            return;
        }
        // The move control gets the target point itself each tick, not the next node of a path.
        this.f_26494_.m_21566_().m_6849_(this.targetX, this.targetY, this.targetZ, this.speedModifier);
    }
}

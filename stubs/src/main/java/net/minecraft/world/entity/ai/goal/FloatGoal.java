// Stand-in for Minecraft's FloatGoal: keeps a mob swimming upward while it is in water.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return this.mob.m_20069_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        if (this.mob.m_217043_().m_188501_() < 0.8F) {
            // Minecraft makes the mob jump through its jump control instead of changing its motion
            // directly.
            this.mob.m_20334_(this.mob.m_20184_().f_82479_, this.mob.m_20184_().f_82480_ + 0.04D, this.mob.m_20184_().f_82481_);
        }
    }
}

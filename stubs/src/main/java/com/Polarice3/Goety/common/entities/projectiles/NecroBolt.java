// Stand-in for Goety's NecroBolt: a necromancer's bolt that flies straight and deals magic damage on impact.
package com.Polarice3.Goety.common.entities.projectiles;

import com.Polarice3.Goety.common.entities.ModEntityType;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class NecroBolt extends SpellHurtingProjectile {
    public static final float BASE_DAMAGE = 6.0F;

    public NecroBolt(EntityType<? extends NecroBolt> type, Level level) {
        super(type, level);
    }

    public NecroBolt(double x, double y, double z, double xPower, double yPower, double zPower, Level level) {
        super(ModEntityType.NECRO_BOLT.get(), x, y, z, xPower, yPower, zPower, level);
    }

    public NecroBolt(LivingEntity shooter, double xPower, double yPower, double zPower, Level level) {
        super(ModEntityType.NECRO_BOLT.get(), shooter, xPower, yPower, zPower, level);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (!this.m_9236_().f_46443_) {
            Entity target = result.m_82443_();
            this.hurtTarget(target, this.hitDamage(BASE_DAMAGE));
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_) {
            this.m_146870_();
        }
    }
}

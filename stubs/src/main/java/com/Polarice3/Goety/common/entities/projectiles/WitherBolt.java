// Stand-in for Goety's WitherBolt: a bolt that deals magic damage and withers what it hits.
package com.Polarice3.Goety.common.entities.projectiles;

import com.Polarice3.Goety.common.entities.ModEntityType;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class WitherBolt extends SpellHurtingProjectile {
    public static final float BASE_DAMAGE = 5.0F;

    public WitherBolt(EntityType<? extends WitherBolt> type, Level level) {
        super(type, level);
    }

    public WitherBolt(double x, double y, double z, double xPower, double yPower, double zPower, Level level) {
        super(ModEntityType.WITHER_BOLT.get(), x, y, z, xPower, yPower, zPower, level);
    }

    public WitherBolt(LivingEntity shooter, double xPower, double yPower, double zPower, Level level) {
        super(ModEntityType.WITHER_BOLT.get(), shooter, xPower, yPower, zPower, level);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (!this.m_9236_().f_46443_) {
            Entity target = result.m_82443_();
            boolean hurt = this.hurtTarget(target, this.hitDamage(BASE_DAMAGE));
            if (hurt && target instanceof LivingEntity living) {
                living.m_147207_(new MobEffectInstance(MobEffects.f_19615_, 100), this.m_150173_());
            }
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

// Stand-in for Goety's PoisonBolt: a bolt that deals magic damage and poisons what it hits.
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

public class PoisonBolt extends SpellHurtingProjectile {
    public static final float BASE_DAMAGE = 4.0F;

    public PoisonBolt(EntityType<? extends PoisonBolt> type, Level level) {
        super(type, level);
    }

    public PoisonBolt(double x, double y, double z, double xPower, double yPower, double zPower, Level level) {
        super(ModEntityType.POISON_BOLT.get(), x, y, z, xPower, yPower, zPower, level);
    }

    public PoisonBolt(LivingEntity shooter, double xPower, double yPower, double zPower, Level level) {
        super(ModEntityType.POISON_BOLT.get(), shooter, xPower, yPower, zPower, level);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (!this.m_9236_().f_46443_) {
            Entity target = result.m_82443_();
            boolean hurt = this.hurtTarget(target, this.hitDamage(BASE_DAMAGE));
            if (hurt && target instanceof LivingEntity living) {
                living.m_147207_(new MobEffectInstance(MobEffects.f_19614_, 100), this.m_150173_());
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

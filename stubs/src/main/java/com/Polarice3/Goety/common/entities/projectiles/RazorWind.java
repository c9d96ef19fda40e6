// Stand-in for Goety's RazorWind: a wind slash that also knocks what it hits away.
package com.Polarice3.Goety.common.entities.projectiles;

import com.Polarice3.Goety.common.entities.ModEntityType;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class RazorWind extends SlashProjectile {

    public RazorWind(EntityType<? extends RazorWind> type, Level level) {
        super(type, level);
    }

    public RazorWind(Level level, LivingEntity owner) {
        super(ModEntityType.RAZOR_WIND.get(), level, owner);
    }

    @Override
    protected void hitEntity(LivingEntity target) {
        super.hitEntity(target);
        Vec3 push = this.m_20184_().m_82541_().m_82490_(0.5D);
        target.m_5997_(push.f_82479_, 0.1D, push.f_82481_);
    }
}

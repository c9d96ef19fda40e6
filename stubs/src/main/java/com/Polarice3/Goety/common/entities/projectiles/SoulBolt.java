// Stand-in for Goety's SoulBolt: flies straight and deals magic damage on impact; necro bolts are marked.
package com.Polarice3.Goety.common.entities.projectiles;

import com.Polarice3.Goety.common.entities.ModEntityType;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class SoulBolt extends SpellHurtingProjectile {
    public static final float BASE_DAMAGE = 4.0F;
    private boolean necro;

    public SoulBolt(EntityType<? extends SoulBolt> type, Level level) {
        super(type, level);
    }

    public SoulBolt(double x, double y, double z, double xPower, double yPower, double zPower, Level level) {
        super(ModEntityType.SOUL_BOLT.get(), x, y, z, xPower, yPower, zPower, level);
    }

    public SoulBolt(LivingEntity shooter, double xPower, double yPower, double zPower, Level level) {
        super(ModEntityType.SOUL_BOLT.get(), shooter, xPower, yPower, zPower, level);
    }

    public boolean isNecro() {
        return this.necro;
    }

    public void setNecro(boolean necro) {
        this.necro = necro;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Necro", this.necro);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.necro = tag.m_128471_("Necro");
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

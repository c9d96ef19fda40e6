// Stand-in for Goety's SlashProjectile: a flying slash. It moves by its motion, its radius grows
// from 0.5 to the max radius over its life span, and it damages each non-allied mob it sweeps
// over once.
package com.Polarice3.Goety.common.entities.projectiles;

import com.Polarice3.Goety.utils.MobUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class SlashProjectile extends Projectile {
    private float damage = 4.0F;
    private float maxRadius = 2.0F;
    private int maxLifeSpan = 40;
    private int lifeSpan;
    private final Set<UUID> hit = new HashSet<>();

    public SlashProjectile(EntityType<? extends SlashProjectile> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    public SlashProjectile(EntityType<? extends SlashProjectile> type, Level level, LivingEntity owner) {
        this(type, level);
        this.m_5602_(owner);
        this.m_6034_(owner.m_20185_(), owner.m_20188_() - 0.5D, owner.m_20189_());
    }

    @Override
    protected void m_8097_() {
    }

    public float getDamage() {
        return this.damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public float getMaxRadius() {
        return this.maxRadius;
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
    }

    public int getMaxLifeSpan() {
        return this.maxLifeSpan;
    }

    public void setMaxLifeSpan(int maxLifeSpan) {
        this.maxLifeSpan = maxLifeSpan;
    }

    /** The current sweep radius. */
    public float getRadius() {
        if (this.maxLifeSpan <= 0) {
            return this.maxRadius;
        }
        float progress = Math.min(1.0F, (float) this.lifeSpan / this.maxLifeSpan);
        return 0.5F + (this.maxRadius - 0.5F) * progress;
    }

    /** Launches the slash along direction at speed blocks per tick. */
    public void slash(Vec3 direction, double speed) {
        this.m_20256_(direction.m_82541_().m_82490_(speed));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 motion = this.m_20184_();
        this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);
        if (this.m_9236_().f_46443_) {
            return;
        }
        float radius = this.getRadius();
        Entity owner = this.m_19749_();
        for (LivingEntity living : this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(radius),
                e -> e.m_6084_() && e != owner && !this.hit.contains(e.m_20148_()) && !MobUtil.areAllies(owner, e))) {
            this.hit.add(living.m_20148_());
            this.hitEntity(living);
        }
        if (++this.lifeSpan >= this.maxLifeSpan) {
            this.m_146870_();
        }
    }

    /** Hurts the mob with indirect magic from the slash and its owner. */
    protected void hitEntity(LivingEntity target) {
        Entity owner = this.m_19749_();
        target.m_6469_(this.m_269291_().m_269104_(this, owner instanceof LivingEntity living ? living : null), this.damage);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("Damage", this.damage);
        tag.m_128350_("MaxRadius", this.maxRadius);
        tag.m_128405_("MaxLifeSpan", this.maxLifeSpan);
        tag.m_128405_("LifeSpan", this.lifeSpan);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.damage = tag.m_128457_("Damage");
        this.maxRadius = tag.m_128457_("MaxRadius");
        this.maxLifeSpan = tag.m_128451_("MaxLifeSpan");
        this.lifeSpan = tag.m_128451_("LifeSpan");
    }
}

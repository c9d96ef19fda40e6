// Stand-in for Goety's SpellHurtingProjectile: a hurting projectile fired by a spell. It starts
// with the given motion, keeps being pushed along it (the hurting projectile's power) and slowed by
// its inertia (0.95 + boltSpeed); it skips its owner and the owner's allies and carries extra
// damage. Both settings are saved to NBT.
package com.Polarice3.Goety.common.entities.projectiles;

import com.Polarice3.Goety.utils.MobUtil;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class SpellHurtingProjectile extends AbstractHurtingProjectile {
    /** Added to the 0.95 inertia; 0 flies like a plain hurting projectile. */
    public float boltSpeed;
    private float extraDamage;

    public SpellHurtingProjectile(EntityType<? extends SpellHurtingProjectile> type, Level level) {
        super(type, level);
    }

    /** Starts at x/y/z moving by (xPower, yPower, zPower) per tick and powered that way. */
    public SpellHurtingProjectile(EntityType<? extends SpellHurtingProjectile> type, double x, double y, double z,
                                  double xPower, double yPower, double zPower, Level level) {
        super(type, x, y, z, xPower, yPower, zPower, level);
        this.m_20256_(new Vec3(xPower, yPower, zPower));
    }

    /** Starts at the shooter's eyes, owned by it, moving by the given power. */
    public SpellHurtingProjectile(EntityType<? extends SpellHurtingProjectile> type, LivingEntity shooter,
                                  double xPower, double yPower, double zPower, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_(), xPower, yPower, zPower, level);
        this.m_5602_(shooter);
    }

    /** Speed setting in thousandths of inertia: each step lets the bolt keep more of its speed. */
    public void setBoltSpeed(int speed) {
        this.boltSpeed = speed * 0.001F;
    }

    public float getExtraDamage() {
        return this.extraDamage;
    }

    public void setExtraDamage(float extraDamage) {
        this.extraDamage = extraDamage;
    }

    @Override
    protected float m_6884_() {
        return 0.95F + this.boltSpeed;
    }

    @Override
    protected boolean m_5603_(Entity entity) {
        Entity owner = this.m_19749_();
        if (owner != null && (entity == owner || MobUtil.areAllies(owner, entity))) {
            return false;
        }
        return super.m_5603_(entity);
    }

    /**
     * Damage for a hit: the owner's attack damage when it is a mob that has some, else base; plus
     * the extra damage.
     */
    protected float hitDamage(float base) {
        float damage = base;
        if (this.m_19749_() instanceof Mob mob && mob.m_21051_(Attributes.f_22281_) != null
                && mob.m_21133_(Attributes.f_22281_) > 0.0D) {
            damage = (float) mob.m_21133_(Attributes.f_22281_);
        }
        return damage + this.extraDamage;
    }

    /** Hurts the target with indirect magic from this projectile and its owner. */
    protected boolean hurtTarget(Entity target, float damage) {
        Entity owner = this.m_19749_();
        return target.m_6469_(this.m_269291_().m_269104_(this, owner instanceof LivingEntity living ? living : null), damage);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("ExtraDamage", this.extraDamage);
        tag.m_128350_("BoltSpeed", this.boltSpeed);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.extraDamage = tag.m_128457_("ExtraDamage");
        if (tag.m_128441_("BoltSpeed")) {
            this.boltSpeed = tag.m_128457_("BoltSpeed");
        }
    }
}

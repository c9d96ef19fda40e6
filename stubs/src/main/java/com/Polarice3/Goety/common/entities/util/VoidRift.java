// Stand-in for Goety's VoidRift: a rift that opens after a warm-up and, every 10 ticks until its
// duration ends, pulls non-allied mobs within its size toward its centre and hurts them
// (2 + extra damage, doubled when cast from a staff).
package com.Polarice3.Goety.common.entities.util;

import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.utils.MobUtil;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class VoidRift extends Entity {
    public static final float BASE_DAMAGE = 2.0F;

    private int duration = 100;
    private int warmUp;
    private float size = 3.0F;
    private float extraDamage;
    private boolean staff;
    private int age;
    @Nullable
    private LivingEntity owner;
    @Nullable
    private UUID ownerUUID;

    public VoidRift(EntityType<? extends VoidRift> type, Level level) {
        super(type, level);
    }

    public VoidRift(Level level, double x, double y, double z) {
        this(ModEntityType.VOID_RIFT.get(), level);
        this.m_6034_(x, y, z);
    }

    @Override
    protected void m_8097_() {
    }

    public void setOwner(@Nullable LivingEntity owner) {
        this.owner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    @Nullable
    public LivingEntity getOwner() {
        if (this.owner == null && this.ownerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel
                && serverLevel.m_8791_(this.ownerUUID) instanceof LivingEntity living) {
            this.owner = living;
        }
        return this.owner;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setWarmUp(int warmUp) {
        this.warmUp = warmUp;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public float getSize() {
        return this.size;
    }

    public void setExtraDamage(float extraDamage) {
        this.extraDamage = extraDamage;
    }

    public void setStaff(boolean staff) {
        this.staff = staff;
    }

    public boolean isStaff() {
        return this.staff;
    }

    public boolean isOpen() {
        return this.warmUp <= 0;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (this.warmUp > 0) {
            --this.warmUp;
            return;
        }
        if (this.age % 10 == 0) {
            this.pulse();
        }
        if (++this.age >= this.duration) {
            this.m_146870_();
        }
    }

    private void pulse() {
        LivingEntity owner = this.getOwner();
        float damage = (BASE_DAMAGE + this.extraDamage) * (this.staff ? 2.0F : 1.0F);
        Vec3 center = this.m_20182_();
        for (LivingEntity target : this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(this.size),
                e -> e.m_6084_() && e != owner && !MobUtil.areAllies(owner, e))) {
            if (target.m_20182_().m_82554_(center) > this.size) {
                continue;
            }
            Vec3 pull = center.m_82546_(target.m_20182_()).m_82490_(0.2D);
            target.m_5997_(pull.f_82479_, pull.f_82480_, pull.f_82481_);
            target.m_6469_(this.m_269291_().m_269104_(this, owner), damage);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128405_("Duration", this.duration);
        tag.m_128405_("WarmUp", this.warmUp);
        tag.m_128350_("Size", this.size);
        tag.m_128350_("ExtraDamage", this.extraDamage);
        tag.m_128379_("Staff", this.staff);
        tag.m_128405_("Age", this.age);
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        this.duration = tag.m_128451_("Duration");
        this.warmUp = tag.m_128451_("WarmUp");
        this.size = tag.m_128457_("Size");
        this.extraDamage = tag.m_128457_("ExtraDamage");
        this.staff = tag.m_128471_("Staff");
        this.age = tag.m_128451_("Age");
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }
    }
}

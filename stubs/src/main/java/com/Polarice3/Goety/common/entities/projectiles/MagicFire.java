// Stand-in for Goety's MagicFire: a patch of magic fire that burns non-allied mobs standing in it
// (1 + extra damage every 10 ticks, and sets them alight) for 100 ticks.
package com.Polarice3.Goety.common.entities.projectiles;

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

public class MagicFire extends Entity {
    public static final int LIFE = 100;
    public static final float BASE_DAMAGE = 1.0F;

    private float extraDamage;
    private int lifeTicks;
    @Nullable
    private LivingEntity owner;
    @Nullable
    private UUID ownerUUID;

    public MagicFire(EntityType<? extends MagicFire> type, Level level) {
        super(type, level);
    }

    public MagicFire(Level level, Vec3 pos, @Nullable LivingEntity owner) {
        this(ModEntityType.MAGIC_FIRE.get(), level);
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        this.owner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    @Override
    protected void m_8097_() {
    }

    @Nullable
    public LivingEntity getOwner() {
        if (this.owner == null && this.ownerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel
                && serverLevel.m_8791_(this.ownerUUID) instanceof LivingEntity living) {
            this.owner = living;
        }
        return this.owner;
    }

    public void setExtraDamage(float extraDamage) {
        this.extraDamage = extraDamage;
    }

    public float getExtraDamage() {
        return this.extraDamage;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (this.lifeTicks % 10 == 0) {
            LivingEntity owner = this.getOwner();
            for (LivingEntity target : this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_(),
                    e -> e.m_6084_() && e != owner && !MobUtil.areAllies(owner, e))) {
                if (target.m_6469_(this.m_269291_().m_269104_(this, owner), BASE_DAMAGE + this.extraDamage)) {
                    target.m_20254_(2);
                }
            }
        }
        if (++this.lifeTicks >= LIFE) {
            this.m_146870_();
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128350_("ExtraDamage", this.extraDamage);
        tag.m_128405_("Life", this.lifeTicks);
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        this.extraDamage = tag.m_128457_("ExtraDamage");
        this.lifeTicks = tag.m_128451_("Life");
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }
    }
}

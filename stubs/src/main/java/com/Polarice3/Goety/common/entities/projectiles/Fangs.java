// Stand-in for Goety's Fangs: spell fangs that wait warmup ticks, then bite every non-allied mob
// standing on them (damage, optional burning) and vanish shortly after.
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

public class Fangs extends Entity {
    public static final int LIFE_AFTER_BITE = 20;

    private int warmupDelay;
    private int damage = 6;
    private int burning;
    private boolean bitten;
    private int lifeTicks;
    @Nullable
    private LivingEntity owner;
    @Nullable
    private UUID ownerUUID;

    public Fangs(EntityType<? extends Fangs> type, Level level) {
        super(type, level);
    }

    public Fangs(ServerLevel level, double x, double y, double z, float yRot, int warmupDelay, @Nullable LivingEntity owner) {
        this(ModEntityType.FANGS.get(), level);
        this.warmupDelay = warmupDelay;
        this.owner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
        this.m_146922_(yRot * (180.0F / (float) Math.PI));
        this.m_6034_(x, y, z);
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

    public void setDamage(int damage) {
        this.damage = damage;
    }

    public int getDamage() {
        return this.damage;
    }

    /** Seconds of fire set on each bitten mob. */
    public void setBurning(int seconds) {
        this.burning = seconds;
    }

    public int getBurning() {
        return this.burning;
    }

    public boolean hasBitten() {
        return this.bitten;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (!this.bitten) {
            if (--this.warmupDelay < 0) {
                this.bite();
            }
        } else if (++this.lifeTicks > LIFE_AFTER_BITE) {
            this.m_146870_();
        }
    }

    private void bite() {
        this.bitten = true;
        LivingEntity owner = this.getOwner();
        for (LivingEntity target : this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82377_(0.2D, 0.0D, 0.2D),
                e -> e.m_6084_() && e != owner && !MobUtil.areAllies(owner, e))) {
            if (target.m_6469_(this.m_269291_().m_269104_(this, owner), this.damage) && this.burning > 0) {
                target.m_20254_(this.burning);
            }
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128405_("Warmup", this.warmupDelay);
        tag.m_128405_("Damage", this.damage);
        tag.m_128405_("Burning", this.burning);
        tag.m_128379_("Bitten", this.bitten);
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        this.warmupDelay = tag.m_128451_("Warmup");
        this.damage = tag.m_128451_("Damage");
        this.burning = tag.m_128451_("Burning");
        this.bitten = tag.m_128471_("Bitten");
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }
    }
}

// Stand-in for Goety's Owned: a mob with a true owner (UUID looked up on the level), hostile and
// upgraded flags, a limited life that counts down and kills, saved to NBT.
package com.Polarice3.Goety.common.entities.neutral;

import com.Polarice3.Goety.api.entities.IOwned;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Owned extends PathfinderMob implements IOwned {
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private LivingEntity ownerCache;
    private boolean hostile;
    private boolean upgraded;
    private boolean limitedLifespan;
    private int limitedLifeTicks;

    public Owned(EntityType<? extends Owned> type, Level level) {
        super(type, level);
        this.setConfigurableAttributes();
    }

    /** Hook for subclasses that set their base attributes from config; called once on creation. */
    public void setConfigurableAttributes() {
    }

    // --- owner ---

    @Nullable
    public UUID getOwnerId() {
        return this.ownerUUID;
    }

    public void setOwnerId(@Nullable UUID uuid) {
        this.ownerUUID = uuid;
        if (this.ownerCache != null && (uuid == null || !uuid.equals(this.ownerCache.m_20148_()))) {
            this.ownerCache = null;
        }
    }

    @Override
    @Nullable
    public LivingEntity getTrueOwner() {
        if (this.ownerUUID == null) {
            return null;
        }
        if (this.ownerCache != null && !this.ownerCache.m_213877_()
                && this.ownerUUID.equals(this.ownerCache.m_20148_())) {
            return this.ownerCache;
        }
        this.ownerCache = findOwner(this.ownerUUID);
        return this.ownerCache;
    }

    @Nullable
    private LivingEntity findOwner(UUID uuid) {
        Level level = this.m_9236_();
        if (level == null) {
            return null;
        }
        Entity entity = level instanceof ServerLevel serverLevel ? serverLevel.m_8791_(uuid) : level.getEntity(uuid);
        return entity instanceof LivingEntity living ? living : null;
    }

    public void setTrueOwner(@Nullable LivingEntity owner) {
        this.ownerCache = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    // --- flags ---

    public boolean isHostile() {
        return this.hostile;
    }

    public void setHostile(boolean hostile) {
        this.hostile = hostile;
    }

    public boolean isUpgraded() {
        return this.upgraded;
    }

    public void setUpgraded(boolean upgraded) {
        this.upgraded = upgraded;
    }

    // --- limited life ---

    public void setLimitedLife(int ticks) {
        this.limitedLifespan = true;
        this.limitedLifeTicks = ticks;
    }

    public boolean hasLimitedLife() {
        return this.limitedLifespan;
    }

    public int getLimitedLife() {
        return this.limitedLifeTicks;
    }

    /** Kills this mob when its life runs out; if the hit is refused it is removed instead. */
    public void lifeSpanDamage() {
        this.limitedLifespan = false;
        this.m_6469_(this.m_269291_().m_287172_(), Math.max(this.m_21233_(), this.m_21223_()) * 1000.0F);
        if (this.m_6084_()) {
            this.m_146870_();
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_ && this.limitedLifespan && this.m_6084_()) {
            if (--this.limitedLifeTicks <= 0) {
                this.lifeSpanDamage();
            }
        }
    }

    // --- allies ---

    @Override
    public boolean m_7307_(Entity other) {
        if (other == null) {
            return false;
        }
        LivingEntity owner = this.getTrueOwner();
        if (owner != null && !this.isHostile()) {
            if (other == owner) {
                return true;
            }
            if (other instanceof IOwned owned && owned.getTrueOwner() == owner) {
                return !(other instanceof Owned o) || !o.isHostile();
            }
        }
        return super.m_7307_(other);
    }

    // --- NBT ---

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
        tag.m_128379_("Hostile", this.hostile);
        tag.m_128379_("Upgraded", this.upgraded);
        tag.m_128379_("LimitedLifespan", this.limitedLifespan);
        tag.m_128405_("LifeTicks", this.limitedLifeTicks);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Owner")) {
            this.setOwnerId(tag.m_128342_("Owner"));
        }
        this.hostile = tag.m_128471_("Hostile");
        this.upgraded = tag.m_128471_("Upgraded");
        this.limitedLifespan = tag.m_128471_("LimitedLifespan");
        this.limitedLifeTicks = tag.m_128451_("LifeTicks");
    }
}

package com.fenlevik.GoetyLadder.common.entities.projectiles.void_;

import com.Polarice3.Goety.common.entities.projectiles.VoidShock;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * The Void Light set's void shock (Star Down, Void Shock spell, Void Totem). It flies and strikes
 * like Goety's VoidShock; in addition it carries a glow intensity, synced so the client can draw
 * it brighter.
 */
public class VoidShockRadiant extends VoidShock {
    /**
     * 1.0 is the plain glow; the Void Shock spell raises it to 1.5.
     */
    private static final EntityDataAccessor<Float> GLOW_INTENSITY = SynchedEntityData.m_135353_(VoidShockRadiant.class, EntityDataSerializers.f_135029_);

    public VoidShockRadiant(EntityType<? extends VoidShock> type, Level level) {
        super(type, level);
    }

    /**
     * Of type VOID_SHOCK_RADIANT, owned by the caster and homing on target (none when null). It
     * starts just above the caster's head; callers then move it where it should appear.
     */
    public VoidShockRadiant(LivingEntity caster, @Nullable LivingEntity target, Level level) {
        this(ModEntities.VOID_SHOCK_RADIANT.get(), level);
        this.setOwner(caster);
        this.setTarget(target);
        this.m_6034_(caster.m_20185_(), caster.m_20186_() + caster.m_20206_() + 0.5D, caster.m_20189_());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(GLOW_INTENSITY, 1.0F);
    }

    public float getGlowIntensity() {
        return this.f_19804_.m_135370_(GLOW_INTENSITY);
    }

    public void setGlowIntensity(float glowIntensity) {
        this.f_19804_.m_135381_(GLOW_INTENSITY, glowIntensity);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("GlowIntensity", this.getGlowIntensity());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("GlowIntensity")) {
            this.setGlowIntensity(tag.m_128457_("GlowIntensity"));
        }
    }
}

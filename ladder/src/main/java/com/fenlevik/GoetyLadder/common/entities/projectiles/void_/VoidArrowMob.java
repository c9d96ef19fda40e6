/*
 * An arrow whose hit damage is split between a plain arrow-damage part and a VOIDED part by a
 * synced fraction, with the f_19597_ effect and, at higher levels, VOID_TOUCHED applied when
 * either part lands. Five synced values (level, slow seconds, bypass flag, void fraction, void
 * ticks) are registered in m_8097_ and saved and loaded by name. They are read on every tick and
 * hit, so client and server share the fraction that tints the trail. Each tick the client adds a
 * trail particle, and the server pulses lingering VOIDED damage every 10 ticks while void ticks
 * are positive. A block hit, an entity hit or an age past 200 ends the arrow.
 */
package com.fenlevik.GoetyLadder.common.entities.projectiles.void_;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ModDamageSource;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * 虚空箭实体
 * 继承原版箭实体，携带虚空伤害属性
 */
public class VoidArrowMob extends Arrow {
    // ========== 数据同步 ==========
    private static final EntityDataAccessor<Integer> VOID_LEVEL = 
            SynchedEntityData.m_135353_(VoidArrowMob.class, EntityDataSerializers.f_135028_);
    /**
     * Slow length in seconds, not ticks; the hit converts it with secondsToTicks.
     */
    private static final EntityDataAccessor<Integer> SLOW_DURATION = 
            SynchedEntityData.m_135353_(VoidArrowMob.class, EntityDataSerializers.f_135028_);
    /**
     * When true, f_19802_ on the target is zeroed before each damage part, so the second part is
     * not stopped by the window the first part opened.
     */
    private static final EntityDataAccessor<Boolean> BYPASS_INVUL = 
            SynchedEntityData.m_135353_(VoidArrowMob.class, EntityDataSerializers.f_135035_);
    /**
     * Share of the total hit damage dealt as VOIDED damage: the hit deals total*(1-p) as the arrow
     * part and total*p as the void part, and the lingering pulses also scale with it.
     */
    private static final EntityDataAccessor<Float> VOID_DAMAGE_PERCENT = 
            SynchedEntityData.m_135353_(VoidArrowMob.class, EntityDataSerializers.f_135029_);
    /**
     * Only checked for being positive; while it stays above 0 the area pulses keep running.
     */
    private static final EntityDataAccessor<Integer> VOID_TICKS = 
            SynchedEntityData.m_135353_(VoidArrowMob.class, EntityDataSerializers.f_135028_);

    public VoidArrowMob(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
    }

    /**
     * Shooter form; the synced values keep their m_8097_ defaults until the caller sets them.
     */
    public VoidArrowMob(Level level, LivingEntity shooter) {
        super(level, shooter);
    }

    /**
     * Reports the registered VOID_ARROW_MOB type instead of the inherited arrow type, whichever
     * constructor built the arrow.
     */
    @Override
    public @NotNull EntityType<?> m_6095_() {
        return ModEntities.VOID_ARROW_MOB.get();
    }

    @Override
    protected @NotNull Component m_5677_() {
        return Component.m_237115_("entity.goety_ladder.void_arrow_mob");
    }

    @Override
    protected void m_8097_() {
        // Super registers the inherited arrow data first. The defaults below give level 0, two
        // seconds of slow, no bypass, no void share and no lingering ticks, so a fresh arrow deals
        // only the arrow-damage part.
        super.m_8097_();
        this.f_19804_.m_135372_(VOID_LEVEL, 0);
        this.f_19804_.m_135372_(SLOW_DURATION, 2);
        this.f_19804_.m_135372_(BYPASS_INVUL, false);
        this.f_19804_.m_135372_(VOID_DAMAGE_PERCENT, 0.0F);
        this.f_19804_.m_135372_(VOID_TICKS, 0);
    }

    @Override
    public void m_7380_(@NotNull CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("VoidLevel", this.getVoidLevel());
        compound.m_128405_("SlowDuration", this.getSlowDuration());
        compound.m_128379_("BypassInvul", this.canBypassInvul());
        compound.m_128350_("VoidDamagePercent", this.getVoidDamagePercent());
        compound.m_128405_("VoidTicks", this.getVoidTicks());
    }

    @Override
    public void m_7378_(@NotNull CompoundTag compound) {
        super.m_7378_(compound);
        // Each key is applied only if present, so a tag without it keeps the m_8097_ default.
        if (compound.m_128441_("VoidLevel")) {
            this.setVoidLevel(compound.m_128451_("VoidLevel"));
        }
        if (compound.m_128441_("SlowDuration")) {
            this.setSlowDuration(compound.m_128451_("SlowDuration"));
        }
        if (compound.m_128441_("BypassInvul")) {
            this.setBypassInvul(compound.m_128471_("BypassInvul"));
        }
        if (compound.m_128441_("VoidDamagePercent")) {
            this.setVoidDamagePercent(compound.m_128457_("VoidDamagePercent"));
        }
        if (compound.m_128441_("VoidTicks")) {
            this.setVoidTicks(compound.m_128451_("VoidTicks"));
        }
    }

    // ========== 数据访问 ==========
    public int getVoidLevel() {
        return this.f_19804_.m_135370_(VOID_LEVEL);
    }

    public void setVoidLevel(int voidLevel) {
        this.f_19804_.m_135381_(VOID_LEVEL, voidLevel);
    }

    public int getSlowDuration() {
        return this.f_19804_.m_135370_(SLOW_DURATION);
    }

    public void setSlowDuration(int duration) {
        this.f_19804_.m_135381_(SLOW_DURATION, duration);
    }

    public void setBypassInvul(boolean bypassInvul) {
        this.f_19804_.m_135381_(BYPASS_INVUL, bypassInvul);
    }

    public boolean canBypassInvul() {
        return this.f_19804_.m_135370_(BYPASS_INVUL);
    }

    public void setVoidDamagePercent(float percent) {
        this.f_19804_.m_135381_(VOID_DAMAGE_PERCENT, MathHelper.m_14036_(percent, 0.0F, 1.0F));
    }

    public float getVoidDamagePercent() {
        return this.f_19804_.m_135370_(VOID_DAMAGE_PERCENT);
    }

    public void setVoidTicks(int ticks) {
        this.f_19804_.m_135381_(VOID_TICKS, ticks);
    }

    public int getVoidTicks() {
        return this.f_19804_.m_135370_(VOID_TICKS);
    }

    @Override
    protected @NotNull ItemStack m_7941_() {
        return ItemStack.f_41583_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // 客户端：生成拖尾粒子
        if (!this.f_36703_ && this.m_9236_().f_46443_) {
            // A smaller void share gives a more saturated trail: saturation is 0.2 + 0.4*(1-p), so
            // p=0 gives 0.6 and p=1 gives 0.2, while hue 0.6 and brightness 0.8 stay fixed.
            float voidPowder = this.getVoidDamagePercent();
            float vWHue = 0.6F;
            float vWSat = 0.2F + 0.4F * (1.0F - voidPowder);
            float vWBri = 0.8F;
            
            Vec3 motion = this.m_20184_();

            // The particle sits a quarter of the motion vector behind the arrow, so with motion
            // (0, 0, 2) it starts 0.5 blocks back on z before jitter.
            double x = this.m_20185_() - motion.f_82479_ * 0.25;
            double y = this.m_20186_() - motion.f_82480_ * 0.25;
            double z = this.m_20189_() - motion.f_82481_ * 0.25;

            ColorUtil colorUtil = new ColorUtil(vWHue, vWSat, vWBri);

            // Each axis adds m_188583_ times 0.2 as jitter, and y is raised by a further 0.2.
            this.m_9236_().m_7106_(
                    ModParticleTypes.TRAIL.get(),
                    x + this.f_19796_.m_188583_() * 0.2,
                    y + 0.2 + this.f_19796_.m_188583_() * 0.2,
                    z + this.f_19796_.m_188583_() * 0.2,
                    colorUtil.red(),
                    colorUtil.green(),
                    colorUtil.blue()
            );
        }

        // 虚空伤害逻辑
        if (!this.m_9236_().f_46443_ && !this.f_36703_ && this.getVoidTicks() > 0) {
            // Runs when f_19797_ is a multiple of 10, two pulses a second at 20 ticks a second;
            // candidates come from the arrow's box grown by 2 on every side.
            if (this.f_19797_ % 10 == 0) {
                List<Entity> nearby = this.m_9236_().m_45933_(
                        this, 
                        this.m_20191_().m_82400_(2.0)
                );
                for (Entity entity : nearby) {
                    // Only living entities that pass this class's m_5603_ filter and are not the
                    // owner take pulse damage.
                    if (entity instanceof LivingEntity livingEntity && this.m_5603_(entity) && entity != this.m_19749_()) {
                        // Example: m_36789_ of 10 with a share of 0.5 gives 10 * 0.5 * 0.2 = 1 per
                        // pulse; a share of 0 makes each pulse 0.
                        float totalDamage = (float) this.m_36789_();
                        float voidPercent = this.getVoidDamagePercent();
                        // 滞留伤害为虚空部分伤害的20%
                        float voidTickDamage = totalDamage * voidPercent * 0.2F;
                        livingEntity.m_6469_(ModDamageSource.getIndirectEntityDamageSource(
                                this.m_9236_(),
                                ModDamageSource.VOIDED,
                                this,
                                this.m_19749_()
                        ), voidTickDamage);
                    }
                }
            }
        }

        // 200 ticks后自动消失
        if (this.f_19797_ > 200) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8060_(@NotNull BlockHitResult result) {
        // Removed on the server right after super handles the block hit, so the arrow does not
        // stay lodged and its lingering pulses stop.
        super.m_8060_(result);
        if (!this.m_9236_().f_46443_) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(@NotNull EntityHitResult result) {
        // Super is not called, so the damage, effects and removal for an entity hit all come from
        // this method.
        Entity entity = result.m_82443_();
        if (entity instanceof LivingEntity livingEntity) {
            float totalDamage = (float) this.m_36789_();
            float voidPercent = this.getVoidDamagePercent();

            // Example: total 10 with share 0.3 gives 7 arrow damage and 3 void damage; a share of
            // 0 puts everything in the arrow part and skips the void part.
            float physicalDamage = totalDamage * (1.0F - voidPercent);
            float voidDamage = totalDamage * voidPercent;

            // Zeroing f_19802_ comes before each m_6469_ call, so both parts land.
            if (this.canBypassInvul()) {
                livingEntity.f_19802_ = 0;
            }

            boolean hurt = false;
            // The window after any bypass reset is kept so that, without bypass, the void part
            // sees the same window the arrow part saw instead of whatever that hit left behind.
            int invulBefore = livingEntity.f_19802_;
            if (physicalDamage > 0.0F) {
                // With an owner the arrow part uses the m_269418_ source built from the arrow and
                // owner; without one it uses m_269425_.
                if (this.m_19749_() != null) {
                    hurt = livingEntity.m_6469_(this.m_269291_().m_269418_(this, this.m_19749_()), physicalDamage);
                } else {
                    hurt = livingEntity.m_6469_(this.m_269291_().m_269425_(), physicalDamage);
                }
            }

            if (voidDamage > 0.0F) {
                if (this.canBypassInvul()) {
                    livingEntity.f_19802_ = 0;
                } else {
                    livingEntity.f_19802_ = invulBefore;
                }
                // The owner is credited when present; otherwise the arrow is passed in both entity
                // slots.
                DamageSource voidDamageSource = ModDamageSource.getIndirectEntityDamageSource(
                        this.m_9236_(),
                        ModDamageSource.VOIDED,
                        this,
                        this.m_19749_() != null ? this.m_19749_() : this
                );
                boolean voidHurt = livingEntity.m_6469_(voidDamageSource, voidDamage);
                // Effects follow if either part was accepted, so one rejected part does not cancel
                // them.
                hurt = hurt || voidHurt;
            }

            if (hurt) {
                // Seconds become ticks here, so the default 2 lasts two seconds; the amplifier
                // equals the void level, so level 0 gives the weakest form.
                int slowDuration = MathHelper.secondsToTicks(this.getSlowDuration());
                livingEntity.m_7292_(new MobEffectInstance(
                        MobEffects.f_19597_,
                        slowDuration,
                        this.getVoidLevel(),
                        false, true, true
                ));

                // From level 2 up, VOID_TOUCHED is added for two seconds at amplifier 0, on top of
                // the f_19597_ effect.
                if (this.getVoidLevel() >= 2) {
                    livingEntity.m_7292_(new MobEffectInstance(
                            GoetyEffects.VOID_TOUCHED.get(),
                            MathHelper.secondsToTicks(2),
                            0, false, true
                    ));
                }
            }
        }

        // Reached on every entity hit, living or not, so the arrow ends at the first entity it
        // strikes.
        this.m_146870_();
    }

    @Override
    protected boolean m_5603_(@NotNull Entity entity) {
        if (this.m_19749_() != null) {
            if (entity == this.m_19749_()) {
                return false;
            } else if (this.m_19749_() instanceof Mob mob && mob.m_5448_() == entity) {
                return super.m_5603_(entity);
            }
            if (MobUtil.areAllies(this.m_19749_(), entity)) {
                return false;
            } else if (entity instanceof IOwned ownedTarget && this.m_19749_() instanceof IOwned ownedSelf) {
                return !MobUtil.ownerStack(ownedTarget, ownedSelf);
            }
        }
        return super.m_5603_(entity);
    }
}

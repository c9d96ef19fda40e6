/*
 * A projectile spawned by VoidTripleBlast, three at a time, that on an entity hit deals 16 plus a
 * synced extra damage and then adds a follow-up chosen by its split type. The split type and extra
 * damage are synced data written to NBT, so they reach the client and survive reloading. Its
 * constructor passes zero for the three power arguments of AbstractHurtingProjectile, leaving the
 * heading to whoever spawns it. Each tick the server emits one particle at its position. It
 * removes itself after 200 ticks, on a block hit, or once the server has handled an entity hit.
 */
package com.fenlevik.GoetyLadder.common.entities.projectiles.void_;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * 由VoidTripleBlast分裂出的虚空魔法弹
 * 按分裂类型附加不同的命中效果
 */
public class VoidSplitBlast extends AbstractHurtingProjectile {

    private static final EntityDataAccessor<Integer> SPLIT_TYPE = 
            SynchedEntityData.m_135353_(VoidSplitBlast.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> EXTRA_DAMAGE = 
            SynchedEntityData.m_135353_(VoidSplitBlast.class, EntityDataSerializers.f_135029_);

    /**
     * Only the id is synced and saved; byId turns a stored id back into a constant.
     */
    public enum SplitType {
        VOID(0, GLEffect.VOID_EROSION.get()),
        HELL(1, MobEffects.f_19615_),
        SOUL(2, GoetyEffects.SAPPED.get());

        public final int id;
        public final net.minecraft.world.effect.MobEffect effect;

        SplitType(int id, net.minecraft.world.effect.MobEffect effect) {
            this.id = id;
            this.effect = effect;
        }

        /**
         * An id outside 0 to 2, for example from an edited tag, falls back to VOID instead of
         * failing.
         */
        public static SplitType byId(int id) {
            for (SplitType type : values()) {
                if (type.id == id) return type;
            }
            return VOID;
        }
    }

    public VoidSplitBlast(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    /**
     * Zero power means no built-in acceleration; the spawner sets the heading afterwards, as
     * VoidTripleBlast does with m_6686_.
     */
    public VoidSplitBlast(Level level, LivingEntity owner, SplitType type) {
        super(ModEntities.VOID_SPLIT_BLAST.get(), owner, 0, 0, 0, level);
        this.m_5602_(owner);
        this.setSplitType(type);
    }

    @Override
    protected void m_8097_() {
        // Defaults are type id 0, which byId reads as VOID, and no extra damage.
        this.f_19804_.m_135372_(SPLIT_TYPE, 0);
        this.f_19804_.m_135372_(EXTRA_DAMAGE, 0.0F);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("SplitType", this.getSplitType().id);
        tag.m_128350_("ExtraDamage", this.getExtraDamage());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A stored id outside the known range is turned into VOID by byId.
        this.setSplitType(SplitType.byId(tag.m_128451_("SplitType")));
        this.setExtraDamage(tag.m_128457_("ExtraDamage"));
    }

    public void setSplitType(SplitType type) {
        this.f_19804_.m_135381_(SPLIT_TYPE, type.id);
    }

    public SplitType getSplitType() {
        return SplitType.byId(this.f_19804_.m_135370_(SPLIT_TYPE));
    }

    public void setExtraDamage(float damage) {
        this.f_19804_.m_135381_(EXTRA_DAMAGE, damage);
    }

    public float getExtraDamage() {
        return this.f_19804_.m_135370_(EXTRA_DAMAGE);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Sent through the server level so nearby clients see it: one particle per tick with zero
        // offsets and speed.
        if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            this.getSplitType();
            serverLevel.m_8767_(ParticleTypes.f_123799_, 
                    this.m_20185_(), this.m_20186_(), this.m_20189_(), 
                    1, 0, 0, 0, 0);
        }

        // 200 ticks后自动消失
        if (this.f_19797_ > 200) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        if (!this.m_9236_().f_46443_) {
            Entity target = result.m_82443_();
            Entity shooter = this.m_19749_();
            LivingEntity owner = shooter instanceof LivingEntity living ? living : null;
            // Example: an extra of 4 gives 20 damage.
            float damage = 16.0F + this.getExtraDamage(); // 基础伤害16
            SplitType type = this.getSplitType();

            // With a living owner the hit uses the m_269104_ source naming the blast and owner and
            // then applies the type follow-up; without one it uses m_269425_ and skips every
            // follow-up.
            if (owner != null) {
                target.m_6469_(this.m_269291_().m_269104_(this, owner), damage);

                // Follow-ups run whether or not the damage was accepted: VOID adds VOID_EROSION
                // for 100 ticks at amplifier 2 on living targets, HELL calls m_20254_(5) on any
                // target, and SOUL calls m_5634_(4) on the owner when the target is living.
                if (type == SplitType.VOID && target instanceof LivingEntity livingTarget) {
                    livingTarget.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                            GLEffect.VOID_EROSION.get(), 100, 2));
                } else if (type == SplitType.HELL) {
                    target.m_20254_(5);
                } else if (type == SplitType.SOUL && target instanceof LivingEntity) {
                    owner.m_5634_(4.0F);
                }
            } else {
                target.m_6469_(this.m_269291_().m_269425_(), damage);
            }

            this.m_5496_(SoundEvents.f_11913_, 1.0F, 1.0F);
            this.m_146870_();
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        // Block hits only play the sound and remove the blast; unlike entity hits there is no
        // server check, so each side removes its own copy.
        this.m_5496_(SoundEvents.f_11913_, 1.0F, 1.0F);
        this.m_146870_();
    }

    @Override
    protected boolean m_5603_(Entity target) {
        // The owner is never a target, and an owner mob's current m_5448_ is accepted without the
        // default check.
        if (this.m_19749_() != null && target == this.m_19749_()) {
            return false;
        } else if (this.m_19749_() instanceof net.minecraft.world.entity.Mob mob && mob.m_5448_() == target) {
            return true;
        }
        return super.m_5603_(target);
    }

    @Override
    public net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> m_5654_() {
        // Forge's spawn packet lets the client build this mod-registered entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}

/*
 * A projectile that splits into three VoidSplitBlast children when its countdown runs out, or
 * deals 24 plus a synced extra damage on contact and then bursts. setLifeTicks sets the countdown
 * field together with the synced LIFE_TICKS. The field drops by one every tick on both sides, but
 * only the server splits, and splitting also removes this blast. Entity and block hits on the
 * server both end in explode, which emits a particle and a sound and puts DIRTY_END_BASALT at the
 * blast's block position when the block state there passes m_60795_.
 */
package com.fenlevik.GoetyLadder.common.entities.projectiles.void_;

import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * 虚空魔法球，生命周期结束时分裂成3个VoidSplitBlast
 * 命中后爆炸消失，并在空气位置放置DIRTY_END_BASALT方块
 */
public class VoidTripleBlast extends AbstractHurtingProjectile {

    private static final EntityDataAccessor<Float> EXTRA_DAMAGE = 
            SynchedEntityData.m_135353_(VoidTripleBlast.class, EntityDataSerializers.f_135029_);
    /**
     * Synced copy of the starting countdown; the tick logic counts down the plain lifeTick field
     * instead.
     */
    private static final EntityDataAccessor<Integer> LIFE_TICKS = 
            SynchedEntityData.m_135353_(VoidTripleBlast.class, EntityDataSerializers.f_135028_);

    /**
     * Starts at 0, so a blast whose setLifeTicks is never called reaches -1 on its first tick and
     * splits at once on the server.
     */
    private int lifeTick = 0;
    /**
     * Set at the start of split(), so one instance splits at most once.
     */
    private boolean hasSplit = false;

    public VoidTripleBlast(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    /**
     * Zero power gives no built-in acceleration; the spawner must set the heading and call
     * setLifeTicks before the blast starts ticking.
     */
    public VoidTripleBlast(Level level, LivingEntity owner) {
        super(ModEntities.VOID_TRIPLE_BLAST.get(), owner, 0, 0, 0, level);
        this.m_5602_(owner);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(EXTRA_DAMAGE, 0.0F);
        this.f_19804_.m_135372_(LIFE_TICKS, 0);
    }

    public void setExtraDamage(float damage) {
        this.f_19804_.m_135381_(EXTRA_DAMAGE, damage);
    }

    public float getExtraDamage() {
        return this.f_19804_.m_135370_(EXTRA_DAMAGE);
    }

    public void setLifeTicks(int ticks) {
        this.f_19804_.m_135381_(LIFE_TICKS, ticks);
        this.lifeTick = ticks;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Decremented after super's movement; with setLifeTicks(40) the server splits on the 40th
        // tick.
        lifeTick--;

        if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123799_, 
                    this.m_20185_(), this.m_20186_(), this.m_20189_(), 
                    1, 0, 0, 0, 0);
        }

        // 生命结束时分裂
        if (!hasSplit && lifeTick <= 0 && !this.m_9236_().f_46443_) {
            split();
        }

        // lifeTick降至-100时自动消失
        if (lifeTick <= -100) {
            this.m_146870_();
        }
    }

    private void split() {
        // Each child takes this blast's position, owner and extra damage and is aimed along the
        // current motion by m_6686_ with 1.0 and 2.0. HELL adds (0.2, 0.1, 0.2) to that direction
        // and SOUL subtracts it, so the three fan out.
        hasSplit = true;

        // 生成3个VoidSplitBlast：虚空、地狱、灵魂
        VoidSplitBlast voidBlast = new VoidSplitBlast(this.m_9236_(), (LivingEntity) this.m_19749_(), 
                VoidSplitBlast.SplitType.VOID);
        voidBlast.m_146884_(this.m_20182_());
        voidBlast.setExtraDamage(this.getExtraDamage());
        voidBlast.m_6686_(this.m_20184_().f_82479_, this.m_20184_().f_82480_, this.m_20184_().f_82481_, 
                1.0F, 2.0F);
        this.m_9236_().m_7967_(voidBlast);

        VoidSplitBlast hellBlast = new VoidSplitBlast(this.m_9236_(), (LivingEntity) this.m_19749_(), 
                VoidSplitBlast.SplitType.HELL);
        hellBlast.m_146884_(this.m_20182_());
        hellBlast.setExtraDamage(this.getExtraDamage());
        hellBlast.m_6686_(this.m_20184_().f_82479_ + 0.2, this.m_20184_().f_82480_ + 0.1, this.m_20184_().f_82481_ + 0.2, 
                1.0F, 2.0F);
        this.m_9236_().m_7967_(hellBlast);

        VoidSplitBlast soulBlast = new VoidSplitBlast(this.m_9236_(), (LivingEntity) this.m_19749_(), 
                VoidSplitBlast.SplitType.SOUL);
        soulBlast.m_146884_(this.m_20182_());
        soulBlast.setExtraDamage(this.getExtraDamage());
        soulBlast.m_6686_(this.m_20184_().f_82479_ - 0.2, this.m_20184_().f_82480_ - 0.1, this.m_20184_().f_82481_ - 0.2, 
                1.0F, 2.0F);
        this.m_9236_().m_7967_(soulBlast);

        this.m_5496_(SoundEvents.f_11738_, 1.0F, 1.0F);
        // Removing this blast stops its own countdown; the three children carry on by themselves.
        this.m_146870_();
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        if (!this.m_9236_().f_46443_) {
            Entity target = result.m_82443_();
            Entity shooter = this.m_19749_();
            LivingEntity owner = shooter instanceof LivingEntity living ? living : null;
            // Direct hits deal 8 more than each child's base of 16, so an extra of 4 gives 28.
            float damage = 24.0F + this.getExtraDamage();

            if (owner != null) {
                target.m_6469_(this.m_269291_().m_269104_(this, owner), damage);
                // VOID_EROSION here is 100 ticks at amplifier 1, one below the VOID child's
                // amplifier 2, and like the owner-credited source it needs a living owner.
                if (target instanceof LivingEntity livingTarget) {
                    livingTarget.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                            GLEffect.VOID_EROSION.get(), 100, 1));
                }
            } else {
                target.m_6469_(this.m_269291_().m_269425_(), damage);
            }

            // 爆炸效果
            explode();
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        if (!this.m_9236_().f_46443_) {
            explode();
        }
    }

    private void explode() {
        // Particle, sound and block placement only happen on a server level; the removal below
        // runs either way.
        if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123813_, 
                    this.m_20185_(), this.m_20186_(), this.m_20189_(), 
                    1, 0, 0, 0, 0);

            this.m_5496_(SoundEvents.f_11913_, 2.0F, 1.0F);

            // 爆炸位置为空气时放置DIRTY_END_BASALT方块
            BlockPos pos = this.m_20183_();
            // Only a position that passes m_60795_ gets the block, so an existing block is never
            // overwritten.
            if (this.m_9236_().m_8055_(pos).m_60795_()) {
                this.m_9236_().m_46597_(pos, 
                        com.Polarice3.Goety.common.blocks.ModBlocks.DIRTY_END_BASALT.get().m_49966_());
            }
        }
        this.m_146870_();
    }

    @Override
    protected boolean m_5603_(Entity target) {
        // Same target rules as VoidSplitBlast: the owner is excluded, and an owner mob's current
        // m_5448_ is accepted without the default check.
        if (this.m_19749_() != null && target == this.m_19749_()) {
            return false;
        } else if (this.m_19749_() instanceof net.minecraft.world.entity.Mob mob && mob.m_5448_() == target) {
            return true;
        }
        return super.m_5603_(target);
    }

    @Override
    public net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}

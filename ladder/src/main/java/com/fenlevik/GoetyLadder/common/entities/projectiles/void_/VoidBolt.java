/*
 * Pulses a spell projectile's speed on a sine wave, cycles it through three textures, records a
 * trail of recent positions, and on an entity hit deals damage and applies VOID_WANE. Each call of
 * m_8119_ rescales motion by the pulse and calls super. It then advances the animation index held
 * in synced data and ends the bolt once f_19797_ reaches MathHelper.secondsToTicks(100). Last, it
 * writes the current mid-height position into a 64-slot ring buffer that getTrailPosition reads
 * back. Any hit also runs m_6532_, which plays the impact sound, spawns 32 VOID_EFFECT particles
 * on the server and calls m_146870_.
 */
package com.fenlevik.GoetyLadder.common.entities.projectiles.void_;

import com.Polarice3.Goety.client.particles.ShockwaveParticleOption;
import com.Polarice3.Goety.common.entities.projectiles.SpellHurtingProjectile;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.WandUtil;
import com.google.common.collect.Maps;
import com.fenlevik.GoetyLadder.client.particles.ModParticle;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;
import com.fenlevik.GoetyLadder.goety_ladder;

import java.util.Arrays;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;

public class VoidBolt extends SpellHurtingProjectile {
    // 脉冲参数
    private static final double PULSE_FREQUENCY = 0.9869604401089358D; // 频率
    /**
     * With amplitude 0.5 the speed multiplier swings between 0.5 and 1.5 around 1.0.
     */
    private static final double PULSE_AMPLITUDE = 0.5D; // 振幅
    /**
     * The phase grows by PULSE_FREQUENCY * PULSE_SPEED, about 0.079 radians per call, so one full
     * speed cycle takes about 80 calls.
     */
    private static final double PULSE_SPEED = 0.08D; // 脉冲增加的速度
    
    // 当前脉冲状态
    private double pulsePhase = 0.0D;
    /**
     * Synced integer holding the current texture frame, 0 to 2, used as the key into
     * TEXTURE_BY_TYPE.
     */
    private static final EntityDataAccessor<Integer> DATA_TYPE_ID;
    public static final Map<Integer, ResourceLocation> TEXTURE_BY_TYPE;

    public VoidBolt(EntityType<? extends AbstractHurtingProjectile> pEntityType, Level pLevel) {
        super((EntityType) pEntityType, pLevel);
    }

    public VoidBolt(double pX, double pY, double pZ, double pXPower, double pYPower, double pZPower, Level pLevel) {
        super(ModEntities.VOID_BOLT.get(), pX, pY, pZ, pXPower, pYPower, pZPower, pLevel);
    }

    public VoidBolt(LivingEntity pShooter, double pXPower, double pYPower, double pZPower, Level pLevel) {
        super(ModEntities.VOID_BOLT.get(), pShooter, pXPower, pYPower, pZPower, pLevel);
    }

    /**
     * Ring buffer of recent trail points; trailPointer is -1 until the first point is recorded,
     * which is what hasTrail tests.
     */
    private final Vec3[] trailPositions = new Vec3[64];
    private int trailPointer = -1;

    protected void m_8097_() {
        super.m_8097_();
        // Registers the frame value with default 0 so getAnimation has a value before the first
        // setAnimation.
        this.f_19804_.m_135372_(DATA_TYPE_ID, 0);
    }

    protected float m_6884_() {
        return 0.95F + this.boltSpeed;
    }

    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Goes through setAnimation so a loaded frame is also written to the synced data.
        this.setAnimation(compound.m_128451_("Animation"));
    }

    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("Animation", this.getAnimation());
    }

    public ResourceLocation getResourceLocation() {
        // Any frame id outside 0 to 2, such as a saved Animation value of 5, falls back to frame
        // 0's texture.
        return (ResourceLocation)TEXTURE_BY_TYPE.getOrDefault(this.getAnimation(), (ResourceLocation)TEXTURE_BY_TYPE.get(0));
    }

    public void rotateToMatchMovement() {
        super.m_37283_();
    }

    public int getAnimation() {
        return this.f_19804_.m_135370_(DATA_TYPE_ID);
    }

    public void setAnimation(int pType) {
        this.f_19804_.m_135381_(DATA_TYPE_ID, pType);
    }

    public boolean m_6060_() {
        return false;
    }

    public Vec3 getTrailPosition(int pointer, float partialTick) {
        // Once m_213877_ reports true, partialTick is forced to 1, so the newest stored point is
        // returned instead of an interpolated one.
        if (this.m_213877_()) {
            partialTick = 1.0F;
        }

        // Masking wraps negative offsets into 0 to 63. For example, trailPointer 0 and pointer 0
        // give newer = 0 and older = -1 & 63 = 63.
        int newer = this.trailPointer - pointer & 63;
        int older = this.trailPointer - pointer - 1 & 63;
        // Blends linearly from the older slot to the newer one; partialTick 0.5 gives the midpoint
        // of the two stored points.
        Vec3 from = this.trailPositions[older];
        Vec3 step = this.trailPositions[newer].m_82546_(from);
        return from.m_82549_(step.m_82490_((double)partialTick));
    }

    public boolean hasTrail() {
        return this.trailPointer != -1;
    }

    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (!this.m_9236_().f_46443_) {
            // Base damage of 6 scaled by WandUtil.damageMultiply(); it stays in use when there is
            // no owner, or when a Mob owner has no positive value for Attributes.f_22281_.
            float boltX = (float)(6.0F * WandUtil.damageMultiply());
            Entity target = result.m_82443_();
            Entity entity = this.m_19749_();
            boolean damage = false;
            if (entity instanceof LivingEntity) {
                LivingEntity livingentity = (LivingEntity)entity;
                if (entity instanceof Mob) {
                    Mob mobEntity = (Mob)entity;
                    // A Mob owner with a positive value for this attribute replaces the base; for
                    // example, a value of 4 plus getExtraDamage() of 2 deals 6.
                    if (mobEntity.m_21051_(Attributes.f_22281_) != null && mobEntity.m_21133_(Attributes.f_22281_) > 0.0D) {
                        boltX = (float)mobEntity.m_21133_(Attributes.f_22281_);
                    }
                }

                boltX += this.getExtraDamage();
                // The damage source is built from both the bolt and its owner, and m_19970_ runs
                // only if the hit landed and the target still passes m_6084_.
                damage = target.m_6469_(target.m_269291_().m_269104_(this, livingentity), boltX);
                if (damage && target.m_6084_()) {
                    this.m_19970_(livingentity, target);
                }
            } else {
                // Without a living owner no extra damage is added and a source without an owner is
                // used.
                damage = target.m_6469_(target.m_269291_().m_269425_(), boltX);
            }
            if (damage && target instanceof LivingEntity livingTarget) {
                // VOID_WANE lasts 200 ticks at level 0 and is applied only when the damage call
                // returned true.
                livingTarget.m_147207_(new MobEffectInstance(GLEffect.VOID_WANE.get(), 200, 0, false, false, true), this.m_150173_());
            }

            if (damage && this.m_9236_() instanceof ServerLevel) {
                ServerLevel serverWorld = (ServerLevel)this.m_9236_();
                // The shockwave is sent once, centred 0.5 above the target's base position.
                ShockwaveParticleOption particleOptions = new ShockwaveParticleOption(0.48F, 0.18F, 0.75F, 2.0F, 1, true);
                serverWorld.m_8767_(particleOptions, target.m_20185_(), target.m_20186_() + 0.5D, target.m_20189_(), 0, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }

    }

    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        this.m_216990_(ModSounds.BOLT_IMPACT.get());
        if (!this.m_9236_().f_46443_) {
            if (this.m_9236_() instanceof ServerLevel) {
                ServerLevel serverWorld = (ServerLevel)this.m_9236_();

                // Each of the 32 particles is offset from the bolt by a random value in [0, 1) on
                // each axis.
                for(int p = 0; p < 32; ++p) {
                    double px = this.m_20185_() + (double)this.m_9236_().f_46441_.m_188500_();
                    double py = this.m_20186_() + (double)this.m_9236_().f_46441_.m_188500_();
                    double pz = this.m_20189_() + (double)this.m_9236_().f_46441_.m_188500_();
                    serverWorld.m_8767_(ModParticle.VOID_EFFECT.get(), px, py, pz, 0, 0.45, 0.45, 0.45, 0.5);
                }
            }

            // Only the server side reaches this call; the client only plays the sound.
            this.m_146870_();
        }

    }

    public void m_8119_() {
        // 正弦脉冲更新，使移动速度随时间来回变化
        double previousMultiplier = 1.0D + PULSE_AMPLITUDE * Math.sin(this.pulsePhase);
        // previousMultiplier was taken before the phase advanced; at phase 0 it is 1.0, and after
        // one step the new one is about 1.0395, so motion grows by that factor.
        this.pulsePhase += PULSE_FREQUENCY * PULSE_SPEED;
        // Wrapping keeps the phase within one period without changing its sine value.
        if (this.pulsePhase > 2 * Math.PI) {
            this.pulsePhase -= 2 * Math.PI;
        }

        // 计算当前速度倍率 (使用正弦函数控制速度增减)
        double speedMultiplier = 1.0D + PULSE_AMPLITUDE * Math.sin(this.pulsePhase);

        // 获取当前运动向量，并应用速度倍率
        Vec3 currentMotion = this.m_20184_();
        // The previous tick's multiplier is divided out first, so the multipliers do not build on
        // each other.
        this.m_20256_(currentMotion.m_82490_(speedMultiplier / previousMultiplier));

        // The motion is rescaled before super runs, so the movement done there uses the pulsed
        // velocity.
        super.m_8119_();

        // 动画帧循环
        if (this.getAnimation() < 2) {
            // The frame steps 0, 1, 2 and then back to 0 on every call.
            this.setAnimation(this.getAnimation() + 1);
        } else {
            this.setAnimation(0);
        }

        this.m_19749_();
        if (this.f_19797_ >= MathHelper.secondsToTicks(100)) {
            this.m_146870_();
        }

        // Trail points sit at half the entity height above its position.
        Vec3 trailAt = this.m_20182_().m_82520_(0.0D, (double)(this.m_20206_() / 2.0F), 0.0D);
        if (this.trailPointer == -1) {
            // On the first call every slot is filled with the starting point, so getTrailPosition
            // never reads an empty slot.
            Arrays.fill(this.trailPositions, trailAt);
        }

        // The pointer goes from -1 to 0 on the first call and wraps back to 0 after slot 63.
        if (++this.trailPointer == this.trailPositions.length) {
            this.trailPointer = 0;
        }

        this.trailPositions[this.trailPointer] = trailAt;
        // Client side only, one particle is spawned per call, set back one motion step and raised
        // 0.15, with a small random horizontal spread of at most 0.25.
        if (this.m_9236_().f_46443_) {
            Vec3 motion = this.m_20184_();
            double x = this.m_20185_() - motion.f_82479_;
            double y = this.m_20186_() - motion.f_82480_;
            double z = this.m_20189_() - motion.f_82481_;
            this.m_9236_().m_7106_(ModParticle.VOID_EFFECT.get(), x + this.m_9236_().f_46441_.m_188500_() / 4.0D * (double)this.m_9236_().f_46441_.m_216332_(-1, 1), y + 0.15, z + this.m_9236_().f_46441_.m_188500_() / 4.0D * (double)this.m_9236_().f_46441_.m_216332_(-1, 1), 0.0D, 0.0D, 0.0D);
        }
    }

    public boolean m_6087_() {
        return false;
    }

    /**
     * Rejects every damage source, so the bolt cannot be hurt.
     */
    public boolean m_6469_(DamageSource pSource, float amount) {
        return false;
    }

    protected boolean m_5931_() {
        return false;
    }

    @NotNull
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawning packet so the client can create this modded entity.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    static {
        DATA_TYPE_ID = SynchedEntityData.m_135353_(VoidBolt.class, EntityDataSerializers.f_135028_);
        // Frame ids 0, 1 and 2 map to the three bolt textures.
        TEXTURE_BY_TYPE = (Map) Util.m_137469_(Maps.newHashMap(), (map) -> {
            map.put(0, goety_ladder.location("textures/entity/projectiles/soul_bolt/void_bolt_1.png"));
            map.put(1, goety_ladder.location("textures/entity/projectiles/soul_bolt/void_bolt_2.png"));
            map.put(2, goety_ladder.location("textures/entity/projectiles/soul_bolt/void_bolt_3.png"));
        });
    }
}

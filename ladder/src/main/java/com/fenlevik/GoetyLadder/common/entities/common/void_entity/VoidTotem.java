/*
 * Builds an owner-bound, stationary entity that cannot be damaged while it emerges and, once its
 * age reaches the configured emerging time, fires VoidShock projectiles at a chosen target every
 * shooting interval. On the server, each tick runs the life-link check, counts down the revenge
 * timer, activates the totem once, and then handles shooting. The damage override has two modes.
 * While life link is on and the owner is alive, it splits damage between the owner and every
 * linked totem with the same owner. Otherwise it applies the void and pickaxe multipliers, records
 * a revenge target and explodes on death. Life-link state lives in local fields, which are saved
 * to NBT, and in synced data, which the client reads to draw particles.
 */
package com.fenlevik.GoetyLadder.common.entities.common.void_entity;

import com.Polarice3.Goety.common.entities.neutral.AbstractMonolith;
import com.Polarice3.Goety.common.entities.projectiles.VoidShock;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MobUtil;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;
import com.fenlevik.GoetyLadder.config.EntityConfig;
import com.fenlevik.GoetyLadder.init.GLSounds;
import com.fenlevik.GoetyLadder.utils.DamageDetector;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * VoidTotem - owner-bound attack turret
 *
 * Behavior:
 *  1. Emerging animation (rises from ground like AbstractMonolith)
 *  2. After emerging → Activated state: acts as an owner-bound attack turret
 *  3. Find targets → Shoot VoidShock projectiles
 *  4. Life link: when the owner's health is low, damage is shared between owner and linked totems
 *  5. Explode with damage when killed, optionally healing the owner
 */
public class VoidTotem extends AbstractMonolith {

    // Syncable data
    private static final EntityDataAccessor<Float> EXTRA_DAMAGE =
            SynchedEntityData.m_135353_(VoidTotem.class, EntityDataSerializers.f_135029_);
    
    // 生命链接状态同步追踪器
    private static final EntityDataAccessor<Boolean> DATA_LIFE_LINK_ACTIVE =
            SynchedEntityData.m_135353_(VoidTotem.class, EntityDataSerializers.f_135035_);
    /**
     * Holds the owner-health fraction at which life link turns on. getLifeLinkThreshold reads this
     * synced copy, not the local field.
     */
    private static final EntityDataAccessor<Float> DATA_LIFE_LINK_THRESHOLD =
            SynchedEntityData.m_135353_(VoidTotem.class, EntityDataSerializers.f_135029_);
    
    // === Shooting interval, each totem's own, adjustable at runtime ===
    public int SHOOT_INTERVAL = EntityConfig.VoidTotemShootInterval.get();

    // Runtime state
    private int shootDelay = 0;
    /**
     * Set by the damage override when a non-ally living entity hits the totem, and cleared when
     * revengeTimer counts down to zero.
     */
    private UUID lastAttackerUUID;
    /**
     * Counts down in ticks. The damage override sets it to the configured duration times 20, so a
     * duration of 5 gives 100 ticks.
     */
    private int revengeTimer = 0;
    
    // 生命链接本地缓存（快速判断）
    private boolean lifeLinkActive = false;
    
    /**
     * 防重复伤害计算标志：
     * - true：当前是共享伤害的结算调用，绝对不能再触发联动
     * - false：直接攻击此 VoidTotem，需要触发联动分摊
     */
    private boolean isSharedDamageCall = false;
    
    // 生命链接阈值（0.0-1.0，表示主人生命值百分比）
    private float lifeLinkThreshold = 0.5f;

    public VoidTotem(EntityType<? extends AbstractMonolith> type, Level worldIn) {
        super(type, worldIn);
        this.m_20242_(true); // no gravity
    }

    /**
     * Places the totem and binds it to the owner. Age 0 keeps isActivated false until the age
     * reaches the emerging time.
     */
    public VoidTotem(Level level, double x, double y, double z, LivingEntity owner) {
        this(ModEntities.VOID_TOTEM.get(), level);
        this.m_6034_(x, y, z);
        this.setTrueOwner(owner);
        this.setExtraDamage(0F);
        this.setActivate(false);  // emerging state
        this.setAge(0);
    }

    /**
     * Reads the config values each time it is called, so the attributes reflect the config at that
     * moment.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, EntityConfig.VoidTotemHealth.get())
                .m_22268_(Attributes.f_22284_, EntityConfig.VoidTotemArmor.get())
                .m_22268_(Attributes.f_22278_, EntityConfig.VoidTotemKnockbackResist.get());
    }

    // === Data Sync ===

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // These defaults match the local field defaults: no extra damage, life link off and
        // threshold 0.5.
        this.f_19804_.m_135372_(EXTRA_DAMAGE, 0.0F);
        // 初始化生命链接状态同步数据
        this.f_19804_.m_135372_(DATA_LIFE_LINK_ACTIVE, false);
        this.f_19804_.m_135372_(DATA_LIFE_LINK_THRESHOLD, 0.5f);
    }

    // 同步生命链接状态到客户端
    public void setLifeLinkActive(boolean active) {
        // Updates both copies. The local field is what gets written to NBT, and the synced entry
        // is what the getter and the client read.
        this.lifeLinkActive = active;
        this.f_19804_.m_135381_(DATA_LIFE_LINK_ACTIVE, active);
    }

    public boolean isLifeLinkActive() {
        // Reads the synced entry, so on the client this reflects the value the server last set.
        return this.f_19804_.m_135370_(DATA_LIFE_LINK_ACTIVE);
    }

    // 设置生命链接阈值
    public void setLifeLinkThreshold(float threshold) {
        // Clamps to the range 0 to 1. For example, 1.4 becomes 1.0 and -0.2 becomes 0.0.
        this.lifeLinkThreshold = Math.max(0.0f, Math.min(1.0f, threshold));
        this.f_19804_.m_135381_(DATA_LIFE_LINK_THRESHOLD, this.lifeLinkThreshold);
    }

    public float getLifeLinkThreshold() {
        return this.f_19804_.m_135370_(DATA_LIFE_LINK_THRESHOLD);
    }

    public void setExtraDamage(float damage) {
        this.f_19804_.m_135381_(EXTRA_DAMAGE, damage);
    }

    public float getExtraDamage() {
        return this.f_19804_.m_135370_(EXTRA_DAMAGE);
    }

    // === Activation ===

    public boolean isActivated() {
        // The totem becomes active once its age is at least the emerging time. With an emerging
        // time of 40, it activates at age 40.
        return getAge() >= getEmergingTime();
    }

    /** 0.0 (completely buried) to 1.0 (fully risen) */
    public float getRiseProgress() {
        float totalTime = getEmergingTime();
        // A zero or negative emerging time counts as fully risen, which also avoids dividing by
        // zero.
        if (totalTime <= 0f) return 1.0f;
        // For example, age 10 with an emerging time of 40 gives 0.25. Any age past the emerging
        // time is capped at 1.0.
        return Math.min(1.0f, (float) getAge() / totalTime);
    }

    public static float getEmergingTime() {
        // The config is read on every call, so isActivated, getRiseProgress and the emerging
        // checks all follow the current setting.
        return EntityConfig.VoidTotemEmergingTime.get().floatValue();
    }

    // === State ===

    public BlockState getState() {
        return Blocks.f_50080_.m_49966_();
    }

    @Override
    public boolean canHaveEffects() {
        return false;
    }

    @Override
    public boolean canTarget() {
        // The totem can target only after it has activated, so it is not targetable while
        // emerging.
        return isActivated();
    }

    public int getAgeSpeed() {
        return 1;
    }

    // === Damage immunity while emerging ===

    @Override
    public boolean m_6673_(DamageSource source) {
        // While emerging, every source is treated as invulnerable unless it passes m_19390_.
        if (isEmerging() && !source.m_19390_()) {
            return true;
        }
        return super.m_6673_(source);
    }

    // === NBT ===

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("ShootDelay", shootDelay);
        compound.m_128350_("ExtraDamage", getExtraDamage());
        // The attacker UUID is written only when one is recorded. m_7378_ checks for the key
        // before reading it.
        if (lastAttackerUUID != null) {
            compound.m_128362_("LastAttacker", lastAttackerUUID);
        }
        compound.m_128405_("RevengeTimer", revengeTimer);
        // 持久化生命链接状态
        compound.m_128379_("LifeLinkActive", lifeLinkActive);
        compound.m_128350_("LifeLinkThreshold", lifeLinkThreshold);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        shootDelay = compound.m_128451_("ShootDelay");
        setExtraDamage(compound.m_128457_("ExtraDamage"));
        if (compound.m_128403_("LastAttacker")) {
            lastAttackerUUID = compound.m_128342_("LastAttacker");
        }
        revengeTimer = compound.m_128451_("RevengeTimer");
        // 恢复生命链接状态
        if (compound.m_128441_("LifeLinkActive")) {
            lifeLinkActive = compound.m_128471_("LifeLinkActive");
            // The loaded values go straight into the synced entries rather than through the
            // setters, so a stored threshold is not clamped again.
            this.f_19804_.m_135381_(DATA_LIFE_LINK_ACTIVE, lifeLinkActive);
        }
        if (compound.m_128441_("LifeLinkThreshold")) {
            lifeLinkThreshold = compound.m_128457_("LifeLinkThreshold");
            this.f_19804_.m_135381_(DATA_LIFE_LINK_THRESHOLD, lifeLinkThreshold);
        }
    }

    // === Tick ===

    @Override
    public void m_8107_() {
        super.m_8107_();

        // Life link, revenge, activation and shooting all run in this branch. The else branch only
        // spawns particles.
        if (!m_9236_().f_46443_) {
            // 服务端生命链接状态定时检查（每秒1次，降低性能开销）
            this.tickLifeLinkCheck();
            
            // The life-link check and the revenge countdown run before the emerging return below,
            // so both keep working while the totem rises.
            if (revengeTimer > 0) {
                revengeTimer--;
                if (revengeTimer <= 0) {
                    lastAttackerUUID = null;
                }
            }

            // Wait for emerging to finish
            if (isEmerging()) {
                return;
            }

            // Just became activated
            if (!isActivate()) {
                // After the activation flag is set, this branch is skipped, so onActivate's burst
                // and sound happen once.
                setActivate(true);
                onActivate();
            }

            onActiveTick();
        } else {
            // Client-side particles
            if (isActivated()) {
                // Rising void smoke particles
                m_9236_().m_7106_(ParticleTypes.f_123760_,
                        this.m_20185_() + (f_19796_.m_188500_() - 0.5) * 0.8,
                        this.m_20186_() + 1.0 + f_19796_.m_188500_() * 1.5,
                        this.m_20189_() + (f_19796_.m_188500_() - 0.5) * 0.8,
                        0, 0, 0);
                
                // 客户端生命链接粒子效果
                if (isLifeLinkActive()) {
                    // Uses the synced life-link flag, because only the synced copy reaches the
                    // client.
                    LivingEntity owner = getTrueOwner();
                    if (owner != null && owner.m_6084_()) {
                        // 在Totem和主人之间生成粒子流
                        Vec3 ownerPos = owner.m_20182_().m_82520_(0, owner.m_20206_() * 0.5, 0);
                        Vec3 totemPos = this.m_20182_().m_82520_(0, this.m_20206_() * 0.5, 0);
                        double distance = ownerPos.m_82554_(totemPos);
                        
                        // Beyond 32 blocks nothing is drawn. Otherwise, about one tick in three
                        // spawns a single particle.
                        if (distance < 32 && f_19796_.m_188503_(3) == 0) { // 1/3概率生成粒子
                            // The particle goes at a random point on the segment from the owner's
                            // mid-height to the totem's mid-height. A ratio of 0.25 puts it a
                            // quarter of the way from the owner.
                            double ratio = f_19796_.m_188500_();
                            double x = ownerPos.f_82479_ + (totemPos.f_82479_ - ownerPos.f_82479_) * ratio;
                            double y = ownerPos.f_82480_ + (totemPos.f_82480_ - ownerPos.f_82480_) * ratio;
                            double z = ownerPos.f_82481_ + (totemPos.f_82481_ - ownerPos.f_82481_) * ratio;
                            m_9236_().m_7106_(ParticleTypes.f_123808_, x, y, z, 0, 0, 0);
                        }
                    }
                }
            }
        }
    }

    // === Interaction ===

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        return super.m_6071_(player, hand);
    }

    // === 生命链接状态检查（每秒1次） ===
    private void tickLifeLinkCheck() {
        // 每秒（20tick）检查一次，而非每tick，降低性能开销
        if (f_19797_ % 20 != 0) return;
        
        // Without an owner, an active link is switched off and no threshold test is made.
        LivingEntity owner = getTrueOwner();
        if (owner == null) {
            if (this.isLifeLinkActive()) {
                this.setLifeLinkActive(false);
            }
            return;
        }
        
        float health = owner.m_21223_();
        float maxHealth = owner.m_21233_();
        // For example, a threshold of 0.5 and a max health of 20 gives 10. Health of 10 turns the
        // link on because the test is inclusive, and health of 10.5 turns it off.
        float thresholdHealth = this.getLifeLinkThreshold() * maxHealth;
        
        // Effects play only on a change of state, because each branch also requires the opposite
        // current flag.
        if (health <= thresholdHealth && !this.isLifeLinkActive()) {
            // 触发：激活生命链接
            this.setLifeLinkActive(true);
            
            if (m_9236_() instanceof ServerLevel serverLevel) {
                // 视觉反馈：爆发粒子 + 音效
                serverLevel.m_8767_(ParticleTypes.f_123767_,
                        this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(),
                        30, 0.5, 1.0, 0.5, 0.1);
                serverLevel.m_8767_(ParticleTypes.f_123760_,
                        owner.m_20185_(), owner.m_20186_() + 1.0, owner.m_20189_(),
                        20, 0.5, 0.5, 0.5, 0.05);
                
                this.m_5496_(SoundEvents.f_11736_, 1.0F, 1.0F); // BEACON_ACTIVATE
            }
        } else if (health > thresholdHealth && this.isLifeLinkActive()) {
            // 解除：健康恢复
            this.setLifeLinkActive(false);
            
            if (m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123762_,
                        this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                        20, 0.5, 1.0, 0.5, 0.05);
                this.m_5496_(SoundEvents.f_11738_, 1.0F, 1.0F); // BEACON_DEACTIVATE
            }
        }
    }

    // 视觉效果方法（服务端调用）：主人与Totem之间的粒子连线
    private void spawnLifeLinkParticles(ServerLevel level, LivingEntity owner, VoidTotem totem) {
        // Totem视觉中心调整
        Vec3 ownerPos = owner.m_20182_().m_82520_(0, owner.m_20206_() * 0.5, 0);
        Vec3 totemPos = totem.m_20182_().m_82520_(0, totem.m_20206_() * 0.5, 0);
        
        double distance = ownerPos.m_82554_(totemPos);
        // The count is 1.5 per block, truncated and capped at 32. A distance of 10 gives 15 and a
        // distance of 30 gives 32. Under about 0.67 blocks it is 0, and the loop is skipped.
        int particles = Math.min((int)(distance * 1.5), 32); // 每格1.5个粒子，上限32
        
        for (int i = 0; i < particles; i++) {
            // The ratio runs from 0 up to (n-1)/n, so the last particle falls just short of the
            // totem's center.
            float ratio = (float) i / particles;
            double x = ownerPos.f_82479_ + (totemPos.f_82479_ - ownerPos.f_82479_) * ratio;
            double y = ownerPos.f_82480_ + (totemPos.f_82480_ - ownerPos.f_82480_) * ratio;
            double z = ownerPos.f_82481_ + (totemPos.f_82481_ - ownerPos.f_82481_) * ratio;
            
            level.m_8767_(ParticleTypes.f_123808_, x, y, z, 1, 0, 0, 0, 0);
        }
    }

    // === Activation ===

    private void onActivate() {
        // Particle burst on activation
        if (m_9236_() instanceof ServerLevel) {
            ((ServerLevel) m_9236_()).m_8767_(
                    ParticleTypes.f_123767_,
                    this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(),
                    20, 0.5, 1.0, 0.5, 0.1);
        }
        // The sound is outside the ServerLevel check, but onActivate is only reached from the
        // server branch of the tick.
        this.m_5496_(SoundEvents.f_11736_, 1.0F, 1.0F); // BEACON_ACTIVATE
    }

    private void onActiveTick() {

        // With an interval of 20, a shot is attempted on every 20th active tick.
        shootDelay++;

        // An interval of 1 or less fires every tick. The delay resets even when no target is found,
        // so the next try waits a full interval.
        if (shootDelay >= SHOOT_INTERVAL) {
            shootDelay = 0;

            LivingEntity target = findTarget();
            if (target != null) {
                shootVoidProjectile(target);
            }
        }
    }

    // === Target Finding ===

    @Nullable
    private LivingEntity findTarget() {
        // Priority is the owner's own Mob target within 32 blocks, then the revenge attacker (when
        // revenge mode is on), then the closest non-ally.
        LivingEntity owner = getTrueOwner();
        if (owner == null) return null;

        // Current owner's target
        if (owner instanceof Mob && ((Mob) owner).m_5448_() != null) {
            LivingEntity ownerTarget = ((Mob) owner).m_5448_();
            if (ownerTarget.m_6084_() && this.m_20270_(ownerTarget) <= 32.0) {
                return ownerTarget;
            }
        }

        // Nearby enemies
        double closestDist = 32.0;
        LivingEntity closest = null;
        List<LivingEntity> nearby = m_9236_().m_45976_(
                LivingEntity.class,
                this.m_20191_().m_82377_(48.0, 24.0, 48.0));

        for (LivingEntity entity : nearby) {
            if (entity == owner) continue;
            if (MobUtil.areAllies(owner, entity)) continue;
            if (!entity.m_6084_()) continue;

            double dist = this.m_20270_(entity);
            if (dist < closestDist) {
                closestDist = dist;
                closest = entity;
            }
        }

        // Revenge target
        if (revengeTimer > 0 && lastAttackerUUID != null && m_9236_() instanceof ServerLevel) {
            // The attacker is looked up by UUID in the server level. If it is not found, it fails
            // the instanceof test and the closest entity is used.
            Entity attacker = ((ServerLevel) m_9236_()).m_8791_(lastAttackerUUID);
            if (attacker instanceof LivingEntity && attacker.m_6084_()
                    && this.m_20270_(attacker) <= 32.0
                    && EntityConfig.VoidTotemRevengeModeEnabled.get()) {
                return (LivingEntity) attacker;
            }
        }

        return closest;
    }

    // === Projectile Shooting ===

    private void shootVoidProjectile(LivingEntity target) {
        // A totem without an owner never fires, even if findTarget were to return a target.
        LivingEntity owner = getTrueOwner();
        if (owner == null) return;

        VoidShock shock = new VoidShock(
                ModEntities.VOID_SHOCK_RADIANT.get(), m_9236_());
        shock.setOwner(owner);
        shock.m_6034_(this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_());
        // The damage is the configured base plus this totem's extra damage. A base of 6 with 2
        // extra gives 8.
        shock.setBaseDamage(EntityConfig.VoidTotemShootDamage.get().floatValue() + getExtraDamage());
        shock.setExplode(true);
        shock.signalTo(target.m_20182_(), 5);
        m_9236_().m_7967_(shock);

        // Sound
        this.m_5496_(GLSounds.VOID_BEHEMOTH_SHOOT.get(), 1.0F, 1.0F);

        // Line particles toward the target
        if (m_9236_() instanceof ServerLevel) {
            Vec3 start = this.m_20182_().m_82520_(0, 1.5, 0);
            // Draws 17 points, i from 0 to 16 inclusive, so progress runs from 0 to 1 and covers
            // both ends. Each point is raised 0.5 above the interpolated position.
            for (int i = 0; i <= 16; i++) {
                double progress = (double) i / 16.0;
                Vec3 pos = start.m_165921_(target.m_20182_(), progress);
                ((ServerLevel) m_9236_()).m_8767_(ParticleTypes.f_123799_,
                        pos.f_82479_, pos.f_82480_ + 0.5, pos.f_82481_,
                        0, 0, 0, 0, 0);
            }
        }
    }

    /**
     * Self-destruct.
     */
    public void explode() {
        // On the client this method does nothing, including the m_146870_ call at the end.
        if (m_9236_() instanceof ServerLevel) {
            ServerLevel serverLevel = (ServerLevel) m_9236_();
            LivingEntity owner = getTrueOwner();

            // Explosion damage to nearby entities (exclude owner and allies; none without an owner)
            float explosionDamage = EntityConfig.VoidTotemExplosionDamage.get().floatValue() + getExtraDamage() * 2;
            AABB explosionArea = this.m_20191_().m_82400_(EntityConfig.VoidTotemExplosionRadius.get());
            List<LivingEntity> entities = m_9236_().m_45976_(LivingEntity.class, explosionArea);

            for (LivingEntity entity : entities) {
                // Without an owner, the loop skips every entity, but the effects and m_146870_
                // still happen.
                if (owner == null || entity == owner) continue;
                if (MobUtil.areAllies(owner, entity)) continue;

                float distance = this.m_20270_(entity);
                // Damage falls off linearly to 30% at the radius. With a radius of 4, an entity 2
                // blocks away gets 14 × 0.65 = 9.1. Anything at or beyond 4 blocks gets 14 × 0.3 =
                // 4.2.
                float ratio = Math.min(1.0f, distance / EntityConfig.VoidTotemExplosionRadius.get().floatValue());
                float scaledDamage = explosionDamage * (1.0f - ratio * 0.7f);

                // The damage source is built from this totem and the owner, so the owner is
                // credited for the hit.
                entity.m_6469_(m_269291_().m_269104_(this, owner), scaledDamage);
            }

            // Explosion particles and sound
            serverLevel.m_8767_(ParticleTypes.f_123812_,
                    this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                    1, 0, 0, 0, 0);
            serverLevel.m_8767_(ParticleTypes.f_123760_,
                    this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                    50, 2.0, 2.0, 2.0, 0.1);
            this.m_5496_(SoundEvents.f_11913_, 2.0F, 1.0F); // GENERIC_EXPLODE
            this.m_5496_(SoundEvents.f_12555_, 2.0F, 0.5F); // WITHER_HURT

            // Heal owner on explosion (configurable)
            if (owner != null && owner.m_6084_() && EntityConfig.VoidTotemHealOwnerOnExplosionEnabled.get()) {
                owner.m_5634_(EntityConfig.VoidTotemHealAmount.get().floatValue());
                serverLevel.m_8767_(ParticleTypes.f_123750_,
                        owner.m_20185_(), owner.m_20188_(), owner.m_20189_(),
                        5, 0.5, 0.5, 0.5, 0);
            }

            this.m_146870_();
        }
    }

    // === Damage Handling ===

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Only the isSharedDamageCall guard runs before the life-link split. The split path
        // returns early, so it skips the multipliers, revenge tracking and explosion below.
        LivingEntity owner = getTrueOwner();
        
        // 如果标志为 true，说明是分摊伤害的结算调用，
        // 直接执行实际伤害逻辑，绝不重新触发联动
        if (this.isSharedDamageCall) {
            // The flag is true only while the split loop is applying a share to this totem, so any
            // re-entry goes straight to the parent's handling.
            return superHurt(source, amount);
        }
        
        // 生命链接分摊伤害机制
        // 当生命链接启动时，直接攻击Totem也触发联动：50%伤害给主人，50%平分给所有链接Totem
        if (this.isLifeLinkActive() && owner != null && owner.m_6084_() && !(isEmerging() && !source.m_19390_())) {
            // 如果伤害源是Totem自己造成的，直接放行
            if (source.m_7639_() == this) {
                // Damage whose m_7639_ is this totem is applied in full to this totem alone and is
                // not split.
                return superHurt(source, amount);
            }
            
            // 1. 找到所有同主人的链接状态Totem（含当前Totem）
            List<VoidTotem> linkedTotems = this.m_9236_().m_6443_(VoidTotem.class, this.m_20191_().m_82400_(64.0D),
                    totem -> totem.m_6084_() && totem.isLifeLinkActive() && totem.getTrueOwner() == owner);
            
            // 兜底：确保当前Totem一定在列表中（防止状态同步延迟导致遗漏）
            if (!linkedTotems.contains(this)) {
                // Adds this totem when the search misses it, so the list is never empty.
                linkedTotems.add(this);
            }
            
            // The count is at least 1 because of the step above, so the division below cannot be
            // by zero.
            int totemCount = linkedTotems.size();
            float rawDamage = amount;
            
            // 2. 伤害分摊：主人 50%，Totem们 50%（所有联动Totem平分）
            float ownerShare = rawDamage * 0.5f; // 主人承担50%
            float totemTotalShare = rawDamage * 0.5f; // Totem们承担50%
            // For example, 12 damage with 3 linked totems gives the owner 6 and each totem 2.
            float individualShare = totemTotalShare / totemCount; // 每个Totem分摊
            
            // 记录主人的存活状态，用于检测死亡
            boolean ownerWasAlive = owner.m_6084_();
            
            // 3. 分摊给所有联动Totem（通过标志位绕过联动判定直接扣血）
            boolean anyTotemHurt = false;
            // Each share goes through superHurt, so a totem killed here does not run the
            // explode-on-death check below.
            for (VoidTotem totem : linkedTotems) {
                if (totem.m_6084_()) {
                    totem.isSharedDamageCall = true;
                    // 使用目标 Totem 自己的 superHurt 直接进行伤害结算，不会再次触发联动
                    boolean hurt = totem.superHurt(source, individualShare);
                    totem.isSharedDamageCall = false;
                    if (hurt) {
                        anyTotemHurt = true;
                    }
                }
            }
            
            // 4. 分摊给主人
            boolean ownerHurt = false;
            if (owner.m_6084_()) {
                // The owner takes its share through its own damage handler, with the same source.
                ownerHurt = owner.m_6469_(source, ownerShare);
            }
            
            // 5. 视觉反馈（从主人到Totem的粒子流）
            if ((anyTotemHurt || ownerHurt) && m_9236_() instanceof ServerLevel serverLevel) {
                for (VoidTotem totem : linkedTotems) {
                    if (totem.m_6084_()) {
                        spawnLifeLinkParticles(serverLevel, owner, totem);
                    }
                }
            }
            
            // 6. 如果主人死亡，所有Totem同时爆破
            if (ownerWasAlive && !owner.m_6084_()) {
                // Only totems in this list explode. Each explosion still has the owner, so it
                // damages the owner's non-allies nearby.
                for (VoidTotem totem : linkedTotems) {
                    if (totem.m_6084_()) {
                        totem.explode();
                    }
                }
            }
            
            // 返回Totem或主人是否受到了伤害
            return anyTotemHurt || ownerHurt;
        }

        // 单个攻击时的虚空弱点机制
        final boolean isVoidDamage = DamageDetector.isVoidDamage(source);
        // Multipliers stack with the pickaxe one below. For example, 4 damage with ×2 void and
        // ×1.5 pickaxe becomes 12.
        if (isVoidDamage && EntityConfig.VoidTotemVoidDamageWeaknessEnabled.get()) {
            amount *= EntityConfig.VoidTotemVoidDamageMultiplier.get().floatValue();
        }

        // Immune while emerging
        if (isEmerging() && !source.m_19390_()) {
            // This check comes after the void multiplier but before revenge tracking, so an
            // emerging totem records no revenge target.
            return false;
        }

        // Track revenge target
        if (source.m_7640_() instanceof LivingEntity) {
            LivingEntity attacker = (LivingEntity) source.m_7640_();
            if (!MobUtil.areAllies(getTrueOwner(), attacker)) {
                lastAttackerUUID = attacker.m_20148_();
                // The config duration is in seconds and is converted to ticks, which the tick
                // method counts down.
                revengeTimer = EntityConfig.VoidTotemRevengeDuration.get() * 20;
            }

            // Pickaxe extra damage
            if (attacker.m_21205_().m_41720_() instanceof PickaxeItem) {
                amount *= EntityConfig.VoidTotemPickaxeDamageMultiplier.get().floatValue();
            }
        }

        // Apply real damage
        boolean result = super.m_6469_(source, amount);

        // Explode on death
        if (result && this.m_21223_() <= 0.0F && EntityConfig.VoidTotemExplosionOnDeathEnabled.get()) {
            this.explode();
        }

        return result;
    }

    // 用于联动分摊伤害和标志位放行时的实际伤害调用方法
    private boolean superHurt(DamageSource source, float amount) {
        // Calls the parent handler directly, skipping everything in this class's override.
        return super.m_6469_(source, amount);
    }

    // === Sounds ===

    protected SoundEvent m_7975_(DamageSource source) {
        return ModSounds.OBSIDIAN_CLAYMORE_SMASH.get();
    }

    public boolean m_6087_() {
        return true;
    }

    public boolean m_5829_() {
        return true;
    }

    public boolean m_6094_() {
        return false;
    }

    public void setShootInterval(int value) {
        // Only this totem's interval changes. It starts from the config value read when the totem
        // is made.
        SHOOT_INTERVAL = value;
    }

    public int getShootInterval() {
        return SHOOT_INTERVAL;
    }
}

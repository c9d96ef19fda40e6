// Stand-in for Minecraft's AbstractArrow: an arrow that falls, hits entities for damage and sticks in blocks.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * In-ground state only checks whether the block at or just below the arrow is air, where Minecraft
 * tests for block collision around the arrow. This stub also has no piercing, and a burning arrow
 * does not set what it hits on fire.
 */
public abstract class AbstractArrow extends Projectile {
    private static final EntityDataAccessor<Byte> ID_FLAGS = SynchedEntityData.m_135353_(AbstractArrow.class, EntityDataSerializers.f_135027_);
    private static final int FLAG_CRIT = 1;
    public boolean f_36703_;
    protected int f_36704_;
    public Pickup f_36705_ = Pickup.DISALLOWED;
    public int f_36706_;
    private int life;
    private double baseDamage = 2.0D;
    private int knockback;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) {
        this(type, level);
        this.m_6034_(x, y, z);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_(), level);
        this.m_5602_(shooter);
        if (shooter instanceof Player) {
            this.f_36705_ = Pickup.ALLOWED;
        }
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(ID_FLAGS, (byte) 0);
    }

    public void m_36781_(double damage) {
        this.baseDamage = damage;
    }

    public double m_36789_() {
        return this.baseDamage;
    }

    public void m_36735_(int knockback) {
        this.knockback = knockback;
    }

    public int m_150123_() {
        return this.knockback;
    }

    public void m_36762_(boolean crit) {
        byte flags = this.f_19804_.m_135370_(ID_FLAGS);
        this.f_19804_.m_135381_(ID_FLAGS, (byte) (crit ? flags | FLAG_CRIT : flags & ~FLAG_CRIT));
    }

    public boolean m_36792_() {
        return (this.f_19804_.m_135370_(ID_FLAGS) & FLAG_CRIT) != 0;
    }

    protected abstract ItemStack m_7941_();

    protected SoundEvent m_7239_() {
        return SoundEvents.f_11685_;
    }

    /** In flight: hit test, move, drag and gravity; stuck in a block: despawns after a minute. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.f_36706_ > 0) {
            --this.f_36706_;
        }
        if (this.f_36703_) {
            if (!this.m_9236_().m_8055_(this.m_20183_()).m_60795_() || !this.m_9236_().m_8055_(this.m_20183_().m_7495_()).m_60795_()) {
                ++this.f_36704_;
                if (!this.m_9236_().f_46443_ && ++this.life >= 1200) {
                    this.m_146870_();
                }
                return;
            }
            this.f_36703_ = false;
            this.life = 0;
        }
        this.f_36704_ = 0;
        HitResult hit = this.findHit();
        if (hit.getType() != HitResult.Type.MISS && !this.m_213877_()) {
            this.m_6532_(hit);
            this.f_19812_ = true;
        }
        if (this.m_213877_() || this.f_36703_) {
            return;
        }
        Vec3 motion = this.m_20184_();
        double nx = this.m_20185_() + motion.f_82479_;
        double ny = this.m_20186_() + motion.f_82480_;
        double nz = this.m_20189_() + motion.f_82481_;
        this.m_37283_();
        float drag = this.m_20069_() ? 0.6F : 0.99F;
        motion = motion.m_82490_(drag);
        if (!this.m_20068_()) {
            motion = motion.m_82520_(0.0D, -0.05D, 0.0D);
        }
        this.m_20256_(motion);
        this.m_6034_(nx, ny, nz);
    }

    /** Damage grows with speed (crits add a random bonus); a refused hit bounces the arrow back. */
    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        float speed = (float) this.m_20184_().m_82554_(Vec3.f_82478_);
        int damage = (int) Math.ceil(Math.max(0.0D, Math.min(speed * this.baseDamage, 2.147483647E9D)));
        if (this.m_36792_()) {
            damage = (int) Math.min(this.f_19796_.m_188503_(damage / 2 + 2) + (long) damage, 2147483647L);
        }
        Entity owner = this.m_19749_();
        DamageSource source = this.m_269291_().m_269418_(this, owner != null ? owner : this);
        if (owner instanceof LivingEntity living) {
            living.m_21335_(target);
        }
        if (target.m_6469_(source, (float) damage)) {
            if (target instanceof LivingEntity living) {
                if (this.knockback > 0) {
                    // Minecraft zeroes the vertical part of the motion before normalizing, so here
                    // a steeply falling arrow pushes its target less far sideways.
                    Vec3 push = this.m_20184_().m_82541_().m_82490_(this.knockback * 0.6D);
                    if (push.m_82556_() > 0.0D) {
                        living.m_5997_(push.f_82479_, 0.1D, push.f_82481_);
                    }
                }
                this.m_7761_(living);
            }
            this.m_5496_(this.m_7239_(), 1.0F, 1.2F / (this.f_19796_.m_188501_() * 0.2F + 0.9F));
            this.m_146870_();
        } else {
            // Minecraft also discards a refused arrow whose motion has nearly stopped, and drops
            // its item first if pickup is allowed; this stub keeps the arrow.
            this.m_20256_(this.m_20184_().m_82490_(-0.1D));
            this.m_146922_(this.m_146908_() + 180.0F);
            this.f_19859_ += 180.0F;
        }
    }

    protected void m_7761_(LivingEntity target) {
    }

    /** Sticks where it hit the block. */
    @Override
    protected void m_8060_(BlockHitResult result) {
        Vec3 to = result.getLocation();
        Vec3 back = to.m_82546_(this.m_20182_()).m_82541_().m_82490_(0.05D);
        this.m_20256_(Vec3.f_82478_);
        this.m_6034_(to.f_82479_ - back.f_82479_, to.f_82480_ - back.f_82480_, to.f_82481_ - back.f_82481_);
        this.m_5496_(this.m_7239_(), 1.0F, 1.2F / (this.f_19796_.m_188501_() * 0.2F + 0.9F));
        this.f_36703_ = true;
        this.f_36706_ = 7;
        this.m_36762_(false);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("inGround", this.f_36703_);
        tag.m_128405_("life", this.life);
        tag.m_128347_("damage", this.baseDamage);
        tag.m_128379_("crit", this.m_36792_());
        tag.m_128405_("pickup", this.f_36705_.ordinal());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.f_36703_ = tag.m_128471_("inGround");
        this.life = tag.m_128451_("life");
        if (tag.m_128441_("damage")) {
            this.baseDamage = tag.m_128459_("damage");
        }
        this.m_36762_(tag.m_128471_("crit"));
        this.f_36705_ = Pickup.values()[Math.max(0, Math.min(2, tag.m_128451_("pickup")))];
    }

    public enum Pickup {
        DISALLOWED,
        ALLOWED,
        CREATIVE_ONLY;
    }
}

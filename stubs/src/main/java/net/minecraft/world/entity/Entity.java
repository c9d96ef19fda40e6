// Stand-in for Minecraft's Entity: position, motion, rotation, synched data, fire, NBT and removal.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    protected static final EntityDataAccessor<Byte> DATA_SHARED_FLAGS_ID = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Boolean> DATA_SILENT = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_NO_GRAVITY = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    private static final int FLAG_ONFIRE = 0;
    private static final int FLAG_SHIFT_KEY_DOWN = 1;
    private static final int FLAG_INVISIBLE = 5;
    private static final int FLAG_GLOWING = 6;

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid;
    public final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;
    private CompoundTag persistentData;

    private Vec3 position = Vec3.f_82478_;
    private BlockPos blockPosition;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    public float f_19859_;
    public float f_19860_;
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    public double f_19790_;
    public double f_19791_;
    public double f_19792_;
    private EntityDimensions dimensions;
    private float eyeHeight;
    private AABB bb;
    private boolean onGround;
    public boolean f_19812_;
    public float f_19789_;
    public int f_19797_;
    public int f_19802_;
    private int remainingFireTicks = -1;
    private boolean invulnerable;
    private boolean fireImmune;
    private Component customName;
    @Nullable
    private RemovalReason removalReason;
    private final List<Entity> passengers = new ArrayList<>();
    @Nullable
    private Entity vehicle;
    private DamageSources damageSources;
    private Pose pose = Pose.STANDING;
    private final java.util.Set<ServerPlayer> seenBy = new java.util.LinkedHashSet<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.uuid = new UUID(this.f_19796_.m_188505_(), this.f_19796_.m_188505_());
        this.dimensions = type.m_20680_();
        this.fireImmune = type.m_20672_();
        this.f_19804_ = new SynchedEntityData(this);
        this.f_19804_.m_135372_(DATA_SHARED_FLAGS_ID, (byte) 0);
        this.f_19804_.m_135372_(DATA_SILENT, false);
        this.f_19804_.m_135372_(DATA_NO_GRAVITY, false);
        this.m_8097_();
        this.m_6034_(0.0D, 0.0D, 0.0D);
        this.eyeHeight = this.m_6380_(Pose.STANDING, this.dimensions);
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    // ---- identity ----

    public EntityType<?> m_6095_() {
        return this.type;
    }

    public int m_19879_() {
        return this.id;
    }

    public void m_20234_(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return this.uuid;
    }

    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    public String m_20149_() {
        return this.uuid.toString();
    }

    public Level m_9236_() {
        return this.level;
    }

    /** Sets the level the entity lives in (done by the level when the entity is added). */
    public void m_284535_(Level level) {
        this.level = level;
    }

    @Nullable
    public MinecraftServer m_20194_() {
        return this.level instanceof ServerLevel serverLevel ? serverLevel.m_7654_() : null;
    }

    public SynchedEntityData m_20088_() {
        return this.f_19804_;
    }

    public RandomSource m_217043_() {
        return this.f_19796_;
    }

    public CompoundTag getPersistentData() {
        if (this.persistentData == null) {
            this.persistentData = new CompoundTag();
        }
        return this.persistentData;
    }

    public DamageSources m_269291_() {
        if (this.damageSources == null) {
            this.damageSources = new DamageSources(this.level.m_9598_());
        }
        return this.damageSources;
    }

    /**
     * Does nothing in this stub; Minecraft's version refreshes the dimensions when the synched
     * pose changes.
     */
    public void m_7350_(EntityDataAccessor<?> key) {
    }

    // ---- position ----

    public double m_20185_() {
        return this.position.f_82479_;
    }

    public double m_20186_() {
        return this.position.f_82480_;
    }

    public double m_20189_() {
        return this.position.f_82481_;
    }

    /** The y at a fraction of the height above the feet. */
    public double m_20227_(double scale) {
        return this.position.f_82480_ + this.m_20206_() * scale;
    }

    public double m_20188_() {
        return this.position.f_82480_ + this.eyeHeight;
    }

    public double m_20208_(double scale) {
        return this.m_20185_() + this.m_20205_() * (2.0D * this.f_19796_.m_188500_() - 1.0D) * scale;
    }

    public double m_20187_() {
        return this.m_20227_(this.f_19796_.m_188500_());
    }

    public double m_20262_(double scale) {
        return this.m_20189_() + this.m_20205_() * (2.0D * this.f_19796_.m_188500_() - 1.0D) * scale;
    }

    public Vec3 m_20182_() {
        return this.position;
    }

    public BlockPos m_20183_() {
        if (this.blockPosition == null) {
            this.blockPosition = BlockPos.m_274561_(this.m_20185_(), this.m_20186_(), this.m_20189_());
        }
        return this.blockPosition;
    }

    public void m_6034_(double x, double y, double z) {
        this.m_20343_(x, y, z);
        this.m_20011_(this.m_142242_());
    }

    public void m_146884_(Vec3 pos) {
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    /** Sets the raw position, keeping the bounding box in step. */
    public final void m_20343_(double x, double y, double z) {
        if (this.position.f_82479_ != x || this.position.f_82480_ != y || this.position.f_82481_ != z) {
            this.position = new Vec3(x, y, z);
            this.blockPosition = null;
        }
        this.bb = this.m_142242_();
    }

    /** Sets the position again, e.g. after the size changed. */
    public void m_20090_() {
        this.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.m_20343_(x, y, z);
        this.f_19854_ = this.f_19790_ = x;
        this.f_19855_ = this.f_19791_ = y;
        this.f_19856_ = this.f_19792_ = z;
        this.m_146922_(yRot);
        this.m_146926_(xRot);
        this.f_19859_ = this.yRot;
        this.f_19860_ = this.xRot;
        this.m_20090_();
    }

    public void m_20035_(BlockPos pos, float yRot, float xRot) {
        this.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, yRot, xRot);
    }

    public void m_6021_(double x, double y, double z) {
        this.m_7678_(x, y, z, this.yRot, this.xRot);
    }

    public float m_146908_() {
        return this.yRot;
    }

    public float m_146909_() {
        return this.xRot;
    }

    public void m_146922_(float yRot) {
        if (Float.isFinite(yRot)) {
            this.yRot = yRot;
        }
    }

    public void m_146926_(float xRot) {
        if (Float.isFinite(xRot)) {
            // Clamps to -90..90 on every call, unlike Minecraft, whose setter stores any finite
            // value and clamps pitch only when the entity is moved to a new spot.
            this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot % 360.0F));
        }
    }

    public float m_6080_() {
        return 0.0F;
    }

    public void m_5616_(float yHeadRot) {
    }

    public void m_5618_(float yBodyRot) {
    }

    public Vec3 m_20154_() {
        return this.m_20252_(1.0F);
    }

    public Vec3 m_20252_(float partialTick) {
        return calculateViewVector(this.m_5686_(partialTick), this.m_5675_(partialTick));
    }

    public float m_5686_(float partialTick) {
        return partialTick == 1.0F ? this.xRot : this.f_19860_ + (this.xRot - this.f_19860_) * partialTick;
    }

    public float m_5675_(float partialTick) {
        return partialTick == 1.0F ? this.yRot : this.f_19859_ + (this.yRot - this.f_19859_) * partialTick;
    }

    protected static Vec3 calculateViewVector(float xRot, float yRot) {
        float pitch = xRot * ((float) Math.PI / 180.0F);
        float yaw = -yRot * ((float) Math.PI / 180.0F);
        float cosYaw = (float) Math.cos(yaw);
        float sinYaw = (float) Math.sin(yaw);
        float cosPitch = (float) Math.cos(pitch);
        float sinPitch = (float) Math.sin(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    public Vec3 m_146892_() {
        return new Vec3(this.m_20185_(), this.m_20188_(), this.m_20189_());
    }

    public Vec3 m_20299_(float partialTick) {
        double x = this.f_19854_ + (this.m_20185_() - this.f_19854_) * partialTick;
        double y = this.f_19855_ + (this.m_20186_() - this.f_19855_) * partialTick + this.eyeHeight;
        double z = this.f_19856_ + (this.m_20189_() - this.f_19856_) * partialTick;
        return new Vec3(x, y, z);
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(this.m_20280_(other));
    }

    public double m_20280_(Entity other) {
        return this.m_20275_(other.m_20185_(), other.m_20186_(), other.m_20189_());
    }

    public double m_20275_(double x, double y, double z) {
        double dx = this.m_20185_() - x;
        double dy = this.m_20186_() - y;
        double dz = this.m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20238_(Vec3 pos) {
        return this.m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    // ---- size ----

    public EntityDimensions m_6972_(Pose pose) {
        return this.type.m_20680_();
    }

    protected float m_6431_(Pose pose, EntityDimensions dimensions) {
        return dimensions.f_20378_ * 0.85F;
    }

    public float m_6380_(Pose pose, EntityDimensions dimensions) {
        return this.m_6431_(pose, dimensions);
    }

    public void m_6210_() {
        EntityDimensions fresh = this.m_6972_(this.pose);
        this.dimensions = fresh;
        this.eyeHeight = this.m_6380_(this.pose, fresh);
        this.m_20090_();
    }

    public Pose m_20089_() {
        return this.pose;
    }

    public void m_20124_(Pose pose) {
        // The pose is a plain field here, so size and eye height stay as they were until m_6210_
        // runs; in Minecraft the pose is synched data whose change refreshes the dimensions.
        this.pose = pose;
    }

    public float m_20205_() {
        return this.dimensions.f_20377_;
    }

    public float m_20206_() {
        return this.dimensions.f_20378_;
    }

    public float m_20192_() {
        return this.eyeHeight;
    }

    protected AABB m_142242_() {
        double half = this.dimensions.f_20377_ / 2.0D;
        double x = this.m_20185_();
        double y = this.m_20186_();
        double z = this.m_20189_();
        return new AABB(x - half, y, z - half, x + half, y + this.dimensions.f_20378_, z + half);
    }

    public AABB m_20191_() {
        return this.bb;
    }

    public void m_20011_(AABB box) {
        this.bb = box;
    }

    /** Whether the boxes of the two entities overlap (computed from positions and sizes). */
    public boolean overlaps(Entity other) {
        double w1 = this.m_20205_() / 2.0D;
        double w2 = other.m_20205_() / 2.0D;
        return Math.abs(this.m_20185_() - other.m_20185_()) < w1 + w2
                && Math.abs(this.m_20189_() - other.m_20189_()) < w1 + w2
                && this.m_20186_() < other.m_20186_() + other.m_20206_()
                && other.m_20186_() < this.m_20186_() + this.m_20206_();
    }

    // ---- motion ----

    public Vec3 m_20184_() {
        return this.deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        this.m_20256_(new Vec3(x, y, z));
    }

    public void m_5997_(double x, double y, double z) {
        this.m_20256_(this.deltaMovement.m_82520_(x, y, z));
        this.f_19812_ = true;
    }

    public void m_246865_(Vec3 motion) {
        this.m_5997_(motion.f_82479_, motion.f_82480_, motion.f_82481_);
    }

    public boolean m_20096_() {
        return this.onGround;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean m_20068_() {
        return this.f_19804_.m_135370_(DATA_NO_GRAVITY);
    }

    public void m_20242_(boolean noGravity) {
        this.f_19804_.m_135381_(DATA_NO_GRAVITY, noGravity);
    }

    public void m_183634_() {
        this.f_19789_ = 0.0F;
    }

    /**
     * Moves by the given offset. The first solid block below stops a downward move on its top
     * face; there is no other collision.
     */
    public void m_6478_(MoverType moverType, Vec3 move) {
        double nx = this.m_20185_() + move.f_82479_;
        double ny = this.m_20186_() + move.f_82480_;
        double nz = this.m_20189_() + move.f_82481_;
        boolean landed = false;
        if (move.f_82480_ <= 0.0D) {
            int startY = (int) Math.floor(this.m_20186_() - 1.0E-6D);
            int endY = (int) Math.floor(ny - 1.0E-6D);
            for (int by = startY; by >= endY; by--) {
                double top = by + 1.0D;
                if (top > this.m_20186_() + 1.0E-6D) {
                    continue;
                }
                if (!this.level.m_8055_(BlockPos.m_274561_(nx, by, nz)).m_60795_()) {
                    ny = top;
                    landed = true;
                    break;
                }
            }
        }
        if (move.f_82480_ < 0.0D && !landed) {
            this.f_19789_ -= (float) move.f_82480_;
        }
        this.m_6034_(nx, ny, nz);
        this.onGround = landed;
        if (landed) {
            if (this.f_19789_ > 0.0F) {
                this.m_142535_(this.f_19789_, 1.0F, this.m_269291_().fall());
            }
            this.f_19789_ = 0.0F;
            if (this.deltaMovement.f_82480_ < 0.0D) {
                this.deltaMovement = new Vec3(this.deltaMovement.f_82479_, 0.0D, this.deltaMovement.f_82481_);
            }
        }
    }

    /** Landing after a fall of the given distance; true if it hurt. */
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        // Passengers take no fall damage here, unlike Minecraft, whose base method passes the fall
        // on to each passenger.
        return false;
    }

    // ---- ticking ----

    public void m_8119_() {
        this.m_6075_();
    }

    public void m_6075_() {
        this.f_19854_ = this.m_20185_();
        this.f_19855_ = this.m_20186_();
        this.f_19856_ = this.m_20189_();
        this.f_19859_ = this.yRot;
        this.f_19860_ = this.xRot;
        if (this.level.f_46443_) {
            // On the client this stub clears the shared fire flag, while Minecraft clears the fire
            // ticks and leaves the flag to the server.
            this.m_20115_(FLAG_ONFIRE, false);
        } else if (this.remainingFireTicks > 0) {
            if (this.fireImmune) {
                this.remainingFireTicks = Math.max(0, this.remainingFireTicks - 4);
            } else {
                if (this.remainingFireTicks % 20 == 0) {
                    this.m_6469_(this.m_269291_().onFire(), 1.0F);
                }
                --this.remainingFireTicks;
            }
        }
        if (!this.level.f_46443_) {
            this.m_20115_(FLAG_ONFIRE, this.remainingFireTicks > 0);
        }
        if (this.m_20186_() < this.level.m_141937_() - 64) {
            this.m_6088_();
        }
        this.updateTracking();
        ++this.f_19797_;
    }

    /**
     * Server players within the type's tracking range see the entity: startSeenByPlayer when one
     * comes in range, stopSeenByPlayer when it leaves (or is gone).
     */
    private void updateTracking() {
        if (!(this.level instanceof ServerLevel serverLevel)) {
            return;
        }
        double range = this.type.m_20681_() * 16.0D;
        java.util.List<ServerPlayer> players = serverLevel.serverPlayers();
        for (ServerPlayer player : players) {
            if (player == this) {
                continue;
            }
            boolean near = !this.m_213877_() && this.m_20280_(player) <= range * range;
            if (near && this.seenBy.add(player)) {
                this.m_6457_(player);
            } else if (!near && this.seenBy.remove(player)) {
                this.m_6452_(player);
            }
        }
        for (ServerPlayer player : List.copyOf(this.seenBy)) {
            if (!players.contains(player)) {
                this.seenBy.remove(player);
                this.m_6452_(player);
            }
        }
    }

    /** Below the world: hurt by falling out of it. */
    protected void m_6088_() {
        this.m_146870_();
    }

    // ---- flags ----

    protected boolean m_20291_(int flag) {
        return (this.f_19804_.m_135370_(DATA_SHARED_FLAGS_ID) & (1 << flag)) != 0;
    }

    protected void m_20115_(int flag, boolean set) {
        byte b = this.f_19804_.m_135370_(DATA_SHARED_FLAGS_ID);
        this.f_19804_.m_135381_(DATA_SHARED_FLAGS_ID, (byte) (set ? b | 1 << flag : b & ~(1 << flag)));
    }

    public boolean m_6144_() {
        return this.m_20291_(FLAG_SHIFT_KEY_DOWN);
    }

    public void m_20260_(boolean down) {
        this.m_20115_(FLAG_SHIFT_KEY_DOWN, down);
    }

    public boolean m_6047_() {
        return this.m_6144_();
    }

    public boolean m_20145_() {
        return this.m_20291_(FLAG_INVISIBLE);
    }

    public void m_6842_(boolean invisible) {
        this.m_20115_(FLAG_INVISIBLE, invisible);
    }

    public boolean m_142038_() {
        return this.m_20291_(FLAG_GLOWING);
    }

    public void m_146915_(boolean glowing) {
        this.m_20115_(FLAG_GLOWING, glowing);
    }

    public boolean m_20067_() {
        return this.f_19804_.m_135370_(DATA_SILENT);
    }

    public void m_20225_(boolean silent) {
        this.f_19804_.m_135381_(DATA_SILENT, silent);
    }

    // ---- fire and water ----

    public void m_20254_(int seconds) {
        // No fire protection shortens the time here, unlike Minecraft, which lowers it for living
        // entities.
        int ticks = seconds * 20;
        if (this.remainingFireTicks < ticks) {
            this.m_7311_(ticks);
        }
    }

    public void m_7311_(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public int m_20094_() {
        return this.remainingFireTicks;
    }

    public void m_20095_() {
        this.m_7311_(0);
    }

    public boolean m_5825_() {
        return this.fireImmune;
    }

    public boolean m_6060_() {
        boolean onClient = this.level != null && this.level.f_46443_;
        return !this.fireImmune && (this.remainingFireTicks > 0 || onClient && this.m_20291_(FLAG_ONFIRE));
    }

    /** No water or rain is modelled: an entity is wet only when it stands in a water block. */
    public boolean m_20071_() {
        return this.m_20069_();
    }

    public boolean m_20069_() {
        // Any non-empty fluid at the feet block counts, lava included, unlike Minecraft, which
        // tracks water contact from the bounding box during the tick.
        return !this.level.m_6425_(this.m_20183_()).m_76178_();
    }

    // ---- damage ----

    public boolean m_20147_() {
        return this.invulnerable;
    }

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean m_6673_(DamageSource source) {
        return this.m_213877_() || this.invulnerable && !source.m_269533_(DamageTypeTags.f_268738_) && !source.m_19390_();
    }

    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_6673_(source)) {
            return false;
        }
        this.f_19812_ = true;
        return false;
    }

    /** Runs the attacker's enchantment effects for a landed hit (none are modelled). */
    protected void m_19970_(LivingEntity attacker, Entity target) {
    }

    public void m_6074_() {
        this.m_142687_(RemovalReason.KILLED);
    }

    public boolean m_6084_() {
        return !this.m_213877_();
    }

    public boolean m_7307_(Entity other) {
        Team team = this.m_5647_();
        return team != null && team == other.m_5647_();
    }

    /** No scoreboard is modelled, so no entity is on a team. */
    @Nullable
    public Team m_5647_() {
        return null;
    }

    // ---- removal ----

    public void m_142687_(RemovalReason reason) {
        if (this.removalReason == null) {
            this.removalReason = reason;
        }
        // Here passengers are let off only when the reason destroys, and the entity always leaves
        // its own vehicle; Minecraft does the reverse, always ejecting passengers and dismounting
        // only on destroy, and it also tells the level callback of the removal, which this stub
        // does not.
        if (reason.m_146965_()) {
            List.copyOf(this.passengers).forEach(Entity::m_8127_);
        }
        this.m_8127_();
        for (ServerPlayer player : List.copyOf(this.seenBy)) {
            this.seenBy.remove(player);
            this.m_6452_(player);
        }
    }

    public void m_146870_() {
        this.m_142687_(RemovalReason.DISCARDED);
    }

    public boolean m_213877_() {
        return this.removalReason != null;
    }

    @Nullable
    public RemovalReason m_146911_() {
        return this.removalReason;
    }

    // ---- riding ----

    public boolean m_20160_() {
        return !this.passengers.isEmpty();
    }

    public List<Entity> m_20197_() {
        return List.copyOf(this.passengers);
    }

    @Nullable
    public Entity m_146895_() {
        return this.passengers.isEmpty() ? null : this.passengers.get(0);
    }

    @Nullable
    public LivingEntity m_6688_() {
        return null;
    }

    @Nullable
    public Entity m_20202_() {
        return this.vehicle;
    }

    public boolean m_20159_() {
        return this.vehicle != null;
    }

    public boolean m_20329_(Entity vehicle) {
        // Refuses while already riding and makes no ride or passenger checks, unlike Minecraft,
        // which first dismounts from the old vehicle and then mounts the new one.
        if (vehicle == this || this.vehicle != null) {
            return false;
        }
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void m_8127_() {
        if (this.vehicle != null) {
            this.vehicle.passengers.remove(this);
            this.vehicle = null;
        }
    }

    // ---- interaction and collision ----

    public boolean m_6087_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_5829_() {
        return false;
    }

    public void m_7822_(byte id) {
    }

    /** A player's right click on the entity. */
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void m_6457_(ServerPlayer player) {
    }

    public void m_6452_(ServerPlayer player) {
    }

    /** Spawn packets are not sent anywhere: there is no network. */
    public Packet<ClientGamePacketListener> m_5654_() {
        return null;
    }

    // ---- names and sounds ----

    protected Component m_5677_() {
        return this.type.m_20676_();
    }

    public Component m_7755_() {
        return this.customName != null ? this.customName : this.m_5677_();
    }

    public Component m_5446_() {
        return this.m_7755_();
    }

    public boolean m_8077_() {
        return this.customName != null;
    }

    @Nullable
    public Component m_7770_() {
        return this.customName;
    }

    public void m_6593_(@Nullable Component name) {
        this.customName = name;
    }

    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (!this.m_20067_()) {
            this.level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), sound, this.m_5720_(), volume, pitch);
        }
    }

    public void m_216990_(SoundEvent sound) {
        if (!this.m_20067_()) {
            this.m_5496_(sound, 1.0F, 1.0F);
        }
    }

    protected void m_7355_(BlockPos pos, BlockState state) {
    }

    // ---- drops ----

    @Nullable
    public ItemEntity m_19983_(ItemStack stack) {
        return this.m_19984_(stack, 0.0F);
    }

    @Nullable
    public ItemEntity m_19984_(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || this.level.f_46443_) {
            return null;
        }
        // The drop gets no pickup delay, unlike Minecraft, which sets the default delay before
        // adding it to the level.
        ItemEntity item = new ItemEntity(this.level, this.m_20185_(), this.m_20186_() + yOffset, this.m_20189_(), stack);
        this.level.m_7967_(item);
        return item;
    }

    // ---- saving ----

    public CompoundTag m_20240_(CompoundTag tag) {
        // Flat keys and a plain-text name differ from Minecraft's layout, which stores position,
        // motion and rotation as lists and the custom name as JSON, so saved tags do not carry
        // over between the two.
        tag.m_128347_("PosX", this.m_20185_());
        tag.m_128347_("PosY", this.m_20186_());
        tag.m_128347_("PosZ", this.m_20189_());
        tag.m_128347_("MotionX", this.deltaMovement.f_82479_);
        tag.m_128347_("MotionY", this.deltaMovement.f_82480_);
        tag.m_128347_("MotionZ", this.deltaMovement.f_82481_);
        tag.m_128350_("Yaw", this.yRot);
        tag.m_128350_("Pitch", this.xRot);
        tag.m_128350_("FallDistance", this.f_19789_);
        tag.m_128405_("Fire", this.remainingFireTicks);
        tag.m_128379_("OnGround", this.onGround);
        tag.m_128379_("Invulnerable", this.invulnerable);
        tag.m_128362_("UUID", this.uuid);
        if (this.customName != null) {
            tag.m_128359_("CustomName", this.customName.getString());
        }
        if (this.m_20067_()) {
            tag.m_128379_("Silent", true);
        }
        if (this.m_20068_()) {
            tag.m_128379_("NoGravity", true);
        }
        if (this.persistentData != null) {
            tag.m_128365_("ForgeData", this.persistentData.m_6426_());
        }
        this.m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        this.m_7678_(tag.m_128459_("PosX"), tag.m_128459_("PosY"), tag.m_128459_("PosZ"), tag.m_128457_("Yaw"), tag.m_128457_("Pitch"));
        this.deltaMovement = new Vec3(tag.m_128459_("MotionX"), tag.m_128459_("MotionY"), tag.m_128459_("MotionZ"));
        this.f_19789_ = tag.m_128457_("FallDistance");
        this.remainingFireTicks = tag.m_128451_("Fire");
        this.onGround = tag.m_128471_("OnGround");
        this.invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128403_("UUID")) {
            this.uuid = tag.m_128342_("UUID");
        }
        if (tag.m_128441_("CustomName")) {
            this.customName = Component.m_237113_(tag.m_128461_("CustomName"));
        }
        this.m_20225_(tag.m_128471_("Silent"));
        this.m_20242_(tag.m_128471_("NoGravity"));
        if (tag.m_128441_("ForgeData")) {
            this.persistentData = tag.m_128469_("ForgeData");
        }
        this.m_7378_(tag);
        this.m_20090_();
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "[" + this.id + " at " + this.m_20185_() + ", " + this.m_20186_() + ", " + this.m_20189_() + "]";
    }

    public enum RemovalReason {
        KILLED(true, false),
        DISCARDED(true, false),
        UNLOADED_TO_CHUNK(false, true),
        UNLOADED_WITH_PLAYER(false, false),
        CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        public boolean m_146965_() {
            return this.destroy;
        }

        public boolean m_146966_() {
            return this.save;
        }
    }
}

// Stand-in for Minecraft's Level: entities, block states, random, time, and a record of sounds and particles.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("minecraft", "overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("minecraft", "the_nether"));
    /** END */
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("minecraft", "the_end"));

    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_;

    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final GameRules gameRules = new GameRules();
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, Holder<Biome>> biomes = new HashMap<>();
    private Holder<Biome> defaultBiome;
    private Difficulty difficulty = Difficulty.NORMAL;
    private long gameTime;
    private long dayTime;
    private int minBuildHeight = -64;
    private int maxBuildHeight = 320;

    /** Sounds played through this level, in order. */
    public final List<PlayedSound> sounds = new ArrayList<>();
    /** Particles added or sent through this level, in order. */
    public final List<SpawnedParticle> particles = new ArrayList<>();
    /** Entity status bytes broadcast through this level, in order. */
    public final List<EntityEvent> entityEvents = new ArrayList<>();

    public Level(boolean clientSide) {
        this(clientSide, OVERWORLD, new RegistryAccess(), new java.util.Random().nextLong());
    }

    public Level(boolean clientSide, ResourceKey<Level> dimension, RegistryAccess registryAccess, long seed) {
        this.f_46443_ = clientSide;
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.f_46441_ = RandomSource.create(seed);
        this.defaultBiome = defaultBiomeFor(dimension);
    }

    private Holder<Biome> defaultBiomeFor(ResourceKey<Level> dim) {
        Registry<Biome> reg = registryAccess.m_175515_(Registries.BIOME);
        boolean end = dim == f_46430_;
        ResourceKey<Biome> key = ResourceKey.m_135785_(Registries.BIOME,
                new ResourceLocation("minecraft", end ? "the_end" : dim == NETHER ? "nether_wastes" : "plains"));
        Holder.Reference<Biome> ref = reg.getHolder(key).orElseGet(() -> reg.register(key, new Biome(key.location().getPath())));
        if (end) {
            ref.addTag(BiomeTags.f_215818_);
        }
        return ref;
    }

    // ---- identity and settings ----

    /** dimension() */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** registryAccess() */
    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    /** getGameRules() */
    public GameRules m_46469_() {
        return gameRules;
    }

    /** getRandom() */
    public RandomSource m_213780_() {
        return f_46441_;
    }

    public boolean isClientSide() {
        return f_46443_;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    /** getCurrentDifficultyAt(pos) */
    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance(difficulty);
    }

    /** getMinBuildHeight() */
    public int m_141937_() {
        return minBuildHeight;
    }

    /** getMaxBuildHeight() */
    public int m_151558_() {
        return maxBuildHeight;
    }

    public void setBuildHeight(int min, int max) {
        this.minBuildHeight = min;
        this.maxBuildHeight = max;
    }

    public boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < minBuildHeight || pos.getY() >= maxBuildHeight;
    }

    /** isLoaded(pos): every place inside the build height is loaded here. */
    public boolean m_46805_(BlockPos pos) {
        return !isOutsideBuildHeight(pos);
    }

    // ---- biomes ----

    /** getBiome(pos) */
    public Holder<Biome> m_204166_(BlockPos pos) {
        Holder<Biome> b = biomes.get(pos);
        return b != null ? b : defaultBiome;
    }

    public void setBiome(BlockPos pos, Holder<Biome> biome) {
        biomes.put(pos.m_7949_(), biome);
    }

    public void setDefaultBiome(Holder<Biome> biome) {
        this.defaultBiome = biome;
    }

    // ---- blocks ----

    /** getBlockState(pos): air where nothing was set. */
    public BlockState m_8055_(BlockPos pos) {
        BlockState s = blocks.get(pos);
        return s != null ? s : Blocks.AIR.m_49966_();
    }

    /** Sets the block; false outside the build height. */
    public boolean setBlock(BlockPos pos, BlockState state) {
        if (isOutsideBuildHeight(pos)) {
            return false;
        }
        if (state == null || state.m_60795_()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos.m_7949_(), state);
        }
        return true;
    }

    /** setBlockAndUpdate(pos, state) */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        return setBlock(pos, state);
    }

    public boolean removeBlock(BlockPos pos) {
        return setBlock(pos, Blocks.AIR.m_49966_());
    }

    /** isEmptyBlock(pos) */
    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    /** getFluidState(pos) */
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).getFluidState();
    }

    /** The positions holding a block other than air. */
    public Map<BlockPos, BlockState> getBlocks() {
        return Collections.unmodifiableMap(blocks);
    }

    /** noCollision(box): no solid block overlaps the box. */
    public boolean m_45772_(AABB box) {
        int x0 = Mth.floor(box.minX), x1 = Mth.floor(box.maxX - 1.0E-7);
        int y0 = Mth.floor(box.minY), y1 = Mth.floor(box.maxY - 1.0E-7);
        int z0 = Mth.floor(box.minZ), z1 = Mth.floor(box.maxZ - 1.0E-7);
        if ((long) (x1 - x0 + 1) * (y1 - y0 + 1) * (z1 - z0 + 1) > blocks.size()) {
            for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
                BlockPos p = e.getKey();
                if (e.getValue().m_280296_() && p.getX() >= x0 && p.getX() <= x1 && p.getY() >= y0
                        && p.getY() <= y1 && p.getZ() >= z0 && p.getZ() <= z1) {
                    return false;
                }
            }
            return true;
        }
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    if (m_8055_(p.m_122178_(x, y, z)).m_280296_()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    // ---- entities ----

    /** addFreshEntity(entity): adds it and sets its level; false if it is already here. */
    public boolean m_7967_(Entity entity) {
        if (entity == null || entities.contains(entity) || getEntity(entity.m_20148_()) != null) {
            return false;
        }
        entity.m_284535_(this);
        entities.add(entity);
        return true;
    }

    /** Takes the entity out of the level at once (removal otherwise happens at the next tick). */
    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    /** All entities in the level, including ones marked removed but not yet dropped. */
    public List<Entity> getAllEntitiesList() {
        return Collections.unmodifiableList(entities);
    }

    public Entity getEntity(int id) {
        for (Entity e : entities) {
            if (e.m_19879_() == id) {
                return e;
            }
        }
        return null;
    }

    public Entity getEntity(UUID uuid) {
        for (Entity e : entities) {
            if (e.m_20148_().equals(uuid)) {
                return e;
            }
        }
        return null;
    }

    /** The players in the level. */
    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof Player p && !e.m_213877_()) {
                out.add(p);
            }
        }
        return out;
    }

    /** getEntities(except, box): entities other than 'except' whose box meets the given one. */
    public List<Entity> m_45933_(Entity except, AABB box) {
        return getEntities(except, box, e -> true);
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) {
            if (e != except && !e.m_213877_() && e.m_20191_().intersects(box) && filter.test(e)) {
                out.add(e);
            }
        }
        return out;
    }

    /** getEntitiesOfClass(class, box) */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    /** getEntitiesOfClass(class, box, filter) */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().intersects(box)) {
                T t = type.cast(e);
                if (filter.test(t)) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    /** broadcastEntityEvent(entity, status): recorded for whoever watches the entity. */
    public void m_7605_(Entity entity, byte status) {
        entityEvents.add(new EntityEvent(entity, status));
    }

    // ---- ticking ----

    /** One game tick: time advances, each entity ticks, removed entities are dropped. */
    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.m_213877_() && e.m_9236_() == this) {
                e.m_8119_();
            }
        }
        entities.removeIf(Entity::m_213877_);
    }

    // ---- sounds and particles ----

    /** playSound(except, x, y, z, sound, source, volume, pitch) */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(except, x, y, z, sound, source, volume, pitch));
    }

    /** playSound(except, pos, sound, source, volume, pitch): at the block's centre. */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(Player except, Entity at, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, at.m_20185_(), at.m_20186_(), at.m_20189_(), sound, source, volume, pitch);
    }

    /** addParticle(options, x, y, z, xSpeed, ySpeed, zSpeed) */
    public void m_7106_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        particles.add(new SpawnedParticle(options, x, y, z, 1, xd, yd, zd, 0.0, false));
    }

    /** A sound played in a level. */
    public record PlayedSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                              float volume, float pitch) {
        public Vec3 position() {
            return new Vec3(x, y, z);
        }
    }

    /**
     * A particle request. For addParticle the deltas are a velocity and count is 1; for a server's
     * sendParticles the deltas are the spread, with the count and speed given.
     */
    public record SpawnedParticle(ParticleOptions options, double x, double y, double z, int count,
                                  double xd, double yd, double zd, double speed, boolean sentByServer) {
    }

    /** An entity status byte sent to watchers. */
    public record EntityEvent(Entity entity, byte status) {
    }
}

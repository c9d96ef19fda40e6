// Stand-in for Minecraft's ServerLevel: the server side of a level, with its server and structures.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final StructureManager structureManager = new StructureManager();

    /** A level of the server in the given dimension; the server's registries and seed are used. */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        this(server, dimension, server == null ? new RegistryAccess() : server.registryAccess(),
                server == null ? new java.util.Random().nextLong() : server.getSeed());
    }

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, RegistryAccess registryAccess, long seed) {
        super(false, dimension, registryAccess, seed);
        this.server = server;
        if (server != null) {
            server.addLevel(this);
        }
    }

    /** getServer() */
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    /** getCurrentDifficultyAt(pos) */
    @Override
    public DifficultyInstance m_6436_(BlockPos pos) {
        return super.m_6436_(pos);
    }

    /** structureManager() */
    public StructureManager m_215010_() {
        return structureManager;
    }

    /** getAllEntities(): a snapshot of every entity still in the level. */
    public List<Entity> m_8583_() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) {
            if (!e.m_213877_()) {
                out.add(e);
            }
        }
        return out;
    }

    /** getEntity(uuid) */
    public Entity m_8791_(UUID uuid) {
        return getEntity(uuid);
    }

    /** The server players in this level. */
    public List<ServerPlayer> serverPlayers() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof ServerPlayer p && !e.m_213877_()) {
                out.add(p);
            }
        }
        return out;
    }

    /**
     * sendParticles(options, x, y, z, count, xSpread, ySpread, zSpread, speed): recorded for the
     * clients; returns how many players it went to.
     */
    public int m_8767_(ParticleOptions options, double x, double y, double z, int count,
                       double xd, double yd, double zd, double speed) {
        particles.add(new SpawnedParticle(options, x, y, z, count, xd, yd, zd, speed, true));
        return serverPlayers().size();
    }
}

// Stand-in for Minecraft's LootContext: the random source, level and parameters a loot roll uses.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

public class LootContext {
    private final RandomSource random;
    private final ServerLevel level;
    private final float luck;
    private final Entity thisEntity;
    private final Entity killerEntity;
    private final Player lastDamagePlayer;
    private final DamageSource damageSource;
    private final Vec3 origin;
    private final ItemStack tool;
    private final Function<ResourceLocation, LootTable> tables;
    private final Set<ResourceLocation> visitedTables = new HashSet<>();
    private ResourceLocation queriedLootTableId;

    private LootContext(Builder b) {
        this.random = b.random != null ? b.random : (b.level != null ? b.level.m_213780_() : RandomSource.create());
        this.level = b.level;
        this.luck = b.luck;
        this.thisEntity = b.thisEntity;
        this.killerEntity = b.killerEntity;
        this.lastDamagePlayer = b.lastDamagePlayer;
        this.damageSource = b.damageSource;
        this.origin = b.origin;
        this.tool = b.tool;
        this.queriedLootTableId = b.queriedLootTableId;
        if (b.tables != null) {
            this.tables = b.tables;
        } else {
            MinecraftServer server = b.level == null ? null : b.level.m_7654_();
            // With no level, every lookup gives the empty table; Minecraft's context always
            // resolves tables through its level's server.
            this.tables = id -> server == null ? LootTable.EMPTY : server.getLootTable(id);
        }
    }

    /** getRandom() */
    public RandomSource m_230907_() {
        return random;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public float getLuck() {
        return luck;
    }

    public Entity getThisEntity() {
        return thisEntity;
    }

    public Entity getKillerEntity() {
        return killerEntity;
    }

    public Player getLastDamagePlayer() {
        return lastDamagePlayer;
    }

    public DamageSource getDamageSource() {
        return damageSource;
    }

    public Vec3 getOrigin() {
        return origin;
    }

    public ItemStack getTool() {
        return tool;
    }

    /** The table that is being rolled (set when a table is rolled with this context). */
    public ResourceLocation getQueriedLootTableId() {
        return queriedLootTableId;
    }

    public void setQueriedLootTableId(ResourceLocation id) {
        if (this.queriedLootTableId == null) {
            this.queriedLootTableId = id;
        }
    }

    /** The table for a reference entry; the empty table when unknown. */
    public LootTable getLootTable(ResourceLocation id) {
        LootTable t = tables.apply(id);
        return t != null ? t : LootTable.EMPTY;
    }

    /** Marks a table as being rolled; false when it already is (a reference loop). */
    public boolean pushVisitedTable(ResourceLocation id) {
        // Loops are tracked here by table id, and a null id always passes, so a table with no id
        // is never stopped; Minecraft tracks the table object itself.
        return id == null || visitedTables.add(id);
    }

    public void popVisitedTable(ResourceLocation id) {
        if (id != null) {
            visitedTables.remove(id);
        }
    }

    public static class Builder {
        private final ServerLevel level;
        private RandomSource random;
        private float luck;
        private Entity thisEntity;
        private Entity killerEntity;
        private Player lastDamagePlayer;
        private DamageSource damageSource;
        private Vec3 origin;
        private ItemStack tool;
        private Function<ResourceLocation, LootTable> tables;
        private ResourceLocation queriedLootTableId;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public Builder withRandom(RandomSource random) {
            this.random = random;
            return this;
        }

        public Builder withLuck(float luck) {
            this.luck = luck;
            return this;
        }

        public Builder withThisEntity(Entity entity) {
            this.thisEntity = entity;
            return this;
        }

        public Builder withKillerEntity(Entity entity) {
            this.killerEntity = entity;
            return this;
        }

        public Builder withLastDamagePlayer(Player player) {
            this.lastDamagePlayer = player;
            return this;
        }

        public Builder withDamageSource(DamageSource source) {
            this.damageSource = source;
            return this;
        }

        public Builder withOrigin(Vec3 origin) {
            this.origin = origin;
            return this;
        }

        public Builder withTool(ItemStack tool) {
            this.tool = tool;
            return this;
        }

        /** Where reference entries find their tables (default: the level's server). */
        public Builder withTables(Function<ResourceLocation, LootTable> tables) {
            this.tables = tables;
            return this;
        }

        public Builder withQueriedLootTableId(ResourceLocation id) {
            this.queriedLootTableId = id;
            return this;
        }

        public LootContext create() {
            return new LootContext(this);
        }
    }
}

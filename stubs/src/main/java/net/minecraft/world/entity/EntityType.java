// Stand-in for Minecraft's EntityType: factory, size, category and tags of one kind of entity.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Arrow> f_20548_ = Builder.<Arrow>m_20704_(Arrow::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20702_(4).m_20717_(20).m_20712_("arrow");
    public static final EntityType<ItemEntity> f_20461_ = Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20702_(6).m_20717_(20).m_20712_("item");
    public static final EntityType<Player> f_20532_ = Builder.<Player>m_20710_(MobCategory.MISC).m_20698_().m_20699_(0.6F, 1.8F).m_20702_(32).m_20717_(2).m_20712_("player");

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;
    private final boolean serialize;
    private final int clientTrackingRange;
    private final int updateInterval;
    private final String builderId;
    private final Set<TagKey<EntityType<?>>> tags = new HashSet<>();
    private String descriptionId;

    public EntityType(EntityFactory<T> factory, MobCategory category, boolean serialize, boolean fireImmune,
                      EntityDimensions dimensions, int clientTrackingRange, int updateInterval, String builderId) {
        this.factory = factory;
        this.category = category;
        this.serialize = serialize;
        this.fireImmune = fireImmune;
        this.dimensions = dimensions;
        this.clientTrackingRange = clientTrackingRange;
        this.updateInterval = updateInterval;
        this.builderId = builderId;
    }

    /** Creates a new entity of this type in the level (it is not added to the level). */
    @Nullable
    public T m_20615_(Level level) {
        // Calls the factory straight away with no check that the type's features are enabled in
        // the level, while Minecraft gives null for a type whose features are off.
        return this.factory.m_20721_(this, level);
    }

    public MobCategory m_20674_() {
        return this.category;
    }

    public EntityDimensions m_20680_() {
        return this.dimensions;
    }

    public float m_20678_() {
        return this.dimensions.f_20377_;
    }

    public float m_20679_() {
        return this.dimensions.f_20378_;
    }

    public boolean m_20672_() {
        return this.fireImmune;
    }

    public boolean m_20584_() {
        return this.serialize;
    }

    public int m_20681_() {
        return this.clientTrackingRange;
    }

    public int m_20682_() {
        return this.updateInterval;
    }

    /** Whether the type is in the tag; tag contents are bound with {@link #bindTag}. */
    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        return this.tags.contains(tag);
    }

    /** Puts this type in a tag (what a loaded tag file would do). */
    public void bindTag(TagKey<EntityType<?>> tag) {
        this.tags.add(tag);
    }

    /** Binds the entity type tags read from data (tag id -> file) to the registered types they name. */
    public static void loadTags(java.util.Map<ResourceLocation, com.google.gson.JsonObject> files) {
        net.minecraft.tags.TagLoader.bind(files, net.minecraft.core.registries.Registries.f_256939_,
                ForgeRegistries.ENTITY_TYPES::getValue, EntityType::bindTag);
    }

    public String m_20675_() {
        if (this.descriptionId == null) {
            ResourceLocation key = ForgeRegistries.ENTITY_TYPES == null ? null : ForgeRegistries.ENTITY_TYPES.getKey(this);
            // An unregistered type is named from its builder id in the minecraft namespace, and
            // that name is not cached, so the registry is asked again on the next call; Minecraft
            // caches entity.unregistered_sadface for such a type.
            if (key == null) {
                return "entity.minecraft." + this.builderId;
            }
            // The path is used as it is, while Minecraft turns each slash in it into a dot.
            this.descriptionId = "entity." + key.getNamespace() + "." + key.getPath();
        }
        return this.descriptionId;
    }

    public Component m_20676_() {
        return Component.m_237115_(this.m_20675_());
    }

    @Override
    public String toString() {
        return this.m_20675_();
    }

    /** Makes the entity; the type is passed raw so constructors taking a narrower type fit. */
    @FunctionalInterface
    @SuppressWarnings("rawtypes")
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private boolean serialize = true;
        private boolean fireImmune;
        private int clientTrackingRange = 5;
        private int updateInterval = 3;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        /** A builder for types that are never created by their factory (like players). */
        public static <T extends Entity> Builder<T> m_20710_(MobCategory category) {
            return new Builder<>((type, level) -> null, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        public Builder<T> m_20698_() {
            this.serialize = false;
            return this;
        }

        public Builder<T> m_20719_() {
            this.fireImmune = true;
            return this;
        }

        public Builder<T> m_20702_(int range) {
            this.clientTrackingRange = range;
            return this;
        }

        public Builder<T> m_20717_(int interval) {
            this.updateInterval = interval;
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(this.factory, this.category, this.serialize, this.fireImmune, this.dimensions,
                    this.clientTrackingRange, this.updateInterval, id);
        }
    }
}

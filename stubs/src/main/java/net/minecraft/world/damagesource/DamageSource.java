// Stand-in for Minecraft's DamageSource: the damage type plus the entities and place it came from.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable
    private final Entity causingEntity;
    @Nullable
    private final Entity directEntity;
    @Nullable
    private final Vec3 damageSourcePosition;

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity, @Nullable Vec3 position) {
        this.type = type;
        this.causingEntity = causingEntity;
        this.directEntity = directEntity;
        this.damageSourcePosition = position;
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this(type, directEntity, causingEntity, null);
    }

    public DamageSource(Holder<DamageType> type, Vec3 position) {
        this(type, null, null, position);
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null, null);
    }

    public boolean m_19378_() {
        return this.causingEntity != this.directEntity;
    }

    public String m_19385_() {
        return this.m_269415_().f_268677_();
    }

    @Nullable
    public Entity m_7640_() {
        return this.directEntity;
    }

    @Nullable
    public Entity m_7639_() {
        return this.causingEntity;
    }

    /** Whether a creative-mode player caused it. */
    public boolean m_19390_() {
        Entity entity = this.m_7639_();
        return entity instanceof Player player && player.m_150110_().f_35937_;
    }

    @Nullable
    public Vec3 m_7270_() {
        if (this.damageSourcePosition != null) {
            return this.damageSourcePosition;
        }
        return this.directEntity != null ? this.directEntity.m_20182_() : null;
    }

    @Nullable
    public Vec3 m_269181_() {
        return this.damageSourcePosition;
    }

    /** Whether damage grows with the difficulty: hits by non-player living attackers. */
    public boolean m_7986_() {
        // Always this rule here; Minecraft picks by the damage type's scaling setting, which can
        // also be never or always.
        return this.causingEntity instanceof LivingEntity && !(this.causingEntity instanceof Player);
    }

    public boolean m_269533_(TagKey<DamageType> tag) {
        return this.type.m_203656_(tag);
    }

    public boolean m_276093_(ResourceKey<DamageType> key) {
        return this.type.is(key);
    }

    public DamageType m_269415_() {
        return this.type.value();
    }

    public Holder<DamageType> m_269150_() {
        return this.type;
    }

    @Override
    public String toString() {
        return "DamageSource (" + this.m_269415_().f_268677_() + ")";
    }
}

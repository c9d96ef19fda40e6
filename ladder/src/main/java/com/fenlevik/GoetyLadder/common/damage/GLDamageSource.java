/*
 * Builds DamageSource objects from DamageType keys. Each builder looks the key up in the level's
 * DamageType registry through m_9598_ and m_175515_, then wraps the resulting holder. The builders
 * differ only in how many entities they attach and in whether they use the NoKnockbackDamageSource
 * subclass. The two voidCoreRelic helpers fix the type to GLDamageTypes.VOID_CORERELIC and go
 * through noKnockback.
 */
package com.fenlevik.GoetyLadder.common.damage;

import com.fenlevik.GoetyLadder.common.damage.damage_type.NoKnockbackDamageSource;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class GLDamageSource {
    public static DamageSource of(Level level, ResourceKey<DamageType> damageType) {
        // The lookup runs again on every call, so the key must exist in the registry of whichever
        // level is passed in.
        return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(damageType));
    }

    public static DamageSource entity(Level level, ResourceKey<DamageType> damageType, Entity entity) {
        return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(damageType), entity);
    }

    public static DamageSource indirect(Level level, ResourceKey<DamageType> damageType, Entity directEntity, @Nullable Entity sourceEntity) {
        // sourceEntity may be null. directEntity is passed first, then sourceEntity.
        return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(damageType), directEntity, sourceEntity);
    }

    /**
     * 一个没有击退的damageSource
     */
    public static DamageSource noKnockback(Level level, ResourceKey<DamageType> damageType, Entity directEntity, @Nullable Entity sourceEntity) {
        // Passes directEntity and sourceEntity in the same order as indirect, but builds the
        // subclass whose m_7986_ returns false.
        return new NoKnockbackDamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(damageType), directEntity, sourceEntity);
    }

    public static DamageSource voidCoreRelic(Level level, @Nullable Entity entity) {
        // The same entity, possibly null, fills both entity slots.
        return noKnockback(level, GLDamageTypes.VOID_CORERELIC, entity, entity);
    }

    public static DamageSource voidCoreRelic(Level level, Entity directEntity, @Nullable Entity sourceEntity) {
        // Use this overload when the direct and source entities differ.
        return noKnockback(level, GLDamageTypes.VOID_CORERELIC, directEntity, sourceEntity);
    }
}

// Stand-in for Minecraft's DamageSources: makes damage sources from the level's damage type registry.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;

public class DamageSources {
    private final Registry<DamageType> damageTypes;

    public DamageSources(RegistryAccess registryAccess) {
        this.damageTypes = registryAccess.m_175515_(Registries.f_268580_);
        // Fills a registry that lacks generic with the built-in types; Minecraft uses the registry
        // as it is.
        if (this.damageTypes.getHolder(DamageTypes.GENERIC).isEmpty()) {
            DamageTypes.fill(this.damageTypes);
        }
    }

    public DamageSource source(ResourceKey<DamageType> key) {
        return new DamageSource(this.damageTypes.m_246971_(key));
    }

    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity entity) {
        return new DamageSource(this.damageTypes.m_246971_(key), entity);
    }

    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource(this.damageTypes.m_246971_(key), direct, causing);
    }

    public DamageSource onFire() {
        // A new source on each call; Minecraft returns one stored source for on fire, fall and its
        // other fixed types.
        return this.source(DamageTypes.f_268546_);
    }

    public DamageSource fall() {
        return this.source(DamageTypes.f_268671_);
    }

    public DamageSource fellOutOfWorld() {
        return this.source(DamageTypes.f_268724_);
    }

    public DamageSource wither() {
        return this.source(DamageTypes.WITHER);
    }

    /** Falling out of the world. */
    public DamageSource m_269251_() {
        return this.fellOutOfWorld();
    }

    /** Starving. */
    public DamageSource m_269254_() {
        return this.source(DamageTypes.STARVE);
    }

    /** Generic damage. */
    public DamageSource m_269264_() {
        return this.source(DamageTypes.GENERIC);
    }

    public DamageSource m_269425_() {
        return this.source(DamageTypes.f_268515_);
    }

    public DamageSource m_287172_() {
        return this.source(DamageTypes.GENERIC_KILL);
    }

    public DamageSource m_269104_(Entity direct, @Nullable Entity causing) {
        return this.source(DamageTypes.INDIRECT_MAGIC, direct, causing);
    }

    public DamageSource m_269333_(LivingEntity mob) {
        return this.source(DamageTypes.f_268566_, mob);
    }

    public DamageSource m_269418_(AbstractArrow arrow, @Nullable Entity owner) {
        return this.source(DamageTypes.f_268739_, arrow, owner);
    }
}

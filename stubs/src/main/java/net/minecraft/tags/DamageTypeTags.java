// Stand-in for Minecraft's DamageTypeTags: the damage type tags the mod checks.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    // Tag paths follow what the callers use each tag for.
    /** bypasses armor (paired with f_268437_ for "true damage") */
    public static final TagKey<DamageType> f_268490_ = create("bypasses_armor");
    /** bypasses enchantments (paired with f_268490_ for "true damage") */
    public static final TagKey<DamageType> f_268437_ = create("bypasses_enchantments");
    /** halved against the void behemoth when the attacker lacks void resonance */
    public static final TagKey<DamageType> f_268524_ = create("is_projectile");
    /** hurts invulnerable entities and creative players; not capped at 44 by the void behemoth */
    public static final TagKey<DamageType> f_268738_ = create("bypasses_invulnerability");
    /** fire damage */
    public static final TagKey<DamageType> f_268745_ = create("is_fire");
    /** lands in full inside the hurt window of an earlier hit */
    public static final TagKey<DamageType> BYPASSES_COOLDOWN = create("bypasses_cooldown");

    private static TagKey<DamageType> create(String name) {
        return TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("minecraft", name));
    }
}

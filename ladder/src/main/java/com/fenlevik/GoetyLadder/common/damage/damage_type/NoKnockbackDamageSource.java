/*
 * Subclasses DamageSource with two constructors that forward their arguments unchanged. Its only
 * change is m_7986_, which returns false. GLDamageSource.noKnockback is the builder that creates
 * it.
 */
package com.fenlevik.GoetyLadder.common.damage.damage_type;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class NoKnockbackDamageSource extends DamageSource {
    public NoKnockbackDamageSource(Holder<DamageType> type, @Nullable Entity causingEntity, @Nullable Entity directEntity) {
        super(type, causingEntity, directEntity);
    }

    public NoKnockbackDamageSource(Holder<DamageType> type, @Nullable Entity causingEntity, @Nullable Entity directEntity, @Nullable Vec3 damageSourcePosition) {
        super(type, causingEntity, directEntity, damageSourcePosition);
    }
    /**
     * Returns false for every instance, whatever the damage type or the entities attached.
     */
    public boolean m_7986_() {
        return false;
    }
}

// Stand-in for Goety's IOwned: an entity with a true owner and a per-owner summon limit.
package com.Polarice3.Goety.api.entities;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public interface IOwned {
    /** Summons of one kind an owner may have when nothing else sets a limit. */
    int DEFAULT_SUMMON_LIMIT = 16;

    @Nullable
    LivingEntity getTrueOwner();

    /**
     * Which entities count as the same kind of summon as this one: by default, the same class.
     * Takes any Entity: the mod tests level entities with it and overrides it as Predicate<Entity>.
     */
    default Predicate<Entity> summonPredicate() {
        Class<?> kind = this.getClass();
        return entity -> entity != null && entity.getClass() == kind;
    }

    /** How many summons of this kind the owner may have at once. */
    default int getSummonLimit(LivingEntity owner) {
        return DEFAULT_SUMMON_LIMIT;
    }
}

/*
 * Builds the DamageSource that DivineOffenseSystem uses for a given OffenseType. Each tier becomes
 * cumulative bypass flags by threshold. The source is a private wrapper around the generic damage
 * type that answers the armor tag check itself and exposes the other flags as a DivinePermission
 * bitmask. The generic type holder is looked up from the registry once and cached statically.
 */
package com.fenlevik.GoetyLadder.common.damage_control.offense;

import com.fenlevik.GoetyLadder.common.damage_control.permission.DivinePermission;
import com.fenlevik.GoetyLadder.common.damage_control.permission.DivinePermissionHelper;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class DivineOffenseTypeFactory {

    /**
     * Cached on the first call and reused for every later level, so the registry of whichever
     * level came first supplies it.
     */
    private static Holder<DamageType> baseHolder = null;

    private static Holder<DamageType> getBaseHolder(Level level) {
        if (baseHolder == null) {
            Registry<DamageType> registry = level.m_9598_().m_175515_(Registries.f_268580_);
            // A ResourceLocation with one argument uses the minecraft namespace, so this is the
            // generic entry of the damage type registry.
            baseHolder = registry.m_246971_(ResourceKey.m_135785_(Registries.f_268580_,
                    new ResourceLocation("generic")));
        }
        return baseHolder;
    }

    public static DamageSource create(Entity attacker, OffenseType type) {
        // Flags are cumulative by level: TRUE_DAMAGE (3) sets the armor and invul bypasses but not
        // reduction or absolute, and DIVINE adds reduction.
        boolean bypassArmor = type.isAtLeast(OffenseType.ARMOR_BREAK);
        boolean bypassInvul = type.isAtLeast(OffenseType.INVUL_BREAK);
        boolean bypassReduction = type.isAtLeast(OffenseType.DIVINE);
        boolean absolute = type.isAtLeast(OffenseType.ABSOLUTE);

        return new DivineDamageSourceWrapper(
                getBaseHolder(attacker.m_9236_()),
                attacker,
                bypassArmor,
                bypassInvul,
                bypassReduction,
                absolute
        );
    }

    /**
     * Carries the bypass flags on a generic damage type: the armor flag answers the bypasses_armor
     * tag, the others reach the damage gates as permissions.
     */
    private static class DivineDamageSourceWrapper extends DamageSource
            implements DivinePermissionHelper.DivinePermissionProvider {
        private final Entity attacker;
        private final boolean bypassArmor;
        private final boolean bypassInvul;
        private final boolean bypassReduction;
        private final boolean absolute;

        public DivineDamageSourceWrapper(Holder<DamageType> type, Entity attacker,
                                         boolean bypassArmor, boolean bypassInvul,
                                         boolean bypassReduction, boolean absolute) {
            // The attacker is passed as both the direct and the causing entity.
            super(type, attacker, attacker);
            this.attacker = attacker;
            this.bypassArmor = bypassArmor;
            this.bypassInvul = bypassInvul;
            this.bypassReduction = bypassReduction;
            this.absolute = absolute;
        }

        /**
         * Returns the stored attacker, which LimitManager's creative-immunity check reads through
         * m_7639_.
         */
        @Override
        public Entity m_7639_() {
            return attacker;
        }

        @Override
        public boolean m_269533_(TagKey<DamageType> tag) {
            // Compares the tag by reference with ==; any other tag falls back to the generic
            // type's own tags.
            return bypassArmor && tag == DamageTypeTags.f_268490_ || super.m_269533_(tag);
        }

        @Override
        public int getDivinePermissions() {
            // The absolute case returns the ABSOLUTE mask alone, without OR-ing in the individual
            // bits.
            if (absolute) return DivinePermission.ABSOLUTE.getBitmask();
            // Below absolute, only the invulnerability and reduction bits can be set; the
            // damage-cap and death-protection bits are never added here.
            int permissions = DivinePermission.NONE.getBitmask();
            if (bypassInvul) permissions |= DivinePermission.BYPASS_INVUL.getBitmask();
            if (bypassReduction) permissions |= DivinePermission.BYPASS_REDUCTION.getBitmask();
            return permissions;
        }

        public boolean isBypassArmor() {
            return bypassArmor;
        }

        public boolean isBypassInvul() {
            return bypassInvul;
        }

        public boolean isBypassReduction() {
            return bypassReduction;
        }

        public boolean isAbsolute() {
            return absolute;
        }
    }

}

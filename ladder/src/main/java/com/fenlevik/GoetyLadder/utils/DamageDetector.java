/*
 * Sorts a DamageSource into element and spell categories. Each element check returns on the first
 * test that succeeds. It first passes keys from AllDamageTypes to m_276093_, then searches the
 * m_19385_ string for keywords. Some elements also try a ModDamageSource helper or a DamageTypes
 * key. The spell checks look for an ISpell and compare its SpellType; several first try the
 * matching element check. Everything is static and keeps no state; a null source yields false,
 * null, or the string "null".
 */
package com.fenlevik.GoetyLadder.utils;

import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.utils.ModDamageSource;

import java.util.function.Predicate;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;

public class DamageDetector {

    private DamageDetector() {}

    /**
     * Keywords are matched with String.contains, which is case-sensitive and matches any id that
     * merely includes the word.
     */
    public static boolean isVoidDamage(DamageSource source) {
        if (source == null) return false;
        if (source.m_276093_(AllDamageTypes.VOIDED) || source.m_276093_(AllDamageTypes.DOOM)) return true;
        String msgId = source.m_19385_();
        if (msgId.contains("void") || msgId.contains("ender") || msgId.contains("teleport") || msgId.contains("end")) return true;
        // When m_7640_ is non-null, the m_6095_ text alone decides the answer; the final false is
        // reached only when there is no such entity.
        if (source.m_7640_() != null) {
            String entityType = source.m_7640_().m_6095_().toString();
            return entityType.contains("void") || entityType.contains("ender") || entityType.contains("end");
        }
        return false;
    }

    public static boolean isFireDamage(DamageSource source) {
        if (source == null) return false;
        // Tests run in order: five fire keys, then the two ModDamageSource fire helpers, then five
        // keywords, and finally four DamageTypes keys.
        if (source.m_276093_(AllDamageTypes.HELLFIRE) || source.m_276093_(AllDamageTypes.INDIRECT_HELLFIRE) ||
                source.m_276093_(AllDamageTypes.MAGIC_FIRE) || source.m_276093_(AllDamageTypes.FIRE_BREATH) ||
                source.m_276093_(AllDamageTypes.MAGIC_FIREBALL)) return true;
        if (ModDamageSource.hellfireAttacks(source) || ModDamageSource.isMagicFire(source)) return true;
        String msgId = source.m_19385_();
        if (msgId.contains("fire") || msgId.contains("lava") || msgId.contains("hellfire") ||
                msgId.contains("inferno") || msgId.contains("blast")) return true;
        return source.m_276093_(DamageTypes.f_268631_) || source.m_276093_(DamageTypes.f_268468_) ||
                source.m_276093_(DamageTypes.f_268546_) || source.m_276093_(DamageTypes.f_268434_);
    }

    public static boolean isFrostDamage(DamageSource source) {
        if (source == null) return false;
        // Same order as the fire check: five keys, the freeze helper, six keywords, then a single
        // DamageTypes key.
        if (source.m_276093_(AllDamageTypes.DIRECT_FREEZE) || source.m_276093_(AllDamageTypes.INDIRECT_FREEZE) ||
                source.m_276093_(AllDamageTypes.ICE_SPIKE) || source.m_276093_(AllDamageTypes.ICE_BOUQUET) ||
                source.m_276093_(AllDamageTypes.FROST_BREATH)) return true;
        if (ModDamageSource.freezeAttacks(source)) return true;
        String msgId = source.m_19385_();
        if (msgId.contains("freeze") || msgId.contains("frost") || msgId.contains("ice") ||
                msgId.contains("hail") || msgId.contains("blizzard") || msgId.contains("cold")) return true;
        return source.m_276093_(DamageTypes.f_268444_);
    }

    public static boolean isShockDamage(DamageSource source) {
        if (source == null) return false;
        // Four shock keys, then the shock helper, five keywords, and one DamageTypes key as the
        // final test.
        if (source.m_276093_(AllDamageTypes.SHOCK) || source.m_276093_(AllDamageTypes.DIRECT_SHOCK) ||
                source.m_276093_(AllDamageTypes.INDIRECT_SHOCK) || source.m_276093_(AllDamageTypes.LIGHTNING)) return true;
        if (ModDamageSource.shockAttacks(source)) return true;
        String msgId = source.m_19385_();
        if (msgId.contains("shock") || msgId.contains("lightning") || msgId.contains("thunder") ||
                msgId.contains("electr") || msgId.contains("storm")) return true;
        return source.m_276093_(DamageTypes.f_268450_);
    }

    public static boolean isWaterDamage(DamageSource source) {
        if (source == null) return false;
        // Four water keys, the water helper, six keywords, then one DamageTypes key.
        if (source.m_276093_(AllDamageTypes.DRENCH) || source.m_276093_(AllDamageTypes.DIRECT_DRENCH) ||
                source.m_276093_(AllDamageTypes.INDIRECT_DRENCH) || source.m_276093_(AllDamageTypes.BUBBLE_STREAM)) return true;
        if (ModDamageSource.waterAttacks(source)) return true;
        String msgId = source.m_19385_();
        if (msgId.contains("water") || msgId.contains("drown") || msgId.contains("bubble") ||
                msgId.contains("tidal") || msgId.contains("abyss") || msgId.contains("drench")) return true;
        return source.m_276093_(DamageTypes.f_268722_);
    }

    /**
     * Unlike the fire, frost, shock and water checks, there is no helper or DamageTypes fallback;
     * the key and the keyword list decide.
     */
    public static boolean isAcidDamage(DamageSource source) {
        if (source == null) return false;
        if (source.m_276093_(AllDamageTypes.ACID)) return true;
        String msgId = source.m_19385_();
        return msgId.contains("acid") || msgId.contains("poison") || msgId.contains("venom") ||
                msgId.contains("thorn") || msgId.contains("vine") || msgId.contains("swarm");
    }

    /**
     * Decided only by the two leech keys and five keywords.
     */
    public static boolean isSoulDamage(DamageSource source) {
        if (source == null) return false;
        if (source.m_276093_(AllDamageTypes.SOUL_LEECH) || source.m_276093_(AllDamageTypes.LIFE_LEECH)) return true;
        String msgId = source.m_19385_();
        return msgId.contains("soul") || msgId.contains("leech") || msgId.contains("necro") ||
                msgId.contains("undead") || msgId.contains("reaper");
    }

    /**
     * Ends with a single DamageTypes key after the wind key and keywords.
     */
    public static boolean isWindDamage(DamageSource source) {
        if (source == null) return false;
        if (source.m_276093_(AllDamageTypes.WIND_BLAST)) return true;
        String msgId = source.m_19385_();
        if (msgId.contains("wind") || msgId.contains("cyclone") || msgId.contains("razor") ||
                msgId.contains("updraft") || msgId.contains("whirlwind")) return true;
        return source.m_276093_(DamageTypes.f_268576_);
    }

    public static boolean isGeomancyDamage(DamageSource source) {
        if (source == null) return false;
        if (source.m_276093_(AllDamageTypes.SPIKE) || source.m_276093_(AllDamageTypes.SUMMON)) return true;
        String msgId = source.m_19385_();
        return msgId.contains("earth") || msgId.contains("quake") || msgId.contains("stone") ||
                msgId.contains("rock") || msgId.contains("spike") || msgId.contains("fist");
    }

    /**
     * The element check comes first, so a void keyword match returns true even when no ISpell is
     * involved; only after that is the spell's type compared.
     */
    public static boolean isVoidSpellDamage(DamageSource source) {
        if (isVoidDamage(source)) return true;
        return isSpellDamageOfType(source, SpellType.VOID);
    }

    /**
     * Necromancy, wind and geomancy spell checks look only at the ISpell's type, without calling
     * isSoulDamage, isWindDamage or isGeomancyDamage.
     */
    public static boolean isNecromancySpellDamage(DamageSource source) {
        return isSpellDamageOfType(source, SpellType.NECROMANCY);
    }

    public static boolean isNetherSpellDamage(DamageSource source) {
        if (isFireDamage(source)) return true;
        return isSpellDamageOfType(source, SpellType.NETHER);
    }

    public static boolean isFrostSpellDamage(DamageSource source) {
        if (isFrostDamage(source)) return true;
        return isSpellDamageOfType(source, SpellType.FROST);
    }

    public static boolean isStormSpellDamage(DamageSource source) {
        if (isShockDamage(source)) return true;
        return isSpellDamageOfType(source, SpellType.STORM);
    }

    public static boolean isWildSpellDamage(DamageSource source) {
        if (isAcidDamage(source)) return true;
        return isSpellDamageOfType(source, SpellType.WILD);
    }

    public static boolean isAbyssSpellDamage(DamageSource source) {
        if (isWaterDamage(source)) return true;
        return isSpellDamageOfType(source, SpellType.ABYSS);
    }

    public static boolean isWindSpellDamage(DamageSource source) {
        return isSpellDamageOfType(source, SpellType.WIND);
    }

    public static boolean isGeomancySpellDamage(DamageSource source) {
        return isSpellDamageOfType(source, SpellType.GEOMANCY);
    }

    /**
     * Short-circuit OR evaluated left to right, so an early element match returns before any spell
     * lookup. The union covers void, acid, fire, frost and water (through the abyss check), plus
     * the frost, abyss, necromancy, nether and geomancy spell types.
     */
    public static boolean isMagicDamage(DamageSource source) {
        return isVoidDamage(source) || isAcidDamage(source) || isFireDamage(source) ||
                isFrostDamage(source) || isFrostSpellDamage(source) || isAbyssSpellDamage(source) ||
                isNecromancySpellDamage(source) || isNetherSpellDamage(source) || isGeomancySpellDamage(source);
    }

    /**
     * Searches in a fixed order: directSource, then m_7639_, then the m_19749_ of a Projectile
     * directSource. The first ISpell found decides the answer. For example, a FROST ISpell as
     * directSource with spellType NETHER returns false, even if m_7639_ is a NETHER ISpell.
     */
    public static boolean isSpellDamageOfType(DamageSource source, SpellType spellType) {
        if (source == null || spellType == null) return false;
        Entity directSource = source.m_7640_();
        if (directSource instanceof ISpell spell) return spell.getSpellType() == spellType;
        if (source.m_7639_() instanceof ISpell spell) return spell.getSpellType() == spellType;
        // Reached only when neither directSource nor m_7639_ is an ISpell.
        if (directSource instanceof Projectile projectile) {
            if (projectile.m_19749_() instanceof ISpell spell) return spell.getSpellType() == spellType;
        }
        return false;
    }

    /**
     * Uses the same three-step search as isSpellDamageOfType and returns the type of the first
     * ISpell found; the null returned when none is found is what isSpellDamage tests.
     */
    public static SpellType getSpellTypeFromDamage(DamageSource source) {
        if (source == null) return null;
        Entity directSource = source.m_7640_();
        if (directSource instanceof ISpell spell) return spell.getSpellType();
        if (source.m_7639_() instanceof ISpell spell) return spell.getSpellType();
        if (directSource instanceof Projectile projectile) {
            if (projectile.m_19749_() instanceof ISpell spell) return spell.getSpellType();
        }
        return null;
    }

    public static boolean isSpellDamage(DamageSource source) {
        return getSpellTypeFromDamage(source) != null;
    }

    /**
     * Searches only directSource and m_7639_, not a projectile's m_19749_. Because of &&,
     * condition is tested only after the type matches, and it must be non-null whenever that
     * happens.
     */
    public static boolean isSpellDamageOfTypeWithCondition(DamageSource source, SpellType spellType, Predicate<ISpell> condition) {
        if (source == null || spellType == null) return false;
        Entity directSource = source.m_7640_();
        if (directSource instanceof ISpell spell) return spell.getSpellType() == spellType && condition.test(spell);
        if (source.m_7639_() instanceof ISpell spell) return spell.getSpellType() == spellType && condition.test(spell);
        return false;
    }

    /**
     * A missing source gives the literal text "null" rather than a null reference, so callers can
     * always treat the result as a string; otherwise the value comes from f_268677_ of m_269415_.
     */
    public static String getDamageTypeKey(DamageSource source) {
        if (source == null) return "null";
        return source.m_269415_().f_268677_();
    }
}

/*
 * Holds the parameters DivineOffenseSystem reads for one attack: the offense tier, flat and
 * percentage damage, three on-hit effect switches and a multi-hit flag. Setters return this so
 * that presets and callers can chain them, and the static presets build common tiers from a
 * default NORMAL config with zero damage.
 */
package com.fenlevik.GoetyLadder.common.damage_control.offense;

public class DivineOffenseConfig {

    /**
     * The defaults describe a NORMAL attack with no damage beyond the 1.0 floor that softAttack
     * applies to its main hit.
     */
    private OffenseType offenseType = OffenseType.NORMAL;
    private float baseDamage = 0.0f;
    /**
     * A fraction, not a percent: softAttack multiplies it by the target's m_21233_ value, so 0.2
     * against 150 adds 30.
     */
    private float percentDamage = 0.0f;
    private boolean applyWither = false;
    private boolean applyPoison = false;
    private boolean applySlow = false;
    /**
     * When true, softAttack adds three extra hits from other sources at the same unfloored damage.
     */
    private boolean multiDimension = false;

    public OffenseType getOffenseType() {
        return offenseType;
    }

    public float getBaseDamage() {
        return baseDamage;
    }

    public float getPercentDamage() {
        return percentDamage;
    }

    public boolean isApplyWither() {
        return applyWither;
    }

    public boolean isApplyPoison() {
        return applyPoison;
    }

    public boolean isApplySlow() {
        return applySlow;
    }

    public boolean isMultiDimension() {
        return multiDimension;
    }

    public DivineOffenseConfig setOffenseType(OffenseType type) {
        this.offenseType = type;
        return this;
    }

    public DivineOffenseConfig setBaseDamage(float damage) {
        this.baseDamage = damage;
        return this;
    }

    public DivineOffenseConfig setPercentDamage(float percent) {
        this.percentDamage = percent;
        return this;
    }

    public DivineOffenseConfig setApplyWither(boolean apply) {
        this.applyWither = apply;
        return this;
    }

    public DivineOffenseConfig setApplyPoison(boolean apply) {
        this.applyPoison = apply;
        return this;
    }

    public DivineOffenseConfig setApplySlow(boolean apply) {
        this.applySlow = apply;
        return this;
    }

    public DivineOffenseConfig setMultiDimension(boolean multi) {
        this.multiDimension = multi;
        return this;
    }

    // 预设配置
    public static DivineOffenseConfig normal() {
        // Same as a plain new instance, since NORMAL is already the default.
        return new DivineOffenseConfig().setOffenseType(OffenseType.NORMAL);
    }

    public static DivineOffenseConfig armorBreak() {
        // Armor-break tier with 20 flat damage and no percentage part.
        return new DivineOffenseConfig().setOffenseType(OffenseType.ARMOR_BREAK)
                .setBaseDamage(20f);
    }

    public static DivineOffenseConfig trueDamage() {
        // Against a target whose m_21233_ is 100, this deals 30 + 20 = 50 if the hard kill in
        // executeAttack fails.
        return new DivineOffenseConfig().setOffenseType(OffenseType.TRUE_DAMAGE)
                .setBaseDamage(30f)
                .setPercentDamage(0.2f);
    }

    public static DivineOffenseConfig divine() {
        // Example: a target with m_21233_ of 200 takes 50 + 0.3 × 200 = 110 per hit, over four
        // hits counting the extra multi-dimension ones.
        return new DivineOffenseConfig().setOffenseType(OffenseType.DIVINE)
                .setBaseDamage(50f)
                .setPercentDamage(0.3f)
                .setMultiDimension(true);
    }

    public static DivineOffenseConfig absolute() {
        // Carries no damage because executeAttack sends ABSOLUTE straight to ultimateErasure and
        // never reads these values for it.
        return new DivineOffenseConfig().setOffenseType(OffenseType.ABSOLUTE);
    }
}

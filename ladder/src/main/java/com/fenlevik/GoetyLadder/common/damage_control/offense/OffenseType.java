/*
 * Orders offense tiers by an integer level so that callers can test thresholds.
 */
package com.fenlevik.GoetyLadder.common.damage_control.offense;

public enum OffenseType {
    NORMAL(0),
    ARMOR_BREAK(1),
    INVUL_BREAK(2),
    TRUE_DAMAGE(3),
    DIVINE(4),
    ABSOLUTE(5);

    private final int level;

    OffenseType(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Inclusive: a tier counts as at least itself, e.g. DIVINE.isAtLeast(TRUE_DAMAGE) and
     * DIVINE.isAtLeast(DIVINE) are both true.
     */
    public boolean isAtLeast(OffenseType other) {
        return this.level >= other.level;
    }
}

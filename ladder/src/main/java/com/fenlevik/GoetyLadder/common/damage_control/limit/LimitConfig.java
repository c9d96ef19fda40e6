/*
 * Holds one entity's damage-limit, immunity, resurrection and title settings and saves them to a
 * CompoundTag and loads them back. Numeric settings begin at -1, and setters return the same
 * instance so calls can be chained. The has* checks decide which values count and which are saved.
 * currentInvulTime is the only state that changes at runtime: triggerInvul loads it from
 * customInvulTime and each tickCurrentInvul call lowers it. deserialize applies a tag on top of
 * the fields already held, so loading into a new instance gives the saved state, while a reused
 * instance can keep old numeric values, old sets and an old prefix wherever the tag lacks them.
 */
package com.fenlevik.GoetyLadder.common.damage_control.limit;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

/**
 * Per-entity limit settings with chainable setters. Numeric fields use -1 to mean unset, and the
 * has* checks decide what counts. Caps, max health, invul time, cooldown and the percent limit
 * need a value above 0. Reductions count from 0, so a reduction of exactly 0 is treated as set and
 * is saved.
 */
public class LimitConfig {

    /**
     * A cap of 0 or below is never saved, so a saved cap of 0 loads back as -1 in a new instance.
     */
    private float damageCap = -1;

    private float maxHealth = -1;

    /**
     * This is the countdown length that triggerInvul copies. With 10, triggerInvul sets the
     * countdown to 10, and ten tickCurrentInvul calls bring it back to 0, after which
     * hasCurrentInvul is false.
     */
    private int customInvulTime = -1;

    /**
     * This is a runtime countdown. serialize never writes it and deserialize never reads it.
     */
    private int currentInvulTime = 0;

    /**
     * Like the other reductions, this counts as set from 0 upward. A value of 0 is saved and
     * restored, while -0.5 is treated as unset and is not saved. The setters place no upper bound
     * on it.
     */
    private float meleeReduction = -1;

    private float projectileReduction = -1;

    private float magicReduction = -1;

    private float explosionReduction = -1;

    private float fireReduction = -1;

    private float fallReduction = -1;

    private float voidReduction = -1;

    private float defaultReduction = -1;

    /**
     * Plain booleans are always written and always read back, with no unset state.
     */
    private boolean blockTrueDamage = false;

    /**
     * This cap is separate from blockTrueDamage. Each is stored and checked on its own, so both
     * can be set at once.
     */
    private float trueDamageCap = -1;

    /**
     * This is an int, checked with > 0. A value of 0 is treated as unset and is dropped by
     * serialize.
     */
    private int globalCooldownMs = -1;

    private float percentDamageLimit = -1;

    /**
     * These flags have no unset state. serialize writes each one even when it is false, and
     * deserialize assigns each one on every load, so a loaded flag never keeps its earlier value.
     */
    private boolean invincible = false;
    private boolean immuneToKill = false;
    private boolean immuneToRemove = false;
    private boolean immuneToVoid = false;
    private boolean immuneToCreative = false;
    private boolean immuneToMovementBlock = false;
    private boolean immuneToHealBlock = false;
    private boolean immuneToCurse = false;
    private boolean immuneToBind = false;
    private boolean canForceUnequip = false;

    private boolean canResurrect = false;
    /**
     * These three start at -1 and are changed only through setResurrect. canResurrect can be true
     * while they stay at -1.
     */
    private int resurrectCooldown = -1;
    private float resurrectHealth = -1;
    private int resurrectInvulTime = -1;

    private boolean creativePermission = false;

    /**
     * The getters return these live sets, so changes made through them alter this config. Both
     * sets are written by serialize as string lists and read back by deserialize.
     */
    private Set<String> immuneDamageTypes = new HashSet<>();

    /**
     * This set is handled the same way as immuneDamageTypes: it is written as a list on every
     * serialize and replaced wholesale on load.
     */
    private Set<String> immuneDamageTags = new HashSet<>();

    /**
     * null means no prefix. The key is only stored when a prefix is present.
     */
    private String titlePrefix = null;

    public float getDamageCap() { return damageCap; }
    public float getMaxHealth() { return maxHealth; }
    public int getCustomInvulTime() { return customInvulTime; }
    public int getCurrentInvulTime() { return currentInvulTime; }
    public float getMeleeReduction() { return meleeReduction; }
    public float getProjectileReduction() { return projectileReduction; }
    public float getMagicReduction() { return magicReduction; }
    public float getExplosionReduction() { return explosionReduction; }
    public float getFireReduction() { return fireReduction; }
    public float getFallReduction() { return fallReduction; }
    public float getVoidReduction() { return voidReduction; }
    public float getDefaultReduction() { return defaultReduction; }
    public boolean isBlockTrueDamage() { return blockTrueDamage; }
    public float getTrueDamageCap() { return trueDamageCap; }
    public int getGlobalCooldownMs() { return globalCooldownMs; }
    public float getPercentDamageLimit() { return percentDamageLimit; }

    public boolean isInvincible() { return invincible; }
    public boolean isImmuneToKill() { return immuneToKill; }
    public boolean isImmuneToRemove() { return immuneToRemove; }
    public boolean isImmuneToVoid() { return immuneToVoid; }
    public boolean isImmuneToCreative() { return immuneToCreative; }
    public boolean isImmuneToMovementBlock() { return immuneToMovementBlock; }
    public boolean isImmuneToHealBlock() { return immuneToHealBlock; }
    public boolean isImmuneToCurse() { return immuneToCurse; }
    public boolean isImmuneToBind() { return immuneToBind; }
    public boolean canForceUnequip() { return canForceUnequip; }
    public boolean canResurrect() { return canResurrect; }
    public int getResurrectCooldown() { return resurrectCooldown; }
    public float getResurrectHealth() { return resurrectHealth; }
    public int getResurrectInvulTime() { return resurrectInvulTime; }

    public boolean hasCreativePermission() { return creativePermission; }

    public Set<String> getImmuneDamageTypes() { return immuneDamageTypes; }
    public Set<String> getImmuneDamageTags() { return immuneDamageTags; }

    public String getTitlePrefix() { return titlePrefix; }

    /**
     * Caps, max health, invul time, cooldown and the percent limit count only above 0, while
     * reductions count from 0. Do not change a > to >= (or the reverse) without checking
     * serialize, which uses these checks to decide what is written.
     */
    public boolean hasDamageCap() { return damageCap > 0; }
    public boolean hasMaxHealth() { return maxHealth > 0; }
    public boolean hasCustomInvulTime() { return customInvulTime > 0; }
    /**
     * This is true only while the countdown is running. currentInvulTime starts at 0 and
     * deserialize never touches it, so a freshly loaded instance reports false.
     */
    public boolean hasCurrentInvul() { return currentInvulTime > 0; }
    public boolean hasMeleeReduction() { return meleeReduction >= 0; }
    public boolean hasProjectileReduction() { return projectileReduction >= 0; }
    public boolean hasMagicReduction() { return magicReduction >= 0; }
    public boolean hasExplosionReduction() { return explosionReduction >= 0; }
    public boolean hasFireReduction() { return fireReduction >= 0; }
    public boolean hasFallReduction() { return fallReduction >= 0; }
    public boolean hasVoidReduction() { return voidReduction >= 0; }
    public boolean hasDefaultReduction() { return defaultReduction >= 0; }
    public boolean hasTrueDamageCap() { return trueDamageCap > 0; }
    public boolean hasGlobalCooldown() { return globalCooldownMs > 0; }
    public boolean hasPercentDamageLimit() { return percentDamageLimit > 0; }

    /**
     * The setters do no range checks. For example, setDamageCap(0) leaves hasDamageCap() false,
     * the same as unset.
     */
    public LimitConfig setDamageCap(float cap) { this.damageCap = cap; return this; }
    public LimitConfig setMaxHealth(float health) { this.maxHealth = health; return this; }
    public LimitConfig setCustomInvulTime(int time) { this.customInvulTime = time; return this; }
    /**
     * This goes around customInvulTime and accepts any value. A negative value stays as it is,
     * because tickCurrentInvul lowers the countdown only while it is above 0, and hasCurrentInvul
     * reports false for it.
     */
    public LimitConfig setCurrentInvulTime(int time) { this.currentInvulTime = time; return this; }
    public LimitConfig setMeleeReduction(float percent) { this.meleeReduction = percent; return this; }
    public LimitConfig setProjectileReduction(float percent) { this.projectileReduction = percent; return this; }
    public LimitConfig setMagicReduction(float percent) { this.magicReduction = percent; return this; }
    public LimitConfig setExplosionReduction(float percent) { this.explosionReduction = percent; return this; }
    public LimitConfig setFireReduction(float percent) { this.fireReduction = percent; return this; }
    public LimitConfig setFallReduction(float percent) { this.fallReduction = percent; return this; }
    public LimitConfig setVoidReduction(float percent) { this.voidReduction = percent; return this; }
    public LimitConfig setDefaultReduction(float percent) { this.defaultReduction = percent; return this; }
    public LimitConfig setBlockTrueDamage(boolean block) { this.blockTrueDamage = block; return this; }
    public LimitConfig setTrueDamageCap(float cap) { this.trueDamageCap = cap; return this; }
    /**
     * Like the other numeric setters, this stores any int. Values of 0 or less are kept in memory
     * but disappear from the saved tag.
     */
    public LimitConfig setGlobalCooldownMs(int ms) { this.globalCooldownMs = ms; return this; }
    public LimitConfig setPercentDamageLimit(float limit) { this.percentDamageLimit = limit; return this; }

    public LimitConfig setInvincible(boolean invincible) { this.invincible = invincible; return this; }
    public LimitConfig setImmuneToKill(boolean immune) { this.immuneToKill = immune; return this; }
    public LimitConfig setImmuneToRemove(boolean immune) { this.immuneToRemove = immune; return this; }
    public LimitConfig setImmuneToVoid(boolean immune) { this.immuneToVoid = immune; return this; }
    public LimitConfig setImmuneToCreative(boolean immune) { this.immuneToCreative = immune; return this; }
    public LimitConfig setImmuneToMovementBlock(boolean immune) { this.immuneToMovementBlock = immune; return this; }
    public LimitConfig setImmuneToHealBlock(boolean immune) { this.immuneToHealBlock = immune; return this; }
    public LimitConfig setImmuneToCurse(boolean immune) { this.immuneToCurse = immune; return this; }
    public LimitConfig setImmuneToBind(boolean immune) { this.immuneToBind = immune; return this; }
    public LimitConfig setCanForceUnequip(boolean can) { this.canForceUnequip = can; return this; }
    /**
     * All four resurrect values are replaced together. Any cooldown, health or invul time of 0 or
     * less stays in memory but is dropped by serialize.
     */
    public LimitConfig setResurrect(boolean can, int cooldown, float healthPercent, int invulTime) {
        // canResurrect is saved on every serialize, but the other three values are saved only when
        // they are above 0.
        this.canResurrect = can;
        this.resurrectCooldown = cooldown;
        this.resurrectHealth = healthPercent;
        this.resurrectInvulTime = invulTime;
        return this;
    }

    public LimitConfig setCreativePermission(boolean permission) { this.creativePermission = permission; return this; }

    /**
     * Adding a duplicate has no effect because the sets are HashSets.
     */
    public LimitConfig addImmuneDamageType(String type) { this.immuneDamageTypes.add(type); return this; }
    public LimitConfig addImmuneDamageTag(String tag) { this.immuneDamageTags.add(tag); return this; }

    /**
     * Passing null removes the prefix from saved output. However, loading a tag without the key
     * into an instance that already has a prefix does not clear it.
     */
    public LimitConfig setTitlePrefix(String prefix) { this.titlePrefix = prefix; return this; }

    /**
     * Counts down by one per call and stops at 0.
     */
    public void tickCurrentInvul() {
        // Starting from 3, successive calls give 2, 1 and 0, and every call after that leaves the
        // countdown at 0.
        if (currentInvulTime > 0) currentInvulTime--;
    }

    /**
     * Restarts the countdown from customInvulTime. Has no effect while that value is unset (0 or
     * less).
     */
    public void triggerInvul() {
        // This overwrites any countdown already running instead of adding to it. With
        // customInvulTime 10 and 4 ticks remaining, the countdown becomes 10, not 14.
        if (hasCustomInvulTime()) {
            currentInvulTime = customInvulTime;
        }
    }

    /**
     * Only values that pass their has* check are written, so unset values are omitted instead of
     * being saved as -1.
     */
    public CompoundTag serialize() {
        // Each call builds a fresh tag, so changes made to the returned tag do not affect this
        // config.
        CompoundTag tag = new CompoundTag();

        if (hasDamageCap()) tag.m_128350_("damageCap", damageCap);
        if (hasMaxHealth()) tag.m_128350_("maxHealth", maxHealth);
        if (hasCustomInvulTime()) tag.m_128405_("customInvulTime", customInvulTime);
        if (hasMeleeReduction()) tag.m_128350_("meleeReduction", meleeReduction);
        if (hasProjectileReduction()) tag.m_128350_("projectileReduction", projectileReduction);
        if (hasMagicReduction()) tag.m_128350_("magicReduction", magicReduction);
        if (hasExplosionReduction()) tag.m_128350_("explosionReduction", explosionReduction);
        if (hasFireReduction()) tag.m_128350_("fireReduction", fireReduction);
        if (hasFallReduction()) tag.m_128350_("fallReduction", fallReduction);
        if (hasVoidReduction()) tag.m_128350_("voidReduction", voidReduction);
        if (hasDefaultReduction()) tag.m_128350_("defaultReduction", defaultReduction);
        // blockTrueDamage is written without a guard, unlike the numeric caps around it.
        tag.m_128379_("blockTrueDamage", blockTrueDamage);
        if (hasTrueDamageCap()) tag.m_128350_("trueDamageCap", trueDamageCap);
        if (hasGlobalCooldown()) tag.m_128405_("globalCooldownMs", globalCooldownMs);
        if (hasPercentDamageLimit()) tag.m_128350_("percentDamageLimit", percentDamageLimit);

        // Writing every flag, false ones included, matters because deserialize reads each one
        // without checking that its key is present.
        tag.m_128379_("invincible", invincible);
        tag.m_128379_("immuneToKill", immuneToKill);
        tag.m_128379_("immuneToRemove", immuneToRemove);
        tag.m_128379_("immuneToVoid", immuneToVoid);
        tag.m_128379_("immuneToCreative", immuneToCreative);
        tag.m_128379_("immuneToMovementBlock", immuneToMovementBlock);
        tag.m_128379_("immuneToHealBlock", immuneToHealBlock);
        tag.m_128379_("immuneToCurse", immuneToCurse);
        tag.m_128379_("immuneToBind", immuneToBind);
        tag.m_128379_("canForceUnequip", canForceUnequip);
        tag.m_128379_("canResurrect", canResurrect);
        // The resurrect values are filtered with a direct > 0 check, since they have no has*
        // helpers.
        if (resurrectCooldown > 0) tag.m_128405_("resurrectCooldown", resurrectCooldown);
        if (resurrectHealth > 0) tag.m_128350_("resurrectHealth", resurrectHealth);
        if (resurrectInvulTime > 0) tag.m_128405_("resurrectInvulTime", resurrectInvulTime);

        tag.m_128379_("creativePermission", creativePermission);

        // Both lists are written even when empty. On load, readStrings finds a list and clears the
        // target, so a saved empty set empties a reused instance's set. For example, {"a"} becomes
        // empty.
        tag.m_128365_("immuneDamageTypes", writeStrings(immuneDamageTypes));
        tag.m_128365_("immuneDamageTags", writeStrings(immuneDamageTags));

        // A null prefix leaves the key out instead of storing some placeholder string.
        if (titlePrefix != null) tag.m_128359_("titlePrefix", titlePrefix);

        return tag;
    }

    /**
     * Entries come out in HashSet iteration order, so the list order is not fixed. Only the
     * contents carry meaning.
     */
    private static ListTag writeStrings(Set<String> values) {
        ListTag list = new ListTag();
        for (String value : values) list.add(StringTag.m_129297_(value));
        return list;
    }

    /**
     * The target is replaced only when the found tag is a ListTag. If the key is absent or holds
     * another tag type, the check fails and the set keeps its current contents. Clearing first
     * makes the loaded list replace the set rather than merge into it.
     */
    private static void readStrings(CompoundTag tag, String key, Set<String> target) {
        Tag found = tag.m_128423_(key);
        if (found instanceof ListTag) {
            target.clear();
            for (Tag entry : (ListTag) found) target.add(entry.m_7916_());
        }
    }

    /**
     * A missing numeric key leaves the field unchanged, so loading into a used instance keeps old
     * values for omitted keys. Booleans are assigned from the tag every time.
     */
    public void deserialize(CompoundTag tag) {
        // Loaded numbers are not checked against the has* rules. A tag from elsewhere holding
        // damageCap 0 sets the field to 0, which hasDamageCap then treats as unset.
        if (tag.m_128441_("damageCap")) damageCap = tag.m_128457_("damageCap");
        if (tag.m_128441_("maxHealth")) maxHealth = tag.m_128457_("maxHealth");
        if (tag.m_128441_("customInvulTime")) customInvulTime = tag.m_128451_("customInvulTime");
        if (tag.m_128441_("meleeReduction")) meleeReduction = tag.m_128457_("meleeReduction");
        if (tag.m_128441_("projectileReduction")) projectileReduction = tag.m_128457_("projectileReduction");
        if (tag.m_128441_("magicReduction")) magicReduction = tag.m_128457_("magicReduction");
        if (tag.m_128441_("explosionReduction")) explosionReduction = tag.m_128457_("explosionReduction");
        if (tag.m_128441_("fireReduction")) fireReduction = tag.m_128457_("fireReduction");
        if (tag.m_128441_("fallReduction")) fallReduction = tag.m_128457_("fallReduction");
        if (tag.m_128441_("voidReduction")) voidReduction = tag.m_128457_("voidReduction");
        if (tag.m_128441_("defaultReduction")) defaultReduction = tag.m_128457_("defaultReduction");
        // Like the flags below, this is assigned without a presence check. It relies on serialize
        // always writing the key.
        blockTrueDamage = tag.m_128471_("blockTrueDamage");
        if (tag.m_128441_("trueDamageCap")) trueDamageCap = tag.m_128457_("trueDamageCap");
        if (tag.m_128441_("globalCooldownMs")) globalCooldownMs = tag.m_128451_("globalCooldownMs");
        if (tag.m_128441_("percentDamageLimit")) percentDamageLimit = tag.m_128457_("percentDamageLimit");

        invincible = tag.m_128471_("invincible");
        immuneToKill = tag.m_128471_("immuneToKill");
        immuneToRemove = tag.m_128471_("immuneToRemove");
        immuneToVoid = tag.m_128471_("immuneToVoid");
        immuneToCreative = tag.m_128471_("immuneToCreative");
        immuneToMovementBlock = tag.m_128471_("immuneToMovementBlock");
        immuneToHealBlock = tag.m_128471_("immuneToHealBlock");
        immuneToCurse = tag.m_128471_("immuneToCurse");
        immuneToBind = tag.m_128471_("immuneToBind");
        canForceUnequip = tag.m_128471_("canForceUnequip");
        canResurrect = tag.m_128471_("canResurrect");
        // serialize drops resurrect values of 0 or less. A config saved with cooldown 0 therefore
        // loads into a new instance with cooldown -1, while a reused instance keeps its previous
        // cooldown.
        if (tag.m_128441_("resurrectCooldown")) resurrectCooldown = tag.m_128451_("resurrectCooldown");
        if (tag.m_128441_("resurrectHealth")) resurrectHealth = tag.m_128457_("resurrectHealth");
        if (tag.m_128441_("resurrectInvulTime")) resurrectInvulTime = tag.m_128451_("resurrectInvulTime");

        creativePermission = tag.m_128471_("creativePermission");

        // These calls run after all scalar fields are loaded. Each one replaces its set only when
        // the tag holds a list under that key.
        readStrings(tag, "immuneDamageTypes", immuneDamageTypes);
        readStrings(tag, "immuneDamageTags", immuneDamageTags);

        // An absent key keeps any earlier prefix instead of resetting it to null.
        if (tag.m_128441_("titlePrefix")) titlePrefix = tag.m_128461_("titlePrefix");
    }
}

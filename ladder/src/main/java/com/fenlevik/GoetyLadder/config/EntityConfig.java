/*
 * Declares the tunable settings for four entity sections (Void Gel, Void Skeleton Servant, Void
 * Totem, Void Zombie Servant) as Forge config entries laid out in nested TOML tables. The static
 * block drives one shared builder. Each push opens a table, each define or defineInRange adds a
 * key under the current path with its default and allowed range, and each pop closes the table.
 * The final build fixes that layout into SPEC. The public fields are handles, not numbers: callers
 * read them with get() once a file has been attached to the spec through loadConfig.
 */
package com.fenlevik.GoetyLadder.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;

import java.io.File;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Every member is static, so the first use of any field or of loadConfig runs the whole static
 * block and builds SPEC before returning.
 */
public class EntityConfig {
    /**
     * The builder tracks a current table path that push and pop change, so each define lands in
     * whichever table is open at that moment; moving a define across a push or pop moves its key
     * in the file.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned only at the end of the static block, after every entry has been defined, so the
     * spec covers all keys below.
     */
    public static final ForgeConfigSpec SPEC;

    // ============ Void Gel 史莱姆配置 ============

    // 实体属性
    public static final ForgeConfigSpec.ConfigValue<Double> VoidGelHealth;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidGelSpeed;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidGelAttackDamage;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidGelArmor;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidGelKnockbackResist;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidGelFollowRange;

    // 战斗机制
    public static final ForgeConfigSpec.DoubleValue VoidGelRetaliateDuration;
    public static final ForgeConfigSpec.DoubleValue VoidGelDeathExplosionDamage;
    public static final ForgeConfigSpec.DoubleValue VoidGelDeathExplosionRadius;
    public static final ForgeConfigSpec.DoubleValue VoidGelRetaliateExtraDamage;

    // 功能开关
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidGelRetaliateEnabled;
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidGelDeathExplosionEnabled;
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidGelDeathBuffApplyEnabled;

    // ============ Void Skeleton Servant 配置 ============
    // 实体属性
    public static final ForgeConfigSpec.ConfigValue<Double> VoidSkeletonHealth;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidSkeletonSpeed;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidSkeletonAttackDamage;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidSkeletonArmor;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidSkeletonFollowRange;
    // 箭矢配置
    public static final ForgeConfigSpec.DoubleValue VoidSkeletonArrowDamage;
    public static final ForgeConfigSpec.DoubleValue VoidSkeletonArrowSpeed;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidSkeletonDefaultVoidLevel;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidSkeletonDefaultSlowDuration;
    public static final ForgeConfigSpec.DoubleValue VoidSkeletonDefaultVoidDamagePercent;
    // 功能开关
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidSkeletonHostileModeEnabled;
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidSkeletonVoidDamageEnabled;

    // ============ Void Totem 虚空柱配置 ============
    // Attributes
    public static final ForgeConfigSpec.ConfigValue<Double> VoidTotemHealth;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidTotemArmor;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidTotemKnockbackResist;
    // Combat
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidTotemShootInterval;
    public static final ForgeConfigSpec.DoubleValue VoidTotemShootDamage;
    public static final ForgeConfigSpec.DoubleValue VoidTotemExplosionDamage;
    public static final ForgeConfigSpec.DoubleValue VoidTotemExplosionRadius;
    public static final ForgeConfigSpec.DoubleValue VoidTotemHealAmount;
    public static final ForgeConfigSpec.DoubleValue VoidTotemVoidDamageMultiplier;
    public static final ForgeConfigSpec.DoubleValue VoidTotemPickaxeDamageMultiplier;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidTotemRevengeDuration;
    public static final ForgeConfigSpec.DoubleValue VoidTotemEmergingTime;
    // Features
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidTotemExplosionOnDeathEnabled;
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidTotemHealOwnerOnExplosionEnabled;
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidTotemRevengeModeEnabled;
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidTotemVoidDamageWeaknessEnabled;

    // ============ Void Zombie Servant 配置 ============
    // Attributes
    public static final ForgeConfigSpec.ConfigValue<Double> VoidZombieHealth;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidZombieSpeed;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidZombieAttackDamage;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidZombieArmor;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidZombieFollowRange;
    // VoidWane
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidZombieDefaultWaneDuration;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidZombieDefaultWaneLevel;
    // Teleport
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidZombieTeleportCooldown;
    public static final ForgeConfigSpec.DoubleValue VoidZombieTeleportChance;
    // Features
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidZombieTeleportEnabled;
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidZombieHostileModeEnabled;

    static {
        // This root table is pushed once and stays open through the whole block, so all four
        // sections nest under it; for example, the health key below resolves to Goety Ladder
        // Entities, then Void Gel, then Attributes, then voidGelHealth.
        BUILDER.push("Goety Ladder Entities");
        BUILDER.push("Void Gel");
        BUILDER.push("Attributes");
        // The 1.0 floor keeps max health positive, and Double.MAX_VALUE leaves no practical
        // ceiling.
        VoidGelHealth = BUILDER
                .comment("Void Gel base max health, Default: 30.0")
                .defineInRange("voidGelHealth", 30.0, 1.0, Double.MAX_VALUE);
        // Bounded to 0.0 through 1.0; a file value such as 1.5 falls outside the range and fails
        // validation.
        VoidGelSpeed = BUILDER
                .comment("Void Gel movement speed, Default: 0.23")
                .defineInRange("voidGelSpeed", 0.23, 0.0, 1.0);
        VoidGelAttackDamage = BUILDER
                .comment("Void Gel base attack damage, Default: 10.0")
                .defineInRange("voidGelAttackDamage", 10.0, 1.0, Double.MAX_VALUE);
        VoidGelArmor = BUILDER
                .comment("Void Gel armor points, Default: 0.0")
                .defineInRange("voidGelArmor", 0.0, 0.0, Double.MAX_VALUE);
        VoidGelKnockbackResist = BUILDER
                .comment("Void Gel knockback resistance, Default: 0.75")
                .defineInRange("voidGelKnockbackResist", 0.75, 0.0, 1.0);
        // Limited to 4 through 128 blocks, a tighter cap than the open-ended health and damage
        // entries.
        VoidGelFollowRange = BUILDER
                .comment("Void Gel follow/aggro range, Default: 32.0")
                .defineInRange("voidGelFollowRange", 32.0, 4.0, 128.0);
        BUILDER.pop();

        // Closing Attributes before this push makes Combat a sibling table under Void Gel, not a
        // child of Attributes.
        BUILDER.push("Combat");
        // Stored as a double count of seconds; any conversion to ticks is left to the code that
        // reads it.
        VoidGelRetaliateDuration = BUILDER
                .comment("Retaliate duration in seconds after being hit, Default: 3.0")
                .defineInRange("voidGelRetaliateDuration", 3.0, 0.0, 60.0);
        // Defined before the two explosion entries even though its field is declared after them,
        // so it appears first in the Combat table.
        VoidGelRetaliateExtraDamage = BUILDER
                .comment("Extra damage dealt during retaliate, Default: 10.0")
                .defineInRange("voidGelRetaliateExtraDamage", 10.0, 0.0, 100.0);
        VoidGelDeathExplosionDamage = BUILDER
                .comment("Damage dealt by death explosion, Default: 8.0")
                .defineInRange("voidGelDeathExplosionDamage", 8.0, 0.0, 100.0);
        // The 0.5 floor keeps the radius above zero.
        VoidGelDeathExplosionRadius = BUILDER
                .comment("Death explosion radius in blocks, Default: 4.0")
                .defineInRange("voidGelDeathExplosionRadius", 4.0, 0.5, 32.0);
        BUILDER.pop();

        BUILDER.push("Features");
        VoidGelRetaliateEnabled = BUILDER
                .comment("Enable retaliate mechanic, Default: true")
                .define("voidGelRetaliateEnabled", true);
        VoidGelDeathExplosionEnabled = BUILDER
                .comment("Enable death explosion, Default: true")
                .define("voidGelDeathExplosionEnabled", true);
        VoidGelDeathBuffApplyEnabled = BUILDER
                .comment("Apply stored buffs to entities hit by death explosion, Default: true")
                .define("voidGelDeathBuffApplyEnabled", true);
        BUILDER.pop();
        // The second pop closes only Void Gel; the root table stays open for the next section.
        BUILDER.pop();

        // ============ Void Skeleton Servant 配置 ============
        BUILDER.push("Void Skeleton Servant");
        // Each entity section repeats the same Attributes, then specific tables, then Features
        // pattern, with matching pops before the next section opens.
        BUILDER.push("Attributes");
        VoidSkeletonHealth = BUILDER
                .comment("Void Skeleton max health, Default: 25.0")
                .defineInRange("voidSkeletonHealth", 25.0, 1.0, Double.MAX_VALUE);
        VoidSkeletonSpeed = BUILDER
                .comment("Void Skeleton movement speed, Default: 0.27")
                .defineInRange("voidSkeletonSpeed", 0.27, 0.0, 1.0);
        VoidSkeletonAttackDamage = BUILDER
                .comment("Void Skeleton melee damage, Default: 4.0")
                .defineInRange("voidSkeletonAttackDamage", 4.0, 1.0, Double.MAX_VALUE);
        VoidSkeletonArmor = BUILDER
                .comment("Void Skeleton armor points, Default: 2.0")
                .defineInRange("voidSkeletonArmor", 2.0, 0.0, Double.MAX_VALUE);
        VoidSkeletonFollowRange = BUILDER
                .comment("Void Skeleton follow range, Default: 32.0")
                .defineInRange("voidSkeletonFollowRange", 32.0, 4.0, 128.0);
        BUILDER.pop();

        BUILDER.push("Arrows");
        VoidSkeletonArrowDamage = BUILDER
                .comment("Base arrow damage, Default: 5.0")
                .defineInRange("voidSkeletonArrowDamage", 5.0, 0.0, 100.0);
        // Bounded to 0.1 through 10.0, so the multiplier stays positive.
        VoidSkeletonArrowSpeed = BUILDER
                .comment("Arrow speed multiplier, Default: 2.2")
                .defineInRange("voidSkeletonArrowSpeed", 2.2f, 0.1f, 10.0);
        // An integer level from 0 to 5 inclusive; 6 would fail the range check.
        VoidSkeletonDefaultVoidLevel = BUILDER
                .comment("Default Void level for arrows (0-5), Default: 1")
                .defineInRange("voidSkeletonDefaultVoidLevel", 1, 0, 5);
        // Whole seconds from 0 to 60.
        VoidSkeletonDefaultSlowDuration = BUILDER
                .comment("Default slow duration from arrows in seconds, Default: 2")
                .defineInRange("voidSkeletonDefaultSlowDuration", 2, 0, 60);
        // Kept as a fraction between 0.0 and 1.0 rather than a number out of 100.
        VoidSkeletonDefaultVoidDamagePercent = BUILDER
                .comment("Default Void damage percentage from arrows, Default: 0.05")
                .defineInRange("voidSkeletonDefaultVoidDamagePercent", 0.05f, 0.0, 1.0);
        BUILDER.pop();

        BUILDER.push("Features");
        VoidSkeletonHostileModeEnabled = BUILDER
                .comment("Enable hostile mode when unowned, Default: true")
                .define("voidSkeletonHostileModeEnabled", true);
        VoidSkeletonVoidDamageEnabled = BUILDER
                .comment("Enable Void damage for Void Skeleton projectiles, Default: true")
                .define("voidSkeletonVoidDamageEnabled", true);
        BUILDER.pop();

        // Closes Void Skeleton Servant after its three subtables have each been popped.
        BUILDER.pop();

        // ============ Void Totem 虚空柱配置 ============
        BUILDER.push("Void Totem");
        BUILDER.push("Attributes");
        VoidTotemHealth = BUILDER
                .comment("Void Totem max health, Default: 60.0")
                .defineInRange("voidTotemHealth", 30.0, 1.0, Double.MAX_VALUE);
        VoidTotemArmor = BUILDER
                .comment("Void Totem armor points, Default: 10.0")
                .defineInRange("voidTotemArmor", 2.0, 0.0, Double.MAX_VALUE);
        // The allowed range is 0.0 to 1.0, and the value given here sits at the upper bound.
        VoidTotemKnockbackResist = BUILDER
                .comment("Void Totem knockback resistance, Default: 1.0")
                .defineInRange("voidTotemKnockbackResist", 1.0, 0.0, 1.0);
        BUILDER.pop();

        BUILDER.push("Combat");
        // An integer count of ticks from 5 to 6000; at the standard 20 ticks per second that spans
        // a quarter second to five minutes.
        VoidTotemShootInterval = BUILDER
                .comment("Shoot interval in ticks, Default: 100")
                .defineInRange("voidTotemShootInterval", 150, 5, 6000);
        VoidTotemShootDamage = BUILDER
                .comment("Base projectile damage, Default: 8.0")
                .defineInRange("voidTotemShootDamage", 8.0, 0.0, 100.0);
        // Capped at 200, twice the ceiling of the other damage entries in this file.
        VoidTotemExplosionDamage = BUILDER
                .comment("Explosion base damage, Default: 24.0")
                .defineInRange("voidTotemExplosionDamage", 24.0, 0.0, 200.0);
        VoidTotemExplosionRadius = BUILDER
                .comment("Explosion radius in blocks, Default: 5.0")
                .defineInRange("voidTotemExplosionRadius", 5.0, 0.5, 32.0);
        VoidTotemHealAmount = BUILDER
                .comment("Health healed to owner on explosion, Default: 15.0")
                .defineInRange("voidTotemHealAmount", 15.0, 0.0, 100.0);
        // Multiplier kept between 0.1 and 10.0, so it can lower or raise damage but never zero it.
        VoidTotemVoidDamageMultiplier = BUILDER
                .comment("Damage multiplier when hit by Void damage, Default: 1.6")
                .defineInRange("voidTotemVoidDamageMultiplier", 1.6f, 0.1f, 10.0);
        // Same 0.1 to 10.0 bounds as the Void damage multiplier.
        VoidTotemPickaxeDamageMultiplier = BUILDER
                .comment("Damage multiplier when hit by pickaxe, Default: 3.0")
                .defineInRange("voidTotemPickaxeDamageMultiplier", 3.0, 0.1f, 10.0);
        // Whole seconds from 0 to 120, unlike the Void Gel retaliate duration, which is a double.
        VoidTotemRevengeDuration = BUILDER
                .comment("Revenge tracking duration in seconds, Default: 10")
                .defineInRange("voidTotemRevengeDuration", 10, 0, 120);
        // A double count of ticks between 0 and 200, so fractional tick values pass validation.
        VoidTotemEmergingTime = BUILDER
                .comment("Emerging time in ticks before activation, Default: 40.0")
                .defineInRange("voidTotemEmergingTime", 40.0, 0.0, 200.0);
        BUILDER.pop();

        BUILDER.push("Features");
        VoidTotemExplosionOnDeathEnabled = BUILDER
                .comment("Enable explosion when destroyed, Default: true")
                .define("voidTotemExplosionOnDeathEnabled", true);
        VoidTotemHealOwnerOnExplosionEnabled = BUILDER
                .comment("Heal owner when totem explodes, Default: true")
                .define("voidTotemHealOwnerOnExplosionEnabled", true);
        VoidTotemRevengeModeEnabled = BUILDER
                .comment("Enable revenge mode - targets last attacker, Default: true")
                .define("voidTotemRevengeModeEnabled", true);
        // Gates the multiplier defined above; with this false, the multiplier value is still kept
        // in the file.
        VoidTotemVoidDamageWeaknessEnabled = BUILDER
                .comment("Void Totem takes more damage from Void damage, Default: true")
                .define("voidTotemVoidDamageWeaknessEnabled", true);
        BUILDER.pop();
        // Closes Void Totem; Void Zombie Servant opens next under the same root table.
        BUILDER.pop();

        // ============ Void Zombie Servant 配置 ============
        BUILDER.push("Void Zombie Servant");
        BUILDER.push("Attributes");
        VoidZombieHealth = BUILDER
                .comment("Void Zombie max health, Default: 30.0")
                .defineInRange("voidZombieHealth", 30.0, 1.0, Double.MAX_VALUE);
        VoidZombieSpeed = BUILDER
                .comment("Void Zombie movement speed, Default: 0.25")
                .defineInRange("voidZombieSpeed", 0.25, 0.0, 1.0);
        VoidZombieAttackDamage = BUILDER
                .comment("Void Zombie attack damage, Default: 4.0")
                .defineInRange("voidZombieAttackDamage", 4.0, 1.0, Double.MAX_VALUE);
        VoidZombieArmor = BUILDER
                .comment("Void Zombie armor points, Default: 2.0")
                .defineInRange("voidZombieArmor", 2.0, 0.0, Double.MAX_VALUE);
        VoidZombieFollowRange = BUILDER
                .comment("Void Zombie follow range, Default: 32.0")
                .defineInRange("voidZombieFollowRange", 32.0, 4.0, 128.0);
        BUILDER.pop();

        // The table name in the file is the pushed string, with its space, not the label of the
        // field group.
        BUILDER.push("Void Wane");
        // Whole seconds with 0 allowed and Integer.MAX_VALUE as the ceiling, so there is no
        // practical upper cap.
        VoidZombieDefaultWaneDuration = BUILDER
                .comment("Default Void Wane duration in seconds in block, Default: 5")
                .defineInRange("voidZombieDefaultWaneDuration",  0, 0, Integer.MAX_VALUE);
        // Same 0 through 5 level range as the skeleton arrow Void level.
        VoidZombieDefaultWaneLevel = BUILDER
                .comment("Default Void Wane level (0-5) in block, Default: 0")
                .defineInRange("voidZombieDefaultWaneLevel", 0, 0, 5);
        BUILDER.pop();

        BUILDER.push("Teleport");
        // Ticks from 0 to 600; zero is allowed.
        VoidZombieTeleportCooldown = BUILDER
                .comment("Teleport cooldown in ticks, Default: 60")
                .defineInRange("voidZombieTeleportCooldown", 60, 0, 600);
        // A probability between 0.0 and 1.0; 0.5 means half of the hits.
        VoidZombieTeleportChance = BUILDER
                .comment("Chance to teleport when hit (0.5 = 50%), Default: 0.5")
                .defineInRange("voidZombieTeleportChance", 0.5, 0.0, 1.0);
        BUILDER.pop();

        BUILDER.push("Features");
        VoidZombieTeleportEnabled = BUILDER
                .comment("Enable teleport when hit, Default: true")
                .define("voidZombieTeleportEnabled", true);
        VoidZombieHostileModeEnabled = BUILDER
                .comment("Enable hostile mode when unowned, Default: true")
                .define("voidZombieHostileModeEnabled", true);
        BUILDER.pop();
        // Closes Void Zombie Servant; the root table pushed at the top is still open when build
        // runs.
        BUILDER.pop();

        // Freezes every entry defined so far into the spec.
        SPEC = BUILDER.build();
    }

    /**
     * Works for whichever spec is passed in, not only this class's SPEC. It builds a night-config
     * file handle whose saves block until written (sync), that saves when changed (autosave), and
     * that rewrites the whole file (REPLACE).
     */
    public static void loadConfig(ForgeConfigSpec config, String path) {
        CommentedFileConfig file = CommentedFileConfig.builder(new File(path))
                .sync()
                .autosave()
                .writingMode(WritingMode.REPLACE)
                .build();
        // Reads the file contents before the spec sees them; attaching first would make the spec
        // check an empty config.
        file.load();
        // Hands the loaded data to the spec, which checks each key against its definition and
        // corrects missing or out-of-range entries; only after this do the fields' get() calls
        // return file values.
        config.setConfig(file);
    }
}

/*
 * Builds a Forge config spec for several wearable items when the class is first initialized. The
 * static block opens nested sections on one shared builder, and inside them defines bounded
 * numbers for tuning and boolean switches for turning effects on or off. The public static fields
 * are the handles other code reads these values through. SPEC is built last and covers every value
 * defined before it. loadConfig binds any given spec to a file on disk with synchronous writes and
 * autosave.
 */
package com.fenlevik.GoetyLadder.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;

import java.io.File;

import net.minecraftforge.common.ForgeConfigSpec;

public class CuriosConfig {

    /**
     * Every define call registers its value at the path made by the sections currently pushed, so
     * the order of push, define and pop calls decides where each key sits in the file.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned only at the end of the static block, after all values are defined.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * Clear Charm
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> ClearCharmInterval;
    /**
     * Accepts 10 up to Integer.MAX_VALUE, so the cap can be set very high but never below 10.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> ClearCharmMaxSoulCost;
    public static final ForgeConfigSpec.DoubleValue ClearCharmCostMultiplier;
    public static final ForgeConfigSpec.DoubleValue ClearCharmMagicResistance;

    /**
     * The boolean switches for each item go in a separate "Features" subsection, apart from the
     * numbers in "Attributes".
     */
    public static final ForgeConfigSpec.ConfigValue<Boolean> ClearCharmEnabled;
    public static final ForgeConfigSpec.ConfigValue<Boolean> ClearCharmMagicResistEnabled;

    /**
     * Void Charm
     */
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidCharmEnabled;

    /**
     * Void Core Reduce
     */
    public static final ForgeConfigSpec.ConfigValue<Double> VoidCoreDiscount;
    /**
     * VoidCoreDiscount above is typed as ConfigValue<Double> while defineInRange returns a
     * DoubleValue; the assignment compiles because DoubleValue is a ConfigValue<Double>.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidCorePotency;
    public static final ForgeConfigSpec.DoubleValue VoidCoreDamageMultiplier;
    public static final ForgeConfigSpec.DoubleValue VoidCoreDamageResistance;
    public static final ForgeConfigSpec.DoubleValue VoidCoreErosionDamage;

    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidCoreEnabled;
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidCoreDamageBoostEnabled;
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidCoreResistanceEnabled;
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidCoreErosionEnabled;
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidCoreRelicDamageEnabled;

    /**
     * Void Crown Reduce
     */
    public static final ForgeConfigSpec.ConfigValue<Double> VoidLightCrownDiscount;
    public static final ForgeConfigSpec.DoubleValue VoidLightCrownDamageBoost;
    public static final ForgeConfigSpec.DoubleValue VoidLightCrownDamageResistance;
    public static final ForgeConfigSpec.DoubleValue VoidLightCrownRetaliationChance;

    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidLightCrownEnabled;
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidLightCrownDamageBoostEnabled;
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidLightCrownResistanceEnabled;
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidLightCrownRetaliationEnabled;

    /**
     * Void Robe Reduce
     */
    public static final ForgeConfigSpec.ConfigValue<Double> VoidLightRobeDiscount;
    public static final ForgeConfigSpec.DoubleValue VoidLightRobeSpellResistance;
    public static final ForgeConfigSpec.DoubleValue VoidLightRobeTeleportChance;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidLightRobeTeleportCooldown;
    public static final ForgeConfigSpec.DoubleValue VoidLightRobeTeleportDamageReduction;

    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidLightRobeEnabled;
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidLightRobeResistanceEnabled;
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidLightRobeTeleportEnabled;

    /**
     * Void Light Set
     */
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidLightSetVoidMobNeutralEnabled;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidLightRobeSetEmpowerThreshold;
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidLightRobeSetEmpowerEnabled;


    static {
        // Outermost section, so every key defined below sits beneath this path.
        BUILDER.push("Goety Ladder Items");

        /**
         * Clear Charm
         */
        BUILDER.push("Clear Charm");
        BUILDER.push("Attributes");

        // The lower bound of 20 ticks keeps checks to at most one per second at the game's 20
        // ticks per second, and the upper bound of 1200 is one minute.
        ClearCharmInterval = BUILDER
                .comment("Interval in ticks between each purification check, Default: 100 (5 seconds)")
                .defineInRange("clearCharmInterval", 100, 20, 1200);

        ClearCharmMaxSoulCost = BUILDER
                .comment("Maximum soul cost per purification, Default: 500")
                .defineInRange("clearCharmMaxSoulCost", 500, 10, Integer.MAX_VALUE);

        ClearCharmCostMultiplier = BUILDER
                .comment("Soul cost multiplier per effect level (1.5 = 50% more per level), Default: 1.5")
                .defineInRange("clearCharmCostMultiplier", 1.5D, 1.0D, 10.0D);

        // Stored as a multiplier on damage rather than as the reduction itself: 10 magic damage
        // times 0.98 gives 9.8, 1.0 leaves damage unchanged and 0.0 removes it.
        ClearCharmMagicResistance = BUILDER
                .comment("Magic damage reduction percentage (0.98 = 2% reduction), Default: 0.98")
                .defineInRange("clearCharmMagicResistance", 0.98F, 0.0D, 1.0D);

        // Closing "Attributes" here makes the next "Features" a sibling under "Clear Charm"
        // instead of a child of "Attributes".
        BUILDER.pop();

        BUILDER.push("Features");

        ClearCharmEnabled = BUILDER
                .comment("Enable Clear Charm purification effect, Default: true")
                .define("clearCharmEnabled", true);

        ClearCharmMagicResistEnabled = BUILDER
                .comment("Enable Clear Charm magic resistance, Default: true")
                .define("clearCharmMagicResistEnabled", true);

        BUILDER.pop();

        // Closes "Clear Charm" and returns to the top-level section before the next item opens.
        BUILDER.pop();

        /**
         * Void Charm
         */
        BUILDER.push("Void Charm");

        // This item has a single switch, so its section has no Attributes or Features split.
        VoidCharmEnabled = BUILDER
                .comment("Enable Void Charm effect (removes Void Resonance and Electrified), Default: true")
                .define("voidCharmEnabled", true);

        BUILDER.pop();

        /**
         * Void Core Reduce
         */
        BUILDER.push("Void Core Relic");
        BUILDER.push("Attributes");

        // A fraction taken off the cost: with 0.1, a cost of 100 becomes 90; the range stops at
        // 1.0, which would make it free.
        VoidCoreDiscount = BUILDER
                .comment("Soul cost discount from Void Core Relic (0.1 = 10% discount), Default: 0.1")
                .defineInRange("voidCoreDiscount", 0.1D, 0.0D, 1.0D);

        VoidCorePotency = BUILDER
                .comment("Potency bonus from Void Core Relic, Default: 1")
                .defineInRange("voidCorePotency", 1, 0, 10);

        // The lower bound of 1.0 means this multiplier can only raise damage: 6 void damage times
        // 2.0 gives 12.
        VoidCoreDamageMultiplier = BUILDER
                .comment("Void damage multiplier when attacking (2.0 = 200% damage), Default: 2.0")
                .defineInRange("voidCoreDamageMultiplier", 2.0D, 1.0D, 10.0D);

        // Another multiplier applied to damage taken: 10 damage times 0.7 leaves 7.
        VoidCoreDamageResistance = BUILDER
                .comment("Void damage resistance when attacked (0.7 = 30% reduction), Default: 0.7")
                .defineInRange("voidCoreDamageResistance", 0.7F, 0.0D, 1.0D);

        // A share of attack damage: 0.05 of a 20-damage hit gives 1.
        VoidCoreErosionDamage = BUILDER
                .comment("Erosion damage percentage from Void Core Relic (0.05 = 5% of attack damage), Default: 0.05")
                .defineInRange("voidCoreErosionDamage", 0.05F, 0.0D, 1.0D);

        BUILDER.pop();

        BUILDER.push("Features");

        // Stands next to the effect switches that follow, which each name one effect of the same
        // item.
        VoidCoreEnabled = BUILDER
                .comment("Enable Void Core Relic reduce effects, Default: true")
                .define("voidCoreEnabled", true);

        VoidCoreDamageBoostEnabled = BUILDER
                .comment("Enable damage boost when attacking with Void damage, Default: true")
                .define("voidCoreDamageBoostEnabled", true);

        VoidCoreResistanceEnabled = BUILDER
                .comment("Enable damage resistance when receiving Void damage, Default: true")
                .define("voidCoreResistanceEnabled", true);

        VoidCoreErosionEnabled = BUILDER
                .comment("Enable Void Erosion effect on non-player targets, Default: true")
                .define("voidCoreErosionEnabled", true);

        VoidCoreRelicDamageEnabled = BUILDER
                .comment("Enable Void Core Relic extra damage on hit, Default: true")
                .define("voidCoreRelicDamageEnabled", true);

        BUILDER.pop();

        // Closes "Void Core Relic"; the crown section then opens as its sibling at the top level.
        BUILDER.pop();

        /**
         * Void Crown Reduce
         */
        BUILDER.push("Void Light Crown");
        BUILDER.push("Attributes");

        VoidLightCrownDiscount = BUILDER
                .comment("Soul cost discount from Void Crown (0.1 = 10% discount), Default: 0.1")
                .defineInRange("voidLightCrownDiscount", 0.1D, 0.0D, 1.0D);

        // The range of 1.0 to 5.0 keeps this a boost: 10 damage times 1.1 gives 11, and the
        // highest setting multiplies by five.
        VoidLightCrownDamageBoost = BUILDER
                .comment("Void damage boost multiplier (1.1 = 10% more damage), Default: 1.1")
                .defineInRange("voidLightCrownDamageBoost", 1.1F, 1.0D, 5.0D);

        VoidLightCrownDamageResistance = BUILDER
                .comment("Void damage resistance when attacked (0.8 = 20% reduction), Default: 0.8")
                .defineInRange("voidLightCrownDamageResistance", 0.8F, 0.0D, 1.0D);

        // A probability from 0 to 1: at 0.1, about one hit in ten triggers.
        VoidLightCrownRetaliationChance = BUILDER
                .comment("Chance to apply retaliation effects when hit (0.1 = 10%), Default: 0.1")
                .defineInRange("voidLightCrownRetaliationChance", 0.1F, 0.0D, 1.0D);

        BUILDER.pop();

        BUILDER.push("Features");

        VoidLightCrownEnabled = BUILDER
                .comment("Enable Void Light Crown add effects, Default: true")
                .define("voidLightCrownEnabled", true);

        VoidLightCrownDamageBoostEnabled = BUILDER
                .comment("Enable damage boost for Void spells, Default: true")
                .define("voidLightCrownDamageBoostEnabled", true);

        VoidLightCrownResistanceEnabled = BUILDER
                .comment("Enable damage resistance when receiving Void damage, Default: true")
                .define("voidLightCrownResistanceEnabled", true);

        VoidLightCrownRetaliationEnabled = BUILDER
                .comment("Enable retaliation effects when hit, Default: true")
                .define("voidLightCrownRetaliationEnabled", true);

        BUILDER.pop();

        BUILDER.pop();

        /**
         * Void Robe Reduce
         */
        BUILDER.push("Void Light Robe");
        BUILDER.push("Attributes");

        // With 0.6, a cost of 100 drops to 40.
        VoidLightRobeDiscount = BUILDER
                .comment("Soul cost discount from Void Robe (0.6 = 60% discount), Default: 0.6")
                .defineInRange("voidLightRobeDiscount", 0.6D, 0.0D, 1.0D);

        // A strong multiplier: 10 damage times 0.2 leaves 2, matching the 80% reduction named in
        // its text.
        VoidLightRobeSpellResistance = BUILDER
                .comment("Void spell damage resistance multiplier (0.2 = 80% reduction), Default: 0.2")
                .defineInRange("voidLightRobeSpellResistance", 0.2F, 0.0D, 1.0D);

        VoidLightRobeTeleportChance = BUILDER
                .comment("Chance to teleport when hit (0.1 = 10%), Default: 0.1")
                .defineInRange("voidLightRobeTeleportChance", 0.1F, 0.0D, 1.0D);

        // The 600-tick cap is 30 seconds at 20 ticks per second, and the default of 20 is one
        // second.
        VoidLightRobeTeleportCooldown = BUILDER
                .comment("Teleport cooldown in ticks after teleporting, Default: 20 (1 second)")
                .defineInRange("voidLightRobeTeleportCooldown", 20, 0, 600);

        // Applied as a multiplier after a teleport: 10 damage times 0.8 leaves 8.
        VoidLightRobeTeleportDamageReduction = BUILDER
                .comment("Damage reduction after teleport (0.8 = 20% reduction), Default: 0.8")
                .defineInRange("voidLightRobeTeleportDamageReduction", 0.8F, 0.0D, 1.0D);

        BUILDER.pop();

        BUILDER.push("Features");

        VoidLightRobeEnabled = BUILDER
                .comment("Enable Void Light Robe reduce effects, Default: true")
                .define("voidLightRobeEnabled", true);

        VoidLightRobeResistanceEnabled = BUILDER
                .comment("Enable Void spell resistance, Default: true")
                .define("voidLightRobeResistanceEnabled", true);

        VoidLightRobeTeleportEnabled = BUILDER
                .comment("Enable teleport on hit, Default: true")
                .define("voidLightRobeTeleportEnabled", true);

        // Only "Features" is closed here, so "Void Light Robe" stays open and the set section
        // below opens beneath it, which puts its keys under that path.
        BUILDER.pop();

        /**
         * Void Light Set
         */
        BUILDER.push("VoidLight Set");

        VoidLightSetVoidMobNeutralEnabled = BUILDER
                .comment("Make Void mobs neutral when wearing full Void Light Set (Crown + Robe), Default: true")
                .define("voidLightSetVoidMobNeutraEnabled", true);

        // A share of health: with 20 maximum health and 0.5, the threshold is 10 health.
        VoidLightRobeSetEmpowerThreshold = BUILDER
                .comment("Health percentage threshold to trigger Void Empower (0.5 = 50% health), Default: 0.5")
                .defineInRange("voidLightRobeSetEmpowerThreshold", 0.5D, 0.0D, 1.0D);

        VoidLightRobeSetEmpowerEnabled = BUILDER
                .comment("Enable Void Empower effect with full set, Default: true")
                .define("voidLightRobeSetEmpowerEnabled", true);

        // Closes only "VoidLight Set".
        BUILDER.pop();

        // Built after every define call, so the spec includes all the values declared above.
        SPEC = BUILDER.build();
    }

    /**
     * Works with any spec passed in, not only SPEC, and reads from and writes to the file at the
     * given path.
     */
    public static void loadConfig(ForgeConfigSpec spec, String path) {
        // sync makes writes synchronous, autosave writes changes back to the file, and REPLACE
        // mode overwrites the file's contents when saving.
        CommentedFileConfig file =
                CommentedFileConfig.builder(new File(path))
                        .sync()
                        .autosave()
                        .writingMode(WritingMode.REPLACE)
                        .build();

        // Loading before setConfig means the spec is attached to data already read from disk.
        file.load();
        spec.setConfig(file);
    }
}

/*
 * Builds one Forge configuration spec holding the tunable numbers and switches for the Void
 * Necromancer: attributes, level scaling, summoning limits, ability cooldowns, damage, radii,
 * phase thresholds, shield, fire weakness, forced teleport, reward and feature toggles. A static
 * initializer walks one shared builder and pushes and pops named sections so each key lands at a
 * nested path. Each define call returns a handle, which is kept in a public static field. Once
 * every key is defined, the finished spec is stored in SPEC. loadConfig then binds a spec to a
 * file on disk, after which the handles return that file's values.
 */
package com.fenlevik.GoetyLadder.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;

import java.io.File;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Holds only static state and is never instantiated. The class initializer runs the whole
 * definition block the first time any field or loadConfig is touched.
 */
public class NecConfig {
    /**
     * Static initializers run in textual order, so this builder exists before the static block
     * below uses it.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned once, at the end of the static block, from the builder; only keys defined before
     * that build() call are part of it.
     */
    public static final ForgeConfigSpec SPEC;
    
    // ==================== Void Necromancer ====================
    public static final ForgeConfigSpec.ConfigValue<Double> VoidNecromancerHealth;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidNecromancerArmor;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidNecromancerToughness;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidNecromancerSpeed;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidNecromancerAttackDamage;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidNecromancerFollowRange;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidNecromancerKnockbackResist;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidNecromancerHealthPerLevel;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidNecromancerDamagePerLevel;
    
    // Summoning
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidNecromancerMaxSummons;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidNecromancerSummonCountMin;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidNecromancerSummonCountMax;
    
    // Cooldowns
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidNecromancerBurstCooldown;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidNecromancerRiftCooldown;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidNecromancerTeleportCooldown;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidNecromancerShieldCooldown;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidNecromancerOverloadCooldown;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidNecromancerTideCooldown;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidNecromancerOrbitCooldown;
    /**
     * Although it sits with the cooldowns, this is how long the shield stays up, not a wait
     * between casts.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidNecromancerShieldDuration;
    
    // Damage
    public static final ForgeConfigSpec.ConfigValue<Double> VoidNecromancerBurstDamage;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidNecromancerOverloadDamage;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidNecromancerOrbitDamage;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidNecromancerRiftDamage;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidNecromancerVoidBoltDamage;
    
    // Radius
    public static final ForgeConfigSpec.ConfigValue<Double> VoidNecromancerBurstRadius;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidNecromancerOverloadRadius;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidNecromancerRiftRadius;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidNecromancerTideRadius;
    
    // Parameters
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidNecromancerOverloadCount;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidNecromancerOverloadCountPerPhase;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidNecromancerOrbitCount;
    /**
     * DoubleValue is what defineInRange returns for doubles; the fields typed ConfigValue<Double>
     * hold the same kind of handle behind a wider type.
     */
    public static final ForgeConfigSpec.DoubleValue VoidNecromancerVoidBoltSpeed;
    
    // Phases
    public static final ForgeConfigSpec.DoubleValue VoidNecromancerRageThreshold;
    public static final ForgeConfigSpec.DoubleValue VoidNecromancerEchoThreshold;
    public static final ForgeConfigSpec.DoubleValue VoidNecromancerRageDamageBonus;
    public static final ForgeConfigSpec.DoubleValue VoidNecromancerEchoHealPercent;
    public static final ForgeConfigSpec.DoubleValue VoidNecromancerEchoCooldownMultiplier;
    
    // Shield
    public static final ForgeConfigSpec.DoubleValue VoidNecromancerShieldDamageReduction;
    public static final ForgeConfigSpec.DoubleValue VoidNecromancerShieldFireReduction;
    
    // Fire Weakness
    public static final ForgeConfigSpec.DoubleValue VoidNecromancerFireDamageMultiplier;
    public static final ForgeConfigSpec.DoubleValue VoidNecromancerTideFireResistDuration;
    
    /**
     * These seven handles have no section comment of their own; the static block defines them
     * under the Forced Teleport section.
     */
    public static final ForgeConfigSpec.ConfigValue<Double> VoidNecromancerCloseRangeChance;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidNecromancerCloseRangeDistance;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidNecromancerForcedTeleportCooldown;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidNecromancerForcedTeleportMinDist;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidNecromancerForcedTeleportMaxDist;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidNecromancerHighDamagePercent;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidNecromancerHighDamageWindow;
    
    // Reward
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidNecromancerXpReward;
    
    // Feature toggles
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidNecromancerGiftEnabled;
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidNecromancerFireWeaknessEnabled;
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidNecromancerVoidToughnessEnabled;
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidNecromancerForcedTeleportEnabled;
    public static final ForgeConfigSpec.ConfigValue<Boolean> VoidNecromancerVoidFallProtectionEnabled;
    
    static {
        // Each push adds one path segment and each pop removes the most recent one, so every key
        // below is nested under this top-level section.
        BUILDER.push("Goety Ladder Necromancers");
        
        // ==================== Void Necromancer ====================
        BUILDER.push("Void Necromancer");
        
        // Example path: the health key below ends up at Goety Ladder Necromancers.Void
        // Necromancer.Attributes.voidNecromancerHealth.
        BUILDER.push("Attributes");
        
        // Ranges whose upper bound is Double.MAX_VALUE only set a floor; here health cannot be
        // configured below 1.0.
        VoidNecromancerHealth = BUILDER.comment("Void Necromancer base max health, Default: 280.0")
                .defineInRange("voidNecromancerHealth", 280.0D, 1.0D, Double.MAX_VALUE);
        VoidNecromancerArmor = BUILDER.comment("Void Necromancer base armor points, Default: 6.0")
                .defineInRange("voidNecromancerArmor", 6.0D, 0.0D, Double.MAX_VALUE);
        VoidNecromancerToughness = BUILDER.comment("Void Necromancer base armor toughness, Default: 2.0")
                .defineInRange("voidNecromancerToughness", 2.0D, 0.0D, Double.MAX_VALUE);
        // Speed is limited to 0.0 to 1.0, unlike the open-ended attributes around it.
        VoidNecromancerSpeed = BUILDER.comment("Void Necromancer movement speed, Default: 0.28")
                .defineInRange("voidNecromancerSpeed", 0.28D, 0.0D, 1.0D);
        VoidNecromancerAttackDamage = BUILDER.comment("Void Necromancer base attack damage, Default: 6.0")
                .defineInRange("voidNecromancerAttackDamage", 6.0D, 1.0D, Double.MAX_VALUE);
        // Accepted follow range is 4 to 128 blocks.
        VoidNecromancerFollowRange = BUILDER.comment("Void Necromancer follow/aggro range, Default: 32.0")
                .defineInRange("voidNecromancerFollowRange", 32.0D, 4.0D, 128.0D);
        VoidNecromancerKnockbackResist = BUILDER.comment("Void Necromancer knockback resistance, Default: 0.6")
                .defineInRange("voidNecromancerKnockbackResist", 0.6D, 0.0D, 1.0D);
        
        // Returns to the Void Necromancer level, so the next push opens a sibling section rather
        // than a child of Attributes.
        BUILDER.pop();
        
        BUILDER.push("Level Scaling");
        // Only the range 0.0 to 2.0 is enforced here; at 0.0 the comment's table collapses to no
        // growth per level.
        VoidNecromancerHealthPerLevel = BUILDER.comment("Health multiplier per NecroLevel (0=1.0, 1=1.5, 2=2.0), Default: 0.5")
                .defineInRange("voidNecromancerHealthPerLevel", 0.5D, 0.0D, 2.0D);
        VoidNecromancerDamagePerLevel = BUILDER.comment("Damage multiplier per NecroLevel, Default: 0.5")
                .defineInRange("voidNecromancerDamagePerLevel", 0.5D, 0.0D, 2.0D);
        BUILDER.pop();
        
        BUILDER.push("Summoning");
        VoidNecromancerMaxSummons = BUILDER.comment("Maximum number of servants a Void Necromancer can have, Default: 12")
                .defineInRange("voidNecromancerMaxSummons", 6, 1, 64);
        VoidNecromancerSummonCountMin = BUILDER.comment("Minimum number of servants summoned per cast, Default: 1")
                .defineInRange("voidNecromancerSummonCountMin", 1, 1, 16);
        VoidNecromancerSummonCountMax = BUILDER.comment("Maximum number of servants summoned per cast, Default: 4")
                .defineInRange("voidNecromancerSummonCountMax", 4, 1, 16);
        BUILDER.pop();
        
        BUILDER.push("Cooldowns");
        // Every cooldown in this section is in ticks, with a floor of 0 and no practical ceiling;
        // at 20 ticks per second, the default 120 is 6 seconds.
        VoidNecromancerBurstCooldown = BUILDER.comment("Void Burst cooldown in ticks, Default: 120")
                .defineInRange("voidNecromancerBurstCooldown", 120, 0, Integer.MAX_VALUE);
        // The default 300 ticks is 15 seconds.
        VoidNecromancerRiftCooldown = BUILDER.comment("Void Rift cooldown in ticks, Default: 300")
                .defineInRange("voidNecromancerRiftCooldown", 300, 0, Integer.MAX_VALUE);
        VoidNecromancerTeleportCooldown = BUILDER.comment("Teleport cooldown in ticks, Default: 120")
                .defineInRange("voidNecromancerTeleportCooldown", 120, 0, Integer.MAX_VALUE);
        // The default 700 ticks is 35 seconds.
        VoidNecromancerShieldCooldown = BUILDER.comment("Shield cooldown in ticks, Default: 700")
                .defineInRange("voidNecromancerShieldCooldown", 700, 0, Integer.MAX_VALUE);
        VoidNecromancerOverloadCooldown = BUILDER.comment("Overload cooldown in ticks, Default: 600")
                .defineInRange("voidNecromancerOverloadCooldown", 600, 0, Integer.MAX_VALUE);
        VoidNecromancerTideCooldown = BUILDER.comment("Tide (fire counter) cooldown in ticks, Default: 600")
                .defineInRange("voidNecromancerTideCooldown", 600, 0, Integer.MAX_VALUE);
        VoidNecromancerOrbitCooldown = BUILDER.comment("Orbit cooldown in ticks, Default: 300")
                .defineInRange("voidNecromancerOrbitCooldown", 300, 0, Integer.MAX_VALUE);
        // The default 200 ticks keeps the shield up for 10 seconds.
        VoidNecromancerShieldDuration = BUILDER.comment("Shield active duration in ticks, Default: 200")
                .defineInRange("voidNecromancerShieldDuration", 200, 0, Integer.MAX_VALUE);
        // Closes Cooldowns so Damage is opened beside it rather than inside it.
        BUILDER.pop();
        
        BUILDER.push("Damage");
        // Damage floors are 1.0 for each key in this section except Rift.
        VoidNecromancerBurstDamage = BUILDER.comment("Void Burst base damage, Default: 6.0")
                .defineInRange("voidNecromancerBurstDamage", 6.0D, 1.0D, Double.MAX_VALUE);
        VoidNecromancerOverloadDamage = BUILDER.comment("Void Overload base damage per shock, Default: 8.0")
                .defineInRange("voidNecromancerOverloadDamage", 8.0D, 1.0D, Double.MAX_VALUE);
        VoidNecromancerOrbitDamage = BUILDER.comment("Void Orbit bolt base damage, Default: 6.0")
                .defineInRange("voidNecromancerOrbitDamage", 6.0D, 1.0D, Double.MAX_VALUE);
        // Rift alone may be set to 0.0 damage.
        VoidNecromancerRiftDamage = BUILDER.comment("Void Rift base damage, Default: 4.0")
                .defineInRange("voidNecromancerRiftDamage", 4.0D, 0.0D, Double.MAX_VALUE);
        VoidNecromancerVoidBoltDamage = BUILDER.comment("Void Bolt base damage, Default: 6.0")
                .defineInRange("voidNecromancerVoidBoltDamage", 4.0D, 1.0D, Double.MAX_VALUE);
        BUILDER.pop();
        
        BUILDER.push("Radius");
        // Radii are in blocks. Burst allows 1 to 32, and the other radius keys are capped at 16.
        VoidNecromancerBurstRadius = BUILDER.comment("Void Burst radius in blocks, Default: 5.0")
                .defineInRange("voidNecromancerBurstRadius", 5.0D, 1.0D, 32.0D);
        VoidNecromancerOverloadRadius = BUILDER.comment("Void Overload shock radius in blocks, Default: 3.0")
                .defineInRange("voidNecromancerOverloadRadius", 3.0D, 0.5D, 16.0D);
        VoidNecromancerRiftRadius = BUILDER.comment("Void Rift radius in blocks, Default: 2.0")
                .defineInRange("voidNecromancerRiftRadius", 2.0D, 0.5D, 16.0D);
        VoidNecromancerTideRadius = BUILDER.comment("Void Tide (fire counter) radius in blocks, Default: 4.0")
                .defineInRange("voidNecromancerTideRadius", 4.0D, 1.0D, 16.0D);
        BUILDER.pop();
        
        BUILDER.push("Parameters");
        // The base shock count is 4 to 64; the next key adds 0 to 16 on top for each phase.
        VoidNecromancerOverloadCount = BUILDER.comment("Base number of Void Shocks in Overload, Default: 12")
                .defineInRange("voidNecromancerOverloadCount", 12, 4, 64);
        VoidNecromancerOverloadCountPerPhase = BUILDER.comment("Additional Void Shocks per phase below 50% HP (each 20% HP), Default: 4")
                .defineInRange("voidNecromancerOverloadCountPerPhase", 4, 0, 16);
        // Orbit bolt count is limited to 2 to 32.
        VoidNecromancerOrbitCount = BUILDER.comment("Base number of bolts in Orbit, Default: 8")
                .defineInRange("voidNecromancerOrbitCount", 8, 2, 32);
        VoidNecromancerVoidBoltSpeed = BUILDER.comment("Void Bolt speed multiplier, Default: 1.2")
                .defineInRange("voidNecromancerVoidBoltSpeed", 0.5D, 0.1F, 5.0D);
        BUILDER.pop();
        
        BUILDER.push("Phases");
        // Rage accepts 0.1 to 0.9 of max health; with the 280 base health, the default 0.5
        // corresponds to 140 health.
        VoidNecromancerRageThreshold = BUILDER.comment("Health percentage threshold for Rage phase (50% = 0.5), Default: 0.5")
                .defineInRange("voidNecromancerRageThreshold", 0.5D, 0.1F, 0.9F);
        // Echo accepts 0.05 to 0.4; with the 280 base health, the default 0.2 corresponds to 56
        // health.
        VoidNecromancerEchoThreshold = BUILDER.comment("Health percentage threshold for Echo phase (20% = 0.2), Default: 0.2")
                .defineInRange("voidNecromancerEchoThreshold", 0.2F, 0.05F, 0.4F);
        // Accepted from 0.0 to 1.0, so the bonus is at most 100%.
        VoidNecromancerRageDamageBonus = BUILDER.comment("Damage bonus received in Rage phase (0.15 = 15%), Default: 0.15")
                .defineInRange("voidNecromancerRageDamageBonus", 0.15F, 0.0D, 1.0D);
        VoidNecromancerEchoHealPercent = BUILDER.comment("Percentage of damage healed back in Echo phase (0.1 = 10%), Default: 0.1")
                .defineInRange("voidNecromancerEchoHealPercent", 0.05F, 0.0D, 1.0D);
        // On the key comment's reading, 1.0 leaves cooldowns unchanged, and 0.0 is the lowest
        // value accepted.
        VoidNecromancerEchoCooldownMultiplier = BUILDER.comment("Cooldown multiplier in Echo phase (0.5 = half cooldown), Default: 0.5")
                .defineInRange("voidNecromancerEchoCooldownMultiplier", 0.5D, 0.0D, 1.0D);
        BUILDER.pop();
        
        BUILDER.push("Shield");
        // On the key comment's reading, the value is the share of damage kept. The accepted range
        // therefore runs from blocking everything (0.0) to letting 90% through (0.9), since the
        // cap is 0.9 rather than 1.0.
        VoidNecromancerShieldDamageReduction = BUILDER.comment("Damage reduction when shield is active (0.4 = 60% reduction), Default: 0.4")
                .defineInRange("voidNecromancerShieldDamageReduction", 0.4F, 0.0D, 0.9F);
        // Uses the same kept-share reading as the key above, but allows up to 1.0, where fire gets
        // no extra cut.
        VoidNecromancerShieldFireReduction = BUILDER.comment("Additional fire damage reduction when shield is active (0.6 = 40% reduction), Default: 0.6")
                .defineInRange("voidNecromancerShieldFireReduction", 0.6F, 0.0D, 1.0D);
        BUILDER.pop();
        
        BUILDER.push("Fire Weakness");
        VoidNecromancerFireDamageMultiplier = BUILDER.comment("Fire damage multiplier when on fire (1.75 = 175%), Default: 1.75")
                .defineInRange("voidNecromancerFireDamageMultiplier", 1.5D, 1.0D, 5.0D);
        // Measured in seconds, not ticks like the cooldowns; stored as a double between 1 and 60.
        VoidNecromancerTideFireResistDuration = BUILDER.comment("Fire Resistance duration from Tide ability in sec, Default: 10")
                .defineInRange("voidNecromancerTideFireResistDuration", 10D, 1D, 60D);
        BUILDER.pop();


        // Defined after the Fire Weakness pop and before the Void Necromancer pop, so it sits
        // directly in the Void Necromancer section with no subsection of its own.
        VoidNecromancerXpReward = BUILDER.comment("XP reward when killed, Default: 500")
                .defineInRange("voidNecromancerXpReward", 500, 0, Integer.MAX_VALUE);
        
        // After this pop, the Forced Teleport and Features sections that follow sit beside Void
        // Necromancer under the top-level section, not inside it.
        BUILDER.pop(); // End Void Necromancer
        
        // Example path: Goety Ladder Necromancers.Forced Teleport.voidNecromancerCloseRangeChance.
        BUILDER.push("Forced Teleport");
        VoidNecromancerCloseRangeChance = BUILDER.comment("Chance to teleport when target is within close range (0.2 = 20%), Default: 0.2")
                .defineInRange("voidNecromancerCloseRangeChance", 0.2D, 0.0D, 1.0D);
        // This is a fraction of max health, from 0.01 to 1.0. With the 280 base health, the
        // default 0.1 means 28 damage taken inside the window defined next.
        VoidNecromancerHighDamagePercent = BUILDER.comment("Percentage of max health taken within window to trigger forced teleport (0.1 = 10%), Default: 0.1")
                .defineInRange("voidNecromancerHighDamagePercent", 0.1F, 0.01F, 1.0D);
        // 20 to 200 ticks, which is 1 to 10 seconds at 20 ticks per second.
        VoidNecromancerHighDamageWindow = BUILDER.comment("Damage tracking window in ticks (20 = 1 second), Default: 60 (3 seconds)")
                .defineInRange("voidNecromancerHighDamageWindow", 60, 20, 200);
        // Accepted from 0.5 to 10 blocks.
        VoidNecromancerCloseRangeDistance = BUILDER.comment("Close range distance in blocks to trigger forced teleport, Default: 3.0")
                .defineInRange("voidNecromancerCloseRangeDistance", 3.0D, 0.5D, 10.0D);
        // The range is 5 to 100 ticks (0.25 to 5 seconds); unlike the cooldowns in the Cooldowns
        // section, it has a hard ceiling.
        VoidNecromancerForcedTeleportCooldown = BUILDER.comment("Cooldown after forced teleport in ticks, Default: 20 (1 second)")
                .defineInRange("voidNecromancerForcedTeleportCooldown", 20, 5, 100);
        // The minimum distance is range-checked on its own, from 2 to 20 blocks.
        VoidNecromancerForcedTeleportMinDist = BUILDER.comment("Minimum teleport distance when forced teleport, Default: 6.0")
                .defineInRange("voidNecromancerForcedTeleportMinDist", 6.0D, 2.0D, 20.0D);
        // The maximum distance is range-checked on its own, from 2 to 32 blocks.
        VoidNecromancerForcedTeleportMaxDist = BUILDER.comment("Maximum teleport distance when forced teleport, Default: 10.0")
                .defineInRange("voidNecromancerForcedTeleportMaxDist", 10.0D, 2.0D, 32.0D);
        BUILDER.pop();
        
        // Toggles are defined with define and a plain default, so there is no range and any
        // boolean is accepted.
        BUILDER.push("Features");
        // This is the only toggle in the section that defaults to off.
        VoidNecromancerGiftEnabled = BUILDER.comment("Enable Void Rift (GIFT) ability for Void Necromancers. Default: false")
                .define("voidNecromancerGiftEnabled", false);
        VoidNecromancerFireWeaknessEnabled = BUILDER.comment("Enable Fire Weakness mechanic - Void Necromancers take more fire damage when on fire. Default: true")
                .define("voidNecromancerFireWeaknessEnabled", true);
        VoidNecromancerVoidToughnessEnabled = BUILDER.comment("Enable Void Toughness passive - Void Necromancers reduce fire damage that exceeds 10% of max health. Default: true")
                .define("voidNecromancerVoidToughnessEnabled", true);
        VoidNecromancerForcedTeleportEnabled = BUILDER.comment("Enable forced teleport for Void Necromancer (includes skill triggers). Default: true")
                .define("voidNecromancerForcedTeleportEnabled", true);
        VoidNecromancerVoidFallProtectionEnabled = BUILDER.comment("Enable teleport when Void Necromancer falls into void. Default: true")
                .define("voidNecromancerVoidFallProtectionEnabled", true);
        BUILDER.pop();
        
        // Produces the spec from everything defined above; the handles in the fields belong to
        // this spec.
        SPEC = BUILDER.build();
    }
    
    /**
     * Binds the given spec to the file at path, so that spec's handles read that file's values. A
     * relative path is resolved against the working directory, as java.io.File does.
     */
    public static void loadConfig(ForgeConfigSpec config, String path){
        // sync makes loads and saves run on the calling thread, autosave writes the file back when
        // the config changes, and REPLACE rewrites the whole file on each save instead of
        // appending.
        final CommentedFileConfig file = CommentedFileConfig.builder(new File(path)).sync().autosave().writingMode(WritingMode.REPLACE).build();
        // Reading the file before setConfig means the spec is bound to data already loaded from
        // disk.
        file.load();
        // From here on, each ConfigValue field of this spec returns the value stored in this file
        // for its path.
        config.setConfig(file);
    }
}

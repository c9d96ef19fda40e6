/*
 * Declares one Forge configuration spec holding the tunable numbers for a set of spells and
 * related items, built once when the class is initialized. The static block walks one shared
 * builder, pushing nested sections and pairing each key with a comment, a default and inclusive
 * bounds. Each define returns a handle that is stored in a public static final field and read
 * through get(). After all defines, SPEC is built from the builder's contents. loadConfig binds a
 * given spec to a file on disk, so file values back the handles only after it runs.
 */
package com.fenlevik.GoetyLadder.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;

import java.io.File;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Holds only static members; nothing in this class creates an instance, and all state lives in the
 * shared builder, the built spec and the value handles.
 */
public class SpellConfig 
{
    /**
     * Shared builder that the static block mutates strictly in sequence. Each push extends the
     * path prefix for every define that follows until its matching pop. So the order of calls, not
     * the order of the field declarations further down, decides where each key lands in the file.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned once, at the very end of the static block, so it is built from everything the
     * builder holds after every define has run.
     */
    public static final ForgeConfigSpec SPEC;

    static {
        // Opens the outermost section. The pop after the void group closes only Void Spells, so
        // Magic Spells, Illager Spells and Void General are also nested under this name. A full
        // path reads, for example, Goety Ladder Spells, then Void Spells, then Dragon Breath, then
        // dragonBreathCost.
        BUILDER.push("Goety Ladder Spells");

        // Groups the void spells, each of which gets its own push/pop pair below. A missing or
        // extra pop would file every later define under the wrong parent without any compile
        // error.
        BUILDER.push("Void Spells");
        //Dragon Breath
        BUILDER.push("Dragon Breath");
        // Each define pairs a comment string, which the spec writes above the key in the file,
        // with a key, a default and inclusive bounds. A cost of 0 is in range, and
        // Integer.MAX_VALUE as the upper bound leaves the value limited only by the int type.
        DragonBreathCost = BUILDER.comment("Dragon Breath Spell Soul Cost, Default: 4")
                .defineInRange("dragonBreathCost", 4, 0, Integer.MAX_VALUE);
        // A lower bound of 0 admits no charge-up at all, which is also the default.
        DragonBreathChargeUp = BUILDER.comment("How many ticks the Dragon Breath Spell must charge before casting, Default: 0")
                .defineInRange("dragonBreathChargeUp", 0, 0, Integer.MAX_VALUE);
        // Capped at 72000 rather than Integer.MAX_VALUE, like the other cast durations in this
        // file. Per its comment string, 0 means casting without limit, and 0 lies inside the
        // range.
        DragonBreathDuration = BUILDER.comment("How long the Dragon Breath Spell can be casted, setting to 0 allows indefinite casting, Default: 100")
                .defineInRange("dragonBreathDuration", 100,0, 72000);
        DragonBreathCoolDown = BUILDER.comment("Dragon Breath Spell Cooldown, Default: 120")
                .defineInRange("dragonBreathCoolDown", 120, 0, Integer.MAX_VALUE);
        // Uses the double overload, so the minimum is 1.0 and a file value such as 0.5 falls
        // outside the accepted range. The default of 4.0 must itself lie within the bounds for the
        // define to be consistent.
        DragonBreathDamage = BUILDER.comment("How much base damage Dragon Breath deals per tick, Default: 4.0")
                .defineInRange("dragonBreathDamage", 4.0, 1.0, Double.MAX_VALUE);
        // An integer range from 1 to 64, so the file must hold a whole number. The Radius key
        // below is a double with the same bounds.
        DragonBreathRange = BUILDER.comment("Base range of Dragon Breath in blocks, Default: 12")
                .defineInRange("dragonBreathRange", 12, 1, 64);
        // Measured in seconds per its comment string, unlike the tick-based values around it; 0 is
        // allowed.
        DragonBreathBurning = BUILDER.comment("Base burning duration in seconds applied by Dragon Breath, Default: 3")
                .defineInRange("dragonBreathBurning", 3, 0, Integer.MAX_VALUE);
        DragonBreathRadius = BUILDER.comment("Base radius of Dragon Breath effect, Default: 12.0")
                .defineInRange("dragonBreathRadius", 12.0, 1.0, 64.0);
        // Closes Dragon Breath, so the next push opens a sibling under Void Spells rather than a
        // child of Dragon Breath.
        BUILDER.pop();

        //Star Down
        BUILDER.push("Star Down");
        // The comment string derives this default as another spell's cost times 15 (16 × 15 =
        // 240). The value is a plain literal, though, so changing that other setting does not move
        // this one.
        StarDownCost = BUILDER.comment("Star Down Spell Cost, Default: 240 (VoidShockCost * 15)")
                .defineInRange("starDownCost", 240, 0, Integer.MAX_VALUE);
        // The minimum is 15 rather than 0, so unlike most durations here it cannot be set to zero.
        // The default is quoted as ten times another duration (35 × 10 = 350) but is again only a
        // literal.
        StarDownDuration = BUILDER.comment("Star Down Spell Duration, Default: 350 (VoidShockDuration * 10)")
                .defineInRange("starDownDuration", 350,15, 72000);
        StarDownCoolDown = BUILDER.comment("Star Down Spell Cooldown, Default: 600")
                .defineInRange("starDownCoolDown", 600, 0, Integer.MAX_VALUE);
        // A minimum of 1 keeps the interval positive; 0 falls outside the range.
        StarDownTickRate = BUILDER.comment("How many ticks between each VoidShock spawn, Default: 6")
                .defineInRange("starDownTickRate", 6, 1, 100);
        StarDownDamage = BUILDER.comment("How much base damage Star Down's Void Shocks deal, Default: 5.0")
                .defineInRange("starDownDamage", 5.0, 1.0, Double.MAX_VALUE);
        BUILDER.pop();


        //Void Arrow
        BUILDER.push("Void Arrow");
        // The Void Arrow group mixes integer and double handles. Each one's type follows the
        // overload chosen by the literal default: 24 selects the int version, 3.0 the double
        // version.
        VoidArrowCost = BUILDER.comment("Void Arrow Spell Cost, Default: 24")
                .defineInRange("voidArrowCost", 24, 0, Integer.MAX_VALUE);
        VoidArrowChargeUp = BUILDER.comment("How many ticks the Void Arrow Spell must charge before casting, Default: 15")
                .defineInRange("voidArrowChargeUp", 15, 0, Integer.MAX_VALUE);
        // Counted in shots, not ticks, yet it shares the 72000 cap used for tick durations. Per
        // its comment string, 0 means no limit, and 0 is in range.
        VoidArrowShots = BUILDER.comment("How many shots are allowed before spell ends, set 0 for indefinite, Default: 5")
                .defineInRange("voidArrowShots", 5, 0, 72000);
        VoidArrowCoolDown = BUILDER.comment("Void Arrow Spell Cooldown, Default: 200")
                .defineInRange("voidArrowCoolDown", 200, 0, Integer.MAX_VALUE);
        VoidArrowDamage = BUILDER.comment("How much base damage Void Arrows deal, Default: 6.0")
                .defineInRange("voidArrowDamage", 6.0, 1.0, Double.MAX_VALUE);
        VoidArrowRange = BUILDER.comment("Range of Void Arrow detection, Default: 24")
                .defineInRange("voidArrowRange", 24, 1, 64);
        // A minimum of 1, so every cast is configured to spawn at least one arrow.
        VoidArrowCountBase = BUILDER.comment("Base number of arrows spawned per cast, Default: 4")
                .defineInRange("voidArrowCountBase", 4, 1, 64);
        // The minimum of 0.5 is below the 1.0 floor used by most radius keys in this file.
        VoidArrowRadius = BUILDER.comment("Base radius of Void Arrow effect, Default: 3.0")
                .defineInRange("voidArrowRadius", 3.0, 0.5, 64.0);
        // Bounded from 0.1 to 10.0, so the velocity can be set below the default 1.5 but never to
        // zero.
        VoidArrowVelocity = BUILDER.comment("Base velocity of Void Arrows, Default: 1.5")
                .defineInRange("voidArrowVelocity", 1.5, 0.1, 10.0);
        BUILDER.pop();


        //Void Blink
        BUILDER.push("Void Blink");
        // Normal and sneak modes get separate min/max distance pairs below. The spec checks each
        // key only against its own bounds, never against its partner. A file could therefore hold
        // a normal minimum of 20 with a normal maximum of 8, and both would be in range.
        VoidBlinkCost = BUILDER.comment("Void Blink Spell Cost, Default: 12")
                .defineInRange("voidBlinkCost", 12, 0, Integer.MAX_VALUE);
        VoidBlinkCoolDown = BUILDER.comment("Void Blink Spell Cooldown (Normal mode), Default: 60")
                .defineInRange("voidBlinkCoolDown", 60, 0, Integer.MAX_VALUE);
        VoidBlinkMinDistNormal = BUILDER.comment("Minimum teleport distance (Normal mode), Default: 3")
                .defineInRange("voidBlinkMinDistNormal", 5, 1, 32);
        VoidBlinkMaxDistNormal = BUILDER.comment("Maximum teleport distance (Normal mode), Default: 8")
                .defineInRange("voidBlinkMaxDistNormal", 8, 1, 32);
        // The sneak distance bounds reach 64, while the normal ones stop at 32.
        VoidBlinkMinDistSneak = BUILDER.comment("Minimum teleport distance (Sneak mode), Default: 8")
                .defineInRange("voidBlinkMinDistSneak", 8, 1, 64);
        VoidBlinkMaxDistSneak = BUILDER.comment("Maximum teleport distance (Sneak mode), Default: 15")
                .defineInRange("voidBlinkMaxDistSneak", 15, 1, 64);
        VoidBlinkNormalBuffRadius = BUILDER.comment("Buff radius (Normal mode) in blocks, Default: 6")
                .defineInRange("voidBlinkNormalBuffRadius", 6, 1, 64);
        VoidBlinkNormalBuffDuration = BUILDER.comment("Buff duration (Normal mode) in ticks, Default: 100")
                .defineInRange("voidBlinkNormalBuffDuration", 100, 0, Integer.MAX_VALUE);
        VoidBlinkNormalDebuffDuration = BUILDER.comment("Debuff duration (Normal mode) in ticks, Default: 60")
                .defineInRange("voidBlinkNormalDebuffDuration", 60, 0, Integer.MAX_VALUE);
        VoidBlinkSneakBuffRadius = BUILDER.comment("Buff radius (Sneak mode) in blocks, Default: 12")
                .defineInRange("voidBlinkSneakBuffRadius", 12, 1, 64);
        VoidBlinkSneakBuffDuration = BUILDER.comment("Buff duration (Sneak mode) in ticks, Default: 300")
                .defineInRange("voidBlinkSneakBuffDuration", 300, 0, Integer.MAX_VALUE);
        // An integer factor from 1 to 100, so a fractional multiplier such as 2.5 cannot be
        // expressed in the file.
        VoidBlinkSneakCooldownMultiplier = BUILDER.comment("Cooldown multiplier when sneaking, Default: 5")
                .defineInRange("voidBlinkSneakCooldownMultiplier", 5, 1, 100);
        // The debuff and buff level caps below share the same range of 0 to 10, with a default of
        // 2.
        VoidBlinkMaxDebuffLevel = BUILDER.comment("Maximum debuff level applied to target, Default: 2")
                .defineInRange("voidBlinkMaxDebuffLevel", 2, 0, 10);
        VoidBlinkMaxBuffLevel = BUILDER.comment("Maximum buff level applied to allies, Default: 2")
                .defineInRange("voidBlinkMaxBuffLevel", 2, 0, 10);
        BUILDER.pop();


        //Void Exchange
        BUILDER.push("Void Exchange");
        // Cost and cooldown follow the same unbounded int pattern as the other spells.
        VoidExchangeCost = BUILDER.comment("Void Exchange Spell Cost, Default: 128")
                .defineInRange("voidExchangeCost", 128, 0, Integer.MAX_VALUE);
        VoidExchangeCoolDown = BUILDER.comment("Void Exchange Spell Cooldown, Default: 200")
                .defineInRange("voidExchangeCoolDown", 200, 0, Integer.MAX_VALUE);
        // Stored under the key voidExchange, so a file entry must use exactly that name to set
        // this handle.
        VoidExchangeDuration = BUILDER.comment("Void Exchange Spell Duration, Default: 0")
                .defineInRange("voidExchange", 0, 0, Integer.MAX_VALUE);
        VoidExchangeRange = BUILDER.comment("Void Exchange maximum range in blocks, Default: 24")
                .defineInRange("voidExchangeRange", 24, 1, 64);
        // In ticks per its comment string, with 0 allowed.
        VoidExchangeResistanceDuration = BUILDER.comment("Resistance duration after exchange in ticks, Default: 40")
                .defineInRange("voidExchangeResistanceDuration", 40, 0, Integer.MAX_VALUE);
        BUILDER.pop();


        //Void Gel
        BUILDER.push("Void Gel");
        VoidGelCost = BUILDER.comment("Void Gel Spell Cost, Default: 48")
                .defineInRange("voidGelCost", 48, 0, Integer.MAX_VALUE);
        // The cast time is capped at 72000 like the other durations, while the cooldown below is
        // not.
        VoidGelDuration = BUILDER.comment("Time to cast Void Gel Spell, Default: 50")
                .defineInRange("voidGelDuration", 50, 0, 72000);
        VoidGelCoolDown = BUILDER.comment("Void Gel Spell Cooldown, Default: 300")
                .defineInRange("voidGelCoolDown", 300, 0, Integer.MAX_VALUE);
        VoidGelSummonDown = BUILDER.comment("Void Gel Spell Summon Down, Default: 200")
                .defineInRange("voidGelSummonDown", 200, 0, 72000);
        // A minimum of 1, so the file cannot set the limit to 0.
        VoidGelLimit = BUILDER.comment("Number of Void Gels a player can have, Default: 4")
                .defineInRange("voidGelLimit", 4, 1, Integer.MAX_VALUE);
        BUILDER.pop();

        //Void Gravity
        BUILDER.push("Void Gravity");
        VoidGravityCost = BUILDER.comment("Void Gravity Spell Cost, Default: 100")
                .defineInRange("voidGravityCost", 100, 0, Integer.MAX_VALUE);
        VoidGravityDuration = BUILDER.comment("Time to cast Void Gravity Spell, Default: 40")
                .defineInRange("voidGravityDuration", 40, 0, 72000);
        VoidGravityCoolDown = BUILDER.comment("Void Gravity Spell Cooldown, Default: 500")
                .defineInRange("voidGravityCoolDown", 500, 0, Integer.MAX_VALUE);
        // The integer range in blocks sits alongside a double radius below, which its comment
        // string calls a multiplier.
        VoidGravityRange = BUILDER.comment("Void Gravity effect range in blocks, Default: 8")
                .defineInRange("voidGravityRange", 8, 1, 64);
        VoidGravityRadius =BUILDER.comment("Void Gravity radius multiplier in block, Default: 5.0")
                .defineInRange("voidGravityRadius", 5.0, 1.0, 64.0);
        // Both level caps below span 0 to 10, with different defaults of 2 and 4.
        VoidGravityMaxSlowLevel = BUILDER.comment("Maximum slowness level (capped by potency), Default: 2")
                .defineInRange("voidGravityMaxSlowLevel", 2, 0, 10);
        VoidGravityMaxWaneLevel = BUILDER.comment("Maximum Void Wane level (capped by potency), Default: 4")
                .defineInRange("voidGravityMaxWaneLevel", 4, 0, 10);
        // In seconds per its comment string, unlike the tick-based cast time above.
        VoidGravityBaseDuration = BUILDER.comment("Base effect duration in sec, Default: 20")
                .defineInRange("voidGravityBaseDuration", 20, 0, Integer.MAX_VALUE);
        BUILDER.pop();


        //Void Necromancer
        BUILDER.push("Void Necromancer");
        VoidNecromancerCost = BUILDER.comment("Void Necromancer Spell Cost, Default: 120")
                .defineInRange("voidNecromancerCost", 120, 0, Integer.MAX_VALUE);
        VoidNecromancerDuration = BUILDER.comment("Time to cast Void Necromancer Spell, Default: 80")
                .defineInRange("voidNecromancerDuration", 80, 0, 72000);
        VoidNecromancerCoolDown = BUILDER.comment("Void Necromancer Spell Cooldown, Default: 500")
                .defineInRange("voidNecromancerCoolDown", 500, 0, Integer.MAX_VALUE);
        VoidNecromancerSummonDown = BUILDER.comment("Void Necromancer Spell Summon Down, Default: 400")
                .defineInRange("voidNecromancerSummonDown", 400, 0, 72000);
        // The overall servant limit is separate from the per-type counts below. Nothing here
        // checks that the counts sum to no more than this limit.
        VoidNecromancerLimit = BUILDER.comment("Total number of Void Necromancer servants a player can have, Default: 24")
                .defineInRange("voidNecromancerLimit", 24, 1, Integer.MAX_VALUE);
        // The per-type counts allow 0, unlike the Void Skeleton and Void Zombie counts, whose
        // minimum is 1.
        VoidNecromancerZombieCount = BUILDER.comment("Base number of Void Zombies summoned, Default: 2")
                .defineInRange("voidNecromancerZombieCount", 2, 0, 16);
        VoidNecromancerSkeletonCount = BUILDER.comment("Base number of Void Skeletons summoned, Default: 2")
                .defineInRange("voidNecromancerSkeletonCount", 2, 0, 16);
        // Held in a field named Warrior, but the file key is voidNecromancerWatchlingCount; the
        // file is read by key.
        VoidNecromancerWarriorCount = BUILDER.comment("Base number of Watchling warriors summoned, Default: 1")
                .defineInRange("voidNecromancerWatchlingCount", 1, 0, 16);
        // Held in a field named Archer, but the file key is voidNecromancerBlastlingCount.
        VoidNecromancerArcherCount = BUILDER.comment("Base number of Blastling archers summoned, Default: 1")
                .defineInRange("voidNecromancerBlastlingCount", 1, 0, 16);
        // A minimum of 0.0 lets the file remove the per-potency health gain entirely.
        VoidNecromancerHealthPerPotency = BUILDER.comment("Health added per potency level, Default: 2.0")
                .defineInRange("voidNecromancerHealthPerPotency", 2.0, 0.0, 100.0);
        VoidNecromancerDamagePerPotency = BUILDER.comment("Attack damage added per potency level, Default: 0.5")
                .defineInRange("voidNecromancerDamagePerPotency", 0.5, 0.0, 10.0);
        // A fraction from 0.0 to 1.0 rather than a whole percent, so the default of 0.08 stands
        // for eight percent.
        VoidNecromancerVoidDamagePercent = BUILDER.comment("Void damage percentage from Void Skeleton arrows, Default: 0.08")
                .defineInRange("voidNecromancerVoidDamagePercent", 0.08, 0.0, 1.0);
        BUILDER.pop();

        //Void Resonance
        BUILDER.push("Void Resonance");
        VoidResonanceCost = BUILDER.comment("Void Resonance Spell Cost, Default: 20")
                .defineInRange("voidResonanceCost", 20, 0, Integer.MAX_VALUE);
        VoidResonanceDuration = BUILDER.comment("Time to cast Void Resonance Spell, Default: 30")
                .defineInRange("voidResonanceDuration", 30, 0, 72000);
        VoidResonanceCoolDown = BUILDER.comment("Void Resonance Spell Cooldown, Default: 200")
                .defineInRange("voidResonanceCoolDown", 200, 0, Integer.MAX_VALUE);
        VoidResonanceRadius = BUILDER.comment("Void Resonance effect radius in blocks, Default: 5.0")
                .defineInRange("voidResonanceRadius", 5.0, 1.0, 64.0);
        // The base potency ranges from 0 to 10 and defaults to the minimum.
        VoidResonancePotency = BUILDER.comment("Void Resonance base potency level, Default: 0")
                .defineInRange("voidResonancePotency", 0, 0, 10);
        // In seconds per its comment string, while the cast time above is in ticks.
        VoidResonanceDurationBase = BUILDER.comment("Void Resonance base Duration sec, Default: 10")
                .defineInRange("voidResonanceDurationBase", 10, 0, Integer.MAX_VALUE);
        BUILDER.pop();


        //Void Skeleton
        BUILDER.push("Void Skeleton");
        VoidSkeletonCost = BUILDER.comment("Void Skeleton Spell Cost, Default: 30")
                .defineInRange("voidSkeletonCost", 30, 0, Integer.MAX_VALUE);
        VoidSkeletonDuration = BUILDER.comment("Time to cast Void Skeleton Spell, Default: 50")
                .defineInRange("voidSkeletonDuration", 50, 0, 72000);
        VoidSkeletonCoolDown = BUILDER.comment("Void Skeleton Spell Cooldown, Default: 200")
                .defineInRange("voidSkeletonCoolDown", 200, 0, Integer.MAX_VALUE);
        VoidSkeletonSummonDown = BUILDER.comment("Void Skeleton Spell Summon Down, Default: 150")
                .defineInRange("voidSkeletonSummonDown", 150, 0, 72000);
        VoidSkeletonLimit = BUILDER.comment("Number of Void Skeletons a player can have, Default: 6")
                .defineInRange("voidSkeletonLimit", 6, 1, Integer.MAX_VALUE);
        // A minimum of 1, where the matching Necromancer count allows 0.
        VoidSkeletonCount = BUILDER.comment("Base number of Void Skeletons summoned, Default: 2")
                .defineInRange("voidSkeletonCount", 2, 1, 16);
        // A fraction like the Necromancer percent, with the same default of 0.08 and the same
        // bounds.
        VoidSkeletonVoidDamagePercent = BUILDER.comment("Base Void damage percentage from Void Skeleton arrows, Default: 0.08")
                .defineInRange("voidSkeletonVoidDamagePercent", 0.08, 0.0, 1.0);
        BUILDER.pop();


        //Void Slash
        BUILDER.push("Void Slash");
        VoidSlashCost = BUILDER.comment("Void Slash Spell Cost, Default: 80")
                .defineInRange("voidSlashCost", 80, 0, Integer.MAX_VALUE);
        VoidSlashCoolDown = BUILDER.comment("Void Slash Spell Cooldown, Default: 300")
                .defineInRange("voidSlashCoolDown", 300, 0, Integer.MAX_VALUE);
        VoidSlashDamage = BUILDER.comment("How much base damage Void Slash deals, Default: 6.0")
                .defineInRange("voidSlashDamage", 6.0, 1.0, Double.MAX_VALUE);
        // From 1 to 64 blades, with a radius from 0.5 to 16.0 blocks below.
        VoidSlashBladeCount = BUILDER.comment("Base number of blades spawned, Default: 4")
                .defineInRange("voidSlashBladeCount", 4, 1, 64);
        VoidSlashRadius = BUILDER.comment("Void Slash blade radius in blocks, Default: 1.0")
                .defineInRange("voidSlashRadius", 1.0, 0.5, 16.0);
        // The only define in this file whose comment string gives no default; the literal default
        // is 0.
        VoidSlashDuration = BUILDER.comment("Void Slash Spell Duration")
                .defineInRange("voidSlashDuration", 0, 0, Integer.MAX_VALUE);
        BUILDER.pop();

        //Void Totem
        BUILDER.push("Void Totem");
        VoidTotemCost = BUILDER.comment("Void Totem Spell Cost, Default: 64")
                .defineInRange("voidTotemCost", 64, 0, Integer.MAX_VALUE);
        VoidTotemDuration = BUILDER.comment("Time to cast Void Totem Spell, Default: 100")
                .defineInRange("voidTotemDuration", 100, 0, 72000);
        VoidTotemCoolDown = BUILDER.comment("Void Totem Spell Cooldown, Default: 600")
                .defineInRange("voidTotemCoolDown", 600, 0, Integer.MAX_VALUE);
        // Defaults to 0, unlike the other Summon Down values in this file, which are nonzero.
        VoidTotemSummonDown = BUILDER.comment("Void Totem Spell Summon Down, Default: 0")
                .defineInRange("voidTotemSummonDown", 0, 0, 72000);
        VoidTotemLimit = BUILDER.comment("Number of Void Totems a player can have, Default: 6")
                .defineInRange("voidTotemLimit", 6, 1, Integer.MAX_VALUE);
        VoidTotemCount = BUILDER.comment("Base number of Void Totems summoned, Default: 2")
                .defineInRange("voidTotemCount", 2, 1, 16);
        // Bounded from 5 to 6000 ticks. At the game's usual 20 ticks per second, the default of
        // 100 is five seconds.
        VoidTotemShootInterval = BUILDER.comment("Base shoot interval of Void Totems in ticks, Default: 100")
                .defineInRange("voidTotemShootInterval", 100, 5, 6000);
        BUILDER.pop();

        //Void Zombie
        BUILDER.push("Void Zombie");
        VoidZombieCost = BUILDER.comment("Void Zombie Spell Cost, Default: 20")
                .defineInRange("voidZombieCost", 20, 0, Integer.MAX_VALUE);
        VoidZombieDuration = BUILDER.comment("Time to cast Void Zombie Spell, Default: 30")
                .defineInRange("voidZombieDuration", 30, 0, 72000);
        VoidZombieCoolDown = BUILDER.comment("Void Zombie Spell Cooldown, Default: 200")
                .defineInRange("voidZombieCoolDown", 200, 0, Integer.MAX_VALUE);
        VoidZombieSummonDown = BUILDER.comment("Void Zombie Spell Summon Down, Default: 150")
                .defineInRange("voidZombieSummonDown", 150, 0, 72000);
        VoidZombieLimit = BUILDER.comment("Number of Void Zombies a player can have, Default: 8")
                .defineInRange("voidZombieLimit", 8, 1, Integer.MAX_VALUE);
        VoidZombieCount = BUILDER.comment("Base number of Void Zombies summoned, Default: 3")
                .defineInRange("voidZombieCount", 3, 1, 16);
        // In seconds, capped at 60, and paired with a level from 0 to 10 below.
        VoidZombieVoidTouchDuration = BUILDER.comment("Void Touch duration applied by Void Zombies in seconds, Default: 5")
                .defineInRange("voidZombieVoidTouchDuration", 5, 0, 60);
        VoidZombieVoidTouchLevel = BUILDER.comment("Void Touch level applied by Void Zombies, Default: 1")
                .defineInRange("voidZombieVoidTouchLevel", 1, 0, 10);
        BUILDER.pop();

        // Closes Void Spells only; the outer section opened first stays open for the groups that
        // follow.
        BUILDER.pop();

        // Opens a sibling of Void Spells under the outer section.
        BUILDER.push("Magic Spells");

        //Soul Bolt Pro
        BUILDER.push("Soul Bolt Pro");
        // The default is quoted as another spell's cost times 5 (4 × 5 = 20) but is a plain
        // literal.
        SoulBoltProCost = BUILDER.comment("Soul Bolt Pro Spell Cost, Default: 20 (SoulBoltCost * 5)")
                .defineInRange("soulBoltProCost", 20, 0, Integer.MAX_VALUE);
        // Quoted as twice another duration (6 × 2 = 12); the literal does not track that value.
        SoulBoltProDuration = BUILDER.comment("Soul Bolt Pro Spell Duration, Default: 12 (BombardmentDuration * 2)")
                .defineInRange("soulBoltProDuration", 12, 0, 72000);
        // Quoted as four times another cooldown (100 × 4 = 400), again only as a literal.
        SoulBoltProCoolDown = BUILDER.comment("Soul Bolt Pro Spell Cooldown, Default: 400 (BombardmentCoolDown * 4)")
                .defineInRange("soulBoltProCoolDown", 400, 0, Integer.MAX_VALUE);
        // A minimum of 1 keeps at least one tick between shots.
        SoulBoltProTickRate = BUILDER.comment("How many ticks between each Soul Bolt shot, Default: 3")
                .defineInRange("soulBoltProTickRate", 3, 1, 100);
        SoulBoltProDamage = BUILDER.comment("How much base damage Soul Bolt Pro deals, Default: 4.0")
                .defineInRange("soulBoltProDamage", 4.0, 1.0, Double.MAX_VALUE);
        BUILDER.pop();

        //Soul Heal Pro
        BUILDER.push("Soul Heal Pro");
        // At 600, the highest default cost in the file.
        SoulHealProCost = BUILDER.comment("Soul Heal Pro Spell Cost, Default: 600")
                .defineInRange("soulHealProCost", 600, 0, Integer.MAX_VALUE);
        SoulHealProDuration = BUILDER.comment("Time to cast Soul Heal Pro Spell, Default: 0")
                .defineInRange("soulHealProDuration", 0, 0, 72000);
        SoulHealProCoolDown = BUILDER.comment("Soul Heal Pro Spell Cooldown, Default: 400")
                .defineInRange("soulHealProCoolDown", 400, 0, Integer.MAX_VALUE);
        // Capped at 1000.0, with a minimum of 1.0, so some healing is always configured.
        SoulHealProAmount = BUILDER.comment("Base heal amount per potency level, Default: 5.0")
                .defineInRange("soulHealProAmount", 5.0, 1.0, 1000.0);
        // A minimum of 4 blocks, so the range cannot be configured below that.
        SoulHealProRange = BUILDER.comment("Soul Heal Pro range for ally healing in blocks, Default: 32")
                .defineInRange("soulHealProRange", 32, 4, 128);
        BUILDER.pop();

        BUILDER.pop();


        // Another sibling section under the outer one, holding a single spell.
        BUILDER.push("Illager Spells");

        //Round Teeth
        BUILDER.push("Round Teeth");
        RoundTeethCost = BUILDER.comment("Round Teeth Spell Cost, Default: 48")
                .defineInRange("roundTeethCost", 48, 0, Integer.MAX_VALUE);
        RoundTeethDuration = BUILDER.comment("Time to cast Round Teeth Spell, Default: 30")
                .defineInRange("roundTeethDuration", 30, 0, 72000);
        RoundTeethCoolDown = BUILDER.comment("Round Teeth Spell Cooldown, Default: 200")
                .defineInRange("roundTeethCoolDown", 200, 0, Integer.MAX_VALUE);
        RoundTeethDamage = BUILDER.comment("How much base damage Round Teeth deals, Default: 8.0")
                .defineInRange("roundTeethDamage", 8.0, 1.0, Double.MAX_VALUE);
        // The ring count may be 0, while the fangs per ring below must be at least 1.
        RoundTeethRingCount = BUILDER.comment("Base number of rings, Default: 3")
                .defineInRange("roundTeethRingCount", 3, 0, 16);
        RoundTeethFangsPerRing = BUILDER.comment("Base number of fangs per ring, Default: 8")
                .defineInRange("roundTeethFangsPerRing", 8, 1, 64);
        // A double from 1.0 to 32.0 blocks.
        RoundTeethMaxRadius = BUILDER.comment("Maximum radius of the outermost ring in blocks, Default: 5.0")
                .defineInRange("roundTeethMaxRadius", 5.0, 1.0, 32.0);
        BUILDER.pop();

        BUILDER.pop();

        // These multipliers sit directly in this section, with no per-item subsection.
        BUILDER.push("Void General");
        // A minimum of 1.0, so these three damage multipliers can raise damage but never scale it
        // below the base.
        VoidCoreRelicDamageMultiplier = BUILDER.comment("Damage multiplier when wearing Void Core Relic, Default: 1.5")
                .defineInRange("voidCoreRelicDamageMultiplier", 1.5, 1.0, 10.0);
        VoidLightCrownDamageMultiplier = BUILDER.comment("Damage multiplier when wearing Void Light Crown, Default: 1.5")
                .defineInRange("voidLightCrownDamageMultiplier", 1.5, 1.0, 10.0);
        VoidErrorStaffDamageMultiplier = BUILDER.comment("Damage multiplier when using Void Error Staff, Default: 1.2")
                .defineInRange("voidErrorStaffDamageMultiplier", 1.2, 1.0, 10.0);
        // Unlike the three above, the minimum of 0.1 lets this multiplier go below 1.0 and weaken
        // the effect.
        NamelessStaffVoidMultiplier = BUILDER.comment("Nameless Staff void spell effect multiplier (higher = stronger), Default: 1.0")
                .defineInRange("namelessStaffVoidMultiplier", 1.0, 0.1, 10.0);
        // The last pop closes Void General, returning to the outer section before the build.
        BUILDER.pop();

        // Builds the spec from everything defined above. It must stay the final statement so that
        // every define runs before it.
        SPEC = BUILDER.build();
    }

    /**
     * Works for any spec and path, not only SPEC. It creates a file-backed config and hands it to
     * the spec, so the handles then resolve against that file.
     */
    public static void loadConfig(ForgeConfigSpec config, String path) {
        // sync makes writes happen on the calling thread. autosave writes the file back after
        // changes. WritingMode.REPLACE replaces the file's whole contents on each write instead of
        // appending.
        CommentedFileConfig file = CommentedFileConfig.builder(new File(path))
                .sync()
                .autosave()
                .writingMode(WritingMode.REPLACE)
                .build();
        // Reads the file before the spec is bound, so the spec sees values from disk rather than
        // an empty config.
        file.load();
        // Binds the loaded file to the spec. From here on, get() on the handles reads from this
        // file's data.
        config.setConfig(file);
    }


    //Dragon Breath
    public static final ForgeConfigSpec.ConfigValue<Integer> DragonBreathCost;
    /**
     * Each handle is a blank final that the static block above assigns exactly once. Java allows
     * the block to assign it by simple name even though the declaration comes later in the text. A
     * new field with no assignment in the block fails to compile.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> DragonBreathChargeUp;
    public static final ForgeConfigSpec.ConfigValue<Integer> DragonBreathDuration;
    public static final ForgeConfigSpec.ConfigValue<Integer> DragonBreathCoolDown;
    /**
     * The double overload produces this handle, so get() yields a Double, while the int handles
     * around it yield an Integer.
     */
    public static final ForgeConfigSpec.ConfigValue<Double> DragonBreathDamage;
    public static final ForgeConfigSpec.ConfigValue<Integer> DragonBreathRange;
    public static final ForgeConfigSpec.ConfigValue<Integer> DragonBreathBurning;
    public static final ForgeConfigSpec.ConfigValue<Double> DragonBreathRadius;

    //Star Down
    public static final ForgeConfigSpec.ConfigValue<Integer> StarDownCost;
    /**
     * The Star Down handles match its five defines one for one.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> StarDownDuration;
    public static final ForgeConfigSpec.ConfigValue<Integer> StarDownCoolDown;
    public static final ForgeConfigSpec.ConfigValue<Integer> StarDownTickRate;
    public static final ForgeConfigSpec.ConfigValue<Double> StarDownDamage;

    //Void Arrow
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidArrowCost;
    /**
     * Arrow count, radius and velocity come from the same section, and two of them hold doubles.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidArrowChargeUp;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidArrowShots;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidArrowCoolDown;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidArrowDamage;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidArrowRange;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidArrowCountBase;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidArrowRadius;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidArrowVelocity;

    //Void Blink
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidBlinkCost;
    /**
     * The four distance handles carry no check that a minimum stays at or below its maximum.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidBlinkCoolDown;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidBlinkMinDistNormal;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidBlinkMaxDistNormal;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidBlinkMinDistSneak;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidBlinkMaxDistSneak;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidBlinkNormalBuffRadius;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidBlinkNormalBuffDuration;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidBlinkNormalDebuffDuration;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidBlinkSneakBuffRadius;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidBlinkSneakBuffDuration;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidBlinkSneakCooldownMultiplier;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidBlinkMaxDebuffLevel;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidBlinkMaxBuffLevel;

    //Void Exchange
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidExchangeCost;
    /**
     * The duration handle here reads the key voidExchange, not a key named after the field.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidExchangeCoolDown;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidExchangeDuration;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidExchangeRange;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidExchangeResistanceDuration;

    //Void Gel
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidGelCost;
    /**
     * All five Void Gel handles hold integers.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidGelDuration;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidGelCoolDown;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidGelSummonDown;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidGelLimit;

    //Void Gravity
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidGravityCost;
    /**
     * Only the radius handle in this group holds a double.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidGravityDuration;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidGravityCoolDown;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidGravityRange;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidGravityRadius;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidGravityMaxSlowLevel;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidGravityMaxWaneLevel;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidGravityBaseDuration;

    //Void Necromancer
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidNecromancerCost;
    /**
     * Declared in a different order from the defines; this order has no effect on the file, which
     * follows the define calls.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidNecromancerDuration;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidNecromancerCoolDown;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidNecromancerSummonDown;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidNecromancerLimit;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidNecromancerZombieCount;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidNecromancerSkeletonCount;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidNecromancerWarriorCount;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidNecromancerArcherCount;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidNecromancerVoidDamagePercent;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidNecromancerHealthPerPotency;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidNecromancerDamagePerPotency;

    //Void Resonance
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidResonanceCost;
    /**
     * The potency and base duration handles hold integers; the radius handle holds a double.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidResonanceDuration;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidResonanceCoolDown;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidResonanceRadius;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidResonancePotency;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidResonanceDurationBase;

    //Void Skeleton
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidSkeletonCost;
    /**
     * The percent handle holds a fraction from 0.0 to 1.0.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidSkeletonDuration;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidSkeletonCoolDown;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidSkeletonSummonDown;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidSkeletonLimit;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidSkeletonCount;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidSkeletonVoidDamagePercent;

    //Void Slash
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidSlashCost;
    /**
     * The duration handle is declared last, matching its place among the defines.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidSlashCoolDown;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidSlashDamage;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidSlashBladeCount;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidSlashRadius;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidSlashDuration;

    //Void Totem
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidTotemCost;
    /**
     * The shoot interval handle is the only one here with a minimum above 1.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidTotemDuration;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidTotemCoolDown;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidTotemSummonDown;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidTotemLimit;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidTotemCount;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidTotemShootInterval;

    //Void Zombie
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidZombieCost;
    /**
     * The Void Touch handles hold seconds and a level, each as an integer.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidZombieDuration;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidZombieCoolDown;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidZombieSummonDown;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidZombieLimit;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidZombieCount;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidZombieVoidTouchDuration;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidZombieVoidTouchLevel;

    /**
     * These handles belong to the Magic Spells section, which is nested under the outer section.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> SoulBoltProCost;
    public static final ForgeConfigSpec.ConfigValue<Integer> SoulBoltProDuration;
    public static final ForgeConfigSpec.ConfigValue<Integer> SoulBoltProCoolDown;
    public static final ForgeConfigSpec.ConfigValue<Integer> SoulBoltProTickRate;
    public static final ForgeConfigSpec.ConfigValue<Double> SoulBoltProDamage;

    //Soul Heal Pro
    public static final ForgeConfigSpec.ConfigValue<Integer> SoulHealProCost;
    /**
     * Amount is the only double among the Soul Heal Pro handles.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> SoulHealProDuration;
    public static final ForgeConfigSpec.ConfigValue<Integer> SoulHealProCoolDown;
    public static final ForgeConfigSpec.ConfigValue<Double> SoulHealProAmount;
    public static final ForgeConfigSpec.ConfigValue<Integer> SoulHealProRange;

    /**
     * These handles read from the Illager Spells section.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> RoundTeethCost;
    public static final ForgeConfigSpec.ConfigValue<Integer> RoundTeethDuration;
    public static final ForgeConfigSpec.ConfigValue<Integer> RoundTeethCoolDown;
    public static final ForgeConfigSpec.ConfigValue<Double> RoundTeethDamage;
    public static final ForgeConfigSpec.ConfigValue<Integer> RoundTeethRingCount;
    public static final ForgeConfigSpec.ConfigValue<Integer> RoundTeethFangsPerRing;
    public static final ForgeConfigSpec.ConfigValue<Double> RoundTeethMaxRadius;

    //Void General settings
    public static final ForgeConfigSpec.ConfigValue<Double> VoidCoreRelicDamageMultiplier;
    /**
     * The three damage multipliers share bounds of 1.0 to 10.0. The Nameless Staff multiplier
     * below allows values down to 0.1.
     */
    public static final ForgeConfigSpec.ConfigValue<Double> VoidLightCrownDamageMultiplier;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidErrorStaffDamageMultiplier;
    public static final ForgeConfigSpec.ConfigValue<Double> NamelessStaffVoidMultiplier;
}

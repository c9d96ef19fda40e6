/*
 * Tests void-school spells fired from different staves: Star Down, Void Gravity, Void Exchange,
 * Void Slash, Void Arrow, Dragon Breath, Void Resonance and Void Blink. Most scenarios cast, tick
 * the game, and check projectile stats, effect levels and durations, positions, soul balance and
 * cooldown. Armor and relic pieces put on with wear() change damage, projectile type or soul cost.
 * Sound checks read LEVEL.sounds from an index recorded before the cast, so earlier sounds are
 * ignored. The last test builds its own Arena at negative coordinates instead of using the bench
 * level, and restores the config and arena in finally.
 */
package com.fenlevik.GoetyLadder.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.entities.hostile.ender.Watchling;
import com.Polarice3.Goety.common.entities.projectiles.VoidShock;
import com.Polarice3.Goety.common.entities.projectiles.VoidSlash;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.SEHelper;
import com.fenlevik.GoetyLadder.Arena;
import com.fenlevik.GoetyLadder.TestGame;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidArrow;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidShockRadiant;
import com.fenlevik.GoetyLadder.common.items.ModItems;
import com.fenlevik.GoetyLadder.config.SpellConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeConfigSpec;
import org.junit.jupiter.api.Test;

class VoidSpellTest extends SpellBench {

    @Test
    void starDownDropsShocksWhileHeldAndCoolsDownOnRelease() {
        ServerPlayer p = caster();
        Watchling t = target(6, 0);
        int sounds = LEVEL.sounds.size();
        assertTrue(use(p, staff(errorStaff(), ModItems.STARDOWN_SPELL_FOCUS, ModEnchantments.POTENCY, 2)));
        assertEquals(10000 - 240, SEHelper.getSouls(p));
        // Index sounds is the first sound recorded after the baseline, so this is the first sound
        // the cast itself played.
        assertEquals(ModSounds.VOID_PREPARE_SPELL.get(), LEVEL.sounds.get(sounds).sound());
        // Ticks 0..20 of the cast: with the Error Staff (rate 6 - 2 - 2) a shock every 2 ticks from tick 6.
        TestGame.tick(21);
        // A shock every 2 ticks from tick 6 through tick 20 gives ticks 6, 8, ..., 20: eight throw
        // sounds.
        assertEquals(8, LEVEL.sounds.subList(sounds, LEVEL.sounds.size()).stream()
                .filter(s -> s.sound() == ModSounds.TELEPORT_ORB_THROW.get()).count());
        // Damage 5 (config) + potency 2 (focus) + 2 (Error Staff) + 1 (void staff).
        List<VoidShock> shocks = all(VoidShock.class);
        assertFalse(shocks.isEmpty());
        shocks.forEach(s -> assertEquals(10.0F, s.getExtraDamage()));
        // The first shock is aimed at the only target in the arena.
        assertSame(t, shocks.get(0).getTarget());
        p.m_21253_();
        assertEquals(600, cooldown(p, ModItems.STARDOWN_SPELL_FOCUS));
        // Ticks until the target is hurt, with a cap of 60 ticks so that a shock that never lands
        // fails the assertion below.
        for (int i = 0; i < 60 && t.m_21223_() == t.m_21233_(); i++) {
            TestGame.tick(1);
        }
        assertTrue(t.m_21223_() < t.m_21233_());

        // With the full Void Light set the shocks are radiant.
        assertTrue(shocks.stream().noneMatch(s -> s instanceof VoidShockRadiant));
        clear();
        ServerPlayer q = caster();
        wear(q, "head", ModItems.VOIDLight_CROWN);
        wear(q, "body", ModItems.VOIDLight_ROBE);
        assertTrue(use(q, staff(errorStaff(), ModItems.STARDOWN_SPELL_FOCUS)));
        TestGame.tick(21);
        List<VoidShock> radiant = all(VoidShock.class);
        assertFalse(radiant.isEmpty());
        assertTrue(radiant.stream().allMatch(s -> s instanceof VoidShockRadiant));
    }

    @Test
    void crownAndCoreRelicCutTheSoulsOfVoidSpellsAndTheRelicAddsPotency() {
        ServerPlayer p = caster();
        wear(p, "head", ModItems.VOIDLight_CROWN);
        wear(p, "core", ModItems.VOID_CORERELIC);
        assertTrue(use(p, staff(errorStaff(), ModItems.STARDOWN_SPELL_FOCUS, ModEnchantments.POTENCY, 2)));
        // 240 souls less 0.1 (crown) and 0.1 (relic).
        assertEquals(10000 - 192, SEHelper.getSouls(p));
        // Seven ticks reach tick 6, when the first shock appears.
        TestGame.tick(7);
        // 10 as above, + 1 (relic's void potency).
        List<VoidShock> shocks = all(VoidShock.class);
        assertFalse(shocks.isEmpty());
        shocks.forEach(s -> assertEquals(11.0F, s.getExtraDamage()));
        p.m_21253_();

        // A spell of no school costs its full souls.
        assertTrue(use(p, staff(wand(), com.Polarice3.Goety.common.items.ModItems.SOUL_BOLT_FOCUS)));
        // Soul Bolt costs 4 souls, with no cut from the crown or relic.
        assertEquals(10000 - 192 - 4, SEHelper.getSouls(p));
    }

    @Test
    void voidGravityGivesEachTargetTheErrorStaffBonusOnce() {
        ServerPlayer p = caster();
        // The far one is past radius 7.5 (5 x 1.5, void staff) but inside 11.25 (Error Staff).
        List<Watchling> targets = List.of(target(3, 0), target(9, 0), target(0, 5));
        assertEquals(41, cast(p, staff(errorStaff(), ModItems.VOIDGRAVITY_SPELL_FOCUS), 100));
        for (Watchling t : targets) {
            // Potency 1 + 1 (void staff) + 1 (Error Staff), for 20 s.
            MobEffectInstance slow = t.m_21124_(MobEffects.f_19597_);
            assertEquals(3, slow.m_19564_());
            // The window from 395 to 400 allows for ticks that passed before the remaining
            // duration is read; 20 s is 400 ticks.
            assertTrue(slow.m_19557_() > 395 && slow.m_19557_() <= 400);
            assertEquals(3, t.m_21124_(GoetyEffects.VOID_TOUCHED.get()).m_19564_());
        }
        // The caster gains Deflective 3 but no slowness of its own.
        assertEquals(3, p.m_21124_(GoetyEffects.DEFLECTIVE.get()).m_19564_());
        assertNull(p.m_21124_(MobEffects.f_19597_));
        // The balance shows a cost of 100 souls and a cooldown of 500.
        assertEquals(10000 - 100, SEHelper.getSouls(p));
        assertEquals(500, cooldown(p, ModItems.VOIDGRAVITY_SPELL_FOCUS));
    }

    @Test
    void voidExchangeSwapsPlacesWithinTheErrorStaffsDoubledRange() {
        ServerPlayer p = caster();
        Watchling t = target(30, 0);
        Vec3 from = p.m_20182_();
        Vec3 to = t.m_20182_();
        assertTrue(use(p, staff(errorStaff(), ModItems.VOIDEXCHANGE_SPELL_FOCUS)));
        // Each of the two now stands where the other stood before the cast.
        assertTrue(p.m_20182_().m_82554_(to) < 1.0E-6 && t.m_20182_().m_82554_(from) < 1.0E-6);
        // Resistance III for the config's 40 ticks, doubled by the void staff.
        for (var e : List.of(p.m_21124_(MobEffects.f_19606_), t.m_21124_(MobEffects.f_19606_))) {
            assertEquals(2, e.m_19564_());
            // Level 2 is Resistance III, and 80 ticks is 40 x 2.
            assertEquals(80, e.m_19557_());
        }
        assertEquals(200, cooldown(p, ModItems.VOIDEXCHANGE_SPELL_FOCUS));
        clear();

        // A void staff keeps range 24: the cast is spent, nobody moves.
        ServerPlayer q = caster();
        Watchling u = target(30, 0);
        assertTrue(use(q, staff(voidStaff(), ModItems.VOIDEXCHANGE_SPELL_FOCUS)));
        // 30 is beyond range 24, so both positions stay unchanged, yet 128 souls are still
        // charged.
        assertEquals(X + 30.5, u.m_20185_());
        assertEquals(X + 0.5, q.m_20185_());
        assertEquals(10000 - 128, SEHelper.getSouls(q));
    }

    @Test
    void voidSlashFiresARingOfSlashesWithTheErrorStaffOrRobeBonus() {
        ServerPlayer p = caster();
        Watchling t = target(3, 0);
        assertTrue(use(p, staff(errorStaff(), ModItems.VOIDSLASH_SPELL_FOCUS)));
        // 4 blades + 2 (void staff) + 2 (Error Staff); damage 6 x 1.2 + 1.5; radius 1 x 1.2 + 2.
        List<VoidSlash> slashes = all(VoidSlash.class);
        assertEquals(8, slashes.size());
        for (VoidSlash s : slashes) {
            // 6 x 1.2 + 1.5 = 8.7 damage, and 1 x 1.2 + 2 = 3.2 radius.
            assertEquals(8.7F, s.getDamage(), 1.0E-4F);
            assertEquals(3.2F, s.getMaxRadius(), 1.0E-4F);
            assertSame(p, s.m_19749_());
        }
        TestGame.tick(8);
        // The target loses just 8.7, the damage of one slash, although eight slashes were fired.
        assertEquals(t.m_21233_() - 8.7F, t.m_21223_(), 1.0E-3F);
        assertEquals(p.m_21233_(), p.m_21223_());
        clear();

        // The Void Light Robe gives a plain wand the Error Staff's bonus: 6 blades of 7.5, radius 3.
        ServerPlayer q = caster();
        wear(q, "body", ModItems.VOIDLight_ROBE);
        assertTrue(use(q, staff(wand(), ModItems.VOIDSLASH_SPELL_FOCUS)));
        slashes = all(VoidSlash.class);
        // The wand lacks the void staff's 2 extra blades and its 1.2 factor: 4 + 2 = 6 blades, 6 +
        // 1.5 = 7.5 damage, 1 + 2 = 3 radius.
        assertEquals(6, slashes.size());
        assertEquals(7.5F, slashes.get(0).getDamage(), 1.0E-4F);
        assertEquals(3.0F, slashes.get(0).getMaxRadius(), 1.0E-4F);
    }

    @Test
    void voidArrowsFlyAtTheSpeedTheSpellGaveThem() {
        ServerPlayer p = caster();
        assertTrue(use(p, staff(errorStaff(), ModItems.VOIDARROW_SPELL_FOCUS)));
        TestGame.tick(16);
        // First volley after the 15-tick charge: 4 + (int) (radius 3 / 2) arrows, +3 for the void staff.
        List<VoidArrow> arrows = all(VoidArrow.class);
        // 4 + 3 / 2 (whole number 1) + 3 = 8 arrows.
        assertEquals(8, arrows.size());
        p.m_21253_();
        assertEquals(200, cooldown(p, ModItems.VOIDARROW_SPELL_FOCUS));
        Map<VoidArrow, Double> speeds = new HashMap<>();
        for (int i = 0; i < 32; i++) {
            TestGame.tick(1);
            // putIfAbsent keeps each arrow's speed from the first tick on which it has launched,
            // before that speed can change in flight.
            arrows.stream().filter(VoidArrow::hasLaunched).forEach(a -> speeds.putIfAbsent(a, a.m_20184_().length()));
        }
        assertEquals(8, speeds.size());
        speeds.forEach((a, speed) -> {
            // 1.5 (config) + 1 (Error Staff) + up to 0.5 at random; damage 6 + 3 (Error Staff).
            float velocity = a.getPersistentData().m_128457_("ArrowVelocity");
            assertTrue(velocity >= 2.5F && velocity <= 3.0F, "" + velocity);
            // The measured speed matches the stored ArrowVelocity to within 0.01.
            assertEquals(velocity, speed, 0.01);
            assertEquals(9.0, a.m_36789_());
            assertSame(p, a.m_19749_());
        });
    }

    @Test
    void dragonBreathBurnsWhatIsAheadAndTheCrownMakesItMagic() {
        ServerPlayer p = caster();
        Watchling t = target(4, 0);
        assertTrue(use(p, staff(voidStaff(), ModItems.DRAGONBREATH_SPELL_FOCUS)));
        TestGame.tick(1);
        // 4 (config) + 2 (void staff), and alight for 5 x 3 s.
        assertEquals(t.m_21233_() - 6.0F, t.m_21223_(), 1.0E-4F);
        assertTrue(t.m_6060_());
        p.m_21253_();
        // The cooldown is 120.
        assertEquals(120, cooldown(p, ModItems.DRAGONBREATH_SPELL_FOCUS));
        clear();

        // With the Void Light Crown: (4 x 1.2) + 2, magic, no fire.
        ServerPlayer q = caster();
        wear(q, "head", ModItems.VOIDLight_CROWN);
        Watchling u = target(4, 0);
        assertTrue(use(q, staff(voidStaff(), ModItems.DRAGONBREATH_SPELL_FOCUS)));
        TestGame.tick(1);
        // 4 x 1.2 + 2 = 6.8.
        assertEquals(u.m_21233_() - 6.8F, u.m_21223_(), 1.0E-4F);
        assertFalse(u.m_6060_());
    }

    @Test
    void voidResonanceMarksNonAlliesInItsRadius() {
        ServerPlayer p = caster();
        Watchling near = target(7, 0);
        Watchling far = target(10, 0);
        // Radius 5 x 1.5 = 7.5 reaches the target at 7 but not the one at 10.
        assertEquals(31, cast(p, staff(voidStaff(), ModItems.VOIDRESONANCE_SPELL_FOCUS), 100));
        // Radius 5 x 1.5 and potency 0 + 1 with the void staff, for 10 s.
        MobEffectInstance e = near.m_21124_(GLEffect.VOID_RESONANCE.get());
        assertEquals(1, e.m_19564_());
        // 10 s is 200 ticks; the lower bound of 195 allows for ticks that passed before the check.
        assertTrue(e.m_19557_() > 195 && e.m_19557_() <= 200);
        assertNull(far.m_21124_(GLEffect.VOID_RESONANCE.get()));
        assertNull(p.m_21124_(GLEffect.VOID_RESONANCE.get()));
        assertEquals(10000 - 20, SEHelper.getSouls(p));
    }

    @Test
    void voidBlinkLeapsAwayAndGuardsTheCaster() {
        ServerPlayer p = caster();
        Vec3 from = p.m_20182_();
        assertTrue(use(p, staff(voidStaff(), ModItems.VOID_BLINK_SPELL_FOCUS)));
        double d = p.m_20182_().m_82546_(from).horizontalDistance();
        // The caster lands 4 to 9 blocks from the start, measured horizontally.
        assertTrue(d >= 4.0 && d <= 9.0, "" + d);
        // Resistance I for 100 + 20 x duration 1 ticks.
        assertEquals(0, p.m_21124_(MobEffects.f_19606_).m_19564_());
        // 100 + 20 x 1 = 120 ticks.
        assertEquals(120, p.m_21124_(MobEffects.f_19606_).m_19557_());
        assertEquals(60, cooldown(p, ModItems.VOID_BLINK_SPELL_FOCUS));
        clear();

        // Sneaking: further, longer guard, five times the cooldown; the crown adds Void Empower.
        ServerPlayer q = caster();
        q.m_20260_(true);
        wear(q, "head", ModItems.VOIDLight_CROWN);
        assertTrue(use(q, staff(voidStaff(), ModItems.VOID_BLINK_SPELL_FOCUS)));
        d = q.m_20182_().m_82546_(from).horizontalDistance();
        // Sneaking widens the landing distance to 7 to 16 blocks.
        assertTrue(d >= 7.0 && d <= 16.0, "" + d);
        assertEquals(320, q.m_21124_(MobEffects.f_19606_).m_19557_());
        assertEquals(0, q.m_21124_(GLEffect.VOID_EMPOWER.get()).m_19564_());
        // The cooldown is 300 = 60 x 5.
        assertEquals(300, cooldown(q, ModItems.VOID_BLINK_SPELL_FOCUS));
    }

    @Test
    void voidBlinkLandsOnTheBlockThatHoldsItsPointAtNegativeCoordinates() {
        // An Arena at -1500, -1500 puts every coordinate of the test below zero.
        Arena arena = new Arena(-1500, -1500);
        List<ForgeConfigSpec.ConfigValue<Integer>> dist = List.of(SpellConfig.VoidBlinkMinDistNormal, SpellConfig.VoidBlinkMaxDistNormal);
        // With both the minimum and maximum distance set to 1, the blink point falls within one
        // block of the caster.
        dist.forEach(v -> v.set(1));
        try {
            // At distance 1 the point is in one of the 8 blocks around the caster's. With no floor
            // east and south of it, a block one step further east and south (rounding toward zero
            // here) is never one of those 8.
            arena.level.removeBlock(new BlockPos(-1499, -1, -1500));
            arena.level.removeBlock(new BlockPos(-1500, -1, -1499));
            ServerPlayer p = arena.player("Blinker", 0, 0);
            arena.cast(p, voidStaff(), ModItems.VOID_BLINK_SPELL_FOCUS.get());
            BlockPos at = p.m_20183_();
            // The larger of the two offsets from -1500 must be exactly 1, which puts the caster on
            // one of the 8 blocks around the start, and on neither the start block nor one two
            // steps away.
            assertEquals(1, Math.max(Math.abs(at.m_123341_() + 1500), Math.abs(at.m_123343_() + 1500)), at.toString());
        } finally {
            // Restores the default distances and clears the arena even when an assertion fails, so
            // other tests are not affected.
            dist.forEach(v -> v.set(v.getDefault()));
            arena.clear();
        }
    }
}

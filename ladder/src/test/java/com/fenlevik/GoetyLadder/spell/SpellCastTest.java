/*
 * Tests the Soul Bolt Pro, Soul Heal Pro and Round Teeth foci, the config-driven costs and stats
 * of several void spells, and casts that fail. Each scenario makes a caster through the SpellBench
 * helpers and builds a staff from a focus, with an optional enchantment level. It then checks the
 * entities, effects, soul balance and cooldown the cast leaves behind. Several tests run two
 * scenarios with clear() between them, so the all(...) counts of the second scenario only see its
 * own projectiles and summons. Soul balances are asserted as 10000 minus the spell's cost.
 */
package com.fenlevik.GoetyLadder.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.entities.hostile.ender.Watchling;
import com.Polarice3.Goety.common.entities.projectiles.Fangs;
import com.Polarice3.Goety.common.entities.projectiles.NecroBolt;
import com.Polarice3.Goety.common.entities.projectiles.VoidSlash;
import com.Polarice3.Goety.common.items.magic.DarkStaff;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.Polarice3.Goety.utils.SEHelper;
import com.fenlevik.GoetyLadder.TestGame;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidGel;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidZombieServant;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidBolt;
import com.fenlevik.GoetyLadder.common.items.ModItems;
import com.fenlevik.GoetyLadder.config.SpellConfig;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeConfigSpec;
import org.junit.jupiter.api.Test;

class SpellCastTest extends SpellBench {

    @Test
    void soulBoltProFiresWhileHeldCountingFocusPotencyOnce() {
        ServerPlayer p = caster();
        p.m_146926_(-90);
        assertTrue(use(p, staff(voidStaff(), ModItems.SOULBOLTPRO_SPELL_FOCUS, ModEnchantments.POTENCY, 2)));
        // Ticks 0..12: a void bolt (void staff) at 6, 9 and 12, each with potency 2 as extra damage.
        TestGame.tick(13);
        // Thirteen ticks cover ticks 0 to 12, so the bolts from ticks 6, 9 and 12 are all present
        // and no fourth one has been fired yet.
        List<VoidBolt> bolts = all(VoidBolt.class);
        assertEquals(3, bolts.size());
        bolts.forEach(b -> {
            assertEquals(2.0F, b.getExtraDamage());
            // assertSame against p checks that every bolt refers back to the player whose staff
            // fired it, not just to some player.
            assertSame(p, b.m_19749_());
        });
        p.m_21253_();
        // The 400 is only read after the call above, once the held cast has been ended by hand.
        assertEquals(400, cooldown(p, ModItems.SOULBOLTPRO_SPELL_FOCUS));
        // Removes the first scenario's bolts, so the NecroBolt count and the empty VoidBolt list
        // below describe only q's cast.
        clear();

        // Nameless Staff: necro bolts every 3 + 2 ticks; held 60 x (1 + duration 1) ticks the cast completes.
        ServerPlayer q = caster();
        q.m_146926_(-90);
        assertTrue(use(q, staff(namelessStaff(), ModItems.SOULBOLTPRO_SPELL_FOCUS)));
        // Eleven ticks allow exactly two necro bolts. Adding the 110 ticks below makes 121 ticks,
        // just past the 60 x 2 = 120 ticks after which the cast completes by itself.
        TestGame.tick(11);
        assertEquals(2, all(NecroBolt.class).size());
        TestGame.tick(110);
        // Unlike the first scenario, nothing ends this cast from the test; the assertFalse shows
        // it finished on its own before the cooldown was set.
        assertFalse(q.m_6117_());
        assertEquals(400, cooldown(q, ModItems.SOULBOLTPRO_SPELL_FOCUS));
        // The Nameless Staff fires NecroBolt rather than VoidBolt, so the void staff's projectile
        // does not leak into this cast.
        assertTrue(all(VoidBolt.class).isEmpty());
    }

    @Test
    void soulHealProHealsByPotencyAndSneakingHealsOwnSummons() {
        ServerPlayer p = caster();
        p.m_21153_(5.0F);
        assertTrue(use(p, staff(voidStaff(), ModItems.SOULHAELPRO_SPELL_FOCUS, ModEnchantments.POTENCY, 2)));
        // Potency 2 x 5 (config); Soul Regeneration and, for the void staff, Deflective at amplifier 2 for 30 s.
        assertEquals(15.0F, p.m_21223_());
        MobEffectInstance regen = p.m_21124_(GLEffect.SOUL_REGENERATION.get());
        assertEquals(2, regen.m_19564_());
        assertEquals(600, regen.m_19557_());
        assertEquals(2, p.m_21124_(com.Polarice3.Goety.common.effects.GoetyEffects.DEFLECTIVE.get()).m_19564_());
        // The heal costs 600 souls, charged once at the moment use returns true.
        assertEquals(10000 - 600, SEHelper.getSouls(p));
        assertEquals(400, cooldown(p, ModItems.SOULHAELPRO_SPELL_FOCUS));
        clear();

        ServerPlayer q = caster();
        // This puts q on the sneaking path named by the test, which sends the heal to q's own
        // summons.
        q.m_20260_(true);
        q.m_21153_(5.0F);
        VoidZombieServant own = ModEntities.VOID_ZOMBIE.get().m_20615_(LEVEL);
        own.setTrueOwner(q);
        own.m_6034_(X + 2.5, 0, 3.5);
        LEVEL.m_7967_(own);
        own.m_21153_(1.0F);
        // The Watchling is not given q as owner, so it acts as the control that must not be
        // healed.
        Watchling stranger = target(2, -3);
        stranger.m_21153_(1.0F);
        assertTrue(use(q, staff(wand(), ModItems.SOULHAELPRO_SPELL_FOCUS, ModEnchantments.POTENCY, 1)));
        // Potency 1 gives 1 x 5 = 5 on top of 1.0F, making 6.0F. The stranger stays at 1.0F and q
        // stays at 5.0F, so the sneaking cast heals neither.
        assertEquals(6.0F, own.m_21223_());
        assertEquals(1.0F, stranger.m_21223_());
        assertEquals(5.0F, q.m_21223_());
    }

    @Test
    void roundTeethRingsTheCasterWithFangs() {
        ServerPlayer p = caster();
        Watchling t = target(3, 0);
        assertEquals(31, cast(p, staff(wand(), ModItems.ROUNDTEEEH_SPELL_FOCUS), 100));
        // 3 rings (config) at radius 1.5, 2.67, 3.83 of 8 + 2 x radius fangs, biting 8, 7, 6.
        assertEquals(Map.of(8, 11L, 7, 13L, 6, 15L), fangs());
        all(Fangs.class).forEach(f -> assertSame(p, f.getOwner()));
        // Ticks until the target has lost health, stopping after 40 ticks so that a fang that
        // never bites fails the assertion below instead of looping.
        for (int i = 0; i < 40 && t.m_21223_() == t.m_21233_(); i++) {
            TestGame.tick(1);
        }
        assertTrue(t.m_21223_() < t.m_21233_());
        // The caster keeps full health, so the ring does not bite the player it surrounds.
        assertEquals(p.m_21233_(), p.m_21223_());
        clear();

        // An Ill staff: 5 rings to radius 6 of 10 + 2 x radius fangs, biting 8 x 1.2 - ring.
        ServerPlayer q = caster();
        cast(q, staff(new DarkStaff(0.0D, SpellType.ILL), ModItems.ROUNDTEEEH_SPELL_FOCUS), 100);
        // The damages are 8 x 1.2 = 9.6 minus the ring index 0 to 4, cut to whole numbers: 9.6
        // gives 9, 8.6 gives 8, and so on down to 5.6, which gives 5.
        assertEquals(Map.of(9, 13L, 8, 14L, 7, 16L, 6, 18L, 5, 20L), fangs());
    }

    private static Map<Integer, Long> fangs() {
        // Groups every Fangs entity in the level by its damage and counts each group. A result
        // such as {5=11} means eleven fangs each biting 5.
        return all(Fangs.class).stream().collect(Collectors.groupingBy(Fangs::getDamage, Collectors.counting()));
    }

    @Test
    void costsDurationsCooldownsAndStatsComeFromTheSpellConfig() {
        // Each config value is paired by index with the entry of set in the same position, so the
        // two lists must keep the same length and order.
        List<ForgeConfigSpec.ConfigValue<Integer>> values = List.of(SpellConfig.VoidZombieCost, SpellConfig.VoidZombieDuration,
                SpellConfig.VoidZombieCoolDown, SpellConfig.VoidZombieCount, SpellConfig.RoundTeethRingCount,
                SpellConfig.VoidGelCost, SpellConfig.VoidGelDuration, SpellConfig.VoidGelCoolDown,
                SpellConfig.VoidGelSummonDown, SpellConfig.VoidGelLimit, SpellConfig.VoidGravityCost,
                SpellConfig.VoidGravityBaseDuration, SpellConfig.SoulHealProRange);
        List<Integer> set = List.of(7, 12, 33, 1, 1, 10, 5, 40, 25, 1, 30, 5, 4);
        List<ForgeConfigSpec.ConfigValue<Double>> doubles = List.of(SpellConfig.RoundTeethDamage,
                SpellConfig.VoidSlashDamage, SpellConfig.VoidGravityRadius);
        List<Double> setDoubles = List.of(5.0, 10.0, 2.0);
        // The new values are written before any caster exists, so every cast below reads them and
        // none reads the defaults.
        for (int i = 0; i < values.size(); i++) {
            values.get(i).set(set.get(i));
        }
        for (int i = 0; i < doubles.size(); i++) {
            doubles.get(i).set(setDoubles.get(i));
        }
        try {
            ServerPlayer p = caster();
            assertEquals(13, cast(p, staff(wand(), ModItems.VOIDZOMBIE_SPELL_FOCUS), 100));
            // VoidZombieCost 7 shows up in the balance, VoidZombieCoolDown 33 as the cooldown, and
            // VoidZombieCount 1 as a single servant.
            assertEquals(10000 - 7, SEHelper.getSouls(p));
            assertEquals(33, cooldown(p, ModItems.VOIDZOMBIE_SPELL_FOCUS));
            assertEquals(1, all(VoidZombieServant.class).size());
            cast(p, staff(wand(), ModItems.ROUNDTEEEH_SPELL_FOCUS), 100);
            // With RoundTeethRingCount 1 only the first ring remains: 8 + 2 x 1.5 = 11 fangs, each
            // biting the configured RoundTeethDamage of 5.
            assertEquals(Map.of(5, 11L), fangs());
            assertTrue(use(p, staff(wand(), ModItems.VOIDSLASH_SPELL_FOCUS)));
            List<VoidSlash> slashes = all(VoidSlash.class);
            assertEquals(4, slashes.size());
            // A plain wand fires 4 slashes, each carrying the VoidSlashDamage of 10 set above.
            slashes.forEach(s -> assertEquals(10.0F, s.getDamage()));

            clear();

            ServerPlayer g = caster();
            assertEquals(6, cast(g, staff(wand(), ModItems.VOID_GEL_SPELL_FOCUS), 100));
            assertEquals(1, all(VoidGel.class).size());
            assertEquals(10000 - 10, SEHelper.getSouls(g));
            assertEquals(40, cooldown(g, ModItems.VOID_GEL_SPELL_FOCUS));
            // The stored summon-down value minus g.f_19797_ equals the VoidGelSummonDown of 25.
            assertEquals(25, g.getPersistentData().m_128451_(SummonSpell.SUMMON_DOWN_KEY) - g.f_19797_);
            clear();

            // One gel of its own is the limit.
            ServerPlayer q = caster();
            VoidGel own = ModEntities.VOID_GEL.get().m_20615_(LEVEL);
            own.setTrueOwner(q);
            own.m_6034_(X - 2.5, 0, 0.5);
            LEVEL.m_7967_(own);
            // VoidGelLimit is 1 here, so the single gel already owned by q is enough to refuse the
            // cast.
            assertFalse(use(q, staff(wand(), ModItems.VOID_GEL_SPELL_FOCUS)));

            // Radius 2 reaches the near mob only, for 5 s.
            Watchling near = target(2, 0);
            Watchling far = target(4, 0);
            cast(q, staff(wand(), ModItems.VOIDGRAVITY_SPELL_FOCUS), 100);
            int slow = near.m_21124_(MobEffects.f_19597_).m_19557_();
            // VoidGravityBaseDuration 5 s is 100 ticks. The lower bound of 95 leaves room for
            // ticks that passed before the remaining duration is read.
            assertTrue(slow > 95 && slow <= 100, "" + slow);
            assertFalse(far.m_21023_(MobEffects.f_19597_));
            // Only VoidGravityCost 30 is charged, so the refused Void Gel use above cost q no
            // souls.
            assertEquals(10000 - 30, SEHelper.getSouls(q));

            // Sneaking heals only own summons within range 4.
            q.m_20260_(true);
            VoidZombieServant close = ModEntities.VOID_ZOMBIE.get().m_20615_(LEVEL);
            VoidZombieServant away = ModEntities.VOID_ZOMBIE.get().m_20615_(LEVEL);
            for (VoidZombieServant z : List.of(close, away)) {
                z.setTrueOwner(q);
                // The caster stands at X + 0.5, so close is 3 blocks away, inside SoulHealProRange
                // 4, and away is 6 blocks away, outside it.
                z.m_6034_(X + (z == close ? 3.5 : 6.5), 0, 0.5);
                LEVEL.m_7967_(z);
                z.m_21153_(1.0F);
            }
            assertTrue(use(q, staff(wand(), ModItems.SOULHAELPRO_SPELL_FOCUS, ModEnchantments.POTENCY, 1)));
            assertEquals(6.0F, close.m_21223_());
            assertEquals(1.0F, away.m_21223_());
        } finally {
            // The config values are shared static state, so the finally block restores their
            // defaults even when an assertion fails and leaves later tests unaffected.
            values.forEach(v -> v.set(v.getDefault()));
            doubles.forEach(v -> v.set(v.getDefault()));
        }
    }

    @Test
    void aCastThatCannotBePaidOrWhoseConditionsFailDoesNothing() {
        ServerPlayer p = caster();
        Watchling t = target(5, 0);
        ItemStack exchange = staff(voidStaff(), ModItems.VOIDEXCHANGE_SPELL_FOCUS);
        // Records how many sounds exist before the attempts, so the last check shows that the
        // failed casts played nothing.
        int sounds = LEVEL.sounds.size();
        // 127 souls is one short of the 128 that Void Exchange with a void staff charges in
        // VoidSpellTest, so payment fails first.
        SEHelper.setSouls(p, 127);
        assertFalse(use(p, exchange));
        // With the souls but nothing in sight, Void Exchange's conditions fail.
        SEHelper.setSouls(p, 1000);
        p.m_146922_(90);
        assertFalse(use(p, exchange));
        // The failed attempt leaves the balance, the cooldown and both positions exactly as they
        // were.
        assertEquals(1000, SEHelper.getSouls(p));
        assertEquals(0, cooldown(p, ModItems.VOIDEXCHANGE_SPELL_FOCUS));
        assertEquals(X + 5.5, t.m_20185_());
        assertEquals(X + 0.5, p.m_20185_());
        assertEquals(sounds, LEVEL.sounds.size());

        // Four gels of the caster's already: the limit of Void Gel is reached.
        for (int i = 0; i < 4; i++) {
            VoidGel gel = ModEntities.VOID_GEL.get().m_20615_(LEVEL);
            gel.setTrueOwner(p);
            // The four gels stand 3 blocks west of the caster, spread along z from -1.5 to 1.5,
            // all owned by p.
            gel.m_6034_(X + 0.5 - 3, 0, i - 1.5);
            LEVEL.m_7967_(gel);
        }
        assertFalse(use(p, staff(voidStaff(), ModItems.VOID_GEL_SPELL_FOCUS)));
        assertFalse(p.m_6117_());
        // Sixty ticks pass after the refusal, and the gel count is still 4, so no gel appears
        // later from the refused cast either.
        TestGame.tick(60);
        assertEquals(4, all(VoidGel.class).size());
        assertEquals(1000, SEHelper.getSouls(p));
        assertEquals(0, cooldown(p, ModItems.VOID_GEL_SPELL_FOCUS));
    }
}

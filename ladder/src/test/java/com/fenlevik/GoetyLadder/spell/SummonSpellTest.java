/*
 * Tests the summoning foci Void Zombie, Void Skeleton, Void Necromancer, Void Gel and Void Totem.
 * Each scenario casts with a staff, finds the summons with all(...) and passes them to summoned().
 * That helper compares each summon with a freshly created entity of the same type that is never
 * added to the level, so it carries no staff bonus. The remaining checks cover the per-type stats,
 * the soul cost, the cooldown and the summon-down value in the caster's persistent data. Most
 * tests end with a clear() and a second scenario using the Nameless Staff, which changes the
 * summon count and drops the potency bonuses.
 */
package com.fenlevik.GoetyLadder.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.ally.ender.BlastlingServant;
import com.Polarice3.Goety.common.entities.ally.ender.WatchlingServant;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.Polarice3.Goety.utils.SEHelper;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidGel;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidSkeletonServant;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidTotem;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidZombieServant;
import com.fenlevik.GoetyLadder.common.items.ModItems;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;

class SummonSpellTest extends SpellBench {

    /** Owned by the caster, for a limited life, with the base health raised by extra and full. */
    private static void summoned(LivingEntity summon, ServerPlayer owner, LivingEntity base, double extra) {
        // The cast through the IOwned interface lets one helper check the owner of zombies,
        // skeletons and totems alike.
        assertSame(owner, ((com.Polarice3.Goety.api.entities.IOwned) summon).getTrueOwner());
        // The tolerance absorbs the float arithmetic that results when a summon's raised maximum
        // health is compared with the base value plus extra.
        assertEquals(base.m_21233_() + extra, summon.m_21233_(), 1.0E-4);
        // The summon's current health must equal its raised maximum, which shows the extra health
        // was also granted, not just the cap raised.
        assertEquals(summon.m_21233_(), summon.m_21223_(), 1.0E-4);
    }

    @Test
    void voidZombieRaisesZombiesWithTheStaffsBonuses() {
        ServerPlayer p = caster();
        // Base is never passed to LEVEL.m_7967_, so it is not one of the summons counted below and
        // only supplies the unmodified stats.
        VoidZombieServant base = ModEntities.VOID_ZOMBIE.get().m_20615_(LEVEL);
        assertEquals(31, cast(p, staff(errorStaff(), ModItems.VOIDZOMBIE_SPELL_FOCUS), 100));
        // Error Staff: 3 zombies at potency 2 (+8 health, +2 attack, Resistance), void wane 1 for 5 s (config).
        List<VoidZombieServant> zombies = all(VoidZombieServant.class);
        assertEquals(3, zombies.size());
        for (VoidZombieServant z : zombies) {
            summoned(z, p, base, 8);
            assertTrue(z.getLimitedLife() > 0);
            // The attack value is the base value plus exactly 2.
            assertEquals(base.m_21133_(Attributes.f_22281_) + 2, z.m_21133_(Attributes.f_22281_), 1.0E-4);
            assertEquals(0, z.m_21124_(MobEffects.f_19606_).m_19564_());
            assertEquals(1, z.getVoidTouchLevel());
            assertEquals(5, z.getVoidTouchDuration());
        }
        // The balance and cooldown show a cost of 20 souls and a cooldown of 200.
        assertEquals(10000 - 20, SEHelper.getSouls(p));
        assertEquals(200, cooldown(p, ModItems.VOIDZOMBIE_SPELL_FOCUS));
        // The summon-down value minus p.f_19797_ is 150.
        assertEquals(150, p.getPersistentData().m_128451_(SummonSpell.SUMMON_DOWN_KEY) - p.f_19797_);
        clear();

        // Nameless Staff: 3 + 3 zombies at potency -1, so with no bonus.
        ServerPlayer q = caster();
        cast(q, staff(namelessStaff(), ModItems.VOIDZOMBIE_SPELL_FOCUS), 100);
        zombies = all(VoidZombieServant.class);
        assertEquals(6, zombies.size());
        zombies.forEach(z -> summoned(z, q, base, 0));
        // At potency -1 the first zombie carries no Resistance; only that one zombie is checked.
        assertNull(zombies.get(0).m_21124_(MobEffects.f_19606_));
    }

    @Test
    void voidSkeletonRaisesSkeletonsWithTheStaffsBonuses() {
        ServerPlayer p = caster();
        VoidSkeletonServant base = ModEntities.VOID_SKELETON.get().m_20615_(LEVEL);
        // The returned 51 is asserted here, against 31 for Void Zombie cast the same way.
        assertEquals(51, cast(p, staff(errorStaff(), ModItems.VOIDSKELETON_SPELL_FOCUS), 100));
        // 2 (config) + 1 (void staff); potency 2 with the Error Staff: +6 health, void level 2,
        // slow 2 + 1 s, void damage 0.08 + 0.02.
        List<VoidSkeletonServant> skeletons = all(VoidSkeletonServant.class);
        assertEquals(3, skeletons.size());
        for (VoidSkeletonServant s : skeletons) {
            summoned(s, p, base, 6);
            assertEquals(2, s.getVoidLevel());
            assertEquals(3, s.getSlowDuration());
            // 0.10 is 0.08 + 0.02; the float tolerance covers the rounding of that sum.
            assertEquals(0.10F, s.getVoidDamagePercent(), 1.0E-6F);
            assertNotNull(s.m_21124_(MobEffects.f_19606_));
        }
        assertEquals(10000 - 30, SEHelper.getSouls(p));
        clear();

        // Nameless Staff: 2 + 3 skeletons at potency -1.
        ServerPlayer q = caster();
        cast(q, staff(namelessStaff(), ModItems.VOIDSKELETON_SPELL_FOCUS), 100);
        skeletons = all(VoidSkeletonServant.class);
        assertEquals(5, skeletons.size());
        skeletons.forEach(s -> summoned(s, q, base, 0));
    }

    @Test
    void voidNecromancerRaisesAWarband() {
        ServerPlayer p = caster();
        VoidZombieServant zombie = ModEntities.VOID_ZOMBIE.get().m_20615_(LEVEL);
        // Here the third argument to cast is 200, where the single-type summons use 100.
        assertEquals(81, cast(p, staff(errorStaff(), ModItems.VOIDNECROMANCER_SPELL_FOCUS), 200));
        // The Error Staff sets the band to 2 zombies, 2 skeletons, 1 watchling, 1 blastling, at potency 2.
        assertEquals(2, all(VoidZombieServant.class).size());
        assertEquals(2, all(VoidSkeletonServant.class).size());
        assertEquals(1, all(WatchlingServant.class).size());
        assertEquals(1, all(BlastlingServant.class).size());
        for (VoidZombieServant z : all(VoidZombieServant.class)) {
            // The expected extra health is 4.0, written as 2 * 2.0.
            summoned(z, p, zombie, 2 * 2.0);
            assertNotNull(z.m_21124_(MobEffects.f_19607_));
            assertNotNull(z.m_21124_(MobEffects.f_19606_));
        }
        // Void level 1 + 1 + potency / 2, slow 2 + 1 s.
        for (VoidSkeletonServant s : all(VoidSkeletonServant.class)) {
            // Void level 3 is 1 + 1 + potency 2 / 2.
            assertEquals(3, s.getVoidLevel());
            assertEquals(3, s.getSlowDuration());
            assertSame(p, s.getTrueOwner());
        }
        assertSame(p, all(BlastlingServant.class).get(0).getTrueOwner());
        // The whole band costs 120 souls and sets a cooldown of 500.
        assertEquals(10000 - 120, SEHelper.getSouls(p));
        assertEquals(500, cooldown(p, ModItems.VOIDNECROMANCER_SPELL_FOCUS));
    }

    @Test
    void voidGelTakesTheCastersHarmfulEffects() {
        ServerPlayer p = caster();
        // Three effects are added, but the cast makes only two gels, so the third effect stays on
        // p.
        p.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 2000, 0));
        p.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 2000, 1));
        p.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 2000, 0));
        assertEquals(51, cast(p, staff(voidStaff(), ModItems.VOID_GEL_SPELL_FOCUS), 100));
        // Two gels with the void staff, one harmful effect each, and Void Touched for 400 ticks.
        List<VoidGel> gels = all(VoidGel.class);
        assertEquals(2, gels.size());
        // Collecting into a set makes the check independent of which gel took which effect.
        Set<Object> moved = gels.stream().map(g -> g.getBuffList().get(0).effect).collect(Collectors.toSet());
        assertEquals(Set.of(MobEffects.f_19614_, MobEffects.f_19613_), moved);
        for (VoidGel g : gels) {
            assertSame(p, g.getTrueOwner());
            // The second buff of each gel is always Void Touched; the first buff is the effect
            // that was moved from p.
            assertEquals(GoetyEffects.VOID_TOUCHED.get(), g.getBuffList().get(1).effect);
            assertEquals(400, g.getBuffList().get(1).duration);
        }
        assertNull(p.m_21124_(MobEffects.f_19614_));
        assertNull(p.m_21124_(MobEffects.f_19613_));
        assertNotNull(p.m_21124_(MobEffects.f_19596_));
        // The balance shows a cost of 48 souls and a cooldown of 300.
        assertEquals(10000 - 48, SEHelper.getSouls(p));
        assertEquals(300, cooldown(p, ModItems.VOID_GEL_SPELL_FOCUS));
    }

    @Test
    void voidTotemRaisesTotemsWithTheStaffsBonuses() {
        ServerPlayer p = caster();
        VoidTotem base = ModEntities.VOID_TOTEM.get().m_20615_(LEVEL);
        assertEquals(101, cast(p, staff(errorStaff(), ModItems.VOID_TOTEM_SPELL_FOCUS), 200));
        // A void staff trades one of the 2 totems for potency 1 (+3 health, shots every 100 - 8 ticks);
        // then -5 ticks and +10 health, and again for the Error Staff.
        List<VoidTotem> totems = all(VoidTotem.class);
        assertEquals(1, totems.size());
        VoidTotem t = totems.get(0);
        // The extra health is 3 from potency 1 plus 10 and 10 from the two later steps, 23 in all.
        summoned(t, p, base, 3 + 10 + 10);
        // The interval is 100 - 8 - 5 - 5 = 82.
        assertEquals(82, t.getShootInterval());
        assertEquals(1.0F, t.getExtraDamage());
        assertEquals(base.m_21133_(Attributes.f_22284_) + 0.5, t.m_21133_(Attributes.f_22284_), 1.0E-4);
        assertEquals(600, cooldown(p, ModItems.VOID_TOTEM_SPELL_FOCUS));
        clear();

        // The Nameless Staff (necromancy) adds a third totem.
        ServerPlayer q = caster();
        cast(q, staff(namelessStaff(), ModItems.VOID_TOTEM_SPELL_FOCUS), 200);
        totems = all(VoidTotem.class);
        assertEquals(3, totems.size());
        totems.forEach(x -> summoned(x, q, base, 0));
        // With no staff bonus the first totem keeps the spell's 100-tick interval, against 82
        // above.
        assertEquals(100, totems.get(0).getShootInterval());
        // Each totem keeps its own interval: one made before the casts keeps the entity config's 150.
        assertEquals(150, base.getShootInterval());
    }
}

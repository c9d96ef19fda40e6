/*
 * Sets a hostile void necromancer against one player in an Arena and waits, with tickUntil limits,
 * for each behaviour. The behaviours are bolts and void servants, enderlings below half health, a
 * close burst, overload, a damage-cutting shield, teleporting, tide, orbiting bolts, the gifted
 * rift, the boss bar and its drops. Each test starts from a fresh player and a necromancer hatched
 * from its egg and moved six blocks away, and sets the health share a spell needs where one does.
 * Tests that change NecConfig values reset them in finally blocks, so later tests run with those
 * values set back.
 */
package com.fenlevik.GoetyLadder.necromancer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.hostile.ender.Blastling;
import com.Polarice3.Goety.common.entities.hostile.ender.Watchling;
import com.Polarice3.Goety.common.entities.projectiles.VoidShock;
import com.Polarice3.Goety.common.entities.util.VoidRift;
import com.Polarice3.Goety.common.network.ModServerBossInfo;
import com.fenlevik.GoetyLadder.Arena;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.common.entities.common.necromancer.abstract_GL.AbstractVoidNecromancer;
import com.fenlevik.GoetyLadder.common.entities.common.necromancer.hostile.VoidNecromancer;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidSkeletonServant;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidZombieServant;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidBolt;
import com.fenlevik.GoetyLadder.common.items.ModItems;
import com.fenlevik.GoetyLadder.config.NecConfig;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class VoidNecromancerTest {
    private final Arena arena = new Arena(3000, 0);
    private ServerPlayer foe;
    private VoidNecromancer necro;

    /** Hatched from its egg before the player, then set six blocks off. */
    @BeforeEach
    void spawn() {
        foe = arena.player("Foe", 0, 0);
        necro = arena.use(foe, ModItems.VOIDNECROMANCER_EGG.get(), VoidNecromancer.class);
        // Six blocks along z from the arena centre at height 0, the distance the close-range and
        // teleport checks are measured from.
        necro.m_6034_(arena.x, 0, arena.z + 6);
    }

    @AfterEach
    void clear() {
        arena.clear();
    }

    private void health(float share) {
        // share is a fraction of the maximum: 0.4 on a maximum of 200 leaves 80.
        necro.m_21153_(necro.m_21233_() * share);
    }

    @Test
    void shootsBoltsAndRaisesVoidServantsAtAPlayer() {
        // All three must hold on the same tick within 400 ticks: a bolt it fired, a void zombie or
        // skeleton it owns, and harm recorded against the player.
        assertTrue(arena.tickUntil(() -> arena.seen(VoidBolt.class).anyMatch(b -> b.m_19749_() == necro)
                && arena.seen(Summoned.class).anyMatch(s -> s.getTrueOwner() == necro
                && (s instanceof VoidZombieServant || s instanceof VoidSkeletonServant))
                && arena.harm.getOrDefault(foe, 0.0F) > 0.0F, 400));
    }

    @Test
    void belowHalfHealthCallsEnderlings() {
        // 0.4 is below half, the threshold for calling enderlings.
        health(0.4F);
        assertTrue(arena.tickUntil(() -> {
            // The player slays the void servants, which would hold the enderlings back.
            arena.entities(VoidZombieServant.class).forEach(Entity::m_6074_);
            arena.entities(VoidSkeletonServant.class).forEach(Entity::m_6074_);
            // Only a Watchling or Blastling owned by this necromancer counts, within 1200 ticks.
            return arena.entities(Summoned.class).anyMatch(s -> s.getTrueOwner() == necro
                    && (s instanceof Watchling || s instanceof Blastling));
        }, 1200));
    }

    @Test
    void burstHurtsAndThrowsBackAPlayerClose() {
        // The caster is held six blocks off, as it may teleport or drift away meanwhile.
        Vec3 spot = necro.m_20182_();
        // Each poll pins the caster back to its spot before asking whether the burst goal runs, so
        // the distance to the player stays fixed.
        BooleanSupplier bursting = () -> {
            necro.m_6034_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
            return Arena.running(necro, AbstractVoidNecromancer.VoidBurstSpellGoal.class);
        };
        assertTrue(arena.tickUntil(bursting, 600));
        // The player's anchor entry is removed so it can be moved and thrown, then it is set 2
        // blocks off on x.
        arena.anchors.remove(foe);
        foe.m_6034_(necro.m_20185_() + 2, 0, necro.m_20189_());
        Vec3 stood = foe.m_20182_();
        float health = foe.m_21223_();
        // The result is ignored; the health and distance checks decide, after up to 40 ticks for
        // the burst to end.
        arena.tickUntil(() -> !bursting.getAsBoolean(), 40);
        assertTrue(foe.m_21223_() < health);
        // A move of more than 2 blocks from where it stood shows it was thrown back.
        assertTrue(foe.m_20182_().m_82554_(stood) > 2.0D);
    }

    @Test
    void overloadHangsShocksThenFiresThemAndLeaps() {
        // 0.3 of max health, low enough for overload to be cast.
        health(0.3F);
        assertTrue(arena.tickUntil(() -> Arena.running(necro, AbstractVoidNecromancer.VoidOverloadSpellGoal.class), 600));
        Vec3 start = necro.m_20182_();
        // 48 ticks into the spell there must be at least 10 of its shocks hanging, each passing
        // the flag check with a zero motion vector.
        arena.tick(48);
        List<VoidShock> shocks = arena.entities(VoidShock.class).filter(s -> s.getOwner() == necro).toList();
        assertTrue(shocks.size() >= 10 && shocks.stream().allMatch(s -> s.m_20068_() && s.m_20184_().m_82556_() == 0.0D));
        arena.tickUntil(() -> !Arena.running(necro, AbstractVoidNecromancer.VoidOverloadSpellGoal.class), 10);
        // Once the goal ends, each shock is either removed or released and aimed at the player.
        assertTrue(shocks.stream().allMatch(s -> s.m_213877_() || !s.m_20068_() && s.getTarget() == foe));
        // Ending more than a block from where the spell began is the leap.
        assertTrue(necro.m_20182_().m_82554_(start) > 1.0D);
    }

    @Test
    void shieldCutsDamageForItsWholeDuration() {
        // 0.7 of max health, the share this test uses to bring up the shield.
        health(0.7F);
        assertTrue(arena.tickUntil(necro::isShieldActive, 600));
        arena.tick(100);
        assertTrue(necro.isShieldActive());
        // Still active 100 ticks later, with alpha 0.6 to within 1.0E-4.
        assertEquals(0.6F, necro.getShieldAlpha(), 1.0E-4F);
        float health = necro.m_21223_();
        // The player's attribute base is set to 20 before it attacks; the shielded necromancer may
        // lose less than 10 health.
        foe.m_21051_(Attributes.f_22281_).m_22100_(20.0D);
        foe.m_5706_(necro);
        assertTrue(health - necro.m_21223_() < 10.0F);
        assertTrue(arena.tickUntil(() -> !necro.isShieldActive(), 200));
        // Once the shield drops, its alpha is exactly 0.
        assertEquals(0.0F, necro.getShieldAlpha());
    }

    @Test
    void teleportSpellTakesItAwayFromThePlayer() {
        // Up to 1200 ticks to start teleporting, then 20 to finish.
        assertTrue(arena.tickUntil(necro::isTeleporting, 1200));
        Vec3 start = necro.m_20182_();
        assertTrue(arena.tickUntil(() -> !necro.isTeleporting(), 20));
        assertTrue(necro.m_20182_().m_82554_(start) > 0.5D);
        // It must move over half a block and land between 5 and 11 blocks from the player.
        assertTrue(necro.m_20270_(foe) >= 5.0F && necro.m_20270_(foe) <= 11.0F);
    }

    @Test
    void tideWanesThePlayerAndAnInterruptedTideTakesThePenalty() {
        // Both values are saved first so the finally block can put them back even when an
        // assertion fails.
        int cooldown = NecConfig.VoidNecromancerTideCooldown.get();
        double resist = NecConfig.VoidNecromancerTideFireResistDuration.get();
        // Zero cooldown lets tide be cast again at once, and the fire-resistance duration is cut
        // to 1.0.
        NecConfig.VoidNecromancerTideCooldown.set(0);
        NecConfig.VoidNecromancerTideFireResistDuration.set(1.0D);
        try {
            // Tide only starts while burning: a full cast wanes the player beside it and puts the fire
            // out, a cast cut short slows the caster and leaves it burning.
            boolean[] waned = new boolean[1];
            assertTrue(arena.tickUntil(() -> {
                // The player is re-anchored 2 blocks off on x on every poll so it stays beside the
                // caster.
                arena.anchors.put(foe, necro.m_20182_().m_82520_(2, 0, 0));
                if (!necro.m_21023_(MobEffects.f_19607_)) {
                    // The caster is set burning for 5 whenever it lacks the checked effect, so it
                    // can keep starting tide.
                    necro.m_20254_(5);
                }
                waned[0] |= foe.m_21023_(GLEffect.VOID_WANE.get());
                // The flag holds once the player has been waned on any poll; the test ends when
                // that is true and the caster is slowed.
                return waned[0] && necro.m_21023_(MobEffects.f_19597_);
            }, 2000));
            assertFalse(necro.m_21023_(MobEffects.f_19607_));
        } finally {
            NecConfig.VoidNecromancerTideCooldown.set(cooldown);
            NecConfig.VoidNecromancerTideFireResistDuration.set(resist);
        }
    }

    @Test
    void orbitRingsTheNecromancerWithBolts() {
        // Waits for the orbit goal, records the caster's position, then allows up to 60 ticks for
        // the goal to end.
        assertTrue(arena.tickUntil(() -> Arena.running(necro, AbstractVoidNecromancer.VoidOrbitSpellGoal.class), 1200));
        Vec3 at = necro.m_20182_();
        assertTrue(arena.tickUntil(() -> !Arena.running(necro, AbstractVoidNecromancer.VoidOrbitSpellGoal.class), 60));
        // Counts its bolts at least 1.9 blocks from that position, measured on x and z only; ten
        // or more make the ring.
        assertTrue(arena.seen(VoidBolt.class).filter(b -> b.m_19749_() == necro
                && Math.hypot(b.m_20185_() - at.f_82479_, b.m_20189_() - at.f_82481_) >= 1.9D).count() >= 10);
    }

    @Test
    void giftedNecromancerOpensARiftUnderThePlayer() {
        // Enabled before the second necromancer hatches, so that one is gifted; set back to false
        // afterwards.
        NecConfig.VoidNecromancerGiftEnabled.set(true);
        try {
            VoidNecromancer gifted = arena.use(foe, ModItems.VOIDNECROMANCER_EGG.get(), VoidNecromancer.class);
            // The first necromancer is removed so only the gifted one acts.
            necro.m_146870_();
            // A rift it owns within 3 blocks of the player, allowed up to 3000 ticks.
            assertTrue(arena.tickUntil(() -> arena.entities(VoidRift.class).anyMatch(r -> r.getOwner() == gifted
                    && r.m_20182_().m_82554_(foe.m_20182_()) < 3.0D), 3000));
        } finally {
            NecConfig.VoidNecromancerGiftEnabled.set(false);
        }
    }

    @Test
    void bossBarShowsItsHealthToNearbyPlayers() throws ReflectiveOperationException {
        // The bossInfo field is read by reflection, so a rename makes getDeclaredField throw,
        // which the test declares.
        var field = VoidNecromancer.class.getDeclaredField("bossInfo");
        field.setAccessible(true);
        ModServerBossInfo bar = (ModServerBossInfo) field.get(necro);
        health(0.25F);
        // One tick for the bar to take the new health and the nearby player.
        arena.tick(1);
        assertTrue(bar.getPlayers().contains(foe));
        // Progress is health over max, so 0.25 here, to within 1.0E-4.
        assertEquals(necro.m_21223_() / necro.m_21233_(), bar.getProgress(), 1.0E-4F);
        necro.m_146870_();
        // Removing the necromancer takes the player off the bar at once, without a tick.
        assertFalse(bar.getPlayers().contains(foe));
    }

    @Test
    void dropsVoidLootWhenSlain() {
        // A base of 100000 makes one hit lethal, so the death and its drops happen before the next
        // line.
        foe.m_21051_(Attributes.f_22281_).m_22100_(100000.0D);
        foe.m_5706_(necro);
        assertTrue(necro.m_21224_());
        // containsAll allows extra drops; the four listed items must all be among the item
        // entities.
        assertTrue(arena.entities(ItemEntity.class).map(e -> e.m_32055_().m_41720_()).toList().containsAll(List.of(
                ModItems.VOID_DUST.get(), ModItems.VOID_CORE.get(), ModItems.VOID_ESSENCE.get(),
                com.Polarice3.Goety.common.items.ModItems.TREASURE_POUCH.get())));
    }
}

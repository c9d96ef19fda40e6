/*
 * Tests the mod's void projectiles by spawning or casting them in an Arena and stepping the game
 * with TestGame.tick. The checks cover how each projectile moves, what it takes from what it hits,
 * the effects and blocks it leaves, and that it is removed afterwards. behemoth spawns a
 * VOID_BEHEMOTH to act as the shooter of the blasts. arena stays null until a test sets it, and
 * clear skips the teardown in that case.
 */
package com.fenlevik.GoetyLadder.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.blocks.ModBlocks;
import com.fenlevik.GoetyLadder.Arena;
import com.fenlevik.GoetyLadder.TestGame;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidArrow;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidArrowMob;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidBolt;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidSplitBlast;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidTripleBlast;
import com.fenlevik.GoetyLadder.common.items.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ProjectileTest {
    private Arena arena;

    @AfterEach
    void clear() {
        if (arena != null) {
            arena.clear();
        }
    }

    @Test
    void voidArrowsHangUntilTheirDelayThenFlyAtTheTargetPointAndSlowWhatTheyHit() {
        arena = new Arena(1200, 0);
        ServerPlayer caster = arena.player("ArrowCaster", 0, 0);
        ServerPlayer foe = arena.player("ArrowVolleyFoe", -10, 0);
        arena.cast(caster, com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get(), ModItems.VOIDARROW_SPELL_FOCUS.get());
        // Picks an arrow of the volley that has not launched yet, so its hanging phase can be
        // watched.
        VoidArrow arrow = arena.entities(VoidArrow.class).filter(a -> !a.hasLaunched()).findFirst().orElseThrow();
        Vec3 at = arrow.m_20182_();
        TestGame.tick(1);
        // One tick later the arrow has not moved: it waits out its delay in place.
        assertEquals(at, arrow.m_20182_());
        // Waits at most 40 ticks for the delay to end.
        for (int i = 0; i < 40 && !arrow.hasLaunched(); i++) {
            TestGame.tick(1);
        }
        Vec3 dir = arrow.m_20184_().m_82541_();
        // A dot product of 1 (within 1e-3) between the flight direction and the unit vector from
        // its resting point to its target means it flies straight at that point.
        assertEquals(1.0D, dir.m_82526_(arrow.getTargetPosition().m_82546_(at).m_82541_()), 1.0E-3D);

        // The rest of the volley goes, so only this arrow can hit the foe put in its way.
        arena.entities(VoidArrow.class).filter(a -> a != arrow).forEach(VoidArrow::m_146870_);
        // A point 3 blocks along the flight line; the foe is set 0.9 lower there so its body
        // straddles the arrow's path.
        Vec3 ahead = at.m_82549_(dir.m_82490_(3.0D));
        foe.m_6034_(ahead.f_82479_, ahead.f_82480_ - 0.9D, ahead.f_82481_);
        // At most 5 ticks for the arrow to reach the foe and slow it.
        for (int i = 0; i < 5 && !foe.m_21023_(MobEffects.f_19597_); i++) {
            TestGame.tick(1);
        }
        // Potency 0 gives void level 0: slowness at amplifier 0. The 5 % void part of the 6 lands
        // beside the 95 %.
        assertEquals(0, foe.m_21124_(MobEffects.f_19597_).m_19564_());
        assertEquals(20.0F - 6.0F, foe.m_21223_(), 1.0E-4F);
        // The arrow is removed once it has hit.
        assertTrue(arrow.m_213877_());
    }

    @Test
    void voidStaffTurnsTheSoulBoltIntoAVoidBoltThatWanesWhatItHits() {
        arena = new Arena(1200, 100);
        ServerPlayer caster = arena.player("BoltCaster", 0, 0);
        ServerPlayer foe = arena.player("BoltFoe", 0, 6);
        arena.cast(caster, com.Polarice3.Goety.common.items.ModItems.VOID_STAFF.get(),
                com.Polarice3.Goety.common.items.ModItems.SOUL_BOLT_FOCUS.get());
        // The soul bolt focus on the void staff makes exactly one VoidBolt.
        assertEquals(1, arena.entities(VoidBolt.class).toList().size());
        for (int i = 0; i < 40 && foe.m_21223_() == 20.0F; i++) {
            TestGame.tick(1);
        }
        // The bolt takes 6: 20 → 14.
        assertEquals(14.0F, foe.m_21223_(), 1.0E-4F);
        assertEquals(0, foe.m_21124_(GLEffect.VOID_WANE.get()).m_19564_());
        // The bolt is gone after its hit.
        assertTrue(arena.entities(VoidBolt.class).toList().isEmpty());
    }

    /** A void skeleton's arrow that passes the hurt window lands both its shares: 4 physical, then 4 void. */
    /** The bolt's pulse swings its speed up and down; it does not build up tick on tick. */
    @Test
    void voidBoltSpeedPulsesWithoutBuildingUp() {
        arena = new Arena(1200, 200);
        // A bare bolt at height 10, moving 0.1 along x, with no shooter.
        VoidBolt bolt = new VoidBolt(arena.x, 10, arena.z, 0.1D, 0.0D, 0.0D, arena.level);
        arena.level.m_7967_(bolt);
        TestGame.tick(20);
        // After 20 ticks the m_82556_ value of the velocity is still below 9; the velocity is
        // printed if the check fails.
        assertTrue(bolt.m_20184_().m_82556_() < 9.0D, bolt.m_20184_().toString());
    }

    @Test
    void voidArrowMobPassingTheHurtWindowLandsItsVoidShareToo() {
        arena = new Arena(1700, 700);
        ServerPlayer foe = arena.player("ArrowMobFoe", 0, 0);
        VoidArrowMob arrow = new VoidArrowMob(ModEntities.VOID_ARROW_MOB.get(), arena.level);
        // A base of 8 with half of it void: 4 and 4.
        arrow.m_36781_(8.0D);
        arrow.setVoidDamagePercent(0.5F);
        arrow.setBypassInvul(true);
        // One block from the foe on the −x side, then sent along +x, so it hits on the first tick.
        arrow.m_6034_(foe.m_20185_() - 1.0D, 0.9D, foe.m_20189_());
        arrow.m_6686_(1.0D, 0.0D, 0.0D, 1.0F, 0.0F);
        arena.level.m_7967_(arrow);
        TestGame.tick(1);
        assertTrue(arrow.m_213877_());
        // Both shares land: 20 - 4 - 4 = 12.
        assertEquals(12.0F, foe.m_21223_(), 1.0E-4F);
    }

    private Mob behemoth(double dx, double dz) {
        Mob boss = (Mob) ModEntities.VOID_BEHEMOTH.get().m_20615_(arena.level);
        boss.m_6034_(arena.x + dx, 0, arena.z + dz);
        // Calls m_21557_(true) on the boss before adding it, so the boss only acts as the blasts'
        // owner in these tests.
        boss.m_21557_(true);
        arena.level.m_7967_(boss);
        return boss;
    }

    @Test
    void tripleBlastHittingAtOnceErodesTheTargetAndLeavesEndBasalt() {
        arena = new Arena(1200, 200);
        Mob boss = behemoth(-10, 0);
        ServerPlayer foe = arena.player("BlastFoe", 0, 0);
        // The m_7911_ value is set to 20 before the hit; health still drops by 4 in the check
        // below.
        foe.m_7911_(20.0F);
        VoidTripleBlast blast = new VoidTripleBlast(arena.level, boss);
        // Started one block from the foe and sent along +x, so it hits on its first tick, as the
        // one-tick wait expects.
        blast.m_6034_(foe.m_20185_() - 1.0D, 0.9D, foe.m_20189_());
        blast.m_6686_(1.0D, 0.0D, 0.0D, 1.0F, 0.0F);
        arena.level.m_7967_(blast);
        TestGame.tick(1);
        assertTrue(blast.m_213877_());
        assertEquals(16.0F, foe.m_21223_(), 1.0E-4F);
        // The hit leaves erosion at amplifier 1.
        assertEquals(1, foe.m_21124_(GLEffect.VOID_EROSION.get()).m_19564_());
        // The block at the spot where the blast ended is dirty end basalt.
        assertEquals(ModBlocks.DIRTY_END_BASALT.get(), arena.level.m_8055_(BlockPos.m_274446_(blast.m_20182_())).m_60734_());
    }

    /**
     * The behemoth leaves the blast's life at 0, so it splits on its first tick. The three blasts
     * start inside each other and run into each other; the last one is turned along the shooter's
     * look and hits with the shooter's effect of its kind.
     */
    @Test
    void tripleBlastSplitsAndASplitBlastHitsWhatTheShooterLooksAt() {
        arena = new Arena(1200, 300);
        Mob boss = behemoth(-10, 0);
        // Turns the boss with m_146922_(-90) so that what it looks at is the foe placed 6 along
        // +x.
        boss.m_146922_(-90.0F);
        // Leaves 10 below the maximum, so a heal of 4 shows up in full.
        boss.m_21153_(boss.m_21233_() - 10.0F);
        float bossHealth = boss.m_21223_();
        ServerPlayer foe = arena.player("SplitFoe", 6, 0);
        foe.m_7911_(20.0F);
        VoidTripleBlast blast = new VoidTripleBlast(arena.level, boss);
        blast.m_6034_(arena.x, 0.9D, arena.z);
        blast.m_6686_(1.0D, 0.0D, 0.0D, 1.0F, 0.0F);
        arena.level.m_7967_(blast);
        TestGame.tick(1);
        assertTrue(blast.m_213877_());
        // After the first tick the triple blast is gone and three split blasts exist.
        assertEquals(3, arena.entities(VoidSplitBlast.class).toList().size());
        // 12 more ticks let the splits run into each other and the last one reach the foe.
        TestGame.tick(12);

        assertTrue(arena.entities(VoidSplitBlast.class).toList().isEmpty());
        // The m_6103_ value, set to 20 above, reads 4 after the splits.
        assertEquals(4.0F, foe.m_6103_(), 1.0E-4F);
        MobEffectInstance erosion = foe.m_21124_(GLEffect.VOID_EROSION.get());
        // Which kind of split is turned last decides which effect shows, so any one of three
        // outcomes passes: erosion at amplifier 2, m_6060_ true on the foe, or the boss healed by
        // 4.
        assertTrue(erosion != null && erosion.m_19564_() == 2 || foe.m_6060_() || boss.m_21223_() == bossHealth + 4.0F);
    }

    @Test
    void hellSplitBlastBurnsItsTargetAndSoulSplitBlastHealsItsShooter() {
        arena = new Arena(1200, 400);
        Mob boss = behemoth(-10, 0);
        // Room below the maximum so the soul split's heal of 4 can show.
        boss.m_21153_(boss.m_21233_() - 10.0F);
        float bossHealth = boss.m_21223_();
        ServerPlayer hellFoe = arena.player("HellFoe", 4, 3);
        ServerPlayer soulFoe = arena.player("SoulFoe", 4, -3);
        for (VoidSplitBlast.SplitType type : new VoidSplitBlast.SplitType[] {VoidSplitBlast.SplitType.HELL, VoidSplitBlast.SplitType.SOUL}) {
            VoidSplitBlast split = new VoidSplitBlast(arena.level, boss, type);
            // The hell split starts at z+3 and the soul split at z−3, each in line with its own
            // foe 4 along +x.
            split.m_6034_(arena.x, 0.9D, arena.z + (type == VoidSplitBlast.SplitType.HELL ? 3 : -3));
            split.m_6686_(1.0D, 0.0D, 0.0D, 1.0F, 0.0F);
            arena.level.m_7967_(split);
        }
        TestGame.tick(10);
        assertTrue(arena.entities(VoidSplitBlast.class).toList().isEmpty());
        // Only the hell split sets m_6060_ on its target.
        assertTrue(hellFoe.m_6060_());
        assertFalse(soulFoe.m_6060_());
        // The soul split heals its shooter by 4.
        assertEquals(bossHealth + 4.0F, boss.m_21223_(), 1.0E-4F);
    }
}

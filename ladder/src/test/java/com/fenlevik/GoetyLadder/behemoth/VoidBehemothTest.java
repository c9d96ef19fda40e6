/*
 * Fights a VoidBehemoth in an Arena. Before each test a hero joins and a boss is summoned 12
 * blocks along x from the arena's point; afterwards the arena is cleared. Most tests drive the
 * server through the arena's ticks and strike. The music test instead summons on the client level
 * and runs that level and Minecraft ticks.
 */
package com.fenlevik.GoetyLadder.behemoth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.client.audio.BossLoopMusic;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;
import com.fenlevik.GoetyLadder.common.entities.boos.abstract_GL.AbstractVoidBehemoth;
import com.fenlevik.GoetyLadder.common.entities.boos.hostile.VoidBehemoth;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidGel;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidTotem;
import com.fenlevik.GoetyLadder.Arena;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class VoidBehemothTest {
    private final Arena arena = new Arena(3000, 400);
    private ServerPlayer hero;
    private VoidBehemoth boss;

    /** Summoned as a command does: made by its type, its spawn finalised, then added. */
    private static VoidBehemoth summon(Level level, double x, double z) {
        // On a client level there is no ServerLevel, so m_6518_ is skipped and the boss is only
        // made, placed and added.
        VoidBehemoth boss = ModEntities.VOID_BEHEMOTH.get().m_20615_(level);
        boss.m_6034_(x, 0, z);
        if (level instanceof ServerLevel server) {
            boss.m_6518_(server, level.m_6436_(boss.m_20183_()), MobSpawnType.COMMAND, null, null);
        }
        level.m_7967_(boss);
        return boss;
    }

    @BeforeEach
    void spawn() {
        hero = arena.player("Hero", 0, 0);
        boss = summon(arena.level, arena.x + 12, arena.z);
    }

    @AfterEach
    void clear() {
        arena.clear();
    }

    /** The hero strikes the boss with 1000 attack damage; true when the hit landed. */
    private boolean strike() {
        float before = boss.m_21223_();
        // The attribute is set on every call, so each retry inside tickUntil strikes with 1000
        // again; a hit counts only if m_21223_ fell.
        hero.m_21051_(Attributes.f_22281_).m_22100_(1000.0D);
        hero.m_5706_(boss);
        return boss.m_21223_() < before;
    }

    @Test
    void fightsAPlayerWithItsSkills() {
        Set<Class<?>> ran = new HashSet<>();
        // Each tick records the class of every goal m_25386_ lists. The wait ends once six
        // distinct classes have run and a gel or totem owned by this boss exists, within 1200
        // ticks, a minute at 20 ticks a second.
        assertTrue(arena.tickUntil(() -> {
            boss.f_21345_.m_25386_().forEach(g -> ran.add(g.m_26015_().getClass()));
            // Totems count toward the twelve servants that hold the gels back, so either may come first.
            return ran.size() >= 6 && (arena.seen(VoidGel.class).anyMatch(g -> g.getTrueOwner() == boss)
                    || arena.seen(VoidTotem.class).anyMatch(t -> t.getTrueOwner() == boss));
        }, 1200), ran.toString());
        assertTrue(arena.harm.get(hero) > 0.0F);
    }

    @Test
    void sweepHitsWhatStandsInFrontOfItWhenFacingWest() {
        // The hero stands at x + 8, four blocks from the boss at x + 12 on its lower-x side. The
        // sweep goal is started and ticked directly, 15 times, without the goal selector.
        hero.m_6034_(arena.x + 8, 0, arena.z);
        boss.m_146922_(90.0F);
        AbstractVoidBehemoth.VoidSweepGoal sweep = boss.new VoidSweepGoal();
        sweep.m_8056_();
        for (int i = 0; i < 15; i++) {
            sweep.m_8037_();
        }
        assertTrue(hero.m_21223_() < 20.0F);
    }

    @Test
    void takesAtMost44FromOneHitUnlessItBypassesInvulnerability() {
        assertTrue(strike());
        // At most 44 is lost even to a 1000 strike.
        assertTrue(boss.m_21233_() - boss.m_21223_() <= 44.0F);
        boss.m_6074_();
        assertTrue(boss.m_21224_());
    }

    @Test
    void halfHealthStartsItsSecondPhaseAndRageAtThirty() {
        // Set to half of m_21233_ plus 5, so any landed strike of more than 5 takes it under half;
        // one tick then lets the phase switch.
        boss.m_21153_(boss.m_21233_() * 0.5F + 5.0F);
        assertTrue(strike());
        arena.tick(1);
        assertTrue(boss.isSecondPhase());
        // Judgment day may not leave it untouchable: hits land again once any ultimate is over.
        assertTrue(arena.tickUntil(this::strike, 400));
        // The same margin of 5, this time above 30 percent, is used to reach rage.
        boss.m_21153_(boss.m_21233_() * 0.3F + 5.0F);
        assertTrue(arena.tickUntil(this::strike, 400));
        arena.tick(1);
        assertTrue(boss.isRagePhase());
        // Rage multiplies f_22279_ by 1.3: 0.25 × 1.3 = 0.325, compared within 1.0E-6.
        assertEquals(0.25D * 1.3D, boss.m_21133_(Attributes.f_22279_), 1.0E-6D);
    }

    /** Client ticks: the client level's entities, then the sounds. */
    private static void clientTicks(int ticks) {
        Minecraft mc = Minecraft.m_91087_();
        for (int i = 0; i < ticks; i++) {
            mc.level.tick();
            mc.tick();
        }
    }

    @Test
    void bossMusicPlaysOnceWhileOtherMobsTickBesideIt() {
        Minecraft mc = Minecraft.m_91087_();
        SoundManager sounds = mc.m_91106_();
        // A void zombie ticks beside the boss in the same client level, so the single new sound
        // shows that other mobs don't start music.
        Entity other = ModEntities.VOID_ZOMBIE.get().m_20615_(mc.level);
        mc.level.m_7967_(other);
        VoidBehemoth first = summon(mc.level, 0, 0);
        // Only sounds played after this count are examined; in 10 client ticks exactly one, the
        // boss loop, must appear.
        int played = sounds.getPlayed().size();
        clientTicks(10);
        List<?> music = sounds.getPlayed().subList(played, sounds.getPlayed().size());
        assertEquals(1, music.size(), music.toString());
        BossLoopMusic loop = (BossLoopMusic) music.get(0);
        assertTrue(sounds.m_120403_(loop));
        // Once its boss is gone the loop ends, and the next behemoth gets a loop of its own.
        first.m_146870_();
        clientTicks(2);
        assertFalse(sounds.m_120403_(loop));
        VoidBehemoth next = summon(mc.level, 0, 0);
        clientTicks(1);
        // After the next summon, the newest played sound must be a new loop object, not the
        // stopped one.
        assertNotSame(loop, sounds.getPlayed().get(sounds.getPlayed().size() - 1));
        // The remaining client entities are discarded and ticked so they don't stay in the client
        // level.
        next.m_146870_();
        clientTicks(2);
        other.m_146870_();
        clientTicks(1);
    }
}

package com.fenlevik.GoetyLadder.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.fenlevik.GoetyLadder.Arena;
import com.fenlevik.GoetyLadder.TestGame;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidSkeletonServant;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidZombieServant;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidArrowMob;
import com.fenlevik.GoetyLadder.common.items.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ServantTest {
    private Arena arena;

    @AfterEach
    void clear() {
        if (arena != null) {
            arena.clear();
        }
    }

    @Test
    void voidZombiesOfTheErrorStaffDefendTheirOwnerAndVoidTouchTheAttacker() {
        arena = new Arena(1000, 0);
        ServerPlayer owner = arena.player("ZombieOwner", 0, 0);
        ServerPlayer foe = arena.player("ZombieFoe", 8, 0);
        arena.cast(owner, ModItems.VOIDERROR_STAFF.get(), ModItems.VOIDZOMBIE_SPELL_FOCUS.get());
        List<VoidZombieServant> zombies = arena.entities(VoidZombieServant.class).toList();
        assertEquals(3, zombies.size());
        assertTrue(zombies.stream().allMatch(z -> z.getTrueOwner() == owner && z.getVoidTouchLevel() == 1));

        foe.m_5706_(owner);
        for (int i = 0; i < 200 && !foe.m_21023_(GoetyEffects.VOID_TOUCHED.get()); i++) {
            TestGame.tick(1);
        }
        assertTrue(foe.m_21023_(GoetyEffects.VOID_TOUCHED.get()));
        assertEquals(0, foe.m_21124_(GoetyEffects.VOID_TOUCHED.get()).m_19564_());
        assertTrue(foe.m_21223_() < 20.0F);
    }

    @Test
    void voidSkeletonsOfTheErrorStaffShootVoidArrowsAtTheOwnersAttacker() {
        arena = new Arena(1000, 100);
        ServerPlayer owner = arena.player("SkeletonOwner", 0, 0);
        ServerPlayer foe = arena.player("SkeletonFoe", 10, 0);
        arena.cast(owner, ModItems.VOIDERROR_STAFF.get(), ModItems.VOIDSKELETON_SPELL_FOCUS.get());
        List<VoidSkeletonServant> skeletons = arena.entities(VoidSkeletonServant.class).toList();
        assertEquals(3, skeletons.size());

        foe.m_5706_(owner);
        List<VoidArrowMob> arrows = new ArrayList<>();
        for (int i = 0; i < 200 && arrows.isEmpty(); i++) {
            TestGame.tick(1);
            arrows.addAll(arena.entities(VoidArrowMob.class).toList());
        }
        VoidArrowMob arrow = arrows.get(0);
        assertTrue(skeletons.contains(arrow.m_19749_()));
        // Error staff: potency 2 gives void level 2, 3 s of slowness and 8 % + 2 % void damage.
        assertEquals(2, arrow.getVoidLevel());
        assertEquals(3, arrow.getSlowDuration());
        assertEquals(0.1F, arrow.getVoidDamagePercent(), 1.0E-6F);
        assertEquals(6.0D, arrow.m_36789_());
        assertTrue(arrow.m_36792_());
    }

    @Test
    void voidArrowMobSplitsItsHitAndSlowsAndVoidTouchesTheTarget() {
        arena = new Arena(1000, 200);
        ServerPlayer owner = arena.player("ArrowOwner", 0, 0);
        ServerPlayer foe = arena.player("ArrowFoe", 8, 0);
        arena.cast(owner, ModItems.VOIDERROR_STAFF.get(), ModItems.VOIDSKELETON_SPELL_FOCUS.get());
        foe.m_5706_(owner);
        for (int i = 0; i < 200 && !foe.m_21023_(MobEffects.f_19597_); i++) {
            TestGame.tick(1);
        }
        assertEquals(2, foe.m_21124_(MobEffects.f_19597_).m_19564_());
        assertEquals(60, foe.m_21124_(MobEffects.f_19597_).m_19557_(), 1);
        assertTrue(foe.m_21023_(GoetyEffects.VOID_TOUCHED.get()));
        // 90 % of the 6 lands as the arrow's hit; the 10 % void part comes inside its hurt time.
        assertEquals(20.0F - 5.4F, foe.m_21223_(), 1.0E-4F);
    }
}

/*
 * Checks the void gel cast from a dark wand in an arena: only its owner can feed it void essence,
 * its death explosion passes the resulting buffs to foes, and after being hit it retaliates for a
 * limited time. Each test builds its own Arena, summons exactly one gel through summon and moves
 * time forward with TestGame.tick; clear empties the arena after every test, whether the test
 * passed or not.
 */
package com.fenlevik.GoetyLadder.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.projectiles.MagicFire;
import com.fenlevik.GoetyLadder.Arena;
import com.fenlevik.GoetyLadder.TestGame;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidGel;
import com.fenlevik.GoetyLadder.common.items.ModItems;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class VoidGelTest {
    /**
     * A new test instance starts with this null, so clear skips the arena when a test fails before
     * building one.
     */
    private Arena arena;

    @AfterEach
    void clear() {
        if (arena != null) {
            arena.clear();
        }
    }

    private VoidGel summon(ServerPlayer owner) {
        // The cast must leave exactly one gel, or the assertion below fails the test before any
        // gel is used.
        arena.cast(owner, com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get(), ModItems.VOID_GEL_SPELL_FOCUS.get());
        List<VoidGel> gels = arena.entities(VoidGel.class).toList();
        assertEquals(1, gels.size());
        return gels.get(0);
    }

    @Test
    void buffsFedByTheOwnerToTheLastItemGoOntoFoesCaughtInTheDeathExplosion() {
        arena = new Arena(1000, 500);
        ServerPlayer owner = arena.player("GelOwner", 0, 0);
        ServerPlayer foe = arena.player("GelFoe", 20, 0);
        VoidGel gel = summon(owner);

        ItemStack essence = new ItemStack(ModItems.VOID_ESSENCE.get(), 2);
        foe.m_21008_(InteractionHand.MAIN_HAND, essence.m_41777_());
        // A foe holding the same essence gets PASS, so feeding is refused to anyone but the owner.
        assertEquals(InteractionResult.PASS, foe.m_36157_(gel, InteractionHand.MAIN_HAND));
        owner.m_21008_(InteractionHand.MAIN_HAND, essence);
        assertEquals(InteractionResult.SUCCESS, owner.m_36157_(gel, InteractionHand.MAIN_HAND));
        // One feed takes one essence, from 2 to 1, yet getBuffCount already reads 2; the second
        // feed uses the last item and leaves the stack empty.
        assertEquals(1, essence.getCount());
        assertEquals(2, gel.getBuffCount());
        assertEquals(InteractionResult.SUCCESS, owner.m_36157_(gel, InteractionHand.MAIN_HAND));
        assertTrue(essence.m_41619_());

        foe.m_6034_(gel.m_20185_() + 2, 0, gel.m_20189_());
        // With f_22281_ at 500, the foe's hit kills the gel, and the foe stands 2 away on x,
        // inside the death explosion.
        foe.m_21051_(Attributes.f_22281_).m_22100_(500.0D);
        foe.m_5706_(gel);
        assertFalse(gel.m_6084_());
        assertEquals(200, foe.m_21124_(GoetyEffects.VOID_TOUCHED.get()).m_19557_());
        assertEquals(1200, foe.m_21124_(GLEffect.VOID_RESONANCE.get()).m_19557_());
        // The foe drops from 20 to 12, a loss of 8; the owner keeps full health and gets no
        // resonance, and one MagicFire is left behind.
        assertEquals(12.0F, foe.m_21223_(), 1.0E-4F);
        assertFalse(owner.m_21023_(GLEffect.VOID_RESONANCE.get()));
        assertEquals(20.0F, owner.m_21223_());
        assertEquals(1, arena.entities(MagicFire.class).toList().size());
    }

    @Test
    void aHitGelRetaliatesWithAnExplosiveSwingForThreeSeconds() {
        arena = new Arena(1000, 600);
        ServerPlayer owner = arena.player("RetaliateOwner", 0, 0);
        ServerPlayer foe = arena.player("RetaliateFoe", 20, 0);
        VoidGel gel = summon(owner);
        TestGame.tick(5);
        // Max and current health are raised to 40, so the 20 taken in one tick is measured instead
        // of simply ending at 0 from 20.
        foe.m_21051_(Attributes.f_22276_).m_22100_(40.0D);
        foe.m_21153_(40.0F);
        foe.m_6034_(gel.m_20185_() + 1.5, 0, gel.m_20189_());
        foe.m_5706_(gel);
        assertTrue(gel.isRetaliating());

        // Sounds recorded before this point are skipped, so only those heard after the hit are
        // searched.
        int sounds = arena.level.sounds.size();
        // Ticks at most 30 times and stops on the first tick in which the foe's health leaves 40.
        for (int i = 0; i < 30 && foe.m_21223_() == 40.0F; i++) {
            TestGame.tick(1);
        }
        // The bite (10) and the swing (10 more) in the same tick: both land.
        assertEquals(20.0F, foe.m_21223_(), 1.0E-4F);
        assertTrue(arena.level.sounds.subList(sounds, arena.level.sounds.size()).stream()
                .anyMatch(s -> s.sound() == SoundEvents.f_11913_ && s.volume() == 1.5F));
        // Sixty ticks is three seconds at 20 ticks a second; together with the loop's ticks, the
        // retaliation window has run out.
        TestGame.tick(60);
        assertFalse(gel.isRetaliating());
    }
}

/*
 * Checks the void totem cast from a void staff. It emerges inactive, then fires void shocks at a
 * nearby foe. When its owner's health is low, it links to them, splits the hits it takes and
 * explodes on death to heal them. Each test makes its own Arena and summons exactly one totem, and
 * clear empties the arena after every test.
 */
package com.fenlevik.GoetyLadder.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.entities.projectiles.VoidShock;
import com.fenlevik.GoetyLadder.Arena;
import com.fenlevik.GoetyLadder.TestGame;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidTotem;
import com.fenlevik.GoetyLadder.common.items.ModItems;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class VoidTotemTest {
    private Arena arena;

    @AfterEach
    void clear() {
        if (arena != null) {
            arena.clear();
        }
    }

    private VoidTotem summon(ServerPlayer owner) {
        arena.cast(owner, com.Polarice3.Goety.common.items.ModItems.VOID_STAFF.get(), ModItems.VOID_TOTEM_SPELL_FOCUS.get());
        List<VoidTotem> totems = arena.entities(VoidTotem.class).toList();
        assertEquals(1, totems.size());
        return totems.get(0);
    }

    @Test
    void voidTotemRisesThenShootsVoidShocksAtTheNearestFoe() {
        arena = new Arena(1000, 300);
        ServerPlayer owner = arena.player("TotemOwner", 0, 0);
        ServerPlayer foe = arena.player("TotemFoe", 6, 0);
        VoidTotem totem = summon(owner);
        assertFalse(totem.isActivated());
        // The void staff gives potency 1: one more damage on the 8 of each shock.
        assertEquals(1.0F, totem.getExtraDamage());

        boolean shot = false;
        // The loop stops at the first tick in which the foe's health changes, or after 200 ticks;
        // shot is ORed each tick because a shock may already be gone by the time health drops.
        for (int i = 0; i < 200 && foe.m_21223_() == 20.0F; i++) {
            TestGame.tick(1);
            shot |= !arena.entities(VoidShock.class).toList().isEmpty();
        }
        assertTrue(shot);
        assertTrue(totem.isActivated());
        // Going from 20 to 11 is one shock of 8 plus 1 extra, so exactly one shock landed before
        // the loop stopped.
        assertEquals(11.0F, foe.m_21223_(), 1.0E-4F);
        assertEquals(20.0F, owner.m_21223_());
    }

    @Test
    void lowOwnerLinksTheTotemWhichSharesHitsAndExplodesOnDeathHealingTheOwner() {
        arena = new Arena(1000, 400);
        ServerPlayer owner = arena.player("LinkOwner", 0, 0);
        ServerPlayer foe = arena.player("LinkFoe", 20, 0);
        VoidTotem totem = summon(owner);
        // At 10 of 20 health the link turns on within 20 ticks, and at 11 it later turns off, so
        // the cut lies between those two values.
        owner.m_21153_(10.0F);
        TestGame.tick(20);
        assertTrue(totem.isLifeLinkActive());
        foe.m_6034_(1004, 0, 400);
        foe.m_21051_(Attributes.f_22281_).m_22100_(6.0D);
        // Still emerging, the totem passes no hit on to its owner.
        assertFalse(totem.isActivated());
        foe.m_5706_(totem);
        assertEquals(10.0F, owner.m_21223_());

        // After 25 more ticks, the same 6-point hit is split between the totem and its owner.
        TestGame.tick(25);
        float totemHealth = totem.m_21223_();
        foe.m_5706_(totem);
        assertEquals(7.0F, owner.m_21223_(), 1.0E-4F);
        // Half of the 6 to the owner, half to the one linked totem (less a little for its armor).
        assertEquals(3.0F, totemHealth - totem.m_21223_(), 0.1F);

        owner.m_21153_(11.0F);
        TestGame.tick(20);
        assertFalse(totem.isLifeLinkActive());
        foe.m_21051_(Attributes.f_22281_).m_22100_(500.0D);
        // With f_22281_ at 500 the hit kills the totem, which is then removed; its death heals the
        // owner from 11 to 20, and its explosion hurts the foe.
        foe.m_5706_(totem);
        assertTrue(totem.m_213877_());
        assertEquals(20.0F, owner.m_21223_());
        assertTrue(foe.m_21223_() < 20.0F);
    }
}

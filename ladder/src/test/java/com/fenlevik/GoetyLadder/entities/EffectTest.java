/*
 * Tests the mod's effects on players set up in an Arena, stepping the game with TestGame.tick.
 * Each test calls start with its own z, and clear tears that arena down afterwards. voidBolt fires
 * the void staff's bolt and waits for it to land. modifier reads one attribute modifier by UUID.
 * Most expected values are written as 20 minus the bolt's or punch's base times the effect's
 * multiplier, so each multiplier can be read straight from its assertion.
 */
package com.fenlevik.GoetyLadder.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.utils.ModUUIDUtil;
import com.Polarice3.Goety.utils.SEHelper;
import com.fenlevik.GoetyLadder.Arena;
import com.fenlevik.GoetyLadder.TestGame;
import com.fenlevik.GoetyLadder.common.damage.GLDamageSource;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.utils.DamageDetector;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Each effect put on as its source does, then a void bolt or a punch, over some ticks. */
class EffectTest {
    /**
     * Set only by start; clear uses it without a null check, so every test must call start before
     * anything can throw.
     */
    private Arena arena;
    private ServerPlayer caster;
    private ServerPlayer foe;

    @AfterEach
    void clear() {
        arena.clear();
    }

    /**
     * Every test passes a different z (0, 100, … 700), so the player names built from it, and the
     * Arena made from it, differ from test to test.
     */
    private void start(int z) {
        arena = new Arena(1400, z);
        caster = arena.player("EffectCaster" + z, 0, 0);
        foe = arena.player("EffectFoe" + z, 0, 6);
    }

    /** The caster fires a void bolt from the void staff at the foe ahead. */
    private void voidBolt() {
        // The m_21223_ reading before the cast; the wait below ends on the first tick it differs
        // from this.
        float health = foe.m_21223_();
        arena.cast(caster, ModItems.VOID_STAFF.get(), ModItems.SOUL_BOLT_FOCUS.get());
        // At most 40 ticks; if the bolt never lands, the failure shows up in the caller's
        // assertion on the unchanged value, not here.
        for (int i = 0; i < 40 && foe.m_21223_() == health; i++) {
            TestGame.tick(1);
        }
    }

    /**
     * Returns the amount of the modifier with that UUID on the given attribute.
     */
    private static double modifier(ServerPlayer player, Attribute attribute, String uuid) {
        AttributeModifier modifier = player.m_21051_(attribute).m_22111_(UUID.fromString(uuid));
        // An absent modifier reads as 0.0, so an after-expiry check passes whether the modifier
        // was removed or left at 0.
        return modifier == null ? 0.0D : modifier.m_22218_();
    }

    @Test
    void voidEmpowerRaisesTheVoidDamageItsCarrierDeals() {
        start(0);
        caster.m_7292_(new MobEffectInstance(GLEffect.VOID_EMPOWER.get(), -1, 0));
        voidBolt();
        // The bolt's 6 scaled by 1.5 for the carrier: 20 - 9 = 11.
        assertEquals(20.0F - 6.0F * 1.5F, foe.m_21223_(), 1.0E-4F);
    }

    @Test
    void voidErosionStripsArmorAndRaisesVoidDamageTaken() {
        start(100);
        foe.m_7292_(new MobEffectInstance(GLEffect.VOID_EROSION.get(), 100, 1));
        // At amplifier 1 the two fixed-UUID modifiers read -4 and -2 as soon as the effect is
        // added, with no tick in between.
        assertEquals(-4.0D, modifier(foe, Attributes.f_22284_, "a1e2f3b4-c5d6-4e7f-8a9b-0c1d2e3f4a5b"));
        assertEquals(-2.0D, modifier(foe, Attributes.f_22285_, "b2c3d4e5-f6a7-4b8c-9d0e-1f2a3b4c5d6e"));
        voidBolt();
        // Erosion at amplifier 1 scales the bolt by 1.3: 20 - 7.8 = 12.2.
        assertEquals(20.0F - 6.0F * 1.3F, foe.m_21223_(), 1.0E-4F);
        // 100 ticks on top of the up to 40 spent in voidBolt outlasts the 100-tick effect, so it
        // has surely ended.
        TestGame.tick(100);
        assertFalse(foe.m_21023_(GLEffect.VOID_EROSION.get()));
        assertEquals(0.0D, modifier(foe, Attributes.f_22284_, "a1e2f3b4-c5d6-4e7f-8a9b-0c1d2e3f4a5b"));
    }

    @Test
    void voidWaneFromTheBoltSlowsItsTargetAndCutsItsBlows() {
        start(200);
        voidBolt();
        assertTrue(foe.m_21023_(GLEffect.VOID_WANE.get()));
        // The bolt alone puts wane on the foe, and the f_22279_ value reads 0.08 while it lasts.
        assertEquals(0.08D, foe.m_21133_(Attributes.f_22279_), 1.0E-6D);
        // Gives the foe's f_22281_ a known base of 10, so the punch below has a fixed size.
        foe.m_21051_(Attributes.f_22281_).m_22100_(10.0D);
        foe.m_5706_(caster);
        // 10 - 4 attack damage, then 10 % off a blow that is not void.
        assertEquals(20.0F - 6.0F * 0.9F, caster.m_21223_(), 1.0E-4F);
    }

    @Test
    void voidSunderLowersToughnessAndRaisesVoidDamageTaken() {
        start(300);
        foe.m_7292_(new MobEffectInstance(GLEffect.VOID_SUNDER.get(), 200, 1));
        TestGame.tick(1);
        // The UUID is derived from this key string, so it only matches if the effect derives its
        // modifier from the same key.
        String id = ModUUIDUtil.uuidString("effect.yourmod.void_sunder.toughness");
        // Checked after one tick, unlike erosion above, which is read right after the effect is
        // added.
        assertEquals(-10.0D, modifier(foe, Attributes.f_22285_, id));
        voidBolt();
        // Sunder at amplifier 1 scales the bolt by 1.1: 20 - 6.6 = 13.4.
        assertEquals(20.0F - 6.0F * 1.1F, foe.m_21223_(), 1.0E-4F);
        TestGame.tick(200);
        assertEquals(0.0D, modifier(foe, Attributes.f_22285_, id));
    }

    @Test
    void voidFearWeakensItsCarriersBlowsAndPaceWhileItLasts() {
        start(400);
        foe.m_21051_(Attributes.f_22281_).m_22100_(10.0D);
        foe.m_7292_(new MobEffectInstance(GLEffect.VOID_FEAR.get(), 20, 0));
        // While fear lasts, the f_22279_ value reads 0.02.
        assertEquals(0.02D, foe.m_21133_(Attributes.f_22279_), 1.0E-6D);
        foe.m_5706_(caster);
        // With the base at 10, the feared punch takes only 2: 20 → 18.
        assertEquals(18.0F, caster.m_21223_(), 1.0E-4F);
        // 25 ticks outlast the 20-tick effect.
        TestGame.tick(25);
        assertFalse(foe.m_21023_(GLEffect.VOID_FEAR.get()));
        foe.m_5706_(caster);
        // Without fear the full 10 lands: 18 → 8.
        assertEquals(8.0F, caster.m_21223_(), 1.0E-4F);
    }

    @Test
    void voidResonanceCarriesAHitOnToNearbyCarriersOnce() {
        start(500);
        // near stands 1.5 from the foe and far stands 5 from it; only near is close enough to get
        // the carried hit.
        ServerPlayer near = arena.player("ResonanceNear", 1.5, 6);
        ServerPlayer far = arena.player("ResonanceFar", 5, 6);
        for (ServerPlayer p : new ServerPlayer[] {foe, near, far}) {
            p.m_7292_(new MobEffectInstance(GLEffect.VOID_RESONANCE.get(), 200, 1));
        }
        // Moves the caster next to the foe so its punch can reach.
        caster.m_6034_(arena.x, 0, arena.z + 5);
        caster.m_5706_(foe);
        assertEquals(19.0F, foe.m_21223_(), 1.0E-4F);
        // The foe takes 1 and near takes 3, while far is untouched.
        assertEquals(17.0F, near.m_21223_(), 1.0E-4F);
        assertEquals(20.0F, far.m_21223_());

        TestGame.tick(20);
        // This time the attacker carries resonance too; the foe still takes 1, but near gets
        // nothing more, so the hit is carried on only once.
        caster.m_7292_(new MobEffectInstance(GLEffect.VOID_RESONANCE.get(), 200, 1));
        caster.m_5706_(foe);
        assertEquals(18.0F, foe.m_21223_(), 1.0E-4F);
        assertEquals(17.0F, near.m_21223_(), 1.0E-4F);
    }

    @Test
    void soulRegenerationGivesSoulsEveryFifthTick() {
        start(600);
        int souls = SEHelper.getSouls(caster);
        caster.m_7292_(new MobEffectInstance(GLEffect.SOUL_REGENERATION.get(), 600, 0, false, true));
        TestGame.tick(20);
        // 20 ticks with a grant every fifth tick is 4 grants of 2 souls, 8 in all.
        assertEquals(souls + 4 * 2, SEHelper.getSouls(caster));
    }

    /** The relic's hit (as the void metal tools and the core relic deal it) is void damage of its wearer. */
    @Test
    void voidCoreRelicDamageIsTheWearersVoidDamage() {
        start(700);
        DamageSource source = GLDamageSource.voidCoreRelic(arena.level, caster);
        // The source carries its own id, names the caster as both of its entities, and is counted
        // as void damage by DamageDetector.
        assertEquals("goety_ladder.void_corerelic", source.m_19385_());
        assertTrue(source.m_7639_() == caster && source.m_7640_() == caster);
        assertFalse(source.m_7986_());
        assertTrue(DamageDetector.isVoidDamage(source));
        foe.m_7292_(new MobEffectInstance(GLEffect.VOID_EROSION.get(), 100, 0));
        assertTrue(foe.m_6469_(source, 10.0F));
        // Erosion at amplifier 0 scales by 1.15, against 1.3 at amplifier 1: 20 - 11.5 = 8.5.
        assertEquals(20.0F - 10.0F * 1.15F, foe.m_21223_(), 1.0E-4F);
        // The hit is recorded on the foe with this source and the caster.
        assertTrue(foe.m_21225_() == source && foe.m_21188_() == caster);
    }
}

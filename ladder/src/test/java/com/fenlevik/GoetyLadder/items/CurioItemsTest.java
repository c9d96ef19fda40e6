/*
 * Checks the curios a player can wear: the void-light crown and robe, the set they form, the void
 * core relic and the two charms, through their attributes, the effects they strip on the wearer's
 * tick, and the damage handlers. wearer puts each player alone in the level and equips the items
 * through CuriosApi. hit measures the health lost to one hit taken from full health. with changes
 * one config entry only while a block runs and puts the old value back afterwards. Most expected
 * values are computed from config entries rather than fixed numbers.
 */
package com.fenlevik.GoetyLadder.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.init.ModAttributes;
import com.Polarice3.Goety.utils.SEHelper;
import com.fenlevik.GoetyLadder.TestGame;
import com.fenlevik.GoetyLadder.common.damage.GLDamageSource;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;
import com.fenlevik.GoetyLadder.common.items.ModItems;
import com.fenlevik.GoetyLadder.config.CuriosConfig;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeConfigSpec;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.CuriosInventory;

/** Curios worn by players in their slots, ticked by the wearer's tick, and the hurt handlers. */
class CurioItemsTest {
    /**
     * Counts the players made so far; each new wearer stands 40 further along x than the last,
     * starting from 2000.
     */
    private static int spot;

    @BeforeAll
    static void start() {
        TestGame.game();
    }

    /** A player of its own, floating away from the others, wearing the given items. */
    static ServerPlayer wearer(String name, Object... slotsAndItems) {
        ServerPlayer p = new ServerPlayer(TestGame.server(), TestGame.level(), name);
        p.m_6034_(2000 + 40 * spot++, 100, 2000);
        p.m_20242_(true);
        TestGame.level().m_7967_(p);
        for (int i = 0; i < slotsAndItems.length; i += 2) {
            // Arguments come in pairs of slot name and item; equip must succeed for each pair, so
            // an unknown slot or a rejected item fails the test here.
            assertTrue(curios(p).equip((String) slotsAndItems[i], new ItemStack((Item) slotsAndItems[i + 1])));
        }
        return p;
    }

    static CuriosInventory curios(LivingEntity e) {
        // orElseThrow fails the test if the entity has no curios inventory.
        return CuriosApi.getCuriosInventory(e).orElseThrow();
    }

    /** A wild void zombie, not in the level: an attacker or victim. */
    static Mob zombie() {
        // The mob is created but never added to the level, so it serves only as a source or target
        // for direct calls.
        Mob m = ModEntities.VOID_ZOMBIE.get().m_20615_(TestGame.level());
        m.m_6034_(2000, 100, 1990);
        return m;
    }

    /** Health lost to one hit from full health (void damage when from the relic's source). */
    static float hit(LivingEntity victim, DamageSource source, float amount) {
        // Zeroing f_19802_ and refilling health before each hit keeps one call's result
        // independent of the previous call, so the returned value is the damage left after the
        // curios' reductions.
        victim.f_19802_ = 0;
        victim.m_21153_(victim.m_21233_());
        victim.m_6469_(source, amount);
        return victim.m_21233_() - victim.m_21223_();
    }

    static DamageSource voidFrom(LivingEntity attacker) {
        return GLDamageSource.voidCoreRelic(TestGame.level(), attacker);
    }

    static <T> void with(ForgeConfigSpec.ConfigValue<T> value, T v, Runnable r) {
        // The old value is restored in finally, so a failed assertion inside r does not leave the
        // edited entry in place for later tests.
        T old = value.get();
        value.set(v);
        try {
            r.run();
        } finally {
            value.set(old);
        }
    }

    static void addEffects(LivingEntity e, MobEffect... effects) {
        for (MobEffect effect : effects) {
            // Each effect lasts 200 ticks at amplifier 0, long enough to still be present if the
            // tick under test does not remove it.
            e.m_7292_(new MobEffectInstance(effect, 200));
        }
    }

    @Test
    void crownGivesDiscountResistsVoidDamageAndRetaliatesWhenEnabled() {
        ServerPlayer p = wearer("CrownWearer", "head", ModItems.VOIDLight_CROWN.get());
        assertEquals(CuriosConfig.VoidLightCrownDiscount.get(), p.m_21133_(ModAttributes.VOID_DISCOUNT.get()), 1e-9);
        Mob attacker = zombie();
        // A 10-point void hit costs 10 times the resistance entry, so that entry is the share of
        // damage that gets through.
        assertEquals(10 * CuriosConfig.VoidLightCrownDamageResistance.get(), hit(p, voidFrom(attacker), 10), 1e-4);

        // A chance of 1.0 makes retaliation certain, so its effect on the attacker can be
        // asserted; disabling the entry then stops retaliation even at that chance.
        with(CuriosConfig.VoidLightCrownRetaliationChance, 1.0, () -> {
            hit(p, voidFrom(attacker), 1);
            assertTrue(attacker.m_21023_(MobEffects.f_19597_));
            attacker.m_21195_(MobEffects.f_19597_);
            with(CuriosConfig.VoidLightCrownRetaliationEnabled, false, () -> hit(p, voidFrom(attacker), 1));
            assertFalse(attacker.m_21023_(MobEffects.f_19597_));
        });

        // Unequipping removes the discount at once, and the full 10 gets through again.
        curios(p).unequip("head", 0);
        assertEquals(0.0, p.m_21133_(ModAttributes.VOID_DISCOUNT.get()));
        assertEquals(10, hit(p, voidFrom(attacker), 10), 1e-4);
        p.m_146870_();
    }

    @Test
    void robeStripsEffectsCutsVoidSpellDamageAndTeleportsOnCooldown() {
        ServerPlayer p = wearer("RobeWearer", "body", ModItems.VOIDLight_ROBE.get());
        addEffects(p, GoetyEffects.VOID_TOUCHED.get(), MobEffects.f_19597_);
        // One tick of the wearer is enough for the robe to strip both effects.
        TestGame.tick(1);
        assertFalse(p.m_21023_(GoetyEffects.VOID_TOUCHED.get()) || p.m_21023_(MobEffects.f_19597_));

        float resist = CuriosConfig.VoidLightRobeSpellResistance.get().floatValue();
        with(CuriosConfig.VoidLightRobeTeleportChance, 1.0, () -> {
            double x = p.m_20185_(), z = p.m_20189_();
            // With a teleport chance of 1.0, the first hit both moves the wearer and applies the
            // teleport reduction on top of the spell resistance.
            assertEquals(10 * resist * CuriosConfig.VoidLightRobeTeleportDamageReduction.get(), hit(p, voidFrom(zombie()), 10), 1e-4);
            assertTrue(p.m_20185_() != x || p.m_20189_() != z);
            // The cooldown counts hits: the next one neither teleports nor reduces more.
            x = p.m_20185_();
            assertEquals(10 * resist, hit(p, voidFrom(zombie()), 10), 1e-4);
            assertEquals(x, p.m_20185_());
        });
        p.m_146870_();
    }

    @Test
    void editedRobeEntriesChangeItsDiscountItsStrippingAndVoidEmpower() {
        // The player is made inside both blocks, so the edited discount and the disabled robe are
        // already in force when the robe is equipped.
        with(CuriosConfig.VoidLightRobeDiscount, 0.3, () -> with(CuriosConfig.VoidLightRobeEnabled, false, () -> {
            ServerPlayer p = wearer("RobeConfigWearer", "body", ModItems.VOIDLight_ROBE.get());
            assertEquals(0.3, p.m_21133_(ModAttributes.VOID_DISCOUNT.get()), 1e-9);
            addEffects(p, GoetyEffects.VOID_TOUCHED.get(), MobEffects.f_19597_);
            TestGame.tick(1);
            assertTrue(p.m_21023_(GoetyEffects.VOID_TOUCHED.get()) && p.m_21023_(MobEffects.f_19597_));
            p.m_146870_();
        }));

        // Empowered at 14 of 20 health with a threshold of 0.75; never while switched off.
        ServerPlayer p = wearer("EmpowerConfigWearer", "head", ModItems.VOIDLight_CROWN.get(), "body", ModItems.VOIDLight_ROBE.get());
        // 14 of 20 is 0.7 of full health, which is at or below the 0.75 threshold.
        p.m_21153_(14);
        with(CuriosConfig.VoidLightRobeSetEmpowerThreshold, 0.75, () -> {
            TestGame.tick(1);
            assertTrue(p.m_21023_(GLEffect.VOID_EMPOWER.get()));
            p.m_21195_(GLEffect.VOID_EMPOWER.get());
            with(CuriosConfig.VoidLightRobeSetEmpowerEnabled, false, () -> TestGame.tick(1));
            assertFalse(p.m_21023_(GLEffect.VOID_EMPOWER.get()));
        });
        p.m_146870_();
    }

    @Test
    void losingTheFullVoidLightSetEndsVoidEmpower() {
        ServerPlayer p = wearer("SetWearer", "head", ModItems.VOIDLight_CROWN.get(), "body", ModItems.VOIDLight_ROBE.get());
        // At 10 of 20 health, the full set grants Void Empower on the next tick.
        p.m_21153_(10);
        TestGame.tick(1);
        assertTrue(p.m_21023_(GLEffect.VOID_EMPOWER.get()));
        // Removing the crown ends the effect immediately, with no tick in between.
        curios(p).unequip("head", 0);
        assertFalse(p.m_21023_(GLEffect.VOID_EMPOWER.get()));
        p.m_146870_();
    }

    @Test
    void coreRelicGivesAttributesBoostsAndResistsVoidDamageAndErodesMobs() {
        ServerPlayer p = wearer("RelicWearer", "core", ModItems.VOID_CORERELIC.get());
        assertEquals(CuriosConfig.VoidCoreDiscount.get(), p.m_21133_(ModAttributes.VOID_DISCOUNT.get()), 1e-9);
        assertEquals(CuriosConfig.VoidCorePotency.get(), p.m_21133_(ModAttributes.VOID_POTENCY.get()), 1e-9);
        addEffects(p, GLEffect.VOID_WANE.get(), GoetyEffects.SAPPED.get());
        TestGame.tick(1);
        // The relic strips Void Wane and SAPPED after one tick, just as the robe does with its own
        // effects.
        assertFalse(p.m_21023_(GLEffect.VOID_WANE.get()) || p.m_21023_(GoetyEffects.SAPPED.get()));

        Mob victim = zombie();
        // The relic's erosion hit (a share of the 4) lands in the same tick, raised by the Void Erosion it gave (x1.15).
        assertEquals(4 * CuriosConfig.VoidCoreDamageMultiplier.get() + 4 * CuriosConfig.VoidCoreErosionDamage.get() * 1.15,
                hit(victim, voidFrom(p), 4), 1e-4);
        assertTrue(victim.m_21023_(GLEffect.VOID_EROSION.get()));
        // No CoreRelicHandled tag remains in the victim's persistent data once the hit is done.
        assertFalse(victim.getPersistentData().m_128441_("CoreRelicHandled"));
        // The same source aimed at the wearer is cut down to the relic's resistance factor.
        assertEquals(10 * CuriosConfig.VoidCoreDamageResistance.get(), hit(p, voidFrom(zombie()), 10), 1e-4);
        p.m_146870_();
    }

    @Test
    void clearCharmBuysOffListedEffectsWithSoulsAndResistsMagic() {
        ServerPlayer p = wearer("ClearCharmWearer", "charm", ModItems.CLEAR_CHARM.get());
        // 1000 souls is far more than the 7 the removal costs, so the payment shows up as 993.
        SEHelper.setSouls(p, 1000);
        // 250 ticks at interval 100 cost ceil(2.5) = 3, times 1.5^2 for amplifier 2: 7 souls.
        p.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 250, 2));
        p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 250));
        TestGame.tick(1);
        assertFalse(p.m_21023_(MobEffects.f_19614_));
        // MobEffects.f_19597_ stays, so only effects on the charm's list are bought off.
        assertTrue(p.m_21023_(MobEffects.f_19597_));
        assertEquals(993, SEHelper.getSouls(p));
        // The charm's magic resistance also applies to the relic's void source.
        assertEquals(10 * CuriosConfig.ClearCharmMagicResistance.get(), hit(p, voidFrom(zombie()), 10), 1e-4);

        // Without the souls nothing is removed or paid.
        SEHelper.setSouls(p, 6);
        p.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 250, 2));
        // f_19797_ is set to a whole multiple of ClearCharmInterval before the tick.
        p.f_19797_ = 100 * CuriosConfig.ClearCharmInterval.get();
        TestGame.tick(1);
        assertTrue(p.m_21023_(MobEffects.f_19614_));
        // 6 souls is one short of the 7 needed, so the effect stays and the soul count does not
        // change.
        assertEquals(6, SEHelper.getSouls(p));
        p.m_146870_();
    }

    @Test
    void voidCharmClearsVoidResonanceAndElectrifiedWhileEnabled() {
        ServerPlayer p = wearer("VoidCharmWearer", "charm", ModItems.VOID_CHARM.get());
        addEffects(p, GLEffect.VOID_RESONANCE.get(), GoetyEffects.ELECTRIFIED.get());
        TestGame.tick(1);
        assertFalse(p.m_21023_(GLEffect.VOID_RESONANCE.get()) || p.m_21023_(GoetyEffects.ELECTRIFIED.get()));
        // With VoidCharmEnabled false, the same effect survives a tick.
        with(CuriosConfig.VoidCharmEnabled, false, () -> {
            addEffects(p, GLEffect.VOID_RESONANCE.get());
            TestGame.tick(1);
            assertTrue(p.m_21023_(GLEffect.VOID_RESONANCE.get()));
        });
        p.m_146870_();
    }
}

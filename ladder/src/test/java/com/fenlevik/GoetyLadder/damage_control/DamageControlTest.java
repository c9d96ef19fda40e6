/*
 * Exercises the damage-control features on bare server players built on the test server and level.
 * LimitConfig rules registered per player with the LimitManager singleton cover caps, reductions,
 * immunities, a health cap, resurrection and bind immunity. DivineOffenseSystem's attack tiers and
 * DivineTitleManager's chat and tab-list titles are tested alongside them. Each test removes the
 * configs and titles it set, because the singletons keep them after the test ends. Damage goes
 * through hit, which zeroes the vanilla invulnerable-time field before each hurt, so only the
 * config's own windows decide whether a repeated hit lands.
 */
package com.fenlevik.GoetyLadder.damage_control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenlevik.GoetyLadder.TestGame;
import com.fenlevik.GoetyLadder.common.damage.GLDamageSource;
import com.fenlevik.GoetyLadder.common.damage_control.limit.LimitConfig;
import com.fenlevik.GoetyLadder.common.damage_control.limit.LimitManager;
import com.fenlevik.GoetyLadder.common.damage_control.offense.DivineOffenseConfig;
import com.fenlevik.GoetyLadder.common.damage_control.offense.DivineOffenseSystem;
import com.fenlevik.GoetyLadder.common.damage_control.offense.OffenseType;
import com.fenlevik.GoetyLadder.common.damage_control.permission.DivineIgnore;
import com.fenlevik.GoetyLadder.common.damage_control.permission.DivineTitleManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.CuriosInventory;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

class DamageControlTest {
    /** An attacker whose class is allowed past invulnerability. */
    @DivineIgnore(permissions = "BYPASS_INVUL")
    static class Permitted extends ServerPlayer {
        /**
         * Built on the shared test server and level; the permission comes from the class
         * annotation, not from any instance state.
         */
        Permitted() {
            super(TestGame.server(), TestGame.level(), "Permitted");
        }
    }

    /** A curio that binds itself: it refuses to be taken off. */
    static class BindingCurio extends Item implements ICurioItem {
        BindingCurio() {
            super(new Item.Properties());
        }

        @Override
        public boolean canUnequip(SlotContext slotContext, ItemStack stack) {
            // Removal is refused for every slot and stack, so only a rule that overrides this
            // check can take the curio off.
            return false;
        }
    }

    /** A player (20 health) given the config; not in the level, so nothing else touches it. */
    private static ServerPlayer limited(String name, LimitConfig config) {
        // A null config leaves the player with no limit rules, as an attacker or an ordinary
        // target.
        ServerPlayer p = new ServerPlayer(TestGame.server(), TestGame.level(), name);
        if (config != null) {
            LimitManager.getInstance().setConfig(p, config);
        }
        return p;
    }

    /** Hurts with no vanilla invulnerability window left from an earlier hit; returns the health after. */
    private static float hit(ServerPlayer target, DamageSource source, float amount) {
        // Zeroes field f_19802_ so that a window left by the previous hit cannot block this one;
        // only the config's custom invulnerable time is then tested.
        target.f_19802_ = 0;
        target.m_6469_(source, amount);
        // Health is read after the hurt whether or not the hit landed, so a refused hit shows up
        // as unchanged health.
        return target.m_21223_();
    }

    /** Caps and type reductions (LimitManager's handlers), InvulManager frames, and kill protection. */
    @Test
    void entityGivenLimitIsCappedReducedAndKeptAliveWhenHurtPastIt() {
        ServerPlayer attacker = limited("Attacker", null);
        ServerPlayer target = limited("Limited", new LimitConfig().setDamageCap(6).setMeleeReduction(50)
                .setDefaultReduction(25).setCustomInvulTime(3));
        // Worked: 12 is capped to 6, the default 25% takes off 1.5, and 4.5 lands, so 20 becomes
        // 15.5.
        assertEquals(15.5F, hit(target, target.m_269291_().m_269264_(), 12), "capped at 6, less the default 25%");
        // The same hit again, inside the 3-tick custom window, changes nothing.
        assertEquals(15.5F, hit(target, target.m_269291_().m_269264_(), 12), "within the 3 invulnerable ticks");
        // Three test ticks let the custom window run out before the next hit.
        TestGame.tick(3);
        // Worked: 8 is capped to 6, then the melee reduction of 50% applies in place of the
        // default 25%, so 3 lands and 15.5 becomes 12.5.
        assertEquals(12.5F, hit(target, target.m_269291_().m_269333_(attacker), 8), "capped at 6, less the melee 50%");

        ServerPlayer guarded = limited("Guarded", new LimitConfig().setImmuneToKill(true));
        // Kill immunity keeps full health even against 100, and after the m_6074_ call below
        // m_6084_ must still be true.
        assertEquals(20F, hit(guarded, guarded.m_269291_().m_269264_(), 100));
        guarded.m_6074_();
        assertTrue(guarded.m_6084_());
        // Configs are held by the singleton, so each one set here is removed for the tests that
        // follow.
        LimitManager.getInstance().removeConfig(target);
        LimitManager.getInstance().removeConfig(guarded);
    }

    @Test
    void percentLimitImmunitiesHealthCapAndResurrection() {
        ServerPlayer share = limited("Share", new LimitConfig().setPercentDamageLimit(0.1F));
        // Worked: a tenth of 20 max health is 2, so the 8 hit takes 20 down to 18.
        assertEquals(18F, hit(share, share.m_269291_().m_269264_(), 8), "a tenth of 20 max health");
        ServerPlayer invincible = limited("Invincible", new LimitConfig().setInvincible(true));
        assertEquals(20F, hit(invincible, invincible.m_269291_().m_269264_(), 100));
        ServerPlayer voidProof = limited("VoidProof", new LimitConfig().setImmuneToVoid(true).setMaxHealth(16));
        // Void immunity ignores the out-of-world source completely, while an ordinary 5 still
        // takes 20 to 15.
        assertEquals(20F, hit(voidProof, voidProof.m_269291_().fellOutOfWorld(), 5));
        assertEquals(15F, hit(voidProof, voidProof.m_269291_().m_269264_(), 5));
        // The player kept 20 health until now; the maximum of 16 applies when health is next set,
        // so setting 20 leaves 16.
        voidProof.m_21153_(20);
        assertEquals(16F, voidProof.m_21223_(), "health held at the configured maximum");

        ServerPlayer phoenix = limited("Phoenix", new LimitConfig().setResurrect(true, 60, 0.5F, 40));
        // The lethal 100 hit is undone: health is set to 0.5 of 20, giving 10.
        assertEquals(10F, hit(phoenix, phoenix.m_269291_().m_269264_(), 100), "back at half health");
        // The rise leaves f_19802_ at the configured 40; hit zeroes that field, so the second hit
        // is not stopped by it.
        assertEquals(40, phoenix.f_19802_);
        // An immediate second lethal hit gets no rise: health 0 and the dying pose.
        assertEquals(0F, hit(phoenix, phoenix.m_269291_().m_269264_(), 100), "no second rise within the cooldown");
        assertEquals(Pose.DYING, phoenix.m_20089_());
        for (ServerPlayer p : new ServerPlayer[]{share, invincible, voidProof, phoenix}) {
            LimitManager.getInstance().removeConfig(p);
        }
    }

    /** An attacker whose class holds BYPASS_INVUL hurts an invincible target; its damage cap still holds. */
    @Test
    void permittedSourcePassesInvulnerability() {
        // Invincible and capped at 2: an ordinary player's 5 is refused, while the Permitted class
        // gets through and is capped, taking 20 to 18.
        ServerPlayer target = limited("Untouchable", new LimitConfig().setInvincible(true).setDamageCap(2));
        ServerPlayer plain = limited("Plain", null);
        assertEquals(20F, hit(target, target.m_269291_().m_269333_(plain), 5));
        // A fresh Permitted player is made as attacker, and its class annotation carries
        // BYPASS_INVUL.
        assertEquals(18F, hit(target, target.m_269291_().m_269333_(new Permitted()), 5));
        LimitManager.getInstance().removeConfig(target);
    }

    /** Sonic boom passes armor and enchantments (its tags): true damage, which a config refuses or caps. */
    @Test
    void trueDamageIsRefusedOrCappedByTheConfig() {
        ServerPlayer blocking = limited("TrueBlocked", new LimitConfig().setBlockTrueDamage(true));
        // Sonic boom built through GLDamageSource is refused entirely, while the generic 5 that
        // follows still takes 20 to 15.
        assertEquals(20F, hit(blocking, GLDamageSource.of(blocking.m_9236_(), DamageTypes.SONIC_BOOM), 5));
        assertEquals(15F, hit(blocking, blocking.m_269291_().m_269264_(), 5));
        ServerPlayer capped = limited("TrueCapped", new LimitConfig().setTrueDamageCap(3));
        // The true-damage cap turns 5 into 3, taking 20 to 17; the generic hit after it lands in
        // full, 17 to 12.
        assertEquals(17F, hit(capped, GLDamageSource.of(capped.m_9236_(), DamageTypes.SONIC_BOOM), 5));
        assertEquals(12F, hit(capped, capped.m_269291_().m_269264_(), 5), "other damage is not capped");
        LimitManager.getInstance().removeConfig(blocking);
        LimitManager.getInstance().removeConfig(capped);
    }

    @Test
    void offenseTiersHurtKillAndErase() {
        ServerPlayer smiter = limited("Smiter", null);
        ServerPlayer normal = limited("NormalTarget", null);
        // A normal-tier attack of base 6 returns false while the target survives, taking 20 to 14,
        // and applies slowness as configured. The tiers below that end their target return true.
        assertFalse(DivineOffenseSystem.executeAttack(smiter, normal, DivineOffenseConfig.normal().setBaseDamage(6).setApplySlow(true)));
        assertEquals(14F, normal.m_21223_());
        assertTrue(normal.m_21023_(MobEffects.f_19597_));
        // Armor break passes 20 armor; invul break passes an invincible config, and its next hit the hurt window.
        ServerPlayer armored = limited("Armored", null);
        // Sets the attribute's base to 20, the armor the break must pass; the full 6 still lands,
        // 20 to 14.
        armored.m_21051_(Attributes.f_22284_).m_22100_(20);
        assertFalse(DivineOffenseSystem.executeAttack(smiter, armored, DivineOffenseConfig.armorBreak().setBaseDamage(6)));
        assertEquals(14F, armored.m_21223_());
        ServerPlayer invincible = limited("InvulBroken", new LimitConfig().setInvincible(true));
        DivineOffenseConfig invulBreak = new DivineOffenseConfig().setOffenseType(OffenseType.INVUL_BREAK).setBaseDamage(6);
        // The first invul-break hit passes invincibility, 20 to 14. The second is not routed
        // through hit, so f_19802_ is not cleared, yet it still lands, 14 to 8.
        DivineOffenseSystem.executeAttack(smiter, invincible, invulBreak);
        assertEquals(14F, invincible.m_21223_());
        DivineOffenseSystem.executeAttack(smiter, invincible, invulBreak);
        assertEquals(8F, invincible.m_21223_());

        ServerPlayer doomed = limited("TrueTarget", new LimitConfig().setDamageCap(1));
        // trueDamage with no damage set still ends a target capped at 1: the call returns true and
        // the pose is dying.
        assertTrue(DivineOffenseSystem.executeAttack(smiter, doomed, DivineOffenseConfig.trueDamage()));
        assertEquals(Pose.DYING, doomed.m_20089_(), "the health override kills past the cap");
        ServerPlayer judged = limited("DivineTarget", null);
        assertTrue(DivineOffenseSystem.executeAttack(smiter, judged, DivineOffenseConfig.divine()));
        assertEquals(Pose.DYING, judged.m_20089_());
        // The forced death needs no help from the hit that follows: a cap of 1 holds that hit off.
        ServerPlayer judgedPastCap = limited("CappedDivineTarget", new LimitConfig().setDamageCap(1));
        // divine returns true and leaves the capped target no longer alive.
        assertTrue(DivineOffenseSystem.executeAttack(smiter, judgedPastCap, DivineOffenseConfig.divine()));
        assertFalse(judgedPastCap.m_6084_());

        // Erasure removes even a target whose death is prevented.
        ServerPlayer erased = limited("ErasedTarget", new LimitConfig().setImmuneToKill(true));
        // absolute removes the target (m_213877_ is true) even though kill immunity kept it alive
        // or above 0 health.
        assertTrue(DivineOffenseSystem.executeAttack(smiter, erased, DivineOffenseConfig.absolute()));
        assertTrue(erased.m_213877_());
        assertTrue(erased.m_6084_() || erased.m_21223_() > 0, "its death was prevented");
        LimitManager.getInstance().removeConfig(invincible);
        LimitManager.getInstance().removeConfig(doomed);
        LimitManager.getInstance().removeConfig(judgedPastCap);
        LimitManager.getInstance().removeConfig(erased);
    }

    @Test
    void bindImmunePlayerTakesOffABindingCurio() {
        ServerPlayer wearer = limited("Bound", null);
        // A fresh player must already have a curios inventory, or orElseThrow fails the test.
        CuriosInventory curios = CuriosApi.getCuriosInventory(wearer).orElseThrow();
        ItemStack charm = new ItemStack(new BindingCurio());
        // The binding charm goes into head slot 0; without bind immunity its refusal to be removed
        // holds.
        curios.setStackInSlot("head", 0, charm);
        assertFalse(curios.canUnequip("head", 0));
        LimitManager.getInstance().setConfig(wearer, new LimitConfig().setImmuneToBind(true));
        // Immunity set after the charm was equipped still lets unequip return that same stack, so
        // the config is read when the curio is taken off.
        assertSame(charm, curios.unequip("head", 0));
        LimitManager.getInstance().removeConfig(wearer);
    }

    @Test
    void titlePrefixesChatAndTabListName() {
        ServerPlayer titled = limited("Titled", null);
        // With no title set, chat text is unchanged and there is no tab-list name.
        assertEquals("hello", titled.chat("hello").getString());
        assertNull(titled.getTabListDisplayName());
        DivineTitleManager.getInstance().setTitle(titled, "[Divine] ");
        assertEquals("[Divine] hello", titled.chat("hello").getString());
        // The tab-list name is the title followed by the player's name.
        assertEquals("[Divine] Titled", titled.getTabListDisplayName().getString());
        // Setting null clears the title so that later tests see untitled chat.
        DivineTitleManager.getInstance().setTitle(titled, null);
    }
}

/*
 * Tests the mod's void servants, their arrows and the gel, spawned by casting the error staff or
 * built directly in an Arena. The game is stepped with TestGame.tick or arena.tick. The config
 * test changes EntityConfig values in the running game and, in its finally block, resets each one
 * it changed to its default through reset, so later tests see defaults even after a failure. gel
 * and hunts are helpers for that test.
 */
package com.fenlevik.GoetyLadder.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.projectiles.MagicFire;
import com.fenlevik.GoetyLadder.Arena;
import com.fenlevik.GoetyLadder.TestGame;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidGel;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidSkeletonServant;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidZombieServant;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidArrowMob;
import com.fenlevik.GoetyLadder.common.items.ModItems;
import com.fenlevik.GoetyLadder.config.EntityConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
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
        // The zombie focus on the error staff gives three servants, each owned by the caster with
        // a void touch level of 1.
        arena.cast(owner, ModItems.VOIDERROR_STAFF.get(), ModItems.VOIDZOMBIE_SPELL_FOCUS.get());
        List<VoidZombieServant> zombies = arena.entities(VoidZombieServant.class).toList();
        assertEquals(3, zombies.size());
        assertTrue(zombies.stream().allMatch(z -> z.getTrueOwner() == owner && z.getVoidTouchLevel() == 1));

        // The foe hits the owner, which gives the servants a target.
        foe.m_5706_(owner);
        // At most 200 ticks for a zombie to reach the foe and touch it.
        for (int i = 0; i < 200 && !foe.m_21023_(GoetyEffects.VOID_TOUCHED.get()); i++) {
            TestGame.tick(1);
        }
        assertTrue(foe.m_21023_(GoetyEffects.VOID_TOUCHED.get()));
        // A servant whose void touch level is 1 puts VOID_TOUCHED on at amplifier 0.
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
        // Ticks until at least one arrow exists, for at most 200 ticks, and keeps the first one
        // seen.
        for (int i = 0; i < 200 && arrows.isEmpty(); i++) {
            TestGame.tick(1);
            arrows.addAll(arena.entities(VoidArrowMob.class).toList());
        }
        VoidArrowMob arrow = arrows.get(0);
        // The arrow's m_19749_ is one of the three skeletons cast above.
        assertTrue(skeletons.contains(arrow.m_19749_()));
        // Error staff: potency 2 gives void level 2, 3 s of slowness and 8 % + 2 % void damage.
        assertEquals(2, arrow.getVoidLevel());
        assertEquals(3, arrow.getSlowDuration());
        assertEquals(0.1F, arrow.getVoidDamagePercent(), 1.0E-6F);
        // The arrow's m_36789_ reads 6 and its m_36792_ flag is set.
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
        // Void level 2 gives slowness at amplifier 2.
        assertEquals(2, foe.m_21124_(MobEffects.f_19597_).m_19564_());
        // 3 s at 20 ticks a second is 60 ticks; a delta of 1 allows for a tick passing after it
        // was applied.
        assertEquals(60, foe.m_21124_(MobEffects.f_19597_).m_19557_(), 1);
        assertTrue(foe.m_21023_(GoetyEffects.VOID_TOUCHED.get()));
        // 90 % of the 6 lands as the arrow's hit and the 10 % void part beside it.
        assertEquals(20.0F - 6.0F, foe.m_21223_(), 1.0E-4F);
    }

    @Test
    void editedEntityEntriesChangeTheVoidGelAndTheVoidZombie() {
        arena = new Arena(1800, 300);
        // Every value this test sets is listed here, so the finally block below puts each one
        // back.
        List<ForgeConfigSpec.ConfigValue<?>> edited = List.of(EntityConfig.VoidGelHealth, EntityConfig.VoidZombieArmor,
                EntityConfig.VoidGelRetaliateEnabled, EntityConfig.VoidGelRetaliateDuration,
                EntityConfig.VoidGelDeathExplosionDamage, EntityConfig.VoidGelDeathBuffApplyEnabled,
                EntityConfig.VoidGelDeathExplosionEnabled, EntityConfig.VoidZombieDefaultWaneLevel,
                EntityConfig.VoidZombieDefaultWaneDuration, EntityConfig.VoidZombieTeleportChance,
                EntityConfig.VoidZombieTeleportCooldown, EntityConfig.VoidZombieTeleportEnabled,
                EntityConfig.VoidZombieHostileModeEnabled);
        try {
            // The attributes a start gives the types.
            EntityConfig.VoidGelHealth.set(50.0);
            EntityConfig.VoidZombieArmor.set(7.0);
            Map<EntityType<? extends LivingEntity>, AttributeSupplier> given = new HashMap<>();
            // Runs the mod's attribute registration into a fresh map, so the edited values can be
            // read back per type.
            ModEntities.registerAttributes(new EntityAttributeCreationEvent(given));
            assertEquals(50.0, given.get(ModEntities.VOID_GEL.get()).m_22245_(Attributes.f_22276_));
            assertEquals(7.0, given.get(ModEntities.VOID_ZOMBIE.get()).m_22245_(Attributes.f_22284_));

            ServerPlayer owner = arena.player("EntityConfigOwner", 0, 0);
            ServerPlayer foe = arena.player("EntityConfigFoe", 20, 0);
            EntityConfig.VoidGelRetaliateEnabled.set(false);
            // A gel 10 back along z; the foe is moved 1.5 from it, within reach of a punch.
            VoidGel gel = gel(owner, -10);
            foe.m_6034_(gel.m_20185_() + 1.5, 0, gel.m_20189_());
            foe.m_5706_(gel);
            // With retaliation off, being hit does not start it.
            assertFalse(gel.isRetaliating());
            EntityConfig.VoidGelRetaliateEnabled.set(true);
            EntityConfig.VoidGelRetaliateDuration.set(1.0);
            // Reset before each repeated hit in this test, so the next m_5706_ right after an
            // earlier one still lands.
            gel.f_19802_ = 0;
            foe.m_5706_(gel);
            assertTrue(gel.isRetaliating());
            // A duration of 1.0 lasts 20 ticks: still on after 19, off after the 20th.
            arena.tick(19);
            assertTrue(gel.isRetaliating());
            arena.tick(1);
            assertFalse(gel.isRetaliating());

            // Death explosions: 3 damage without the fed buffs, then none at all.
            EntityConfig.VoidGelDeathExplosionDamage.set(3.0);
            EntityConfig.VoidGelDeathBuffApplyEnabled.set(false);
            // A base of 500 for the foe's f_22281_, so one punch kills each gel below.
            foe.m_21051_(Attributes.f_22281_).m_22100_(500.0D);
            VoidGel fed = gel(owner, 0);
            // The fed gel gets a buff from void essence; with buff application off, its death must
            // not pass it on.
            fed.addBuffFromItem(new ItemStack(ModItems.VOID_ESSENCE.get()));
            foe.m_6034_(fed.m_20185_() + 2, 0, fed.m_20189_());
            foe.f_19802_ = 0;
            foe.m_5706_(fed);
            // The death explosion takes the configured 3: 20 → 17, with no void touch.
            assertEquals(17.0F, foe.m_21223_(), 1.0E-4F);
            assertFalse(foe.m_21023_(GoetyEffects.VOID_TOUCHED.get()));
            EntityConfig.VoidGelDeathExplosionEnabled.set(false);
            // Fires counted before, so the check below shows a disabled explosion leaves no new
            // MagicFire.
            long fires = arena.entities(MagicFire.class).count();
            VoidGel unexploding = gel(owner, 5);
            foe.m_6034_(unexploding.m_20185_() + 2, 0, unexploding.m_20189_());
            foe.f_19802_ = 0;
            foe.m_5706_(unexploding);
            assertFalse(unexploding.m_6084_());
            // The gel dies but the foe stays at 17, so the disabled explosion dealt nothing.
            assertEquals(17.0F, foe.m_21223_(), 1.0E-4F);
            assertEquals(fires, arena.entities(MagicFire.class).count());
            // Puts the foe's punch back to a base of 1, so its hits below do not kill the zombie.
            foe.m_21051_(Attributes.f_22281_).m_22100_(1.0D);

            EntityConfig.VoidZombieDefaultWaneLevel.set(2);
            EntityConfig.VoidZombieDefaultWaneDuration.set(4);
            VoidZombieServant zombie = ModEntities.VOID_ZOMBIE.get().m_20615_(arena.level);
            // A zombie created after the edit takes its void touch level and duration from the
            // config at creation.
            assertEquals(2, zombie.getVoidTouchLevel());
            assertEquals(4, zombie.getVoidTouchDuration());
            zombie.m_6034_(arena.x, 0, arena.z + 10);
            arena.level.m_7967_(zombie);
            // Every hit teleports it, with no cooldown between; none once teleporting is off.
            EntityConfig.VoidZombieTeleportChance.set(1.0);
            EntityConfig.VoidZombieTeleportCooldown.set(0);
            foe.m_6034_(arena.x + 1, 0, arena.z + 10);
            // Two hits with teleporting on show that a cooldown of 0 allows one teleport right
            // after another; the third hit, with it off, leaves the zombie in place.
            for (boolean enabled : new boolean[] {true, true, false}) {
                EntityConfig.VoidZombieTeleportEnabled.set(enabled);
                Vec3 at = zombie.m_20182_();
                zombie.f_19802_ = 0;
                foe.m_5706_(zombie);
                assertEquals(enabled, !at.equals(zombie.m_20182_()));
            }
            EntityConfig.VoidZombieHostileModeEnabled.set(false);
            zombie.setHostile(true);
            // With hostile mode off, setHostile(true) adds no target goal.
            assertFalse(hunts(zombie));
            EntityConfig.VoidZombieHostileModeEnabled.set(true);
            // setHostile is called again after turning hostile mode on, because the config is only
            // looked at when setHostile runs.
            zombie.setHostile(true);
            assertTrue(hunts(zombie));
            zombie.setHostile(false);
            // setHostile(false) takes the target goal away again.
            assertFalse(hunts(zombie));
            // A saved zombie comes back with the void touch a spell gave it.
            zombie.setVoidTouchLevel(3);
            zombie.setVoidTouchDuration(9);
            VoidZombieServant loaded = ModEntities.VOID_ZOMBIE.get().m_20615_(arena.level);
            // Written to a CompoundTag and read into a fresh zombie, which would otherwise take
            // the config defaults.
            loaded.m_20258_(zombie.m_20240_(new CompoundTag()));
            assertEquals(3, loaded.getVoidTouchLevel());
            assertEquals(9, loaded.getVoidTouchDuration());
        } finally {
            edited.forEach(ServantTest::reset);
        }
    }

    private VoidGel gel(ServerPlayer owner, double dz) {
        // A gel owned by the given player, placed dz along z from the arena's point.
        VoidGel gel = new VoidGel(arena.level, arena.x, 0, arena.z + dz, owner);
        arena.level.m_7967_(gel);
        return gel;
    }

    /**
     * True when any goal in f_21346_ is a NearestAttackableTargetGoal.
     */
    private static boolean hunts(VoidZombieServant zombie) {
        return zombie.f_21346_.m_148105_().stream().anyMatch(g -> g.m_26015_() instanceof NearestAttackableTargetGoal);
    }

    /**
     * The type parameter ties each value to its own default, so one helper resets config values of
     * every type.
     */
    private static <T> void reset(ForgeConfigSpec.ConfigValue<T> value) {
        value.set(value.getDefault());
    }
}

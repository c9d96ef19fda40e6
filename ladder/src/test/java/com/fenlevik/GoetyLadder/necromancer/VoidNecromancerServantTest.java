/*
 * Exercises the player-owned void necromancer servant in an Arena, with a fresh owner and a
 * servant hatched from its egg before each test and the arena cleared after. offer drives every
 * right-click: void soul jars raise the necro level, void essence empowers it, a stranger's jar is
 * refused, and sneak-clicks cycle stay, wander and follow. The other tests cover idle summoning
 * set by an empty hand, a dying servant filling an empty soul jar, and void allies never turning
 * on a hostile void necromancer.
 */
package com.fenlevik.GoetyLadder.necromancer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.items.revive.SoulJar;
import com.fenlevik.GoetyLadder.Arena;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.common.entities.common.necromancer.hostile.VoidNecromancer;
import com.fenlevik.GoetyLadder.common.entities.common.necromancer.servant.VoidNecromancerServant;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidZombieServant;
import com.fenlevik.GoetyLadder.common.items.ModItems;
import com.fenlevik.GoetyLadder.common.items.magic.necromancer.VoidSoulJar;

import java.util.Arrays;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class VoidNecromancerServantTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own Arena, emptied
     * by clear().
     */
    private final Arena arena = new Arena(3000, 200);
    private ServerPlayer owner;
    private VoidNecromancerServant servant;

    @BeforeEach
    void spawn() {
        owner = arena.player("Master", 0, 0);
        // The owner hatches the servant from its egg, which makes the owner its true owner, the
        // first thing the next test checks.
        servant = arena.use(owner, ModItems.VOIDNECROMANCERSERVANT_EGG.get(), VoidNecromancerServant.class);
    }

    @AfterEach
    void clear() {
        arena.clear();
    }

    /** The player right-clicks the servant holding that. */
    private ItemStack offer(ServerPlayer player, ItemStack stack) {
        // The stack goes into the main hand before the interaction runs. The same object is
        // returned so callers can see what the servant took from it.
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        player.m_36157_(servant, InteractionHand.MAIN_HAND);
        return stack;
    }

    @Test
    void ownerRaisesEmpowersAndCommandsIt() {
        assertSame(owner, servant.getTrueOwner());
        // Three jars are offered; the first click sets the necro level to 1 and the health to 420.
        ItemStack jars = offer(owner, new ItemStack(ModItems.VOID_SOUL_JAR.get(), 3));
        assertEquals(1, servant.getNecroLevel());
        assertEquals(420.0F, servant.m_21223_());
        // The essence click is judged by the returned stack and by the void empower effect the
        // servant then carries; 400 and 0 are the values that effect must hold.
        assertTrue(offer(owner, new ItemStack(ModItems.VOID_ESSENCE.get())).m_41619_());
        MobEffectInstance empower = servant.m_21124_(GLEffect.VOID_EMPOWER.get());
        assertEquals(400, empower.m_19557_());
        assertEquals(0, empower.m_19564_());
        // Two more clicks with the same stack use up all three jars and leave the level at 2.
        offer(owner, jars);
        offer(owner, jars);
        assertEquals(2, servant.getNecroLevel());
        assertEquals(0, jars.getCount());
        // A stranger's single jar comes back with count 1: only the true owner can raise the
        // servant.
        assertEquals(1, offer(arena.player("Stranger", 2, 0), new ItemStack(ModItems.VOID_SOUL_JAR.get())).getCount());
        // Sneaking with anything else cycles stay, wander and follow.
        owner.m_20260_(true);
        ItemStack dust = offer(owner, new ItemStack(ModItems.VOID_DUST.get()));
        assertTrue(servant.isStaying());
        // Entering stay binds the servant to the block it stands on at that moment.
        assertEquals(servant.m_20183_(), servant.getBoundPos());
        offer(owner, dust);
        assertTrue(servant.isWandering());
        offer(owner, dust);
        // The third click returns it to follow, which is neither staying nor wandering.
        assertFalse(servant.isStaying() || servant.isWandering());
    }

    @Test
    void emptyHandSetsItSummoningWhileIdle() {
        // The owner is not sneaking here, so an empty hand sets idle summoning instead of cycling
        // modes.
        offer(owner, ItemStack.f_41583_);
        assertTrue(servant.spawnUndeadIdle());
        // Allows up to 100 ticks for a void zombie servant whose true owner is this servant.
        assertTrue(arena.tickUntil(() -> arena.entities(VoidZombieServant.class).anyMatch(z -> z.getTrueOwner() == servant), 100));
        arena.tick(2);
        // Two ticks later the flag is off, so idle summoning ends once something has been raised.
        assertFalse(servant.spawnUndeadIdle());
    }

    @Test
    void dyingServantFillsAnEmptySoulJarAsAVoidSoulJar() {
        // Goety's own empty jar, not the mod's ModItems, hence the fully qualified name.
        Item empty = com.Polarice3.Goety.common.items.ModItems.EMPTY_SOUL_JAR.get();
        owner.m_150109_().m_36054_(new ItemStack(empty));
        // The inventory is read one tick after the kill, so the jar has that tick to change.
        servant.m_6074_();
        arena.tick(1);
        // The first stack that VoidSoulJar.isVoid accepts; orElseThrow fails the test if there is
        // none.
        ItemStack jar = Arrays.stream(owner.m_150109_().f_35974_).filter(VoidSoulJar::isVoid).findFirst().orElseThrow();
        assertTrue(SoulJar.getNecromancer(jar, arena.level) instanceof VoidNecromancerServant);
        // No empty jar may remain, so the jar was filled in place rather than a second one added.
        assertTrue(Arrays.stream(owner.m_150109_().f_35974_).noneMatch(s -> s.m_150930_(empty)));
    }

    @Test
    void voidServantsNeverTurnOnAVoidNecromancer() {
        VoidZombieServant zombie = arena.use(owner, ModItems.VOIDZOMBIE_EGG.get(), VoidZombieServant.class);
        VoidNecromancer necro = arena.use(owner, ModItems.VOIDNECROMANCER_EGG.get(), VoidNecromancer.class);
        // The hostile necromancer strikes the zombie and becomes its last attacker. Yet after 20
        // ticks, and even after its target is set directly, the zombie is not aiming at it.
        necro.m_7327_(zombie);
        assertSame(necro, zombie.m_21188_());
        arena.tick(20);
        assertNotSame(necro, zombie.m_5448_());
        zombie.m_6710_(necro);
        assertNotSame(necro, zombie.m_5448_());
    }
}

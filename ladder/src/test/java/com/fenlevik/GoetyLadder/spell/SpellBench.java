package com.fenlevik.GoetyLadder.spell;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.hostile.ender.Watchling;
import com.Polarice3.Goety.utils.SEHelper;
import com.fenlevik.GoetyLadder.TestGame;
import com.fenlevik.GoetyLadder.common.items.ModItems;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import top.theillusivec4.curios.api.CuriosApi;

/**
 * Casting for the spell tests: players on a stone floor of their own (around x 2000, far from
 * others' work), holding a staff with a focus, cast through the staff's use hooks as the game does.
 */
abstract class SpellBench {
    static final int X = 2000;
    static final ServerLevel LEVEL = TestGame.level();
    private static final AABB AREA = new AABB(X - 64, -64, -64, X + 64, 64, 64);

    @BeforeAll
    static void floor() {
        setFloor(true);
    }

    @AfterAll
    static void unfloor() {
        setFloor(false);
    }

    private static void setFloor(boolean on) {
        for (int x = X - 20; x <= X + 40; x++) {
            for (int z = -20; z <= 20; z++) {
                LEVEL.setBlock(new BlockPos(x, -1, z), (on ? Blocks.STONE : Blocks.AIR).m_49966_());
            }
        }
    }

    /** Removes what a test made around the spot. */
    @AfterEach
    void clear() {
        all(Entity.class).forEach(Entity::m_146870_);
        TestGame.tick(1);
    }

    /** A player at the spot looking along +x, with plenty of souls. */
    static ServerPlayer caster() {
        ServerPlayer p = new ServerPlayer(TestGame.server(), LEVEL, "Caster");
        p.m_6034_(X + 0.5, 0, 0.5);
        p.m_146922_(-90);
        LEVEL.m_7967_(p);
        SEHelper.setSouls(p, 10000);
        return p;
    }

    /** A still mob dx blocks ahead of the caster, dz to its side. */
    static Watchling target(double dx, double dz) {
        Watchling w = ModEntityType.WATCHLING.get().m_20615_(LEVEL);
        w.m_21557_(true);
        w.m_6034_(X + 0.5 + dx, 0, 0.5 + dz);
        LEVEL.m_7967_(w);
        return w;
    }

    /** A staff holding the focus, the focus enchanted with (enchantment, level) pairs. */
    static ItemStack staff(Item staff, Supplier<Item> focus, Object... enchantments) {
        ItemStack f = new ItemStack(focus.get());
        for (int i = 0; i < enchantments.length; i += 2) {
            f.enchant(((Supplier<Enchantment>) enchantments[i]).get(), (Integer) enchantments[i + 1]);
        }
        ItemStack s = new ItemStack(staff);
        IWand.setFocus(s, f);
        return s;
    }

    /** Uses the staff from the main hand; true when the cast started. */
    static boolean use(ServerPlayer p, ItemStack staff) {
        p.m_21008_(InteractionHand.MAIN_HAND, staff);
        return staff.m_41720_().m_7203_(LEVEL, p, InteractionHand.MAIN_HAND).getResult().consumesAction();
    }

    /** Casts and holds until the cast completes (at most max ticks); returns the ticks held. */
    static int cast(ServerPlayer p, ItemStack staff, int max) {
        if (!use(p, staff)) {
            return -1;
        }
        int ticks = 0;
        while (p.m_6117_() && ticks < max) {
            TestGame.tick(1);
            ticks++;
        }
        return ticks;
    }

    static <T extends Entity> List<T> all(Class<T> type) {
        return LEVEL.m_6443_(type, AREA, e -> !e.m_213877_());
    }

    static Item errorStaff() {
        return ModItems.VOIDERROR_STAFF.get();
    }

    static Item voidStaff() {
        return com.Polarice3.Goety.common.items.ModItems.VOID_STAFF.get();
    }

    static Item namelessStaff() {
        return com.Polarice3.Goety.common.items.ModItems.NAMELESS_STAFF.get();
    }

    static Item wand() {
        return com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get();
    }

    static void wear(LivingEntity wearer, String slot, Supplier<Item> curio) {
        assertTrue(CuriosApi.getCuriosInventory(wearer).orElseThrow().equip(slot, new ItemStack(curio.get())));
    }

    static int cooldown(ServerPlayer p, Supplier<Item> focus) {
        return SEHelper.getCooldown(p, focus.get());
    }
}

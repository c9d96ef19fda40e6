package com.fenlevik.GoetyLadder;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.utils.SEHelper;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A floor far from 0,0,0 with players (souls to spend) who stand their ground when ticked here,
 * casting from a staff, a record of what showed up, and clean-up.
 */
public final class Arena {
    private static int players;
    public final ServerLevel level = TestGame.level();
    public final double x;
    public final double z;
    /** Where each player is put back (and healed) after every tick, and the damage it was healed of. */
    public final Map<ServerPlayer, Vec3> anchors = new HashMap<>();
    public final Map<ServerPlayer, Float> harm = new HashMap<>();
    private final Set<Entity> seen = new LinkedHashSet<>();

    public Arena(int x, int z) {
        this.x = x + 0.5D;
        this.z = z + 0.5D;
        floor(true);
        // The level's draws start afresh, so they do not hang on the tests that ran before.
        level.f_46441_.setSeed(0L);
    }

    private void floor(boolean lay) {
        for (int i = -32; i <= 32; i++) {
            for (int j = -32; j <= 32; j++) {
                BlockPos pos = BlockPos.m_274561_(x + i, -1, z + j);
                if (lay) level.setBlock(pos, Blocks.STONE.m_49966_()); else level.removeBlock(pos);
            }
        }
    }

    public ServerPlayer player(String name, double dx, double dz) {
        ServerPlayer player = new ServerPlayer(TestGame.server(), level, name + players++);
        player.m_6034_(x + dx, 0, z + dz);
        SEHelper.setSouls(player, 5000);
        level.m_7967_(player);
        anchors.put(player, player.m_20182_());
        return player;
    }

    /** The player uses the item from the main hand; gives the new entity of that kind it made. */
    public <T extends Entity> T use(ServerPlayer player, Item item, Class<T> made) {
        List<T> before = entities(made).toList();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
        item.m_7203_(level, player, InteractionHand.MAIN_HAND);
        return entities(made).filter(e -> !before.contains(e)).findFirst().orElseThrow();
    }

    /** Casts the focus from the staff in the caster's main hand, holding it until the cast ends. */
    public void cast(ServerPlayer caster, Item staff, Item focus) {
        ItemStack stack = new ItemStack(staff);
        IWand.setFocus(stack, new ItemStack(focus));
        caster.m_21008_(InteractionHand.MAIN_HAND, stack);
        stack.m_41720_().m_7203_(level, caster, InteractionHand.MAIN_HAND);
        for (int i = 0; i < 400 && caster.m_6117_(); i++) {
            TestGame.tick(1);
        }
    }

    public <T extends Entity> Stream<T> entities(Class<T> type) {
        return level.m_45976_(type, new AABB(x - 64, -64, z - 64, x + 64, 64, z + 64)).stream();
    }

    /** What of that kind was here at the end of some tick. */
    public <T extends Entity> Stream<T> seen(Class<T> type) {
        return seen.stream().filter(type::isInstance).map(type::cast);
    }

    /** Ticks until the condition (asked once before each tick and after the last) holds. */
    public boolean tickUntil(BooleanSupplier condition, int ticks) {
        for (int i = 0; i < ticks; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            tick(1);
        }
        return condition.getAsBoolean();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            TestGame.tick(1);
            seen.addAll(entities(Entity.class).toList());
            anchors.forEach((player, at) -> {
                player.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
                player.m_20256_(Vec3.f_82478_);
                harm.merge(player, player.m_21233_() - player.m_21223_(), Float::sum);
                player.m_21153_(player.m_21233_());
            });
        }
    }

    public static boolean running(Mob mob, Class<?> goal) {
        return mob.f_21345_.m_25386_().anyMatch(g -> goal.isInstance(g.m_26015_()));
    }

    /** Removes what was made here (also what left) and the floor. */
    public void clear() {
        seen.addAll(entities(Entity.class).toList());
        seen.forEach(Entity::m_146870_);
        TestGame.tick(1);
        floor(false);
    }
}

package com.fenlevik.GoetyLadder.entities;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.utils.SEHelper;
import com.fenlevik.GoetyLadder.TestGame;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

/** A stone floor of its own far from the shared spot, players on it, casting, and clean-up. */
final class Arena {
    final ServerLevel level = TestGame.level();
    final int x;
    final int z;

    Arena(int x, int z) {
        this.x = x;
        this.z = z;
        for (int i = -24; i <= 24; i++) {
            for (int j = -24; j <= 24; j++) {
                level.setBlock(new BlockPos(x + i, -1, z + j), Blocks.STONE.m_49966_());
            }
        }
    }

    ServerPlayer player(String name, double dx, double dz) {
        ServerPlayer player = new ServerPlayer(TestGame.server(), level, name);
        player.m_6034_(x + dx, 0, z + dz);
        SEHelper.setSouls(player, 5000);
        level.m_7967_(player);
        return player;
    }

    /** Casts the focus from the staff in the caster's main hand, holding it until the cast ends. */
    void cast(ServerPlayer caster, Item staff, Item focus) {
        ItemStack stack = new ItemStack(staff);
        IWand.setFocus(stack, new ItemStack(focus));
        caster.m_21008_(InteractionHand.MAIN_HAND, stack);
        stack.m_41720_().m_7203_(level, caster, InteractionHand.MAIN_HAND);
        for (int i = 0; i < 400 && caster.m_6117_(); i++) {
            TestGame.tick(1);
        }
    }

    <T extends Entity> List<T> all(Class<T> type) {
        return level.m_6443_(type, box(), e -> !e.m_213877_());
    }

    AABB box() {
        return new AABB(x - 40, -70, z - 40, x + 40, 100, z + 40);
    }

    /** Discards everything made here and takes the floor away. */
    void clear() {
        for (Entity e : all(Entity.class)) {
            e.m_146870_();
        }
        TestGame.tick(1);
        for (int i = -24; i <= 24; i++) {
            for (int j = -24; j <= 24; j++) {
                level.removeBlock(new BlockPos(x + i, -1, z + j));
            }
        }
    }
}

// Stand-in for Goety's ModSpawnEggItem: a spawn egg for a Goety-style mob type held in a registry handle.
package com.Polarice3.Goety.common.items;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ModSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<?>> type;
    private final int backgroundColor;
    private final int highlightColor;

    public ModSpawnEggItem(Supplier<? extends EntityType<?>> type, int backgroundColor, int highlightColor, Item.Properties properties) {
        super(properties);
        this.type = type;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    public EntityType<?> getType() {
        return this.type.get();
    }

    /** Colour of layer 0 (background) or 1 (spots). */
    public int getColor(int layer) {
        return layer == 0 ? this.backgroundColor : this.highlightColor;
    }

    /** Creates the entity at the block, finalises a mob's spawn and adds it to the level. */
    @Nullable
    public Entity spawn(ServerLevel level, BlockPos pos, @Nullable Player player) {
        Entity entity = this.getType().m_20615_(level);
        if (entity == null) {
            return null;
        }
        entity.m_6034_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
        this.onCreated(entity, player);
        if (entity instanceof Mob mob) {
            mob.m_6518_(level, level.m_6436_(pos), MobSpawnType.SPAWN_EGG, null, null);
        }
        level.m_7967_(entity);
        return entity;
    }

    /** Hook for subclasses, run before the entity is added. */
    protected void onCreated(Entity entity, @Nullable Player player) {
    }

    /** Spawns two blocks ahead of the player; one egg is used unless the player is creative. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResultHolder.m_19090_(stack);
        }
        Vec3 look = player.m_20154_();
        BlockPos pos = BlockPos.m_274561_(player.m_20185_() + look.f_82479_ * 2.0D, player.m_20186_(), player.m_20189_() + look.f_82481_ * 2.0D);
        if (this.spawn(serverLevel, pos, player) == null) {
            return InteractionResultHolder.m_19100_(stack);
        }
        if (!player.m_7500_()) {
            stack.m_41774_(1);
        }
        return InteractionResultHolder.m_19096_(stack);
    }
}

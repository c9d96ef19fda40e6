// Stand-in for Goety's ServantSpawnEggItem: a spawn egg whose servant is owned by the player who used it.
package com.Polarice3.Goety.common.items;

import com.Polarice3.Goety.common.entities.neutral.Owned;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

public class ServantSpawnEggItem extends ModSpawnEggItem {

    public ServantSpawnEggItem(Supplier<? extends EntityType<?>> type, int backgroundColor, int highlightColor, Item.Properties properties) {
        super(type, backgroundColor, highlightColor, properties);
    }

    @Override
    protected void onCreated(Entity entity, @Nullable Player player) {
        if (player != null && entity instanceof Owned owned) {
            owned.setTrueOwner(player);
        }
    }
}

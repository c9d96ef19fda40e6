// Stand-in for Goety's SoulJar: holds a necromancer servant's soul (its type and saved data) and brings it back.
package com.Polarice3.Goety.common.items.revive;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class SoulJar extends Item {
    public static final String TAG_ENTITY_ID = "NecromancerId";
    public static final String TAG_ENTITY_DATA = "NecromancerData";

    public SoulJar() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE));
    }

    public static boolean hasNecromancer(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_(TAG_ENTITY_ID);
    }

    /** Stores the entity's type and saved data in the jar. */
    public static void setNecromancer(ItemStack stack, LivingEntity entity) {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (key == null) {
            return;
        }
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_(TAG_ENTITY_ID, key.toString());
        tag.m_128365_(TAG_ENTITY_DATA, entity.m_20240_(new CompoundTag()));
    }

    public static void clearNecromancer(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null) {
            tag.m_128473_(TAG_ENTITY_ID);
            tag.m_128473_(TAG_ENTITY_DATA);
        }
    }

    /** A new entity rebuilt from the jar's data in the given level, or null when the jar is empty. */
    @Nullable
    public static LivingEntity getNecromancer(ItemStack stack, Level level) {
        if (!hasNecromancer(stack)) {
            return null;
        }
        CompoundTag tag = stack.m_41783_();
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(tag.m_128461_(TAG_ENTITY_ID)));
        if (type == null) {
            return null;
        }
        Entity entity = type.m_20615_(level);
        if (!(entity instanceof LivingEntity living)) {
            return null;
        }
        if (tag.m_128441_(TAG_ENTITY_DATA)) {
            living.m_20258_(tag.m_128469_(TAG_ENTITY_DATA));
        }
        return living;
    }

    /** An empty jar takes in the user's own summon. */
    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        if (!hasNecromancer(stack) && target instanceof IOwned owned && owned.getTrueOwner() == player) {
            if (!player.m_9236_().f_46443_) {
                setNecromancer(stack, target);
                target.m_146870_();
            }
            return InteractionResult.SUCCESS;
        }
        return super.m_6880_(stack, player, target, hand);
    }

    /** A full jar brings its soul back beside the player, owned by them, at full health. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!hasNecromancer(stack)) {
            return InteractionResultHolder.m_19098_(stack);
        }
        if (level instanceof ServerLevel serverLevel) {
            LivingEntity entity = getNecromancer(stack, serverLevel);
            if (entity == null) {
                return InteractionResultHolder.m_19100_(stack);
            }
            entity.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
            if (entity instanceof Owned owned) {
                owned.setTrueOwner(player);
            }
            entity.m_21153_(entity.m_21233_());
            if (serverLevel.m_7967_(entity)) {
                clearNecromancer(stack);
            }
        }
        return InteractionResultHolder.m_19096_(stack);
    }
}

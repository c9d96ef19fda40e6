/*
 * Extends SoulJar so that a jar bound to a void necromancer servant gets a Void flag in its stack
 * tag. A flagged jar used on a mob tagged VOID_SKELETON replaces that mob with a
 * VoidNecromancerServant owned by the player. The tick override sets the flag after checking the
 * type of the necromancer that SoulJar.getNecromancer finds for the stack. The interaction reads
 * the flag through isVoid. It reuses that bound necromancer when one is found, and otherwise
 * builds a fresh one at necro level 0.
 */
package com.fenlevik.GoetyLadder.common.items.magic.necromancer;

import com.Polarice3.Goety.common.items.revive.SoulJar;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;
import com.fenlevik.GoetyLadder.common.entities.ModEntityTags;
import com.fenlevik.GoetyLadder.common.entities.common.necromancer.servant.VoidNecromancerServant;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class VoidSoulJar extends SoulJar {

    public static final String TAG_VOID = "Void";

    /**
     * When f_46443_ is false and the stack's necromancer has the VOID_NECROMANCER_SERVANT type,
     * the stack is marked Void. The flag is written only once, since later ticks see it already
     * set. SoulJar's own handling runs afterwards in every case, including the tick that set the
     * flag.
     */
    @Override
    public void m_6883_(@NotNull ItemStack stack, @NotNull Level worldIn, @NotNull Entity entityIn, int itemSlot, boolean isSelected) {
        if (!worldIn.f_46443_){
            LivingEntity livingEntity = SoulJar.getNecromancer(stack, worldIn);
            if (livingEntity != null){
                EntityType<?> entityType = livingEntity.m_6095_();
                if (entityType == ModEntities.VOID_NECROMANCER_SERVANT.get()){
                    if (!isVoid(stack)){
                        setVoid(stack);
                    }
                }
            }
        }

        super.m_6883_(stack, worldIn, entityIn, itemSlot, isSelected);
    }

    /**
     * The conversion only happens on a ServerLevel, with a Void-flagged jar and a target whose
     * type is in VOID_SKELETON. Every other case is handed to SoulJar unchanged.
     */
    public @NotNull InteractionResult m_6880_(@NotNull ItemStack stack, @NotNull Player player, @NotNull LivingEntity target, @NotNull InteractionHand hand) {
        Level level = player.m_9236_();
        if (level instanceof ServerLevel serverLevel) {
            if (this.isVoid(stack) && target.m_6095_().m_204039_(ModEntityTags.VOID_SKELETON)) {
                // One jar is used up unless the player's f_35937_ ability flag is set.
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
    
                // The cast relies on the Void flag having been set by the tick after the bound
                // necromancer's type matched VOID_NECROMANCER_SERVANT.
                VoidNecromancerServant voidNecromancer = (VoidNecromancerServant) SoulJar.getNecromancer(stack, level);
    
                if (voidNecromancer == null) {
                    voidNecromancer = new VoidNecromancerServant(ModEntities.VOID_NECROMANCER_SERVANT.get(), level);
                    voidNecromancer.setConfigurableAttributes();
                    voidNecromancer.setNecroLevel(0);
                }
    
                // The servant takes the target's position and rotation, is bound to the player,
                // made persistent and set to its maximum health before the spawn is attempted.
                voidNecromancer.m_7678_(target.m_20185_(), target.m_20186_(), target.m_20189_(), target.m_146908_(), target.m_146909_());
                voidNecromancer.setTrueOwner(player);
                voidNecromancer.m_21530_();
                voidNecromancer.m_21153_(voidNecromancer.m_21233_());
    
                // Particles, sounds and removal of the target happen only if the spawn succeeds.
                // SUCCESS is returned either way, after the jar has already been used up.
                if (level.m_7967_(voidNecromancer)){
                    // Eight rounds, each adding two particle types around the servant.
                    for (int i = 0; i < 8; ++i) {
                        ServerParticleUtil.addParticlesAroundSelf(serverLevel, ParticleTypes.f_235898_, voidNecromancer);
                        ServerParticleUtil.addParticlesAroundSelf(serverLevel, ParticleTypes.f_123760_, voidNecromancer);
                    }
    
                    voidNecromancer.m_5496_(SoundEvents.f_11913_, 1.0F, 0.5F);
                    voidNecromancer.m_5496_(ModSounds.NECROMANCER_LAUGH.get(), 2.0F, 0.5F);
                    target.m_146870_();
                }
    
                return InteractionResult.SUCCESS;
            }
            return super.m_6880_(stack, player, target, hand);
        } else {
            return super.m_6880_(stack, player, target, hand);
        }
    }

    /**
     * Returns true only when the stack's item is a VoidSoulJar and it has a tag with TAG_VOID set
     * to true. A stack with no tag reads false.
     */
    public static boolean isVoid(ItemStack stack){
        CompoundTag tag = stack.m_41783_();
        return stack.m_41720_() instanceof VoidSoulJar &&
                (tag != null) && tag.m_128471_(TAG_VOID);
    }

    /**
     * Creates the stack's tag if it is absent and stores TAG_VOID as true. The item type is not
     * checked here, unlike in isVoid.
     */
    public static void setVoid(ItemStack stack){
        stack.m_41784_().m_128379_(VoidSoulJar.TAG_VOID, true);
    }

}

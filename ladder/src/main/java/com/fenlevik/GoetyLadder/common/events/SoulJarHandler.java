/*
 * Handles the death of a void necromancer servant owned by a player. It spends one empty soul jar
 * from the owner's inventory, then replaces the first plain soul jar holding a void necromancer
 * with a void soul jar. Having an empty jar is a precondition: with none in the inventory, nothing
 * happens.
 */
package com.fenlevik.GoetyLadder.common.events;

import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.items.revive.SoulJar;
import com.fenlevik.GoetyLadder.common.entities.common.necromancer.servant.VoidNecromancerServant;
import com.fenlevik.GoetyLadder.common.items.magic.necromancer.VoidSoulJar;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "goety_ladder")
public class SoulJarHandler {
    @SubscribeEvent
    public static void onVoidNecromancerDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();

        if (entity instanceof VoidNecromancerServant necromancer) {
            if(!(necromancer.getTrueOwner() instanceof Player owner))
                return;
            // -1 means no empty jar slot was found; the loop stops at the first match.
            int emptyJarSlot = -1;
            for(int i = 0; i < owner.m_150109_().m_6643_(); ++i) {
                ItemStack itemStack = owner.m_150109_().m_8020_(i);
                if (itemStack.m_150930_(ModItems.EMPTY_SOUL_JAR.get())) {
                    emptyJarSlot = i;
                    break;
                }
            }
            if(emptyJarSlot == -1)
                return;
            // The empty jar is consumed only when the owner's f_35937_ ability flag is false.
            if( !owner.m_150110_().f_35937_) {
                owner.m_150109_().m_8020_(emptyJarSlot).m_41774_(1);
            }

            // Swap the filled soul jar holding this necromancer for a void soul jar
            owner.m_20194_().execute(() -> {
                // The swap runs through the executor from owner.m_20194_(). It scans from slot 0
                // and stops after the first conversion, keeping the old jar's tag (via m_6426_)
                // and marking the new jar with VoidSoulJar.setVoid. Void soul jars are skipped so
                // they are not converted again.
                for(int i = 0; i < owner.m_150109_().m_6643_(); ++i) {
                    ItemStack itemStack = owner.m_150109_().m_8020_(i);
                    if (itemStack.m_41720_() instanceof SoulJar && !(itemStack.m_41720_() instanceof VoidSoulJar)) {
                        LivingEntity entity1 = SoulJar.getNecromancer(itemStack, owner.m_9236_());
                        if(entity1 instanceof VoidNecromancerServant){
                            ItemStack newJar = new ItemStack(com.fenlevik.GoetyLadder.common.items.ModItems.VOID_SOUL_JAR.get());
                            newJar.m_41751_(itemStack.m_41783_().m_6426_());
                            VoidSoulJar.setVoid(newJar);
                            owner.m_150109_().m_6836_(i, newJar);
                            owner.m_5496_(SoundEvents.f_11771_, 1.0F, 1.0F);
                            return;
                        }
                    }
                }
            });
        }
    }
}

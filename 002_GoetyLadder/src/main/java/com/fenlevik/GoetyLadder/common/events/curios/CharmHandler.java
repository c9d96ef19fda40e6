/*
 * Reduces magic damage taken by an entity wearing the clear charm. On each LivingHurtEvent it
 * checks the victim through GLCuriosFinder and the source through DamageDetector, and scales the
 * event's amount when both checks pass.
 */
package com.fenlevik.GoetyLadder.common.events.curios;

import com.fenlevik.GoetyLadder.utils.DamageDetector;
import com.fenlevik.GoetyLadder.utils.GLCuriosFinder;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "goety_ladder",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class CharmHandler {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        LivingEntity victim = event.getEntity();
        float amount = event.getAmount();

        LivingEntity attacker = null;
        if (source.m_7639_() instanceof LivingEntity) {
            attacker = (LivingEntity) source.m_7639_();
        }

        boolean victimHasClearCharm = victim != null && GLCuriosFinder.hasClearCharm(victim);

        boolean isMagicDamage = DamageDetector.isMagicDamage(source);

        // The 0.98 factor takes 2% off the current amount, so 50 magic damage becomes 49.
        if (victimHasClearCharm && isMagicDamage) {
            event.setAmount(event.getAmount() * 0.98f);
        }
    }
}

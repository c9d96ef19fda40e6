/*
 * Applies the void core relic during LivingHurtEvent. Void spell damage is raised when the
 * attacker wears the relic and lowered when the victim wears it. A player wearer also gives a
 * non-player victim void erosion and extra damage. The attacker is taken from the source's
 * m_7639_() only when that is a LivingEntity, and the two scalings multiply the event's running
 * amount in turn.
 */
package com.fenlevik.GoetyLadder.common.events.curios;

import com.fenlevik.GoetyLadder.common.damage.GLDamageSource;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.utils.DamageDetector;
import com.fenlevik.GoetyLadder.utils.GLCuriosFinder;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "goety_ladder",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class CoreRelicEventHandler {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        LivingEntity victim = event.getEntity();
        float amount = event.getAmount();

        LivingEntity attacker = null;
        if (source.m_7639_() instanceof LivingEntity) {
            attacker = (LivingEntity) source.m_7639_();
        }

        boolean attackerHasVoidCoreRelic = attacker != null && GLCuriosFinder.hasVoidCoreRelic(attacker);
        boolean victimHasVoidCoreRelic = victim != null && GLCuriosFinder.hasVoidCoreRelic(victim);

        boolean isVoidDamage = DamageDetector.isVoidSpellDamage(source);

        // An attacker with the relic deals 1.3x on void spell damage. This uses the current amount,
        // so any earlier change to this event is kept.
        if (attackerHasVoidCoreRelic && isVoidDamage) {
            event.setAmount(event.getAmount() * 1.3f);
        }

        // With the relic on both sides the factors stack, so 10 void damage becomes 10 × 1.3 × 0.8
        // = 10.4.
        if (victimHasVoidCoreRelic && isVoidDamage) {
            event.setAmount(event.getAmount() * 0.8f);
        }

        // Runs only when the attacker's level has its f_46443_ flag false, the attacker is a
        // Player and the victim is not; the hit does not have to be void damage.
        if (attackerHasVoidCoreRelic && !attacker.m_9236_().f_46443_ && attacker instanceof Player && victim != null && !(victim instanceof Player)) {
                victim.m_7292_(new MobEffectInstance(
                        (MobEffect) GLEffect.VOID_EROSION.get(),
                        100,
                        0,
                        false,
                        false,
                        true
                ));
                // Uses the amount captured before any scaling, so a 20-damage hit adds 2 damage
                // through the relic's own damage source.
                float newDamage = amount * 0.1f;
                victim.m_6469_(GLDamageSource.voidCoreRelic(attacker.m_9236_(), attacker),newDamage);
        }
    }
}

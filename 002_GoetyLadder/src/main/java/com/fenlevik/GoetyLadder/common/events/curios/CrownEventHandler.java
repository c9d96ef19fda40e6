/*
 * Handles the void light crown in LivingHurtEvent. A victim wearing it takes less void spell
 * damage. When a living attacker hits the wearer on a level whose f_46443_ flag is false, the
 * attacker may receive debuffs. A non-player attacker also gets void resonance if the victim wears
 * the full void light set. The attacker is the source's m_7639_() only when that is a
 * LivingEntity, so hits without one skip the retaliation.
 */
package com.fenlevik.GoetyLadder.common.events.curios;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.utils.DamageDetector;
import com.fenlevik.GoetyLadder.utils.GLCuriosFinder;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "goety_ladder",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class CrownEventHandler {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        LivingEntity victim = event.getEntity();
        float amount = event.getAmount();


        LivingEntity attacker = null;
        if (source.m_7639_() instanceof LivingEntity) {
            attacker = (LivingEntity) source.m_7639_();
        }

        boolean attackerHasHat = attacker != null && GLCuriosFinder.hasVoidLightCrown(attacker);
        boolean victimHasHat = GLCuriosFinder.hasVoidLightCrown(victim);

        boolean victimSetVoidLight = GLCuriosFinder.hasFullVoidLightSet(victim);

        boolean isVoidDamage = DamageDetector.isVoidSpellDamage(source);

        // The 0.8 factor applies to the current amount, so 15 void damage becomes 12.
        if (victimHasHat && isVoidDamage) {
            event.setAmount(event.getAmount() * 0.8f);
        }

        if (victimHasHat && attacker != null && !victim.m_9236_().f_46443_) {
            // The dimension key is compared with Level.f_46430_ to choose which effects the
            // attacker gets.
            boolean isInEnd = victim.m_9236_().m_46472_() == Level.f_46430_;
            float chance = 0.1f;
            // A roll from the victim's random source at or below 0.1 triggers the effects, about
            // one hit in ten; each effect lasts 100 ticks at amplifier 0.
            if (victim.m_217043_().m_188501_() <= chance) {
                if (isInEnd) {
                    attacker.m_7292_(new MobEffectInstance(
                            (MobEffect) GoetyEffects.VOID_TOUCHED.get(),
                            100,
                            0,
                            false,
                            false,
                            true
                    ));
                    attacker.m_7292_(new MobEffectInstance(
                            MobEffects.f_19597_,
                            100,
                            0,
                            false,
                            false,
                            true
                    ));
                } else {
                    attacker.m_7292_(new MobEffectInstance(
                            MobEffects.f_19597_,
                            100,
                            0,
                            false,
                            false,
                            true
                    ));
                }
            }
            // This block sits outside the chance roll, so a non-player attacker gets void
            // resonance on every hit against a full-set wearer.
            if (!(attacker instanceof Player)) {
                if (victimSetVoidLight){
                    attacker.m_7292_(new MobEffectInstance(
                            (MobEffect) GLEffect.VOID_RESONANCE.get(),
                            100,
                            0,
                            false,
                            false,
                            true
                    ));
                }
            }
        }
    }
}

/*
 * Gives the void light robe its defensive behaviour and ties void empower to the full set. In
 * LivingHurtEvent a robe-wearing victim takes a fifth of void spell damage. The wearer may also
 * teleport a short distance on a 10% roll, which cuts the damage further. The roll is gated by a
 * countdown stored in the robe stack's tag. onCurioChange removes void empower from a player once
 * the full set is no longer worn.
 */
package com.fenlevik.GoetyLadder.common.events.curios;

import com.Polarice3.Goety.utils.CuriosFinder;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.common.items.curios.robe.VoidLightRobe;
import com.fenlevik.GoetyLadder.utils.DamageDetector;
import com.fenlevik.GoetyLadder.utils.EffectHelper;
import com.fenlevik.GoetyLadder.utils.GLCuriosFinder;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.event.CurioChangeEvent;

@Mod.EventBusSubscriber(
        modid = "goety_ladder",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class RobeEventHandler {

    /**
     * Key for the teleport countdown, which is kept on the robe stack found by CuriosFinder and
     * not on the entity.
     */
    private static final String TELEPORT_COOLDOWN_TAG = "VoidLightTeleportCooldown";

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        LivingEntity victim = event.getEntity();
        float amount = event.getAmount();

        LivingEntity attacker = null;
        if (source.m_7639_() instanceof LivingEntity) {
            attacker = (LivingEntity) source.m_7639_();
        }

        boolean victimHasRobe = GLCuriosFinder.hasVoidLightRobe(victim);
        boolean attackerHasRobe = attacker != null && GLCuriosFinder.hasVoidLightRobe(attacker);

        boolean isVoidDamage = DamageDetector.isVoidSpellDamage(source);

        if (victimHasRobe && isVoidDamage) {
            // The amount is reloaded so the later teleport cut works on the reduced value: 10 void
            // damage becomes 2, then 1.6 after a teleport.
            event.setAmount(amount * 0.2f);
            amount = event.getAmount();
        }

        if (victimHasRobe && !victim.m_9236_().f_46443_) {
            ItemStack robe = CuriosFinder.findCurio(victim, itemStack -> itemStack.m_41720_() instanceof VoidLightRobe);
            if (!robe.m_41619_()) {
                int cooldown = robe.m_41784_().m_128451_(TELEPORT_COOLDOWN_TAG);
                // At zero or below the robe may roll for a teleport; otherwise this hit only
                // lowers the counter by one, so the cooldown is counted in hurt events, not ticks.
                if (cooldown <= 0) {
                    RandomSource random = victim.m_217043_();
                    if (random.m_188501_() < 0.1f) {
                        boolean teleported = attemptTeleport(victim);
                        if (teleported) {
                            // Only a successful teleport sets the counter to 20, so the next 20
                            // hits skip the roll; a failed attempt leaves the counter at zero.
                            robe.m_41784_().m_128405_(TELEPORT_COOLDOWN_TAG, 20);
                            event.setAmount(amount * 0.8f);
                            if (victim.m_9236_() instanceof ServerLevel serverLevel) {
                                // Spawns 32 particle bursts at the wearer's mid-height, each with
                                // a random spread within ±0.75 on every axis, then plays a sound
                                // at the wearer's position.
                                for (int i = 0; i < 32; i++) {
                                    serverLevel.m_8767_(
                                            ParticleTypes.f_123760_,
                                            victim.m_20185_(),
                                            victim.m_20186_() + victim.m_20206_() / 2.0f,
                                            victim.m_20189_(),
                                            1,
                                            (random.m_188500_() - 0.5) * 1.5,
                                            (random.m_188500_() - 0.5) * 1.5,
                                            (random.m_188500_() - 0.5) * 1.5,
                                            0.5
                                    );
                                }
                                serverLevel.m_6263_(
                                        (Player)null,
                                        victim.m_20185_(),
                                        victim.m_20186_(),
                                        victim.m_20189_(),
                                        SoundEvents.f_11852_,
                                        victim.m_5720_(),
                                        1.0f,
                                        1.0f
                                );
                            }
                        }
                    }
                } else {
                    robe.m_41784_().m_128405_(TELEPORT_COOLDOWN_TAG, cooldown - 1);
                }
            }
        }
    }

    /**
     * Tries up to 32 random spots within ±4 blocks horizontally and ±2 vertically, and moves the
     * entity to the first spot that passes the check. Returns false when every try fails or when
     * the level's f_46443_ flag is set.
     */
    private static boolean attemptTeleport(LivingEntity entity) {
        if (entity.m_9236_().f_46443_) return false;

        RandomSource random = entity.m_217043_();
        for (int i = 0; i < 32; i++) {
            double range = 8;
            double x = entity.m_20185_() + (random.m_188500_() - 0.5) * range;
            double z = entity.m_20189_() + (random.m_188500_() - 0.5) * range;
            double y = entity.m_20186_() + (random.m_188500_() - 0.5) * 4;

            // Keep the target height inside the world's build limits
            y = Math.max(entity.m_9236_().m_141937_() + 1,
                    Math.min(entity.m_9236_().m_151558_() - 1, y));

            // The level's m_45772_ test runs on the entity's bounding box moved by the same offset
            // as the candidate point, so the box is judged where the entity would end up.
            if (entity.m_9236_().m_45772_(entity.m_20191_().m_82386_(
                    x - entity.m_20185_(), y - entity.m_20186_(), z - entity.m_20189_()))) {
                entity.m_6021_(x, y, z);
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void onCurioChange(CurioChangeEvent event) {
        LivingEntity living = event.getEntity();
        // Non-player entities are ignored, so only players lose the effect here.
        if (!(living instanceof Player)) {
            return;
        }

        boolean hasFullSet = GLCuriosFinder.hasFullVoidLightSet(living);
        if (!hasFullSet) {
            EffectHelper.removeOurEffect(living, (MobEffect) GLEffect.VOID_EMPOWER.get());
        }
    }


}

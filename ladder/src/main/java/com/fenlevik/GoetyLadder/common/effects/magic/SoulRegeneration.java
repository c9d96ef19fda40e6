/*
 * Beneficial effect that leaves trail particles behind its holder and, on the server, adds souls
 * to a player through SEHelper. The tick check sets how often the body runs, and each run adds a
 * batch of souls whose size grows with the amplifier.
 */
package com.fenlevik.GoetyLadder.common.effects.magic;

import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.utils.SEHelper;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class SoulRegeneration extends MobEffect {

    private static final int SOUL_REGENERATION = 5;

    public SoulRegeneration() {
        super(MobEffectCategory.BENEFICIAL, 0xff00a4a4);
    }

    /**
     * The interval shrinks from 5 ticks at amplifier 0 to 1 tick at amplifier 4. Capping at 4
     * keeps the divisor at least 1.
     */
    public boolean m_6584_(int tick, int amplifier) {
        int i = Math.min(4, amplifier);
        return tick % (SOUL_REGENERATION - i) == 0;
    }

    public void m_6742_(LivingEntity entity, int amplifier) {
        if (entity.m_9236_().f_46443_
                || (entity == null || !entity.m_213877_()) && entity.m_9236_().m_46805_(entity.m_20183_())) {
            Vec3 vec = entity.m_20184_();
            // The particle position is the entity's position minus its velocity, so the trail
            // lands where it just was.
            double x = entity.m_20185_() - vec.f_82479_;
            double y = entity.m_20186_() - vec.f_82480_;
            double z = entity.m_20189_() - vec.f_82481_;
            entity.m_9236_().m_7106_(ModParticleTypes.SUMMON_TRAIL.get(), x + entity.m_9236_().f_46441_.m_188500_() / 4.0D * entity.m_9236_().f_46441_.m_216332_(-1, 1), y + 0.15, z + entity.m_9236_().f_46441_.m_188500_() / 4.0D * entity.m_9236_().f_46441_.m_216332_(-1, 1), 0.0D, 0.0D, 0.0D);
        }
        if (!entity.m_9236_().f_46443_ && entity instanceof Player) {
            Player playerentity = (Player)entity;
            // Amplifier 1 gives 7 souls per run, every 4 ticks.
            int souls = 2 + amplifier * 5;
            SEHelper.increaseSouls(playerentity, souls);
        }
    }
}

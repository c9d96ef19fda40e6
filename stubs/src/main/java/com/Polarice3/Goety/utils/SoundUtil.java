// Stand-in for Goety's SoundUtil: plays the spell sounds at an entity through its level.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.init.ModSounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class SoundUtil {
    public static void playSoulBolt(LivingEntity caster) {
        play(caster, ModSounds.SOUL_BOLT.get(), 1.0F, 1.0F);
    }

    public static void playNecroBolt(LivingEntity caster) {
        play(caster, ModSounds.NECRO_BOLT.get(), 1.0F, 1.0F);
    }

    public static void playNecromancerSummon(Entity entity) {
        play(entity, ModSounds.NECROMANCER_SUMMON.get(), 1.0F, 1.0F);
    }

    private static void play(Entity entity, SoundEvent sound, float volume, float pitch) {
        SoundSource source = entity instanceof LivingEntity living ? living.m_5720_() : SoundSource.NEUTRAL;
        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), sound, source, volume, pitch);
    }
}

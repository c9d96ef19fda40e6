// Stand-in for Goety's BossLoopMusic: a looping music track that plays while its boss is alive
// and stops itself once the boss dies or is removed.
package com.Polarice3.Goety.client.audio;

import javax.annotation.Nullable;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Mob;

public class BossLoopMusic extends AbstractTickableSoundInstance {
    private final Mob boss;

    /** source may be null, which plays the track in the music category. */
    public BossLoopMusic(SoundEvent sound, @Nullable SoundSource source, Mob boss, float volume, float pitch) {
        super(sound, source == null ? SoundSource.MUSIC : source);
        this.boss = boss;
        this.volume = volume;
        this.pitch = pitch;
        this.looping = true;
        this.x = boss.m_20185_();
        this.y = boss.m_20186_();
        this.z = boss.m_20189_();
    }

    public Mob getBoss() {
        return this.boss;
    }

    @Override
    public void tick() {
        if (!this.boss.m_6084_() || this.boss.m_213877_()) {
            this.stop();
            return;
        }
        this.x = this.boss.m_20185_();
        this.y = this.boss.m_20186_();
        this.z = this.boss.m_20189_();
    }
}

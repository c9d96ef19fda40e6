/*
 * Plays a looping boss track for the void behemoth on the client. Every living tick on a
 * ClientLevel either starts the loop for a behemoth or clears it. A single static BossLoopMusic is
 * shared by all behemoths; it is created for the first behemoth that ticks and kept until it is
 * cleared.
 */
package com.fenlevik.GoetyLadder.common.events;

import com.Polarice3.Goety.client.audio.BossLoopMusic;
import com.fenlevik.GoetyLadder.common.entities.boos.abstract_GL.AbstractVoidBehemoth;
import com.fenlevik.GoetyLadder.init.GLSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "goety_ladder",
        value = Dist.CLIENT
)
public class MusicEventHandler {
    private static BossLoopMusic VOID_BEHEMOTH_MUSIC = null;
    @SubscribeEvent
    public static void onEntityTick(LivingEvent.LivingTickEvent event) {
        Entity entity = event.getEntity();
        if (!(entity.m_9236_() instanceof ClientLevel)) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (entity instanceof AbstractVoidBehemoth voidBehemoth) {
            // When the behemoth's m_21525_() is true, the loop is stopped and dropped, and nothing
            // is started for that behemoth.
            if(voidBehemoth.m_21525_()){
                if (VOID_BEHEMOTH_MUSIC != null) {
                    minecraft.m_91106_().m_120399_(VOID_BEHEMOTH_MUSIC);
                    VOID_BEHEMOTH_MUSIC = null;
                }
                return;
            }
            if (VOID_BEHEMOTH_MUSIC == null) {
                VOID_BEHEMOTH_MUSIC = new BossLoopMusic(GLSounds.MUSIC_VOID_BEHEMOTH.get(), null, voidBehemoth, 0.75f, 1.0f);
            }

            // The loop is queued again only while the sound manager reports it is not playing, so
            // ticking every tick does not stack copies.
            if (!minecraft.m_91106_().m_120403_(VOID_BEHEMOTH_MUSIC)) {
                minecraft.m_91106_().m_120367_(VOID_BEHEMOTH_MUSIC);
            }
        }
        else {
            // Other entities only clear a loop that has already stopped (its boss is gone).
            if (VOID_BEHEMOTH_MUSIC != null && !minecraft.m_91106_().m_120403_(VOID_BEHEMOTH_MUSIC)) {
                minecraft.m_91106_().m_120399_(VOID_BEHEMOTH_MUSIC);
                VOID_BEHEMOTH_MUSIC = null;
            }
        }
    }
}

/*
 * Plays the void bolt cast effect as three sounds stacked at one entity's position.
 */
package com.fenlevik.GoetyLadder.utils;

import com.fenlevik.GoetyLadder.init.GLSounds;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class SoundTool {

    public static void playVoidBolt(LivingEntity living) {
        // When m_20067_() is true nothing plays. Otherwise all three sounds use volume and pitch
        // 1.0 and the category from m_5720_().
        if (!living.m_20067_()) {
            living.m_9236_().m_6263_((Player) null, living.m_20185_(), living.m_20186_(), living.m_20189_()
                    , GLSounds.VOID_BOLT_CAST.get(), living.m_5720_(), 1.0F, 1.0F);
            living.m_9236_().m_6263_((Player) null, living.m_20185_(), living.m_20186_(), living.m_20189_()
                    , GLSounds.VOID_VEX_VAPOR.get(), living.m_5720_(), 1.0F, 1.0F);
            living.m_9236_().m_6263_((Player) null, living.m_20185_(), living.m_20186_(), living.m_20189_()
                    , GLSounds.VOID_CAST.get(), living.m_5720_(), 1.0F, 1.0F);
        }

    }
}

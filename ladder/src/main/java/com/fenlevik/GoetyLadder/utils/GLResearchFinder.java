/*
 * Returns true only when SEHelper reports that the player has the Research_GL.VOID research.
 */
package com.fenlevik.GoetyLadder.utils;

import com.Polarice3.Goety.utils.SEHelper;
import com.fenlevik.GoetyLadder.common.research.Research_GL;

import net.minecraft.world.entity.player.Player;

public class GLResearchFinder {
    public static boolean GLALLVoidResearch(Player playerIn){
        return SEHelper.hasResearch(playerIn, Research_GL.VOID) && SEHelper.hasResearch(playerIn,Research_GL.VOID);
    }
}

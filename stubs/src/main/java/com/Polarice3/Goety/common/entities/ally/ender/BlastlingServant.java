// Stand-in for Goety's BlastlingServant: the summoned, owner-bound Blastling.
package com.Polarice3.Goety.common.entities.ally.ender;

import com.Polarice3.Goety.common.entities.hostile.ender.Blastling;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class BlastlingServant extends Blastling {

    public BlastlingServant(EntityType<? extends Blastling> type, Level level) {
        super(type, level);
    }
}

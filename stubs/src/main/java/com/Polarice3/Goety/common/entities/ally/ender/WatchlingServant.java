// Stand-in for Goety's WatchlingServant: the summoned, owner-bound Watchling.
package com.Polarice3.Goety.common.entities.ally.ender;

import com.Polarice3.Goety.common.entities.hostile.ender.Watchling;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class WatchlingServant extends Watchling {

    public WatchlingServant(EntityType<? extends Watchling> type, Level level) {
        super(type, level);
    }
}

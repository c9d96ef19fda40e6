// Stand-in for Goety's RedstoneMonstrosity: a large golem servant with configurable attributes.
package com.Polarice3.Goety.common.entities.ally.golem;

import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class RedstoneMonstrosity extends AbstractGolemServant {

    public RedstoneMonstrosity(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }
}

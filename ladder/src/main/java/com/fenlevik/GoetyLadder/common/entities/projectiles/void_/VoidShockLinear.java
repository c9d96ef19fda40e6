package com.fenlevik.GoetyLadder.common.entities.projectiles.void_;

import com.Polarice3.Goety.common.entities.projectiles.VoidShock;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Void shock of its own entity type, goety_ladder:void_shock_linear. It flies and strikes exactly
 * like Goety's VoidShock and is drawn with VoidShockRenderer.
 */
public class VoidShockLinear extends VoidShock {

    public VoidShockLinear(EntityType<? extends VoidShock> type, Level level) {
        super(type, level);
    }
}

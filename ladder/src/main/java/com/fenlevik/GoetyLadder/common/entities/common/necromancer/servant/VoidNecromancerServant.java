/*
 * Concrete subclass of AbstractVoidNecromancer that adds no state or behaviour and only forwards
 * its constructor; unlike VoidNecromancer, it never calls setHostile(true).
 */
package com.fenlevik.GoetyLadder.common.entities.common.necromancer.servant;

import com.Polarice3.Goety.common.entities.neutral.AbstractNecromancer;
import com.fenlevik.GoetyLadder.common.entities.common.necromancer.abstract_GL.AbstractVoidNecromancer;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

// 晋升者玩家仆从类
public class VoidNecromancerServant extends AbstractVoidNecromancer {
    public VoidNecromancerServant(EntityType<? extends AbstractNecromancer> type, Level level) {
        super(type, level);
    }
}

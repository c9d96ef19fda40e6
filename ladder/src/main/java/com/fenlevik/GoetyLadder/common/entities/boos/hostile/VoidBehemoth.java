package com.fenlevik.GoetyLadder.common.entities.boos.hostile;

import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.fenlevik.GoetyLadder.common.entities.boos.abstract_GL.AbstractVoidBehemoth;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * 虚空巨兽. All of its behaviour (phases, skills, goals, boss bar, music) comes from
 * AbstractVoidBehemoth; this class only makes it an entity that can be registered and spawned.
 */
public class VoidBehemoth extends AbstractVoidBehemoth {

    public VoidBehemoth(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    /**
     * The same base values that AbstractVoidBehemoth.setConfigurableAttributes writes, so each of
     * those attributes exists on a new behemoth.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 760.0D)
                .m_22268_(Attributes.f_22284_, 8.0D)
                .m_22268_(Attributes.f_22285_, 12.0D)
                .m_22268_(Attributes.f_22281_, 8.0D)
                .m_22268_(Attributes.f_22277_, 60.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }
}

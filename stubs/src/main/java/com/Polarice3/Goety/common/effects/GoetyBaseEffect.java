// Stand-in for Goety's GoetyBaseEffect: a plain mob effect of a category and colour.
package com.Polarice3.Goety.common.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class GoetyBaseEffect extends MobEffect {

    public GoetyBaseEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}

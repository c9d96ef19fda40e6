// Stand-in base for Goety's charged spells: a charge-up time, a number of shots and a loop sound.
package com.Polarice3.Goety.common.magic;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public abstract class ChargingSpell extends Spell {

    /** Ticks of charge before the first shot. */
    public abstract int defaultCastUp();

    public abstract int shotsNumber();

    public int castUp(LivingEntity caster, ItemStack staff) {
        return this.defaultCastUp();
    }

    @Override
    public int defaultCastDuration() {
        return this.defaultCastUp();
    }

    @Override
    public boolean isHeld(LivingEntity caster, ItemStack staff) {
        return true;
    }

    @Nullable
    public SoundEvent loopSound(LivingEntity caster) {
        return null;
    }
}

// Stand-in base for Goety's charged spells: a charge-up time, a number of shots and a loop sound.
package com.Polarice3.Goety.common.magic;

import com.Polarice3.Goety.utils.SEHelper;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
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

    /** Let go once charged: the focus still goes on cooldown. */
    @Override
    public void stopSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, ItemStack focus, int castTime, SpellStat spellStat) {
        if (castTime >= this.castUp(caster, staff) && caster instanceof Player player && !focus.m_41619_()) {
            SEHelper.addCooldown(player, focus.m_41720_(), this.spellCooldown(caster));
            SEHelper.sendSEUpdatePacket(player);
        }
    }
}

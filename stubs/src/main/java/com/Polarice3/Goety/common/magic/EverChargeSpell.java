// Stand-in for Goety's EverChargeSpell: while held, each full charge-up fires one shot, up to shotsNumber (0: no limit).
package com.Polarice3.Goety.common.magic;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public abstract class EverChargeSpell extends ChargingSpell {

    public EverChargeSpell() {
    }

    /** Ticks until the last shot; with no shot limit, as long as the cast is held. */
    @Override
    public int castDuration(LivingEntity caster, ItemStack staff) {
        int shots = this.shotsNumber();
        return shots > 0 ? Math.max(1, this.castUp(caster, staff)) * shots : Integer.MAX_VALUE;
    }

    @Override
    public boolean castTick(ServerLevel worldIn, LivingEntity caster, ItemStack staff, int castTime, SpellStat spellStat) {
        this.useSpell(worldIn, caster, staff, castTime, spellStat);
        this.useParticle(worldIn, caster, staff);
        int up = Math.max(1, this.castUp(caster, staff));
        if (castTime > 0 && castTime % up == 0) {
            int shot = castTime / up;
            this.SpellResult(worldIn, caster, staff, spellStat);
            SoundEvent loop = this.loopSound(caster);
            if (loop != null) {
                this.playSound(worldIn, caster, loop, 1.0F, 1.0F);
            }
            return this.shotsNumber() > 0 && shot >= this.shotsNumber();
        }
        return false;
    }
}

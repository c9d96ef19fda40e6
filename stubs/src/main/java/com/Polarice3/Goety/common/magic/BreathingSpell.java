// Stand-in for Goety's BreathingSpell: after a charge-up the spell breathes (SpellResult every tick) for shotsNumber ticks (0: while held).
package com.Polarice3.Goety.common.magic;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class BreathingSpell extends ChargingSpell {
    /** Ticks between two plays of the loop sound. */
    public static final int LOOP_SOUND_INTERVAL = 20;

    public BreathingSpell() {
    }

    @Override
    public int defaultCastDuration() {
        return this.shotsNumber() > 0 ? this.defaultCastUp() + this.shotsNumber() : Integer.MAX_VALUE;
    }

    @Override
    public int castDuration(LivingEntity caster, ItemStack staff) {
        return this.shotsNumber() > 0 ? this.castUp(caster, staff) + this.shotsNumber() : Integer.MAX_VALUE;
    }

    @Override
    public boolean conditionsMet(ServerLevel worldIn, LivingEntity caster, SpellStat spellStat) {
        return super.conditionsMet(worldIn, caster, spellStat);
    }

    @Override
    public boolean castTick(ServerLevel worldIn, LivingEntity caster, ItemStack staff, int castTime, SpellStat spellStat) {
        this.useSpell(worldIn, caster, staff, castTime, spellStat);
        this.useParticle(worldIn, caster, staff);
        int breath = castTime - this.castUp(caster, staff);
        if (breath < 0) {
            return false;
        }
        boolean endless = this.shotsNumber() <= 0;
        if (endless || breath < this.shotsNumber()) {
            this.SpellResult(worldIn, caster, staff, spellStat);
            this.showWandBreath(caster, staff, spellStat);
            SoundEvent loop = this.loopSound(caster);
            if (loop != null && breath % LOOP_SOUND_INTERVAL == 0) {
                this.playSound(worldIn, caster, loop, 1.0F, 1.0F);
            }
        }
        return !endless && breath + 1 >= this.shotsNumber();
    }

    /** Particles of the breath shown from the caster's mouth; by default dragon breath, faster with range. */
    public void showWandBreath(LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        this.dragonBreathAttack(ParticleTypes.f_123799_, caster, 10, spellStat.getRange() / 10.0D * 0.5D, 1.0D);
    }

    /** Sends amount particles from the caster's eyes along its look, at speed, spread randomly. */
    public void dragonBreathAttack(SimpleParticleType particle, LivingEntity caster, int amount, double speed, double spread) {
        Level level = caster.m_9236_();
        RandomSource random = caster.m_217043_();
        Vec3 look = caster.m_20154_().m_82541_();
        Vec3 eye = caster.m_20299_(1.0F);
        for (int i = 0; i < amount; ++i) {
            double dx = look.f_82479_ + (random.m_188500_() - 0.5D) * spread * 0.2D;
            double dy = look.f_82480_ + (random.m_188500_() - 0.5D) * spread * 0.2D;
            double dz = look.f_82481_ + (random.m_188500_() - 0.5D) * spread * 0.2D;
            double x = eye.f_82479_ + look.f_82479_ * 0.5D;
            double y = eye.f_82480_ - 0.1D;
            double z = eye.f_82481_ + look.f_82481_ * 0.5D;
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(particle, x, y, z, 0, dx, dy, dz, speed);
            } else {
                level.m_7106_(particle, x, y, z, dx * speed, dy * speed, dz * speed);
            }
        }
    }
}

// Stand-in for Goety's Spell: the base of focus spells, with the staff, target and sound helpers.
package com.Polarice3.Goety.common.magic;

import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.items.magic.DarkWand;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public abstract class Spell implements ISpell {
    /** How far getTarget looks for what a non-mob caster aims at. */
    public static final double TARGET_RANGE = 32.0D;

    public Spell() {
    }

    /** True when the staff is a wand of this spell's own school. */
    public boolean rightStaff(ItemStack staff) {
        return this.getSpellType() != SpellType.NONE && typeStaff(staff, this.getSpellType());
    }

    /** True when the staff is a wand of the given school. */
    public boolean typeStaff(ItemStack staff, SpellType spellType) {
        return staff != null && staff.m_41720_() instanceof DarkWand wand && wand.getSpellType() == spellType;
    }

    public boolean isShifting(LivingEntity caster) {
        return caster.m_6047_() || caster.m_6144_();
    }

    /**
     * A mob's current target; otherwise the living entity closest to the caster's line of sight
     * (within a narrow cone, up to TARGET_RANGE blocks), or null.
     */
    @Nullable
    public LivingEntity getTarget(LivingEntity caster) {
        if (caster instanceof Mob mob) {
            return mob.m_5448_();
        }
        Vec3 eye = caster.m_20299_(1.0F);
        Vec3 look = caster.m_20154_().m_82541_();
        List<LivingEntity> list = caster.m_9236_().m_6443_(LivingEntity.class,
                caster.m_20191_().m_82400_(TARGET_RANGE),
                entity -> entity != caster && entity.m_6084_());
        LivingEntity best = null;
        double bestScore = Double.MAX_VALUE;
        for (LivingEntity entity : list) {
            Vec3 centre = new Vec3(entity.m_20185_(), entity.m_20186_() + entity.m_20206_() / 2.0D, entity.m_20189_());
            Vec3 to = centre.m_82546_(eye);
            double distance = to.m_82554_(Vec3.f_82478_);
            if (distance > TARGET_RANGE || distance < 1.0E-4D) {
                continue;
            }
            double dot = to.m_82541_().m_82526_(look);
            // About 11 degrees either side of the look direction, widened for close targets.
            double allowed = 0.98D - Math.min(0.2D, 1.0D / distance);
            if (dot < allowed) {
                continue;
            }
            double score = distance * (2.0D - dot);
            if (score < bestScore) {
                bestScore = score;
                best = entity;
            }
        }
        return best;
    }

    public void playSound(ServerLevel worldIn, Entity entity, SoundEvent soundEvent, float volume, float pitch) {
        if (soundEvent != null) {
            worldIn.m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), soundEvent, SoundSource.PLAYERS, volume, pitch);
        }
    }

    public void playSound(ServerLevel worldIn, Entity entity, SoundEvent soundEvent) {
        this.playSound(worldIn, entity, soundEvent, 1.0F, 1.0F);
    }
}

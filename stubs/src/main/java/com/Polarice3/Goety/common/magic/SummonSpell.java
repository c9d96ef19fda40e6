// Stand-in for Goety's SummonSpell: summon limits, dismissal on a sneaking cast, the summon-down pause and summon helpers.
package com.Polarice3.Goety.common.magic;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public abstract class SummonSpell extends Spell {
    /** Persistent-data key holding the caster tick until which summoning is paused. */
    public static final String SUMMON_DOWN_KEY = "GoetySummonDown";
    /** Persistent-data key counting the summons a caster has made. */
    public static final String SUMMON_COUNT_KEY = "GoetySummonCount";
    /** How far around the caster its summons are counted or dismissed. */
    public static final double SUMMON_SEARCH_RANGE = 64.0D;

    public SummonSpell() {
    }

    /** Ticks summoning stays paused after SummonDown. */
    public int SummonDownDuration() {
        return 0;
    }

    public int summonLimit() {
        return 16;
    }

    /** Which entities count as this spell's summons. */
    public Predicate<LivingEntity> summonPredicate() {
        return entity -> false;
    }

    /** The caster's own living summons that match summonPredicate. */
    public List<LivingEntity> getSummons(ServerLevel worldIn, LivingEntity caster) {
        Predicate<LivingEntity> predicate = this.summonPredicate();
        return worldIn.m_6443_(LivingEntity.class, caster.m_20191_().m_82400_(SUMMON_SEARCH_RANGE),
                entity -> entity instanceof IOwned owned && owned.getTrueOwner() == caster
                        && entity.m_6084_() && predicate.test(entity));
    }

    public boolean isSummonDown(LivingEntity caster) {
        return caster.f_19797_ < caster.getPersistentData().m_128451_(SUMMON_DOWN_KEY);
    }

    /** A sneaking cast (dismissal) is always allowed; otherwise the pause and the limit apply. */
    @Override
    public boolean conditionsMet(ServerLevel worldIn, LivingEntity caster) {
        if (this.isShifting(caster)) {
            return true;
        }
        return !this.isSummonDown(caster) && this.getSummons(worldIn, caster).size() < this.summonLimit();
    }

    /** Run first by each summon spell: a sneaking cast dismisses the caster's summons of this kind. */
    public void commonResult(ServerLevel worldIn, LivingEntity caster) {
        if (this.isShifting(caster)) {
            for (LivingEntity summon : this.getSummons(worldIn, caster)) {
                summon.m_146870_();
            }
        }
    }

    /** Pauses this caster's summoning for SummonDownDuration ticks. */
    public void SummonDown(LivingEntity caster) {
        int duration = this.SummonDownDuration();
        if (duration > 0) {
            caster.getPersistentData().m_128405_(SUMMON_DOWN_KEY, caster.f_19797_ + duration);
        }
    }

    /** A sapped caster passes its sapping on to the new summon. */
    public void SummonSap(LivingEntity caster, Owned summon) {
        MobEffectInstance sapped = caster.m_21124_(GoetyEffects.SAPPED.get());
        if (sapped != null) {
            summon.m_7292_(new MobEffectInstance(sapped.m_19544_(), sapped.m_19557_(), sapped.m_19564_()));
        }
    }

    /** A mob caster hands its current target to the new summon. */
    public void setTarget(LivingEntity caster, Summoned summon) {
        if (caster instanceof Mob mob && mob.m_5448_() != null) {
            summon.m_6710_(mob.m_5448_());
        }
    }

    /** Counts the summon in the caster's persistent data. */
    public void summonAdvancement(LivingEntity caster, Owned summon) {
        CompoundTag data = caster.getPersistentData();
        data.m_128405_(SUMMON_COUNT_KEY, data.m_128451_(SUMMON_COUNT_KEY) + 1);
    }
}

/*
 * Summons a ring of VoidTotem entities around the caster as a void-type summon spell, reading
 * cost, cast time, cooldown, summon-down time, limit, base count and shoot interval from
 * SpellConfig on every call. SpellResult first runs commonResult, then folds focus enchantments
 * into potency and duration and adjusts count and potency by staff. For each totem it picks a
 * spawn block on a circle, then sets the owner, lifespan, attributes and shoot interval before
 * adding the totem to the world. summonPredicate lets the base class count existing VoidTotem
 * entities against summonLimit.
 */
package com.fenlevik.GoetyLadder.common.magic.spell.void_spell;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidTotem;
import com.fenlevik.GoetyLadder.common.items.magic.staff.VoidErrorStaff;
import com.fenlevik.GoetyLadder.config.SpellConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

public class VoidTotemSpell extends SummonSpell {

    @Override
    public int defaultSoulCost() {
        return SpellConfig.VoidTotemCost.get();
    }

    @Override
    public int defaultCastDuration() {
        return SpellConfig.VoidTotemDuration.get();
    }

    @Override
    public int SummonDownDuration() {
        return SpellConfig.VoidTotemSummonDown.get();
    }

    @Override
    public SoundEvent CastingSound() {
        return SoundEvents.f_11736_;
    }

    @Override
    public int defaultSpellCooldown() {
        return SpellConfig.VoidTotemCoolDown.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.VOID;
    }

    /**
     * Only VoidTotem instances match, so other summons of the caster never count toward this
     * spell's limit.
     */
    @Override
    public Predicate<LivingEntity> summonPredicate() {
        return livingEntity -> livingEntity instanceof VoidTotem;
    }

    @Override
    public int summonLimit() {
        return SpellConfig.VoidTotemLimit.get();
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        // A new list is built on each call, so callers can change it without affecting later
        // calls.
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.DURATION.get());
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        commonResult(worldIn, caster);
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        // An enchanted focus adds its potency level, and adds the duration-enchantment level plus
        // one: a level-2 duration focus turns a duration of 1 into 4.
        if (WandUtil.enchantedFocus(caster)){
            potency += WandUtil.getPotencyLevel(caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster) + 1;
        }
        // While the caster is shifting, only commonResult above has run, and no totem, summon-down
        // or sound follows.
        if (!this.isShifting(caster)) {
            int count = SpellConfig.VoidTotemCount.get();
            // The matching staff trades one totem for one potency, and a NECROMANCY staff adds one
            // totem back, so with a config count of 3 a staff passing both checks still yields 3.
            if (this.rightStaff(staff)){
                count--;
                potency++;
            }
            if (this.typeStaff(staff, SpellType.NECROMANCY)){
                count++;
            }
            // When count is zero or less the loop is skipped, but SummonDown and the sound below
            // still run.
            for (int i = 0; i < count; ++i) {
                VoidTotem totem = ModEntities.VOID_TOTEM.get().m_20615_(worldIn);
                if (totem != null) {
                    // Spread the totems evenly on a circle around the caster
                    double angle = 2 * Math.PI / count * i;
                    // The int cast truncates toward zero, so offsets stay within -2..2: with count
                    // 4, i=1 gives angle π/2, cos ≈ 0 → 0 and sin = 1 → 2.5 → 2.
                    int offsetX = (int) (Math.cos(angle) * 2.5);
                    int offsetZ = (int) (Math.sin(angle) * 2.5);
                    // The ring point, not the caster, is handed to SummonRadius with 4, and the
                    // returned block is centred by adding 0.5 to X and Z.
                    BlockPos spawnPos = BlockFinder.SummonRadius(caster.m_20183_().m_7918_(offsetX, 0, offsetZ), totem, worldIn, 4);
                    totem.m_6034_((double) spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), (double) spawnPos.m_123343_() + 0.5);
                    totem.setTrueOwner(caster);
                    // A lifespan of zero or less leaves the totem without a limited life set here.
                    int lifespan = MobUtil.getSummonLifespan(worldIn) * duration;
                    if (lifespan > 0) {
                        totem.setLimitedLife(lifespan);
                    }
                    totem.m_6518_(worldIn, worldIn.m_6436_(spawnPos), MobSpawnType.MOB_SUMMONED, null, null);
                    // Zero or negative potency skips these bonuses: f_22276_ is set to m_21233_()
                    // plus potency × 3, m_21153_ is refreshed from the new value, and f_22284_
                    // gains potency × 0.5.
                    if (potency > 0){
                        Objects.requireNonNull(totem.m_21051_(Attributes.f_22276_)).m_22100_(totem.m_21233_() + (potency * 3.0));
                        totem.m_21153_(totem.m_21233_());
                        Objects.requireNonNull(totem.m_21051_(Attributes.f_22284_)).m_22100_(totem.m_21172_(Attributes.f_22284_) + ((double) potency * 0.5F));
                    }
                    // Extra damage is set even when potency is zero or negative.
                    totem.setExtraDamage(potency);
                    // With a config interval of 60 and potency 3, the interval is 60 − 24 = 36;
                    // potency 6 would give 12, which the floor raises to 20.
                    totem.setShootInterval(Math.max(20, SpellConfig.VoidTotemShootInterval.get() - potency * 8));
                    // The staff bonuses stack on the interval above: 36 becomes 31 with the
                    // matching staff, then 26 with a VoidErrorStaff, floored at 15 and 10. The
                    // VoidErrorStaff branch is reached only inside this check, and each step adds
                    // 10 to f_22276_ and refreshes m_21153_.
                    if (this.rightStaff(staff)){
                        totem.setShootInterval(Math.max(15, totem.getShootInterval() - 5));
                        Objects.requireNonNull(totem.m_21051_(Attributes.f_22276_)).m_22100_(totem.m_21233_() + (10F));
                        totem.m_21153_(totem.m_21233_());
                        if (staff.m_41720_() instanceof VoidErrorStaff){
                            totem.setShootInterval(Math.max(10, totem.getShootInterval() - 5));
                            Objects.requireNonNull(totem.m_21051_(Attributes.f_22276_)).m_22100_(totem.m_21233_() + (10F));
                            totem.m_21153_(totem.m_21233_());
                        }
                    }
                    // SummonSap runs before the totem is added to the world and summonAdvancement
                    // after it.
                    SummonSap(caster, totem);
                    worldIn.m_7967_(totem);
                    summonAdvancement(caster, totem);
                }
            }
            SummonDown(caster);
            playSound(worldIn, caster, SoundEvents.f_11736_, 1.0F, 1.0F);
        }
    }

    @Override
    public void useParticle(Level worldIn, LivingEntity caster, ItemStack stack) {
        if (worldIn instanceof ServerLevel serverLevel) {
            ServerParticleUtil.addParticlesAroundMiddleSelf(serverLevel, ParticleTypes.f_123760_, caster);
        }
    }
}

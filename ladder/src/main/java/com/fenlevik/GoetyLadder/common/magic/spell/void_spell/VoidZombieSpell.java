/*
 * Summons a group of VoidZombieServant entities near the caster as a void-type summon spell,
 * reading cost, cast time, cooldown, summon-down time, limit, base count and void-touch values
 * from SpellConfig on every call. SpellResult first runs commonResult, then settles potency,
 * duration, count and void-wane values from the focus and the staff. Only when the caster is not
 * shifting does it spawn each zombie, set its owner, lifespan, attributes and effects, and give it
 * a target before adding it to the world. summonPredicate lets the base class count existing
 * VoidZombieServant entities against summonLimit.
 */
package com.fenlevik.GoetyLadder.common.magic.spell.void_spell;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidZombieServant;
import com.fenlevik.GoetyLadder.common.items.magic.staff.VoidErrorStaff;
import com.fenlevik.GoetyLadder.config.SpellConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public class VoidZombieSpell extends SummonSpell {

    @Override
    public int defaultSoulCost() {
        return SpellConfig.VoidZombieCost.get();
    }

    @Override
    public int defaultCastDuration() {
        return SpellConfig.VoidZombieDuration.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return SpellConfig.VoidZombieCoolDown.get();
    }

    @Override
    public int SummonDownDuration() {
        return SpellConfig.VoidZombieSummonDown.get();
    }

    @Override
    public SoundEvent CastingSound() {
        return SoundEvents.f_11852_;
    }

    @Override
    public int summonLimit() {
        return SpellConfig.VoidZombieLimit.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.VOID;
    }

    @Override
    public Predicate<LivingEntity> summonPredicate() {
        return (livingEntity) -> livingEntity instanceof VoidZombieServant;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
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
        // Both stay zero unless the staff is a VoidErrorStaff, and a zero duration later skips
        // applying void wane.
        int voidWaneDuration = 0;
        int voidWaneLevel = 0;
        if (WandUtil.enchantedFocus(caster)){
            potency += WandUtil.getPotencyLevel(caster);
            // The duration-enchantment level plus one is added, so level 2 turns a duration of 1
            // into 4.
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster) + 1;
        }
        int count = SpellConfig.VoidZombieCount.get();
        if (rightStaff(staff)){
            count++;
        }
        // A VoidErrorStaff replaces the count with 3, discarding the config value and the
        // matching-staff bonus, and adds 2 potency. The NAMELESS_STAFF check runs afterwards, so
        // its +3 count and −1 potency apply on top of whatever count is set here.
        if (staff.m_41720_() instanceof VoidErrorStaff){
            potency += 2;
            voidWaneDuration = SpellConfig.VoidZombieVoidTouchDuration.get();
            voidWaneLevel = SpellConfig.VoidZombieVoidTouchLevel.get();
            count = 3;
        }
        if (staff.m_150930_(ModItems.NAMELESS_STAFF.get())){
            potency -= 1;
            count += 3;
        }
        // Count and potency are computed even when shifting, but a shifting caster gets no
        // zombies, summon-down or sound.
        if (!this.isShifting(caster)) {
            for (int i = 0; i < count; ++i) {
                VoidZombieServant zombie = ModEntities.VOID_ZOMBIE.get().m_20615_(worldIn);
                if (zombie != null) {
                    // Unlike the totem spell, every zombie searches from the caster's own block
                    // with 4, so several may be placed close together.
                    BlockPos spawnPos = BlockFinder.SummonRadius(caster.m_20183_(), zombie, worldIn, 4);
                    zombie.m_6034_((double)spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), (double)spawnPos.m_123343_() + 0.5);
                    zombie.setTrueOwner(caster);
                    int lifespan = MobUtil.getSummonLifespan(worldIn) * duration;
                    if (lifespan > 0) {
                        zombie.setLimitedLife(lifespan);
                    }
                    zombie.m_6518_(worldIn, worldIn.m_6436_(spawnPos), MobSpawnType.MOB_SUMMONED, null, null);
                    // Everything below, including void wane, needs positive potency: a
                    // NAMELESS_STAFF with base potency 1 drops to 0 and skips it all. f_22276_
                    // gains potency × 4 and f_22281_ gains potency.
                    if (potency > 0){
                        Objects.requireNonNull(zombie.m_21051_(Attributes.f_22276_)).m_22100_(zombie.m_21233_() + (potency) * 4.0);
                        zombie.m_21153_(zombie.m_21233_());
                        Objects.requireNonNull(zombie.m_21051_(Attributes.f_22281_)).m_22100_(zombie.m_21172_(Attributes.f_22281_) + (double) potency);
                        if (voidWaneDuration > 0){
                            zombie.setVoidWaneLevel(voidWaneLevel);
                            zombie.setVoidWaneDuration(voidWaneDuration);
                        }
                        // At potency 2 or more the zombie gets effect f_19606_ with duration -1
                        // and amplifier 0, and IRON_HIDE only when the staff is also a
                        // NAMELESS_STAFF.
                        if (potency >= 2){
                            zombie.m_7292_(new MobEffectInstance(MobEffects.f_19606_, -1, 0));
                            if (staff.m_150930_(ModItems.NAMELESS_STAFF.get())){
                                zombie.m_7292_(new MobEffectInstance(GoetyEffects.IRON_HIDE.get(), -1, 0));
                            }
                        }
                        // A NETHER staff grants f_19607_ below potency 4, but only when potency is
                        // still positive, since this sits inside the potency check.
                        if (potency >= 4 || typeStaff(staff, SpellType.NETHER)){
                            zombie.m_7292_(new MobEffectInstance(MobEffects.f_19607_, -1, 0));
                        }
                    }
                    SummonSap(caster, zombie);
                    // The target is set before the zombie is added to the world, after SummonSap.
                    setTarget(caster, zombie);
                    worldIn.m_7967_(zombie);
                    summonAdvancement(caster, zombie);
                }
            }
            SummonDown(caster);
            playSound(worldIn, caster, ModSounds.VOID_PREPARE_SPELL.get(), 2.0F, 0.5F);
        }
    }
}

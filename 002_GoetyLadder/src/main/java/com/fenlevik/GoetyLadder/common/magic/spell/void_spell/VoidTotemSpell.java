/*
 * Summons void totems in a ring around the caster and scales each from potency, duration and the
 * staff held. SpellResult folds focus levels into potency and duration. Unless the caster is
 * shifting, it builds two totems, or three with the right staff, and places each near its own
 * point on a 2.5-block ring. Each one gets an owner and lifespan, raised attributes, a shoot
 * interval and extra damage before it is added to the level. useParticle draws particles around
 * the caster, on a ServerLevel only.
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
        return 64;
    }

    @Override
    public int defaultCastDuration() {
        return 100;
    }

    @Override
    public int SummonDownDuration() {
        return 0;
    }

    @Override
    public SoundEvent CastingSound() {
        return SoundEvents.f_11736_;
    }

    @Override
    public int defaultSpellCooldown() {
        return 600;
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.VOID;
    }

    @Override
    public Predicate<LivingEntity> summonPredicate() {
        // Matches only VoidTotem entities, paired with summonLimit's 6 for the SummonSpell base.
        return livingEntity -> livingEntity instanceof VoidTotem;
    }

    @Override
    public int summonLimit() {
        return 6;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        commonResult(worldIn, caster);
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        if (WandUtil.enchantedFocus(caster)){
            potency += WandUtil.getPotencyLevel(caster);
            // A focus with DURATION level 1 adds 2 to duration.
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster) + 1;
        }
        // Shifting skips summoning, SummonDown and the sound, but commonResult has already run.
        if (!isShifting(caster)){
            int count = 2;
            if (rightStaff(staff)){
                count += 1;
            }
            for (int i = 0; i < count; i++) {
                VoidTotem totem = ModEntities.VOID_TOTEM.get().m_20615_(worldIn);
                if (totem != null) {
                    // Spread the totems evenly on a ring around the caster
                    double angle = 2 * Math.PI / count * i;
                    // The cast to int truncates toward zero: with 2 totems the offsets are (2, 0)
                    // and (−2, 0); with 3 they are (2, 0), (−1, 2) and (−1, −2).
                    int offsetX = (int)(Math.cos(angle) * 2.5);
                    int offsetZ = (int)(Math.sin(angle) * 2.5);
                    BlockPos offsetPos = caster.m_20183_().m_7918_(offsetX, 0, offsetZ);
                    // Each totem searches within radius 4 of its own ring point rather than the
                    // caster's block, so the totems start apart.
                    BlockPos spawnPos = BlockFinder.SummonRadius(offsetPos, totem, worldIn, 4);
                    totem.m_6034_((double)spawnPos.m_123341_() + 0.5D, (double)spawnPos.m_123342_(), (double)spawnPos.m_123343_() + 0.5D);
                    totem.setTrueOwner(caster);
                    // A zero or negative lifespan leaves the totem without a limited life.
                    int lifespan = MobUtil.getSummonLifespan(worldIn) * duration;
                    if (lifespan > 0) {
                        totem.setLimitedLife(lifespan);
                    }
                    totem.m_6518_(worldIn, worldIn.m_6436_(spawnPos), MobSpawnType.MOB_SUMMONED, null, null);
                    if (potency > 0) {
                        // Adds 8 per potency to the value from m_21233_ and refills with m_21153_;
                        // potency 3 adds 24 here and 4.5 to the f_22284_ attribute.
                        Objects.requireNonNull(totem.m_21051_(Attributes.f_22276_)).m_22100_(totem.m_21233_() + potency * 8.0D);
                        totem.m_21153_(totem.m_21233_());
                        Objects.requireNonNull(totem.m_21051_(Attributes.f_22284_)).m_22100_(totem.m_21172_(Attributes.f_22284_) + potency * 1.5D);
                    }
                    // Set even when potency is zero or negative, unlike the attribute bonuses
                    // above.
                    totem.setExtraDamage(potency);
                    // Potency 0 gives 100 and potency 5 gives 60; from potency 10 on it stays at
                    // 20.
                    totem.setShootInterval(Math.max(20, 100 - potency * 8));

                    // Each staff step lowers the interval by 5 with its own floor and adds 10 to
                    // the same attribute. The VoidErrorStaff step is nested, so it applies only
                    // when rightStaff also passes: at potency 10 the interval goes 20, then 15,
                    // then 10.
                    if (rightStaff(staff)){
                        totem.setShootInterval(Math.max(15, totem.getShootInterval() - 5));
                        // Reads m_21233_ after the earlier change, so this +10 stacks on the
                        // potency bonus.
                        Objects.requireNonNull(totem.m_21051_(Attributes.f_22276_)).m_22100_(totem.m_21233_() + 10F);
                        totem.m_21153_(totem.m_21233_());

                        if (staff.m_41720_() instanceof VoidErrorStaff){
                            totem.setShootInterval(Math.max(10, totem.getShootInterval() - 5));
                            Objects.requireNonNull(totem.m_21051_(Attributes.f_22276_)).m_22100_(totem.m_21233_() + 10F);
                            totem.m_21153_(totem.m_21233_());
                        }
                    }

                    SummonSap(caster, totem);
                    worldIn.m_7967_(totem);
                    summonAdvancement(caster, totem);
                }
            }
            // Called once after the loop, not once per totem.
            SummonDown(caster);
            playSound(worldIn, caster, SoundEvents.f_11736_, 1.0F, 1.0F);
        }
    }

    @Override
    public void useParticle(Level worldIn, LivingEntity caster, ItemStack stack) {
        // Particles are only added when running on a ServerLevel; on any other Level nothing is
        // drawn.
        if (worldIn instanceof ServerLevel serverLevel) {
            ServerParticleUtil.addParticlesAroundMiddleSelf(serverLevel, ParticleTypes.f_123760_, caster);
        }
    }
}

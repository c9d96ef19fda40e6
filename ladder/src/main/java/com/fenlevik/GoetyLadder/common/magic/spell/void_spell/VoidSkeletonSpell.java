/*
 * Summons a group of VoidSkeletonServant minions near the caster and sets their lifespan, stats
 * and status effects from potency and staff. The spell's costs, limit and summon cooldown come
 * from SpellConfig. summonPredicate lets the SummonSpell base recognize which entities belong to
 * this spell. SpellResult first calls commonResult, then works out potency, duration, count and
 * the void settings. Unless the caster is shifting, it then spawns and sets up each skeleton in
 * turn, and finishes with SummonDown and a sound.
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
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidSkeletonServant;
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

public class VoidSkeletonSpell extends SummonSpell {

    @Override
    public int defaultSoulCost() {
        return SpellConfig.VoidSkeletonCost.get();
    }

    @Override
    public int defaultCastDuration() {
        return SpellConfig.VoidSkeletonDuration.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return SpellConfig.VoidSkeletonCoolDown.get();
    }

    @Override
    public int SummonDownDuration() {
        return SpellConfig.VoidSkeletonSummonDown.get();
    }

    @Override
    public SoundEvent CastingSound() {
        return SoundEvents.f_11852_;
    }

    @Override
    public int summonLimit() {
        return SpellConfig.VoidSkeletonLimit.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.VOID;
    }

    @Override
    public Predicate<LivingEntity> summonPredicate() {
        // The match is by class alone, so any VoidSkeletonServant instance passes, whoever owns
        // it.
        return livingEntity -> livingEntity instanceof VoidSkeletonServant;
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
        // Runs before any stat maths, and still runs when a shifting cast later skips spawning.
        commonResult(worldIn, caster);

        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();

        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            // An enchanted focus adds its duration level plus 1 more, so duration 1 with level 2
            // becomes 4.
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster) + 1;
        }

        // Both values are starting points; each potency point over the threshold later raises them
        // through potency/2.
        int voidLevel = 1;
        int slowDuration = 2;
        float voidDamagePercent = SpellConfig.VoidSkeletonVoidDamagePercent.get().floatValue();
        int count = SpellConfig.VoidSkeletonCount.get();

        if (rightStaff(staff)) {
            count += 1;
        }

        // Staff bonuses stack, so a staff that passes several of these checks gets every matching
        // bonus.
        if (staff.m_41720_() instanceof VoidErrorStaff) {
            potency += 2;
            voidDamagePercent += 0.02F;
        }

        // This staff trades potency for numbers. Potency 1 drops to 0, which skips the whole
        // potency block below, so the raised slowDuration is then never applied to the skeletons.
        if (staff.m_150930_(ModItems.NAMELESS_STAFF.get())) {
            potency -= 1;
            count += 3;
            slowDuration += 2;
        }

        // A shifting cast spawns nothing and also skips SummonDown and the sound.
        if (!isShifting(caster)) {
            for (int i = 0; i < count; i++) {
                // If creation returns null, that iteration is skipped and not retried, so fewer
                // than count skeletons may appear.
                VoidSkeletonServant skeleton = ModEntities.VOID_SKELETON.get().m_20615_(worldIn);
                if (skeleton != null) {
                    // Looks for a spawn block within 4 of the caster; the +0.5 offsets center the
                    // skeleton on that block.
                    BlockPos spawnPos = BlockFinder.SummonRadius(caster.m_20183_(), skeleton, worldIn, 4);
                    skeleton.m_6034_(spawnPos.m_123341_() + 0.5,
                            spawnPos.m_123342_(),
                            spawnPos.m_123343_() + 0.5);

                    skeleton.setTrueOwner(caster);

                    // If the product is 0 or less, for example when duration is 0, setLimitedLife
                    // is never called.
                    int lifespan = MobUtil.getSummonLifespan(worldIn) * duration;
                    if (lifespan > 0) {
                        skeleton.setLimitedLife(lifespan);
                    }

                    skeleton.m_6518_(worldIn, worldIn.m_6436_(spawnPos),
                            MobSpawnType.MOB_SUMMONED, null, null);

                    // All attribute, void and effect changes are gated here, so potency 0 or below
                    // leaves the skeleton at its defaults.
                    if (potency > 0) {
                        // For example, potency 2 adds 6 to the first attribute and 1.0 to the
                        // second. m_21153_ then reads m_21233_ again, so it sees the raised value.
                        Objects.requireNonNull(skeleton.m_21051_(Attributes.f_22276_))
                                .m_22100_(skeleton.m_21233_() + potency * 3.0);
                        skeleton.m_21153_(skeleton.m_21233_());
                        Objects.requireNonNull(skeleton.m_21051_(Attributes.f_22281_))
                                .m_22100_(skeleton.m_21172_(Attributes.f_22281_) + potency * 0.5);

                        // Integer division caps the growth. Potency 3 gives 1 + 1 = 2, and potency
                        // 10 would give 6, which is capped to 5.
                        skeleton.setVoidLevel(Math.min(5, voidLevel + potency/2));
                        // This value has no cap. Potency 3 gives 2 + 1 = 3, or 4 + 1 = 5 with the
                        // NAMELESS_STAFF.
                        skeleton.setSlowDuration(slowDuration + potency/2);
                        skeleton.setVoidDamagePercent(voidDamagePercent);

                        // A duration of -1 keeps the effect for good. The NAMELESS_STAFF gets
                        // IRON_HIDE instead of the other effect.
                        if (potency >= 2) {
                            if (staff.m_150930_(ModItems.NAMELESS_STAFF.get())) {
                                skeleton.m_7292_(new MobEffectInstance(GoetyEffects.IRON_HIDE.get(), -1, 0));
                            } else {
                                skeleton.m_7292_(new MobEffectInstance(MobEffects.f_19606_, -1, 0));
                            }
                        }
                        // This sits inside the potency > 0 block, so a NETHER staff still needs
                        // positive potency to grant the effect.
                        if (potency >= 4 || typeStaff(staff, SpellType.NETHER)) {
                            skeleton.m_7292_(new MobEffectInstance(MobEffects.f_19607_, -1, 0));
                        }
                    }

                    // The skeleton is linked to the caster and given a target before it is added
                    // to the world, and the advancement is checked after that.
                    SummonSap(caster, skeleton);
                    setTarget(caster, skeleton);
                    worldIn.m_7967_(skeleton);
                    summonAdvancement(caster, skeleton);
                }
            }

            // Called once after the loop, however many skeletons actually spawned.
            SummonDown(caster);
            playSound(worldIn, caster, ModSounds.VOID_PREPARE_SPELL.get(), 2.0F, 0.5F);
        }
    }
}

/*
 * Summons void skeleton servants around the caster and scales each one from the spell's potency
 * and duration plus bonuses tied to the staff being held. SpellResult first folds enchanted-focus
 * levels into potency and duration. It then lets the staff raise the summon count and adjust
 * potency, void level, damage percent and slow time. Each servant is created, placed, given an
 * owner and a lifespan, spawn-initialised and buffed, and only then added to the level.
 * summonPredicate and summonLimit give the SummonSpell base the VoidSkeletonServant type and the
 * number 6.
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
    /**
     * Starting values for the servant's void stats; SpellResult copies them into locals and raises
     * those per staff and potency, so these constants themselves never change.
     */
    private static final int DEFAULT_VOID_LEVEL = 1;
    private static final int DEFAULT_SLOW_DURATION = 2;
    private static final float DEFAULT_VOID_DAMAGE_PERCENT = 0.08f;
    @Override
    public int defaultSoulCost() {
        return 30;
    }

    @Override
    public int defaultCastDuration() {
        return 50;
    }

    @Override
    public int defaultSpellCooldown() {
        return 200;
    }

    @Override
    public int SummonDownDuration() {
        return 150;
    }

    @Override
    public SoundEvent CastingSound() {
        return SoundEvents.f_11852_;
    }

    @Override
    public int summonLimit() {
        return 6;
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.VOID;
    }

    @Override
    public Predicate<LivingEntity> summonPredicate() {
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
        commonResult(worldIn, caster);
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        // Focus bonuses stack on the stat values; duration gets the DURATION level plus one, so a
        // focus with 2 levels adds 3 to duration.
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster) + 1;
        }

        int voidLevel = DEFAULT_VOID_LEVEL;
        int slowDuration = DEFAULT_SLOW_DURATION;
        float voidDamagePercent = DEFAULT_VOID_DAMAGE_PERCENT;
        // Two servants by default; rightStaff adds one and the nameless staff three more, so up to
        // 2 + 1 + 3 = 6 when both checks pass.
        int count = 2;

        if (rightStaff(staff)) {
            count += 1;
        }

        // Checked separately from rightStaff, so this bonus applies whether or not the staff also
        // passes that check. Example: potency 2 becomes 4, void level 2, damage percent 0.10.
        if (staff.m_41720_() instanceof VoidErrorStaff){
            potency += 2;
            voidLevel += 1;
            voidDamagePercent += 0.02f;
        }

        // The nameless staff trades potency for more skeletons and a longer slow
        if(staff.m_150930_(ModItems.NAMELESS_STAFF.get())){
            potency -= 1;
            count += 3;
            slowDuration += 2;
        }

        // While the caster is shifting nothing is summoned and neither SummonDown nor the sound
        // runs, though commonResult above has already been called.
        if (!isShifting(caster)) {
            for (int i = 0; i < count; i++) {
                VoidSkeletonServant skeleton = ModEntities.VOID_SKELETON.get().m_20615_(worldIn);
                if (skeleton != null) {
                    // Each servant gets its own spot within radius 4 of the caster's block and is
                    // centred on it by the 0.5 offsets.
                    BlockPos spawnPos = BlockFinder.SummonRadius(caster.m_20183_(), skeleton, worldIn, 4);
                    skeleton.m_6034_(spawnPos.m_123341_() + 0.5D, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5D);
                    skeleton.setTrueOwner(caster);

                    // Lifespan is the level's summon lifespan times duration; a zero or negative
                    // product leaves the servant without a limited life.
                    int lifespan = MobUtil.getSummonLifespan(worldIn) * duration;
                    if (lifespan > 0) {
                        skeleton.setLimitedLife(lifespan);
                    }
                    // The stat changes below come after this spawn-initialisation call, so they
                    // are applied on top of whatever values it leaves.
                    skeleton.m_6518_(worldIn, worldIn.m_6436_(spawnPos),
                            MobSpawnType.MOB_SUMMONED, null, null);

                    // At potency 0 or below, which the nameless staff's −1 can cause, the servant
                    // keeps its own void level, slow duration and damage percent and gets no
                    // attribute or effect bonus.
                    if (potency > 0) {
                        // Adds 3 per potency to the value from m_21233_, then m_21153_ sets the
                        // current value to that new figure; potency 4 adds 12, and the second
                        // attribute gains 2.0.
                        Objects.requireNonNull(skeleton.m_21051_(Attributes.f_22276_))
                                .m_22100_(skeleton.m_21233_() + potency * 3.0D);
                        skeleton.m_21153_(skeleton.m_21233_());
                        Objects.requireNonNull(skeleton.m_21051_(Attributes.f_22281_))
                                .m_22100_(skeleton.m_21172_(Attributes.f_22281_) + potency * 0.5f);

                        // Integer halving: with void level 2 and potency 4 this gives min(5, 4) =
                        // 4 and slow duration 2 + 2 = 4, while potency 3 adds only 1; void level
                        // never exceeds 5.
                        skeleton.setVoidLevel(Math.min(5, voidLevel + potency / 2));
                        skeleton.setSlowDuration(slowDuration + potency / 2);
                        skeleton.setVoidDamagePercent(voidDamagePercent);
                        // On the nameless staff IRON_HIDE replaces the other potency-2 effect;
                        // both use duration −1 and amplifier 0.
                        if (potency >= 2){
                            if (staff.m_150930_(ModItems.NAMELESS_STAFF.get()))
                                skeleton.m_7292_(new MobEffectInstance(GoetyEffects.IRON_HIDE.get(), -1, 0));
                            else
                                skeleton.m_7292_(new MobEffectInstance(MobEffects.f_19606_, -1, 0));
                        }
                        // A NETHER-type staff grants this effect even at potency 1 to 3, but only
                        // inside the potency > 0 branch.
                        if (potency >= 4 || typeStaff(staff, SpellType.NETHER)){
                            skeleton.m_7292_(new MobEffectInstance(MobEffects.f_19607_, -1, 0));
                        }
                    }

                    // SummonSap and setTarget run before the entity is added to the level, and the
                    // advancement is granted only after it is added.
                    SummonSap(caster, skeleton);
                    setTarget(caster, skeleton);
                    worldIn.m_7967_(skeleton);
                    summonAdvancement(caster, skeleton);
                }
            }

            // Runs once per cast, after the loop, not once per servant.
            SummonDown(caster);
            playSound(worldIn, caster, ModSounds.VOID_PREPARE_SPELL.get(), 2.0f, 0.5f);
        }
    }
}

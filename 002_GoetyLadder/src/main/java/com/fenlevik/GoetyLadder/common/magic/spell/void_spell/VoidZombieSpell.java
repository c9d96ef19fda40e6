/*
 * Summons void zombie servants around the caster when the spell resolves and the caster is not
 * shifting. The small getters fix cost, cast time, cooldown and summon limit. SpellResult combines
 * the potency and duration stats with focus enchantments and the held staff to decide how many
 * servants to make and how strong they are. Each servant is placed, bound to the caster, given a
 * limited life when the time is positive, buffed by potency, and only then added to the world.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public class VoidZombieSpell extends SummonSpell {
    /**
     * Void-touch values go to servants only when the staff is a VoidErrorStaff; otherwise both
     * stay 0 and no void touch is set.
     */
    private static final int DEFAULT_VOID_TOUCH_DURATION = 5;
    private static final int DEFAULT_VOID_TOUCH_LEVEL = 1;
    public int defaultSoulCost() {
        return 20;
    }
    public int defaultCastDuration() {
        return 30;
    }
    public int defaultSpellCooldown() {
        return 200;
    }
    public int SummonDownDuration(){
        return 150;
    }
    public SoundEvent CastingSound() {
        return SoundEvents.f_11852_;
    }
    public int summonLimit() {
        return 8;
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.VOID;
    }

    public Predicate<LivingEntity> summonPredicate() {
        // Accepts only VoidZombieServant instances; any other living entity fails the test.
        return livingEntity -> livingEntity instanceof VoidZombieServant;
    }

    public List<Enchantment> acceptedEnchantments(){
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.DURATION.get());
        return list;
    }

    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        commonResult(worldIn, caster);
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        if (WandUtil.enchantedFocus(caster)){
            potency += WandUtil.getPotencyLevel(caster);
            // An enchanted focus adds its DURATION level plus one, so a base duration of 1 with
            // level 2 becomes 4.
            duration += WandUtil.getLevels((Enchantment) ModEnchantments.DURATION.get(), caster) + 1;
        }
        int VoidTouchDuration = 0;
        int VoidTouchLevel = 0;
        // Count starts at 3 and the staff checks run in order: rightStaff adds 1, a VoidErrorStaff
        // resets it to 3 (dropping that bonus), and NAMELESS_STAFF adds 3. A nameless staff that
        // also passes rightStaff therefore summons 7.
        int count = 3;

        if (rightStaff(staff)){
            count += 1;
        }

        if (staff.m_41720_() instanceof VoidErrorStaff) {
            potency += 2;

            VoidTouchDuration = DEFAULT_VOID_TOUCH_DURATION;
            VoidTouchLevel = DEFAULT_VOID_TOUCH_LEVEL;
            count = 3;
        }

        if (staff.m_150930_(ModItems.NAMELESS_STAFF.get())) {
            potency -= 1;
            count += 3;
        }

        // A shifting caster gets no servants, no SummonDown and no sound; only commonResult above
        // still runs.
        if (!isShifting(caster)){
            for(int m = 0; m < count; ++m) {
                VoidZombieServant zombieServant = (VoidZombieServant) ModEntities.VOID_ZOMBIE.get().m_20615_(worldIn);
                if (zombieServant != null) {
                    // Spawn spot is searched within a radius of 4 around the caster's block; the
                    // 0.5 offsets centre the servant on that block.
                    BlockPos blockpos = BlockFinder.SummonRadius(caster.m_20183_(), zombieServant, worldIn, 4);
                    zombieServant.m_6034_((double) blockpos.m_123341_() + 0.5D, (double) blockpos.m_123342_(), (double) blockpos.m_123343_() + 0.5D);
                    zombieServant.setTrueOwner(caster);
                    int summonLifespan = MobUtil.getSummonLifespan(worldIn);
                    // If lifespan times duration is not positive, for example with duration 0,
                    // setLimitedLife is skipped.
                    int summonTime = summonLifespan * duration;
                    if (summonTime > 0){
                        zombieServant.setLimitedLife(summonTime);
                    }
                    zombieServant.m_6518_(worldIn, worldIn.m_6436_(blockpos), MobSpawnType.MOB_SUMMONED, null, null);
                    // Stat changes come after the spawn-setup call so they build on its results;
                    // at potency 0 or less the servant keeps its base stats and gets no void
                    // touch.
                    if (potency > 0){
                        // Max health rises by 4 per potency level and health is then refilled to
                        // the new maximum, so potency 3 adds 12; attack damage gains 1 per level.
                        Objects.requireNonNull(zombieServant.m_21051_(Attributes.f_22276_)).m_22100_((double) zombieServant.m_21233_() + 4.0D * (double) (potency));
                        zombieServant.m_21153_(zombieServant.m_21233_());
                        Objects.requireNonNull(zombieServant.m_21051_(Attributes.f_22281_)).m_22100_(zombieServant.m_21172_(Attributes.f_22281_) + (double) potency);
                        if (VoidTouchDuration > 0){
                            zombieServant.setVoidTouchLevel(VoidTouchLevel);
                            zombieServant.setVoidTouchDuration(VoidTouchDuration);
                        }
                        // From potency 2, one effect with duration -1 (never expiring) is added:
                        // Iron Hide for the nameless staff, a vanilla effect otherwise.
                        if (potency >= 2){
                            if (staff.m_150930_(ModItems.NAMELESS_STAFF.get())) {
                                zombieServant.m_7292_(new MobEffectInstance((MobEffect)GoetyEffects.IRON_HIDE.get(), -1, 0));
                            }else {
                                zombieServant.m_7292_(new MobEffectInstance(MobEffects.f_19606_, -1, 0));
                            }
                        }
                        // A second never-expiring effect comes from potency 4, or at any positive
                        // potency when the staff has the Nether type.
                        if (potency >= 4 || typeStaff(staff, SpellType.NETHER)) {
                            zombieServant.m_7292_(new MobEffectInstance(MobEffects.f_19607_, -1, 0));
                        }
                    }
                    SummonSap(caster, zombieServant);
                    setTarget(caster, zombieServant);
                    // The servant enters the world only once fully configured, and
                    // summonAdvancement runs after that.
                    worldIn.m_7967_(zombieServant);
                    summonAdvancement(caster, zombieServant);
                }
            }
            // Runs once per cast after the loop, not once per servant.
            SummonDown(caster);
            playSound(worldIn, caster, (SoundEvent) ModSounds.VOID_PREPARE_SPELL.get(), 2.0F, 0.5F);
        }
    }
}

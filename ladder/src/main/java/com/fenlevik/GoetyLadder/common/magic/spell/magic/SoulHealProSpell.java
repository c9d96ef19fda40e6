/*
 * Heals either the caster or, when the caster is shifting, each living entity in a box around the
 * caster whose true owner is the caster. Every healed target also gets effects chosen by the
 * staff's spell types. The heal level is potency plus enchanted-focus potency levels. It scales
 * the configured heal amount and also sets the amplifier of every effect. Only the caster receives
 * soul regeneration. A sound plays at the caster once per cast in both branches.
 */
package com.fenlevik.GoetyLadder.common.magic.spell.magic;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.WandUtil;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.config.SpellConfig;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.AABB;

public class SoulHealProSpell extends Spell {

    @Override
    public SpellStat defaultStats() {
        // Potency starts at 0, so without Potency levels the heal amount is 0, and effects are
        // applied at amplifier 0, which is level I.
        return super.defaultStats().setPotency(0);
    }
    @Override
    public int defaultSoulCost() { return SpellConfig.SoulHealProCost.get(); }
    @Override
    public int defaultCastDuration() { return SpellConfig.SoulHealProDuration.get(); }
    @Override
    public int defaultSpellCooldown() { return SpellConfig.SoulHealProCoolDown.get(); }

    @Nullable
    @Override
    public SoundEvent CastingSound() { return ModSounds.PREPARE_SPELL.get(); }


    @Override
    public List<Enchantment> acceptedEnchantments(){
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        return list;
    }

    // 治疗量随 potency 等级线性增长；潜行时改为治疗 32 格内自己的仆从
    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int heal = spellStat.getPotency();
        ItemStack mainHand = caster.m_21205_();
        ItemStack offHand = caster.m_21206_();
        if (WandUtil.enchantedFocus(caster)){
            heal += WandUtil.getPotencyLevel(caster);
        }
        // Example: a heal level of 2 and a configured amount of 2.0 restore 4.0 health. A heal
        // level of 0 restores nothing.
        float healAmount = (float) (heal * SpellConfig.SoulHealProAmount.get());
        if (isShifting(caster)){
            // This is a cube reaching the configured range (32 by default) each way from the
            // caster's block, not a sphere.
            AABB aabb = new AABB(caster.m_20183_()).m_82400_(SpellConfig.SoulHealProRange.get());

            // The caster is excluded explicitly, and ownership is compared by reference against
            // getTrueOwner.
            List<LivingEntity> servants = worldIn.m_6443_(LivingEntity.class, aabb, entity ->
                    entity != caster &&
                            entity instanceof IOwned owned &&
                            owned.getTrueOwner() == caster
            );

            // Servants get the heal and the staff buffs but not soul regeneration. If no owned
            // entity is in range, nothing is healed at all.
            for (LivingEntity servant : servants) {
                servant.m_5634_(healAmount);
                addBuffsToEntity(servant, staff, mainHand, offHand, heal);
            }
        } else {
            caster.m_5634_(healAmount);
            // Soul regeneration lasts 600 ticks, which is 30 seconds at 20 ticks per second, with
            // amplifier equal to the heal level.
            caster.m_7292_(new MobEffectInstance(GLEffect.SOUL_REGENERATION.get(), 20 * 30, heal, false, true));
            addBuffsToEntity(caster, staff, mainHand, offHand, heal);
        }
        worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), SoundEvents.f_12513_, caster.m_5720_(), 1.0F, 1.0F);
    }

    /**
     * Each check is a separate if, not an else-if, so a staff that matches several types grants
     * every matching buff. Each buff uses heal as its amplifier and lasts 600 ticks, apart from
     * the exceptions below.
     */
    private void addBuffsToEntity(LivingEntity target,ItemStack staff,ItemStack mainHand,ItemStack offHand,int heal) {
        if (typeStaff(staff, SpellType.NETHER)){
            // This Nether buff lasts 1200 ticks, twice as long as the others.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 20 * 60, heal, false, true));
        }
        if (typeStaff(staff, SpellType.ILL)){
            // Iron Hide is one amplifier level below the other buffs, but never below level I.
            target.m_7292_(new MobEffectInstance(GoetyEffects.IRON_HIDE.get(), 20 * 30, Math.max(0, heal - 1), false, true));
        }
        if (typeStaff(staff, SpellType.FROST)){
            target.m_7292_(new MobEffectInstance(GoetyEffects.FROSTY_AURA.get(), 20 * 30, heal, false, true));
        }
        if (typeStaff(staff, SpellType.STORM)){
            target.m_7292_(new MobEffectInstance(GoetyEffects.ELECTRIFIED.get(), 20 * 30, heal, false, true));
        }
        if (typeStaff(staff, SpellType.NECROMANCY)){
            target.m_7292_(new MobEffectInstance(GoetyEffects.LEECHING.get(), 20 * 30, heal, false, true));
        }
        if (typeStaff(staff, SpellType.VOID)){
            target.m_7292_(new MobEffectInstance(GoetyEffects.DEFLECTIVE.get(), 20 * 30, heal, false, true));
        }
        if (typeStaff(staff, SpellType.WIND)){
            target.m_7292_(new MobEffectInstance(GoetyEffects.SWIRLING.get(), 20 * 30, heal, false, true));
        }
    }
}

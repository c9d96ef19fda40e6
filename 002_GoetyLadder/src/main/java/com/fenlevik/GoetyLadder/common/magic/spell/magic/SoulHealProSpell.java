/*
 * Heals and buffs either the caster or, while the caster is shifting, every living entity within
 * 32 blocks whose true owner is the caster. SpellResult derives the heal from potency and any
 * enchanted focus, heals each chosen entity, and passes it to addBuffsToEntity, which adds one
 * effect for each matching staff type. A sound plays at the caster either way, even when no
 * servants are found.
 */
package com.fenlevik.GoetyLadder.common.magic.spell.magic;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.config.SpellConfig;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.WandUtil;
import com.fenlevik.GoetyLadder.common.items.magic.staff.VoidErrorStaff;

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
        // Potency starts at zero, so a cast with no focus bonus heals 5 and gives effects at
        // amplifier 0.
        return super.defaultStats().setPotency(0);
    }

    @Override
    public int defaultSoulCost() {
        return 600;
    }

    @Override
    public int defaultCastDuration() {
        return SpellConfig.SoulHealDuration.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return 400;
    }

    @Nullable
    @Override
    public SoundEvent CastingSound() {
        return ModSounds.PREPARE_SPELL.get();
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int heal = spellStat.getPotency();
        ItemStack mainHand = caster.m_21205_();
        ItemStack offHand = caster.m_21206_();
        if (WandUtil.enchantedFocus(caster)) {
            heal += WandUtil.getPotencyLevel(caster);
        }

        // The heal is 3 per potency level plus 5, so potency 0 heals 5 and potency 2 heals 11. The
        // same heal value is reused as the effect amplifier.
        float healAmount = heal * 3 + 5;

        // 如果按住shift给自己的灵魂仆从治疗
        if (isShifting(caster)) {
            // 寻找范围内的灵魂仆从
            AABB aabb = new AABB(caster.m_20183_()).m_82400_(32.0);
            // The search box is the caster's block position grown by 32 in every direction. The
            // caster is excluded, and only IOwned entities whose true owner is the caster count,
            // so when none match nothing is healed.
            List<LivingEntity> servants = worldIn.m_6443_(
                    LivingEntity.class,
                    aabb,
                    entity -> entity != caster &&
                            entity instanceof IOwned owned &&
                            owned.getTrueOwner() == caster
            );

            // 为每个仆从添加效果
            for (LivingEntity servant : servants) {
                servant.m_5634_(healAmount);
                // The hand items passed on are always the caster's, even when the target is a
                // servant.
                addBuffsToEntity(servant, staff, mainHand, offHand, heal);
            }
        } else {
            // 正常情况，给自己添加效果
            caster.m_5634_(healAmount);
            addBuffsToEntity(caster, staff, mainHand, offHand, heal);
        }

        worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                SoundEvents.f_12513_, caster.m_5720_(), 1.0F, 1.0F);
    }

    // 按法杖类型给实体添加buff
    private void addBuffsToEntity(LivingEntity target, ItemStack staff, ItemStack mainHand, ItemStack offHand, int heal) {
        // Each check is independent, so a staff matching several types grants several effects. The
        // NETHER effect lasts 1200 ticks and the rest last 600, and all of them are non-ambient
        // and visible.
        if (typeStaff(staff, SpellType.NETHER)) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 1200, heal, false, true));
        }

        if (typeStaff(staff, SpellType.ILL)) {
            // Iron hide is one amplifier level lower than the other effects, but never below zero.
            target.m_7292_(new MobEffectInstance(GoetyEffects.IRON_HIDE.get(), 600, Math.max(0, heal - 1), false, true));
        }

        if (typeStaff(staff, SpellType.FROST)) {
            target.m_7292_(new MobEffectInstance(GoetyEffects.FROSTY_AURA.get(), 600, heal, false, true));
        }

        if (typeStaff(staff, SpellType.STORM)) {
            target.m_7292_(new MobEffectInstance(GoetyEffects.ELECTRIFIED.get(), 600, heal, false, true));
        }

        if (typeStaff(staff, SpellType.NECROMANCY)) {
            target.m_7292_(new MobEffectInstance(GoetyEffects.LEECHING.get(), 600, heal, false, true));
        }

        // Unlike the checks above, this one looks at the caster's held items rather than the staff
        // argument, so a VoidErrorStaff in either hand grants DEFLECTIVE.
        if (mainHand.m_41720_() instanceof VoidErrorStaff || offHand.m_41720_() instanceof VoidErrorStaff) {
            target.m_7292_(new MobEffectInstance(GoetyEffects.DEFLECTIVE.get(), 600, heal, false, true));
        }
    }
}

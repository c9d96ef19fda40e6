/*
 * Defines a void-type channelled spell that rains projectiles down from above the caster. While
 * the cast runs, useSpell fires one projectile every few castTime steps from a random point high
 * over the caster. stopSpell charges the cooldown when the cast ends. Soul cost and cast duration
 * scale with Goety's VoidShock config values. Staff type, sneaking, enchantments and void curios
 * adjust the interval, potency and radius on every useSpell call, and a full void light set swaps
 * VoidShock for VoidShockRadiant.
 */
package com.fenlevik.GoetyLadder.common.magic.spell.void_spell;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.entities.projectiles.VoidShock;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.config.SpellConfig;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.WandUtil;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidShockRadiant;
import com.fenlevik.GoetyLadder.common.items.magic.staff.VoidErrorStaff;
import com.fenlevik.GoetyLadder.utils.GLCuriosFinder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class StarDownSpell extends Spell {
    public StarDownSpell() {
    }

    public int defaultSoulCost() {
        // The cost is fifteen times the configured VoidShock cost.
        return SpellConfig.VoidShockCost.get() * 15;
    }

    public int defaultCastDuration() {
        return SpellConfig.VoidShockDuration.get() * 10;
    }

    public int castDuration(LivingEntity caster, ItemStack staff) {
        // Duration is the stat plus any focus DURATION levels. With a VoidShockDuration config of
        // 1, duration 0 gives 1 × 1 × 6 = 6, or 8 on the right staff.
        int duration = WandUtil.getStats(caster, this).getDuration();
        int offset = 0;
        if (WandUtil.enchantedFocus(caster)) {
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster);
        }

        if (rightStaff(staff)) {
            offset = 2;
        }

        return SpellConfig.VoidShockDuration.get() * (duration + 1) * 6 + offset;
    }

    @Nullable
    public SoundEvent CastingSound() {
        return ModSounds.VOID_PREPARE_SPELL.get();
    }

    public int defaultSpellCooldown() {
        return 600;
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.VOID;
    }

    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.RADIUS.get());
        return list;
    }

    @Override
    public void stopSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, ItemStack itemStack, int useTime, SpellStat spellStat) {
        // The cooldown is charged only after at least 10 units of use, only for players, and only
        // when the item stack passes the m_41619_ check; shorter casts and mob casts end without
        // one.
        if (useTime >= 10) {
            if (caster instanceof Player player) {
                if (!itemStack.m_41619_()) {
                    SEHelper.addCooldown(player, itemStack.m_41720_(), this.spellCooldown(caster));
                    SEHelper.sendSEUpdatePacket(player);
                }
            }
        }
    }

    @Override
    public void useSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, int castTime, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        double radius = spellStat.getRadius();

        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            // Each RADIUS level adds half a unit of radius, so level 3 adds 1.5.
            radius += (WandUtil.getLevels(ModEnchantments.RADIUS.get(), caster) / 2.0F);
        }

        // The interval between shots starts at 6, or 4 on the right staff. It drops by 2 on a
        // VoidErrorStaff and is halved by the void core relic. Right staff plus VoidErrorStaff
        // plus relic gives (4 − 2) × 0.5 = 1. The lowest reachable value is 1, so the modulo below
        // never divides by zero.
        float tickRate = (float)(rightStaff(staff) ? 4 : 6);

        if (staff.m_41720_() instanceof VoidErrorStaff) {
            tickRate -= 2.0F;
            potency += 2;
            // Radius multipliers compound: VoidErrorStaff, right staff and sneaking together give
            // 1.5³ = 3.375 times the enchanted radius.
            radius *= 1.5;
        }

        if (rightStaff(staff)) {
            potency++;
            radius *= 1.5;
        }
        
        if (isShifting(caster)) {
            // Sneaking trades 2 potency for the wider radius, so potency can end below its base
            // value.
            potency -= 2;
            radius *= 1.5;
        }
        
        // 如果拥有虚空能源核心，射击间隔减半
        if (GLCuriosFinder.hasVoidCoreRelic(caster)) {
            tickRate *= 0.5F;
        }
        
        // 如果是虚空光3件套，发射辉光虚空冲击
        if (GLCuriosFinder.hasFullVoidLightSet(caster)) {
            // Shots start at castTime 5 and then fire whenever castTime is a multiple of the
            // interval; with interval 3.0, castTime 6 fires but 7 does not.
            if (castTime >= 5 && castTime % tickRate == 0.0F) {
                VoidShockRadiant voidShockRadiant = new VoidShockRadiant(caster, this.getTarget(caster), worldIn);
                // The spawn point is the caster's m_20182_ position offset by m_216339_(-10, 10)
                // on the first and third axes and by the caster's m_20206_ plus 5 upward.
                voidShockRadiant.m_146884_(
                    caster.m_20182_().m_82520_(
                        worldIn.m_213780_().m_216339_(-10, 10),
                        (double)(caster.m_20206_() + 5.0F),
                        worldIn.m_213780_().m_216339_(-10, 10)
                    )
                );
                voidShockRadiant.setPower(Vec3.f_82478_, 10);
                voidShockRadiant.setExtraDamage(potency);
                voidShockRadiant.setExtraRadius((float)radius);
                worldIn.m_7967_(voidShockRadiant);
                this.playSound(
                    worldIn, voidShockRadiant, (SoundEvent)ModSounds.TELEPORT_ORB_THROW.get(), 2.0F, caster.m_6100_()
                );
            }
        } else {
            // 普通虚空冲击
            if (castTime >= 5 && castTime % tickRate == 0.0F) {
                // Same setup as the radiant branch; only the projectile class differs.
                VoidShock voidShock = new VoidShock(caster, this.getTarget(caster), worldIn);
                voidShock.m_146884_(
                    caster.m_20182_().m_82520_(
                        worldIn.m_213780_().m_216339_(-10, 10),
                        (double)(caster.m_20206_() + 5.0F),
                        worldIn.m_213780_().m_216339_(-10, 10)
                    )
                );
                voidShock.setPower(Vec3.f_82478_, 10);
                voidShock.setExtraDamage(potency);
                voidShock.setExtraRadius((float)radius);
                worldIn.m_7967_(voidShock);
                this.playSound(worldIn, voidShock, (SoundEvent)ModSounds.TELEPORT_ORB_THROW.get(), 2.0F, caster.m_6100_());
            }
        }

        // The base Spell.useSpell runs after the projectile logic on every call, whether or not a
        // shot fired.
        super.useSpell(worldIn, caster, staff, castTime, spellStat);
    }
}

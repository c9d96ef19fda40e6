/*
 * Runs a void-type channelled spell that periodically spawns shock projectiles near the caster
 * while the cast lasts. castDuration sets the channel length from config and the duration stat.
 * useSpell spawns one shock whenever castTime reaches a multiple of the tick rate. stopSpell
 * applies the focus cooldown only after a long enough channel. Staff type, sneaking, focus
 * enchantments and worn curios shape the potency, radius and tick rate.
 */
package com.fenlevik.GoetyLadder.common.magic.spell.void_spell;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.entities.projectiles.VoidShock;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.WandUtil;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidShockRadiant;
import com.fenlevik.GoetyLadder.common.items.magic.staff.VoidErrorStaff;
import com.fenlevik.GoetyLadder.config.SpellConfig;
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
    public int defaultSoulCost() {
        return SpellConfig.StarDownCost.get();
    }

    public int defaultCastDuration() {
        return SpellConfig.StarDownDuration.get();
    }

    /**
     * The result is half of the config duration times (duration stat + 1), with 2 added before
     * halving for the matching staff, and integer division drops any remainder. Example: config
     * 20, stat 0, no focus enchantment, matching staff: 20*1+2 = 22, which halves to 11.
     */
    public int castDuration(LivingEntity caster, ItemStack staff) {
        int duration = WandUtil.getStats(caster, this).getDuration();
        int extraDuration = 0;
        if (WandUtil.enchantedFocus(caster)) {
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster);
        }
        if (rightStaff(staff)) extraDuration = 2;
        int spellDuration = SpellConfig.StarDownDuration.get() * (duration + 1) + extraDuration;
        return Integer.valueOf(spellDuration) / 2;
    }

    @Nullable
    public SoundEvent CastingSound() {
        return ModSounds.VOID_PREPARE_SPELL.get();
    }

    public int defaultSpellCooldown() {
        return SpellConfig.StarDownCoolDown.get();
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

    public void stopSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, ItemStack focus, int castTime, SpellStat spellStat) {
        // Casts released before 10 ticks set no cooldown at all. For a player, the cooldown is
        // stored against the focus item and an update packet is sent.
        if (castTime >= 10) {
            if (caster instanceof Player player && !focus.m_41619_()) {
                SEHelper.addCooldown(player, focus.m_41720_(), this.spellCooldown(caster));
                SEHelper.sendSEUpdatePacket(player);
            }
        }
    }

    @Override
    public void useSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, int castTime, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        double radius = spellStat.getRadius();
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            radius += WandUtil.getLevels(ModEnchantments.RADIUS.get(), caster) / 2.0F;
        }
        // The matching staff lowers the tick rate here and also adds potency and radius further
        // down, so its bonus is applied in two places.
        float tickRate = this.rightStaff(staff) ? SpellConfig.StarDownTickRate.get() - 2 : SpellConfig.StarDownTickRate.get();
        // The error staff, the matching staff and sneaking each multiply the radius by 1.5, so all
        // three together give 3.375 times the radius. Sneaking also subtracts 2 potency, which can
        // push damage below the config base.
        if (staff.m_41720_() instanceof VoidErrorStaff) {
            tickRate = tickRate - 2;
            potency += 2;
            radius *= 1.5d;
        }
        if (rightStaff(staff)) {
            potency += 1;
            radius *= 1.5d;
        }
        if (isShifting(caster)) {
            potency = potency - 2;
            radius *= 1.5d;
        }
        // Halving happens before the clamp, so the rate can be fractional, and the float modulo
        // still works. Example: a rate of 7 halves to 3.5, and shocks fire at castTime 7, 14 and
        // 21.
        if (GLCuriosFinder.hasVoidCoreRelic(caster)) {
            tickRate *= 0.5f;
        }
        float finalDamage = (float) (potency + SpellConfig.StarDownDamage.get());
        // The clamp keeps the modulo step at 1 or more. A rate of 1 fires on every call from
        // castTime 5 onward.
        tickRate = (float) Math.max(1, tickRate);
        // A full void light set swaps in the radiant shock. Both branches set the same position,
        // power, damage and radius, and nothing fires below castTime 5.
        if (GLCuriosFinder.hasFullVoidLightSet(caster)) {
            if (castTime >= 5 && castTime % tickRate == 0) {
                VoidShockRadiant voidShockRadiant = new VoidShockRadiant(caster, this.getTarget(caster), worldIn);
                voidShockRadiant.m_146884_(caster.m_20182_().m_82520_(worldIn.m_213780_().m_216339_(-10, 10), caster.m_20206_() + 5.0F, worldIn.m_213780_().m_216339_(-10, 10)));
                voidShockRadiant.setPower(Vec3.f_82478_, 10);
                voidShockRadiant.setExtraDamage(finalDamage);
                voidShockRadiant.setExtraRadius((float) radius);
                worldIn.m_7967_(voidShockRadiant);
                this.playSound(worldIn, voidShockRadiant, ModSounds.TELEPORT_ORB_THROW.get(), 2.0f, caster.m_6100_());
            }
        } else {
            if (castTime >= 5 && castTime % tickRate == 0) {
                VoidShock voidShock = new VoidShock(caster, this.getTarget(caster), worldIn);
                voidShock.m_146884_(caster.m_20182_().m_82520_(worldIn.m_213780_().m_216339_(-10, 10), caster.m_20206_() + 5.0F, worldIn.m_213780_().m_216339_(-10, 10)));
                voidShock.setPower(Vec3.f_82478_, 10);
                voidShock.setExtraDamage(finalDamage);
                voidShock.setExtraRadius((float) radius);
                worldIn.m_7967_(voidShock);
                this.playSound(worldIn, voidShock, ModSounds.TELEPORT_ORB_THROW.get(), 2.0f, caster.m_6100_());
            }
        }
        // The base class call runs after any shock for this call has been spawned.
        super.useSpell(worldIn, caster, staff, castTime, spellStat);
    }
}

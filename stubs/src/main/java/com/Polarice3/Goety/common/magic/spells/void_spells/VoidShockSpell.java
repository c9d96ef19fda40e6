// Stand-in for Goety's VoidShockSpell: a held void spell that drops a void shock every few ticks.
package com.Polarice3.Goety.common.magic.spells.void_spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.entities.projectiles.VoidShock;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.WandUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

public class VoidShockSpell extends Spell {
    public static final int SOUL_COST = 24;
    public static final int CAST_DURATION = 60;
    public static final int COOLDOWN = 100;
    /** Ticks between two shocks. */
    public static final int TICK_RATE = 10;

    public VoidShockSpell() {
    }

    @Override
    public int defaultSoulCost() {
        return SOUL_COST;
    }

    @Override
    public int defaultCastDuration() {
        return CAST_DURATION;
    }

    @Override
    public int defaultSpellCooldown() {
        return COOLDOWN;
    }

    @Override
    public SoundEvent CastingSound() {
        return ModSounds.VOID_PREPARE_SPELL.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.VOID;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.RADIUS.get());
        return list;
    }

    /** A release after at least 10 ticks still puts the focus on cooldown. */
    @Override
    public void stopSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, ItemStack focus, int castTime, SpellStat spellStat) {
        if (castTime >= 10 && caster instanceof Player player && !focus.m_41619_()) {
            SEHelper.addCooldown(player, focus.m_41720_(), this.spellCooldown(caster));
            SEHelper.sendSEUpdatePacket(player);
        }
    }

    /**
     * Every tickRate ticks a void shock is made above the caster, aimed at its target. The locals
     * potency, radius and tickRate are the first ones in scope when the shock is constructed.
     */
    @Override
    public void useSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, int castTime, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        double radius = spellStat.getRadius();
        int tickRate = TICK_RATE;
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            radius += WandUtil.getLevels(ModEnchantments.RADIUS.get(), caster) / 2.0D;
        }
        if (this.rightStaff(staff)) {
            potency += 1;
            tickRate -= 2;
        }
        if (castTime % tickRate == 0) {
            VoidShock voidShock = new VoidShock(caster, this.getTarget(caster), worldIn);
            voidShock.m_6034_(caster.m_20185_() + worldIn.m_213780_().m_216339_(-3, 3),
                    caster.m_20186_() + caster.m_20206_() + 1.0D,
                    caster.m_20189_() + worldIn.m_213780_().m_216339_(-3, 3));
            voidShock.setPower(Vec3.f_82478_, 10);
            voidShock.setExtraDamage(potency);
            voidShock.setExtraRadius((float) radius);
            worldIn.m_7967_(voidShock);
            this.playSound(worldIn, voidShock, ModSounds.TELEPORT_ORB_THROW.get(), 2.0F, caster.m_6100_());
        }
    }
}

/*
 * Fires a stream of bolt projectiles for as long as the caster keeps channelling. Each call to
 * useSpell passes the current castTime, and a projectile is spawned only on ticks that line up
 * with the configured tick rate. The projectile class and its sound depend on the staff's type, a
 * Nether-set check and whether the staff is the nameless staff. Potency and velocity, plus
 * enchanted-focus levels, become the bolt's extra damage and speed. castDuration sets how long the
 * channel may last, and stopSpell applies the cooldown only after a channel of at least 10 ticks.
 */
package com.fenlevik.GoetyLadder.common.magic.spell.magic;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.entities.projectiles.NecroBolt;
import com.Polarice3.Goety.common.entities.projectiles.PoisonBolt;
import com.Polarice3.Goety.common.entities.projectiles.SoulBolt;
import com.Polarice3.Goety.common.entities.projectiles.SpellHurtingProjectile;
import com.Polarice3.Goety.common.entities.projectiles.WitherBolt;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.SoundUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidBolt;
import com.fenlevik.GoetyLadder.config.SpellConfig;
import com.fenlevik.GoetyLadder.utils.SoundTool;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

public class SoulBoltProSpell extends Spell {

    @Override
    public int defaultSoulCost() { return SpellConfig.SoulBoltProCost.get(); }
    @Override
    public int defaultCastDuration() { return SpellConfig.SoulBoltProDuration.get(); }

    // 手持时间：60 × (1+D)
    @Override
    public int castDuration(LivingEntity caster, ItemStack staff) {
        int duration = WandUtil.getStats(caster, this).getDuration();
        if (WandUtil.enchantedFocus(caster))
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster);
        // Example: a duration stat of 1 plus 2 Duration enchantment levels gives 60 × (3 + 1) =
        // 240.
        return (60 * (duration + 1));
    }

    @Nullable
    @Override
    public SoundEvent CastingSound() { return ModSounds.CAST_SPELL.get(); }

    @Override
    public int defaultSpellCooldown() { return SpellConfig.SoulBoltProCoolDown.get(); }

    @Override
    public List<Enchantment> acceptedEnchantments(){
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.VELOCITY.get());
        return list;
    }

    @Override
    public void stopSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, ItemStack focus, int castTime, SpellStat spellStat) {
        // Releasing before castTime reaches 10 costs no cooldown. The cooldown is placed on the
        // focus item, and only for players holding a non-empty focus. The update packet then sends
        // the new cooldown state to that player.
        if (castTime >= 10){
            if (caster instanceof Player player && !focus.m_41619_()){
                SEHelper.addCooldown(player, focus.m_41720_(), this.spellCooldown(caster));
                SEHelper.sendSEUpdatePacket(player);
            }
        }
    }

    @Override
    public void useSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, int castTime, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        float velocity = spellStat.getVelocity();
        if (WandUtil.enchantedFocus(caster)){
            potency += WandUtil.getPotencyLevel(caster);
            velocity += WandUtil.getLevels(ModEnchantments.VELOCITY.get(), caster);
        }
        // The nameless staff adds 2 to the interval, so it fires less often: with a configured
        // rate of 4, bolts come every 6 ticks instead of every 4. The config value must be
        // positive, because a zero would make the modulo below throw ArithmeticException.
        int tickRate = SpellConfig.SoulBoltProTickRate.get();
        if (staff.m_150930_(ModItems.NAMELESS_STAFF.get()))
            tickRate += 2;
        Vec3 look = caster.m_20252_(1.0F);
        // The first five ticks never fire. With a tick rate of 4, the first bolt comes at castTime
        // 8, then at 12, 16 and so on.
        if (castTime >= 5 && castTime % tickRate == 0) {
            // SoulBolt is the default, and a branch below may replace it, so exactly one
            // projectile spawns per shot. It starts half of look's x and z ahead of the caster and
            // 0.2 below m_20188_, and it travels along look.
            SpellHurtingProjectile spellBolt = new SoulBolt(caster.m_20185_() + look.f_82479_ / 2.0, caster.m_20188_() - 0.2, caster.m_20189_() + look.f_82481_ / 2.0, look.f_82479_, look.f_82480_, look.f_82481_, worldIn);
            // Branch order sets priority. A Wild staff wins over everything else, and the Nether
            // branch needs both the staff type and the Nether set. The nameless staff is checked
            // before Void, so a staff matching several cases gets only the first.
            if (typeStaff(staff, SpellType.WILD)){
                spellBolt = new PoisonBolt(caster.m_20185_() + look.f_82479_ / 2.0, caster.m_20188_() - 0.2, caster.m_20189_() + look.f_82481_ / 2.0, look.f_82479_, look.f_82480_, look.f_82481_, worldIn);
                SoundUtil.playSoulBolt(caster);
            } else if (typeStaff(staff, SpellType.NETHER) && CuriosFinder.hasNetherSet(caster)){
                spellBolt = new WitherBolt(caster.m_20185_() + look.f_82479_ / 2.0, caster.m_20188_() - 0.2, caster.m_20189_() + look.f_82481_ / 2.0, look.f_82479_, look.f_82480_, look.f_82481_, worldIn);
                playSound(worldIn, caster, SoundEvents.f_12558_, 0.5F, 0.25F);
                playSound(worldIn, caster, ModSounds.HELL_BOLT_SHOOT.get());
            } else if (staff.m_150930_(ModItems.NAMELESS_STAFF.get())){
                spellBolt = new NecroBolt(caster.m_20185_() + look.f_82479_ / 2.0, caster.m_20188_() - 0.2, caster.m_20189_() + look.f_82481_ / 2.0, look.f_82479_, look.f_82480_, look.f_82481_, worldIn);
                SoundUtil.playNecroBolt(caster);
            } else if (typeStaff(staff, SpellType.VOID)) {
                spellBolt = new VoidBolt(caster.m_20185_() + look.f_82479_ / 2.0, caster.m_20188_() - 0.2, caster.m_20189_() + look.f_82481_ / 2.0, look.f_82479_, look.f_82480_, look.f_82481_, worldIn);
                SoundTool.playVoidBolt(caster);
            } else {
                SoundUtil.playSoulBolt(caster);
            }
            // Only the final else branch leaves a SoulBolt in place, so the necro flag is set only
            // for the default bolt.
            if (spellBolt instanceof SoulBolt soulBolt){
                soulBolt.setNecro(typeStaff(staff, SpellType.NECROMANCY));
            }
            spellBolt.setExtraDamage(potency);
            // The velocity is truncated to an int, so for example a value of 1.9 becomes speed 1.
            spellBolt.setBoltSpeed((int) velocity);
            spellBolt.m_5602_(caster);
            worldIn.m_7967_(spellBolt);
        }
    }
}

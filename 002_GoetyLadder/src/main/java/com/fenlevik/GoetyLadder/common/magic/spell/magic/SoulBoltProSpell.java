/*
 * Fires a stream of bolt projectiles for as long as the spell is channelled. Each cast tick drives
 * useSpell, which fires one bolt every few ticks and picks the bolt type from the staff and the
 * caster's curios. It also applies potency and velocity from the stats plus any enchanted focus.
 * stopSpell runs when casting ends and puts the focus on cooldown only if the cast lasted long
 * enough. The soul cost, default cast duration and cooldown are multiples of SpellConfig values.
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
import com.Polarice3.Goety.config.SpellConfig;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.SoundUtil;
import com.Polarice3.Goety.utils.WandUtil;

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
    public int defaultSoulCost() {
        // Costs five times the configured soul bolt cost; the cast duration and cooldown below are
        // likewise doubled and quadrupled from the bombardment settings.
        return SpellConfig.SoulBoltCost.get() * 5;
    }

    public int defaultCastDuration() {
        return SpellConfig.BombardmentDuration.get() * 2;
    }

    public int castDuration(LivingEntity caster, ItemStack staff) {
        int duration = WandUtil.getStats(caster, this).getDuration();
        if (WandUtil.enchantedFocus(caster)) {
           duration += WandUtil.getLevels((Enchantment)ModEnchantments.DURATION.get(), caster);
        }
        // The cast length grows in steps of 60: a duration of 0 gives 60, 1 gives 120 and 2 gives
        // 180. Levels of a focus DURATION enchantment are added before the multiplication. The
        // staff argument is not used.
        return 60 * (duration + 1);
    }

    @Nullable
    public SoundEvent CastingSound() {
        return (SoundEvent) ModSounds.CAST_SPELL.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return SpellConfig.BombardmentCoolDown.get() * 4;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.VELOCITY.get());
        return list;
    }

    @Override
    public void stopSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, ItemStack focus, int castTime, SpellStat spellStat) {
        // Casts that end before castTime 10 leave no cooldown, and only players with a non-empty
        // focus get one. The cooldown is stored against the focus item, then an update packet is
        // sent to the player.
        if (castTime >= 10 && caster instanceof Player player) {
            if (!focus.m_41619_()) {
                SEHelper.addCooldown(player, focus.m_41720_(),
                        spellCooldown(caster));
                SEHelper.sendSEUpdatePacket(player);
            }
        }
    }

    @Override
    public void useSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, int castTime, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        float velocity = spellStat.getVelocity();
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            velocity += (float) WandUtil.getLevels((Enchantment)ModEnchantments.VELOCITY.get(), caster);
        }

        // Together with the castTime >= 5 check below, the first bolt fires at tick 6 and then at
        // 9, 12 and so on; with the nameless staff it fires at 8, 12, 16 and so on.
        int tickRate = 3;
        if (staff.m_150930_((Item) ModItems.NAMELESS_STAFF.get())) {
            tickRate = 4;
        }

        Vec3 look = caster.m_20252_(1.0F);
        if (castTime >= 5 && castTime % tickRate == 0) {
            // A SoulBolt is built first as the default and is replaced when another branch
            // applies. Each bolt starts half a look vector ahead of the caster in x and z and 0.2
            // below m_20188_, and it flies along the look vector.
            Object bolt = new SoulBolt(caster.m_20185_() + look.f_82479_ / 2.0, caster.m_20188_() - 0.2, caster.m_20189_() + look.f_82481_ / 2.0, look.f_82479_, look.f_82480_, look.f_82481_, worldIn);
            if (typeStaff(staff, SpellType.WILD)) {
                bolt = new PoisonBolt(caster.m_20185_() + look.f_82479_ / 2.0, caster.m_20188_() - 0.2, caster.m_20189_() + look.f_82481_ / 2.0, look.f_82479_, look.f_82480_, look.f_82481_, worldIn);
                SoundUtil.playSoulBolt(caster);
            } else if (!typeStaff(staff, SpellType.NETHER) || !CuriosFinder.hasNetherSet(caster)) {
                if (staff.m_150930_((Item) ModItems.NAMELESS_STAFF.get())) {
                    bolt = new NecroBolt(caster.m_20185_() + look.f_82479_ / 2.0, caster.m_20188_() - 0.2, caster.m_20189_() + look.f_82481_ / 2.0, look.f_82479_, look.f_82480_, look.f_82481_, worldIn);
                    SoundUtil.playNecroBolt(caster);
                } else {
                    SoundUtil.playSoulBolt(caster);
                }
            } else {
                bolt = new WitherBolt(caster.m_20185_() + look.f_82479_ / 2.0, caster.m_20188_() - 0.2, caster.m_20189_() + look.f_82481_ / 2.0, look.f_82479_, look.f_82480_, look.f_82481_, worldIn);
                playSound(worldIn, caster, SoundEvents.f_12558_, 0.5F, 0.25F);
                playSound(worldIn, caster, (SoundEvent)ModSounds.HELL_BOLT_SHOOT.get());
            }

            // Only bolts that are SoulBolt instances get the necro flag, which is set from whether
            // the staff is NECROMANCY-type.
            if (bolt instanceof SoulBolt) {
                SoulBolt soulBolt = (SoulBolt)bolt;
                soulBolt.setNecro(typeStaff(staff, SpellType.NECROMANCY));
            }

            ((SpellHurtingProjectile)bolt).setExtraDamage(potency);
            ((SpellHurtingProjectile)bolt).setBoltSpeed((int)velocity);
            ((SpellHurtingProjectile)bolt).m_5602_(caster);
            // Every bolt type is treated as a SpellHurtingProjectile. Potency becomes extra
            // damage, velocity is truncated to an int speed, and m_5602_ is called with the caster
            // before the bolt is added to the world.
            worldIn.m_7967_((Entity)bolt);
        }

    }
}

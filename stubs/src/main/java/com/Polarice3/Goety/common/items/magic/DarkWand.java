// Stand-in for Goety's DarkWand: a wand holding a focus; use starts the focus's spell, held use ticks it, release stops it.
package com.Polarice3.Goety.common.items.magic;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.config.SpellConfig;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.WandUtil;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class DarkWand extends Item implements IWand {
    /** Use duration of a held cast; far longer than any spell runs. */
    public static final int USE_DURATION = 72000;

    public DarkWand() {
        this(new Item.Properties());
    }

    public DarkWand(Item.Properties properties) {
        super(properties.m_41487_(1));
    }

    /** The school of this wand; a plain wand has none. */
    public SpellType getSpellType() {
        return SpellType.NONE;
    }

    public int getStaffLevel() {
        return 0;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return IWand.getSpell(stack) != null ? USE_DURATION : 0;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    /** Cooldown, souls and the spell's own conditions; tells a player what failed. */
    public boolean canCast(ServerLevel level, LivingEntity caster, ItemStack stack, ISpell spell, SpellStat stat) {
        ItemStack focus = IWand.getFocus(stack);
        if (caster instanceof Player player && !player.m_7500_()) {
            if (!focus.m_41619_() && SEHelper.hasCooldown(player, focus.m_41720_())) {
                return false;
            }
            if (!SEHelper.getSoulsAmount(player, spell.soulCost(caster, stack))) {
                player.m_5661_(Component.m_237115_("info.goety.focus.noSoul"), true);
                return false;
            }
        }
        return spell.conditionsMet(level, caster, stat);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        ISpell spell = IWand.getSpell(stack);
        if (spell == null || player.m_6117_()) {
            return InteractionResultHolder.m_19098_(stack);
        }
        if (!(level instanceof ServerLevel serverLevel)) {
            if (spell.isHeld(player, stack)) {
                player.m_6672_(hand);
                return InteractionResultHolder.m_19096_(stack);
            }
            return InteractionResultHolder.m_19098_(stack);
        }
        SpellStat stat = stats(player, spell);
        if (!this.canCast(serverLevel, player, stack, spell, stat)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        if (!player.m_7500_()) {
            int cost = spell.soulCost(player, stack);
            if (cost > 0) {
                SEHelper.decreaseSouls(player, cost);
                SEHelper.sendSEUpdatePacket(player);
            }
        }
        SoundEvent sound = spell.CastingSound();
        if (sound != null) {
            level.m_6263_((Player) null, player.m_20185_(), player.m_20186_(), player.m_20189_(), sound, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        if (spell.isHeld(player, stack)) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        spell.SpellResult(serverLevel, player, stack, stat);
        this.finishCast(player, IWand.getFocus(stack), spell);
        return InteractionResultHolder.m_19096_(stack);
    }

    /** One tick of a held cast; a completed cast puts the focus on cooldown and stops the use. */
    @Override
    public void m_5929_(Level level, LivingEntity user, ItemStack stack, int remaining) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        ISpell spell = IWand.getSpell(stack);
        if (spell == null) {
            user.m_5810_();
            return;
        }
        int castTime = this.m_8105_(stack) - remaining;
        if (spell.castTick(serverLevel, user, stack, castTime, stats(user, spell))) {
            this.finishCast(user, IWand.getFocus(stack), spell);
            user.m_5810_();
        }
    }

    /** A held cast let go before it completed. */
    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int remaining) {
        if (level instanceof ServerLevel serverLevel) {
            ISpell spell = IWand.getSpell(stack);
            if (spell != null) {
                int castTime = this.m_8105_(stack) - remaining;
                spell.stopSpell(serverLevel, user, stack, IWand.getFocus(stack), castTime, stats(user, spell));
            }
        }
    }

    /** The stats a cast reads: WandUtil.getStats for a Spell, else the spell's own defaults. */
    public static SpellStat stats(LivingEntity caster, ISpell spell) {
        return spell instanceof Spell s ? WandUtil.getStats(caster, s) : spell.defaultStats();
    }

    /** Puts the focus on the spell's cooldown for a player caster. */
    public void finishCast(LivingEntity caster, ItemStack focus, ISpell spell) {
        if (caster instanceof Player player && !focus.m_41619_()) {
            int cooldown = spell.spellCooldown(caster);
            if (cooldown > 0) {
                SEHelper.addCooldown(player, focus.m_41720_(), cooldown);
                SEHelper.sendSEUpdatePacket(player);
            }
        }
    }

    /**
     * Forge's left-click hook. Hitting one's own summon kills it: while sneaking when
     * OwnerHitKill is 0, on any hit when it is 1, never otherwise. True cancels the attack.
     */
    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        if (entity instanceof IOwned owned && owned.getTrueOwner() == player && entity instanceof LivingEntity living) {
            int mode = SpellConfig.OwnerHitKill.get();
            if ((mode == 0 && player.m_6144_()) || mode == 1) {
                living.m_6469_(living.m_269291_().m_287172_(), Float.MAX_VALUE);
                return true;
            }
        }
        return false;
    }
}

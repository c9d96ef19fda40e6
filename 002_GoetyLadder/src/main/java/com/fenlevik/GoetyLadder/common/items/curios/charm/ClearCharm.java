/*
 * Item whose per-tick method, for a Player when the level's f_46443_ flag is false, periodically
 * charges souls to strip effects listed in PURIFIABLE_EFFECTS. Each matching effect costs its
 * remaining duration over CLEAR_INTERVAL, rounded up, times 1.5 raised to its amplifier, and the
 * sum is capped at MAX_SOUL_COST. Removal is all or nothing: SEHelper is asked whether the player
 * holds that many souls, and only then are souls deducted, synced and every matching effect
 * removed.
 */
package com.fenlevik.GoetyLadder.common.items.curios.charm;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.items.curios.SingleStackItem;
import com.Polarice3.Goety.utils.SEHelper;

import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class ClearCharm extends SingleStackItem {

    /**
     * Only effect types in this set are charged for and removed; Set.of throws
     * IllegalArgumentException at class initialisation if two entries resolve to the same effect.
     */
    private static final Set<MobEffect> PURIFIABLE_EFFECTS = Set.of(
            MobEffects.f_19610_,
            MobEffects.f_216964_,
            MobEffects.f_19615_,
            MobEffects.f_19614_,
            MobEffects.f_19613_,
            MobEffects.f_19612_,
            MobEffects.f_19599_,
            MobEffects.f_19604_,
            GoetyEffects.FREEZING.get(),
            GoetyEffects.PLUNGE.get(),
            GoetyEffects.TRIPPING.get(),
            GoetyEffects.SENSE_LOSS.get()
    );

    /**
     * Used both as the divisor on f_19797_ that spaces purges and as the number of duration units
     * bought by one soul.
     */
    private static final int CLEAR_INTERVAL = 100;

    /**
     * Caps one purge's charge, however many effects match or how long they last.
     */
    private static final int MAX_SOUL_COST = 500;

    /**
     * Grows cost geometrically with amplifier: 1.0 at amplifier 0, 1.5 at 1, 2.25 at 2.
     */
    private static final float COST_MULTIPLIER_PER_LEVEL = 1.5f;


    public ClearCharm() {
        super(new Item.Properties().m_41487_(1).m_41486_().m_41497_(Rarity.RARE));
    }

    @Override
    public void m_6883_(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
        super.m_6883_(stack, worldIn, entityIn, itemSlot, isSelected);
        if (!worldIn.f_46443_ && entityIn instanceof Player player) {
            // Purges only when f_19797_ is an exact multiple of 100, e.g. at 0, 100 and 200, and
            // not on the calls in between.
            if (player.f_19797_ % CLEAR_INTERVAL == 0) {
                clearNegativeEffects(player);
            }
        }
    }

    /**
     * Rounds up, so remaining durations of 1 and 100 both give 1, 101 gives 2, and 0 gives 0.
     */
    private int calculateBaseCost(int remainingDuration) {
        return (int) Math.ceil(remainingDuration / (double) CLEAR_INTERVAL);
    }

    private float calculateLevelMultiplier(int amplifier) {
        return (float) Math.pow(COST_MULTIPLIER_PER_LEVEL, amplifier);
    }

    /**
     * Example: duration 250 and amplifier 2 give base 3, multiplier 2.25, 6.75 rounded up to 7; a
     * base of 0 still costs 1 through the Math.max floor.
     */
    private int calculateTotalCostForEffect(MobEffectInstance instance) {
        int baseCost = calculateBaseCost(instance.m_19557_());
        float multiplier = calculateLevelMultiplier(instance.m_19564_());
        return Math.max(1, (int) Math.ceil(baseCost * multiplier));
    }

    private void clearNegativeEffects(Player player) {
        List<MobEffectInstance> effectsToClear = player.m_21220_().stream()
                .filter(instance -> PURIFIABLE_EFFECTS.contains(instance.m_19544_()))
                .toList();

        if (effectsToClear.isEmpty()) return;

        int totalCost = 0;
        for (MobEffectInstance instance : effectsToClear) {
            totalCost += calculateTotalCostForEffect(instance);
        }

        if (totalCost >= MAX_SOUL_COST) {
            totalCost = MAX_SOUL_COST;
        }

        // Effects are only removed when the player can pay the full soul cost
        if (SEHelper.getSoulsAmount(player, totalCost)) {
            SEHelper.decreaseSouls(player, totalCost);
            SEHelper.sendSEUpdatePacket(player);

            // Removes by effect type taken from each collected instance, after souls have already
            // been taken.
            for (MobEffectInstance instance : effectsToClear) {
                player.m_21195_(instance.m_19544_());
            }
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
        super.m_7373_(stack, worldIn, tooltip, flagIn);

        final ChatFormatting main = ChatFormatting.DARK_PURPLE;
        final ChatFormatting secondary = ChatFormatting.BLUE;

        tooltip.add(Component.m_237115_("info.goety_ladder.curios.clear_charm.sent1").m_130940_(main));
    }
}

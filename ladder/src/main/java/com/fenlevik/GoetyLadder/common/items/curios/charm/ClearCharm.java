/*
 * Trades a player's souls for removing a fixed set of effects. On the server, whenever the
 * player's f_19797_ counter is a multiple of ClearCharmInterval, clearNegativeEffects collects the
 * active effects that appear in PURIFIABLE_EFFECTS. It prices each one by remaining duration and
 * amplifier, caps the sum at ClearCharmMaxSoulCost, and removes them only if SEHelper accepts that
 * full price. Either every matched effect is cleared or none is.
 */
package com.fenlevik.GoetyLadder.common.items.curios.charm;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.items.curios.SingleStackItem;
import com.Polarice3.Goety.utils.SEHelper;
import com.fenlevik.GoetyLadder.config.CuriosConfig;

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
     * Only effects in this set are removed or priced; any other active effect is left alone and
     * adds nothing to the cost.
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

    public ClearCharm() {
        super(
                new Item.Properties()
                        .m_41487_(1)
                        .m_41486_()
                        .m_41497_(Rarity.RARE)
        );
    }

    @Override
    public void m_6883_(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
        super.m_6883_(stack, worldIn, entityIn, itemSlot, isSelected);
        // Only the server side spends souls and removes effects, so client-side calls stop here.
        if (worldIn.f_46443_) return;
        if (!(entityIn instanceof Player player)) return;
        // With an interval of 20, the check fires on counter values 0, 20, 40 and so on. The same
        // interval is the divisor in calculateBaseCost.
        if (player.f_19797_ % CuriosConfig.ClearCharmInterval.get() == 0) {
            clearNegativeEffects(player);
        }
    }

    /**
     * Charges one soul per interval of remaining duration, rounded up: 100 ticks left at interval
     * 20 gives 5, and 101 ticks gives 6.
     */
    private int calculateBaseCost(int remainingDuration) {
        return (int) Math.ceil((double) remainingDuration / CuriosConfig.ClearCharmInterval.get());
    }

    /**
     * The multiplier grows geometrically with the amplifier: with ClearCharmCostMultiplier at 2,
     * amplifier 0 gives 1 and amplifier 2 gives 4.
     */
    private float calculateLevelMultiplier(int amplifier) {
        return (float) Math.pow(CuriosConfig.ClearCharmCostMultiplier.get(), amplifier);
    }

    /**
     * Combines the two costs: a base of 5 times a multiplier of 2 gives 10. The floor of 1 means
     * an effect with no remaining duration still costs one soul.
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
        // The enabled flag is read only after filtering, so a disabled charm still scans the
        // effects each interval but never charges for or removes anything.
        if (effectsToClear.isEmpty() || !CuriosConfig.ClearCharmEnabled.get()) return;
        int totalCost = 0;
        for (MobEffectInstance instance : effectsToClear) {
            totalCost += calculateTotalCostForEffect(instance);
        }
        // Caps the summed price: costs of 10 and 30 with a cap of 25 charge 25 in total.
        if (totalCost >= CuriosConfig.ClearCharmMaxSoulCost.get()) {
            totalCost = CuriosConfig.ClearCharmMaxSoulCost.get();
        }
        // Souls are deducted and the update packet is sent before the effects are removed. If the
        // check fails, nothing changes until the next interval.
        if (SEHelper.getSoulsAmount(player, totalCost)) {
            SEHelper.decreaseSouls(player, totalCost);
            SEHelper.sendSEUpdatePacket(player);
            for (MobEffectInstance instance : effectsToClear) {
                player.m_21195_(instance.m_19544_());
            }
        }
    }


    @Override
    public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
        super.m_7373_(stack, worldIn, tooltip, flagIn);
        ChatFormatting main = ChatFormatting.DARK_PURPLE;
        ChatFormatting secondary = ChatFormatting.BLUE;
        tooltip.add(Component.m_237115_("info.goety_ladder.curios.clear_charm.sent1").m_130940_(main));
    }
}

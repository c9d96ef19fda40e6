/*
 * Item whose per-tick method, for a LivingEntity when f_46443_ is false and GLCuriosFinder reports
 * the relic on it, removes five effect types if present. Then, if the configured water-sapped
 * level is positive and m_20071_ is true, it applies SAPPED for 10 ticks at that level minus one.
 * The tooltip method appends five translated lines.
 */
package com.fenlevik.GoetyLadder.common.items.curios.core;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.items.curios.SingleStackItem;
import com.Polarice3.Goety.config.ItemConfig;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.utils.GLCuriosFinder;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class VoidCoreRelic extends SingleStackItem {

    public VoidCoreRelic() {
        super(new Item.Properties().m_41487_(1).m_41486_().m_41497_(Rarity.RARE));
    }

    @Override
    public void m_6883_(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
        super.m_6883_(stack, worldIn, entityIn, itemSlot, isSelected);
        if (!worldIn.f_46443_ && entityIn instanceof LivingEntity living) {
            // Gated on GLCuriosFinder finding the relic on the entity, not on the slot this stack
            // sits in.
            if (GLCuriosFinder.hasVoidCoreRelic(living)) {
                // Each type is checked with m_21023_ before m_21195_, so types the entity lacks
                // are skipped.
                if (living.m_21023_(GoetyEffects.VOID_TOUCHED.get()))
                    living.m_21195_(GoetyEffects.VOID_TOUCHED.get());
                if (living.m_21023_(GoetyEffects.SAPPED.get()))
                    living.m_21195_(GoetyEffects.SAPPED.get());
                if (living.m_21023_(MobEffects.f_19597_))
                    living.m_21195_(MobEffects.f_19597_);

                // 清除与虚无相关的其他负面效果
                if (living.m_21023_(GLEffect.VOID_RESONANCE.get()))
                    living.m_21195_(GLEffect.VOID_RESONANCE.get());
                if (living.m_21023_(GLEffect.VOID_WANE.get()))
                    living.m_21195_(GLEffect.VOID_WANE.get());

                // Runs after the removals, so SAPPED cleared above can be applied again in the
                // same call: a config value of 2 gives amplifier 1 for 10 ticks, with ambient and
                // visible both false.
                if (ItemConfig.VoidRobeWaterSapped.get() > 0) {
                    if (living.m_20071_())
                        living.m_7292_(new MobEffectInstance(GoetyEffects.SAPPED.get(), 10, ItemConfig.VoidRobeWaterSapped.get() - 1, false, false));
                }
            }
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
        super.m_7373_(stack, worldIn, tooltip, flagIn);
        final ChatFormatting main = ChatFormatting.DARK_PURPLE;
        final ChatFormatting secondary = ChatFormatting.BLUE;
        // The first line keeps default styling, while the other four are set to DARK_PURPLE.
        tooltip.add(Component.m_237115_("info.goety_ladder.core_void.sent1"));
        tooltip.add(Component.m_237115_("info.goety_ladder.core_void.sent2").m_130940_(main));
        tooltip.add(Component.m_237115_("info.goety_ladder.core_void.sent3").m_130940_(main));
        tooltip.add(Component.m_237115_("info.goety_ladder.core_void.sent4").m_130940_(main));
        tooltip.add(Component.m_237115_("info.goety_ladder.core_void.sent5").m_130940_(main));
    }
}

package com.fenlevik.GoetyLadder.common.items.curios.charm;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.items.curios.SingleStackItem;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.config.CuriosConfig;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;

/**
 * Charm that keeps its wearer free of Void Resonance and Electrified. Unlike ClearCharm it costs
 * no souls and works every tick it is worn, while CuriosConfig.VoidCharmEnabled is on.
 */
public class VoidCharm extends SingleStackItem {

    public VoidCharm() {
        super(
                new Item.Properties()
                        .m_41487_(1)
                        .m_41486_()
                        .m_41497_(Rarity.RARE)
        );
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        LivingEntity wearer = slotContext.entity();
        if (wearer.m_9236_().f_46443_) return;
        clearVoidEffects(wearer);
    }

    /**
     * Removes both effects (when present); does nothing while the charm is disabled.
     */
    private static void clearVoidEffects(LivingEntity living) {
        if (!CuriosConfig.VoidCharmEnabled.get()) return;
        living.m_21195_(GLEffect.VOID_RESONANCE.get());
        living.m_21195_(GoetyEffects.ELECTRIFIED.get());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
        super.m_7373_(stack, worldIn, tooltip, flagIn);
        tooltip.add(Component.m_237115_("info.goety_ladder.curios.void_charm.sent1").m_130940_(ChatFormatting.DARK_PURPLE));
    }
}

/*
 * Robe item that adds a configured VOID_DISCOUNT through getAttributeModifiers and runs per-tick
 * effects on a wearer that CuriosFinder confirms. Each tick it may clear VOID_TOUCHED and
 * f_19597_, apply a short SAPPED when m_20071_ holds, and toggle VOID_EMPOWER by health share when
 * GLCuriosFinder finds the full set. The tooltip method appends five lines, the first two filled
 * from config values.
 */
package com.fenlevik.GoetyLadder.common.items.curios.robe;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.items.curios.SingleStackItem;
import com.Polarice3.Goety.config.ItemConfig;
import com.Polarice3.Goety.init.ModAttributes;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.config.CuriosConfig;
import com.fenlevik.GoetyLadder.utils.EffectHelper;
import com.fenlevik.GoetyLadder.utils.GLCuriosFinder;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;

public class VoidLightRobe extends SingleStackItem {

    public static final float VOID_SPELL_RESIST = 0.2f;

    public VoidLightRobe() {
        super(new Item.Properties().m_41487_(1));
    }

    /**
     * The void soul-cost discount from config, as the crown gives its own.
     */
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        // Builds a new map on each call, holding one ADDITION modifier under the caller's uuid
        // whose amount is read from config at that moment.
        Multimap<Attribute, AttributeModifier> map = HashMultimap.create();
        map.put(ModAttributes.VOID_DISCOUNT.get(), new AttributeModifier(uuid, "Void Robe Discount", CuriosConfig.VoidLightRobeDiscount.get(), AttributeModifier.Operation.ADDITION));
        return map;
    }

    @Override
    public void m_6883_(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
        super.m_6883_(stack, worldIn, entityIn, itemSlot, isSelected);

        // Returns early when f_46443_ is true, when the entity is not a LivingEntity, or when
        // CuriosFinder does not find this item on it.
        if (worldIn.f_46443_ || !(entityIn instanceof LivingEntity living) || !CuriosFinder.hasCurio(living, this))
            return;

        // VoidLightRobeEnabled gates only the two removals; the water step below runs whatever
        // that flag says.
        if (CuriosConfig.VoidLightRobeEnabled.get() && living.m_21023_(GoetyEffects.VOID_TOUCHED.get())) {
            living.m_21195_(GoetyEffects.VOID_TOUCHED.get());
        }
        // The amplifier is the config value minus one, so 1 gives amplifier 0 for 10 ticks, and 0
        // or less applies nothing.
        if (ItemConfig.VoidRobeWaterSapped.get() > 0) {
            if (living.m_20071_())
                living.m_7292_(new MobEffectInstance(GoetyEffects.SAPPED.get(), 10, ItemConfig.VoidRobeWaterSapped.get() - 1, false, false));
        }
        if (CuriosConfig.VoidLightRobeEnabled.get() && living.m_21023_(MobEffects.f_19597_)) {
            living.m_21195_(MobEffects.f_19597_);
        }

        boolean isSetVoidLight = GLCuriosFinder.hasFullVoidLightSet(living);

        // With the full set, empower at or below the threshold share of health (half by default)
        // and drop it again above
        if (isSetVoidLight && !living.m_9236_().f_46443_ && CuriosConfig.VoidLightRobeSetEmpowerEnabled.get()) {
            float health = living.m_21223_();
            float maxHealth = living.m_21233_();
            // Example with threshold 0.5 and maxHealth 20: health 10 gives 0.5, which empowers,
            // while 10.5 gives 0.525, which removes.
            if (health / maxHealth <= CuriosConfig.VoidLightRobeSetEmpowerThreshold.get()) {
                // Added only when absent, so an active VOID_EMPOWER is not replaced each tick;
                // duration -1 and amplifier 0 go to EffectHelper.addEffectWithTag.
                if (!living.m_21023_(GLEffect.VOID_EMPOWER.get())) {
                    EffectHelper.addEffectWithTag(living, GLEffect.VOID_EMPOWER.get(), -1, 0, false, false, true);
                }
            } else {
                // Called on every qualifying tick above the threshold, whether or not VOID_EMPOWER
                // is present.
                EffectHelper.removeOurEffect(living, GLEffect.VOID_EMPOWER.get());
            }
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
        super.m_7373_(stack, worldIn, tooltip, flagIn);
        final ChatFormatting main = ChatFormatting.DARK_PURPLE;
        final ChatFormatting secondary = ChatFormatting.BLUE;
        // Both numbers are read from config each time the tooltip is built.
        tooltip.add(Component.m_237110_("info.goety.void_robe", ItemConfig.VoidRobeTeleportChance.get()).m_130940_(main));
        tooltip.add(Component.m_237110_("info.goety.void_robe_discount", CuriosConfig.VoidLightRobeDiscount.get()).m_130940_(main));
        tooltip.add(Component.m_237115_("info.goety_ladder.curios.void_robe.sent1").m_130940_(secondary));
        tooltip.add(Component.m_237115_("info.goety_ladder.curios.void_robe.sent2").m_130940_(secondary));
        tooltip.add(Component.m_237115_("info.goety_ladder.curios.void_robe.sent3").m_130940_(secondary));
    }
}

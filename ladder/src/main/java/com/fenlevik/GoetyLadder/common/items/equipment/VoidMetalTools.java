/*
 * Defines five void-metal tools (sword, axe, shovel, pickaxe and hoe), each built on the
 * VOID_METAL tier and the matching vanilla tool class, and each implementing IPersist and
 * ISoulRepair. They all follow one pattern. damageItem holds a stack one point short of its cap
 * instead of letting it be destroyed. While isBroken reports true, a tool gives no attribute
 * modifiers, returns 1.0F from m_8102_, returns fixed values from m_142159_ and m_142158_, and
 * adds a dark red tooltip line. When a player hits with a tool that is not broken, the target gets
 * VOID_WANE, plus extra damage if GLCuriosFinder finds the void core relic on the attacker.
 */
package com.fenlevik.GoetyLadder.common.items.equipment;

import com.Polarice3.Goety.api.items.IPersist;
import com.Polarice3.Goety.api.items.ISoulRepair;
import com.Polarice3.Goety.common.items.ModItems;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.fenlevik.GoetyLadder.common.damage.GLDamageSource;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.common.items.ModTiers;
import com.fenlevik.GoetyLadder.utils.GLCuriosFinder;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Has no members of its own; it only groups the five static nested item classes.
 */
public class VoidMetalTools {

    /**
     * The sword is the only tool whose relic bonus is 5 damage rather than 2, and the only one
     * that adds a tooltip line while not broken.
     */
    public static class VoidSwordItem extends SwordItem implements IPersist, ISoulRepair {
        public VoidSwordItem() {
            // Uses the vanilla SwordItem arguments: VOID_METAL tier, attack damage bonus 3 and
            // attack speed modifier -2.4F.
            super(ModTiers.VOID_METAL, 3, -2.4F, ModItems.baseProperties());
        }

        /**
         * Super runs first, so normal hit handling always happens. The bonus applies only when the
         * level's f_46443_ flag is false, the stack is not broken, the attacker is a Player and
         * player.m_36335_().m_41519_(this) is false for this item. The value returned is super's
         * and is not changed by the bonus.
         */
        @Override
        public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
            boolean result = super.m_7579_(stack, target, attacker);

            // The relic lookup runs for every attacker, including ones that then fail the checks
            // below.
            boolean hasSetVoidRelic = GLCuriosFinder.hasVoidCoreRelic(attacker);

            if (!attacker.m_9236_().f_46443_ && isNotBroken(stack)) {
                if (attacker instanceof Player player){
                    if (!player.m_36335_().m_41519_(this)) {
                        // With the relic, the target first takes 5 damage from the voidCoreRelic
                        // source attributed to the player, then gets the effect. Without the relic
                        // it gets only the effect.
                        if (hasSetVoidRelic) {
                            target.m_6469_(GLDamageSource.voidCoreRelic(player.m_9236_(), player), 5);
                            // VOID_WANE lasts 100 ticks at amplifier 0, is not ambient, and shows
                            // particles and its icon. The else branch builds an identical
                            // instance.
                            target.m_7292_(new MobEffectInstance(GLEffect.VOID_WANE.get(), 100, 0, false, true, true));
                        } else {
                            target.m_7292_(new MobEffectInstance(GLEffect.VOID_WANE.get(), 100, 0, false, true, true));
                        }
                    }
                }
            }
            return result;
        }
        /**
         * Delegates to isDamaged, so this result follows whatever the inherited isDamaged decides
         * for the stack.
         */
        @Override
        public boolean m_142522_(ItemStack stack) {
            return isDamaged(stack);
        }

        /**
         * Returns 8388608 while the stack is broken; otherwise it returns super's value.
         */
        @Override
        public int m_142159_(ItemStack stack) {
            return isBroken(stack) ? 8388608 : super.m_142159_(stack);
        }

        /**
         * Returns 13 while the stack is broken; otherwise it returns super's value.
         */
        @Override
        public int m_142158_(ItemStack stack) {
            return isBroken(stack) ? 13 : super.m_142158_(stack);
        }


        /**
         * Selects IPersist's default implementation explicitly; every broken check in this class
         * goes through it.
         */
        @Override
        public boolean isBroken(ItemStack stack) {
            return IPersist.super.isBroken(stack);
        }

        // Stops at one durability point instead of destroying the item.
        @Override
        public <T extends LivingEntity> int damageItem(ItemStack stack, int amount, T entity, Consumer<T> onBroken) {
            // Example with a cap of 2000 from m_41776_: at 1995 with amount 10, 2005 >= 2000, so
            // the value is set to 1999, onBroken runs, and 0 is returned so the caller adds
            // nothing more. A later call at 1999 still passes this test but skips both the set and
            // the callback, so onBroken fires once per crossing. Below the cap, the amount is
            // passed through unchanged.
            if (stack.m_41773_() + amount >= stack.m_41776_()) {
                if (stack.m_41773_() != stack.m_41776_() - 1) {
                    stack.m_41721_(stack.m_41776_() - 1);
                    onBroken.accept(entity);
                }
                return 0;
            }
            return amount;
        }

        /**
         * While the stack is broken, every block state gets 1.0F instead of super's value.
         */
        @Override
        public float m_8102_(ItemStack stack, BlockState blockState) {
            return this.isNotBroken(stack) ? super.m_8102_(stack, blockState) : 1.0F;
        }

        /**
         * While the stack is broken, the empty map means it grants no attribute modifiers in any
         * slot until isBroken turns false again.
         */
        @Override
        public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
            return this.isNotBroken(stack) ? super.getAttributeModifiers(slot, stack) : ImmutableMultimap.of();
        }

        /**
         * Requires a slot change, so changes to a stack that stays in the same slot, such as
         * durability updates on each hit, do not replay the re-equip animation.
         */
        @Override
        public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
            return super.shouldCauseReequipAnimation(oldStack, newStack, slotChanged) && slotChanged;
        }

        /**
         * The super tooltip comes first, then one extra line: the dark red key
         * info.goety.armor.broken when the stack is broken.
         */
        public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
            super.m_7373_(stack, worldIn, tooltip, flagIn);
            if (isBroken(stack)) {
                tooltip.add(Component.m_237115_("info.goety.armor.broken").m_130940_(ChatFormatting.DARK_RED));
            } else {
                // Only the sword adds a line while the stack is not broken; it uses key
                // info.goety.void_sword_no.
                tooltip.add(Component.m_237115_("info.goety.void_sword_no"));
            }
        }
    }

    /**
     * The axe repeats the sword's durability and broken-state handling; its relic bonus is 2
     * damage and it adds no tooltip line while working.
     */
    public static class VoidAxeItem extends AxeItem implements IPersist, ISoulRepair {
        public VoidAxeItem() {
            // Uses the vanilla AxeItem arguments: VOID_METAL tier, attack damage bonus 5 and
            // attack speed modifier -3F.
            super(ModTiers.VOID_METAL, 5, -3F, ModItems.baseProperties());
        }

        @Override
        public boolean m_142522_(ItemStack stack) {
            return isDamaged(stack);
        }

        @Override
        public int m_142159_(ItemStack stack) {
            return isBroken(stack) ? 8388608 : super.m_142159_(stack);
        }

        @Override
        public int m_142158_(ItemStack stack) {
            return isBroken(stack) ? 13 : super.m_142158_(stack);
        }


        @Override
        public boolean isBroken(ItemStack stack) {
            return IPersist.super.isBroken(stack);
        }

        // Stops at one durability point instead of destroying the item.
        @Override
        public <T extends LivingEntity> int damageItem(ItemStack stack, int amount, T entity, Consumer<T> onBroken) {
            if (stack.m_41773_() + amount >= stack.m_41776_()) {
                if (stack.m_41773_() != stack.m_41776_() - 1) {
                    stack.m_41721_(stack.m_41776_() - 1);
                    onBroken.accept(entity);
                }
                return 0;
            }
            return amount;
        }

        /**
         * Runs the same checks as the sword's hit method, in the same order; a relic holder deals
         * 2 extra damage instead of 5.
         */
        @Override
        public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
            boolean result = super.m_7579_(stack, target, attacker);

            boolean hasSetVoidRelic = GLCuriosFinder.hasVoidCoreRelic(attacker);

            if (!attacker.m_9236_().f_46443_ && isNotBroken(stack)) {
                if (attacker instanceof Player player){
                    if (!player.m_36335_().m_41519_(this)) {
                        if (hasSetVoidRelic) {
                            target.m_6469_(GLDamageSource.voidCoreRelic(player.m_9236_(), player), 2);
                            target.m_7292_(new MobEffectInstance(GLEffect.VOID_WANE.get(), 100, 0, false, true, true));
                        } else {
                            target.m_7292_(new MobEffectInstance(GLEffect.VOID_WANE.get(), 100, 0, false, true, true));
                        }
                    }
                }
            }
            return result;
        }

        /**
         * While the axe is broken, every block state gets 1.0F instead of super's value.
         */
        @Override
        public float m_8102_(ItemStack stack, BlockState blockState) {
            return this.isNotBroken(stack) ? super.m_8102_(stack, blockState) : 1.0F;
        }

        /**
         * While the axe is broken, it grants no attribute modifiers in any slot.
         */
        @Override
        public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
            return this.isNotBroken(stack) ? super.getAttributeModifiers(slot, stack) : ImmutableMultimap.of();
        }

        /**
         * The re-equip animation plays only when super allows it and the slot actually changed.
         */
        @Override
        public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
            return super.shouldCauseReequipAnimation(oldStack, newStack, slotChanged) && slotChanged;
        }

        /**
         * Unlike the sword, the axe adds a line only when broken.
         */
        public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
            super.m_7373_(stack, worldIn, tooltip, flagIn);
            if (isBroken(stack)) {
                tooltip.add(Component.m_237115_("info.goety.armor.broken").m_130940_(ChatFormatting.DARK_RED));
            }
        }
    }
    /**
     * The shovel follows the same pattern as the axe, including the 2-damage relic bonus.
     */
    public static class VoidShovelItem extends ShovelItem implements IPersist, ISoulRepair {
        public VoidShovelItem() {
            // Uses the vanilla ShovelItem arguments: VOID_METAL tier, attack damage bonus 1.5F and
            // attack speed modifier -3.0F.
            super(ModTiers.VOID_METAL, 1.5F, -3.0F, ModItems.baseProperties());
        }

        @Override
        public boolean m_142522_(ItemStack stack) {
            return isDamaged(stack);
        }

        @Override
        public int m_142159_(ItemStack stack) {
            return isBroken(stack) ? 8388608 : super.m_142159_(stack);
        }

        @Override
        public int m_142158_(ItemStack stack) {
            return isBroken(stack) ? 13 : super.m_142158_(stack);
        }

        // Stops at one durability point instead of destroying the item.
        @Override
        public <T extends LivingEntity> int damageItem(ItemStack stack, int amount, T entity, Consumer<T> onBroken) {
            if (stack.m_41773_() + amount >= stack.m_41776_()) {
                if (stack.m_41773_() != stack.m_41776_() - 1) {
                    stack.m_41721_(stack.m_41776_() - 1);
                    onBroken.accept(entity);
                }
                return 0;
            }
            return amount;
        }

        @Override
        public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
            boolean result = super.m_7579_(stack, target, attacker);

            boolean hasSetVoidRelic = GLCuriosFinder.hasVoidCoreRelic(attacker);

            // The bonus is skipped when the f_46443_ flag is true, when the shovel is broken, when
            // the attacker is not a Player, or when m_41519_ reports this item.
            if (!attacker.m_9236_().f_46443_ && isNotBroken(stack)) {
                if (attacker instanceof Player player){
                    if (!player.m_36335_().m_41519_(this)) {
                        if (hasSetVoidRelic) {
                            target.m_6469_(GLDamageSource.voidCoreRelic(player.m_9236_(), player), 2);
                            target.m_7292_(new MobEffectInstance(GLEffect.VOID_WANE.get(), 100, 0, false, true, true));
                        } else {
                            target.m_7292_(new MobEffectInstance(GLEffect.VOID_WANE.get(), 100, 0, false, true, true));
                        }
                    }
                }
            }
            return result;
        }

        @Override
        public boolean isBroken(ItemStack stack) {
            return IPersist.super.isBroken(stack);
        }

        /**
         * Returns 1.0F for every block while broken, so the shovel's own value is used only when
         * it is not broken.
         */
        @Override
        public float m_8102_(ItemStack stack, BlockState blockState) {
            return this.isNotBroken(stack) ? super.m_8102_(stack, blockState) : 1.0F;
        }

        /**
         * While the shovel is broken, it grants no attribute modifiers in any slot.
         */
        @Override
        public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
            return this.isNotBroken(stack) ? super.getAttributeModifiers(slot, stack) : ImmutableMultimap.of();
        }

        @Override
        public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
            return super.shouldCauseReequipAnimation(oldStack, newStack, slotChanged) && slotChanged;
        }

        /**
         * Adds the dark red broken line after super's tooltip, and only when the shovel is broken.
         */
        public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
            super.m_7373_(stack, worldIn, tooltip, flagIn);
            if (isBroken(stack)) {
                tooltip.add(Component.m_237115_("info.goety.armor.broken").m_130940_(ChatFormatting.DARK_RED));
            }
        }
    }

    /**
     * The pickaxe follows the same pattern as the axe and shovel.
     */
    public static class VoidPickaxeItem extends PickaxeItem implements IPersist, ISoulRepair {
        public VoidPickaxeItem() {
            // Uses the vanilla PickaxeItem arguments: VOID_METAL tier, attack damage bonus 1 and
            // attack speed modifier -2.8F.
            super(ModTiers.VOID_METAL, 1, -2.8F, ModItems.baseProperties());
        }

        @Override
        public boolean m_142522_(ItemStack stack) {
            return isDamaged(stack);
        }

        @Override
        public int m_142159_(ItemStack stack) {
            return isBroken(stack) ? 8388608 : super.m_142159_(stack);
        }

        @Override
        public int m_142158_(ItemStack stack) {
            return isBroken(stack) ? 13 : super.m_142158_(stack);
        }

        /**
         * The super result is kept and returned; the relic damage of 2 and the VOID_WANE effect
         * are side effects applied only to Player attackers.
         */
        @Override
        public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
            boolean result = super.m_7579_(stack, target, attacker);

            boolean hasSetVoidRelic = GLCuriosFinder.hasVoidCoreRelic(attacker);

            if (!attacker.m_9236_().f_46443_ && isNotBroken(stack)) {
                if (attacker instanceof Player player){
                    if (!player.m_36335_().m_41519_(this)) {
                        if (hasSetVoidRelic) {
                            target.m_6469_(GLDamageSource.voidCoreRelic(player.m_9236_(), player), 2);
                            target.m_7292_(new MobEffectInstance(GLEffect.VOID_WANE.get(), 100, 0, false, true, true));
                        } else {
                            target.m_7292_(new MobEffectInstance(GLEffect.VOID_WANE.get(), 100, 0, false, true, true));
                        }
                    }
                }
            }
            return result;
        }

        // Stops at one durability point instead of destroying the item.
        @Override
        public <T extends LivingEntity> int damageItem(ItemStack stack, int amount, T entity, Consumer<T> onBroken) {
            // Example: at cap minus one with amount 1, the test passes but the inner check fails,
            // so no callback runs and 0 is returned.
            if (stack.m_41773_() + amount >= stack.m_41776_()) {
                if (stack.m_41773_() != stack.m_41776_() - 1) {
                    stack.m_41721_(stack.m_41776_() - 1);
                    onBroken.accept(entity);
                }
                return 0;
            }
            return amount;
        }

        @Override
        public boolean isBroken(ItemStack stack) {
            return IPersist.super.isBroken(stack);
        }

        /**
         * While the pickaxe is broken, every block state gets 1.0F instead of super's value.
         */
        @Override
        public float m_8102_(ItemStack stack, BlockState blockState) {
            return this.isNotBroken(stack) ? super.m_8102_(stack, blockState) : 1.0F;
        }

        /**
         * While the pickaxe is broken, it grants no attribute modifiers in any slot.
         */
        @Override
        public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
            return this.isNotBroken(stack) ? super.getAttributeModifiers(slot, stack) : ImmutableMultimap.of();
        }

        @Override
        public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
            return super.shouldCauseReequipAnimation(oldStack, newStack, slotChanged) && slotChanged;
        }

        /**
         * Adds the dark red broken line after super's tooltip, and only when the pickaxe is
         * broken.
         */
        public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
            super.m_7373_(stack, worldIn, tooltip, flagIn);
            if (isBroken(stack)) {
                tooltip.add(Component.m_237115_("info.goety.armor.broken").m_130940_(ChatFormatting.DARK_RED));
            }
        }
    }

    /**
     * The hoe follows the same pattern as the other non-sword tools.
     */
    public static class VoidHoeItem extends HoeItem implements IPersist, ISoulRepair {
        public VoidHoeItem() {
            // Uses the vanilla HoeItem arguments: VOID_METAL tier, attack damage bonus -3 and
            // attack speed modifier 0.0F.
            super(ModTiers.VOID_METAL, -3, 0.0F, ModItems.baseProperties());
        }

        @Override
        public boolean m_142522_(ItemStack stack) {
            return isDamaged(stack);
        }

        @Override
        public int m_142159_(ItemStack stack) {
            return isBroken(stack) ? 8388608 : super.m_142159_(stack);
        }

        @Override
        public int m_142158_(ItemStack stack) {
            return isBroken(stack) ? 13 : super.m_142158_(stack);
        }

        /**
         * As with the other tools, the relic check runs before the side check, and both branches
         * apply the same 100-tick VOID_WANE effect.
         */
        @Override
        public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
            boolean result = super.m_7579_(stack, target, attacker);

            boolean hasSetVoidRelic = GLCuriosFinder.hasVoidCoreRelic(attacker);

            if (!attacker.m_9236_().f_46443_ && isNotBroken(stack)) {
                if (attacker instanceof Player player){
                    if (!player.m_36335_().m_41519_(this)) {
                        if (hasSetVoidRelic) {
                            target.m_6469_(GLDamageSource.voidCoreRelic(player.m_9236_(), player), 2);
                            target.m_7292_(new MobEffectInstance(GLEffect.VOID_WANE.get(), 100, 0, false, true, true));
                        } else {
                            target.m_7292_(new MobEffectInstance(GLEffect.VOID_WANE.get(), 100, 0, false, true, true));
                        }
                    }
                }
            }
            return result;
        }

        @Override
        public boolean isBroken(ItemStack stack) {
            return IPersist.super.isBroken(stack);
        }

        // Stops at one durability point instead of destroying the item.
        @Override
        public <T extends LivingEntity> int damageItem(ItemStack stack, int amount, T entity, Consumer<T> onBroken) {
            // The sum uses int addition; if it stays below the cap, the full amount is returned
            // for the caller to apply.
            if (stack.m_41773_() + amount >= stack.m_41776_()) {
                if (stack.m_41773_() != stack.m_41776_() - 1) {
                    stack.m_41721_(stack.m_41776_() - 1);
                    onBroken.accept(entity);
                }
                return 0;
            }
            return amount;
        }

        /**
         * While the hoe is broken, every block state gets 1.0F instead of super's value.
         */
        @Override
        public float m_8102_(ItemStack stack, BlockState blockState) {
            return this.isNotBroken(stack) ? super.m_8102_(stack, blockState) : 1.0F;
        }

        /**
         * While the hoe is broken, it grants no attribute modifiers in any slot.
         */
        @Override
        public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
            return this.isNotBroken(stack) ? super.getAttributeModifiers(slot, stack) : ImmutableMultimap.of();
        }

        @Override
        public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
            return super.shouldCauseReequipAnimation(oldStack, newStack, slotChanged) && slotChanged;
        }

        /**
         * Adds the dark red broken line after super's tooltip, and only when the hoe is broken.
         */
        public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
            super.m_7373_(stack, worldIn, tooltip, flagIn);
            if (isBroken(stack)) {
                tooltip.add(Component.m_237115_("info.goety.armor.broken").m_130940_(ChatFormatting.DARK_RED));
            }
        }
    }
}

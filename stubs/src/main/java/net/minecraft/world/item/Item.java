// Stand-in for Minecraft's Item (with the Forge item hooks): properties and the use/tick/hit hooks that stacks call.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.Util;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    // Block -> its BlockItem, filled as BlockItems are made (Block.asItem reads it).
    private static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    protected final int maxStackSize;
    protected final int maxDamage;
    protected final Rarity rarity;
    protected final boolean fireResistant;
    @Nullable
    protected final Item craftingRemainingItem;
    @Nullable
    private String descriptionId;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.rarity = properties.rarity;
        this.fireResistant = properties.fireResistant;
        this.craftingRemainingItem = properties.craftingRemainingItem;
    }

    public static Item byBlock(Block block) {
        Item item = BY_BLOCK.get(block);
        return item != null ? item : Items.AIR;
    }

    static void registerBlockItem(Block block, Item item) {
        BY_BLOCK.put(block, item);
    }

    // asItem
    @Override
    public Item m_5456_() {
        return this;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    // Forge: the stack size limit for this stack
    public int getMaxStackSize(ItemStack stack) {
        return getMaxStackSize();
    }

    // Forge: durability for this stack; 0 means it takes no damage
    public int getMaxDamage(ItemStack stack) {
        return maxDamage;
    }

    public boolean canBeDepleted() {
        return maxDamage > 0;
    }

    public Rarity getRarity(ItemStack stack) {
        if (!stack.isEnchanted()) return rarity;
        return rarity == Rarity.COMMON || rarity == Rarity.UNCOMMON ? Rarity.RARE
                : rarity == Rarity.RARE ? Rarity.EPIC : rarity;
    }

    public boolean isFireResistant() {
        return fireResistant;
    }

    @Nullable
    public Item getCraftingRemainingItem() {
        return craftingRemainingItem;
    }

    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
            if (key == null) return Util.m_137492_("item", null);
            descriptionId = Util.m_137492_("item", key);
        }
        return descriptionId;
    }

    public String getDescriptionId(ItemStack stack) {
        return getDescriptionId();
    }

    public Component getName(ItemStack stack) {
        return Component.m_237115_(getDescriptionId(stack));
    }

    public Component getDescription() {
        return Component.m_237115_(getDescriptionId());
    }

    // use: right click with the item in a hand
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (m_8105_(stack) > 0) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    // interactLivingEntity: right click on a living entity
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    // inventoryTick: each tick while in an entity's inventory
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
    }

    // appendHoverText
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    // onUseTick: each tick while being used; remaining counts down from the use duration
    public void m_5929_(Level level, LivingEntity user, ItemStack stack, int remaining) {
    }

    // releaseUsing: use stopped before the duration ran out
    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int remaining) {
    }

    // finishUsingItem: use ran its whole duration
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) {
        return stack;
    }

    // getUseDuration: ticks an item can be used for; 0 for items that are not held in use
    public int m_8105_(ItemStack stack) {
        return 0;
    }

    // getUseAnimation
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.NONE;
    }

    // Forge onLeftClickEntity: called before a player's melee hit; true cancels the hit
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        return false;
    }

    // hurtEnemy: after hitting a living entity; true when the hit counted for the item
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    // mineBlock
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, net.minecraft.core.BlockPos pos, LivingEntity miner) {
        return false;
    }

    // Forge isCorrectToolForDrops: whether a block that needs the right tool drops when mined with this
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        return false;
    }

    // useOn: right click on a block face
    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    // getDestroySpeed
    public float m_8102_(ItemStack stack, BlockState state) {
        return 1.0F;
    }

    // isBarVisible: the durability bar shows once damaged
    public boolean m_142522_(ItemStack stack) {
        return stack.isDamaged();
    }

    // getBarWidth: 0..13 pixels of remaining durability
    public int m_142158_(ItemStack stack) {
        int max = stack.m_41776_();
        if (max <= 0) return 13;
        return Math.round(13.0F - stack.m_41773_() * 13.0F / max);
    }

    // getBarColor: from green (whole) to red (nearly broken)
    public int m_142159_(ItemStack stack) {
        int max = stack.m_41776_();
        float f = max <= 0 ? 1.0F : Math.max(0.0F, (max - (float) stack.m_41773_()) / max);
        return java.awt.Color.HSBtoRGB(f / 3.0F, 1.0F, 1.0F) & 0xFFFFFF;
    }

    public boolean isFoil(ItemStack stack) {
        return stack.isEnchanted();
    }

    public boolean isEnchantable(ItemStack stack) {
        return getMaxStackSize(stack) == 1 && canBeDepleted();
    }

    public int getEnchantmentValue() {
        return 0;
    }

    // Forge: lets the item change or cancel damage before it is applied; returns the amount to apply
    public <T extends LivingEntity> int damageItem(ItemStack stack, int amount, T entity, Consumer<T> onBroken) {
        return amount;
    }

    // Forge
    public boolean isDamaged(ItemStack stack) {
        return stack.isDamageableItem() && stack.m_41773_() > 0;
    }

    // Forge
    public int getDamage(ItemStack stack) {
        return stack.getStoredDamage();
    }

    // Forge
    public void setDamage(ItemStack stack, int damage) {
        stack.setStoredDamage(Math.max(0, damage));
    }

    // Forge: attribute modifiers the stack gives in an equipment slot
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        return getDefaultAttributeModifiers(slot);
    }

    public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot) {
        return ImmutableMultimap.of();
    }

    // Forge: whether swapping old for new in a hand replays the equip animation
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return slotChanged || !ItemStack.matches(oldStack, newStack);
    }

    @Override
    public String toString() {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
        return key != null ? key.toString() : getClass().getSimpleName();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Rarity rarity = Rarity.COMMON;
        boolean fireResistant;
        @Nullable
        Item craftingRemainingItem;

        public Properties() {
        }

        // stacksTo
        public Properties m_41487_(int size) {
            this.maxStackSize = size;
            return this;
        }

        // durability: sets the damage limit and makes the item unstackable
        public Properties m_41503_(int damage) {
            this.maxDamage = damage;
            this.maxStackSize = 1;
            return this;
        }

        // defaultDurability: durability only when none was set
        public Properties defaultDurability(int damage) {
            return maxDamage == 0 ? m_41503_(damage) : this;
        }

        // rarity
        public Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        // fireResistant
        public Properties m_41486_() {
            this.fireResistant = true;
            return this;
        }

        public Properties craftRemainder(Item item) {
            this.craftingRemainingItem = item;
            return this;
        }

        public int getMaxStackSize() {
            return maxStackSize;
        }

        public int getMaxDamage() {
            return maxDamage;
        }

        public Rarity getRarity() {
            return rarity;
        }
    }
}

// Stand-in for Minecraft's ItemStack: an item, a count, an NBT tag, damage and enchantments.
package net.minecraft.world.item;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class ItemStack {
    // EMPTY
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    @Nullable
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;
    /**
     * Damage, enchantments and the custom name are held in their own fields here, but the game
     * keeps them in the tag under Damage, Enchantments and display.Name, so this stub's getTag
     * never shows them.
     */
    private int damage;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
    @Nullable
    private Component hoverName;
    private int popTime;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public ItemStack(ItemLike item, int count, @Nullable CompoundTag tag) {
        this(item, count);
        this.tag = tag;
    }

    // isEmpty
    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.AIR || count <= 0;
    }

    // getItem: AIR for empty stacks
    public Item m_41720_() {
        return m_41619_() ? Items.AIR : item;
    }

    // is(Item)
    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public boolean is(java.util.function.Predicate<Item> test) {
        return test.test(m_41720_());
    }

    public int getCount() {
        return m_41619_() ? 0 : count;
    }

    public void setCount(int count) {
        if (this == f_41583_) return;
        this.count = count;
    }

    public void grow(int n) {
        setCount(count + n);
    }

    // shrink
    public void m_41774_(int n) {
        grow(-n);
    }

    // split: takes up to n items off into a new stack
    public ItemStack m_41620_(int n) {
        int taken = Math.min(n, getCount());
        ItemStack out = m_41777_();
        out.setCount(taken);
        m_41774_(taken);
        return out;
    }

    // copy
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack c = new ItemStack(item, count);
        c.tag = tag == null ? null : tag.m_6426_();
        c.damage = damage;
        c.enchantments.putAll(enchantments);
        c.hoverName = hoverName;
        c.popTime = popTime;
        return c;
    }

    public ItemStack copyWithCount(int n) {
        ItemStack c = m_41777_();
        c.setCount(n);
        return c;
    }

    public int getMaxStackSize() {
        return m_41720_().getMaxStackSize(this);
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged());
    }

    // hasTag
    public boolean m_41782_() {
        return !m_41619_() && tag != null;
    }

    // getTag
    @Nullable
    public CompoundTag m_41783_() {
        return tag;
    }

    // getOrCreateTag
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    // setTag
    public void m_41751_(@Nullable CompoundTag tag) {
        this.tag = tag;
    }

    // getMaxDamage
    public int m_41776_() {
        return m_41720_().getMaxDamage(this);
    }

    public boolean isDamageableItem() {
        // The Unbreakable tag entry is ignored here, while in the game it makes the stack not
        // damageable.
        return !m_41619_() && m_41776_() > 0;
    }

    public boolean isDamaged() {
        return isDamageableItem() && m_41720_().isDamaged(this);
    }

    // getDamageValue
    public int m_41773_() {
        return m_41720_().getDamage(this);
    }

    // setDamageValue
    public void m_41721_(int damage) {
        m_41720_().setDamage(this, damage);
    }

    int getStoredDamage() {
        return damage;
    }

    void setStoredDamage(int damage) {
        this.damage = damage;
    }

    // Adds damage (after the item's damageItem hook); at the limit the stack breaks: onBroken runs and one item is used up.
    public <T extends LivingEntity> void hurtAndBreak(int amount, T entity, Consumer<T> onBroken) {
        if (!isDamageableItem() || amount <= 0) return;
        if (entity instanceof Player p && p.m_150110_().f_35937_) return;
        // This stub does not apply Unbreaking and does not check which side it runs on, whereas
        // the game damages only on the server and lets Unbreaking skip points of damage.
        amount = m_41720_().damageItem(this, amount, entity, onBroken);
        if (amount <= 0) return;
        int now = m_41773_() + amount;
        m_41721_(now);
        if (now >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    // Enchantments: held on the stack, level per enchantment
    public void enchant(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        Integer lvl = enchantments.get(enchantment);
        return lvl == null ? 0 : lvl;
    }

    public Map<Enchantment, Integer> getAllEnchantments() {
        return Collections.unmodifiableMap(enchantments);
    }

    public void removeEnchantment(Enchantment enchantment) {
        enchantments.remove(enchantment);
    }

    public boolean isEnchanted() {
        return !enchantments.isEmpty();
    }

    public Rarity getRarity() {
        return m_41720_().getRarity(this);
    }

    public String getDescriptionId() {
        return m_41720_().getDescriptionId(this);
    }

    public Component getHoverName() {
        return hoverName != null ? hoverName : m_41720_().getName(this);
    }

    public ItemStack setHoverName(@Nullable Component name) {
        this.hoverName = name;
        return this;
    }

    public boolean hasCustomHoverName() {
        return hoverName != null;
    }

    // The tooltip lines: the name, then what the item adds.
    public List<Component> getTooltipLines(@Nullable Player player, TooltipFlag flag) {
        // This gives only the name and the item's own lines, while the game also adds lines such
        // as enchantments and attribute modifiers.
        List<Component> lines = new java.util.ArrayList<>();
        lines.add(getHoverName());
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }

    public int getPopTime() {
        return popTime;
    }

    public void setPopTime(int t) {
        this.popTime = t;
    }

    // Item hooks, called as the game would call them.
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return m_41720_().m_7203_(level, player, hand);
    }

    public InteractionResult interactLivingEntity(Player player, LivingEntity target, InteractionHand hand) {
        return m_41720_().m_6880_(this, player, target, hand);
    }

    public void inventoryTick(Level level, Entity entity, int slot, boolean selected) {
        if (popTime > 0) popTime--;
        if (!m_41619_()) m_41720_().m_6883_(this, level, entity, slot, selected);
    }

    public void onUseTick(Level level, LivingEntity user, int remaining) {
        m_41720_().m_5929_(level, user, this, remaining);
    }

    public void releaseUsing(Level level, LivingEntity user, int remaining) {
        m_41720_().m_5551_(this, level, user, remaining);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity user) {
        return m_41720_().m_5922_(this, level, user);
    }

    public int getUseDuration() {
        return m_41720_().m_8105_(this);
    }

    public UseAnim getUseAnimation() {
        return m_41720_().m_6164_(this);
    }

    // hurtEnemy: true when the hit counted for the item
    public boolean hurtEnemy(LivingEntity target, Player attacker) {
        // No item-used stat is given to the attacker here, unlike the game.
        return m_41720_().m_7579_(this, target, attacker);
    }

    public boolean isCorrectToolForDrops(BlockState state) {
        return m_41720_().isCorrectToolForDrops(this, state);
    }

    public float getDestroySpeed(BlockState state) {
        return m_41720_().m_8102_(this, state);
    }

    // Same item, count, tag, damage and enchantments.
    public static boolean matches(ItemStack a, ItemStack b) {
        if (a == b) return true;
        if (a.m_41619_() || b.m_41619_()) return a.m_41619_() && b.m_41619_();
        return a.getCount() == b.getCount() && m_150942_(a, b);
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_();
    }

    // Same item, tag, damage and enchantments; counts may differ.
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (!isSameItem(a, b)) return false;
        if (a.m_41619_() && b.m_41619_()) return true;
        return Objects.equals(tagOrNull(a), tagOrNull(b)) && a.damage == b.damage
                && a.enchantments.equals(b.enchantments);
    }

    private static CompoundTag tagOrNull(ItemStack s) {
        return s.tag;
    }

    // Writes id, Count, Damage and tag into the given compound and returns it.
    public CompoundTag save(CompoundTag out) {
        net.minecraft.resources.ResourceLocation key =
                net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(m_41720_());
        out.m_128359_("id", key == null ? "minecraft:air" : key.toString());
        // Count is written as an int, and enchantments and the custom name are not written, so of
        // loses them, whereas the game writes Count as a byte and keeps damage inside tag.
        out.m_128405_("Count", getCount());
        if (damage > 0) out.m_128405_("Damage", damage);
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    // Reads a stack written by save; unknown items give EMPTY.
    public static ItemStack of(CompoundTag in) {
        if (in == null || !in.m_128441_("id")) return f_41583_;
        Item item = net.minecraftforge.registries.ForgeRegistries.ITEMS
                .getValue(new net.minecraft.resources.ResourceLocation(in.m_128461_("id")));
        if (item == null || item == Items.AIR) return f_41583_;
        // A missing Count gives one item here, whereas the game reads it as zero, which makes the
        // stack empty.
        ItemStack s = new ItemStack(item, in.m_128441_("Count") ? in.m_128451_("Count") : 1);
        if (in.m_128441_("Damage")) s.damage = in.m_128451_("Damage");
        if (in.m_128441_("tag")) s.tag = in.m_128469_("tag").m_6426_();
        return s;
    }

    @Override
    public String toString() {
        return getCount() + " " + m_41720_();
    }
}

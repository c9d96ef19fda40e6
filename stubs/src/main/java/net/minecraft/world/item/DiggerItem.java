// Stand-in for Minecraft's DiggerItem: a tiered tool with attack damage and speed in the main hand,
// right for the drops of the blocks it mines.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends TieredItem {
    // Ids of the main-hand modifiers that tools add.
    public static final UUID BASE_ATTACK_DAMAGE_UUID = UUID.nameUUIDFromBytes("stand-in tool attack damage".getBytes());
    public static final UUID BASE_ATTACK_SPEED_UUID = UUID.nameUUIDFromBytes("stand-in tool attack speed".getBytes());

    protected final float attackDamageModifier;
    protected final float attackSpeedModifier;
    private final TagKey<Block> blocks;

    public DiggerItem(float attackDamageModifier, float attackSpeedModifier, Tier tier, TagKey<Block> blocks, Properties properties) {
        super(tier, properties);
        this.attackDamageModifier = attackDamageModifier;
        this.attackSpeedModifier = attackSpeedModifier;
        this.blocks = blocks;
    }

    // Attack damage added over the base: the tool's own plus the tier's bonus (read when asked).
    public float getAttackDamage() {
        return attackDamageModifier + getTier().m_6631_();
    }

    public float getAttackSpeedModifier() {
        return attackSpeedModifier;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot) {
        if (slot != EquipmentSlot.MAINHAND) return super.getDefaultAttributeModifiers(slot);
        return toolModifiers(getAttackDamage(), attackSpeedModifier);
    }

    static Multimap<Attribute, AttributeModifier> toolModifiers(double damage, double speed) {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        b.put(Attributes.f_22281_, new AttributeModifier(BASE_ATTACK_DAMAGE_UUID, "Tool modifier", damage, AttributeModifier.Operation.ADDITION));
        b.put(Attributes.f_22283_, new AttributeModifier(BASE_ATTACK_SPEED_UUID, "Tool modifier", speed, AttributeModifier.Operation.ADDITION));
        return b.build();
    }

    // Every block counts as one this tool is made for; air mines at hand speed.
    @Override
    public float m_8102_(ItemStack stack, BlockState state) {
        return state == null || state.m_60795_() ? 1.0F : getTier().m_6624_();
    }

    // Right for a block of its tag, unless the block needs a tier above the tool's.
    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        int level = getTier().m_6604_();
        if (level < 3 && state.is(BlockTags.NEEDS_DIAMOND_TOOL) || level < 2 && state.is(BlockTags.NEEDS_IRON_TOOL)
                || level < 1 && state.is(BlockTags.NEEDS_STONE_TOOL)) {
            return false;
        }
        return state.is(blocks);
    }

    // Hitting an entity wears a tool by 2.
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.hurtAndBreak(2, attacker, e -> { });
        return true;
    }

    @Override
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        if (!level.f_46443_) stack.hurtAndBreak(1, miner, e -> { });
        return true;
    }
}

// Stand-in for Minecraft's SwordItem: a tiered weapon with attack damage and speed in the main hand.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class SwordItem extends TieredItem {
    private final float attackDamageModifier;
    private final float attackSpeedModifier;

    public SwordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(tier, properties);
        this.attackDamageModifier = attackDamageModifier;
        this.attackSpeedModifier = attackSpeedModifier;
    }

    // Attack damage added over the base: the sword's own plus the tier's bonus (read when asked).
    public float getDamage() {
        return attackDamageModifier + getTier().m_6631_();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot) {
        if (slot != EquipmentSlot.MAINHAND) return super.getDefaultAttributeModifiers(slot);
        return DiggerItem.toolModifiers(getDamage(), attackSpeedModifier);
    }

    @Override
    public float m_8102_(ItemStack stack, BlockState state) {
        return 1.0F;
    }

    // Hitting an entity wears a sword by 1.
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.hurtAndBreak(1, attacker, e -> { });
        return true;
    }

    // Breaking blocks wears a sword by 2.
    @Override
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        if (!level.f_46443_) stack.hurtAndBreak(2, miner, e -> { });
        return true;
    }
}

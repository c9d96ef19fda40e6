// Stand-in for Goety's DarkStaff: a wand of one spell school that also hits as a melee weapon.
package com.Polarice3.Goety.common.items.magic;

import com.Polarice3.Goety.api.magic.SpellType;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class DarkStaff extends DarkWand {
    public static final UUID STAFF_DAMAGE_UUID = UUID.fromString("6b0f0b8e-4f7a-4e35-9c4e-2b1d8c2f6a11");

    private final double damage;
    private final SpellType spellType;

    public DarkStaff(double damage, SpellType spellType) {
        this(new Item.Properties().m_41497_(Rarity.RARE), damage, spellType);
    }

    public DarkStaff(Item.Properties properties, double damage, SpellType spellType) {
        super(properties);
        this.damage = damage;
        this.spellType = spellType;
    }

    @Override
    public SpellType getSpellType() {
        return this.spellType;
    }

    /** Extra melee damage of the staff in the main hand. */
    public double getDamage() {
        return this.damage;
    }

    @Override
    public int getStaffLevel() {
        return 1;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND && this.damage != 0.0D) {
            return ImmutableMultimap.of(Attributes.f_22281_,
                    new AttributeModifier(STAFF_DAMAGE_UUID, "Staff modifier", this.damage, AttributeModifier.Operation.ADDITION));
        }
        return super.getDefaultAttributeModifiers(slot);
    }
}

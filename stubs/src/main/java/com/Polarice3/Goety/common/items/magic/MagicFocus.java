// Stand-in for Goety's MagicFocus: a single-stack item holding the spell a wand or staff casts.
package com.Polarice3.Goety.common.items.magic;

import com.Polarice3.Goety.api.magic.ISpell;

import javax.annotation.Nullable;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class MagicFocus extends Item {
    private final ISpell spell;

    public MagicFocus(ISpell spell) {
        this(new Item.Properties().m_41487_(1), spell);
    }

    public MagicFocus(Item.Properties properties, ISpell spell) {
        super(properties.m_41487_(1));
        this.spell = spell;
    }

    public ISpell getSpell() {
        return this.spell;
    }

    /** The spell held by a focus stack, or null for anything else. */
    @Nullable
    public static ISpell getSpell(ItemStack focus) {
        if (focus != null && !focus.m_41619_() && focus.m_41720_() instanceof MagicFocus magicFocus) {
            return magicFocus.getSpell();
        }
        return null;
    }

    @Override
    public boolean isEnchantable(ItemStack stack) {
        return true;
    }
}

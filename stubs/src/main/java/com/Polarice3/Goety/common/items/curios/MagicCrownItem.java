// Stand-in for Goety's MagicCrownItem: a worn crown tied to one spell school.
package com.Polarice3.Goety.common.items.curios;

import com.Polarice3.Goety.api.magic.SpellType;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class MagicCrownItem extends SingleStackItem {
    private final SpellType spellType;

    public MagicCrownItem(SpellType spellType) {
        super(new Item.Properties().m_41497_(Rarity.RARE));
        this.spellType = spellType;
    }

    public SpellType getSpellType() {
        return this.spellType;
    }
}

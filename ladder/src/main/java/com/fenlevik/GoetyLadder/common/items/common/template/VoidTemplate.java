/*
 * Defines a smithing template item for a void upgrade. createDefault builds the three descriptive
 * text components with the shared formats and passes them to the constructor. The constructor adds
 * this item's own base and addition slot description keys and the two icon lists before handing
 * everything to SmithingTemplateItem.
 */
package com.fenlevik.GoetyLadder.common.items.common.template;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.SmithingTemplateItem;

public class VoidTemplate extends SmithingTemplateItem {
    /**
     * Gray styles the headings and the upgrade name, while dark purple styles the applies-to and
     * ingredients lines built in createDefault.
     */
    private static final ChatFormatting TITLE_FORMAT = ChatFormatting.GRAY;
    private static final ChatFormatting DESCRIPTION_FORMAT = ChatFormatting.DARK_PURPLE;
    private static final Component APPLIES_TO_TITLE = Component.m_237115_(Util.m_137492_("item", new ResourceLocation("smithing_template.applies_to"))).m_130940_(TITLE_FORMAT);
    private static final Component INGREDIENTS_TITLE = Component.m_237115_(Util.m_137492_("item", new ResourceLocation("smithing_template.ingredients"))).m_130940_(TITLE_FORMAT);

    /**
     * Nine empty-slot icons for the base slot, covering five tool kinds and four armour pieces.
     */
    private static final List<ResourceLocation> BASE_SLOT_ICONS = List.of(new ResourceLocation("item/empty_slot_sword"),
            new ResourceLocation("item/empty_slot_pickaxe"),
            new ResourceLocation("item/empty_slot_axe"),
            new ResourceLocation("item/empty_slot_shovel"),
            new ResourceLocation("item/empty_slot_hoe"),
            new ResourceLocation("item/empty_slot_helmet"),
            new ResourceLocation("item/empty_slot_chestplate"),
            new ResourceLocation("item/empty_slot_leggings"),
            new ResourceLocation("item/empty_slot_boots")
    );
    /**
     * A single ingot icon for the addition slot.
     */
    private static final List<ResourceLocation> ADDITIONAL_SLOT_ICONS = List.of(
            new ResourceLocation("item/empty_slot_ingot")
    );

    /**
     * Only the three descriptive components vary between instances; both slot description keys and
     * both icon lists are the same for every instance.
     */
    public VoidTemplate(Component pAppliesTo, Component pIngredients, Component pUpgradeDescription) {
        super(
                pAppliesTo, pIngredients, pUpgradeDescription,
                Component.m_237115_("item.goety_ladder.void_template.base_slot_description"),
                Component.m_237115_("item.goety_ladder.void_template.additions_slot_description"),
                BASE_SLOT_ICONS, ADDITIONAL_SLOT_ICONS
        );
    }

    /**
     * The applies-to and ingredients components take DESCRIPTION_FORMAT, while the upgrade
     * component takes TITLE_FORMAT.
     */
    public static VoidTemplate createDefault() {
        return new VoidTemplate(Component.m_237115_("item.goety_ladder.void_template.applies_to").m_130940_(DESCRIPTION_FORMAT), Component.m_237115_("item.goety_ladder.void_template.ingredients").m_130940_(DESCRIPTION_FORMAT), Component.m_237115_("upgrade.goety_ladder.void_upgrade").m_130940_(TITLE_FORMAT));
    }
}

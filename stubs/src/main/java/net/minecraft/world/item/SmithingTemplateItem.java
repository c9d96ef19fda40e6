// Stand-in for Minecraft's SmithingTemplateItem: an upgrade template with its texts and empty-slot icons.
package net.minecraft.world.item;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * The tooltip here is only the upgrade, applies-to and ingredients texts, whereas Minecraft's also
 * adds a blank line and "Applies to:" and "Ingredients:" headings with each text indented under
 * its heading.
 */
public class SmithingTemplateItem extends Item {
    private final Component appliesTo;
    private final Component ingredients;
    private final Component upgradeDescription;
    private final Component baseSlotDescription;
    private final Component additionsSlotDescription;
    private final List<ResourceLocation> baseSlotEmptyIcons;
    private final List<ResourceLocation> additionalSlotEmptyIcons;

    public SmithingTemplateItem(Component appliesTo, Component ingredients, Component upgradeDescription,
                                Component baseSlotDescription, Component additionsSlotDescription,
                                List<ResourceLocation> baseSlotEmptyIcons, List<ResourceLocation> additionalSlotEmptyIcons) {
        super(new Properties());
        this.appliesTo = appliesTo;
        this.ingredients = ingredients;
        this.upgradeDescription = upgradeDescription;
        this.baseSlotDescription = baseSlotDescription;
        this.additionsSlotDescription = additionsSlotDescription;
        this.baseSlotEmptyIcons = baseSlotEmptyIcons;
        this.additionalSlotEmptyIcons = additionalSlotEmptyIcons;
    }

    // Tooltip: the upgrade's name, then what it applies to and what it needs.
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(upgradeDescription);
        tooltip.add(appliesTo);
        tooltip.add(ingredients);
    }

    public Component getAppliesTo() { return appliesTo; }
    public Component getIngredients() { return ingredients; }
    public Component getUpgradeDescription() { return upgradeDescription; }
    public Component getBaseSlotDescription() { return baseSlotDescription; }
    public Component getAdditionSlotDescription() { return additionsSlotDescription; }
    public List<ResourceLocation> getBaseSlotEmptyIcons() { return baseSlotEmptyIcons; }
    public List<ResourceLocation> getAdditionalSlotEmptyIcons() { return additionalSlotEmptyIcons; }
}

// Stand-in for Minecraft's AbstractContainerScreen: a screen over a menu, drawing background, slots, labels and tooltips.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    /** imageWidth */
    protected int f_97726_ = 176;
    /** imageHeight */
    protected int f_97727_ = 166;
    /** menu */
    protected final T f_97732_;
    protected final Inventory playerInventory;
    protected final Component playerInventoryTitle;
    protected int leftPos;
    protected int topPos;
    protected int titleLabelX = 8;
    protected int titleLabelY = 6;
    protected int inventoryLabelX = 8;
    protected int inventoryLabelY;
    protected Slot hoveredSlot;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.playerInventory = playerInventory;
        this.playerInventoryTitle = Component.m_237115_("container.inventory");
    }

    @Override
    public T getMenu() {
        return f_97732_;
    }

    /** Centres the image on the screen. */
    @Override
    protected void m_7856_() {
        this.leftPos = (f_96543_ - f_97726_) / 2;
        this.topPos = (f_96544_ - f_97727_) / 2;
        // This stub sets the label row at init, so a value a subclass sets in its constructor is
        // overwritten; Minecraft sets it in the constructor from imageHeight.
        this.inventoryLabelY = f_97727_ - 94;
    }

    public int getGuiLeft() {
        return leftPos;
    }

    public int getGuiTop() {
        return topPos;
    }

    public Slot getSlotUnderMouse() {
        return hoveredSlot;
    }

    /** Background, widgets, then (relative to the image corner) slot items and labels. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.pose().m_85836_();
        graphics.pose().m_252880_(leftPos, topPos, 0.0F);
        hoveredSlot = null;
        // This stub draws no slot highlight and no carried item, both of which Minecraft's screen
        // draws.
        for (Slot slot : f_97732_.f_38839_) {
            graphics.renderItem(slot.m_7993_(), slot.x, slot.y);
            if (isHovering(slot, mouseX, mouseY)) hoveredSlot = slot;
        }
        m_280003_(graphics, mouseX, mouseY);
        graphics.pose().m_85849_();
    }

    protected boolean isHovering(Slot slot, double mouseX, double mouseY) {
        double x = mouseX - leftPos;
        double y = mouseY - topPos;
        return x >= slot.x - 1 && x < slot.x + 17 && y >= slot.y - 1 && y < slot.y + 17;
    }

    /** renderBg(graphics, partialTick, mouseX, mouseY) */
    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    /** renderLabels(graphics, mouseX, mouseY): the title and the inventory title. */
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, titleLabelX, titleLabelY, 0x404040, false);
        graphics.m_280614_(f_96547_, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0x404040, false);
    }

    /** renderTooltip(graphics, mouseX, mouseY): the hovered slot's item, when nothing is carried. */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        if (hoveredSlot == null || !hoveredSlot.m_6657_()) return;
        ItemStack carried = f_97732_.m_142621_();
        if (carried != null && !carried.m_41619_()) return;
        graphics.renderTooltip(f_96547_, hoveredSlot.m_7993_(), mouseX, mouseY);
    }

    /** Widgets first; otherwise a click on a slot is a pickup, on the client menu and (through the game mode) the server's. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        // Only a pickup on a slot is handled here; Minecraft also handles shift-clicks, throwing,
        // dragging and clicks outside the image.
        for (Slot slot : f_97732_.f_38839_) {
            if (isHovering(slot, mouseX, mouseY)) {
                if (f_96541_ != null && f_96541_.f_91072_ != null) {
                    f_96541_.f_91072_.handleInventoryMouseClick(f_97732_.f_38840_, slot.index, button, ClickType.PICKUP, f_96541_.f_91074_);
                } else if (f_96541_ != null && f_96541_.f_91074_ != null) {
                    f_97732_.m_150399_(slot.index, button, ClickType.PICKUP, f_96541_.f_91074_);
                }
                return true;
            }
        }
        return false;
    }

    /** Closing tells the server menu (the close packet), then removed() closes the client's. */
    @Override
    public void onClose() {
        if (f_96541_ != null && f_96541_.f_91072_ != null) f_96541_.f_91072_.handleContainerClose();
        super.onClose();
    }

    @Override
    public void removed() {
        if (f_96541_ != null && f_96541_.f_91074_ != null) {
            f_97732_.m_6877_(f_96541_.f_91074_);
            // This stub leaves the player's menu null; in Minecraft, closing a container sets it
            // back to the player's inventory menu.
            f_96541_.f_91074_.f_36096_ = null;
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}

/*
 * Shows the book insertion menu as a 176×200 panel, taking its background from the book item when
 * the menu has one. The panel shows the title, a pages-used counter and a hint over page slots
 * that would accept the stack on the cursor. Each frame draws the darkened backdrop first, then
 * the container's own rendering, which calls the background and label hooks. The standard tooltip
 * comes next, and the insert hint last.
 */
package com.fenlevik.GoetyLadder.client.screen;

import com.fenlevik.GoetyLadder.common.menus.menus.BookInsertMenu;
import com.fenlevik.GoetyLadder.common.menus.pages.BaseBookItem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

import org.jetbrains.annotations.NotNull;

public class BookInsertScreen extends AbstractContainerScreen<BookInsertMenu> {

    private static final ResourceLocation DEFAULT_TEXTURE =
            new ResourceLocation("goety_ladder", "textures/gui/bookinstert_common.png");
    private ResourceLocation currentTexture;

    public BookInsertScreen(BookInsertMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = 176;
        this.f_97727_ = 200;

        // The texture is picked once here and kept for the life of the screen.
        BaseBookItem bookItem = this.f_97732_.getBookItem();
        if (bookItem != null) {
            this.currentTexture = bookItem.getInsertBackground();
        } else {
            this.currentTexture = DEFAULT_TEXTURE;
        }
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Centres the panel; on a 480-wide screen, left is (480 − 176) / 2 = 152.
        int left = (this.f_96543_ - this.f_97726_) / 2;
        int top = (this.f_96544_ - this.f_97727_) / 2;

        graphics.m_280218_(currentTexture, left, top, 0, 0, this.f_97726_, this.f_97727_);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(this.f_96547_, this.f_96539_, 8, 6, 0x404040, false);

        int pageCount = this.f_97732_.getPageCount();
        int maxPages = this.f_97732_.getMaxPages();
        String pageInfo = String.format("Pages: %d / %d", pageCount, maxPages);
        // Label coordinates are relative to the panel, so the counter starts 70 pixels from the
        // right edge, at x = 106.
        graphics.m_280056_(this.f_96547_, pageInfo, this.f_97726_ - 70, 6, 0x666666, false);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
        renderSlotTooltips(graphics, mouseX, mouseY);
    }

    private void renderSlotTooltips(GuiGraphics graphics, int mouseX, int mouseY) {
        int left = (this.f_96543_ - this.f_97726_) / 2;
        int top = (this.f_96544_ - this.f_97727_) / 2;

        for (int i = 0; i < this.f_97732_.getMaxPages(); i++) {
            // Page slots sit five per row on an 18-pixel grid starting at (28, 18). Slot 7 is
            // column 2, row 1, so it lies at left + 64, top + 36. The check assumes menu slot i
            // sits at that spot.
            int slotX = left + 28 + (i % 5) * 18;
            int slotY = top + 18 + (i / 5) * 18;

            // The hit box is inclusive at both ends, so it spans 17 pixels each way.
            if (mouseX >= slotX && mouseX <= slotX + 16 &&
                    mouseY >= slotY && mouseY <= slotY + 16) {

                Slot slot = this.f_97732_.m_38853_(i);
                if (slot.m_5857_(this.f_97732_.m_142621_())) {
                    graphics.m_280557_(this.f_96547_,
                            Component.m_237113_("Click to insert"), mouseX, mouseY);
                }
                // Cells do not overlap, so the first hit ends the search whether or not a hint was
                // shown.
                break;
            }
        }
    }
}

/*
 * Shows a readable book as a 256×192 page with a title, an author, body lines, an optional picture
 * and previous/next buttons. Background and button art come from the book item, or from defaults
 * when there is none. Button clicks go through turnPage, which changes the menu locally and
 * forwards the same id to the server. The menu owns the paging state. This screen only reads the
 * current page, its lines and the sub-page and page counts, and uses the has-next/has-previous
 * checks to switch the buttons on or off each frame.
 */
package com.fenlevik.GoetyLadder.client.screen;

import com.fenlevik.GoetyLadder.common.menus.menus.BookReadingMenu;
import com.fenlevik.GoetyLadder.common.menus.pages.BaseBookItem;
import com.fenlevik.GoetyLadder.common.menus.pages.BasePageItem;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.NotNull;

public class BookReadingScreen extends AbstractContainerScreen<BookReadingMenu> {

    private static final ResourceLocation DEFAULT_TEXTURE =
            new ResourceLocation("goety_ladder", "textures/gui/booreading_common.png");
    private static final ResourceLocation DEFAULT_BUTTON_TEXTURE =
            new ResourceLocation("goety_ladder", "textures/gui/bookinstert_button.png");
    private ResourceLocation currentTexture;
    private ResourceLocation currentButtonTexture;
    private ImageButton nextPageButton;
    private ImageButton prevPageButton;
    private static final int LINE_HEIGHT = 10;

    public BookReadingScreen(BookReadingMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = 256;
        this.f_97727_ = 192;

        // Textures are chosen once, when the screen is built. init reuses the stored button
        // texture but reads the button size and offsets from the book again.
        BaseBookItem bookItem = this.f_97732_.getBookItem();
        if (bookItem != null) {
            this.currentTexture = bookItem.getReadingBackground();
            this.currentButtonTexture = bookItem.getButtonTexture();
        } else {
            this.currentTexture = DEFAULT_TEXTURE;
            this.currentButtonTexture = DEFAULT_BUTTON_TEXTURE;
        }
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int left = (this.f_96543_ - this.f_97726_) / 2;
        int top = (this.f_96544_ - this.f_97727_) / 2;

        BaseBookItem bookItem = this.f_97732_.getBookItem();
        ResourceLocation buttonTexture = this.currentButtonTexture;

        // Without a book the buttons default to 40×20, with the previous art at u=0 and the next
        // art at u=40 on an 80-wide sheet.
        int btnWidth = (bookItem != null) ? bookItem.getButtonWidth() : 40;
        int btnHeight = (bookItem != null) ? bookItem.getButtonHeight() : 20;
        int prevX = (bookItem != null) ? bookItem.getPrevButtonX() : 0;
        int nextX = (bookItem != null) ? bookItem.getNextButtonX() : 40;
        int btnY = 0;
        // The hover image sits one button-height below the normal one, which is why the sheet is
        // declared btnHeight * 2 tall. With 20-pixel buttons the sheet is 80×40.
        int hoverYOffset = btnHeight;

        // Next sends id 0 and previous sends id 1 to the menu's button handler.
        nextPageButton = new ImageButton(
                left + 190, top + 170, btnWidth, btnHeight,
                nextX, btnY, hoverYOffset, buttonTexture, 80, btnHeight * 2,
                button -> turnPage(0),
        Component.m_237113_("▶"));

        prevPageButton = new ImageButton(
                left + 25, top + 170, btnWidth, btnHeight,
                prevX, btnY, hoverYOffset, buttonTexture, 80, btnHeight * 2,
                button -> turnPage(1),
        Component.m_237113_("◀"));

        this.m_142416_(nextPageButton);
        this.m_142416_(prevPageButton);
    }

    /**
     * Turns the client menu now and, as Minecraft does for menu buttons, sends the button to the
     * server menu, where the read count and research are kept.
     */
    private void turnPage(int id) {
        // Nothing goes to the server when the local menu rejects the id.
        if (this.f_97732_.m_6366_(this.f_96541_.f_91074_, id)) {
            this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, id);
        }
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int left = (this.f_96543_ - this.f_97726_) / 2;
        int top = (this.f_96544_ - this.f_97727_) / 2;

        graphics.m_280218_(currentTexture, left, top, 0, 0, this.f_97726_, this.f_97727_);

        renderPageImage(graphics, left, top);
    }

    private void renderPageImage(GuiGraphics graphics, int guiLeft, int guiTop) {
        BasePageItem currentPage = this.f_97732_.getCurrentPage();
        if (currentPage == null) return;

        boolean hasImage = currentPage.hasImage();
        // A page item without a built-in image can still show one if its stack carries a true
        // HasImage tag.
        if (!hasImage && this.f_97732_.getCurrentPageStack().m_41782_()) {
            hasImage = this.f_97732_.getCurrentPageStack().m_41783_().m_128471_("HasImage");
        }
        if (!hasImage) return;

        ResourceLocation imageLocation = currentPage.getImageLocation(this.f_97732_.getCurrentPageStack());
        if (imageLocation == null) return;

        // The page fills bounds as x, y, width and height relative to the panel. For example, {30,
        // 50, 100, 60} draws at left + 30, top + 50.
        int[] bounds = new int[4];
        currentPage.getImageBounds(bounds, this.f_97732_.getCurrentPageStack());

        // The texture size passed equals the drawn size, so the whole image file is mapped onto
        // the width × height box whatever its pixel size.
        graphics.m_280163_(imageLocation,
                guiLeft + bounds[0], guiTop + bounds[1],
                0, 0,
                bounds[2], bounds[3],
                bounds[2], bounds[3]);
    }

    @Override
    protected void m_280003_(@NotNull GuiGraphics graphics, int mouseX, int mouseY) {
        BasePageItem currentPage = this.f_97732_.getCurrentPage();

        // The buttons are updated before the null-page return below, so they still get the right
        // state when no page is open.
        if (nextPageButton != null) {
            nextPageButton.f_93623_ = this.f_97732_.hasNextSubPage() ||
                    this.f_97732_.hasNextPage();
        }
        if (prevPageButton != null) {
            prevPageButton.f_93623_ = this.f_97732_.hasPrevSubPage() ||
                    this.f_97732_.hasPrevPage();
        }

        if (currentPage == null) {
            graphics.m_280614_(this.f_96547_,
                    Component.m_237115_("book.goety_ladder.empty"), 80, 80, 0x333333, false);
            return;
        }

        Component title = currentPage.getPageTitle();
        int titleWidth = this.f_96547_.m_92852_(title);
        // Centred horizontally in the panel; a 96-pixel title starts at (256 − 96) / 2 = 80.
        graphics.m_280614_(this.f_96547_, title, (this.f_97726_ - titleWidth) / 2, 20, 0x4A2A5A, false);

        Component author = Component.m_237113_("—— ").m_7220_(currentPage.getPageAuthor());
        int authorWidth = this.f_96547_.m_92852_(author);
        // Right-aligned with a 30-pixel margin, one line below the title.
        graphics.m_280614_(this.f_96547_, author, this.f_97726_ - authorWidth - 30, 30, 0x666666, false);

        List<Component> currentLines = this.f_97732_.getCurrentPageLines();
        int y = 50;
        // Lines come already split from the menu and are drawn 10 pixels apart from y = 50, with
        // no clipping. The eleventh line lands at 150, just above the page counter at 160.
        for (Component line : currentLines) {
            graphics.m_280614_(this.f_96547_, line, 30, y, 0x000000, false);
            y += LINE_HEIGHT;
        }

        String pageInfo;
        // Sub-page detail is shown only when the current page spans more than one sub-page.
        if (this.f_97732_.getTotalSubPages() > 1) {
            pageInfo = String.format("Page %d (Sub %d/%d) / Total %d pages",
                    this.f_97732_.getCurrentPageIndex(),
                    this.f_97732_.getCurrentSubPageNumber(),
                    this.f_97732_.getTotalSubPages(),
                    this.f_97732_.getTotalPages());
        } else {
            pageInfo = String.format("Page %d / %d pages",
                    this.f_97732_.getCurrentPageIndex(),
                    this.f_97732_.getTotalPages());
        }

        int pageWidth = this.f_96547_.m_92895_(pageInfo);
        // Right-aligned with a 20-pixel margin.
        graphics.m_280056_(this.f_96547_, pageInfo,
                this.f_97726_ - pageWidth - 20, 160, 0x666666, false);

        prevPageButton.f_93623_ = this.f_97732_.hasPrevSubPage() || this.f_97732_.hasPrevPage();
        nextPageButton.f_93623_ = this.f_97732_.hasNextSubPage() || this.f_97732_.hasNextPage();
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The order matters: the backdrop comes first, then the container with its background,
        // widgets and labels. Tooltips come last so they are drawn above everything.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }
}

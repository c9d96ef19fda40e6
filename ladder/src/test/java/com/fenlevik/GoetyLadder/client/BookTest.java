/*
 * Drives the three book items through the shared server player and the client's screen: sneak-use
 * opens the insert menu, plain use the reading menu. Clicks go to the client screen at coordinates
 * relative to its gui corner. Their effects are read back from the server menu, the book stack's
 * NBT, the player's messages, and the text and blit calls that render records. cleanUp closes any
 * screen, empties the first 36 slots, resets the m_20260_ flag, clears messages and removes the
 * VOID_LIVING research from both players, so each case starts from the same state.
 */
package com.fenlevik.GoetyLadder.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.research.Research;
import com.Polarice3.Goety.utils.SEHelper;
import com.fenlevik.GoetyLadder.TestGame;
import com.fenlevik.GoetyLadder.api.book.PageType;
import com.fenlevik.GoetyLadder.client.screen.BookInsertScreen;
import com.fenlevik.GoetyLadder.client.screen.BookReadingScreen;
import com.fenlevik.GoetyLadder.common.items.ModItems;
import com.fenlevik.GoetyLadder.common.menus.menus.BookInsertMenu;
import com.fenlevik.GoetyLadder.common.menus.menus.BookReadingMenu;
import com.fenlevik.GoetyLadder.common.menus.pages.BaseBookItem;
import com.fenlevik.GoetyLadder.common.menus.pages.BasePageItem;
import com.fenlevik.GoetyLadder.common.menus.pages.PageContext;
import com.fenlevik.GoetyLadder.common.research.Research_GL;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BookTest {
    /** No page of the mod names research to unlock; this one uses the hook the pages offer, and a colour mid-line. */
    static class ResearchPage extends BasePageItem {
        @Override public String getPageId() { return "research_page"; }
        @Override public Component getPageTitle() { return Component.m_237113_("Research page"); }
        @Override public Component getPageAuthor() { return Component.m_237113_("Tester"); }
        /**
         * The §c colour code sits mid-line; the reading screen later shows the line as "Read me",
         * without it.
         */
        @Override public List<Component> getPageContent(PageContext ctx) { return List.of(Component.m_237113_("Read §cme")); }
        @Override public int getPageNumber() { return 1; }
        @Override public int getTotalPages() { return 1; }
        @Override public PageType getPageType() { return PageType.UNIVERSAL; }
        @Override public Research getResearchToUnlock() { return Research_GL.VOID_LIVING; }
    }

    /**
     * Static, so the page item is registered once per JVM however many test instances run.
     */
    private static ResearchPage researchPage;

    private final ServerPlayer player = TestGame.player();
    private final Minecraft mc = Minecraft.m_91087_();

    @AfterEach
    void cleanUp() {
        if (mc.screen != null) mc.screen.onClose();
        for (int i = 0; i < 36; i++) player.m_150109_().m_6836_(i, ItemStack.f_41583_);
        player.m_20260_(false);
        player.messages.clear();
        for (Player p : List.of(player, mc.f_91074_)) {
            // Removes VOID_LIVING's id from the Research tag under SEHelper.DATA_TAG on the server
            // and the client player, so the unlock happens again next time.
            p.getPersistentData().m_128469_(SEHelper.DATA_TAG).m_128469_("Research").m_128473_(Research_GL.VOID_LIVING.getId());
        }
    }

    private ItemStack holdBook(Item book, boolean sneaking) {
        ItemStack stack = new ItemStack(book);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        player.m_20260_(sneaking);
        // The returned stack is the one the menu opened on, so callers can read its pages after
        // closing.
        stack.use(TestGame.level(), player, InteractionHand.MAIN_HAND);
        return stack;
    }

    private GuiGraphics render() {
        // A fresh GuiGraphics each time keeps calls from earlier renders out of the lists read.
        GuiGraphics graphics = new GuiGraphics(mc.guiWidth, mc.guiHeight);
        mc.screen.m_88315_(graphics, 0, 0, 0.0F);
        return graphics;
    }

    private static List<String> texts(GuiGraphics graphics) {
        // The text of every "text" call, in drawing order.
        return graphics.calls("text").stream().map(c -> c.text).toList();
    }

    private void click(int x, int y) {
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) mc.screen;
        // The +1 lands inside the slot or button rather than on its corner; mouseClicked must
        // report the click handled.
        assertTrue(screen.mouseClicked(screen.getGuiLeft() + x + 1, screen.getGuiTop() + y + 1, 0));
    }

    /** Each book takes, from inventory slot 9 into its first page slot, only pages whose type allows it. */
    @Test
    void sneakUseOpensTheInsertMenuWhichKeepsAllowedPagesInTheBook() {
        Item endBottle = ModItems.ENDCOMMONPAGE_ENDBOTTLE.get(); // END_ONLY
        Item endPast = ModItems.FORBIDDENPAGE_END_ENDPAST.get(); // END_NETHER
        // Each row holds the book, the page, whether the page is accepted, the book's title and
        // the background texture expected first.
        Object[][] cases = {
                {ModItems.ENDBOOK_ITEM.get(), endBottle, true, "End Book", "textures/gui/bookinstert_common.png"},
                {ModItems.INFERNOBOOK_ITEM.get(), endPast, true, "Inferno Book", "textures/gui/bookinsert_common.png"},
                {ModItems.INFERNOBOOK_ITEM.get(), endBottle, false, "Inferno Book", "textures/gui/bookinsert_common.png"},
                {ModItems.LIFEBOOK_ITEM.get(), endPast, false, "Life Book", "textures/gui/bookinsert_common.png"},
                {ModItems.LIFEBOOK_ITEM.get(), ModItems.ENDBOOK_ITEM.get(), false, "Life Book", "textures/gui/bookinsert_common.png"},
        };
        for (Object[] c : cases) {
            String name = c[3] + " with " + c[1];
            player.m_150109_().m_6836_(9, new ItemStack((Item) c[1]));
            ItemStack book = holdBook((Item) c[0], true);
            BookInsertMenu menu = assertInstanceOf(BookInsertMenu.class, player.f_36096_, name);
            BookInsertScreen screen = assertInstanceOf(BookInsertScreen.class, mc.screen, name);
            // The screen holds the client's own menu, a different object from the server menu the
            // clicks are checked on.
            assertNotSame(menu, screen.getMenu(), name); // the client's own menu
            GuiGraphics graphics = render();
            assertEquals(new ResourceLocation("goety_ladder", (String) c[4]), graphics.calls("blit").get(0).texture, name);
            assertTrue(texts(graphics).containsAll(List.of(c[3], "Pages: 0 / 15")), texts(graphics).toString());

            // Clicks are relative to the gui's top-left: 8, 84 becomes getGuiLeft() + 9,
            // getGuiTop() + 85.
            click(8, 84); // inventory slot 9: the page goes on the cursor
            click(28, 18); // the first page slot
            boolean accepted = (boolean) c[2];
            assertEquals(accepted ? 1 : 0, menu.getPageCount(), name);
            assertTrue(texts(render()).contains("Pages: " + (accepted ? 1 : 0) + " / 15"), name);
            // The refusal message appears on the action bar exactly when the page is refused.
            assertEquals(!accepted, player.messages.stream().anyMatch(m -> m.actionBar()
                    && m.text().getString().equals("This page cannot go in this book")), name);

            mc.screen.onClose();
            // Closing the client screen also clears the server side's open container.
            assertNull(player.f_36096_);
            assertNull(mc.screen);
            assertEquals(accepted ? List.of(c[1]) : List.of(), BaseBookItem.getPageItems(book), name);
            // A refused page goes from the cursor back to the inventory when the menu closes.
            assertEquals(!accepted, player.m_150109_().f_35974_[1].m_41720_() == c[1], name);
            // cleanUp runs between cases too, so each case starts with empty slots, no messages
            // and no screen.
            cleanUp();
        }
        // Opened and closed untouched, a book keeps a page it would now refuse beside one it takes.
        ItemStack kept = new ItemStack(ModItems.INFERNOBOOK_ITEM.get());
        // addPage goes round the menu's check, so the inferno book holds endBottle, which its slot
        // refused above.
        BaseBookItem.addPage(kept, new ItemStack(endPast));
        BaseBookItem.addPage(kept, new ItemStack(endBottle));
        player.m_21008_(InteractionHand.MAIN_HAND, kept);
        player.m_20260_(true);
        kept.use(TestGame.level(), player, InteractionHand.MAIN_HAND);
        assertInstanceOf(BookInsertMenu.class, player.f_36096_);
        mc.screen.onClose();
        // Opening and closing without a click must keep both pages, in the order they were added.
        assertEquals(List.of(endPast, endBottle), BaseBookItem.getPageItems(kept));
    }

    @Test
    void plainUseOpensTheReadingScreenWhosePageTurnsReachTheServerBook() {
        // Registered under the goety_ladder_test namespace on the first run only; later runs reuse
        // the item.
        if (researchPage == null) {
            researchPage = new ResearchPage();
            ForgeRegistries.ITEMS.register(new ResourceLocation("goety_ladder_test", "research_page"), researchPage);
        }
        ItemStack filled = new ItemStack(ModItems.ENDBOOK_ITEM.get());
        BaseBookItem.addPage(filled, ((BasePageItem) ModItems.ENDPAGE_Living_Necromancer.get()).createPageStack());
        BaseBookItem.addPage(filled, researchPage.createPageStack());
        player.m_150109_().m_6836_(0, filled);
        // The book sits in slot 0, chosen through f_35977_, before the plain use.
        player.m_150109_().f_35977_ = 0;
        filled.use(TestGame.level(), player, InteractionHand.MAIN_HAND);
        BookReadingMenu server = assertInstanceOf(BookReadingMenu.class, player.f_36096_);
        assertInstanceOf(BookReadingScreen.class, mc.screen);
        GuiGraphics graphics = render();
        assertEquals(new ResourceLocation("goety_ladder", "textures/gui/booreading_common.png"), graphics.calls("blit").get(0).texture);
        // Thirteen sentences, the longer ones wrapped, make more than eleven lines: two sub pages.
        assertTrue(texts(graphics).containsAll(List.of("End Living Necromancer", "End Void Necromancer, line 1",
                "End Void Necromancer,", "Page 1 (Sub 1/2) / Total 2 pages")), texts(graphics).toString());

        // Gui-relative spots: next at x 190 and previous at x 25, both at y 170.
        int next = 190, prev = 25, buttons = 170;
        // The first next moves from sub page 1 to 2; the second, with no sub page left, goes on to
        // page 2.
        click(next, buttons);
        assertEquals(2, server.getCurrentSubPageNumber());
        assertTrue(texts(render()).contains("Page 1 (Sub 2/2) / Total 2 pages"));
        assertFalse(texts(render()).contains("End Void Necromancer, line 1"));
        click(next, buttons);
        assertEquals(2, server.getCurrentPageIndex());
        assertTrue(texts(render()).containsAll(List.of("Research page", "Read me", "Page 2 / 2 pages")));
        // The research page's PageData: list tag type 10 holds compounds, and index 1 is the
        // second page. Reaching it counted one read and set ResearchUnlocked. It also gave the
        // server player VOID_LIVING and sent a chat message, not an action-bar one, ending " Void
        // Living".
        CompoundTag read = filled.m_41783_().m_128437_("Pages", 10).m_128728_(1).m_128469_("PageData");
        assertEquals(1, read.m_128454_("ReadCount"));
        assertTrue(read.m_128471_("ResearchUnlocked"));
        assertTrue(SEHelper.hasResearch(player, Research_GL.VOID_LIVING));
        assertTrue(player.messages.stream().anyMatch(m -> !m.actionBar() && m.text().getString().endsWith(" Void Living")));

        // Back a page lands on that page's last sub page; the last page has no next.
        click(prev, buttons);
        // Going back from page 2 lands on page 1's second sub page, and the first page's ReadCount
        // then reads 1.
        assertEquals(1, server.getCurrentPageIndex());
        assertEquals(2, server.getCurrentSubPageNumber());
        assertEquals(1, filled.m_41783_().m_128437_("Pages", 10).m_128728_(0).m_128469_("PageData").m_128454_("ReadCount"));
        mc.screen.onClose();

        // The other two books open their reading screens too; an empty book shows its message.
        for (Item book : List.of(ModItems.INFERNOBOOK_ITEM.get(), ModItems.LIFEBOOK_ITEM.get())) {
            // Each of these books is held empty, so its reading screen shows the
            // book.goety_ladder.empty text.
            holdBook(book, false);
            assertSame(book, assertInstanceOf(BookReadingMenu.class, player.f_36096_).getBookItem());
            assertTrue(texts(render()).contains(Component.m_237115_("book.goety_ladder.empty").getString()));
            // 85 and 24 stand where click adds getGuiLeft and getGuiTop; on an empty book the next
            // button does not handle the click.
            assertFalse(((AbstractContainerScreen<?>) mc.screen).mouseClicked(85 + next + 1, 24 + buttons + 1, 0));
        }
    }
}

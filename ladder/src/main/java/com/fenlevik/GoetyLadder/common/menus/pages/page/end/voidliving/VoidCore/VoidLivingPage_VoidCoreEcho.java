/*
 * Defines a one-page lore entry whose title, author and body are translation keys. The body is
 * longer when the reader holds Research_GL.VOID_LIVING. Every getter returns a fixed value except
 * getPageContent, which consults the PageContext supplied by the caller. The title is dark purple
 * and bold, the author is light purple, and getPageStyle adds the colour 0xAA00AA.
 */
package com.fenlevik.GoetyLadder.common.menus.pages.page.end.voidliving.VoidCore;

import com.fenlevik.GoetyLadder.api.book.PageType;
import com.fenlevik.GoetyLadder.common.menus.pages.BasePageItem;
import com.fenlevik.GoetyLadder.common.menus.pages.PageContext;
import com.fenlevik.GoetyLadder.common.research.Research_GL;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

public class VoidLivingPage_VoidCoreEcho extends BasePageItem {

    @Override
    public String getPageId() {
        return "void_core_echo";
    }

    @Override
    public Component getPageTitle() {
        return Component.m_237115_("page.goety_ladder.end.void_core_echo.title")
                .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.BOLD);
    }

    @Override
    public Component getPageAuthor() {
        return Component.m_237115_("author.goety_ladder.void_living_scholar").m_130940_(ChatFormatting.LIGHT_PURPLE);
    }

    /**
     * Both branches return immutable lists of keys starting at sent_1, and the research branch is
     * a superset of the default branch, so unlocking research only appends lines.
     */
    @Override
    public List<Component> getPageContent(PageContext context) {
        // The null check short-circuits, so hasResearch is never called without a reader; a
        // missing reader falls through to the shorter list.
        if(context.getReader()!=null&&context.hasResearch(Research_GL.VOID_LIVING)){
            // A reader holding VOID_LIVING gets 15 lines, sent_1 to sent_15.
            return List.of(
                    Component.m_237115_("page.goety_ladder.end.void_core_echo.sent_1"),
                    Component.m_237115_("page.goety_ladder.end.void_core_echo.sent_2"),
                    Component.m_237115_("page.goety_ladder.end.void_core_echo.sent_3"),
                    Component.m_237115_("page.goety_ladder.end.void_core_echo.sent_4"),
                    Component.m_237115_("page.goety_ladder.end.void_core_echo.sent_5"),
                    Component.m_237115_("page.goety_ladder.end.void_core_echo.sent_6"),
                    Component.m_237115_("page.goety_ladder.end.void_core_echo.sent_7"),
                    Component.m_237115_("page.goety_ladder.end.void_core_echo.sent_8"),
                    Component.m_237115_("page.goety_ladder.end.void_core_echo.sent_9"),
                    Component.m_237115_("page.goety_ladder.end.void_core_echo.sent_10"),
                    Component.m_237115_("page.goety_ladder.end.void_core_echo.sent_11"),
                    Component.m_237115_("page.goety_ladder.end.void_core_echo.sent_12"),
                    Component.m_237115_("page.goety_ladder.end.void_core_echo.sent_13"),
                    Component.m_237115_("page.goety_ladder.end.void_core_echo.sent_14"),
                    Component.m_237115_("page.goety_ladder.end.void_core_echo.sent_15")
            );
        }
        // Without that research, or without a reader, only sent_1 to sent_11 appear: the first 11
        // of the 15 lines.
        return List.of(
                Component.m_237115_("page.goety_ladder.end.void_core_echo.sent_1"),
                Component.m_237115_("page.goety_ladder.end.void_core_echo.sent_2"),
                Component.m_237115_("page.goety_ladder.end.void_core_echo.sent_3"),
                Component.m_237115_("page.goety_ladder.end.void_core_echo.sent_4"),
                Component.m_237115_("page.goety_ladder.end.void_core_echo.sent_5"),
                Component.m_237115_("page.goety_ladder.end.void_core_echo.sent_6"),
                Component.m_237115_("page.goety_ladder.end.void_core_echo.sent_7"),
                Component.m_237115_("page.goety_ladder.end.void_core_echo.sent_8"),
                Component.m_237115_("page.goety_ladder.end.void_core_echo.sent_9"),
                Component.m_237115_("page.goety_ladder.end.void_core_echo.sent_10"),
                Component.m_237115_("page.goety_ladder.end.void_core_echo.sent_11")

        );
    }

    /**
     * Page number and total are both 1, so this entry stands alone rather than being one page of a
     * numbered series.
     */
    @Override
    public int getPageNumber() {
        return 1;
    }

    @Override
    public int getTotalPages() {
        return 1;
    }

    @Override
    public PageType getPageType() {
        return PageType.END_ONLY;
    }

    /**
     * Starts from the empty style and sets only the colour 0xAA00AA; the title's formatting comes
     * separately from getPageTitle.
     */
    @Override
    public net.minecraft.network.chat.Style getPageStyle() {
        return Style.f_131099_.m_178520_(0xAA00AA);
    }
}

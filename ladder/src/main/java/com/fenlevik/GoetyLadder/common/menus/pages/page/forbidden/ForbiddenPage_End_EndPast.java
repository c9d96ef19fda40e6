/*
 * Supplies a single-page END_NETHER entry whose body grows when the reader has
 * Research_GL.VOID_LIVING. Both branches open with the same seven entries: sent_1 to sent_3 with
 * spacers between them. The researched branch then appends three void_living sentences, while the
 * default branch ends with sent_4 instead. Id, title, author, page numbering and style are
 * constants.
 */
package com.fenlevik.GoetyLadder.common.menus.pages.page.forbidden;

import com.fenlevik.GoetyLadder.api.book.PageType;
import com.fenlevik.GoetyLadder.common.menus.pages.BasePageItem;
import com.fenlevik.GoetyLadder.common.menus.pages.PageContext;
import com.fenlevik.GoetyLadder.common.research.Research_GL;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

public class ForbiddenPage_End_EndPast extends BasePageItem {
    @Override
    public String getPageId() {
        return "end_past";
    }

    @Override
    public Component getPageTitle() {
        return Component.m_237115_("page.goety_ladder.forbidden.end_past.title")
                .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.BOLD);
    }

    @Override
    public Component getPageAuthor() {
        return Component.m_237115_("author.goety_ladder.forbidden_recorder").m_130940_(ChatFormatting.LIGHT_PURPLE);
    }

    @Override
    public List<Component> getPageContent(PageContext ctx) {
        // A null reader short-circuits before hasResearch, so contexts without a reader always get
        // the default text.
        if (ctx.getReader() != null && ctx.hasResearch(Research_GL.VOID_LIVING)) {
            // Researched branch, twelve entries: the seven-entry shared opening, then the
            // void_living sent_0, sent_1 and sent_2 keys separated by single spacers. sent_4 does
            // not appear here.
            return List.of(
                    Component.m_237115_("page.goety_ladder.forbidden.end_past.sent_1"),
                    Component.m_237113_(" "),
                    Component.m_237115_("page.goety_ladder.forbidden.end_past.sent_2"),
                    Component.m_237113_(" "),
                    Component.m_237115_("page.goety_ladder.forbidden.end_past.sent_3"),
                    Component.m_237113_(" "),
                    Component.m_237113_(" "),
                    Component.m_237115_("page.goety_ladder.forbidden.end_past.void_living.sent_0"),
                    Component.m_237113_(" "),
                    Component.m_237115_("page.goety_ladder.forbidden.end_past.void_living.sent_1"),
                    Component.m_237113_(" "),
                    Component.m_237115_("page.goety_ladder.forbidden.end_past.void_living.sent_2")
            );
        }
        // Default branch, eight entries: the same seven-entry opening followed only by sent_4, so
        // editing the shared sentences means changing both lists.
        return List.of(
                Component.m_237115_("page.goety_ladder.forbidden.end_past.sent_1"),
                Component.m_237113_(" "),
                Component.m_237115_("page.goety_ladder.forbidden.end_past.sent_2"),
                Component.m_237113_(" "),
                Component.m_237115_("page.goety_ladder.forbidden.end_past.sent_3"),
                Component.m_237113_(" "),
                Component.m_237113_(" "),
                Component.m_237115_("page.goety_ladder.forbidden.end_past.sent_4")
        );
    }

    @Override
    public int getPageNumber() { return 1; }
    @Override
    public int getTotalPages() { return 1; }
    @Override
    public PageType getPageType() { return PageType.END_NETHER; }
    @Override
    public Style getPageStyle() { return Style.f_131099_.m_178520_(0xAA00AA); }
}

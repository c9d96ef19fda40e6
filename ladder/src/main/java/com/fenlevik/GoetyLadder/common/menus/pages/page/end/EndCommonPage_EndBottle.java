/*
 * Supplies one fixed single-page entry to the page system: an id, a styled title and author, and
 * body content that ignores the reader. Every getter returns either a constant or a newly built
 * component, so callers may invoke them in any order and as often as they like. The page is tagged
 * PageType.END_ONLY and is both page 1 and the last page.
 */
package com.fenlevik.GoetyLadder.common.menus.pages.page.end;

import com.fenlevik.GoetyLadder.api.book.PageType;
import com.fenlevik.GoetyLadder.common.menus.pages.BasePageItem;
import com.fenlevik.GoetyLadder.common.menus.pages.PageContext;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

public class EndCommonPage_EndBottle extends BasePageItem {
    @Override
    public String getPageId() {
        return "end_bottle";
    }

    @Override
    public Component getPageTitle() {
        return Component.m_237115_("page.goety_ladder.endcommon.endbottle.title")
                .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.BOLD);
    }

    @Override
    public Component getPageAuthor() {
        return Component.m_237115_("author.goety_ladder.end_visit").m_130940_(ChatFormatting.LIGHT_PURPLE);
    }

    @Override
    public List<Component> getPageContent(PageContext ctx) {
        // Content never varies with ctx; the two single-space literals sit between the second and
        // third keyed sentences as spacer rows.
        return List.of(
            Component.m_237115_("page.goety_ladder.endcommon.endbottle.sent_1"),
            Component.m_237115_("page.goety_ladder.endcommon.endbottle.sent_2"),
            Component.m_237113_(" "),
            Component.m_237113_(" "),
            Component.m_237115_("page.goety_ladder.endcommon.endbottle.sent_3")
        );
    }

    @Override
    public int getPageNumber() { return 1; }
    @Override
    public int getTotalPages() { return 1; }
    @Override
    public PageType getPageType() { return PageType.END_ONLY; }
    @Override
    public Style getPageStyle() { return Style.f_131099_.m_178520_(0xAA00AA); }
}

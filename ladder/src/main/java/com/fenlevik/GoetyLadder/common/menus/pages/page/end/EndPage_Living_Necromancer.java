/*
 * Provides a single-page END_ONLY entry whose body depends on the reader's research.
 * getPageContent checks the PageContext for a reader and for Research_GL.VOID_LIVING. Readers
 * holding that research see a short advanced text, and everyone else sees the full thirteen-entry
 * introduction. Title, author, id, numbering and style are constants that do not depend on the
 * context.
 */
package com.fenlevik.GoetyLadder.common.menus.pages.page.end;

import com.fenlevik.GoetyLadder.api.book.PageType;
import com.fenlevik.GoetyLadder.common.menus.pages.BasePageItem;
import com.fenlevik.GoetyLadder.common.menus.pages.PageContext;
import com.fenlevik.GoetyLadder.common.research.Research_GL;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

public class EndPage_Living_Necromancer extends BasePageItem {

    @Override
    public String getPageId() {
        return "living_necromancer";
    }

    @Override
    public Component getPageTitle() {
        return Component.m_237115_("page.goety_ladder.end.living_necromancer.title").m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.BOLD);
    }

    @Override
    public Component getPageAuthor() {
        return Component.m_237115_("author.goety_ladder.void_living_scholar").m_130940_(ChatFormatting.LIGHT_PURPLE);
    }

    @Override
    public List<Component> getPageContent(PageContext ctx) {
        // The reader null check runs first, so hasResearch is reached only when a reader is
        // present; a context with no reader always falls through to the beginner text.
        if (ctx.getReader() != null && ctx.hasResearch(Research_GL.VOID_LIVING)) {
            // Advanced branch, four entries: a fixed literal line, a one-space spacer, then the
            // two sent_advanced keys.
            return List.of(
                    Component.m_237113_("§5[You have already mastered this knowledge]"),
                    Component.m_237113_(" "),
                    Component.m_237115_("page.goety_ladder.end.void_necromancer.sent_advanced_1"),
                    Component.m_237115_("page.goety_ladder.end.void_necromancer.sent_advanced_2")
            );
        }
        // Default branch, thirteen entries: the keys sent_1 to sent_8 with a dotted literal and
        // single-space spacers between them; sent_3 and sent_4 are separated by the dots and two
        // spacers.
        return List.of(
                Component.m_237115_("page.goety_ladder.end.void_necromancer.sent_1"),
                Component.m_237115_("page.goety_ladder.end.void_necromancer.sent_2"),
                Component.m_237115_("page.goety_ladder.end.void_necromancer.sent_3"),
                Component.m_237113_("........"),
                Component.m_237113_(" "),
                Component.m_237113_(" "),
                Component.m_237115_("page.goety_ladder.end.void_necromancer.sent_4"),
                Component.m_237115_("page.goety_ladder.end.void_necromancer.sent_5"),
                Component.m_237113_(" "),
                Component.m_237115_("page.goety_ladder.end.void_necromancer.sent_6"),
                Component.m_237113_(" "),
                Component.m_237115_("page.goety_ladder.end.void_necromancer.sent_7"),
                Component.m_237115_("page.goety_ladder.end.void_necromancer.sent_8")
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

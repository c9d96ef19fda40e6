/*
 * Defines a one-page lore entry whose content never changes with the reader. Every getter returns
 * a constant: translation keys for the title, author and body, page 1 of 1, END_ONLY and a
 * colour-only style. Unlike the sibling void core pages, it makes no research check.
 */
package com.fenlevik.GoetyLadder.common.menus.pages.page.end.voidliving.VoidCore;

import com.fenlevik.GoetyLadder.api.book.PageType;
import com.fenlevik.GoetyLadder.common.menus.pages.BasePageItem;
import com.fenlevik.GoetyLadder.common.menus.pages.PageContext;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

public class VoidLivingPage_VoidCoreRitual extends BasePageItem {

    @Override
    public String getPageId() {
        return "void_core_ritual";
    }

    @Override
    public Component getPageTitle() {
        return Component.m_237115_("page.goety_ladder.end.void_core_ritual.title")
                .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.BOLD);
    }

    @Override
    public Component getPageAuthor() {
        return Component.m_237115_("author.goety_ladder.void_living_scholar").m_130940_(ChatFormatting.LIGHT_PURPLE);
    }

    /**
     * The context is not read, so every reader, including one with no research or no reader at
     * all, sees the same nine keys, sent_1 to sent_9.
     */
    @Override
    public List<Component> getPageContent(PageContext context) {
        return List.of(
                Component.m_237115_("page.goety_ladder.end.void_core_ritual.sent_1"),
                Component.m_237115_("page.goety_ladder.end.void_core_ritual.sent_2"),
                Component.m_237115_("page.goety_ladder.end.void_core_ritual.sent_3"),
                Component.m_237115_("page.goety_ladder.end.void_core_ritual.sent_4"),
                Component.m_237115_("page.goety_ladder.end.void_core_ritual.sent_5"),
                Component.m_237115_("page.goety_ladder.end.void_core_ritual.sent_6"),
                Component.m_237115_("page.goety_ladder.end.void_core_ritual.sent_7"),
                Component.m_237115_("page.goety_ladder.end.void_core_ritual.sent_8"),
                Component.m_237115_("page.goety_ladder.end.void_core_ritual.sent_9")
        );
    }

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
     * Starts from the empty style and sets only the colour 0xAA00AA.
     */
    @Override
    public net.minecraft.network.chat.Style getPageStyle() {
        return Style.f_131099_.m_178520_(0xAA00AA);
    }
}

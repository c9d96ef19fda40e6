/*
 * Describes one lore page for an in-game book: its id, a styled title and author, twelve content
 * lines, its numbering as page one of one, an End-only page type and a fixed text colour. The
 * methods override BasePageItem hooks and take no state from this class, so each call builds fresh
 * components from translation keys. The PageContext argument is accepted but not read, so every
 * context gets the same content.
 */
package com.fenlevik.GoetyLadder.common.menus.pages.page.end.voidliving.VoidCore;

import com.fenlevik.GoetyLadder.api.book.PageType;
import com.fenlevik.GoetyLadder.common.menus.pages.BasePageItem;
import com.fenlevik.GoetyLadder.common.menus.pages.PageContext;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

public class VoidLivingPage_VoidCoreStronghold extends BasePageItem {
    
    @Override
    public String getPageId() {
        // Stable identifier of the page, kept apart from the translated title so it does not
        // change with the language.
        return "void_core_stronghold";
    }
    
    @Override
    public Component getPageTitle() {
        return Component.m_237115_("page.goety_ladder.end.void_core_stronghold.title")
                .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.BOLD);
    }
    
    @Override
    public Component getPageAuthor() {
        return Component.m_237115_("author.goety_ladder.void_living_scholar")
                .m_130940_(ChatFormatting.LIGHT_PURPLE);
    }
    
    @Override
    public List<Component> getPageContent(PageContext ctx) {
        // The twelve keys are returned in this fixed order, so sent_1 through sent_12 read top to
        // bottom; adding a sentence needs both a new key here and a matching entry in the language
        // files.
        return List.of(
                Component.m_237115_("page.goety_ladder.end.void_core_stronghold.sent_1"),
                Component.m_237115_("page.goety_ladder.end.void_core_stronghold.sent_2"),
                Component.m_237115_("page.goety_ladder.end.void_core_stronghold.sent_3"),
                Component.m_237115_("page.goety_ladder.end.void_core_stronghold.sent_4"),
                Component.m_237115_("page.goety_ladder.end.void_core_stronghold.sent_5"),
                Component.m_237115_("page.goety_ladder.end.void_core_stronghold.sent_6"),
                Component.m_237115_("page.goety_ladder.end.void_core_stronghold.sent_7"),
                Component.m_237115_("page.goety_ladder.end.void_core_stronghold.sent_8"),
                Component.m_237115_("page.goety_ladder.end.void_core_stronghold.sent_9"),
                Component.m_237115_("page.goety_ladder.end.void_core_stronghold.sent_10"),
                Component.m_237115_("page.goety_ladder.end.void_core_stronghold.sent_11"),
                Component.m_237115_("page.goety_ladder.end.void_core_stronghold.sent_12")
        );
    }
    
    @Override
    public int getPageNumber() {
        // Page number and total are both 1, which marks this as a single page with no following
        // pages.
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
    
    @Override
    public Style getPageStyle() {
        // Starts from the base style and sets only a fixed RGB colour, so no other formatting is
        // carried over.
        return Style.f_131099_.m_178520_(0xAA00AA);
    }

}

/*
 * Defines a one-page lore entry with fixed content: a title, an author and a body, all translation
 * keys. Every getter returns a constant and the PageContext is ignored, so all readers see the
 * same text. The title key uses the living_necromancer prefix, matching the page id, while the
 * body keys use void_necromancer.
 */
package com.fenlevik.GoetyLadder.common.menus.pages.page.end.voidliving;

import com.fenlevik.GoetyLadder.api.book.PageType;
import com.fenlevik.GoetyLadder.common.menus.pages.BasePageItem;
import com.fenlevik.GoetyLadder.common.menus.pages.PageContext;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

public class VoidLivingPage_Living_Necromancer extends BasePageItem {

    /**
     * This id appears in the title key but not in the body keys, which use a different prefix.
     */
    @Override
    public String getPageId() {
        return "living_necromancer";
    }

    @Override
    public Component getPageTitle() {
        return Component.m_237115_("page.goety_ladder.end.living_necromancer.title")
                .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.BOLD);
    }

    @Override
    public Component getPageAuthor() {
        return Component.m_237115_("author.goety_ladder.void_living_scholar").m_130940_(ChatFormatting.LIGHT_PURPLE);
    }

    /**
     * Returns 13 keys with no research check: sent_1 to sent_10, then sent_12 to sent_14.
     */
    @Override
    public List<Component> getPageContent(PageContext context) {
        return List.of(
                Component.m_237115_("page.goety_ladder.end.void_necromancer.sent_1"),
                Component.m_237115_("page.goety_ladder.end.void_necromancer.sent_2"),
                Component.m_237115_("page.goety_ladder.end.void_necromancer.sent_3"),
                Component.m_237115_("page.goety_ladder.end.void_necromancer.sent_4"),
                Component.m_237115_("page.goety_ladder.end.void_necromancer.sent_5"),
                Component.m_237115_("page.goety_ladder.end.void_necromancer.sent_6"),
                Component.m_237115_("page.goety_ladder.end.void_necromancer.sent_7"),
                Component.m_237115_("page.goety_ladder.end.void_necromancer.sent_8"),
                Component.m_237115_("page.goety_ladder.end.void_necromancer.sent_9"),
                Component.m_237115_("page.goety_ladder.end.void_necromancer.sent_10"),

                Component.m_237115_("page.goety_ladder.end.void_necromancer.sent_12"),
                Component.m_237115_("page.goety_ladder.end.void_necromancer.sent_13"),
                Component.m_237115_("page.goety_ladder.end.void_necromancer.sent_14")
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

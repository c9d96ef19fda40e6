/*
 * Defines a one-page lore entry whose body depends on whether the reader holds
 * Research_GL.VOID_LIVING. Title and author are fixed translation keys, and the title is dark
 * purple and bold. getPageContent picks between two fixed key lists using the PageContext passed
 * in. The two lists share their opening lines but differ in their closing lines. Page number,
 * total, type and style are constants.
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

public class VoidLivingPage_VoidCoreEndShip extends BasePageItem {

    @Override
    public String getPageId() {
        return "void_core_end_ship";
    }

    @Override
    public Component getPageTitle() {
        return Component.m_237115_("page.goety_ladder.end.void_core_end_ship.title")
                .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.BOLD);
    }

    @Override
    public Component getPageAuthor() {
        return Component.m_237115_("author.goety_ladder.void_living_scholar").m_130940_(ChatFormatting.LIGHT_PURPLE);
    }

    @Override
    public List<Component> getPageContent(PageContext context) {
        // With a reader who has VOID_LIVING, returns 13 keys: sent_1 to sent_12 followed by
        // sent_14. A null reader short-circuits before hasResearch is called.
        if(context.getReader()!=null&&context.hasResearch(Research_GL.VOID_LIVING)){
            return List.of(
                    Component.m_237115_("page.goety_ladder.end.void_core_end_ship.sent_1"),
                    Component.m_237115_("page.goety_ladder.end.void_core_end_ship.sent_2"),
                    Component.m_237115_("page.goety_ladder.end.void_core_end_ship.sent_3"),
                    Component.m_237115_("page.goety_ladder.end.void_core_end_ship.sent_4"),
                    Component.m_237115_("page.goety_ladder.end.void_core_end_ship.sent_5"),
                    Component.m_237115_("page.goety_ladder.end.void_core_end_ship.sent_6"),
                    Component.m_237115_("page.goety_ladder.end.void_core_end_ship.sent_7"),
                    Component.m_237115_("page.goety_ladder.end.void_core_end_ship.sent_8"),
                    Component.m_237115_("page.goety_ladder.end.void_core_end_ship.sent_9"),
                    Component.m_237115_("page.goety_ladder.end.void_core_end_ship.sent_10"),
                    Component.m_237115_("page.goety_ladder.end.void_core_end_ship.sent_11"),
                    Component.m_237115_("page.goety_ladder.end.void_core_end_ship.sent_12"),
                    Component.m_237115_("page.goety_ladder.end.void_core_end_ship.sent_14")

            );
        }
        // Otherwise returns 8 keys: sent_1 to sent_7 followed by sent_13. sent_8 to sent_12 and
        // sent_14 appear only with research, and sent_13 only without it.
        return List.of(
                Component.m_237115_("page.goety_ladder.end.void_core_end_ship.sent_1"),
                Component.m_237115_("page.goety_ladder.end.void_core_end_ship.sent_2"),
                Component.m_237115_("page.goety_ladder.end.void_core_end_ship.sent_3"),
                Component.m_237115_("page.goety_ladder.end.void_core_end_ship.sent_4"),
                Component.m_237115_("page.goety_ladder.end.void_core_end_ship.sent_5"),
                Component.m_237115_("page.goety_ladder.end.void_core_end_ship.sent_6"),
                Component.m_237115_("page.goety_ladder.end.void_core_end_ship.sent_7"),
                Component.m_237115_("page.goety_ladder.end.void_core_end_ship.sent_13")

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

    /**
     * Reports END_ONLY, like the other pages in this package.
     */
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

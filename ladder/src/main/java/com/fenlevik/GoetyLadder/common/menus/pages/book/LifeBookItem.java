/*
 * Declares the LIFE tier book, accepting any page item class and giving its own GUI title key,
 * with every other member inherited from BaseBookItem.
 */
package com.fenlevik.GoetyLadder.common.menus.pages.book;

import com.fenlevik.GoetyLadder.api.book.BookType;
import com.fenlevik.GoetyLadder.common.menus.pages.BaseBookItem;
import com.fenlevik.GoetyLadder.common.menus.pages.BasePageItem;

import net.minecraft.network.chat.Component;

public class LifeBookItem extends BaseBookItem {
    @Override
    public BookType getBookType() {
        return BookType.LIFE;
    }
    
    @Override
    public Class<? extends BasePageItem> getAllowedPageType() {
        // Accepts every page item subclass; the tier check is left to PageType.
        return BasePageItem.class;
    }
    
    @Override
    public Component getGuiTitle() {
        return Component.m_237115_("gui.goety_ladder.life_book");
    }
}

/*
 * Declares the END tier book, which accepts any page item class and supplies its own GUI title key
 * and reading, insert and button textures in the goety_ladder namespace; anything not overridden
 * comes from BaseBookItem.
 */
package com.fenlevik.GoetyLadder.common.menus.pages.book;

import com.fenlevik.GoetyLadder.api.book.BookType;
import com.fenlevik.GoetyLadder.common.menus.pages.BaseBookItem;
import com.fenlevik.GoetyLadder.common.menus.pages.BasePageItem;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class EndBookItem extends BaseBookItem {
    @Override
    public BookType getBookType() {
        return BookType.END;
    }
    
    @Override
    public Class<? extends BasePageItem> getAllowedPageType() {
        // BasePageItem.class is the broadest bound, so every page item subclass matches; any tier
        // limits come from the page's own PageType check.
        return BasePageItem.class;
    }
    
    @Override
    public Component getGuiTitle() {
        return Component.m_237115_("gui.goety_ladder.end_book");
    }
    
    @Override
    public ResourceLocation getReadingBackground() {
        return new ResourceLocation("goety_ladder", "textures/gui/booreading_common.png");
    }
    
    @Override
    public ResourceLocation getInsertBackground() {
        return new ResourceLocation("goety_ladder", "textures/gui/bookinstert_common.png");
    }
    
    @Override
    public ResourceLocation getButtonTexture() {
        return new ResourceLocation("goety_ladder", "textures/gui/bookinstert_button.png");
    }
}

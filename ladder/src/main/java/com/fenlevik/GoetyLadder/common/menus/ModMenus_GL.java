/*
 * Registers the two book menu types under the goety_ladder namespace. On the client, each factory
 * rebuilds its menu from the opening packet: it reads the hand and a book type string, then
 * resolves that string to a registered book item.
 */
package com.fenlevik.GoetyLadder.common.menus;

import com.fenlevik.GoetyLadder.common.items.ModItems;
import com.fenlevik.GoetyLadder.common.menus.menus.BookInsertMenu;
import com.fenlevik.GoetyLadder.common.menus.menus.BookReadingMenu;
import com.fenlevik.GoetyLadder.common.menus.pages.BaseBookItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModMenus_GL {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.f_256798_, "goety_ladder");

    // 书籍插入菜单
    public static final RegistryObject<MenuType<BookInsertMenu>> BOOK_INSERT =
            MENUS.register("book_insert", () -> IForgeMenuType.create((windowId, inv, data) -> {
                // Fields are read in a fixed order, an int and then a string, which must match the
                // order the server wrote them.
                int handOrdinal = data.readInt();
                // 0 selects the main hand; any other value, not just 1, selects the off hand.
                InteractionHand hand = handOrdinal == 0 ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
                String bookType = data.m_130277_();
                BaseBookItem bookItem = getBookItemByType(bookType);
                // The book stack comes from the client player's own hand, not from the packet.
                return new BookInsertMenu(windowId, inv, inv.f_35978_.m_21120_(hand), hand, bookItem);
            }));

    // 书籍阅读菜单
    public static final RegistryObject<MenuType<BookReadingMenu>> BOOK_READING =
            MENUS.register("book_reading", () -> IForgeMenuType.create((windowId, inv, data) -> {
                int handOrdinal = data.readInt();
                InteractionHand hand = handOrdinal == 0 ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
                String bookType = data.m_130277_();
                BaseBookItem bookItem = getBookItemByType(bookType);
                // Unlike the insert menu, the reading menu is also given the player.
                return new BookReadingMenu(windowId, inv, inv.f_35978_.m_21120_(hand), hand, bookItem, inv.f_35978_);
            }));

    /**
     * 根据书籍类型字符串获取对应的书籍物品
     */
    private static BaseBookItem getBookItemByType(String bookType) {
        return switch (bookType) {
            case "end" -> (BaseBookItem) ModItems.ENDBOOK_ITEM.get();
            case "inferno" -> (BaseBookItem) ModItems.INFERNOBOOK_ITEM.get();
            case "life" -> (BaseBookItem) ModItems.LIFEBOOK_ITEM.get();
            // Any type other than end, inferno or life throws, so an unexpected string aborts
            // building the menu.
            default -> throw new IllegalArgumentException("Unknown book type: " + bookType);
        };
    }
}

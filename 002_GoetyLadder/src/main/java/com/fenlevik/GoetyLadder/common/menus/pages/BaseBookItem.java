/*
 * Defines an abstract book item that stores inserted page items inside its own stack tag and opens
 * two server-side screens for them. addPage appends one compound per page to a list in the book's
 * tag. getPages rebuilds page stacks from that list by registry name, and the other static readers
 * build on it. Using the item opens the insert screen when m_6144_ is true and the reading screen
 * otherwise. Both screens get a menu built on the same stack and hand, plus extra data naming the
 * hand and the book type. Subclasses supply the book type, the allowed page class and the title,
 * and can override the textures and button frames.
 */
package com.fenlevik.GoetyLadder.common.menus.pages;

import com.fenlevik.GoetyLadder.api.book.BookType;
import com.fenlevik.GoetyLadder.common.menus.menus.BookInsertMenu;
import com.fenlevik.GoetyLadder.common.menus.menus.BookReadingMenu;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基础书物品类
 * 可以容纳多个BasePageItem的物品，支持书页的插入和阅读
 */
public abstract class BaseBookItem extends Item {
    private static final Logger LOGGER = LoggerFactory.getLogger(BaseBookItem.class);
    /**
     * Keys in the book stack's tag: Pages holds one compound per inserted page, and PageCount is
     * rewritten to the list size after each addPage; clearPages removes both.
     */
    protected static final String TAG_PAGES = "Pages";
    protected static final String TAG_PAGE_COUNT = "PageCount";

    public BaseBookItem() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.EPIC));
    }

    /**
     * Subclasses supply these three: the type that pages check in canAcceptPage and that is sent
     * as extra data when a screen opens, the page class a page must extend, and the title of both
     * screens.
     */
    public abstract BookType getBookType();

    public abstract Class<? extends BasePageItem> getAllowedPageType();

    public abstract Component getGuiTitle();

    public ResourceLocation getInsertBackground() {
        return new ResourceLocation("goety_ladder", "textures/gui/bookinsert_common.png");
    }

    public ResourceLocation getReadingBackground() {
        return new ResourceLocation("goety_ladder", "textures/gui/booreading_common.png");
    }

    public ResourceLocation getButtonTexture() {
        return new ResourceLocation("goety_ladder", "textures/gui/bookinstert_button.png");
    }

    // 按钮UV坐标获取方法
    public int getPrevButtonX() { return 0; }
    public int getPrevButtonY() { return 0; }
    /**
     * The next frame starts at x 40, the prev frame's width, so the two 40 by 20 frames sit side
     * by side in the top row of the button texture.
     */
    public int getNextButtonX() { return 40; }
    public int getNextButtonY() { return 0; }
    public int getButtonWidth() { return 40; }
    public int getButtonHeight() { return 20; }

    /**
     * Three checks run in order, and each must pass. The page must accept this book type, its
     * class must extend getAllowedPageType, and extraPageCondition must agree. A page that accepts
     * the type but is not a subclass of the allowed class is refused before the hook runs. A stack
     * whose m_41720_ result is not a BasePageItem is refused outright.
     */
    public boolean canAcceptPage(ItemStack pageStack) {
        if (pageStack.m_41720_() instanceof BasePageItem pageItem) {
            if (!pageItem.canPutIntoBook(getBookType())) {
                return false;
            }

            if (!getAllowedPageType().isAssignableFrom(pageItem.getClass())) {
                return false;
            }

            return extraPageCondition(pageItem, pageStack);
        }
        return false;
    }

    /**
     * Hook for subclasses to add a last condition; it runs only after both type checks have
     * passed.
     */
    protected boolean extraPageCondition(BasePageItem pageItem, ItemStack pageStack) {
        return true;
    }

    /**
     * Static so menus can call it on any stack; stacks whose m_41720_ result is not a BaseBookItem
     * are left untouched. There is no duplicate check, so inserting the same page twice stores two
     * entries.
     */
    public static void addPage(ItemStack bookStack, ItemStack pageStack) {
        if (!(bookStack.m_41720_() instanceof BaseBookItem)) {
            return;
        }

        CompoundTag tag = bookStack.m_41784_();
        // An existing list is extended rather than replaced, so earlier pages keep their order and
        // each new page is appended last.
        ListTag pagesList = tag.m_128441_(TAG_PAGES) ? tag.m_128437_(TAG_PAGES, 10) : new ListTag();
        CompoundTag pageData = new CompoundTag();
        ResourceLocation registryName = ForgeRegistries.ITEMS.getKey(pageStack.m_41720_());
        if (registryName != null) {
            pageData.m_128359_("PageRegistryName", registryName.toString());
        }
        // The class name is always written, even when no registry key is found; getPages reads it
        // back only to put it in a warning.
        pageData.m_128359_("PageClass", pageStack.m_41720_().getClass().getName());
        if (pageStack.m_41782_()) {
            pageData.m_128365_("PageData", pageStack.m_41783_().m_6426_());
        }

        pagesList.add(pageData);

        tag.m_128365_(TAG_PAGES, pagesList);
        // The count is taken after the append, so a book with two pages holds 3 once a third is
        // added.
        tag.m_128405_(TAG_PAGE_COUNT, pagesList.size());
    }

    /**
     * Rebuilds a fresh stack for each stored entry by looking up its registry name, restoring
     * PageData onto it when present. An entry with no name, or whose name does not resolve to a
     * BasePageItem, is skipped, so the result can be shorter than the stored list. A stack with no
     * tag or no Pages key gives an empty list.
     */
    public static List<ItemStack> getPages(ItemStack bookStack) {
        List<ItemStack> pages = new ArrayList<>();
        if (bookStack.m_41783_() != null && bookStack.m_41783_().m_128441_(TAG_PAGES)) {
            ListTag pagesList = bookStack.m_41783_().m_128437_(TAG_PAGES, 10);
            for (int i = 0; i < pagesList.size(); i++) {
                CompoundTag pageData = pagesList.m_128728_(i);
                if (pageData.m_128441_("PageRegistryName")) {
                    ResourceLocation registryName = new ResourceLocation(pageData.m_128461_("PageRegistryName"));
                    Item item = ForgeRegistries.ITEMS.getValue(registryName);
                    if (item instanceof BasePageItem pageItem) {
                        ItemStack pageStack = new ItemStack(pageItem);
                        if (pageData.m_128441_("PageData")) {
                            pageStack.m_41751_(pageData.m_128469_("PageData"));
                        }
                        pages.add(pageStack);
                        continue;
                    }
                }
                // Reached only when the entry could not be rebuilt; the class name is logged but
                // never used to load the page.
                if (pageData.m_128441_("PageClass")) {
                    String className = pageData.m_128461_("PageClass");
                    LOGGER.warn("Failed to load page by class name: {}", className);
                }
            }
        }
        return pages;
    }

    public static List<BasePageItem> getPageItems(ItemStack bookStack) {
        List<BasePageItem> pages = new ArrayList<>();
        for (ItemStack pageStack : getPages(bookStack)) {
            if (pageStack.m_41720_() instanceof BasePageItem pageItem) {
                pages.add(pageItem);
            }
        }
        return pages;
    }

    /**
     * Rebuilds the whole list on every call; any index below 0 or at or past the list size yields
     * f_41583_ instead of throwing.
     */
    public static ItemStack getPageAt(ItemStack bookStack, int pageNumber) {
        List<ItemStack> pages = getPages(bookStack);
        int index = pageNumber;
        if (index >= 0 && index < pages.size()) {
            return pages.get(index);
        }
        return ItemStack.f_41583_;
    }

    /**
     * Counts stored entries, not rebuilt pages, so with three entries of which one no longer
     * resolves this returns 3 while getPages returns 2.
     */
    public static int getPageCount(ItemStack bookStack) {
        if (bookStack.m_41783_() != null && bookStack.m_41783_().m_128441_(TAG_PAGES)) {
            return bookStack.m_41783_().m_128437_(TAG_PAGES, 10).size();
        }
        return 0;
    }

    /**
     * Removes just the two page keys; anything else in the stack's tag stays.
     */
    public static void clearPages(ItemStack bookStack) {
        if (bookStack.m_41783_() != null) {
            bookStack.m_41783_().m_128473_(TAG_PAGES);
            bookStack.m_41783_().m_128473_(TAG_PAGE_COUNT);
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack bookStack = player.m_21120_(hand);
        // If m_6144_ is true the insert screen opens, otherwise the reading screen; either way it
        // opens only when f_46443_ is false.
        if (player.m_6144_()) {
            if (!level.f_46443_) {
                openPageInsertGui(player, bookStack, hand);
            }
        } else {
            if (!level.f_46443_) {
                openReadingGui(player, bookStack, hand);
            }
        }
        return InteractionResultHolder.m_19090_(bookStack);
    }

    protected void openPageInsertGui(Player player, ItemStack bookStack, InteractionHand hand) {
        // The screen opens only for a ServerPlayer. The extra data writes 0 for the main hand or 1
        // for the off hand, then the book type id, and whatever reads it must consume them in that
        // order.
        if (player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
                    (id, inv, p) -> new BookInsertMenu(id, inv, bookStack, hand, this),
                    getGuiTitle()
            ), buf -> {
                buf.writeInt(hand == InteractionHand.MAIN_HAND ? 0 : 1);
                buf.m_130070_(getBookType().getId());
            });
        }
    }

    protected void openReadingGui(Player player, ItemStack bookStack, InteractionHand hand) {
        if (player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
                    (id, inv, p) -> new BookReadingMenu(id, inv, bookStack, hand, this, player),
                    getGuiTitle()
            ), buf -> {
                buf.writeInt(hand == InteractionHand.MAIN_HAND ? 0 : 1);
                buf.m_130070_(getBookType().getId());
            });
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // Uses the stored entry count, so entries that no longer resolve still count toward the
        // "have" line; two fixed lines always follow.
        int pageCount = getPageCount(stack);
        if (pageCount > 0) {
            tooltip.add(Component.m_237110_("book.goety_ladder.common_have", pageCount));
        } else {
            tooltip.add(Component.m_237115_("book.goety_ladder.common_nothings"));
        }
        tooltip.add(Component.m_237115_("book.goety_ladder.common_insert"));
        tooltip.add(Component.m_237115_("book.goety_ladder.common_ues"));
    }
}

/*
 * Provides a container menu for editing the pages stored in a book item: 15 page slots backed by
 * an in-memory handler, then the player's inventory and hotbar. The constructor builds the slots
 * and copies the book's saved pages into the handler. Clicks, shift-clicks and number-key swaps on
 * page slots are handled here and set pagesChanged. When the menu is removed, the slots are
 * written back to the book only if that flag is set.
 */
package com.fenlevik.GoetyLadder.common.menus.menus;

import com.fenlevik.GoetyLadder.common.menus.ModMenus_GL;
import com.fenlevik.GoetyLadder.common.menus.pages.BaseBookItem;
import com.fenlevik.GoetyLadder.common.menus.pages.BasePageItem;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

public class BookInsertMenu extends AbstractContainerMenu {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Also fixes the slot layout: page slots are menu indices 0-14, the main inventory 15-41 and
     * the hotbar 42-50.
     */
    private static final int MAX_PAGES = 15;

    private final ItemStack bookStack;
    private final InteractionHand hand;
    private final BaseBookItem bookItem;
    /**
     * Dirty flag checked on close; loading clears it, so opening and closing without edits leaves
     * the book untouched.
     */
    private boolean pagesChanged = false;

    // 页面物品处理器
    private final IItemHandler pageHandler = new ItemStackHandler(MAX_PAGES) {
        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            // Both checks must hold: the item is a page and this book accepts it.
            return stack.m_41720_() instanceof BasePageItem && bookItem.canAcceptPage(stack);
        }

        @Override
        protected void onContentsChanged(int slot) {
            super.onContentsChanged(slot);
            pagesChanged = true;
        }
    };

    public BookInsertMenu(int containerId, Inventory playerInv, ItemStack bookStack, InteractionHand hand, BaseBookItem bookItem) {
        super(ModMenus_GL.BOOK_INSERT.get(), containerId);
        this.bookStack = bookStack;
        this.hand = hand;
        this.bookItem = bookItem;

        // 添加页面插槽 (5x3布局)
        addPageSlots();

        // 添加玩家物品栏
        addPlayerSlots(playerInv);

        // 加载现有页面
        loadExistingPages();
    }

    /**
     * 获取书籍物品实例
     */
    public BaseBookItem getBookItem() {
        return bookItem;
    }

    /**
     * 添加页面插槽 (5列 x 3行)
     */
    private void addPageSlots() {
        int startX = 28;
        int startY = 18;
        int slotSize = 18;
        int columns = 5;
        int rows = 3;

        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                // Indices run row by row, so row 1, column 2 is index 7, drawn at x 28+2*18=64, y
                // 18+1*18=36; since 5x3 is 15, the bound check always passes.
                int slotIndex = row * columns + col;
                if (slotIndex < MAX_PAGES) {
                    int x = startX + col * slotSize;
                    int y = startY + row * slotSize;
                    this.m_38897_(new SlotItemHandler(pageHandler, slotIndex, x, y) {
                        @Override
                        public void m_142406_(@NotNull Player player, @NotNull ItemStack stack) {
                            super.m_142406_(player, stack);
                            pagesChanged = true;
                        }

                        @Override
                        public void m_5852_(@NotNull ItemStack stack) {
                            super.m_5852_(stack);
                            pagesChanged = true;
                        }

                        @Override
                        public boolean m_5857_(@NotNull ItemStack stack) {
                            // Adds an explicit page-item check on top of what the handler's slot
                            // allows.
                            return super.m_5857_(stack) && stack.m_41720_() instanceof BasePageItem;
                        }
                    });
                }
            }
        }
    }

    /**
     * 添加玩家物品栏插槽
     */
    private void addPlayerSlots(Inventory playerInv) {
        // 玩家主物品栏 (3行9列)
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                // Inventory indices 9-35 are the main rows, drawn at y 84 to 120; adding them
                // after the page slots puts them at menu indices 15-41.
                this.m_38897_(new Slot(playerInv, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }

        // 玩家快捷栏
        for (int k = 0; k < 9; ++k) {
            // Inventory indices 0-8 come last, which places the hotbar at menu indices 42-50.
            this.m_38897_(new Slot(playerInv, k, 8 + k * 18, 142));
        }
    }

    /**
     * 加载现有页面到插槽中
     */
    private void loadExistingPages() {
        List<ItemStack> existingPages = BaseBookItem.getPages(bookStack);
        // Saved page i goes into slot i, so empty saved entries leave gaps, and pages past the
        // fifteenth are ignored.
        for (int i = 0; i < existingPages.size() && i < MAX_PAGES; i++) {
            ItemStack page = existingPages.get(i);
            if (!page.m_41619_()) {
                // The handler checks isItemValid and fires onContentsChanged on insert. Pages the
                // book no longer accepts are skipped; the flag that loading sets is cleared below.
                pageHandler.insertItem(i, page.m_41777_(), false);
            }
        }
        pagesChanged = false;
    }

    /**
     * 保存页面到书籍物品
     */
    private void savePagesToBook() {
        // Pages are cleared first and the non-empty slots are appended in slot order, so gaps
        // close up: pages in slots 0 and 4 are saved as pages one and two and reload into slots 0
        // and 1.
        BaseBookItem.clearPages(bookStack);

        List<ItemStack> pages = new ArrayList<>();
        for (int i = 0; i < MAX_PAGES; i++) {
            ItemStack page = pageHandler.getStackInSlot(i);
            if (!page.m_41619_()) {
                pages.add(page.m_41777_());
            }
        }

        for (ItemStack page : pages) {
            BaseBookItem.addPage(bookStack, page);
        }
    }

    @Override
    public void m_150399_(int slotId, int button, @NotNull ClickType clickType, @NotNull Player player) {
        // 处理书籍插槽的特殊逻辑
        if (slotId >= 0 && slotId < MAX_PAGES) {
            Slot slot = this.f_38839_.get(slotId);
            ItemStack cursorStack = this.m_142621_();

            if (clickType == ClickType.PICKUP) {
                if (cursorStack.m_41619_()) {
                    // 从书籍中取出页面
                    ItemStack pageStack = slot.m_7993_().m_41777_();
                    if (!pageStack.m_41619_()) {
                        slot.m_5852_(ItemStack.f_41583_);
                        this.m_142503_(pageStack);
                        pagesChanged = true;
                    }
                } else if (bookItem.canAcceptPage(cursorStack) && slot.m_7993_().m_41619_()) {
                    // 将页面放入书籍
                    ItemStack singlePage = cursorStack.m_41620_(1);
                    slot.m_5852_(singlePage);
                    pagesChanged = true;
                } else if (!bookItem.canAcceptPage(cursorStack) && !player.m_9236_().f_46443_) {
                    // 发送错误消息
                    player.m_5661_(Component.m_237115_("book.goety_ladder.cannot_insert")
                            .m_130940_(ChatFormatting.RED), true);
                }
            } else if (clickType == ClickType.QUICK_MOVE) {
                // Shift+点击快速移动
                ItemStack stack = slot.m_7993_();
                if (!stack.m_41619_()) {
                    // Targets the player slots from 15 on, filling from the end so the hotbar is
                    // tried first; any remainder stays in the page slot.
                    if (this.m_38903_(stack, MAX_PAGES, this.f_38839_.size(), true)) {
                        slot.m_5852_(stack.m_41619_() ? ItemStack.f_41583_ : stack);
                        pagesChanged = true;
                    }
                }
            } else if (clickType == ClickType.SWAP && button >= 0 && button < 9) {
                // 数字键交换
                Slot hotbarSlot = this.f_38839_.get(button + 42); // 42是快捷栏开始的索引
                ItemStack hotbarStack = hotbarSlot.m_7993_();
                ItemStack slotStack = slot.m_7993_();

                // Items move only when exactly one side is empty, and only one page goes from the
                // hotbar into the book; if both hold items, nothing happens.
                if (hotbarStack.m_41619_() && !slotStack.m_41619_()) {
                    hotbarSlot.m_5852_(slotStack.m_41777_());
                    slot.m_5852_(ItemStack.f_41583_);
                    pagesChanged = true;
                } else if (!hotbarStack.m_41619_() && slotStack.m_41619_() && bookItem.canAcceptPage(hotbarStack)) {
                    slot.m_5852_(hotbarStack.m_41620_(1));
                    hotbarSlot.m_5852_(hotbarStack.m_41619_() ? ItemStack.f_41583_ : hotbarStack);
                    pagesChanged = true;
                }
            }
        } else {
            super.m_150399_(slotId, button, clickType, player);
        }
    }

    @Override
    public @NotNull ItemStack m_7648_(@NotNull Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack itemstack = slot.m_7993_();

        // Page slots send their stack to the player slots; a player slot sends one page to the
        // first empty page slot, and items the book rejects stay put.
        if (index < MAX_PAGES) {
            // 从书籍插槽移动到玩家物品栏
            if (!this.m_38903_(itemstack, MAX_PAGES, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
            slot.m_5852_(ItemStack.f_41583_);
            pagesChanged = true;
        } else {
            // 从玩家物品栏移动到书籍插槽
            if (bookItem.canAcceptPage(itemstack)) {
                // 找到第一个空的书籍插槽
                for (int i = 0; i < MAX_PAGES; i++) {
                    if (this.m_38853_(i).m_7993_().m_41619_()) {
                        ItemStack singlePage = itemstack.m_41777_();
                        singlePage = singlePage.m_41620_(1);
                        itemstack.m_41774_(1);
                        this.m_38853_(i).m_5852_(singlePage);
                        pagesChanged = true;
                        // Returning the shrunk stack instead of EMPTY lets the vanilla shift-click
                        // loop call this again, so a stack of pages fills the empty page slots one
                        // at a time.
                        return itemstack;
                    }
                }
                return ItemStack.f_41583_;
            } else {
                return ItemStack.f_41583_;
            }
        }

        return itemstack;
    }

    @Override
    public void m_6877_(@NotNull Player player) {
        // super runs first; the pages are then written back to the held book stack only if
        // something changed.
        super.m_6877_(player);
        if (pagesChanged) {
            savePagesToBook();
        }
    }

    @Override
    public boolean m_6875_(@NotNull Player player) {
        // Compares the item in the recorded hand with this book's item, so switching or dropping
        // the book ends the menu.
        return player.m_21120_(hand).m_41720_() == bookItem;
    }

    /**
     * 获取当前书籍中的页面数量
     */
    public int getPageCount() {
        // Counts occupied page slots; isFull is true only when all 15 hold a page.
        int count = 0;
        for (int i = 0; i < MAX_PAGES; i++) {
            if (!pageHandler.getStackInSlot(i).m_41619_()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 检查书籍是否已满
     */
    public boolean isFull() {
        return getPageCount() >= MAX_PAGES;
    }

    /**
     * 获取最大页面数
     */
    public int getMaxPages() {
        return MAX_PAGES;
    }
}

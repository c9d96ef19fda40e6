/*
 * Stores pages inside a book item stack's NBT and opens server-side menus for reading them or
 * inserting more. Each added page becomes one compound in the Pages list, holding its registry
 * name, its class name and its optional tag. getPages rebuilds new page stacks from those entries
 * on every call, so getPageItems and getPageAt reparse the whole list each time. Subclasses supply
 * the book type, the accepted page class and the title. canAcceptPage combines these with
 * extraPageCondition, but addPage does not call it, so callers must check first. Right-click opens
 * the reading menu and sneak-right-click opens the insertion menu.
 */
package com.fenlevik.GoetyLadder.common.menus.pages;

import com.fenlevik.GoetyLadder.api.book.BookType;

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
 * 书籍基类 - 所有书籍的抽象基类
 * 提供统一的书籍机制，包括页面管理和阅读GUI
 */
public abstract class BaseBookItem extends Item {

    /**
     * Used only by getPages, to report stored entries that could not be turned back into a page
     * stack.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(BaseBookItem.class);

    // NBT标签
    protected static final String TAG_PAGES = "Pages";
    /**
     * Set to the Pages list size after each addPage. getPageCount ignores this key and counts the
     * list itself, and clearPages removes both keys together.
     */
    protected static final String TAG_PAGE_COUNT = "PageCount";

    /**
     * Every book stack is limited to a stack size of 1 and shown with EPIC rarity; this
     * no-argument constructor gives subclasses no way to pass their own properties.
     */
    public BaseBookItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.EPIC));
    }

    // ==================== 书籍配置接口（子类必须或可选实现） ====================

    /**
     * 获取书籍类型
     * 子类必须实现
     */
    public abstract BookType getBookType();

    /**
     * 获取允许插入的页面类型
     * 子类必须实现
     */
    public abstract Class<? extends BasePageItem> getAllowedPageType();

    /**
     * 获取GUI标题
     * 子类必须实现
     */
    public abstract Component getGuiTitle();

    /**
     * 获取插入GUI背景纹理
     * 子类可重写此方法提供自定义背景
     */
    public ResourceLocation getInsertBackground() {
        return new ResourceLocation("goety_ladder", "textures/gui/bookinsert_common.png");
    }

    /**
     * 获取阅读GUI背景纹理
     * 子类可重写此方法提供自定义背景
     */
    public ResourceLocation getReadingBackground() {
        return new ResourceLocation("goety_ladder", "textures/gui/booreading_common.png");
    }

    /**
     * 获取按钮纹理
     * 子类可重写
     */
    public ResourceLocation getButtonTexture() {
        return new ResourceLocation("goety_ladder", "textures/gui/bookinstert_button.png");
    }

    public int getPrevButtonX() { return 0; }
    public int getPrevButtonY() { return 0; }

    /**
     * With the default offsets and a 40-wide button, the previous button covers x 0 to 39 and the
     * next button starts at x 40, so the two sit side by side. Overriding one getter does not move
     * the others.
     */
    public int getNextButtonX() { return 40; }
    public int getNextButtonY() { return 0; }

    public int getButtonWidth() { return 40; }
    public int getButtonHeight() { return 20; }

    // ==================== 页面管理核心方法 ====================

    /**
     * 检查是否可以放入页面
     * @param pageStack 页面物品堆
     * @return 是否可以放入
     */
    public boolean canAcceptPage(ItemStack pageStack) {
        // Any stack whose item is not a BasePageItem, including an empty stack, is rejected before
        // the subclass hooks run.
        if (!(pageStack.m_41720_() instanceof BasePageItem pageItem)) {
            return false;
        }

        // 检查页面的书籍类型
        if (!pageItem.canPutIntoBook(getBookType())) {
            return false;
        }

        // 检查页面类型
        Class<? extends BasePageItem> allowedType = getAllowedPageType();
        // isAssignableFrom accepts the allowed class and any subclass of it. If getAllowedPageType
        // returns BasePageItem.class, every page that passes the book-type check reaches
        // extraPageCondition.
        if (!allowedType.isAssignableFrom(pageItem.getClass())) {
            return false;
        }

        // 调用额外条件检查（子类可重写）
        return extraPageCondition(pageItem, pageStack);
    }

    /**
     * 额外的页面条件检查（子类可重写以添加特殊限制）
     * @param pageItem 页面物品
     * @param pageStack 页面物品堆
     * @return 是否满足条件
     */
    protected boolean extraPageCondition(BasePageItem pageItem, ItemStack pageStack) {
        return true;
    }

    /**
     * 添加页面到书籍
     * @param bookStack 书籍物品堆
     * @param pageStack 页面物品堆
     */
    public static void addPage(ItemStack bookStack, ItemStack pageStack) {
        // Non-book stacks are ignored silently. Repeated calls with the same page append duplicate
        // entries.
        if (!(bookStack.m_41720_() instanceof BaseBookItem)) {
            return;
        }

        // Creates the tag if it is missing, so the first added page also gives the book its tag.
        CompoundTag tag = bookStack.m_41784_();
        ListTag pagesList;

        // 获取或创建页面列表
        if (tag.m_128441_(TAG_PAGES)) {
            pagesList = tag.m_128437_(TAG_PAGES, 10); // CompoundTag类型
        } else {
            pagesList = new ListTag();
        }

        // 创建页面数据
        CompoundTag pageData = new CompoundTag();
        // If the item has no registry key, the entry keeps only PageClass, and getPages will later
        // skip it and log a warning.
        ResourceLocation registryName = ForgeRegistries.ITEMS.getKey(pageStack.m_41720_());
        if (registryName != null) {
            pageData.m_128359_("PageRegistryName", registryName.toString());
        }
        pageData.m_128359_("PageClass", pageStack.m_41720_().getClass().getName());

        // 保存页面的NBT数据
        if (pageStack.m_41782_()) {
            // Stored under PageData so getPages can put the tag back on the rebuilt stack; a page
            // without a tag gets no PageData key.
            pageData.m_128365_("PageData", pageStack.m_41783_().m_6426_());
        }

        pagesList.add(pageData);

        // The list is written back because a newly created ListTag is not yet attached to the tag.
        // PageCount then takes the new size: a book holding 2 pages gets PageCount 3.
        tag.m_128365_(TAG_PAGES, pagesList);
        tag.m_128405_(TAG_PAGE_COUNT, pagesList.size());
    }

    /**
     * 获取书籍中的所有页面
     * @param bookStack 书籍物品堆
     * @return 页面物品堆列表
     */
    public static List<ItemStack> getPages(ItemStack bookStack) {
        List<ItemStack> pages = new ArrayList<>();

        // A stack with no tag or no Pages key yields an empty, mutable list rather than null.
        if (bookStack.m_41783_() == null || !bookStack.m_41783_().m_128441_(TAG_PAGES)) {
            return pages;
        }

        ListTag pagesList = bookStack.m_41783_().m_128437_(TAG_PAGES, 10);

        for (int i = 0; i < pagesList.size(); i++) {
            CompoundTag pageData = pagesList.m_128728_(i);

            // 尝试从注册表名获取物品
            if (pageData.m_128441_("PageRegistryName")) {
                ResourceLocation registryName = new ResourceLocation(pageData.m_128461_("PageRegistryName"));
                Item item = ForgeRegistries.ITEMS.getValue(registryName);

                // An entry is restored only if its registry name still resolves to a BasePageItem.
                // The result is a new stack of that item with count 1.
                if (item instanceof BasePageItem pageItem) {
                    ItemStack pageStack = new ItemStack(pageItem);

                    // 恢复页面的NBT数据
                    if (pageData.m_128441_("PageData")) {
                        pageStack.m_41751_(pageData.m_128469_("PageData"));
                    }

                    pages.add(pageStack);
                    continue;
                }
            }

            // 如果类名还在，记录警告
            if (pageData.m_128441_("PageClass")) {
                String className = pageData.m_128461_("PageClass");
                LOGGER.warn("Failed to load page by class name: {}", className);
            }
        }

        return pages;
    }

    /**
     * 获取书籍中的所有页面物品实例
     * @param bookStack 书籍物品堆
     * @return 页面物品列表
     */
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
     * 获取指定页面
     * @param bookStack 书籍物品堆
     * @param pageNumber 页码（从0开始）
     * @return 页面物品堆，如果不存在返回空
     */
    public static ItemStack getPageAt(ItemStack bookStack, int pageNumber) {
        List<ItemStack> pages = getPages(bookStack);

        // Indexes the filtered list from getPages, not the raw NBT list. For a book with 3
        // readable pages, indexes 0 to 2 return pages, and -1 or 3 return the empty stack.
        if (pageNumber < 0 || pageNumber >= pages.size()) {
            return ItemStack.f_41583_;
        }

        return pages.get(pageNumber);
    }

    /**
     * 获取书籍中的页面数量
     * @param bookStack 书籍物品堆
     * @return 页面数量
     */
    public static int getPageCount(ItemStack bookStack) {
        if (bookStack.m_41783_() == null || !bookStack.m_41783_().m_128441_(TAG_PAGES)) {
            return 0;
        }

        // Counts raw NBT entries, including any that getPages would skip.
        return bookStack.m_41783_().m_128437_(TAG_PAGES, 10).size();
    }

    /**
     * 清空书籍中的所有页面
     * @param bookStack 书籍物品堆
     */
    public static void clearPages(ItemStack bookStack) {
        // Only the two page keys are removed; the book keeps its tag and any other keys in it.
        if (bookStack.m_41783_() != null) {
            bookStack.m_41783_().m_128473_(TAG_PAGES);
            bookStack.m_41783_().m_128473_(TAG_PAGE_COUNT);
        }
    }

    // ==================== 物品使用方法 ====================

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack bookStack = player.m_21120_(hand);

        // Sneaking selects the insertion menu and otherwise the reading menu. Menus open only when
        // the level is not client-side, and both branches return the unchanged held stack.
        if (player.m_6144_()) {
            // Shift右键：打开页面插入GUI
            if (!level.f_46443_) {
                openPageInsertGui(player, bookStack, hand);
            }
            return InteractionResultHolder.m_19090_(bookStack);
        } else {
            // 右键：打开阅读GUI
            if (!level.f_46443_) {
                openReadingGui(player, bookStack, hand);
            }
            return InteractionResultHolder.m_19090_(bookStack);
        }
    }

    /**
     * 打开页面插入GUI
     * @param player 玩家
     * @param bookStack 书籍物品堆
     * @param hand 手
     */
    protected void openPageInsertGui(Player player, ItemStack bookStack, InteractionHand hand) {
        if (player instanceof ServerPlayer serverPlayer) {
            // The factory gives BookInsertMenu the same ItemStack object held in the hand, plus
            // this item. A player that is not a ServerPlayer gets no menu.
            NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
                    (containerId, inventory, p) -> new com.fenlevik.GoetyLadder.common.menus.menus.BookInsertMenu(
                            containerId, inventory, bookStack, hand, this
                    ),
                    getGuiTitle()
            ), buf -> {
                // 写入手的信息和书籍类型
                buf.writeInt(hand == InteractionHand.MAIN_HAND ? 0 : 1);
                // The extra data is the hand as an int (0 for the main hand, 1 for the off hand)
                // followed by the book type id string. The client side must read them in that
                // order.
                buf.m_130070_(getBookType().getId());
            });
        }
    }

    /**
     * 打开阅读GUI
     * @param player 玩家
     * @param bookStack 书籍物品堆
     * @param hand 手
     */
    protected void openReadingGui(Player player, ItemStack bookStack, InteractionHand hand) {
        if (player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
                    (containerId, inventory, p) -> new com.fenlevik.GoetyLadder.common.menus.menus.BookReadingMenu(
                            containerId, inventory, bookStack, hand, this, player
                    ),
                    getGuiTitle()
            ), buf -> {
                // 写入手的信息和书籍类型
                buf.writeInt(hand == InteractionHand.MAIN_HAND ? 0 : 1);
                // Same layout as in openPageInsertGui, so both menus read the same extra data;
                // only BookReadingMenu also receives the opening player.
                buf.m_130070_(getBookType().getId());
            });
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        // Uses the raw entry count. A book with 2 stored entries shows common_have with argument
        // 2, even if one entry no longer resolves; zero shows common_nothings instead.
        int pageCount = getPageCount(stack);
        if (pageCount > 0) {
            tooltip.add(Component.m_237110_("book.goety_ladder.common_have", pageCount));
        } else {
            tooltip.add(Component.m_237115_("book.goety_ladder.common_nothings"));
        }
        // These two hint lines are appended to every tooltip, whatever the page count.
        tooltip.add(Component.m_237115_("book.goety_ladder.common_insert"));
        tooltip.add(Component.m_237115_("book.goety_ladder.common_ues"));
    }
}

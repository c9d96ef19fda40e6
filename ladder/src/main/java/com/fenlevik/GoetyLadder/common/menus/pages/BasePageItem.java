/*
 * Defines the shared behaviour of page items: subclasses supply the id, title, author, numbering,
 * tier and content, and this class handles read tracking, research unlocking, image data, stack
 * creation and the tooltip. Per-stack state lives in the stack's NBT tag under the TAG_ keys, so
 * each stack carries its own read count, image settings and research-unlocked flag. A read goes
 * through onPageRead(PageContext), which bumps the count, then calls tryUnlockResearch, then the
 * deprecated player callback, in that order. The tooltip reads the same tags and fetches content
 * with a null reader, without going through onPageRead.
 */
package com.fenlevik.GoetyLadder.common.menus.pages;

import com.Polarice3.Goety.common.research.Research;
import com.Polarice3.Goety.utils.SEHelper;
import com.fenlevik.GoetyLadder.api.book.BookType;
import com.fenlevik.GoetyLadder.api.book.PageType;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 书页物品基类
 * 用于创建各种阶位的书页
 */
public abstract class BasePageItem extends Item {
    
    // NBT 标签常量
    protected static final String TAG_PAGE_ID = "PageId";
    protected static final String TAG_CUSTOM_DATA = "CustomData";
    protected static final String TAG_READ_COUNT = "ReadCount";
    protected static final String TAG_HAS_IMAGE = "HasImage";
    protected static final String TAG_IMAGE_PATH = "ImagePath";
    protected static final String TAG_IMAGE_X = "ImageX";
    protected static final String TAG_IMAGE_Y = "ImageY";
    protected static final String TAG_IMAGE_WIDTH = "ImageWidth";
    protected static final String TAG_IMAGE_HEIGHT = "ImageHeight";
    /**
     * Per-stack flag written by markResearchUnlocked and read by isResearchUnlocked; it only has
     * effect while oneTimeOnly() returns true.
     */
    protected static final String TAG_RESEARCH_UNLOCKED = "ResearchUnlocked";
    
    /**
     * The same Properties, including Rarity.EPIC, apply to every subclass, since subclasses have
     * no other constructor path shown here.
     */
    public BasePageItem() {
        super(new Properties()
                .m_41487_(1)
                .m_41497_(Rarity.EPIC));
    }
    
    // ==================== 抽象方法 - 子类必须实现 ====================
    
    /**
     * 获取页面 ID
     */
    public abstract String getPageId();
    
    /**
     * 获取页面标题
     */
    public abstract Component getPageTitle();
    
    /**
     * 获取页面作者
     */
    public abstract Component getPageAuthor();
    
    /**
     * 获取页码
     */
    public abstract int getPageNumber();
    
    /**
     * 获取总页数
     */
    public abstract int getTotalPages();
    
    /**
     * 获取页面阶位
     */
    public abstract PageType getPageType();
    
    // ==================== 核心方法 ====================
    
    /**
     * 获取页面内容（新版本，使用 PageContext）
     * @param ctx 页面上下文
     * @return 页面内容组件列表
     */
    public List<Component> getPageContent(PageContext ctx) {
        // 默认实现：调用旧版本
        return getPageContent(ctx.getReader());
    }
    
    /**
     * 获取页面内容（旧版本，保持向后兼容）
     * @param player 玩家（可能为 null）
     * @return 页面内容组件列表
     * @deprecated 建议迁移到 getPageContent(PageContext)
     */
    @Deprecated
    public List<Component> getPageContent(Player player) {
        // Wraps the player in a context whose other fields are the builder defaults and calls the
        // PageContext overload, whose default calls back into this one, so a subclass must
        // override one of the two for either to return.
        return getPageContent(PageContext.builder().reader(player).build());
    }
    
    /**
     * 页面被阅读时的回调（新版本，使用 PageContext）
     * @param ctx 页面上下文
     */
    public void onPageRead(PageContext ctx) {
        // 更新阅读次数
        if (ctx.getPageStack().m_41782_()) {
            // The counter is kept as a long and is raised before the research attempt and the
            // deprecated callback run, so an override of onPageRead(Player, ItemStack) already
            // sees the new value.
            long count = ctx.getPageStack().m_41784_().m_128454_(TAG_READ_COUNT);
            ctx.getPageStack().m_41784_().m_128356_(TAG_READ_COUNT, count + 1);
        }
        
        // 尝试解锁研究（会检查 getRequiredResearch）
        tryUnlockResearch(ctx);
        
        // 调用旧版本的回调（向后兼容）
        onPageRead(ctx.getReader(), ctx.getPageStack());
    }
    
    /**
     * 页面被阅读时的回调（旧版本，保持向后兼容）
     * @deprecated 建议迁移到 onPageRead(PageContext)
     */
    @Deprecated
    public void onPageRead(Player player, ItemStack pageStack) {
        // 子类可以重写此方法来实现自定义逻辑
    }
    
    /**
     * 获取页面样式
     */
    public Style getPageStyle() {
        return Style.f_131099_.m_178520_(0xFFFFFF);
    }
    
    /**
     * 检查是否能放入指定书籍
     * @param bookType 书籍阶位
     * @return 是否可以放入
     */
    public boolean canPutIntoBook(BookType bookType) {
        // Delegates the tier rule to PageType, so whether a page fits a book depends only on
        // getPageType() and not on the stack.
        return getPageType().canPutInto(bookType);
    }
    
    /**
     * 检查是否能放入指定书籍
     * @param bookTypeId 书籍阶位 ID
     * @return 是否可以放入
     */
    public boolean canPutIntoBook(String bookTypeId) {
        // Same check keyed by a book type id string instead of a BookType value.
        return getPageType().canPutInto(bookTypeId);
    }
    
    /**
     * 获取允许放入的书籍设备类型列表
     * @return 允许的设备类型列表，或 null
     */
    @Nullable
    public List<String> getAllowedBookTypes() {
        // The default gives no list at all rather than an empty one, so callers must handle null.
        return null;
    }
    
    // ==================== 研究相关 ====================
    
    /**
     * 获取此页面解锁的研究
     * 读取此页面后，玩家会自动解锁此研究
     * 
     * @return 要解锁的研究，如果不解锁研究则返回 null
     */
    @Nullable
    public Research getResearchToUnlock() {
        // Null here makes tryUnlockResearch return at its first check and removes the research
        // line from the tooltip.
        return null;
    }
    
    /**
     * 获取通过此页面解锁研究所需的前置研究
     * 如果返回非 null，玩家必须先拥有这个研究才能通过此页面解锁研究
     * 
     * @return 前置研究，如果不需要前置研究则返回 null
     */
    @Nullable
    public Research getRequiredResearch() {
        return null;
    }
    
    /**
     * 是否只能解锁一次研究
     * 同一物品重读时不会再次解锁研究
     * 
     * @return 是否只能解锁一次（默认 true）
     */
    public boolean oneTimeOnly() {
        // With true, one stack unlocks research at most once; with false the per-stack flag is
        // never read or written and only the player's own research state stops repeats.
        return true;
    }
    
    /**
     * 检查此页面的研究是否已被当前物品解锁过
     */
    protected boolean isResearchUnlocked(ItemStack pageStack) {
        if (!oneTimeOnly()) {
            // Returning false whenever repeats are allowed lets every read of the stack try the
            // unlock again.
            return false;
        }
        // 检查此物品实例是否已解锁过研究
        return pageStack.m_41782_() && pageStack.m_41783_().m_128471_(TAG_RESEARCH_UNLOCKED);
    }
    
    /**
     * 标记此页面的研究已被当前物品解锁
     */
    protected void markResearchUnlocked(ItemStack pageStack) {
        if (oneTimeOnly() && pageStack.m_41782_()) {
            // A successful unlock only sets the flag when the guard above holds, so it is not
            // recorded on every stack.
            pageStack.m_41784_().m_128379_(TAG_RESEARCH_UNLOCKED, true);
        }
    }
    
    /**
     * 尝试解锁研究（内部方法，使用 PageContext）
     */
    protected void tryUnlockResearch(PageContext ctx) {
        // Checks run cheapest first and each early return skips the rest: no research, no reader,
        // stack already used, player already has it, prerequisite missing; only then is the
        // research added.
        Research research = getResearchToUnlock();
        if (research == null) {
            return;
        }
        
        if (ctx.getReader() == null) {
            return; // 无玩家
        }
        
        // 检查此物品是否已解锁过研究
        if (isResearchUnlocked(ctx.getPageStack())) {
            // For example, a stack that unlocked the research for one player stops here when
            // another player reads it, while oneTimeOnly() is true.
            return;
        }
        
        Player player = ctx.getReader();
        
        // 检查玩家是否已经有这个研究
        if (SEHelper.hasResearch(player, research)) {
            return;
        }
        
        // 检查是否有前置研究
        Research requiredResearch = getRequiredResearch();
        // A missing prerequisite ends the attempt without marking the stack, so the same stack can
        // unlock later once the player has the prerequisite.
        if (requiredResearch != null && !SEHelper.hasResearch(player, requiredResearch)) {
            // 没有前置研究，不解锁
            if (player.m_9236_().f_46443_) {
                // The red warning is only sent when the level field f_46443_ is true, and names
                // the prerequisite through the translation key built from its id.
                player.m_5661_(
                    Component.m_237110_("info.goety.research.require", 
                        new Object[]{Component.m_237115_("info.goety.research." + requiredResearch.getId())})
                        .m_130940_(ChatFormatting.RED),
                    true
                );
            }
            // The warning branch and the plain prerequisite failure both end here.
            return;
        }
        
        // 解锁研究
        if (SEHelper.addResearch(player, research)) {
            // 播放声音
            player.m_5496_(SoundEvents.f_12275_, 1.0F, 1.0F);
            
            // 显示消息
            Component unlockMsg = Component.m_237115_("info.goety.research.unlock")
                .m_130946_(" ")
                .m_7220_(Component.m_237115_("info.goety.research." + research.getId()))
                .m_130940_(ChatFormatting.GOLD);
            
            // The sound, the gold message and the stack mark below only follow when
            // SEHelper.addResearch reports success; a failed add leaves the stack unmarked so a
            // later read can retry.
            player.m_5661_(unlockMsg, false);
            
            // 标记此页面的研究已被当前物品解锁
            markResearchUnlocked(ctx.getPageStack());
        }
    }
    
    // ==================== 图片相关 ====================
    
    /**
     * 是否有图片（只能有一个图片）
     * @return 是否有图片
     */
    public boolean hasImage() {
        // The default returns false regardless of any image tags on the stack; a subclass decides.
        return false;
    }
    
    /**
     * 获取图片路径（如果有）
     * @param pageStack 页面物品堆
     * @return 图片路径，如果没有图片则返回 null
     */
    @Nullable
    public ResourceLocation getImageLocation(ItemStack pageStack) {
        // Only the path key is read; the image bounds are read separately by getImageBounds.
        if (pageStack.m_41782_() && pageStack.m_41783_().m_128441_(TAG_IMAGE_PATH)) {
            String path = pageStack.m_41783_().m_128461_(TAG_IMAGE_PATH);
            // The stored string is turned back into a ResourceLocation; setImageData stores it
            // with toString(), so the two round-trip.
            return new ResourceLocation(path);
        }
        return null;
    }
    
    /**
     * 获取图片的位置和尺寸
     * @param out 输出数组 [x, y, width, height]
     * @param pageStack 页面物品堆
     */
    public void getImageBounds(int[] out, ItemStack pageStack) {
        // Fills the caller's array in place; it needs at least four slots, in the order x, y,
        // width, height.
        CompoundTag tag = pageStack.m_41783_();
        if (tag != null) {
            out[0] = tag.m_128451_(TAG_IMAGE_X);
            out[1] = tag.m_128451_(TAG_IMAGE_Y);
            out[2] = tag.m_128451_(TAG_IMAGE_WIDTH);
            out[3] = tag.m_128451_(TAG_IMAGE_HEIGHT);
        } else {
            // 默认值
            out[0] = 60;
            // Defaults apply only when the stack has no tag at all; a tag without the image keys
            // takes the tag branch instead.
            out[1] = 70;
            out[2] = 128;
            out[3] = 64;
        }
    }
    
    /**
     * 设置图片数据
     * @param pageStack 页面物品堆
     * @param imageLocation 图片路径
     * @param x 图片 X 坐标
     * @param y 图片 Y 坐标
     * @param width 图片宽度
     * @param height 图片高度
     */
    public static void setImageData(ItemStack pageStack, ResourceLocation imageLocation, 
                                    int x, int y, int width, int height) {
        // Static so any code holding a page stack can attach an image without the item; it writes
        // all six image keys together.
        CompoundTag tag = pageStack.m_41784_();
        tag.m_128379_(TAG_HAS_IMAGE, true);
        tag.m_128359_(TAG_IMAGE_PATH, imageLocation.toString());
        tag.m_128405_(TAG_IMAGE_X, x);
        tag.m_128405_(TAG_IMAGE_Y, y);
        tag.m_128405_(TAG_IMAGE_WIDTH, width);
        tag.m_128405_(TAG_IMAGE_HEIGHT, height);
    }
    
    /**
     * 清除图片数据
     * @param pageStack 页面物品堆
     */
    public static void clearImageData(ItemStack pageStack) {
        // Removes the same six keys setImageData writes; a stack with no tag is left untouched.
        CompoundTag tag = pageStack.m_41783_();
        if (tag != null) {
            tag.m_128473_(TAG_HAS_IMAGE);
            tag.m_128473_(TAG_IMAGE_PATH);
            tag.m_128473_(TAG_IMAGE_X);
            tag.m_128473_(TAG_IMAGE_Y);
            tag.m_128473_(TAG_IMAGE_WIDTH);
            tag.m_128473_(TAG_IMAGE_HEIGHT);
        }
    }
    
    // ==================== 工具方法 ====================
    
    /**
     * 创建页面物品堆
     * @return 页面物品堆
     */
    public ItemStack createPageStack() {
        // Builds a one-item stack of this page with its id and a read count of zero, stored the
        // same way onPageRead increments it.
        ItemStack stack = new ItemStack(this);
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_(TAG_PAGE_ID, getPageId());
        tag.m_128356_(TAG_READ_COUNT, 0);
        
        // 允许子类添加自定义数据
        saveCustomData(tag);
        
        // saveCustomData runs after the base keys are written, so an override can add keys or
        // overwrite them.
        return stack;
    }
    
    /**
     * 保存自定义数据（子类重写以保存额外数据）
     * @param tag NBT 标签
     */
    protected void saveCustomData(CompoundTag tag) {
        // 子类可以重写此方法来保存额外数据
    }
    
    /**
     * 加载自定义数据（子类重写以加载额外数据）
     * @param tag NBT 标签
     */
    protected void loadCustomData(CompoundTag tag) {
        // 子类可以重写此方法来加载额外数据
    }
    
    /**
     * 从物品堆获取页面物品
     * @param stack 物品堆
     * @return 页面物品，如果不是页面物品则返回 null
     */
    public static BasePageItem getPageItem(ItemStack stack) {
        Item item = stack.m_41720_();
        // Null for any stack whose item is not a page item, so callers check before using the
        // result.
        return item instanceof BasePageItem ? (BasePageItem) item : null;
    }
    
    /**
     * 添加额外的工具提示（子类重写）
     * @param stack 物品堆
     * @param tooltip 工具提示列表
     */
    public void addExtraTooltips(ItemStack stack, List<Component> tooltip) {
        // 子类可以重写此方法来添加额外的工具提示
    }
    
    /**
     * 添加工具提示
     */
    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, 
                                @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        // Lines are added in a fixed order: research name, blank, author, page number if paged,
        // blank, content preview, subclass extras, read count.
        super.m_7373_(stack, level, tooltip, flag);
        
        // 添加研究信息
        Research research = getResearchToUnlock();
        if (research != null) {
            // 检查是否已解锁
            if (isResearchUnlocked(stack)) {
                // Dark green marks research this stack has already unlocked under the one-time
                // rule; gold means not yet unlocked, which also covers every stack when
                // oneTimeOnly() is false.
                tooltip.add(Component.m_237113_("")
                    .m_7220_(Component.m_237115_("info.goety.research." + research.getId()))
                    .m_130940_(ChatFormatting.DARK_GREEN));
            } else {
                tooltip.add(Component.m_237113_("")
                    .m_7220_(Component.m_237115_("info.goety.research." + research.getId()))
                    .m_130940_(ChatFormatting.GOLD));
            }
        }
        
        tooltip.add(Component.m_237113_(" ")); // 空行
        
        // 显示作者
        Component author = Component.m_237115_("book.goety_ladder.common_worker")
                .m_7220_(getPageAuthor());
        tooltip.add(author);
        
        // 显示页码
        if (getTotalPages() > 1) {
            // Shown only for multi-page entries, e.g. page 2 of 3; a single page skips it.
            tooltip.add(Component.m_237110_("book.goety_ladder.common_unit_number", 
                    getPageNumber(), getTotalPages()));
        }
        
        tooltip.add(Component.m_237113_(" ")); // 空行
        
        // 获取页面内容并显示首行预览（无读者，不计为阅读）
        List<Component> content = getPageContent((Player) null);
        // The cast picks the player overload, which builds a context with no reader, so no player
        // research state is consulted for the preview.
        if (!content.isEmpty()) {
            // 显示第一行
            String firstLine = content.get(0).getString();
            if (firstLine.length() > 30) {
                // Long first lines are cut to 30 characters in all: a 40-character line keeps its
                // first 27 characters plus three dots; a line of exactly 30 is left whole.
                firstLine = firstLine.substring(0, 27) + "...";
            }
            tooltip.add(Component.m_237113_("§7\"" + firstLine + "§7\""));
        }
        
        // 添加额外的工具提示（子类可以重写）
        addExtraTooltips(stack, tooltip);
        
        // 如果已阅读，显示阅读次数
        if (stack.m_41782_() && stack.m_41783_().m_128441_(TAG_READ_COUNT)) {
            long count = stack.m_41783_().m_128454_(TAG_READ_COUNT);
            // A stack made by createPageStack holds zero until read, so unread pages show no
            // count.
            if (count > 0) {
                tooltip.add(Component.m_237113_("§8Read " + count + " times"));
            }
        }
    }
}

/*
 * Carries what page code needs to build content and react to a read: the reader, the book and page
 * stacks, the level, the page position and read data. Instances are built only through Builder and
 * are immutable after build; every field not set on the builder keeps the builder's default.
 * BasePageItem passes it to getPageContent and onPageRead, and reads the reader and page stack
 * from it.
 */
package com.fenlevik.GoetyLadder.common.menus.pages;

import com.Polarice3.Goety.common.research.Research;
import com.Polarice3.Goety.utils.SEHelper;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * 页面上下文
 * 
 * 包含页面内容生成和交互所需的所有信息
 * 使用 Builder 模式构造
 */
public class PageContext {
    /**
     * Null when there is no reader, as when a tooltip asks for content; methods here and in
     * BasePageItem check for that.
     */
    private final Player reader;
    private final ItemStack bookStack;
    /**
     * Never null unless a caller passes null to the builder, since the builder starts both stacks
     * at ItemStack.f_41583_.
     */
    private final ItemStack pageStack;
    private final Level level;
    private final int pageNumber;
    private final int totalPages;
    private final boolean isFirstTime;
    /**
     * A value given to the builder, not read from the page stack's tag, so it can differ from the
     * count onPageRead stores there.
     */
    private final long readCount;
    
    private PageContext(Builder builder) {
        this.reader = builder.reader;
        this.bookStack = builder.bookStack;
        this.pageStack = builder.pageStack;
        this.level = builder.level;
        this.pageNumber = builder.pageNumber;
        this.totalPages = builder.totalPages;
        this.isFirstTime = builder.isFirstTime;
        this.readCount = builder.readCount;
    }
    
    @Nullable
    public Player getReader() {
        return reader;
    }
    
    public ItemStack getBookStack() {
        return bookStack;
    }
    
    public ItemStack getPageStack() {
        return pageStack;
    }
    
    @Nullable
    public Level getLevel() {
        return level;
    }
    
    public int getPageNumber() {
        return pageNumber;
    }
    
    public int getTotalPages() {
        return totalPages;
    }
    
    public boolean isFirstTime() {
        return isFirstTime;
    }
    
    public long getReadCount() {
        return readCount;
    }
    
    /**
     * 检查玩家是否有指定研究
     * 用于根据玩家的学习进度动态显示内容
     */
    public boolean hasResearch(Object research) {
        // With no reader every research check is false, so content keyed on research shows its
        // locked form.
        if (reader == null) return false;
        // The argument is cast to Research, so passing any other type throws ClassCastException.
        return SEHelper.hasResearch(reader, (Research)research);
    }
    
    /**
     * 创建上下文构造器
     */
    public static Builder builder() {
        return new Builder();
    }
    
    /**
     * Builder 模式构造器
     */
    public static class Builder {
        private Player reader;
        private ItemStack bookStack = ItemStack.f_41583_;
        private ItemStack pageStack = ItemStack.f_41583_;
        private Level level;
        /**
         * Page numbering defaults to 1 of 1 and firstTime to false; reader and level stay null
         * unless set.
         */
        private int pageNumber = 1;
        private int totalPages = 1;
        private boolean isFirstTime = false;
        private long readCount = 0;
        
        public Builder reader(Player reader) {
            this.reader = reader;
            return this;
        }
        
        public Builder bookStack(ItemStack bookStack) {
            this.bookStack = bookStack;
            return this;
        }
        
        public Builder pageStack(ItemStack pageStack) {
            this.pageStack = pageStack;
            return this;
        }
        
        public Builder level(Level level) {
            this.level = level;
            return this;
        }
        
        public Builder pageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
            return this;
        }
        
        public Builder totalPages(int totalPages) {
            this.totalPages = totalPages;
            return this;
        }
        
        public Builder firstTime(boolean isFirstTime) {
            this.isFirstTime = isFirstTime;
            return this;
        }
        
        public Builder readCount(long readCount) {
            this.readCount = readCount;
            return this;
        }
        
        public PageContext build() {
            // Copies the current fields, so one builder can produce several contexts and later
            // setter calls do not change those already built.
            return new PageContext(this);
        }
    }
}

/*
 * Backs the book reading screen: it loads the pages stored in a book stack, asks the current page
 * for its text, and splits that text into sub pages of at most 11 lines of 28 characters. Text
 * goes from processTextWithLineBreaks (§ codes and $ or ￥ line breaks into StyledLine objects) to
 * smartWrapStyledLine and findBestBreakPoint, which cut long lines. The result is then chunked
 * into paginatedPages. currentPage and currentSubPage are the shared position; every page change
 * repaginates and calls the new page's onPageRead. m_6366_ maps the screen's two buttons onto
 * these moves.
 */
package com.fenlevik.GoetyLadder.common.menus.menus;

import com.fenlevik.GoetyLadder.common.menus.ModMenus_GL;
import com.fenlevik.GoetyLadder.common.menus.pages.BaseBookItem;
import com.fenlevik.GoetyLadder.common.menus.pages.BasePageItem;
import com.fenlevik.GoetyLadder.common.menus.pages.PageContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class BookReadingMenu extends AbstractContainerMenu {
    private final ItemStack bookStack;
    private final InteractionHand hand;
    private final BaseBookItem bookItem;
    private final Player reader;

    /**
     * currentPage indexes both pages and pageStacks, which reloadPages fills from the same loaded
     * list; currentSubPage indexes paginatedPages and is reset whenever they are rebuilt.
     */
    private int currentPage = 0; // 当前页面索引（书页索引）
    private int currentSubPage = 0; // 当前页面的子页面索引（分页索引）
    private List<List<Component>> paginatedPages = new ArrayList<>(); // 分页后的内容
    private final List<BasePageItem> pages = new ArrayList<>();
    private final List<ItemStack> pageStacks = new ArrayList<>();

    // 分页配置
    private static final int MAX_CHARS_PER_LINE = 28;
    /**
     * With 28 characters per line and 11 lines per sub page, 25 wrapped lines become sub pages of
     * 11, 11 and 3 lines.
     */
    private static final int MAX_LINES_PER_PAGE = 11;

    public BookReadingMenu(int containerId, Inventory playerInv, ItemStack bookStack,
                           InteractionHand hand, BaseBookItem bookItem, Player reader) {
        super(ModMenus_GL.BOOK_READING.get(), containerId);
        this.bookStack = bookStack;
        this.hand = hand;
        this.bookItem = bookItem;
        this.reader = reader;

        // 加载页面
        reloadPages();
    }

    public BaseBookItem getBookItem() {
        return bookItem;
    }

    public Player getReader() {
        return reader;
    }

    /**
     * Returns f_41583_ for an empty book; otherwise relies on currentPage having been clamped by
     * reloadPages.
     */
    public ItemStack getCurrentPageStack() {
        if (pageStacks.isEmpty()) {
            return ItemStack.f_41583_;
        }
        return pageStacks.get(currentPage);
    }

    /**
     * Rereads the book from its stack, so pages inserted or removed since the menu opened are
     * picked up. currentPage is kept when still valid and clamped otherwise: reading page 5 of a
     * book now holding 3 moves to index 2, and an empty book gives 0. The sub page always returns
     * to the first.
     */
    public void reloadPages() {
        // 清空现有数据
        pageStacks.clear();
        pages.clear();
        paginatedPages.clear();
        currentSubPage = 0;

        // 从书中加载页面
        List<ItemStack> loadedPages = BaseBookItem.getPages(bookStack);
        pageStacks.addAll(loadedPages);

        // 转换为BasePageItem列表
        for (ItemStack pageStack : pageStacks) {
            if (pageStack.m_41720_() instanceof BasePageItem) {
                pages.add((BasePageItem) pageStack.m_41720_());
            }
        }

        // 确保当前页面在有效范围内
        if (currentPage >= pages.size()) {
            // Math.max keeps the index at 0 instead of -1 when the book is empty.
            currentPage = Math.max(0, pages.size() - 1);
        }

        // 分页当前页面
        paginateCurrentPage();
    }

    /**
     * 分页当前页面的内容
     */
    private void paginateCurrentPage() {
        // Rebuilds the sub pages for currentPage alone. Each component of the page content is
        // split on § codes and line breaks, lines longer than MAX_CHARS_PER_LINE are wrapped, and
        // the lines are grouped MAX_LINES_PER_PAGE at a time. An empty book or a missing page
        // leaves paginatedPages empty.
        paginatedPages.clear();
        currentSubPage = 0;

        if (pages.isEmpty()) {
            return;
        }

        BasePageItem currentPageItem = getCurrentPage();
        if (currentPageItem == null) {
            return;
        }

        // 获取页面内容
        PageContext ctx = PageContext.builder()
                .reader(reader)
                .bookStack(bookStack)
                .pageStack(getCurrentPageStack())
                .level(reader != null ? reader.m_9236_() : null)
                .pageNumber(currentPage + 1)
                .totalPages(pages.size())
                .build();

        List<Component> contentComponents = currentPageItem.getPageContent(ctx);

        // 简化的文本分割（不使用 StyledText）
        List<StyledLine> allLines = new ArrayList<>();

        for (Component comp : contentComponents) {
            // Only the plain string and top-level style of each component are used, so styling on
            // a component's children is not carried over apart from § codes inside the text.
            String text = comp.getString();
            Style baseStyle = comp.m_7383_();

            // 手动处理 § 样式码和 $ 来创建多行
            List<StyledLine> processedLines = processTextWithLineBreaks(text, baseStyle);
            allLines.addAll(processedLines);
        }

        // 智能换行
        List<StyledLine> wrappedLines = new ArrayList<>();
        for (StyledLine line : allLines) {
            // Length counts chars, not rendered width, so a line of 28 wide characters is kept
            // whole.
            if (line.text.length() <= MAX_CHARS_PER_LINE) {
                wrappedLines.add(line);
            } else {
                wrappedLines.addAll(smartWrapStyledLine(line, MAX_CHARS_PER_LINE));
            }
        }

        // 分页
        for (int i = 0; i < wrappedLines.size(); i += MAX_LINES_PER_PAGE) {
            int end = Math.min(i + MAX_LINES_PER_PAGE, wrappedLines.size());
            List<Component> pageComponents = new ArrayList<>();

            for (int j = i; j < end; j++) {
                pageComponents.add(wrappedLines.get(j).toComponent());
            }

            paginatedPages.add(pageComponents);
        }
    }

    // 简单的文本行类，用于手动处理样式和换行
    private static class StyledLine {
        /**
         * The text with all § codes and line-break marks already removed; styleChanges indexes
         * into this string.
         */
        final String text;
        final Style style;
        // Styles that § codes start inside the line, by char index
        final TreeMap<Integer, Style> styleChanges;

        StyledLine(String text, Style style, TreeMap<Integer, Style> styleChanges) {
            this.text = text;
            this.style = style;
            this.styleChanges = styleChanges;
        }

        /**
         * Emits one styled piece per run. For text "abcd", style S and a change {2: T}, it appends
         * "ab" in S and then "cd" in T. Keys from processTextWithLineBreaks and sub are always
         * above 0, so no empty first run is produced.
         */
        Component toComponent() {
            MutableComponent line = Component.m_237113_("");
            int start = 0;
            Style runStyle = style;
            for (Map.Entry<Integer, Style> change : styleChanges.entrySet()) {
                line.m_7220_(Component.m_237113_(text.substring(start, change.getKey())).m_6270_(runStyle));
                start = change.getKey();
                runStyle = change.getValue();
            }
            return line.m_7220_(Component.m_237113_(text.substring(start)).m_6270_(runStyle));
        }

        /** The text from start to end, with the style in force at start. */
        StyledLine sub(int start, int end) {
            // A change exactly at start becomes the base style through floorEntry and is left out
            // by the exclusive subMap. For "abcd" with {2: T}, sub(2, 4) gives "cd" in T with no
            // changes, and sub(1, 4) gives "bcd" in S with {1: T}.
            Map.Entry<Integer, Style> before = styleChanges.floorEntry(start);
            TreeMap<Integer, Style> changes = new TreeMap<>();
            styleChanges.subMap(start, false, end, false).forEach((index, s) -> changes.put(index - start, s));
            return new StyledLine(text.substring(start, end), before == null ? style : before.getValue(), changes);
        }
    }

    /**
     * 处理文本中的样式码 (§) 和换行标记 ($ 或 ￥)
     */
    private List<StyledLine> processTextWithLineBreaks(String text, Style defaultStyle) {
        // Walks the text one char at a time, keeping the running style in currentStyle and the
        // style the current line starts with in lineStyle. For "ab§rcd" a RESET at offset 2 stores
        // change {2: defaultStyle} and yields one line "abcd". A § as the last char, or one whose
        // code the lookup does not know, is kept as an ordinary char.
        List<StyledLine> result = new ArrayList<>();
        StringBuilder currentText = new StringBuilder();
        Style currentStyle = defaultStyle;
        Style lineStyle = defaultStyle;
        TreeMap<Integer, Style> styleChanges = new TreeMap<>();

        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);

            // 检查样式代码 §
            if (c == '§' && i + 1 < text.length()) {
                char code = text.charAt(i + 1);

                // 查找对应的 ChatFormatting
                ChatFormatting formatting = ChatFormatting.m_126645_(code);
                if (formatting != null) {
                    if (formatting == ChatFormatting.RESET) {
                        // RESET returns to the component's own style, not to an empty one.
                        currentStyle = defaultStyle;
                    } else if (formatting.m_126664_()) {
                        currentStyle = currentStyle.m_131140_(formatting);
                    } else if (formatting.m_126661_()) {
                        currentStyle = currentStyle.m_131157_(formatting);
                    }
                    // The text so far keeps its style; the new one starts here, on the same line.
                    if (currentText.length() > 0) {
                        // Keyed by the cleaned text length, so two codes in a row land on the same
                        // key and the later, combined style replaces the earlier one.
                        styleChanges.put(currentText.length(), currentStyle);
                    } else {
                        // A code before any text of the line restyles the whole line instead of
                        // recording a change at index 0.
                        lineStyle = currentStyle;
                    }

                    i += 2; // 跳过样式码
                    continue;
                }
            }

            // 检查换行符 $ 或 ￥
            if (c == '$' || c == '￥') {
                // 保存当前行
                if (currentText.length() > 0) {
                    // Empty lines are never emitted, so "a$$b" gives just "a" and "b" and a
                    // trailing $ adds nothing.
                    result.add(new StyledLine(currentText.toString(), lineStyle, styleChanges));
                    currentText = new StringBuilder();
                    styleChanges = new TreeMap<>();
                }
                // The next line starts with the style in force at the break, so styles carry
                // across line breaks until reset.
                lineStyle = currentStyle;
                // 跳过换行符
                i++;
                continue;
            }

            // 累积普通字符
            currentText.append(c);
            i++;
        }

        // 添加最后一行
        if (currentText.length() > 0) {
            result.add(new StyledLine(currentText.toString(), lineStyle, styleChanges));
        }

        return result;
    }

    /**
     * 智能换行 StyledLine
     */
    private List<StyledLine> smartWrapStyledLine(StyledLine line, int maxChars) {
        // Cuts a long line into pieces of at most maxChars chars. With maxChars 28 and a 20-char
        // word, a space and a 19-char word (40 chars), the space at index 20 gives a break at 21.
        // The first piece keeps its trailing space, and the second covers 21 to 40. The last chunk
        // is searched too, so a sentence end inside it still splits it.
        List<StyledLine> result = new ArrayList<>();
        String text = line.text;

        if (text.length() <= maxChars) {
            result.add(line);
            return result;
        }

        int start = 0;
        while (start < text.length()) {
            int end = Math.min(start + maxChars, text.length());

            // 找最佳断行点
            int breakPoint = findBestBreakPoint(text, start, end);
            if (breakPoint <= start) {
                breakPoint = end;
            }

            // sub keeps each piece's styling, so a colour that starts in one piece carries into
            // the next.
            result.add(line.sub(start, breakPoint));

            start = breakPoint;

            // 跳过空格
            while (start < text.length() && text.charAt(start) == ' ') {
                // Leading spaces of the next piece are dropped; spaces at the end of a piece stay,
                // because the break lands after them.
                start++;
            }
        }

        return result;
    }

    /**
     * 查找最佳断行点
     */
    private int findBestBreakPoint(String text, int start, int end) {
        // Scans backwards from end - 1 down to start + 1, so a char at start itself is never a
        // break. Sentence-end punctuation anywhere in range wins at once, even when a comma or
        // space lies further right. Otherwise the rightmost comma or enumeration mark is used,
        // then the rightmost space or tab, else end. Each result is one past the break char,
        // keeping it on the earlier line.
        int lastSpace = start;
        int lastPunctuation = start;

        // 从后向前搜索
        for (int i = Math.min(end, text.length()) - 1; i > start; i--) {
            char c = text.charAt(i);

            // 中文句末标点（最高优先级）
            if (c == '。' || c == '！' || c == '？' || c == '；' ||
                    c == '.' || c == '!' || c == '?' || c == ';') {
                return i + 1;
            }

            // 中文逗号/顿号（次优先级），只记录最靠后的一个
            if ((c == '，' || c == '、' || c == ',') && lastPunctuation == start) {
                // The lastPunctuation == start test keeps the first match met going backwards,
                // which is the rightmost one.
                lastPunctuation = i + 1;
            }

            // 空格，只记录最靠后的一个
            if ((c == ' ' || c == '\t') && lastSpace == start) {
                lastSpace = i + 1;
            }
        }

        // 如果在向后搜索范围内找到了标点，使用它
        if (lastPunctuation > start) {
            return lastPunctuation;
        }

        // 找到空格，在空格处断行
        if (lastSpace > start) {
            return lastSpace;
        }

        // 没找到好的断点，强制断在最大长度处
        return end;
    }

    /**
     * 获取当前页面的所有行（原始 Component 格式）
     */
    public List<Component> getCurrentPageLines() {
        // Returns a new empty list when there is nothing to show, so callers can iterate without
        // null checks.
        if (paginatedPages.isEmpty() || currentSubPage >= paginatedPages.size()) {
            return new ArrayList<>();
        }
        return paginatedPages.get(currentSubPage);
    }

    /**
     * 获取当前子页面的索引（从1开始）
     */
    public int getCurrentSubPageNumber() {
        if (paginatedPages.isEmpty()) {
            return 0;
        }
        return currentSubPage + 1;
    }

    /**
     * 获取总子页面数
     */
    public int getTotalSubPages() {
        return paginatedPages.size();
    }

    /**
     * 是否有下一个子页面
     */
    public boolean hasNextSubPage() {
        // With no sub pages this compares 0 with -1, so it is false for an empty page.
        return currentSubPage < paginatedPages.size() - 1;
    }

    /**
     * 是否有上一个子页面
     */
    public boolean hasPrevSubPage() {
        return currentSubPage > 0;
    }

    /**
     * 下一个子页面
     */
    public void nextSubPage() {
        if (hasNextSubPage()) {
            currentSubPage++;
        }
    }

    /**
     * 上一个子页面
     */
    public void prevSubPage() {
        if (hasPrevSubPage()) {
            currentSubPage--;
        }
    }

    public void jumpToSubPage(int subPage) {
        // Out-of-range requests are ignored, including -1 from a page with no sub pages.
        if (subPage >= 0 && subPage < paginatedPages.size()) {
            currentSubPage = subPage;
        }
    }

    /**
     * 重置子页面索引（在切换书页时调用）
     */
    private void resetSubPage() {
        // Repagination already sets currentSubPage to 0; this just names the step used on every
        // page change.
        currentSubPage = 0;
        paginateCurrentPage();
    }

    public boolean hasNextPage() {
        return currentPage < pages.size() - 1;
    }

    public boolean hasPrevPage() {
        return currentPage > 0;
    }

    /**
     * The new page is paginated before onPageRead runs, and onPageRead fires only on these page
     * moves, not when the menu is built or reloaded.
     */
    public void nextPage() {
        if (hasNextPage()) {
            currentPage++;
            resetSubPage();

            // The context here carries no level, unlike the one built for pagination.
            if (!pageStacks.isEmpty()) {
                PageContext ctx = PageContext.builder()
                        .reader(reader)
                        .bookStack(bookStack)
                        .pageStack(pageStacks.get(currentPage))
                        .pageNumber(currentPage + 1)
                        .totalPages(pages.size())
                        .build();
                pages.get(currentPage).onPageRead(ctx);
            }
        }
    }

    public void prevPage() {
        if (hasPrevPage()) {
            currentPage--;
            resetSubPage();

            if (!pageStacks.isEmpty()) {
                PageContext ctx = PageContext.builder()
                        .reader(reader)
                        .bookStack(bookStack)
                        .pageStack(pageStacks.get(currentPage))
                        .pageNumber(currentPage + 1)
                        .totalPages(pages.size())
                        .build();
                pages.get(currentPage).onPageRead(ctx);
            }
        }
    }

    /**
     * Out-of-range pages are ignored and trigger no onPageRead.
     */
    public void jumpToPage(int page) {
        if (page >= 0 && page < pages.size()) {
            currentPage = page;
            resetSubPage();

            if (!pageStacks.isEmpty()) {
                PageContext ctx = PageContext.builder()
                        .reader(reader)
                        .bookStack(bookStack)
                        .pageStack(pageStacks.get(currentPage))
                        .pageNumber(currentPage + 1)
                        .totalPages(pages.size())
                        .build();
                pages.get(currentPage).onPageRead(ctx);
            }
        }
    }

    /**
     * Returns null for an empty book; paginateCurrentPage checks this before building a context.
     */
    public BasePageItem getCurrentPage() {
        if (pages.isEmpty()) {
            return null;
        }
        return pages.get(currentPage);
    }

    public Component getCurrentPageTitle() {
        if (pages.isEmpty()) {
            return Component.m_237115_("book.goety_ladder.empty");
        }
        return pages.get(currentPage).getPageTitle();
    }

    public Component getCurrentPageAuthor() {
        if (pages.isEmpty()) {
            return Component.m_237113_("Unknown");
        }
        return pages.get(currentPage).getPageAuthor();
    }

    public int getCurrentPageIndex() {
        return currentPage + 1;
    }

    public int getTotalPages() {
        return pages.size();
    }

    public int getPageCount() {
        return pages.size();
    }

    public ItemStack getBookStack() {
        return bookStack;
    }

    /**
     * The screen's page buttons, on both sides: 0 goes forward, 1 back. Sub pages come before
     * the next page; going back a page lands on its last sub page.
     */
    @Override
    public boolean m_6366_(@NotNull Player player, int id) {
        // Forward exhausts sub pages before turning the page. For example, on sub page 2 of 2 of
        // page 1 in a 3-page book, button 0 moves to page 2, sub page 1. Any other id, or a move
        // with nowhere to go, returns false.
        if (id == 0 && hasNextSubPage()) {
            nextSubPage();
        } else if (id == 0 && hasNextPage()) {
            nextPage();
        } else if (id == 1 && hasPrevSubPage()) {
            prevSubPage();
        } else if (id == 1 && hasPrevPage()) {
            prevPage();
            // prevPage repaginates the new page at sub page 0, so this call is needed to land on
            // its last sub page; a page with no sub pages gives -1, which is ignored.
            jumpToSubPage(getTotalSubPages() - 1);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public @NotNull ItemStack m_7648_(@NotNull Player player, int index) {
        // The menu has no slots, so shift-moving returns f_41583_ and moves nothing.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Compares with the held item in the hand the menu was opened with, so the check fails
        // once that hand holds a different item.
        return player.m_21120_(hand).m_41720_() == bookItem;
    }
}

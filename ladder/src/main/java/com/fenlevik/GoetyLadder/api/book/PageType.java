/*
 * Page kinds, each with the fixed set of book kinds it may be placed into.
 */
package com.fenlevik.GoetyLadder.api.book;

import java.util.EnumSet;
import java.util.Set;

public enum PageType {
    END_ONLY(EnumSet.of(BookType.END)),
    NETHER_ONLY(EnumSet.of(BookType.INFERNO)),
    LIFE_ONLY(EnumSet.of(BookType.LIFE)),
    END_NETHER(EnumSet.of(BookType.END, BookType.INFERNO)),
    /**
     * allOf takes every BookType constant when the enum loads, so UNIVERSAL pages also accept any
     * book kind added later.
     */
    UNIVERSAL(EnumSet.allOf(BookType.class));

    private final Set<BookType> allowedBooks;

    PageType(Set<BookType> allowedBooks) {
        this.allowedBooks = allowedBooks;
    }

    public boolean canPutInto(BookType bookType) {
        return allowedBooks.contains(bookType);
    }

    /**
     * The id goes through BookType.fromId, so an unknown id counts as a universal book.
     * END_ONLY.canPutInto("foo") is false, while UNIVERSAL.canPutInto("foo") is true.
     */
    public boolean canPutInto(String bookTypeId) {
        return canPutInto(BookType.fromId(bookTypeId));
    }
}

/*
 * Book kinds, each with a string id that is matched against stored ids.
 */
package com.fenlevik.GoetyLadder.api.book;

public enum BookType {
    END("end"),
    INFERNO("inferno"),
    LIFE("life"),
    UNIVERSAL("universal");

    private final String id;

    BookType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Matches by exact id. Any unmatched id, including null, falls back to UNIVERSAL:
     * fromId("nether") returns UNIVERSAL.
     */
    public static BookType fromId(String id) {
        for (BookType type : values()) {
            if (type.id.equals(id)) {
                return type;
            }
        }
        return UNIVERSAL;
    }
}

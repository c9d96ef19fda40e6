// Stand-in for Minecraft's ChatFormatting: the 22 text colours and formats with their § codes.
package net.minecraft;

import java.util.Locale;
import javax.annotation.Nullable;

public enum ChatFormatting {
    BLACK("black", '0', 0, 0x000000),
    DARK_BLUE("dark_blue", '1', 1, 0x0000AA),
    DARK_GREEN("dark_green", '2', 2, 0x00AA00),
    DARK_AQUA("dark_aqua", '3', 3, 0x00AAAA),
    DARK_RED("dark_red", '4', 4, 0xAA0000),
    DARK_PURPLE("dark_purple", '5', 5, 0xAA00AA),
    GOLD("gold", '6', 6, 0xFFAA00),
    GRAY("gray", '7', 7, 0xAAAAAA),
    DARK_GRAY("dark_gray", '8', 8, 0x555555),
    BLUE("blue", '9', 9, 0x5555FF),
    GREEN("green", 'a', 10, 0x55FF55),
    AQUA("aqua", 'b', 11, 0x55FFFF),
    RED("red", 'c', 12, 0xFF5555),
    LIGHT_PURPLE("light_purple", 'd', 13, 0xFF55FF),
    YELLOW("yellow", 'e', 14, 0xFFFF55),
    WHITE("white", 'f', 15, 0xFFFFFF),
    OBFUSCATED("obfuscated", 'k', true),
    BOLD("bold", 'l', true),
    STRIKETHROUGH("strikethrough", 'm', true),
    UNDERLINE("underline", 'n', true),
    ITALIC("italic", 'o', true),
    RESET("reset", 'r', -1, null);

    public static final char PREFIX_CODE = '\u00a7';

    private final String name;
    private final char code;
    private final int id;
    private final boolean format;
    @Nullable
    private final Integer color;

    // (name, code, legacy id, colour); the shape that extra constants added at run time use
    ChatFormatting(String name, char code, int id, @Nullable Integer color) {
        this.name = name;
        this.code = code;
        this.id = id;
        this.color = color;
        this.format = false;
    }

    ChatFormatting(String name, char code, boolean format) {
        this.name = name;
        this.code = code;
        this.id = -1;
        this.color = null;
        this.format = format;
    }

    public char getChar() {
        return code;
    }

    public int getId() {
        return id;
    }

    // isFormat: bold, italic and the other non-colour styles
    public boolean m_126661_() {
        return format;
    }

    // isColor
    public boolean m_126664_() {
        return !format && color != null;
    }

    @Nullable
    public Integer getColor() {
        return color;
    }

    // getName
    public String m_126666_() {
        return name;
    }

    @Override
    public String toString() {
        return "" + PREFIX_CODE + code;
    }

    private static String clean(String s) {
        return s.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "");
    }

    // getByName: ignores case and non-letters; null when unknown
    @Nullable
    public static ChatFormatting m_126657_(@Nullable String name) {
        if (name == null) return null;
        String key = clean(name);
        for (ChatFormatting f : values()) {
            if (clean(f.name).equals(key)) return f;
        }
        return null;
    }

    // getByCode: the format whose § code is this char (any case); null when none
    @Nullable
    public static ChatFormatting m_126645_(char code) {
        char c = Character.toLowerCase(code);
        for (ChatFormatting f : values()) {
            if (f.code == c) return f;
        }
        return null;
    }

    @Nullable
    public static ChatFormatting getById(int id) {
        if (id < 0) return RESET;
        for (ChatFormatting f : values()) {
            if (f.id == id) return f;
        }
        return null;
    }

    // Removes every § code pair from a string.
    @Nullable
    public static String stripFormatting(@Nullable String text) {
        // Drops the § sign and whatever single character follows it, unlike Minecraft, whose
        // pattern strips § only before a valid code (0–9, a–f, k–o, r).
        return text == null ? null : text.replaceAll("(?i)\u00a7.", "");
    }
}

// Stand-in for Minecraft's TextColor: an RGB colour, with the name of the format it came from.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public class TextColor {
    private static final Map<ChatFormatting, TextColor> BY_FORMAT = new HashMap<>();

    private final int value;
    @Nullable
    private final String name;

    private TextColor(int value, String name) {
        this.value = value & 0xFFFFFF;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    @Nullable
    public String getName() {
        return name;
    }

    // The format name for colours made from a ChatFormatting, else #RRGGBB.
    public String serialize() {
        return name != null ? name : String.format("#%06X", value);
    }

    // One shared colour per colour format; null for formats that are not colours.
    @Nullable
    public static TextColor fromLegacyFormat(ChatFormatting format) {
        if (format == null || !format.m_126664_()) return null;
        synchronized (BY_FORMAT) {
            return BY_FORMAT.computeIfAbsent(format, f -> new TextColor(f.getColor(), f.m_126666_()));
        }
    }

    public static TextColor fromRgb(int rgb) {
        return new TextColor(rgb, null);
    }

    // Parses "#RRGGBB" or a colour format name; null when neither.
    @Nullable
    public static TextColor parseColor(String text) {
        if (text == null) return null;
        if (text.startsWith("#")) {
            try {
                return fromRgb(Integer.parseInt(text.substring(1), 16));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return fromLegacyFormat(ChatFormatting.m_126657_(text));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TextColor other)) return false;
        return value == other.value && java.util.Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(value, name);
    }

    @Override
    public String toString() {
        return serialize();
    }
}

// Stand-in for Minecraft's Style: colour and the bold/italic/underlined/strikethrough/obfuscated flags.
package net.minecraft.network.chat;

import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public class Style {
    // EMPTY: no colour, no flags set
    public static final Style f_131099_ = new Style(null, null, null, null, null, null);

    @Nullable private final TextColor color;
    @Nullable private final Boolean bold;
    @Nullable private final Boolean italic;
    @Nullable private final Boolean underlined;
    @Nullable private final Boolean strikethrough;
    @Nullable private final Boolean obfuscated;

    private Style(TextColor color, Boolean bold, Boolean italic, Boolean underlined,
                  Boolean strikethrough, Boolean obfuscated) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
    }

    // getColor
    @Nullable
    public TextColor m_131135_() {
        return color;
    }

    public boolean isBold() { return bold == Boolean.TRUE; }
    public boolean isItalic() { return italic == Boolean.TRUE; }
    public boolean isUnderlined() { return underlined == Boolean.TRUE; }
    public boolean isStrikethrough() { return strikethrough == Boolean.TRUE; }
    public boolean isObfuscated() { return obfuscated == Boolean.TRUE; }

    public boolean isEmpty() {
        // Equality is used here, so a style built with every value null counts as empty, while
        // Minecraft's isEmpty is true only for the EMPTY instance itself.
        return this.equals(f_131099_);
    }

    public Style withColor(@Nullable TextColor c) {
        return new Style(c, bold, italic, underlined, strikethrough, obfuscated);
    }

    // withColor(ChatFormatting): a colour format sets the colour; other formats leave it unchanged
    public Style m_131140_(@Nullable ChatFormatting format) {
        if (format == null) return withColor((TextColor) null);
        // A format that is not a colour keeps the current colour here, while Minecraft's
        // withColor(ChatFormatting) finds no colour for it and clears the colour.
        if (!format.m_126664_()) return this;
        return withColor(TextColor.fromLegacyFormat(format));
    }

    // withColor(int rgb)
    public Style m_178520_(int rgb) {
        return withColor(TextColor.fromRgb(rgb));
    }

    public Style withBold(@Nullable Boolean b) { return new Style(color, b, italic, underlined, strikethrough, obfuscated); }
    public Style withItalic(@Nullable Boolean b) { return new Style(color, bold, b, underlined, strikethrough, obfuscated); }
    public Style withUnderlined(@Nullable Boolean b) { return new Style(color, bold, italic, b, strikethrough, obfuscated); }
    public Style withStrikethrough(@Nullable Boolean b) { return new Style(color, bold, italic, underlined, b, obfuscated); }
    public Style withObfuscated(@Nullable Boolean b) { return new Style(color, bold, italic, underlined, strikethrough, b); }

    // applyFormat: RESET clears everything, a style format sets its flag, a colour sets the colour
    public Style m_131157_(ChatFormatting format) {
        // if-chain, not a switch: formats added at run time get ordinals past the compiled ones
        if (format == ChatFormatting.RESET) return f_131099_;
        if (format == ChatFormatting.BOLD) return withBold(true);
        if (format == ChatFormatting.ITALIC) return withItalic(true);
        if (format == ChatFormatting.UNDERLINE) return withUnderlined(true);
        if (format == ChatFormatting.STRIKETHROUGH) return withStrikethrough(true);
        if (format == ChatFormatting.OBFUSCATED) return withObfuscated(true);
        return format.m_126664_() ? withColor(TextColor.fromLegacyFormat(format)) : this;
    }

    public Style applyFormats(ChatFormatting... formats) {
        Style s = this;
        for (ChatFormatting f : formats) s = s.m_131157_(f);
        return s;
    }

    // This style laid over a parent: each unset value is taken from the parent.
    public Style applyTo(Style parent) {
        if (this == f_131099_) return parent;
        if (parent == f_131099_) return this;
        return new Style(color != null ? color : parent.color,
                bold != null ? bold : parent.bold,
                italic != null ? italic : parent.italic,
                underlined != null ? underlined : parent.underlined,
                strikethrough != null ? strikethrough : parent.strikethrough,
                obfuscated != null ? obfuscated : parent.obfuscated);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Style s)) return false;
        return Objects.equals(color, s.color) && Objects.equals(bold, s.bold) && Objects.equals(italic, s.italic)
                && Objects.equals(underlined, s.underlined) && Objects.equals(strikethrough, s.strikethrough)
                && Objects.equals(obfuscated, s.obfuscated);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated);
    }

    @Override
    public String toString() {
        return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + ", underlined=" + underlined
                + ", strikethrough=" + strikethrough + ", obfuscated=" + obfuscated + "}";
    }
}

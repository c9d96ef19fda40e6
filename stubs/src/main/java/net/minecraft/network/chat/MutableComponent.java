// Stand-in for Minecraft's MutableComponent: literal or translatable text, its style and appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    @Nullable private final String literal;
    @Nullable private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    private MutableComponent(@Nullable String literal, @Nullable String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args == null ? new Object[0] : args;
    }

    public static MutableComponent literal(String text) {
        return new MutableComponent(text == null ? "" : text, null, null);
    }

    public static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    public boolean isTranslatable() {
        return key != null;
    }

    @Nullable
    public String getKey() {
        return key;
    }

    @Nullable
    public String getLiteral() {
        return literal;
    }

    public Object[] getArgs() {
        return args;
    }

    @Override
    public String getOwnText() {
        if (key == null) return literal;
        return TranslationTable.format(TranslationTable.get(key), args);
    }

    @Override
    public Style m_7383_() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent c = new MutableComponent(literal, key, args.clone());
        c.style = style;
        // Each sibling is deep-copied here, while Minecraft's copy() puts the same sibling objects
        // into a new list.
        for (Component s : siblings) c.siblings.add(s.copy());
        return c;
    }

    // setStyle
    public MutableComponent m_6270_(Style style) {
        // A null style becomes the empty style here, while Minecraft's setStyle stores null as
        // given.
        this.style = style == null ? Style.f_131099_ : style;
        return this;
    }

    // append(Component)
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    // append(String)
    public MutableComponent m_130946_(String text) {
        return m_7220_(Component.m_237113_(text));
    }

    // withStyle(ChatFormatting)
    public MutableComponent m_130940_(ChatFormatting format) {
        return m_6270_(style.m_131157_(format));
    }

    // withStyle(ChatFormatting...)
    public MutableComponent m_130944_(ChatFormatting... formats) {
        return m_6270_(style.applyFormats(formats));
    }

    // withStyle(Style): the given style laid over this one
    public MutableComponent withStyle(Style over) {
        return m_6270_(over.applyTo(style));
    }

    public MutableComponent withStyle(UnaryOperator<Style> op) {
        return m_6270_(op.apply(style));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MutableComponent c)) return false;
        return Objects.equals(literal, c.literal) && Objects.equals(key, c.key) && Arrays.equals(args, c.args)
                && style.equals(c.style) && siblings.equals(c.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(literal, key, Arrays.hashCode(args), style, siblings);
    }

    @Override
    public String toString() {
        String head = key != null ? "translation{key='" + key + "', args=" + Arrays.toString(args) + "}" : "literal{" + literal + "}";
        return head + "[style=" + style + ", siblings=" + siblings + "]";
    }
}

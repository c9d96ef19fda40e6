// Stand-in for Minecraft's Component: a piece of chat text (literal or translated) with a style and siblings.
package net.minecraft.network.chat;

import java.util.List;
import java.util.function.BiConsumer;
import javax.annotation.Nullable;

public interface Component {
    // getStyle
    Style m_7383_();

    List<Component> getSiblings();

    // This component's own text (translation resolved), without its siblings.
    String getOwnText();

    MutableComponent copy();

    // A copy with the same text and style but no siblings.
    default MutableComponent plainCopy() {
        MutableComponent c = copy();
        c.getSiblings().clear();
        return c;
    }

    // The whole plain text: own text, then each sibling's.
    default String getString() {
        StringBuilder sb = new StringBuilder(getOwnText());
        for (Component s : getSiblings()) sb.append(s.getString());
        return sb.toString();
    }

    // Visits each non-empty part in order with its effective style (own style over the parent's).
    default void visitParts(Style parent, BiConsumer<Style, String> visitor) {
        Style style = m_7383_().applyTo(parent);
        String own = getOwnText();
        if (!own.isEmpty()) visitor.accept(style, own);
        for (Component s : getSiblings()) s.visitParts(style, visitor);
    }

    // literal
    static MutableComponent m_237113_(String text) {
        return MutableComponent.literal(text);
    }

    // translatable
    static MutableComponent m_237115_(String key) {
        return MutableComponent.translatable(key, new Object[0]);
    }

    // translatable with arguments
    static MutableComponent m_237110_(String key, Object... args) {
        return MutableComponent.translatable(key, args);
    }

    static MutableComponent empty() {
        return MutableComponent.literal("");
    }

    // nullToEmpty
    static Component m_130674_(@Nullable String text) {
        return text != null ? m_237113_(text) : empty();
    }
}

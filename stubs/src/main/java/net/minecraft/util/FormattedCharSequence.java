// Stand-in for Minecraft's FormattedCharSequence: styled text walked code point by code point.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

import java.util.List;

@FunctionalInterface
public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = sink -> true;

    /** accept(sink): feeds each code point to the sink; false if the sink stopped it. */
    boolean m_13731_(FormattedCharSink sink);

    /** The string's code points, all in one style. */
    static FormattedCharSequence forward(String text, Style style) {
        return sink -> {
            int index = 0;
            for (int i = 0; i < text.length(); ) {
                int cp = text.codePointAt(i);
                i += Character.charCount(cp);
                if (!sink.accept(index++, style, cp)) {
                    return false;
                }
            }
            return true;
        };
    }

    /** The parts one after another. */
    static FormattedCharSequence composite(List<FormattedCharSequence> parts) {
        return sink -> {
            for (FormattedCharSequence part : parts) {
                if (!part.m_13731_(sink)) {
                    return false;
                }
            }
            return true;
        };
    }
}

package com.fenlevik.GoetyLadder.client.font;

import com.fenlevik.GoetyLadder.api.TextColorInterface;

import it.unimi.dsi.fastutil.ints.Int2CharOpenHashMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.List;

import net.minecraft.util.FormattedCharSequence;

/**
 * Utility class for building and extracting preset codes from formatted text.
 * 
 * <p>This class provides methods to parse formatted character sequences and extract
 * preset codes attached to the text colors of their styles. Indices count the
 * code points of the sequence in order.</p>
 * 
 * @see PresetFontRenderer
 */
public class FontTextBuilder {

    /**
     * Extract all preset codes from the formatted sequence via the text color's goetyLadder$getCodes().
     * Returns a map of char index -> list of preset codes, or null if there are none.
     */
    public static Int2ObjectOpenHashMap<List<Character>> getPresetCodesMap(FormattedCharSequence text) {
        Int2ObjectOpenHashMap<List<Character>> map = new Int2ObjectOpenHashMap<>();
        // This is a one-element array because the lambda cannot assign a captured local. It counts
        // code points, so a surrogate pair advances it by one.
        final int[] index = {0};
        text.m_13731_((i, style, codePoint) -> {
            if (style.m_131135_() != null) {
                // The list is stored as returned, not copied.
                List<Character> codes = TextColorInterface.of(style.m_131135_()).goetyLadder$getCodes();
                if (codes != null && !codes.isEmpty()) {
                    map.put(index[0], codes);
                }
            }
            index[0]++;
            return true;
        });
        // Callers get null instead of an empty map and must check for it.
        return map.isEmpty() ? null : map;
    }

    /**
     * Convenience method to get a single preset char per index (the first code), or null if there are none.
     */
    public static Int2CharOpenHashMap getPresetMap(FormattedCharSequence text) {
        Int2CharOpenHashMap map = new Int2CharOpenHashMap();
        Int2ObjectOpenHashMap<List<Character>> fullMap = getPresetCodesMap(text);
        if (fullMap != null) {
            for (Int2ObjectMap.Entry<List<Character>> entry : fullMap.int2ObjectEntrySet()) {
                if (!entry.getValue().isEmpty()) {
                    // Only the first code for each index is kept; any further codes are dropped.
                    map.put(entry.getIntKey(), (char) entry.getValue().get(0)); // Use first code
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    public static String extractText(FormattedCharSequence sequence) {
        final StringBuilder sb = new StringBuilder();
        sequence.m_13731_((index, style, codePoint) -> {
            // toChars writes two chars for a supplementary code point, so the string can be longer
            // than the number of code points.
            sb.append(Character.toChars(codePoint));
            return true;
        });
        return sb.toString();
    }
}

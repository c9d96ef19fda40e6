/*
 * Holds a list of formatting code characters per TextColor. of() is a plain cast, so it throws
 * ClassCastException for any TextColor that does not implement this interface.
 */
package com.fenlevik.GoetyLadder.api;

import java.util.List;

import net.minecraft.network.chat.TextColor;

public interface TextColorInterface {
    List<Character> goetyLadder$getCodes();
    void goetyLadder$addCode(char code);
    void goetyLadder$clearCodes();
    default boolean goetyLadder$hasCode(char code) {
        return goetyLadder$getCodes().contains(code);
    }
    static TextColorInterface of(TextColor color) {
        return (TextColorInterface) color;
    }
}

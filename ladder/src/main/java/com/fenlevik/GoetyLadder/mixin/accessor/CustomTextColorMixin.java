/*
 * Gives each TextColor its own list of extra formatting characters, exposed through
 * TextColorInterface. When a TextColor is built with a name that ChatFormatting.m_126657_ resolves
 * to one of the CustomChatFormats entries, the entry's character is recorded after the constructor
 * returns. Other code can then read the list, add to it or clear it.
 */
package com.fenlevik.GoetyLadder.mixin.accessor;

import com.fenlevik.GoetyLadder.api.TextColorInterface;
import com.fenlevik.GoetyLadder.client.enums.CustomChatFormats;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.TextColor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TextColor.class)
public class CustomTextColorMixin implements TextColorInterface {

    /**
     * Starts empty for every TextColor and is kept free of duplicates by goetyLadder$addCode.
     */
    @Unique
    private final List<Character> goetyLadder$codes = new ArrayList<>();

    @Inject(method = "<init>(ILjava/lang/String;)V", at = @At("RETURN"))
    private void onInit(int color, String name, CallbackInfo ci) {
        ChatFormatting formatting = ChatFormatting.m_126657_(name);
        if (formatting != null) {
            // A result of 0 means the formatting is not one of the custom entries, so vanilla
            // formats record nothing.
            char code = getCodeFromFormatting(formatting);
            if (code != 0) {
                goetyLadder$addCode(code);
            }
        }
    }

    /**
     * The characters here must match those given to each entry in ChatFormattingMixin. While a
     * CustomChatFormats field is still null, no non-null formatting equals it, so the method falls
     * through to 0.
     */
    private char getCodeFromFormatting(ChatFormatting formatting) {
        if (formatting == CustomChatFormats.BOSS) return '!';
        if (formatting == CustomChatFormats.ITEM) return '<';
        if (formatting == CustomChatFormats.SPELL) return '>';
        if (formatting == CustomChatFormats.VOID) return '~';
        if (formatting == CustomChatFormats.NETHER) return '+';
        if (formatting == CustomChatFormats.NECRO) return '^';
        if (formatting == CustomChatFormats.FLICKER) return '@';
        if (formatting == CustomChatFormats.TRAIL) return '#';
        if (formatting == CustomChatFormats.TYPEWRITER) return '%';
        if (formatting == CustomChatFormats.JITTER) return '&';
        if (formatting == CustomChatFormats.WAVE) return '*';
        if (formatting == CustomChatFormats.GLOW) return '$';
        return 0;
    }

    @Override
    public List<Character> goetyLadder$getCodes() {
        // Returns the live list rather than a copy, so changes made by callers affect this
        // TextColor.
        return goetyLadder$codes;
    }

    @Override
    public void goetyLadder$addCode(char code) {
        // Adding an existing code does nothing, so each code appears at most once, in the order it
        // was first added.
        if (!goetyLadder$codes.contains(code)) {
            goetyLadder$codes.add(code);
        }
    }

    @Override
    public void goetyLadder$clearCodes() {
        goetyLadder$codes.clear();
    }
}

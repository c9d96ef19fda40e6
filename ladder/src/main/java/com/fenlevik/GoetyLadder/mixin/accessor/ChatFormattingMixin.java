/*
 * Adds twelve entries, GOETY_BOSS through GOETY_GLOW, to the ChatFormatting enum while its static
 * initialiser runs, each with its own formatting character. The injected method copies the enum's
 * $VALUES array into a longer one and builds the new entries, numbering them after the last
 * original ordinal. It then swaps in the longer array and stores each entry in a static field of
 * CustomChatFormats. Other code, such as CustomTextColorMixin, compares against those fields by
 * identity.
 */
package com.fenlevik.GoetyLadder.mixin.accessor;

import com.fenlevik.GoetyLadder.client.enums.CustomChatFormats;

import java.util.Arrays;

import net.minecraft.ChatFormatting;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ChatFormatting.class, priority = 6752099)
public class ChatFormattingMixin {

    @Shadow @Final @Mutable
    private static ChatFormatting[] $VALUES;

    /**
     * The parameter list mirrors a ChatFormatting constructor so the new-expressions below compile
     * against this mixin type; the throwing body guards against this class ever being used as a
     * plain class.
     */
    public ChatFormattingMixin(String name, int id, String enumName, char chatCode,
                               int legacyIdIn, Integer colorIn) {
        throw new AssertionError("Mixin Failed");
    }

    /**
     * Runs right after the class initialiser accesses $VALUES, by which point the original
     * constants have been created and placed in the array.
     */
    @Inject(
            method = "<clinit>",
            at = @At(
                    value = "FIELD",
                    target = "Lnet/minecraft/ChatFormatting;$VALUES:[Lnet/minecraft/ChatFormatting;",
                    shift = At.Shift.AFTER
            )
    )
    private static void addCustomFormats(CallbackInfo ci) {
        // Check if custom enums already exist to avoid duplicates
        for (ChatFormatting format : $VALUES) {
            // Returning on an existing entry whose m_126666_ result equals "GOETY_BOSS" means a
            // second run adds no second set of twelve entries.
            if (format != null && "GOETY_BOSS".equals(format.m_126666_())) {
                return; // Already initialized
            }
        }

        // Must equal the number of assignments below, since slots ordinal through ordinal + 11 are
        // filled; a larger count would leave null slots at the end of $VALUES.
        int newFormatsCount = 12;
        int originalLength = $VALUES.length;
        int newLength = originalLength + newFormatsCount;
        // New ordinals start at the old length, so with 22 original entries GOETY_BOSS gets
        // ordinal 22 and GOETY_GLOW ordinal 33, keeping each entry's ordinal equal to its array
        // index.
        int ordinal = originalLength;

        // Create a new array to hold all values
        ChatFormatting[] newValues = Arrays.copyOf($VALUES, newLength);

        // Create new enum values
        newValues[ordinal] = (ChatFormatting) (Object) new ChatFormattingMixin("GOETY_BOSS", ordinal, "GOETY_BOSS", '!', 0x13, 0xFFD700);
        // The (ChatFormatting) (Object) cast is needed because the mixin type is unrelated to
        // ChatFormatting at compile time; the characters passed here must match those in
        // CustomTextColorMixin.getCodeFromFormatting.
        newValues[ordinal + 1] = (ChatFormatting) (Object) new ChatFormattingMixin("GOETY_ITEM", ordinal + 1, "GOETY_ITEM", '<', 0x13, 0xAA00FF);
        newValues[ordinal + 2] = (ChatFormatting) (Object) new ChatFormattingMixin("GOETY_SPELL", ordinal + 2, "GOETY_SPELL", '>', 0x13, 0x00FFFF);
        newValues[ordinal + 3] = (ChatFormatting) (Object) new ChatFormattingMixin("GOETY_VOID", ordinal + 3, "GOETY_VOID", '~', 0x13, 0xCC66FF);
        newValues[ordinal + 4] = (ChatFormatting) (Object) new ChatFormattingMixin("GOETY_NETHER", ordinal + 4, "GOETY_NETHER", '+', 0x13, 0xFF3300);
        newValues[ordinal + 5] = (ChatFormatting) (Object) new ChatFormattingMixin("GOETY_NECRO", ordinal + 5, "GOETY_NECRO", '^', 0x13, 0x8B0000);
        // FLICKER through GLOW share one colour value, so these six are distinguished by name and
        // character rather than colour.
        newValues[ordinal + 6] = (ChatFormatting) (Object) new ChatFormattingMixin("GOETY_FLICKER", ordinal + 6, "GOETY_FLICKER", '@', 0x13, 0xFFFFFF);
        newValues[ordinal + 7] = (ChatFormatting) (Object) new ChatFormattingMixin("GOETY_TRAIL", ordinal + 7, "GOETY_TRAIL", '#', 0x13, 0xFFFFFF);
        newValues[ordinal + 8] = (ChatFormatting) (Object) new ChatFormattingMixin("GOETY_TYPEWRITER", ordinal + 8, "GOETY_TYPEWRITER", '%', 0x13, 0xFFFFFF);
        newValues[ordinal + 9] = (ChatFormatting) (Object) new ChatFormattingMixin("GOETY_JITTER", ordinal + 9, "GOETY_JITTER", '&', 0x13, 0xFFFFFF);
        newValues[ordinal + 10] = (ChatFormatting) (Object) new ChatFormattingMixin("GOETY_WAVE", ordinal + 10, "GOETY_WAVE", '*', 0x13, 0xFFFFFF);
        newValues[ordinal + 11] = (ChatFormatting) (Object) new ChatFormattingMixin("GOETY_GLOW", ordinal + 11, "GOETY_GLOW", '$', 0x13, 0xFFFFFF);

        // Replace the static field
        $VALUES = newValues;

        // Set the static references in CustomChatFormats
        CustomChatFormats.BOSS = newValues[ordinal];
        CustomChatFormats.ITEM = newValues[ordinal + 1];
        CustomChatFormats.SPELL = newValues[ordinal + 2];
        CustomChatFormats.VOID = newValues[ordinal + 3];
        CustomChatFormats.NETHER = newValues[ordinal + 4];
        CustomChatFormats.NECRO = newValues[ordinal + 5];
        CustomChatFormats.FLICKER = newValues[ordinal + 6];
        CustomChatFormats.TRAIL = newValues[ordinal + 7];
        CustomChatFormats.TYPEWRITER = newValues[ordinal + 8];
        CustomChatFormats.JITTER = newValues[ordinal + 9];
        CustomChatFormats.WAVE = newValues[ordinal + 10];
        CustomChatFormats.GLOW = newValues[ordinal + 11];
    }
}

/*
 * Intercepts Font.drawInBatch for formatted sequences at its head. When FontTextBuilder finds
 * preset codes in the text, the plain text and the code map go to PresetFontRenderer. The vanilla
 * draw is then cancelled and the end x is returned in its place. A per-thread flag is set around
 * the custom draw, so any drawInBatch call made while it runs takes the vanilla path instead of
 * recursing.
 */
package com.fenlevik.GoetyLadder.mixin;

import com.fenlevik.GoetyLadder.client.font.FontTextBuilder;
import com.fenlevik.GoetyLadder.client.font.PresetFontRenderer;

import it.unimi.dsi.fastutil.ints.Int2CharOpenHashMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for Font rendering.
 *
 * Text carrying preset font codes is drawn through PresetFontRenderer instead of the vanilla path.
 */
@Mixin(Font.class)
public class MixinFontRenderer {

    @Unique
    private static final ThreadLocal<Int2CharOpenHashMap> GOETY_LADDER_PRESET_MAP = ThreadLocal.withInitial(() -> null);
    @Unique
    private static final ThreadLocal<Boolean> GOETY_LADDER_RENDERING = ThreadLocal.withInitial(() -> false);

    @Inject(method = "drawInBatch(Lnet/minecraft/util/FormattedCharSequence;FFIZLorg/joml/Matrix4f;Lnet/minecraft/client/renderer/MultiBufferSource;Lnet/minecraft/client/gui/Font$DisplayMode;II)I",
        at = @At("HEAD"),
        cancellable = true)
    private void onDrawInBatchHead(FormattedCharSequence text, float x, float y, int color, boolean shadow,
                                   Matrix4f poseStack, MultiBufferSource buffer, Font.DisplayMode mode,
                                   int backgroundColor, int packedLight, CallbackInfoReturnable<Integer> cir) {
        // Guards against re-entry while the preset renderer draws
        if (GOETY_LADDER_RENDERING.get()) return;

        // Text with no preset codes, or with an empty map, returns before the flag is set and is
        // drawn normally.
        Int2ObjectOpenHashMap<List<Character>> codesMap = FontTextBuilder.getPresetCodesMap(text);
        if (codesMap == null || codesMap.isEmpty()) return;

        GOETY_LADDER_RENDERING.set(true);
        try {
            String plainText = FontTextBuilder.extractText(text);
            // Returning here still runs the finally block, so the flag is cleared and vanilla
            // draws the text.
            if (plainText == null || plainText.isEmpty()) return;

            int result = PresetFontRenderer.renderWithStack(
                (Font) (Object) this, plainText, codesMap,
                x, y, color, shadow, poseStack, buffer, mode, packedLight
            );
            // Like Font's draw, return the x after the text (one more with a shadow), not its width.
            cir.setReturnValue((int) (x + result) + (shadow ? 1 : 0));
            cir.cancel();
        } finally {
            GOETY_LADDER_RENDERING.set(false);
        }
    }
}

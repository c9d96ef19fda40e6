/*
 * Opens three private members of Font to other code: looking up a FontSet by resource location,
 * drawing one BakedGlyph with style, position, matrix, colour and light, and reading the
 * filterFishyGlyphs flag.
 */
package com.fenlevik.GoetyLadder.mixin.accessor;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.font.FontSet;
import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Font.class)
public interface FontAccessor {

    @Invoker
    FontSet invokeGetFontSet(ResourceLocation font);

    @Invoker
    void invokeRenderChar(BakedGlyph glyph, boolean bold, boolean italic, float offset, float x, float y, Matrix4f matrix, VertexConsumer buffer, float r, float g, float b, float a, int packedLight);

    @Accessor
    boolean getFilterFishyGlyphs();
}

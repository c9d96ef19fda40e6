// Stand-in for Goety's ColorUtil: an RGB(A) colour with components from 0 to 1.
package com.Polarice3.Goety.utils;

import net.minecraft.ChatFormatting;

public class ColorUtil {
    public float red;
    public float green;
    public float blue;
    public float alpha = 1.0F;

    public ColorUtil(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /** From 0-255 components and an alpha from 0 to 1. */
    public ColorUtil(int red, int green, int blue, float alpha) {
        this(red / 255.0F, green / 255.0F, blue / 255.0F);
        this.alpha = alpha;
    }

    /** From a packed 0xRRGGBB value. */
    public ColorUtil(int rgb) {
        this(((rgb >> 16) & 255) / 255.0F, ((rgb >> 8) & 255) / 255.0F, (rgb & 255) / 255.0F);
    }

    /** From a chat colour; a formatting code without a colour gives white. */
    public ColorUtil(ChatFormatting formatting) {
        this(formatting.getColor() != null ? formatting.getColor() : 0xFFFFFF);
    }

    public float red() {
        return this.red;
    }

    public float green() {
        return this.green;
    }

    public float blue() {
        return this.blue;
    }

    public float alpha() {
        return this.alpha;
    }

    /** Packs the colour back into 0xRRGGBB. */
    public int rgb() {
        int r = Math.round(Math.max(0.0F, Math.min(1.0F, this.red)) * 255.0F);
        int g = Math.round(Math.max(0.0F, Math.min(1.0F, this.green)) * 255.0F);
        int b = Math.round(Math.max(0.0F, Math.min(1.0F, this.blue)) * 255.0F);
        return (r << 16) | (g << 8) | b;
    }
}

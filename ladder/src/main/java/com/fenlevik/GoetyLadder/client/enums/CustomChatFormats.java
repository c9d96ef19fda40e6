package com.fenlevik.GoetyLadder.client.enums;

import net.minecraft.ChatFormatting;

/**
 * Custom chat formatting slots. None of them is assigned in this class.
 *
 * @see ModifierType
 * @see com.fenlevik.GoetyLadder.client.font.PresetFontRenderer
 */
public class CustomChatFormats {
    /**
     * All slots start null and nothing here assigns them, so any reader must handle null until a
     * value is set elsewhere.
     */
    public static ChatFormatting BOSS = null;
    public static ChatFormatting ITEM = null;
    public static ChatFormatting SPELL = null;
    public static ChatFormatting VOID = null;
    public static ChatFormatting NETHER = null;
    public static ChatFormatting NECRO = null;
    public static ChatFormatting FLICKER = null;
    public static ChatFormatting TRAIL = null;
    public static ChatFormatting TYPEWRITER = null;
    public static ChatFormatting JITTER = null;
    public static ChatFormatting WAVE = null;
    public static ChatFormatting GLOW = null;
}

/*
 * Builds text components whose string is a "§z{...}" block of comma-separated style settings
 * followed by the text, all passed to Component.m_237113_. The preset methods put one of the fixed
 * blocks from Presets in front of the text, while custom builds a block from optional colors, an
 * outline width and a bobbing flag. translatable adds no block.
 */
package com.fenlevik.GoetyLadder.utils;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class FontEffectUtils {
    public static final String CUSTOM_FORMAT_PREFIX = "§z{";

    public static class Presets {
        public static final String BOSS_NAME = "§z{color=FFD700,outline=8B4513,outlineWidth=2,shadow=000000,bobbing}";
        public static final String ITEM_NAME = "§z{color=AA00FF,shadow=6600AA}";
        public static final String SPELL_NAME = "§z{color=00FFFF,outline=008888,outlineWidth=1,bobbing}";
        public static final String WARNING = "§z{color=FF0000,shadow=880000,bobbing}";
        public static final String RARE_ITEM = "§z{color=FFAA00,outline=552200,outlineWidth=2,shadow=442200}";
    }

    public static MutableComponent create(String text, String format) {
        return Component.m_237113_(format + text);
    }

    public static MutableComponent bossName(String name) {
        return create(name, Presets.BOSS_NAME);
    }

    public static MutableComponent itemName(String name) {
        return create(name, Presets.ITEM_NAME);
    }

    public static MutableComponent spellName(String name) {
        return create(name, Presets.SPELL_NAME);
    }

    public static MutableComponent warning(String text) {
        return create(text, Presets.WARNING);
    }

    public static MutableComponent rareItem(String name) {
        return create(name, Presets.RARE_ITEM);
    }

    /**
     * Null colors are left out of the block, and outlineWidth is written only together with an
     * outline and only when it is above zero. For example, red 0xFF0000, no shadow, outline
     * 0x008888 with width 1 and bobbing give
     * "§z{color=FF0000,outline=008888,outlineWidth=1,bobbing}"; all colors null with bobbing false
     * give "§z{}".
     */
    public static MutableComponent custom(String text, Integer textColor, Integer shadowColor,
                                          Integer outlineColor, int outlineWidth, boolean bobbing) {
        StringBuilder format = new StringBuilder(CUSTOM_FORMAT_PREFIX);
        // Tracks whether a setting has already been written, so that commas go only between
        // settings.
        boolean hasParam = false;

        if (textColor != null) {
            // %06X pads to at least six uppercase hex digits, so 0xFF becomes 0000FF.
            format.append("color=").append(String.format("%06X", textColor));
            hasParam = true;
        }

        if (shadowColor != null) {
            if (hasParam) format.append(",");
            format.append("shadow=").append(String.format("%06X", shadowColor));
            hasParam = true;
        }

        if (outlineColor != null) {
            if (hasParam) format.append(",");
            format.append("outline=").append(String.format("%06X", outlineColor));
            if (outlineWidth > 0) {
                format.append(",outlineWidth=").append(outlineWidth);
            }
            hasParam = true;
        }

        if (bobbing) {
            if (hasParam) format.append(",");
            format.append("bobbing");
            hasParam = true;
        }

        format.append("}");
        return Component.m_237113_(format.toString() + text);
    }

    public static MutableComponent translatable(String translationKey, Object... args) {
        return Component.m_237110_(translationKey, args);
    }
}

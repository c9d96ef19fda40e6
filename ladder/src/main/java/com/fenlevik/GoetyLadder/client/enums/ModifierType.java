package com.fenlevik.GoetyLadder.client.enums;

/**
 * 代表文字修饰键的枚举类型（固定数量）
 */
public enum ModifierType {
    /** 颜色 */
    COLOR('C'),
    /** 边框/描边 */
    OUTLINE('O'),
    /** 阴影 */
    SHADOW('S'),
    /** 上下浮动 */
    BOBBING('B'),
    /** 闪烁 */
    FLICKER('F'),
    /** 拖尾 */
    TRAIL('T'),
    /** 打字机效果 */
    TYPEWRITER('W'),
    /** 抖动 */
    JITTER('J'),
    /** 发光 */
    GLOW('G'),
    /** 波浪 */
    WAVE('V'),
    /** 专注模式 - 动画效果 */
    VOID_ANIMATION('~'),
    /** 绯红模式 - 动画效果 */
    NETHER_ANIMATION('+'),
    /** 死灵模式 - 动画效果 */
    NECRO_ANIMATION('^'),
    /** 闪烁 */
    SPARKLE('K'),
    /** 火焰脉冲 */
    FLAME_PULSE('P'),
    /** 灵魂波 */
    SOUL_WAVE('U');

    private final char code;

    ModifierType(char code) {
        this.code = code;
    }

    public char getCode() {
        return code;
    }

    /**
     * This is a linear scan in declaration order. It returns the first type with this code, or
     * null for an unknown char, so callers must check for null.
     */
    public static ModifierType fromChar(char c) {
        for (ModifierType type : values()) {
            if (type.code == c) {
                return type;
            }
        }
        return null;
    }
}

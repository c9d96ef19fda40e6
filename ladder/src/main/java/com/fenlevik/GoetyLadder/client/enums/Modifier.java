/*
 * Immutable value pairing a ModifierType with two int slots and three float animation parameters
 * (intensity, speed, phase). Every shorter constructor delegates to the six-argument one, filling
 * missing ints with 0, intensity and speed with 1.0 and phase with 0.0. The static factories
 * decide which slot carries each argument, so a reader of value and value2 has to know the factory
 * layout for that type.
 */
package com.fenlevik.GoetyLadder.client.enums;

/**
 * 代表具体修饰键的数据类（不可变）
 */
public class Modifier {
    private final ModifierType type;
    /**
     * Meaning depends on the factory: an RGB for COLOR, SHADOW and GLOW, the width for OUTLINE,
     * amplitude times 100 for WAVE, and 0 for the rest.
     */
    private final int value;     // 主要参数，如颜色值、描边宽度等
    /**
     * Holds the outline RGB for OUTLINE and frequency times 100 for WAVE; every other factory
     * leaves it 0.
     */
    private final int value2;    // 次要参数，如描边颜色
    private final float intensity; // 动画强度
    private final float speed;   // 动画速度
    private final float phase;   // 动画相位

    // 构造函数
    public Modifier(ModifierType type) {
        this(type, 0, 0, 1.0f, 1.0f, 0.0f);
    }

    public Modifier(ModifierType type, int value) {
        this(type, value, 0, 1.0f, 1.0f, 0.0f);
    }

    public Modifier(ModifierType type, int value, int value2) {
        this(type, value, value2, 1.0f, 1.0f, 0.0f);
    }

    public Modifier(ModifierType type, int value, int value2, float intensity) {
        this(type, value, value2, intensity, 1.0f, 0.0f);
    }

    /**
     * Stores every argument exactly as given, with no range checks, so a null type or a negative
     * width is kept unchanged.
     */
    public Modifier(ModifierType type, int value, int value2, float intensity, float speed, float phase) {
        this.type = type;
        this.value = value;
        this.value2 = value2;
        this.intensity = intensity;
        this.speed = speed;
        this.phase = phase;
    }

    // Getter 方法
    public ModifierType getType() { return type; }
    public int getValue() { return value; }
    public int getValue2() { return value2; }
    public float getIntensity() { return intensity; }
    public float getSpeed() { return speed; }
    public float getPhase() { return phase; }

    // 静态工厂方法
    public static Modifier color(int rgb) {
        return new Modifier(ModifierType.COLOR, rgb, 0);
    }

    /**
     * Slot order differs from color() and shadow(): the width goes in value and the colour in
     * value2.
     */
    public static Modifier outline(int width, int rgb) {
        return new Modifier(ModifierType.OUTLINE, width, rgb);
    }

    public static Modifier shadow(int rgb) {
        return new Modifier(ModifierType.SHADOW, rgb, 0);
    }

    public static Modifier bobbing(float intensity) {
        return new Modifier(ModifierType.BOBBING, 0, 0, intensity);
    }

    public static Modifier flicker(float intensity) {
        return new Modifier(ModifierType.FLICKER, 0, 0, intensity);
    }

    public static Modifier trail(float intensity) {
        return new Modifier(ModifierType.TRAIL, 0, 0, intensity);
    }

    public static Modifier typewriter() {
        return new Modifier(ModifierType.TYPEWRITER);
    }

    public static Modifier jitter(float intensity) {
        return new Modifier(ModifierType.JITTER, 0, 0, intensity);
    }

    public static Modifier glow(int rgb, float intensity) {
        return new Modifier(ModifierType.GLOW, rgb, 0, intensity);
    }

    public static Modifier wave(float amplitude, float frequency) {
        // Both floats are scaled by 100 and truncated toward zero, keeping two decimals. For
        // example, amplitude 1.234 becomes 123 and frequency 0.05 becomes 5, and intensity stays
        // 1.0.
        return new Modifier(ModifierType.WAVE, (int)(amplitude * 100), (int)(frequency * 100), 1.0f);
    }

    /**
     * Equal to the one-argument constructor; the defaults are spelled out here and in the two
     * factories below.
     */
    public static Modifier voidAnimation() {
        return new Modifier(ModifierType.VOID_ANIMATION, 0, 0, 1.0f, 1.0f, 0.0f);
    }

    public static Modifier netherAnimation() {
        return new Modifier(ModifierType.NETHER_ANIMATION, 0, 0, 1.0f, 1.0f, 0.0f);
    }

    public static Modifier necroAnimation() {
        return new Modifier(ModifierType.NECRO_ANIMATION, 0, 0, 1.0f, 1.0f, 0.0f);
    }

    /**
     * These three factories are the only ones that set speed; phase stays 0.0 in all of them.
     */
    public static Modifier sparkle(float intensity, float speed) {
        return new Modifier(ModifierType.SPARKLE, 0, 0, intensity, speed, 0.0f);
    }

    public static Modifier flamePulse(float intensity, float speed) {
        return new Modifier(ModifierType.FLAME_PULSE, 0, 0, intensity, speed, 0.0f);
    }

    public static Modifier soulWave(float intensity, float speed) {
        return new Modifier(ModifierType.SOUL_WAVE, 0, 0, intensity, speed, 0.0f);
    }
}

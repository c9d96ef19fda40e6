/*
 * Bundles a named set of text-rendering modifiers, indexed by type so that typed getters can read
 * a color, outline, shadow or effect setting, falling back to zero or a caller default when that
 * type is absent. Static presets are built once at class load and bound to single-character codes.
 * fromCode resolves a code to a preset, and merge folds several resolved presets into one new
 * preset in which a later modifier of a repeated type replaces an earlier one.
 */
package com.fenlevik.GoetyLadder.client.font;

import com.fenlevik.GoetyLadder.client.enums.Modifier;
import com.fenlevik.GoetyLadder.client.enums.ModifierType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 样式预设类 - 定义字符的视觉样式
 * <p>
 * 每个预设包含多个修饰符(Modifier)，可单独使用或合并使用。
 */
public class StylePreset {

    private final String name;
    private final List<Modifier> modifiers;
    private final Map<ModifierType, Modifier> modifierMap;

    public StylePreset(String name, Modifier... modifiers) {
        this.name = name;
        // The list is a fixed-size view over the varargs array and keeps every modifier in order,
        // duplicates included, while the map below keeps only the last modifier of each type;
        // getModifiers and merge see the list, the typed getters see the map.
        this.modifiers = Arrays.asList(modifiers);
        this.modifierMap = new HashMap<>();
        for (Modifier m : modifiers) {
            modifierMap.put(m.getType(), m);
        }
    }

    public String getName() { return name; }
    /**
     * Returns that fixed-size list, so calling add or remove on it throws
     * UnsupportedOperationException.
     */
    public List<Modifier> getModifiers() { return modifiers; }

    /**
     * 获取指定类型的修饰符
     */
    public Modifier getModifier(ModifierType type) {
        // Returns null when the preset holds no modifier of that type.
        return modifierMap.get(type);
    }

    /**
     * 检查是否有指定类型的修饰符
     */
    public boolean hasModifier(ModifierType type) {
        return modifierMap.containsKey(type);
    }

    /**
     * 获取颜色修饰符的值
     */
    public int getTextColor(int defaultValue) {
        Modifier color = modifierMap.get(ModifierType.COLOR);
        // Only the COLOR getter lets the caller choose the fallback; the other getters fall back
        // to 0 or 0.0f.
        return color != null ? color.getValue() : defaultValue;
    }

    /**
     * 获取描边宽度
     */
    public int getOutlineWidth() {
        Modifier outline = modifierMap.get(ModifierType.OUTLINE);
        // Width and color both come from the one OUTLINE modifier, as its first and second values.
        return outline != null ? outline.getValue() : 0;
    }

    public int getOutlineColor() {
        Modifier outline = modifierMap.get(ModifierType.OUTLINE);
        return outline != null ? outline.getValue2() : 0;
    }

    /**
     * 获取阴影颜色
     */
    public int getShadowColor() {
        Modifier shadow = modifierMap.get(ModifierType.SHADOW);
        return shadow != null ? shadow.getValue() : 0;
    }

    /**
     * 获取特效强度
     */
    public float getBobbingIntensity() {
        Modifier bobbing = modifierMap.get(ModifierType.BOBBING);
        return bobbing != null ? bobbing.getIntensity() : 0.0f;
    }

    public float getFlickerIntensity() {
        Modifier flicker = modifierMap.get(ModifierType.FLICKER);
        return flicker != null ? flicker.getIntensity() : 0.0f;
    }

    public float getTrailIntensity() {
        Modifier trail = modifierMap.get(ModifierType.TRAIL);
        return trail != null ? trail.getIntensity() : 0.0f;
    }

    public float getJitterIntensity() {
        Modifier jitter = modifierMap.get(ModifierType.JITTER);
        return jitter != null ? jitter.getIntensity() : 0.0f;
    }

    public float getWaveAmplitude() {
        Modifier wave = modifierMap.get(ModifierType.WAVE);
        // The stored integers are read as hundredths with float division, so a value of 150 gives
        // an amplitude of 1.5f and a value2 of 50 gives a frequency of 0.5f.
        return wave != null ? wave.getValue() / 100f : 0.0f;
    }

    public float getWaveFrequency() {
        Modifier wave = modifierMap.get(ModifierType.WAVE);
        return wave != null ? wave.getValue2() / 100f : 0.0f;
    }

    public int getGlowColor() {
        Modifier glow = modifierMap.get(ModifierType.GLOW);
        return glow != null ? glow.getValue() : 0;
    }

    public float getGlowIntensity() {
        Modifier glow = modifierMap.get(ModifierType.GLOW);
        return glow != null ? glow.getIntensity() : 0.0f;
    }

    // ==================== 预设常量 ====================
    // 带颜色的预设
    public static final StylePreset EMPTY = new StylePreset("empty");

    public static final StylePreset TERMINUS = new StylePreset("terminus",
            Modifier.voidAnimation(),
            Modifier.color(0xEE88FF), Modifier.outline(1, 0x8844DD), Modifier.shadow(0x4422AA));

    /**
     * Carries the same color, outline and shadow trio as TERMINUS in other shades but no animation
     * modifier; NETHER and NECRO pair with PURGATORY and NECROMANCY in the same way.
     */
    public static final StylePreset VOID = new StylePreset("void",
            Modifier.color(0xDD77FF), Modifier.outline(1, 0x7722CC), Modifier.shadow(0x331177));

    public static final StylePreset PURGATORY = new StylePreset("purgatory",
            Modifier.netherAnimation(),
            Modifier.color(0xFF8844), Modifier.outline(1, 0xCC5522), Modifier.shadow(0x884400),
            Modifier.flamePulse(1f, 1f));

    public static final StylePreset NETHER = new StylePreset("nether",
            Modifier.color(0xFFAA66), Modifier.outline(1, 0xCC7722), Modifier.shadow(0x884422));

    public static final StylePreset NECROMANCY = new StylePreset("necromancy",
            Modifier.necroAnimation(),
            Modifier.color(0xFF6666), Modifier.outline(1, 0xCC4444), Modifier.shadow(0x882222),
            Modifier.soulWave(1f, 1f));

    public static final StylePreset NECRO = new StylePreset("necro",
            Modifier.color(0xFF8888), Modifier.outline(1, 0xCC5555), Modifier.shadow(0x882222));

    // 特效预设
    public static final StylePreset FLICKER = new StylePreset("flicker",
            Modifier.flicker(1.0f));

    public static final StylePreset TRAIL = new StylePreset("trail",
            Modifier.trail(1.0f));

    public static final StylePreset TYPEWRITER = new StylePreset("typewriter",
            Modifier.typewriter());

    public static final StylePreset JITTER = new StylePreset("jitter",
            Modifier.jitter(1.0f));

    public static final StylePreset WAVE = new StylePreset("wave",
            Modifier.wave(1.5f, 0.5f));

    public static final StylePreset GLOW = new StylePreset("glow",
            Modifier.glow(0xFFFFFF, 0.8f));

    // ==================== 预设代码映射 ====================
    private static final Map<Character, StylePreset> PRESET_MAP = new HashMap<>();
    static {
        // Twelve codes are bound here; EMPTY has no code, and any other character reaches it only
        // as the fromCode fallback.
        PRESET_MAP.put('!', TERMINUS);
        PRESET_MAP.put('<', PURGATORY);
        PRESET_MAP.put('>', NECROMANCY);
        PRESET_MAP.put('~', VOID);
        PRESET_MAP.put('+', NETHER);
        PRESET_MAP.put('^', NECRO);
        PRESET_MAP.put('@', FLICKER);
        PRESET_MAP.put('#', TRAIL);
        PRESET_MAP.put('%', TYPEWRITER);
        PRESET_MAP.put('&', JITTER);
        PRESET_MAP.put('*', WAVE);
        PRESET_MAP.put('$', GLOW);
    }

    /**
     * 根据代码获取预设
     */
    public static StylePreset fromCode(char code) {
        // Never returns null: '!' gives TERMINUS and an unbound character such as 'a' gives EMPTY.
        return PRESET_MAP.getOrDefault(code, EMPTY);
    }

    /**
     * 合并多个预设
     */
    public static StylePreset merge(List<StylePreset> presets) {
        List<Modifier> allModifiers = new ArrayList<>();
        for (StylePreset preset : presets) {
            // Null entries are dropped so a failed lookup can be passed in; EMPTY would add
            // nothing anyway.
            if (preset != null && preset != EMPTY) {
                allModifiers.addAll(preset.getModifiers());
            }
        }
        // 去重：同类型修饰符只保留最后一个
        Map<ModifierType, Modifier> merged = new LinkedHashMap<>();
        for (Modifier mod : allModifiers) {
            // Putting an existing key into a LinkedHashMap replaces its value but keeps the key's
            // first position, so a type stays in the slot where it first appeared while the last
            // preset's modifier of that type wins.
            merged.put(mod.getType(), mod);
        }
        // Always builds a new preset named "merged", even from one input; an empty or all-EMPTY
        // list yields a preset with no modifiers that behaves like EMPTY but is a different
        // instance.
        return new StylePreset("merged", merged.values().toArray(new Modifier[0]));
    }
}

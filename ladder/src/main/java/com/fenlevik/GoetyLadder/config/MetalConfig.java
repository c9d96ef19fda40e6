/*
 * Defines the Void Metal tool settings as one Forge config spec, built by a static block that uses
 * the same push, define and pop pattern as the entity settings. The spec is then bound to a file
 * with loadConfig, and values are read from the fields with get() after that.
 */
package com.fenlevik.GoetyLadder.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;

import java.io.File;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Every member is static; referencing any of them runs the static block and builds SPEC.
 */
public class MetalConfig {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    // ============ 虚空金属配置 ============
    // 工具属性
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidMetalDurability;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidMetalSpeed;
    public static final ForgeConfigSpec.ConfigValue<Double> VoidMetalAttackDamage;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidMetalMiningLevel;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidMetalEnchantability;

    static {
        // Pushed once and still open when build runs, so Void Metal nests under it.
        BUILDER.push("Goety Ladder Metals");

        // ==================== 虚空金属 ====================
        BUILDER.push("Void Metal");
        // Uses between 1 and Integer.MAX_VALUE, so durability can never be zero.
        VoidMetalDurability = BUILDER
                .comment("Void Metal tool durability (how many uses before breaking), Default: 650")
                .defineInRange("voidMetalDurability", 650, 1, Integer.MAX_VALUE);
        VoidMetalSpeed = BUILDER
                .comment("Void Metal tool mining speed, Default: 10.0")
                .defineInRange("voidMetalSpeed", 10.0, 1.0, 100.0);
        VoidMetalAttackDamage = BUILDER
                .comment("Void Metal tool base attack damage, Default: 4.0")
                .defineInRange("voidMetalAttackDamage", 4.0, 1.0, 100.0);
        // An integer tier from 0 to 10 inclusive.
        VoidMetalMiningLevel = BUILDER
                .comment("Void Metal tool mining level (4 = Netherite level), Default: 4")
                .defineInRange("voidMetalMiningLevel", 4, 0, 10);
        VoidMetalEnchantability = BUILDER
                .comment("Void Metal tool enchantability (higher = better enchantments), Default: 22")
                .defineInRange("voidMetalEnchantability", 22, 1, 100);
        // Closes only Void Metal, leaving the root table open.
        BUILDER.pop();

        SPEC = BUILDER.build();
    }

    /**
     * Same file binding as the entity loadConfig; each class's method accepts either spec.
     */
    public static void loadConfig(ForgeConfigSpec config, String path) {
        CommentedFileConfig file = CommentedFileConfig.builder(new File(path))
                .sync()
                .autosave()
                .writingMode(WritingMode.REPLACE)
                .build();
        // Must run before setConfig so the spec validates the values on disk.
        file.load();
        config.setConfig(file);
    }
}

// Stand-in for Goety's MainConfig: the general settings this mod reads.
package com.Polarice3.Goety.config;

import com.electronwill.nightconfig.core.CommentedConfig;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Only the boss bar setting is declared, unlike Goety's much larger MainConfig.
 */
public class MainConfig {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.ConfigValue<Boolean> SpecialBossBar;

    static {
        BUILDER.push("General");
        SpecialBossBar = BUILDER.comment("Whether bosses show their own boss bar, Default: true")
                .define("specialBossBar", true);
        BUILDER.pop();
        SPEC = BUILDER.build();
        SPEC.setConfig(CommentedConfig.inMemory());
    }
}

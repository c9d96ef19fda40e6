// Stand-in for Goety's ItemConfig: the item settings this mod reads (void robe values).
package com.Polarice3.Goety.config;

import com.electronwill.nightconfig.core.CommentedConfig;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Only the Void Robe settings are declared here, while Goety's own ItemConfig holds settings for
 * many more items.
 */
public class ItemConfig {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.ConfigValue<Integer> VoidRobeTeleportChance;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidRobeDiscount;
    public static final ForgeConfigSpec.ConfigValue<Integer> VoidRobeWaterSapped;

    static {
        BUILDER.push("Void Robe");
        VoidRobeTeleportChance = BUILDER.comment("Chance in percent that a hit teleports the wearer of the Void Robe, Default: 20")
                .defineInRange("voidRobeTeleportChance", 20, 0, 100);
        VoidRobeDiscount = BUILDER.comment("Soul cost discount in percent the Void Robe gives void spells, Default: 25")
                .defineInRange("voidRobeDiscount", 25, 0, 100);
        VoidRobeWaterSapped = BUILDER.comment("Level of Sapped given to the wearer in water, 0 to disable, Default: 1")
                .defineInRange("voidRobeWaterSapped", 1, 0, 10);
        BUILDER.pop();
        SPEC = BUILDER.build();
        // Defaults are readable at once; GoetyConfigs.load binds the spec to its file.
        SPEC.setConfig(CommentedConfig.inMemory());
    }
}

// Stand-in for Goety's SpellConfig: the spell settings this mod reads.
package com.Polarice3.Goety.config;

import com.electronwill.nightconfig.core.CommentedConfig;

import net.minecraftforge.common.ForgeConfigSpec;

public class SpellConfig {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    /** 0: a sneaking wand hit kills one's own summon; 1: any wand hit does; 2: never. */
    public static final ForgeConfigSpec.ConfigValue<Integer> OwnerHitKill;

    static {
        BUILDER.push("Wands");
        OwnerHitKill = BUILDER.comment("How a wand hit kills the wielder's own summon: 0 while sneaking, 1 on any hit, 2 never, Default: 0")
                .defineInRange("ownerHitKill", 0, 0, 2);
        BUILDER.pop();
        SPEC = BUILDER.build();
        SPEC.setConfig(CommentedConfig.inMemory());
    }
}

package com.fenlevik.GoetyLadder.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;

import java.io.File;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Ladder difficulty settings, bound to goety_ladder-ladder.toml. LadderManager and ILadderBoss read
 * the global switch on every check, so a change in the file applies to the next check.
 */
public class LadderConfig {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.ConfigValue<Boolean> LadderDifficultyEnabled;

    static {
        BUILDER.push("Goety Ladder Ladder");
        // Off: no boss gains ladder difficulty, and saved difficulty is dropped on load.
        LadderDifficultyEnabled = BUILDER
                .comment("Enable ladder difficulty for specially summoned bosses, Default: true")
                .define("ladderDifficultyEnabled", true);
        BUILDER.pop();

        SPEC = BUILDER.build();
    }

    /**
     * Same steps as the other config classes: build the file config, load it, then bind it to the
     * spec.
     */
    public static void loadConfig(ForgeConfigSpec config, String path) {
        CommentedFileConfig file = CommentedFileConfig.builder(new File(path))
                .sync()
                .autosave()
                .writingMode(WritingMode.REPLACE)
                .build();
        file.load();
        config.setConfig(file);
    }
}

// Stand-in helper that binds the Goety config specs to their TOML files, as Forge's config loading would.
package com.Polarice3.Goety.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;

import java.io.File;
import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;

public class GoetyConfigs {

    /** Loads (or creates) goety-main/items/spells.toml under the given folder. */
    public static void load(Path folder) {
        folder.toFile().mkdirs();
        loadConfig(MainConfig.SPEC, folder.resolve("goety-main.toml"));
        loadConfig(ItemConfig.SPEC, folder.resolve("goety-items.toml"));
        loadConfig(SpellConfig.SPEC, folder.resolve("goety-spells.toml"));
    }

    public static void loadConfig(ForgeConfigSpec spec, Path path) {
        CommentedFileConfig file = CommentedFileConfig.builder(new File(path.toString()))
                .sync()
                .autosave()
                .writingMode(WritingMode.REPLACE)
                .build();
        file.load();
        spec.setConfig(file);
    }
}

// Stand-in for Forge's ModLoadingContext: the mod being loaded and the configs it registered.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private final List<ModConfig> configs = new ArrayList<>();
    private String activeNamespace = "minecraft";

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** The id of the mod being constructed; the loader sets it before building a mod. */
    public String getActiveNamespace() {
        return activeNamespace;
    }

    public void setActiveNamespace(String modId) {
        this.activeNamespace = modId;
    }

    /** Registers a config under its file name, relative to the config folder. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        synchronized (configs) {
            configs.add(new ModConfig(type, spec, activeNamespace, fileName));
        }
    }

    /** Registers a config with the default file name "modid-type.toml". */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        registerConfig(type, spec, activeNamespace + "-" + type.extension() + ".toml");
    }

    public List<ModConfig> getConfigs() {
        synchronized (configs) {
            return Collections.unmodifiableList(new ArrayList<>(configs));
        }
    }
}

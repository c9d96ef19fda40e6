// Stand-in for Forge's FMLPaths: game folders, all under the working directory (or the
// folder named by the system property "forge.gameDir").
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    GAMEDIR(""),
    MODSDIR("mods"),
    CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public Path get() {
        Path base = Paths.get(System.getProperty("forge.gameDir", "")).toAbsolutePath().normalize();
        return relative.isEmpty() ? base : base.resolve(relative);
    }
}

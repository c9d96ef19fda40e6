// Stand-in for Forge's FMLEnvironment: the physical side, CLIENT unless the system property
// "forge.dist" says "dedicated_server".
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = "dedicated_server".equalsIgnoreCase(System.getProperty("forge.dist", "client"))
            ? Dist.DEDICATED_SERVER : Dist.CLIENT;

    private FMLEnvironment() {
    }
}

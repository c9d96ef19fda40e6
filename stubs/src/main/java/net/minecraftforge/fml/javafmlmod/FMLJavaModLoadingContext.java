// Stand-in for Forge's FMLJavaModLoadingContext: gives mods the mod event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();

    private final IEventBus modEventBus = new EventBus("mod");

    private FMLJavaModLoadingContext() {
        // Forge's own registers (its attributes) sit on the same bus as the mods'.
        ForgeMod.attach(modEventBus);
    }

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }
}

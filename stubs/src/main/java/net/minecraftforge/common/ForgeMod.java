// Stand-in for Forge's ForgeMod: Forge's own registry entries (its extra entity attributes).
package net.minecraftforge.common;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    public static final String MOD_ID = "forge";

    private static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, MOD_ID);

    /** Added to an entity's step height. */
    public static final RegistryObject<Attribute> STEP_HEIGHT_ADDITION = ATTRIBUTES.register("step_height_addition",
            () -> new RangedAttribute("forge.stepHeight", 0.0D, -512.0D, 512.0D));

    private static boolean attached;

    private ForgeMod() {
    }

    /** Puts Forge's registers on the mod bus; the mod bus does this when it is made. */
    public static synchronized void attach(IEventBus modBus) {
        if (!attached) {
            attached = true;
            ATTRIBUTES.register(modBus);
        }
    }
}

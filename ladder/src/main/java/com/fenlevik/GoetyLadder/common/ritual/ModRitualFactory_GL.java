/*
 * Holds a deferred register of ritual factories for the registry named by
 * Goety.location("ritual_factory"), under the goety_ladder namespace. Its one entry, craft_gl,
 * builds CraftItemRitual instances. The register has to be attached to the mod event bus before
 * that entry resolves.
 */
package com.fenlevik.GoetyLadder.common.ritual;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.common.ritual.CraftItemRitual;
import com.Polarice3.Goety.common.ritual.ModRitualFactory;

import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModRitualFactory_GL {
    public static final DeferredRegister<ModRitualFactory> RITUALS =
            DeferredRegister.create(Goety.location("ritual_factory"), "goety_ladder");

    public static final RegistryObject<ModRitualFactory> CRAFT_RITUAL = RITUALS.register("craft_gl",
            () -> new ModRitualFactory(CraftItemRitual::new));
}

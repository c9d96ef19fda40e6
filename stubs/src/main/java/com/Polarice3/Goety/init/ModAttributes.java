// Stand-in for Goety's ModAttributes: its extra attributes, registered under "goety".
package com.Polarice3.Goety.init;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModAttributes {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "goety");

    /** Fraction taken off the soul cost of void spells. */
    public static final RegistryObject<Attribute> VOID_DISCOUNT = ATTRIBUTES.register("void_discount",
            () -> new Attribute("attribute.name.goety.void_discount", 0.0D) {
            });
    /** Extra potency for void spells. */
    public static final RegistryObject<Attribute> VOID_POTENCY = ATTRIBUTES.register("void_potency",
            () -> new Attribute("attribute.name.goety.void_potency", 0.0D) {
            });
}

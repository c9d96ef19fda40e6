// Stand-in for Goety's GoetyEffects: the Goety mob effects this mod applies or checks, registered under "goety".
package com.Polarice3.Goety.common.effects;

import com.Polarice3.Goety.Goety;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class GoetyEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, Goety.MOD_ID);

    /**
     * In this stub every entry is a bare GoetyBaseEffect with only a category and a colour and no
     * overrides, so while it is applied it does nothing to the entity each tick by itself.
     */
    public static final RegistryObject<MobEffect> ARROWMANTIC = harmful("arrowmantic", 0x8b8b8b);
    public static final RegistryObject<MobEffect> BURN_HEX = harmful("burn_hex", 0xe25822);
    public static final RegistryObject<MobEffect> DEFLECTIVE = beneficial("deflective", 0x9fb6cd);
    public static final RegistryObject<MobEffect> ELECTRIFIED = harmful("electrified", 0x7df9ff);
    public static final RegistryObject<MobEffect> ENDER_FLUX = harmful("ender_flux", 0x2e0854);
    public static final RegistryObject<MobEffect> ENDER_GROUND = harmful("ender_ground", 0x3b0a57);
    public static final RegistryObject<MobEffect> FIRE_TRAIL = beneficial("fire_trail", 0xff4500);
    public static final RegistryObject<MobEffect> FLAMMABLE = harmful("flammable", 0xff8c00);
    public static final RegistryObject<MobEffect> FREEZING = harmful("freezing", 0xadd8e6);
    public static final RegistryObject<MobEffect> FROSTY_AURA = beneficial("frosty_aura", 0xb0e0e6);
    public static final RegistryObject<MobEffect> IRON_HIDE = beneficial("iron_hide", 0xa9a9a9);
    public static final RegistryObject<MobEffect> LEECHING = beneficial("leeching", 0x8b0000);
    public static final RegistryObject<MobEffect> PLUNGE = harmful("plunge", 0x1e90ff);
    public static final RegistryObject<MobEffect> SAPPED = harmful("sapped", 0x556b2f);
    public static final RegistryObject<MobEffect> SENSE_LOSS = harmful("sense_loss", 0x2f4f4f);
    public static final RegistryObject<MobEffect> SHADOW_WALK = beneficial("shadow_walk", 0x1c1c1c);
    public static final RegistryObject<MobEffect> SPASMS = harmful("spasms", 0xdaa520);
    public static final RegistryObject<MobEffect> STORMS_WRATH = beneficial("storms_wrath", 0x4682b4);
    public static final RegistryObject<MobEffect> SWIRLING = beneficial("swirling", 0x87ceeb);
    public static final RegistryObject<MobEffect> TANGLED = harmful("tangled", 0x228b22);
    public static final RegistryObject<MobEffect> TRIPPING = harmful("tripping", 0xcd853f);
    public static final RegistryObject<MobEffect> VOID_TOUCHED = harmful("void_touched", 0x4b0082);
    public static final RegistryObject<MobEffect> WANE = harmful("wane", 0x696969);

    private static RegistryObject<MobEffect> harmful(String name, int color) {
        return EFFECTS.register(name, () -> new GoetyBaseEffect(MobEffectCategory.HARMFUL, color));
    }

    private static RegistryObject<MobEffect> beneficial(String name, int color) {
        return EFFECTS.register(name, () -> new GoetyBaseEffect(MobEffectCategory.BENEFICIAL, color));
    }
}

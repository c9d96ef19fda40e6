// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Builds each sound as a variable-range event in the minecraft namespace without entering it in
 * any registry, unlike Minecraft, whose SoundEvents registers every sound it declares.
 */
public class SoundEvents {
    // Ids named by the callers' comments where they give one; the rest by field.
    public static final SoundEvent f_11736_ = register("sound.f11736");
    public static final SoundEvent f_11738_ = register("block.beacon.deactivate");
    public static final SoundEvent f_11739_ = register("sound.f11739");
    public static final SoundEvent f_11757_ = register("sound.f11757");
    public static final SoundEvent f_11771_ = register("sound.f11771");
    public static final SoundEvent f_11772_ = register("sound.f11772");
    public static final SoundEvent f_11852_ = register("sound.f11852");
    public static final SoundEvent f_11859_ = register("sound.f11859");
    public static final SoundEvent f_11860_ = register("sound.f11860");
    public static final SoundEvent f_11862_ = register("sound.f11862");
    public static final SoundEvent f_11865_ = register("sound.f11865");
    public static final SoundEvent f_11867_ = register("sound.f11867");
    public static final SoundEvent f_11871_ = register("sound.f11871");
    public static final SoundEvent f_11894_ = register("sound.f11894");
    public static final SoundEvent f_11685_ = register("entity.arrow.hit");
    public static final SoundEvent f_11913_ = register("entity.generic.explode");
    public static final SoundEvent f_12275_ = register("sound.f12275");
    public static final SoundEvent f_12287_ = register("sound.f12287");
    public static final SoundEvent f_12317_ = register("sound.f12317");
    public static final SoundEvent f_12382_ = register("sound.f12382");
    public static final SoundEvent f_12416_ = register("sound.f12416");
    public static final SoundEvent f_12513_ = register("sound.f12513");
    public static final SoundEvent f_12555_ = register("entity.wither.hurt");
    public static final SoundEvent f_12558_ = register("sound.f12558");
    public static final SoundEvent f_215740_ = register("sound.f215740");
    public static final SoundEvent f_215771_ = register("sound.f215771");

    private static SoundEvent register(String path) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", path));
    }
}

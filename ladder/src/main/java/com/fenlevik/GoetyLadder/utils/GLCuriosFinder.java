/*
 * Static checks over the curios an entity wears, each passing a predicate on the stack's item to
 * Goety's CuriosFinder.hasCurio. The spell hooks combine these checks, and neutralVoidLightSet
 * builds on hasFullVoidLightSet.
 */
package com.fenlevik.GoetyLadder.utils;

import com.Polarice3.Goety.utils.CuriosFinder;
import com.fenlevik.GoetyLadder.common.entities.ModEntityTags;
import com.fenlevik.GoetyLadder.common.items.curios.charm.ClearCharm;
import com.fenlevik.GoetyLadder.common.items.curios.charm.VoidCharm;
import com.fenlevik.GoetyLadder.common.items.curios.core.VoidCoreRelic;
import com.fenlevik.GoetyLadder.common.items.curios.crown.VoidLightCrown;
import com.fenlevik.GoetyLadder.common.items.curios.robe.VoidLightRobe;
import com.fenlevik.GoetyLadder.config.CuriosConfig;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class GLCuriosFinder {

    /**
     * The class holds only static helpers, and the private constructor keeps it from being
     * created.
     */
    private GLCuriosFinder() {
    }

    public static boolean hasVoidLightCrown(LivingEntity living) {
        // The instanceof test also matches subclasses of the item class.
        return CuriosFinder.hasCurio(living, (Predicate<ItemStack>) item -> item.m_41720_() instanceof VoidLightCrown);
    }

    public static boolean hasVoidLightRobe(LivingEntity living) {
        return CuriosFinder.hasCurio(living, (Predicate<ItemStack>) item -> item.m_41720_() instanceof VoidLightRobe);
    }

    public static boolean hasVoidCoreRelic(LivingEntity living) {
        return CuriosFinder.hasCurio(living, (Predicate<ItemStack>) item -> item.m_41720_() instanceof VoidCoreRelic);
    }

    public static boolean hasVoidCharm(LivingEntity living) {
        return CuriosFinder.hasCurio(living, (Predicate<ItemStack>) item -> item.m_41720_() instanceof VoidCharm);
    }

    public static boolean hasClearCharm(LivingEntity living) {
        return CuriosFinder.hasCurio(living, (Predicate<ItemStack>) item -> item.m_41720_() instanceof ClearCharm);
    }

    public static boolean neutralVoidLightSet(LivingEntity living) {
        // A null entity gives false before any curio lookup. The config flag is read only when the
        // full set is present, since && stops at the first false.
        if(living == null) return false;
        return hasFullVoidLightSet(living) && CuriosConfig.VoidLightSetVoidMobNeutralEnabled.get();
    }

    public static boolean validVoidMob(LivingEntity target) {
        if(target == null) return false;
        // Membership in the VOIDLIGHT_SET_MIDDLE_ENTITY tag decides the result, tested on what
        // m_6095_() returns; a null target gives false.
        return target.m_6095_().m_204039_(ModEntityTags.VOIDLIGHT_SET_MIDDLE_ENTITY);
    }

    public static boolean hasCurioOfType(LivingEntity living, Class<?> itemClass) {
        // Through isInstance a caller can pass any class, and subclasses of it match as well.
        return CuriosFinder.hasCurio(living, (Predicate<ItemStack>) item -> itemClass.isInstance(item.m_41720_()));
    }

    public static boolean hasFullVoidLightSet(LivingEntity living) {
        // Both pieces are required; the crown alone or the robe alone returns false.
        return hasVoidLightCrown(living) && hasVoidLightRobe(living);
    }
}

/*
 * Answers whether a living entity has a particular curio equipped, each check handing Goety's
 * CuriosFinder.hasCurio a predicate over the result of m_41720_ on each candidate. The fixed
 * checks use instanceof, so subclasses of the named item classes also match, and hasCurioOfType
 * does the same for any class given at run time. hasFullVoidLightSet combines two of these checks.
 */
package com.fenlevik.GoetyLadder.utils;

import com.Polarice3.Goety.utils.CuriosFinder;
import com.fenlevik.GoetyLadder.common.items.curios.charm.ClearCharm;
import com.fenlevik.GoetyLadder.common.items.curios.charm.VoidCharm;
import com.fenlevik.GoetyLadder.common.items.curios.core.VoidCoreRelic;
import com.fenlevik.GoetyLadder.common.items.curios.crown.VoidLightCrown;
import com.fenlevik.GoetyLadder.common.items.curios.robe.VoidLightRobe;

import net.minecraft.world.entity.LivingEntity;

public class GLCuriosFinder {
    /**
     * Private so the class is used only through its static checks.
     */
    private GLCuriosFinder() {
    }

    public static boolean hasVoidLightCrown(LivingEntity living) {
        return CuriosFinder.hasCurio(living, item -> item.m_41720_() instanceof VoidLightCrown);
    }

    public static boolean hasVoidLightRobe(LivingEntity living) {
        return CuriosFinder.hasCurio(living, item -> item.m_41720_() instanceof VoidLightRobe);
    }

    public static boolean hasVoidCoreRelic(LivingEntity living) {
        return CuriosFinder.hasCurio(living, item -> item.m_41720_() instanceof VoidCoreRelic);
    }

    public static boolean hasVoidCharm(LivingEntity living) {
        return CuriosFinder.hasCurio(living, item -> item.m_41720_() instanceof VoidCharm);
    }

    public static boolean hasClearCharm(LivingEntity living) {
        return CuriosFinder.hasCurio(living, item -> item.m_41720_() instanceof ClearCharm);
    }

    public static boolean hasCurioOfType(LivingEntity living, Class<?> itemClass) {
        return CuriosFinder.hasCurio(living, item -> itemClass.isInstance(item.m_41720_()));
    }

    /**
     * Needs both the crown and the robe; the core relic and the charms play no part in the result.
     */
    public static boolean hasFullVoidLightSet(LivingEntity living) {
        return hasVoidLightCrown(living) && hasVoidLightRobe(living);
    }
}

/*
 * Applies mob effects to living entities and records which effects it applied, in a static map
 * keyed by the entity UUID from m_20148_. addEffectWithTag writes the record, isOurEffect and
 * hasOurEffect read it, and removeOurEffect strips an effect only when a record for it exists. The
 * record lives apart from the entity, so cleanUp must be called to forget an entity, and it leaves
 * the entity's effects in place.
 */
package com.fenlevik.GoetyLadder.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

/**
 * Tags the effects this helper applied, per entity UUID and per effect, so removal leaves
 * effects from other sources alone.
 */
public class EffectHelper {
    /**
     * Inner values are only ever set to true; a missing key reads as false.
     */
    private static final Map<UUID, Map<MobEffect, Boolean>> effectSources = new HashMap<>();

    public static void addEffectWithTag(LivingEntity target, MobEffect effect, int duration, int amplifier,
                                        boolean ambient, boolean visible, boolean showIcon) {
        // Drops a previously tagged instance of this effect first, so the new instance replaces it.
        removeOurEffect(target, effect);

        MobEffectInstance instance = new MobEffectInstance(effect, duration, amplifier, ambient, visible, showIcon);
        target.m_7292_(instance);

        UUID uuid = target.m_20148_();
        effectSources.computeIfAbsent(uuid, k -> new HashMap<>()).put(effect, true);
    }

    public static boolean isOurEffect(LivingEntity target, MobEffect effect) {
        UUID uuid = target.m_20148_();
        Map<MobEffect, Boolean> source = effectSources.get(uuid);
        if (source == null) {
            return false;
        }
        return source.getOrDefault(effect, false);
    }

    public static void removeOurEffect(LivingEntity target, MobEffect effect) {
        if (isOurEffect(target, effect)) {
            target.m_21195_(effect);

            UUID uuid = target.m_20148_();
            Map<MobEffect, Boolean> source = effectSources.get(uuid);
            if (source != null) {
                // Drops the UUID's inner map once it is empty, so the outer map keeps no empty
                // entries.
                source.remove(effect);
                if (source.isEmpty()) {
                    effectSources.remove(uuid);
                }
            }
        }
    }

    /**
     * Gives the same result as isOurEffect.
     */
    public static boolean hasOurEffect(LivingEntity target, MobEffect effect) {
        return isOurEffect(target, effect);
    }

    public static void cleanUp(LivingEntity target) {
        effectSources.remove(target.m_20148_());
    }
}

/*
 * Defines the void metal tool tier as one anonymous Tier whose numeric getters read MetalConfig on
 * each call instead of caching values. The tier therefore reports whatever the config holds at
 * that moment.
 */
package com.fenlevik.GoetyLadder.common.items;

import com.fenlevik.GoetyLadder.config.MetalConfig;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class ModTiers {
    public static final Tier VOID_METAL = new Tier() {
        @Override
        public int m_6609_() {
            return MetalConfig.VoidMetalDurability.get();
        }

        @Override
        public float m_6624_() {
            return MetalConfig.VoidMetalSpeed.get().floatValue();
        }

        @Override
        public float m_6631_() {
            return MetalConfig.VoidMetalAttackDamage.get().floatValue();
        }

        @Override
        public int m_6604_() {
            return MetalConfig.VoidMetalMiningLevel.get();
        }

        @Override
        public int m_6601_() {
            return MetalConfig.VoidMetalEnchantability.get();
        }

        @Override
        public Ingredient m_6282_() {
            // Builds a new Ingredient on every call and resolves the void metal item through its
            // registry object, so it must not run before item registration.
            return Ingredient.m_43929_(new ItemLike[]{ModItems.VOID_METAL.get()});
        }
    };
}

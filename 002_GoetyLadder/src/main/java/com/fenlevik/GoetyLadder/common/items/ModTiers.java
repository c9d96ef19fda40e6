/*
 * Defines one anonymous Tier, VOID_METAL, whose first five methods return constants. The last
 * method builds an Ingredient from ModItems.VOID_METAL only when called, so the tier can exist
 * before items are registered.
 */
package com.fenlevik.GoetyLadder.common.items;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class ModTiers {



    public static final Tier VOID_METAL = new Tier() {
        public int m_6609_() {
            return 650;
        }

        public float m_6624_() {
            return 10F;
        }

        public float m_6631_() {
            return 4.0F;
        }

        public int m_6604_() {
            return 4;
        }

        public int m_6601_() {
            return 22;
        }

        public Ingredient m_6282_() {
            return Ingredient.m_43929_(new ItemLike[]{ModItems.VOID_METAL.get()});
        }
    };
}

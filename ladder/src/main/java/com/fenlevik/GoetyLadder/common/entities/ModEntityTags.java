package com.fenlevik.GoetyLadder.common.entities;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public class ModEntityTags {
    /**
     * This is only a key for goety_ladder:void_skeleton. Which entity types belong to it is
     * decided by tag data, not by this code.
     */
    public static final TagKey<EntityType<?>> VOID_SKELETON = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("goety_ladder", "void_skeleton"));
    /**
     * Entity types that never target a void necromancer (NecromancerEventHandler); also the void
     * mobs GLCuriosFinder.validVoidMob accepts for the Void Light set. Members come from tag data.
     */
    public static final TagKey<EntityType<?>> VOIDLIGHT_SET_MIDDLE_ENTITY = TagKey.m_203882_(Registries.f_256939_,
            new ResourceLocation("goety_ladder", "voidlight_set_middle_entity"));
}

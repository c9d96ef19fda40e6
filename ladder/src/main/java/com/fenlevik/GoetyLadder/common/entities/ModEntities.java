/*
 * Declares every goety_ladder entity type in one DeferredRegister, then supplies attribute sets
 * for the living ones. Each RegistryObject field holds a builder lambda that the register runs
 * when the entity registry is filled, and its get() yields the built type only after that.
 * registerAttributes reads those types through get() and pairs each with the builder returned by
 * an entity class's setCustomAttributes, finished by m_22265_. As with any DeferredRegister,
 * ENTITY_TYPES registers nothing until its register method is given the mod event bus.
 */
package com.fenlevik.GoetyLadder.common.entities;

import com.fenlevik.GoetyLadder.common.entities.boos.hostile.VoidBehemoth;
import com.fenlevik.GoetyLadder.common.entities.common.necromancer.abstract_GL.AbstractVoidNecromancer;
import com.fenlevik.GoetyLadder.common.entities.common.necromancer.hostile.VoidNecromancer;
import com.fenlevik.GoetyLadder.common.entities.common.necromancer.servant.VoidNecromancerServant;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidGel;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidSkeletonServant;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidTotem;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidZombieServant;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidArrow;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidArrowMob;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidBolt;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidShockLinear;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidShockRadiant;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidSplitBlast;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidTripleBlast;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Listens on the MOD bus, which is where EntityAttributeCreationEvent is posted. The modid must
 * match the one used by ENTITY_TYPES.
 */
@Mod.EventBusSubscriber(modid = "goety_ladder", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEntities {

    /**
     * Each supplier is stored and run later by the DeferredRegister, so the builders execute at
     * registration time, not during class loading.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "goety_ladder");

    /**
     * Each entry passes the same string as its registry name and to m_20712_. Keep the two
     * identical when renaming. Registry names are also stored with entities in saved worlds, so
     * changing one orphans existing entities.
     */
    public static final RegistryObject<EntityType<VoidZombieServant>> VOID_ZOMBIE =
            ENTITY_TYPES.register("void_zombie", () -> EntityType.Builder.m_20704_(VoidZombieServant::new, MobCategory.CREATURE)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(8)
                    .m_20712_("void_zombie"));

    /**
     * Same builder calls and values as VOID_ZOMBIE, differing only in the second m_20699_
     * argument, 1.99F against 1.95F.
     */
    public static final RegistryObject<EntityType<VoidSkeletonServant>> VOID_SKELETON =
            ENTITY_TYPES.register("void_skeleton", () -> EntityType.Builder.m_20704_(VoidSkeletonServant::new, MobCategory.CREATURE)
                    .m_20699_(0.6F, 1.99F)
                    .m_20702_(8)
                    .m_20712_("void_skeleton"));

    /**
     * Differs from the two undead entries in four ways: MISC instead of CREATURE, an added
     * m_20719_ call, 16 passed to m_20702_ where they pass 8, and an m_20717_ call with 2 that
     * they lack.
     */
    public static final RegistryObject<EntityType<VoidTotem>> VOID_TOTEM =
            ENTITY_TYPES.register("void_totem", () -> EntityType.Builder.m_20704_(VoidTotem::new, MobCategory.MISC)
                    .m_20699_(1.0F, 3.1F)
                    .m_20719_()
                    .m_20702_(16)
                    .m_20717_(2)
                    .m_20712_("void_totem"));

    /**
     * Built the same way as the others but written on one line; it is the only living type here
     * with no m_20702_ call, so the builder's own value for that setting applies, and both
     * m_20699_ arguments are equal at 1.4f.
     */
    public static final RegistryObject<EntityType<VoidGel>> VOID_GEL = ENTITY_TYPES.register("void_gel",
            () -> EntityType.Builder.m_20704_(VoidGel::new, MobCategory.CREATURE).m_20699_(1.4f, 1.4f).m_20719_().m_20712_("void_gel"));

    /**
     * Only the hostile necromancer uses MONSTER. Its servant counterpart and all projectiles use
     * MISC, and the summoned undead use CREATURE.
     */
    public static final RegistryObject<EntityType<VoidNecromancer>> VOID_NECROMANCER =
            ENTITY_TYPES.register("void_necromancer", () -> EntityType.Builder.m_20704_(VoidNecromancer::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 3.0F)
                    .m_20702_(8)
                    .m_20712_("void_necromancer"));

    /**
     * Registered as a type separate from VOID_NECROMANCER, with MISC instead of MONSTER and 2.6F
     * instead of 3.0F as the second m_20699_ argument, though registerAttributes gives both the
     * same attribute set.
     */
    public static final RegistryObject<EntityType<VoidNecromancerServant>> VOID_NECROMANCER_SERVANT =
            ENTITY_TYPES.register("void_necromancer_servant", () -> EntityType.Builder.m_20704_(VoidNecromancerServant::new, MobCategory.MISC)
                    .m_20699_(0.6F, 2.6F)
                    .m_20702_(8)
                    .m_20712_("void_necromancer_servant"));

    /**
     * VOID_ARROW and VOID_ARROW_MOB are registered with identical settings, each under its own id.
     */
    public static final RegistryObject<EntityType<VoidArrow>> VOID_ARROW =
            ENTITY_TYPES.register("void_arrow", () -> EntityType.Builder.m_20704_(VoidArrow::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(4)
                    .m_20717_(20)
                    .m_20712_("void_arrow"));

    /**
     * A distinct EntityType from VOID_ARROW despite the matching settings, so any check against
     * one type will not match entities of the other.
     */
    public static final RegistryObject<EntityType<VoidArrowMob>> VOID_ARROW_MOB =
            ENTITY_TYPES.register("void_arrow_mob", () -> EntityType.Builder.m_20704_(VoidArrowMob::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(4)
                    .m_20717_(20)
                    .m_20712_("void_arrow_mob"));

    /**
     * The shock and blast projectiles pass 64 to m_20702_, sixteen times the arrows' 4, and 1 to
     * m_20717_ where the arrows pass 20.
     */
    public static final RegistryObject<EntityType<VoidShockRadiant>> VOID_SHOCK_RADIANT =
            ENTITY_TYPES.register("void_shock_radiant", () -> EntityType.Builder.m_20704_(VoidShockRadiant::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("void_shock_radiant"));

    /**
     * Identical to VOID_SHOCK_RADIANT except for its id string and entity class.
     */
    public static final RegistryObject<EntityType<VoidShockLinear>> VOID_SHOCK_LINEAR =
            ENTITY_TYPES.register("void_shock_linear", () -> EntityType.Builder.m_20704_(VoidShockLinear::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("void_shock_linear"));

    /**
     * Adds an m_20719_ call to the shock settings while keeping their 64 and 1.
     */
    public static final RegistryObject<EntityType<VoidTripleBlast>> VOID_TRIPLE_BLAST =
            ENTITY_TYPES.register("void_triple_blast", () -> EntityType.Builder.m_20704_(VoidTripleBlast::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20719_()
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("void_triple_blast"));

    /**
     * Only m_20699_ and m_20719_ are called, so m_20702_ and m_20717_ keep the builder's own
     * values rather than the 64 and 1 used by VOID_TRIPLE_BLAST.
     */
    public static final RegistryObject<EntityType<VoidSplitBlast>> VOID_SPLIT_BLAST =
            ENTITY_TYPES.register("void_split_blast", () -> EntityType.Builder.m_20704_(VoidSplitBlast::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20719_()
                    .m_20712_("void_split_blast"));

    /**
     * Sits between the arrows and the shocks: the arrows' 4 for m_20702_, but 10 for m_20717_,
     * half the arrows' 20.
     */
    public static final RegistryObject<EntityType<VoidBolt>> VOID_BOLT =
            ENTITY_TYPES.register("void_bolt", () -> EntityType.Builder.m_20704_(VoidBolt::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(4)
                    .m_20717_(10)
                    .m_20712_("void_bolt"));

    // Fire immune, as its paths may cross lava.
    public static final RegistryObject<EntityType<VoidBehemoth>> VOID_BEHEMOTH =
            ENTITY_TYPES.register("void_behemoth", () -> EntityType.Builder.m_20704_(VoidBehemoth::new, MobCategory.MONSTER)
                    .m_20699_(2.5F, 5.0F)
                    .m_20719_()
                    .m_20702_(8)
                    .m_20712_("void_behemoth"));

    /**
     * Each living entity type registered above needs an attribute entry here. The projectile types
     * get none. The get() calls rely on entity registration having completed before this event
     * fires.
     */
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Seven types are listed here, once each, matching the seven living types above; the other
        // seven registered types are projectiles. A living type added above but left out of this
        // list gets no attribute set from this handler.
        event.put(VOID_NECROMANCER.get(), AbstractVoidNecromancer.setCustomAttributes().m_22265_());
        // The hostile and servant necromancers share one attribute set. Changing
        // AbstractVoidNecromancer.setCustomAttributes affects both.
        event.put(VOID_NECROMANCER_SERVANT.get(), AbstractVoidNecromancer.setCustomAttributes().m_22265_());
        // The zombie and skeleton each use their own class's setCustomAttributes, unlike the two
        // necromancers, which share AbstractVoidNecromancer's.
        event.put(VOID_ZOMBIE.get(), VoidZombieServant.setCustomAttributes().m_22265_());
        event.put(VOID_SKELETON.get(), VoidSkeletonServant.setCustomAttributes().m_22265_());
        // VOID_TOTEM is registered under MISC, the same category as the projectiles, yet it still
        // needs this entry, so MobCategory is not what decides which types get attributes.
        event.put(VOID_TOTEM.get(), VoidTotem.setCustomAttributes().m_22265_());
        // VOID_GEL gets its attributes here even though its registration omits the m_20702_ call
        // the other living types make.
        event.put(VOID_GEL.get(), VoidGel.setCustomAttributes().m_22265_());
        // VOID_BEHEMOTH and VOID_NECROMANCER are the only MONSTER types registered, and both
        // receive an attribute set here.
        event.put(VOID_BEHEMOTH.get(), VoidBehemoth.setCustomAttributes().m_22265_());
    }
}

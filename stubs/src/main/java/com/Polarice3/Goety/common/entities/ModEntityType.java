// Stand-in for Goety's ModEntityType: the entity types of the Goety entities this mod uses,
// registered under the "goety" namespace, and their attributes.
package com.Polarice3.Goety.common.entities;

import com.Polarice3.Goety.common.entities.ally.ender.BlastlingServant;
import com.Polarice3.Goety.common.entities.ally.ender.WatchlingServant;
import com.Polarice3.Goety.common.entities.hostile.ender.Blastling;
import com.Polarice3.Goety.common.entities.hostile.ender.Watchling;
import com.Polarice3.Goety.common.entities.projectiles.Fangs;
import com.Polarice3.Goety.common.entities.projectiles.MagicFire;
import com.Polarice3.Goety.common.entities.projectiles.NecroBolt;
import com.Polarice3.Goety.common.entities.projectiles.PoisonBolt;
import com.Polarice3.Goety.common.entities.projectiles.RazorWind;
import com.Polarice3.Goety.common.entities.projectiles.SoulBolt;
import com.Polarice3.Goety.common.entities.projectiles.VoidShock;
import com.Polarice3.Goety.common.entities.projectiles.VoidSlash;
import com.Polarice3.Goety.common.entities.projectiles.WitherBolt;
import com.Polarice3.Goety.common.entities.util.VoidRift;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntityType {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "goety");

    public static final RegistryObject<EntityType<SoulBolt>> SOUL_BOLT = ENTITY_TYPES.register("soul_bolt",
            () -> EntityType.Builder.<SoulBolt>m_20704_(SoulBolt::new, MobCategory.MISC).m_20699_(0.3125F, 0.3125F).m_20702_(4).m_20712_("soul_bolt"));
    public static final RegistryObject<EntityType<NecroBolt>> NECRO_BOLT = ENTITY_TYPES.register("necro_bolt",
            () -> EntityType.Builder.<NecroBolt>m_20704_(NecroBolt::new, MobCategory.MISC).m_20699_(0.3125F, 0.3125F).m_20702_(4).m_20712_("necro_bolt"));
    public static final RegistryObject<EntityType<PoisonBolt>> POISON_BOLT = ENTITY_TYPES.register("poison_bolt",
            () -> EntityType.Builder.<PoisonBolt>m_20704_(PoisonBolt::new, MobCategory.MISC).m_20699_(0.3125F, 0.3125F).m_20702_(4).m_20712_("poison_bolt"));
    public static final RegistryObject<EntityType<WitherBolt>> WITHER_BOLT = ENTITY_TYPES.register("wither_bolt",
            () -> EntityType.Builder.<WitherBolt>m_20704_(WitherBolt::new, MobCategory.MISC).m_20699_(0.3125F, 0.3125F).m_20702_(4).m_20712_("wither_bolt"));
    public static final RegistryObject<EntityType<VoidShock>> VOID_SHOCK = ENTITY_TYPES.register("void_shock",
            () -> EntityType.Builder.<VoidShock>m_20704_(VoidShock::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20702_(4).m_20712_("void_shock"));
    public static final RegistryObject<EntityType<VoidSlash>> VOID_SLASH = ENTITY_TYPES.register("void_slash",
            () -> EntityType.Builder.<VoidSlash>m_20704_(VoidSlash::new, MobCategory.MISC).m_20699_(1.0F, 0.5F).m_20702_(4).m_20712_("void_slash"));
    public static final RegistryObject<EntityType<RazorWind>> RAZOR_WIND = ENTITY_TYPES.register("razor_wind",
            () -> EntityType.Builder.<RazorWind>m_20704_(RazorWind::new, MobCategory.MISC).m_20699_(1.0F, 0.5F).m_20702_(4).m_20712_("razor_wind"));
    public static final RegistryObject<EntityType<Fangs>> FANGS = ENTITY_TYPES.register("fangs",
            () -> EntityType.Builder.<Fangs>m_20704_(Fangs::new, MobCategory.MISC).m_20699_(0.5F, 0.8F).m_20702_(6).m_20712_("fangs"));
    public static final RegistryObject<EntityType<MagicFire>> MAGIC_FIRE = ENTITY_TYPES.register("magic_fire",
            () -> EntityType.Builder.<MagicFire>m_20704_(MagicFire::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20702_(6).m_20712_("magic_fire"));
    public static final RegistryObject<EntityType<VoidRift>> VOID_RIFT = ENTITY_TYPES.register("void_rift",
            () -> EntityType.Builder.<VoidRift>m_20704_(VoidRift::new, MobCategory.MISC).m_20699_(1.0F, 0.5F).m_20702_(6).m_20712_("void_rift"));
    public static final RegistryObject<EntityType<Watchling>> WATCHLING = ENTITY_TYPES.register("watchling",
            () -> EntityType.Builder.<Watchling>m_20704_(Watchling::new, MobCategory.MONSTER).m_20699_(0.6F, 1.2F).m_20702_(8).m_20712_("watchling"));
    public static final RegistryObject<EntityType<Blastling>> BLASTLING = ENTITY_TYPES.register("blastling",
            () -> EntityType.Builder.<Blastling>m_20704_(Blastling::new, MobCategory.MONSTER).m_20699_(0.6F, 1.2F).m_20702_(8).m_20712_("blastling"));
    public static final RegistryObject<EntityType<WatchlingServant>> WATCHLING_SERVANT = ENTITY_TYPES.register("watchling_servant",
            () -> EntityType.Builder.<WatchlingServant>m_20704_(WatchlingServant::new, MobCategory.MONSTER).m_20699_(0.6F, 1.2F).m_20702_(8).m_20712_("watchling_servant"));
    public static final RegistryObject<EntityType<BlastlingServant>> BLASTLING_SERVANT = ENTITY_TYPES.register("blastling_servant",
            () -> EntityType.Builder.<BlastlingServant>m_20704_(BlastlingServant::new, MobCategory.MONSTER).m_20699_(0.6F, 1.2F).m_20702_(8).m_20712_("blastling_servant"));

    /** Registers the types on the given (mod) bus and supplies the enderlings' attributes. */
    public static void register(IEventBus bus) {
        ENTITY_TYPES.register(bus);
        bus.addListener(ModEntityType::onAttributes);
    }

    public static AttributeSupplier.Builder enderlingAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 12.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22281_, 3.0D)
                .m_22268_(Attributes.f_22277_, 24.0D);
    }

    public static void onAttributes(EntityAttributeCreationEvent event) {
        event.put(WATCHLING.get(), enderlingAttributes().m_22265_());
        event.put(BLASTLING.get(), enderlingAttributes().m_22265_());
        event.put(WATCHLING_SERVANT.get(), enderlingAttributes().m_22265_());
        event.put(BLASTLING_SERVANT.get(), enderlingAttributes().m_22265_());
    }
}

// Stand-in for Minecraft's DamageTypes: keys of the built-in damage types and their values, and
// the damage type tags read from data.
package net.minecraft.world.damagesource;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;

public class DamageTypes {
    private static final Map<ResourceKey<DamageType>, DamageType> BUILT_IN = new LinkedHashMap<>();
    /** Tag id -> damage type ids, from the tag files of data. */
    private static final Map<ResourceLocation, Set<ResourceLocation>> TAGS = new LinkedHashMap<>();

    public static final ResourceKey<DamageType> f_268468_ = key("in_fire", "inFire", 0.1F);
    public static final ResourceKey<DamageType> f_268450_ = key("lightning_bolt", "lightningBolt", 0.1F);
    public static final ResourceKey<DamageType> f_268546_ = key("on_fire", "onFire", 0.0F);
    public static final ResourceKey<DamageType> f_268631_ = key("lava", "lava", 0.1F);
    public static final ResourceKey<DamageType> f_268434_ = key("hot_floor", "hotFloor", 0.1F);
    public static final ResourceKey<DamageType> f_268722_ = key("drown", "drown", 0.0F);
    public static final ResourceKey<DamageType> STARVE = key("starve", "starve", 0.0F);
    public static final ResourceKey<DamageType> f_268671_ = key("fall", "fall", 0.0F);
    public static final ResourceKey<DamageType> f_268576_ = key("fly_into_wall", "flyIntoWall", 0.0F);
    public static final ResourceKey<DamageType> f_268724_ = key("fell_out_of_world", "outOfWorld", 0.0F);
    public static final ResourceKey<DamageType> GENERIC = key("generic", "generic", 0.0F);
    public static final ResourceKey<DamageType> f_268515_ = key("magic", "magic", 0.0F);
    public static final ResourceKey<DamageType> WITHER = key("wither", "wither", 0.0F);
    public static final ResourceKey<DamageType> f_268444_ = key("freeze", "freeze", 0.0F);
    public static final ResourceKey<DamageType> f_268566_ = key("mob_attack", "mob", 0.1F);
    public static final ResourceKey<DamageType> f_268464_ = key("player_attack", "player", 0.1F);
    public static final ResourceKey<DamageType> f_268739_ = key("arrow", "arrow", 0.1F);
    public static final ResourceKey<DamageType> INDIRECT_MAGIC = key("indirect_magic", "indirectMagic", 0.0F);
    public static final ResourceKey<DamageType> f_268565_ = key("explosion", "explosion", 0.1F);
    public static final ResourceKey<DamageType> GENERIC_KILL = key("generic_kill", "genericKill", 0.0F);
    public static final ResourceKey<DamageType> SONIC_BOOM = key("sonic_boom", "sonicBoom", 0.0F);

    private static ResourceKey<DamageType> key(String name, String msgId, float exhaustion) {
        ResourceKey<DamageType> key = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", name));
        BUILT_IN.put(key, new DamageType(msgId, exhaustion));
        return key;
    }

    /** Hands each built-in damage type to the registry being filled. */
    public static void bootstrap(BiConsumer<ResourceKey<DamageType>, DamageType> register) {
        BUILT_IN.forEach(register);
    }

    /** Adds the damage types of data files (id -> {"message_id", "exhaustion"}); registries filled later hold them. */
    public static synchronized void load(Map<ResourceLocation, com.google.gson.JsonObject> files) {
        files.forEach((id, json) -> BUILT_IN.put(ResourceKey.m_135785_(Registries.f_268580_, id), new DamageType(
                json.get("message_id").getAsString(), json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0.0F)));
    }

    /** Reads the damage type tags of data (tag id -> {"values": [...]}); registries filled later bind them. */
    public static synchronized void loadTags(Map<ResourceLocation, com.google.gson.JsonObject> files) {
        TAGS.putAll(TagLoader.build(files));
    }

    /**
     * Puts the built-in and loaded types into a damage type registry, then binds the loaded tags.
     * Other keys of Minecraft and Goety (whose data files the stand-ins lack) are made with their
     * path as message id; any other unknown key is an error, as in the game.
     */
    public static synchronized void fill(Registry<DamageType> registry) {
        BUILT_IN.forEach((key, type) -> {
            if (registry.getHolder(key).isEmpty()) {
                registry.register(key, type);
            }
        });
        registry.setMissingFactory(key -> {
            DamageType loaded = BUILT_IN.get(key);
            if (loaded != null) {
                return loaded;
            }
            String ns = key.location().getNamespace();
            if (!ns.equals("minecraft") && !ns.equals("goety")) {
                throw new IllegalStateException("Missing damage type " + key.location() + " (no data file)");
            }
            return new DamageType(key.location().getPath(), 0.1F);
        });
        TAGS.forEach((tag, ids) -> registry.bindTag(TagKey.m_203882_(Registries.f_268580_, tag), ids));
    }
}

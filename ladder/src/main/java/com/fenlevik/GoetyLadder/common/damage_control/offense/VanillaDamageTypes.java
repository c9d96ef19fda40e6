/*
 * Names vanilla damage types by their registry path, grouped by category, and builds for each one
 * a ResourceKey in the damage type registry under the minecraft namespace. Only the full id string
 * is exposed through a method.
 */
package com.fenlevik.GoetyLadder.common.damage_control.offense;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public enum VanillaDamageTypes {

    // 基础类型
    GENERIC("generic"),
    GENERIC_KILL("generic_kill"),

    // 远程攻击
    ARROW("arrow"),
    THROWN("thrown"),
    TRIDENT("trident"),

    // 近战攻击
    MOB_ATTACK("mob_attack"),
    MOB_ATTACK_NO_AGGRO("mob_attack_no_aggro"),
    MOB_PROJECTILE("mob_projectile"),
    PLAYER_ATTACK("player_attack"),
    PLAYER_EXPLOSION("player_explosion"),

    // 魔法类型
    MAGIC("magic"),
    INDIRECT_MAGIC("indirect_magic"),
    WITHER("wither"),
    WITHER_SKULL("wither_skull"),
    SONIC_BOOM("sonic_boom"),
    THORNS("thorns"),

    // 火焰类型
    IN_FIRE("in_fire"),
    ON_FIRE("on_fire"),
    LAVA("lava"),
    FIREBALL("fireball"),
    UNATTRIBUTED_FIREBALL("unattributed_fireball"),
    HOT_FLOOR("hot_floor"),
    FIREWORKS("fireworks"),

    // 爆炸类型
    EXPLOSION("explosion"),
    BAD_RESPAWN_POINT("bad_respawn_point"),

    // 坠落类型
    FALL("fall"),
    /**
     * The id comes from the path string, not the constant name, so this constant resolves to
     * fly_into_wall.
     */
    FLYING_INTO_WALL("fly_into_wall"),
    FALLING_ANVIL("falling_anvil"),
    FALLING_BLOCK("falling_block"),
    FALLING_STALACTITE("falling_stalactite"),
    STALAGMITE("stalagmite"),

    // 虚空类型
    OUT_OF_WORLD("out_of_world"),
    OUTSIDE_BORDER("outside_border"),

    // 环境类型
    DROWN("drown"),
    STARVE("starve"),
    CRAMMING("cramming"),
    DRY_OUT("dry_out"),
    FREEZE("freeze"),
    IN_WALL("in_wall"),
    LIGHTNING_BOLT("lightning_bolt"),

    // 方块类型
    CACTUS("cactus"),
    SWEET_BERRY_BUSH("sweet_berry_bush"),
    STING("sting"),

    // 投射物类型
    SPIT("spit"),

    // 其他类型
    ENDER_PEARL("ender_pearl"),
    CAMPFIRE("campfire");

    private final String path;
    /**
     * Built once per constant when the enum initializes, with the namespace given explicitly.
     */
    private final ResourceKey<DamageType> key;

    VanillaDamageTypes(String path) {
        this.path = path;
        this.key = ResourceKey.m_135785_(Registries.f_268580_,
                new ResourceLocation("minecraft", path));
    }

    public String getFullId() {
        // Example: FALL yields minecraft:fall; the string is rebuilt on each call.
        return "minecraft:" + path;
    }

}

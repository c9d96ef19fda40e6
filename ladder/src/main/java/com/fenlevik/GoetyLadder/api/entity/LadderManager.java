/*
 * Static entry points for the ladder system that accept any entity. Non-ladder entities are
 * ignored, or get false or 0 back. A special summon is handled in two steps. markSpecialSummon
 * records the entity's UUID in a shared map. applySpecialSummonMark later removes that record and
 * turns on difficulty at level 1. Both steps do nothing while the global switch is off.
 */
package com.fenlevik.GoetyLadder.api.entity;

import com.fenlevik.GoetyLadder.config.LadderConfig;

import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/**
 * 阶梯系统管理工具类
 * 提供统一的阶梯系统功能访问
 */
public class LadderManager {

    // 特殊生成标记（弱引用键）
    private static final WeakHashMap<UUID, Boolean> SPECIAL_SUMMON_MARK = new WeakHashMap<>();

    /**
     * 全局开关是否启用阶梯难度
     */
    public static boolean isGlobalEnabled() {
        return LadderConfig.LadderDifficultyEnabled.get();
    }

    /**
     * 标记实体为特殊生成
     */
    public static void markSpecialSummon(Entity entity) {
        if (!isGlobalEnabled() || entity == null) {
            return;
        }
        // The map holds its keys weakly, so an entry lasts only while that same UUID object is
        // still strongly referenced somewhere else.
        SPECIAL_SUMMON_MARK.put(entity.m_20148_(), true);
    }

    /**
     * 应用特殊生成标记到实体
     */
    public static void applySpecialSummonMark(Entity entity) {
        if (!isGlobalEnabled() || entity == null) {
            return;
        }
        if (!(entity instanceof ILadderBoss bossEntity)) {
            return;
        }

        // remove makes the mark one-shot: a second call for the same entity finds null and changes
        // nothing.
        Boolean isSpecial = SPECIAL_SUMMON_MARK.remove(entity.m_20148_());
        if (isSpecial != null && isSpecial) {
            bossEntity.setLadderDifficulty(true);
            bossEntity.setLadderLevel(1);
        }
        // 注意：未标记的实体不触发难度，保留已有难度状态
    }

    /**
     * 为实体初始化阶梯系统
     * 特殊生成时在全局开关启用的情况下标记实体
     */
    public static <T extends Entity & ILadderBoss> T prepareLadderBoss(T entity, boolean isSpecialSummon) {
        // Only marks the entity; difficulty is applied later, when applySpecialSummonMark runs for
        // that entity.
        if (isSpecialSummon) {
            // 标记为特殊生成
            if (isGlobalEnabled()) {
                markSpecialSummon(entity);
            }
        }

        // Returns the same instance, so it can be used inline when creating the boss.
        return entity;
    }

    /**
     * 检查实体是否启用阶梯难度
     */
    public static boolean isLadderBoss(Entity entity) {
        if (entity instanceof ILadderBoss bossEntity) {
            return bossEntity.isLadderBossActive();
        }
        return false;
    }

    /**
     * 获取实体的阶梯等级
     */
    public static int getLadderLevel(Entity entity) {
        if (entity instanceof ILadderBoss bossEntity) {
            return bossEntity.getLadderLevel();
        }
        return 0;
    }

    /**
     * 注册实体类型的数据键值
     */
    public static void registerLadderKeys(Mob entity) {
        if (entity instanceof ILadderBoss) {
            // Sets the level to 0 and difficulty to false; only entities implementing ILadderBoss
            // get the two keys.
            LadderDataKeys.registerKeys(entity.m_20088_());
        }
    }

    /**
     * 写入 NBT 数据
     */
    public static void writeNBT(CompoundTag compound, Entity entity) {
        if (entity instanceof ILadderBoss bossEntity) {
            bossEntity.writeLadderData(compound);
        }
    }

    /**
     * 读取 NBT 数据
     */
    public static void readNBT(CompoundTag compound, Entity entity) {
        if (entity instanceof ILadderBoss bossEntity) {
            bossEntity.readLadderData(compound);
        }
    }
}

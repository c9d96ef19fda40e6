package com.fenlevik.GoetyLadder.api.entity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;

/**
 * 阶梯系统数据键值管理类
 * 集中管理所有阶梯系统需要同步的数据
 */
public class LadderDataKeys {

    // 阶梯等级（阶梯难度未启用时为 0）
    // Ids 253 and 254 are the top of the range, above the ids an entity's own data takes.
    public static final EntityDataAccessor<Integer> LADDER_LEVEL =
            new EntityDataAccessor<>(253, EntityDataSerializers.f_135028_);

    // 阶梯难度状态开关
    public static final EntityDataAccessor<Boolean> LADDER_DIFFICULTY =
            new EntityDataAccessor<>(254, EntityDataSerializers.f_135035_);

    // 注册所有数据键值
    public static void registerKeys(SynchedEntityData entityData) {
        // These defaults match the state setLadderDifficulty(false) leaves: level 0, difficulty
        // off.
        entityData.m_135372_(LADDER_LEVEL, 0);
        entityData.m_135372_(LADDER_DIFFICULTY, false);
    }

    /**
     * Plain getter for the LADDER_LEVEL key.
     */
    public static EntityDataAccessor<Integer> getLadderLevelKey() {
        return LADDER_LEVEL;
    }

    public static EntityDataAccessor<Boolean> getLadderDifficultyKey() {
        return LADDER_DIFFICULTY;
    }
}

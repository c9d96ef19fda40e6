/*
 * Gives a boss entity a ladder difficulty flag and a ladder level, both kept in its synced entity
 * data and saved to and read from NBT. Setters check the global config switch on every change.
 * Turning difficulty off always resets the level to 0, and the level can only be written while
 * difficulty is on. This makes the order of calls matter: difficulty first, then level.
 */
package com.fenlevik.GoetyLadder.api.entity;

import com.fenlevik.GoetyLadder.config.LadderConfig;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;

/**
 * 阶梯系统 Boss 实体接口
 * 为实体提供阶梯系统所需的方法实现
 */
public interface ILadderBoss {

    // 获取实体的数据管理器
    SynchedEntityData getEntityData();

    /**
     * 写入阶梯系统相关的 NBT 数据
     * @param compound NBT 复合标签
     */
    default void writeLadderData(CompoundTag compound) {
        // Both values are written even when difficulty is off, in which case the level stored is
        // 0.
        compound.m_128379_("LadderDifficulty", isLadderDifficulty());
        compound.m_128405_("LadderLevel", getLadderLevel());
    }

    /**
     * 读取阶梯系统相关的 NBT 数据
     * @param compound NBT 复合标签
     */
    default void readLadderData(CompoundTag compound) {
        // 读取难度状态
        if (compound.m_128441_("LadderDifficulty")) {
            boolean savedDifficulty = compound.m_128471_("LadderDifficulty");
            // 如果全局开关关闭，忽略存储的难度状态
            if (isLadderDifficultyGlobalEnabled()) {
                // With the switch off, the stored true is replaced by false, which also resets the
                // level to 0.
                setLadderDifficulty(savedDifficulty);
            } else {
                // 全局开关关闭时，强制关闭难度
                setLadderDifficulty(false);
            }
        }
        // 读取等级
        if (compound.m_128441_("LadderLevel")) {
            // Must come after the difficulty is restored: with difficulty off this write is
            // ignored. Example: a saved state of true and 3 with the switch on gives true and 3;
            // with the switch off it gives false and 0.
            setLadderLevel(compound.m_128451_("LadderLevel"));
        }
    }

    // 数据键值由 LadderDataKeys 持有
    static EntityDataAccessor<Integer> getLadderLevelKey() { return LadderDataKeys.LADDER_LEVEL; }
    static EntityDataAccessor<Boolean> getLadderDifficultyKey() { return LadderDataKeys.LADDER_DIFFICULTY; }

    // 阶梯难度全局开关
    default boolean isLadderDifficultyGlobalEnabled() {
        return LadderConfig.LadderDifficultyEnabled.get();
    }

    // 阶梯难度状态
    default boolean isLadderDifficulty() {
        // Works only once both keys have been defined in this entity's data, as
        // LadderDataKeys.registerKeys does.
        return this.getEntityData().m_135370_(getLadderDifficultyKey());
    }

    /**
     * Enabling is refused while the switch is off, but disabling always goes through.
     */
    default void setLadderDifficulty(boolean isLadderDifficulty) {
        // 如果全局开关已关闭，拒绝启用阶梯难度
        if (isLadderDifficulty && !isLadderDifficultyGlobalEnabled()) {
            return;
        }
        this.getEntityData().m_135381_(getLadderDifficultyKey(), isLadderDifficulty);
        // 关闭难度时重置等级为 0
        if (!isLadderDifficulty) {
            this.getEntityData().m_135381_(getLadderLevelKey(), 0);
        }
    }

    // 强制设置阶梯难度（忽略全局开关）
    default void forceSetLadderDifficulty(boolean isLadderDifficulty) {
        // Same effects as setLadderDifficulty without the switch check, so it can turn difficulty
        // on even when the config disables it.
        this.getEntityData().m_135381_(getLadderDifficultyKey(), isLadderDifficulty);
        if (!isLadderDifficulty) {
            this.getEntityData().m_135381_(getLadderLevelKey(), 0);
        }
    }

    // 阶梯等级
    default int getLadderLevel() {
        return this.getEntityData().m_135370_(getLadderLevelKey());
    }

    default void setLadderLevel(int ladderLevel) {
        if (isLadderDifficulty()) {
            // Raises the level to at least 1: 0 or -5 become 1, while 4 stays 4.
            this.getEntityData().m_135381_(getLadderLevelKey(), Math.max(1, ladderLevel));
        }
    }

    // 特殊生成时启用阶梯难度
    default void enableLadderBySpecialSummon() {
        // 如果全局开关已关闭，不启用
        if (!isLadderDifficultyGlobalEnabled()) {
            return;
        }
        setLadderDifficulty(true);
        // Runs after the flag is set, so the level write is accepted and starts at 1.
        setLadderLevel(1);
    }

    // 检查是否应该应用阶梯逻辑
    default boolean isLadderBossActive() {
        // The config is checked again here, so an entity whose saved flag is true stops counting
        // as active once the switch is turned off.
        return isLadderDifficultyGlobalEnabled() && isLadderDifficulty();
    }
}

/*
 * Defines permission flags as single bits of an int, so any set of them fits in one mask, is
 * combined with OR and is tested with AND. The bypass constants use bits 0 to 16, TERMINAL uses
 * bit 30, TERMINAL_PRIORITY uses the sign bit, and ABSOLUTE sets every bit.
 */
package com.fenlevik.GoetyLadder.common.damage_control.permission;

/**
 * 神禁权限枚举
 * 位掩码权限系统，支持组合权限
 */
public enum DivinePermission {
    // 特殊值
    NONE(0),
    
    // 攻击方权限（0x00000001 - 0x00000020）
    BYPASS_DAMAGE_CAP(0x1 << 0),
    BYPASS_REDUCTION(0x1 << 1),
    BYPASS_INVUL(0x1 << 2),
    BYPASS_GLOBAL_COOLDOWN(0x1 << 3),
    BYPASS_TRUE_DAMAGE_BLOCK(0x1 << 4),
    BYPASS_MOVEMENT_IMMUNITY(0x1 << 5),
    
    // 被攻击方特殊权限（0x00000040 - 0x00000400）
    BYPASS_HEAL_IMMUNITY(0x1 << 6),
    BYPASS_DEATH_PROTECT(0x1 << 7),
    BYPASS_REMOVE_PROTECT(0x1 << 8),
    BYPASS_VOID_IMMUNITY(0x1 << 9),
    BYPASS_CREATIVE_IMMUNITY(0x1 << 10),
    
    // 目标防御跳过权限（攻方可让目标跳过防御）
    BYPASS_HEALTH_CAP(0x1 << 11),
    BYPASS_TARGET_DAMAGE_CAP(0x1 << 12),
    BYPASS_TARGET_REDUCTION(0x1 << 13),
    BYPASS_TARGET_INVUL(0x1 << 14),
    BYPASS_TARGET_DEATH_PROTECT(0x1 << 15),
    BYPASS_TARGET_REMOVE_PROTECT(0x1 << 16),
    
    // 终结标记
    TERMINAL(0x1 << 30),
    // 最高位（符号位）
    TERMINAL_PRIORITY(Integer.MIN_VALUE),


    // 绝对命令（所有位）
    ABSOLUTE(0xFFFFFFFF);

    /**
     * 终结掩码（包含 TERMINAL 和 TERMINAL_PRIORITY）
     */
    public static final int TERMINAL_MASK = TERMINAL.getBitmask() | TERMINAL_PRIORITY.getBitmask();

    private final int bitmask;
    
    DivinePermission(int bitmask) {
        this.bitmask = bitmask;
    }
    
    public int getBitmask() {
        return bitmask;
    }
    
    /**
     * 合并多个权限为位掩码
     */
    public static int combine(DivinePermission... permissions) {
        // With no arguments the loop never runs and the result stays 0, the same as NONE.
        int result = 0;
        for (DivinePermission p : permissions) {
            result |= p.bitmask;
        }
        return result;
    }
    
    /**
     * 检查位掩码是否包含指定权限
     */
    public static boolean hasPermission(int permissions, DivinePermission permission) {
        // Any shared bit counts. Testing NONE always gives false because its mask is 0, and
        // testing ABSOLUTE gives true for any nonzero mask, e.g. 0x4 & 0xFFFFFFFF = 0x4.
        return (permissions & permission.bitmask) != 0;
    }
}

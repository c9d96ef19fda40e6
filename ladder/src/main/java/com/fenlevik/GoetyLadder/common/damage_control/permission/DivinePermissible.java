/*
 * Lets a class supply its own permission bitmask, and hasPermission tests one permission against
 * it; the helper consults this interface before any annotation.
 */
package com.fenlevik.GoetyLadder.common.damage_control.permission;

/**
 * 可神禁接口
 * 标记一个类具有权限检查能力
 */
public interface DivinePermissible {
    
    /**
     * 获取权限位掩码
     * @return 权限位掩码，使用 DivinePermission.getBitmask()
     */
    int getDivinePermissions();
    
    /**
     * 检查是否有指定权限
     */
    default boolean hasPermission(DivinePermission permission) {
        return DivinePermission.hasPermission(getDivinePermissions(), permission);
    }
}

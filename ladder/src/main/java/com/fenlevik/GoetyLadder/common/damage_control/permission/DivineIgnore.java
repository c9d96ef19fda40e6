package com.fenlevik.GoetyLadder.common.damage_control.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 神禁注解
 * 支持全大写简写形式
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface DivineIgnore {
    /**
     * 权限名称列表
     * 使用 DivinePermission 枚举的名称（全大写简写）
     * 例如: "BYPASS_INVUL", "BYPASS_DAMAGE_CAP"
     */
    String[] permissions() default {};
    
    /**
     * 快捷方式：设为绝对命令
     * 简写：ABSOLUTE
     */
    boolean absolute() default false;
}

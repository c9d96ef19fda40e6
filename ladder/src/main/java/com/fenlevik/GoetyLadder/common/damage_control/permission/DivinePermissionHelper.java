/*
 * Works out the permission bitmask carried by damage, for checks that decide whether a defense is
 * skipped. Masks come from the attacking entities, the direct attacker's two held stacks and the
 * source itself, and are OR-ed together. Each entity or item is resolved first through
 * DivinePermissible, then through a cached @DivineIgnore annotation, and for items last through
 * CrossModAdapter. The shouldBypass and canBypassTargetDefense methods all reduce to a bit test on
 * such a mask, and the annotation cache is a concurrent map shared by every caller.
 */
package com.fenlevik.GoetyLadder.common.damage_control.permission;

import com.fenlevik.GoetyLadder.goety_ladder;

import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * 神禁权限助手
 * 提供通用的权限检查方法，供各 Mixin 使用
 * 
 * 优化：使用 ConcurrentHashMap 缓存注解查询结果
 */
public class DivinePermissionHelper {
    
    // 注解查询缓存（Class -> 权限位掩码）
    private static final ConcurrentHashMap<Class<?>, Integer> ANNOTATION_CACHE = new ConcurrentHashMap<>();
    
    /**
     * 从类注解获取权限位掩码
     * 使用缓存避免重复反射查询
     */
    public static int getPermissionsFromAnnotation(Class<?> clazz) {
        // Reflection runs once per class; the result, including 0 for an unannotated class, stays
        // cached, so later calls skip getAnnotation.
        return ANNOTATION_CACHE.computeIfAbsent(clazz, c -> {
            DivineIgnore annotation = c.getAnnotation(DivineIgnore.class);
            if (annotation == null) {
                return DivinePermission.NONE.getBitmask();
            }
            
            // absolute wins outright, and the permissions array is not read when it is true.
            if (annotation.absolute()) {
                return DivinePermission.ABSOLUTE.getBitmask();
            }
            
            // 合并所有声明的权限
            int permissions = DivinePermission.NONE.getBitmask();
            // Names must match enum constant names exactly, e.g. "BYPASS_INVUL" adds 0x4. An
            // unknown name is logged and skipped rather than voiding the whole annotation, and
            // repeated names are harmless under OR.
            for (String permName : annotation.permissions()) {
                try {
                    DivinePermission perm = DivinePermission.valueOf(permName);
                    permissions |= perm.getBitmask();
                } catch (IllegalArgumentException e) {
                    goety_ladder.LOGGER.warn("Unknown permission: {}", permName);
                }
            }
            
            return permissions;
        });
    }
    
    /**
     * 获取实体的"神禁权限"位掩码
     * 
     * 优先级（从高到低）：
     * 1. 实现 DivinePermissible 接口（类自己管理权限）
     * 2. 使用 @DivineIgnore 注解获取权限
     * 3. 无权限（NONE）
     */
    public static int getEntityPermissions(LivingEntity entity) {
        // 1. 优先检查 DivinePermissible 接口（不走反射）
        if (entity instanceof DivinePermissible permissible) {
            // An implementer's mask is returned as is, so an annotation on the same class is never
            // read.
            return permissible.getDivinePermissions();
        }
        
        // 2. 从缓存的注解读取
        return getPermissionsFromAnnotation(entity.getClass());
    }
    
    /**
     * 获取物品的权限位掩码
     * 优先级：DivinePermissible > 注解（含缓存）> CrossModAdapter
     */
    public static int getItemPermissions(ItemStack stack) {
        // When m_41619_ is true the stack contributes no bits and no item lookup is made.
        if (stack.m_41619_()) {
            return DivinePermission.NONE.getBitmask();
        }
        
        Item item = stack.m_41720_();
        
        // 1. 优先检查 DivinePermissible 接口
        if (item instanceof DivinePermissible permissible) {
            return permissible.getDivinePermissions();
        }
        
        // 2. 从缓存的注解读取
        int annotationPerm = getPermissionsFromAnnotation(item.getClass());
        // A nonzero annotation mask is returned alone; the adapter is consulted only when the
        // class yields 0, so for items these sources are not merged.
        if (annotationPerm != DivinePermission.NONE.getBitmask()) {
            return annotationPerm;
        }
        
        // 3. 使用跨模组适配器
        int crossPerm = CrossModAdapter.getPermission(item);
        if (crossPerm != DivinePermission.NONE.getBitmask()) {
            return crossPerm;
        }
        
        return DivinePermission.NONE.getBitmask();
    }
    
    /**
     * 获取攻击伤害源的完整权限位掩码
     * 
     * 检查顺序：
     * 1. 直接攻击者的权限及其手持物品的权限
     * 2. 真实来源的权限
     * 3. DamageSource 本身的权限（如果实现了 DivinePermissionProvider）
     */
    public static int getAttackerPermissions(@Nullable DamageSource source) {
        // A null source yields NONE, so both checks that take a source return false for it.
        if (source == null) {
            return DivinePermission.NONE.getBitmask();
        }
        
        Entity directEntity = source.m_7640_();
        Entity trueSource = source.m_7639_();
        
        // Starting from 0 and OR-ing lets every source add bits, e.g. an entity with 0x1 holding
        // an item with 0x4 yields 0x5.
        int permissions = DivinePermission.NONE.getBitmask();
        
        // 1. 直接攻击者
        if (directEntity instanceof LivingEntity directLiving) {
            permissions |= getEntityPermissions(directLiving);
            // 直接攻击者手持物品权限
            permissions |= getItemPermissions(directLiving.m_21205_());
            permissions |= getItemPermissions(directLiving.m_21206_());
        }
        
        // 2. 真实来源（如果不同于直接攻击者）
        if (trueSource instanceof LivingEntity trueLiving && trueLiving != directEntity) {
            permissions |= getEntityPermissions(trueLiving);
        }
        
        // 3. DamageSource 本身的权限
        if (source instanceof DivinePermissionProvider permProvider) {
            permissions |= permProvider.getDivinePermissions();
        }
        
        return permissions;
    }
    
    /**
     * 检查伤害源是否具有指定权限
     */
    public static boolean shouldBypass(DamageSource source, DivinePermission permission) {
        return DivinePermission.hasPermission(getAttackerPermissions(source), permission);
    }
    
    /**
     * 检查实体是否具有指定权限
     */
    public static boolean shouldBypass(LivingEntity entity, DivinePermission permission) {
        return DivinePermission.hasPermission(getEntityPermissions(entity), permission);
    }
    
    /**
     * 检查伤害源是否能跳过目标的防御
     * @param source 伤害源
     * @param targetPermission 需要跳过的目标防御权限
     * @return 是否能跳过
     */
    public static boolean canBypassTargetDefense(DamageSource source, DivinePermission targetPermission) {
        // Passes when the mask equals ABSOLUTE (all 32 bits) or shares a bit with
        // targetPermission; a mask holding only TERMINAL, 0x40000000, fails for
        // BYPASS_TARGET_INVUL, 0x4000.
        int permissions = getAttackerPermissions(source);
        // 绝对命令需要全部位，任意单个权限位不算
        return permissions == DivinePermission.ABSOLUTE.getBitmask() ||
               DivinePermission.hasPermission(permissions, targetPermission);
    }
    
    // ========== 权限来源接口 ==========
    
    /**
     * 可提供权限的接口
     * 用于 DamageSource 等对象提供权限
     */
    public interface DivinePermissionProvider {
        /**
         * A DamageSource implementing this adds its mask inside getAttackerPermissions.
         */
        int getDivinePermissions();
    }
}

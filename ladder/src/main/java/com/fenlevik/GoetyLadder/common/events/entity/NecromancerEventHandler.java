package com.fenlevik.GoetyLadder.common.events.entity;

import com.fenlevik.GoetyLadder.common.entities.ModEntityTags;
import com.fenlevik.GoetyLadder.common.entities.common.necromancer.abstract_GL.AbstractVoidNecromancer;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "goety_ladder", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class NecromancerEventHandler {

    // -- 以下是有关仇恨的处理函数 --

    /**
     * 处理 LivingChangeTargetEvent 以防止特定实体以虚空死灵法师为目标
     *
     * @param event LivingChangeTargetEvent 包含目标变更信息
     */
    @SubscribeEvent
    public static void onLivingAttack(LivingChangeTargetEvent event) {
        LivingEntity attacker = event.getEntity();
        LivingEntity originalTarget = event.getOriginalTarget();

        if (!attacker.m_6095_().m_204039_(ModEntityTags.VOIDLIGHT_SET_MIDDLE_ENTITY)) {
            return; // 攻击者不在实体集合中
        }

        // A null original target also fails this check, so target clearing is never cancelled.
        if (!(originalTarget instanceof AbstractVoidNecromancer)) {
            return; // 目标不是虚空死灵法师，允许攻击
        }

        // Same handling as onLivingChangeTarget: MOB_TARGET clears the target, other types cancel.
        cancelTargetChange(event); // 根据目标类型处理目标变更事件
    }

    /**
     * 处理 LivingChangeTargetEvent 以防止特定实体的仇恨 虚空死灵法师对象
     *
     * @param event LivingChangeTargetEvent 包含目标变更信息
     */
    @SubscribeEvent
    public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        LivingEntity attacker = event.getEntity();
        // A null target is not an AbstractVoidNecromancer, so clearing a target passes through
        // untouched.
        LivingEntity potentialTarget = event.getOriginalTarget();

        // 攻击者是否属于对虚空友好集合
        if (!isFriendlyToVoid(attacker)) {
            return;
        }

        // 目标是否为虚空死灵法师
        if (!(potentialTarget instanceof AbstractVoidNecromancer)) {
            return;
        }

        // 取消目标变更
        cancelTargetChange(event);
    }

    /**
     * 检查实体是否属于"对虚空友好"集合
     *
     * @param entity 要检查的实体
     * @return true 如果实体属于类型集合
     */
    private static boolean isFriendlyToVoid(LivingEntity entity) {
        return entity.m_6095_().m_204039_(ModEntityTags.VOIDLIGHT_SET_MIDDLE_ENTITY);
    }

    /**
     * 根据目标类型取消目标变更
     *
     * @param event 要处理的事件
     */
    private static void cancelTargetChange(LivingChangeTargetEvent event) {
        // For MOB_TARGET the change goes ahead with a null target, so the mob drops its target
        // instead of keeping the previous one. Other types are cancelled outright.
        if (event.getTargetType() == LivingChangeTargetEvent.LivingTargetType.MOB_TARGET) {
            event.setNewTarget(null); // 仇恨关联 → 置空目标
        } else {
            event.setCanceled(true); // 其他目标类型 → 完全取消
        }
    }

}

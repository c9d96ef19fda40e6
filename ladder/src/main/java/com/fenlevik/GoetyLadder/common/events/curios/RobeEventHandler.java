/*
 * Adjusts incoming damage for entities wearing the VoidLightRobe curio and manages the void
 * empower effect when curios change. On a hurt event, void spell damage is first scaled by the
 * configured resistance. Then, when the level flag f_46443_ is false, a random roll may relocate
 * the victim through attemptTeleport and scale the damage again. A cooldown counter stored in the
 * robe stack's tag is counted in hits rather than time. onCurioChange removes the effect from
 * players who lack the full set.
 */
package com.fenlevik.GoetyLadder.common.events.curios;

import com.Polarice3.Goety.utils.CuriosFinder;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.common.items.curios.robe.VoidLightRobe;
import com.fenlevik.GoetyLadder.config.CuriosConfig;
import com.fenlevik.GoetyLadder.utils.DamageDetector;
import com.fenlevik.GoetyLadder.utils.EffectHelper;
import com.fenlevik.GoetyLadder.utils.GLCuriosFinder;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.event.CurioChangeEvent;

@Mod.EventBusSubscriber(modid = "goety_ladder", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RobeEventHandler {

    // 内存传送冷却的 NBT 键
    private static final String TELEPORT_COOLDOWN_TAG = "VoidLightTeleportCooldown";

    /**
     * 实体受击事件处理
     *
     * @param event 受击事件
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        LivingEntity victim = event.getEntity();
        float amount = event.getAmount();

        // 检测攻击者
        LivingEntity attacker = null;
        if (source.m_7639_() instanceof LivingEntity) {
            attacker = (LivingEntity) source.m_7639_();
        }

        // 检查实体是否装备空明法袍
        boolean victimHasRobe = GLCuriosFinder.hasVoidLightRobe(victim);
        boolean attackerHasRobe = attacker != null && GLCuriosFinder.hasVoidLightRobe(attacker);
        boolean isVoidDamage = DamageDetector.isVoidSpellDamage(source);

        // --- 虚空抵抗 ---
        if (victimHasRobe && isVoidDamage && CuriosConfig.VoidLightRobeResistanceEnabled.get()) {
            event.setAmount(amount * CuriosConfig.VoidLightRobeSpellResistance.get().floatValue());
            // The amount is re-read so that the teleport reduction compounds on the resisted
            // value: with 10 damage, resistance 0.5 and reduction 0.5, the final damage is 2.5,
            // not 5.
            amount = event.getAmount();
        }

        // --- 内存传送（受击者装备空明法袍 + 闪避判定） ---
        if (victimHasRobe && !victim.m_9236_().f_46443_ && CuriosConfig.VoidLightRobeTeleportEnabled.get()) {
            ItemStack robeStack = CuriosFinder.findCurio(victim, stack -> stack.m_41720_() instanceof VoidLightRobe);
            // The robe stack is used only when m_41619_ returns false. Otherwise no cooldown is
            // read or written.
            if (!robeStack.m_41619_()) {
                // 检查冷却
                int cooldown = robeStack.m_41784_().m_128451_(TELEPORT_COOLDOWN_TAG);
                // Only hits taken while the counter is at or below zero can roll. With a cooldown
                // of 3, three hits count it down to 0 without rolling, and the fourth hit may
                // roll.
                if (cooldown <= 0) {
                    RandomSource random = victim.m_217043_();
                    float chance = CuriosConfig.VoidLightRobeTeleportChance.get().floatValue();
                    // With a configured chance of 0.25, about one eligible hit in four attempts a
                    // relocation.
                    if (random.m_188501_() < chance) {
                        // 尝试传送
                        boolean teleported = attemptTeleport(victim);
                        // The cooldown and the damage reduction apply only after a successful
                        // move. A failed search leaves the counter at zero, so the next hit rolls
                        // again.
                        if (teleported) {
                            // 设置冷却
                            robeStack.m_41784_().m_128405_(TELEPORT_COOLDOWN_TAG,
                                    CuriosConfig.VoidLightRobeTeleportCooldown.get());
                            // 传送后的减伤
                            event.setAmount(amount * CuriosConfig.VoidLightRobeTeleportDamageReduction.get().floatValue());

                            // 播放传送粒子效果
                            if (victim.m_9236_() instanceof ServerLevel serverLevel) {
                                // The 32 particles are placed at the victim's mid-height, using
                                // positions read after attemptTeleport returned. Each particle
                                // gets a spread in the range [-0.75, 0.75) on every axis.
                                for (int i = 0; i < 32; ++i) {
                                    serverLevel.m_8767_(ParticleTypes.f_123760_,
                                            victim.m_20185_(),
                                            victim.m_20186_() + victim.m_20206_() / 2.0F,
                                            victim.m_20189_(),
                                            1,
                                            (random.m_188500_() - 0.5D) * 1.5D,
                                            (random.m_188500_() - 0.5D) * 1.5D,
                                            (random.m_188500_() - 0.5D) * 1.5D,
                                            0.5D);
                                }
                                serverLevel.m_6263_(null, victim.m_20185_(), victim.m_20186_(), victim.m_20189_(),
                                        SoundEvents.f_11852_, victim.m_5720_(),
                                        1.0F, 1.0F);
                            }
                        }
                    }
                } else {
                    // 递减冷却
                    robeStack.m_41784_().m_128405_(TELEPORT_COOLDOWN_TAG, cooldown - 1);
                }
            }
        }
    }

    /**
     * 尝试随机传送实体
     *
     * @param entity 要传送的实体
     * @return 传送是否成功
     */
    private static boolean attemptTeleport(LivingEntity entity) {
        // This repeats the side check from onLivingHurt, so the helper cannot move an entity on
        // the other side even when it is called from elsewhere.
        if (entity.m_9236_().f_46443_) {
            return false;
        }

        RandomSource random = entity.m_217043_();
        // 尝试最多 32 次找到合适的传送位置
        for (int i = 0; i < 32; i++) {
            // A roll r in [0, 1) maps to (r - 0.5) * 8, giving offsets in [-4, 4) on X and Z. For
            // example, r = 0.9 shifts the target by +3.2. The Y offset uses * 4, giving [-2, 2),
            // and is then clamped to one block inside the level's m_141937_ and m_151558_ bounds.
            double targetX = entity.m_20185_() + (random.m_188500_() - 0.5D) * 8.0D;
            double targetZ = entity.m_20189_() + (random.m_188500_() - 0.5D) * 8.0D;
            double targetY = entity.m_20186_() + (random.m_188500_() - 0.5D) * 4.0D;

            // 确保目标位置在有效范围内
            targetY = Math.max(entity.m_9236_().m_141937_() + 1,
                    Math.min(entity.m_9236_().m_151558_() - 1, targetY));

            // 检查目标位置是否无碰撞
            if (entity.m_9236_().m_45772_(entity.m_20191_().m_82386_(
                    targetX - entity.m_20185_(),
                    targetY - entity.m_20186_(),
                    targetZ - entity.m_20189_()))) {
                // The first candidate whose shifted bounding box passes m_45772_ is used, and no
                // later candidates are tried.
                entity.m_6021_(targetX, targetY, targetZ);
                return true;
            }
        }
        // After 32 rejected candidates the entity stays where it was. The caller then skips the
        // cooldown, the reduction and the effects.
        return false;
    }

    /**
     * 玩家装备/卸下饰品事件处理
     * 当玩家不再装备完整空明套装时，移除虚空强化效果
     *
     * @param event 饰品变化事件
     */
    @SubscribeEvent
    public static void onCurioChange(CurioChangeEvent event) {
        LivingEntity entity = event.getEntity();
        // Only players are handled, so other entities keep any effect they already have.
        if (!(entity instanceof Player)) {
            return;
        }

        // 检查是否还装备着完整套装
        boolean hasFullSet = GLCuriosFinder.hasFullVoidLightSet(entity);

        // 如果没有完整套装，移除虚空强化效果
        if (!hasFullSet) {
            // This handler only removes the effect. Completing the set here never grants it.
            EffectHelper.removeOurEffect(entity, GLEffect.VOID_EMPOWER.get());
        }
    }
}

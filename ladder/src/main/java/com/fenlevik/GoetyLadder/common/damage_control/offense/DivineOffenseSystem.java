/*
 * Carries out attacks described by a DivineOffenseConfig, escalating by OffenseType. ABSOLUTE goes
 * to ultimateErasure, TRUE_DAMAGE and DIVINE first try a hard kill, and every other tier, or a
 * failed hard kill, falls back to softAttack. Soft attacks deal damage through a source from
 * DivineOffenseTypeFactory and then apply the configured effects. Each path reports whether the
 * target ended with m_6084_ false, and areaAttack counts those results across nearby entities.
 */
package com.fenlevik.GoetyLadder.common.damage_control.offense;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class DivineOffenseSystem {

    public static boolean executeAttack(LivingEntity attacker, LivingEntity target, DivineOffenseConfig config) {
        // A null target, or one already failing m_6084_, counts as a success.
        if (target == null || !target.m_6084_()) return true;

        OffenseType type = config.getOffenseType();

        if (type.isAtLeast(OffenseType.ABSOLUTE)) {
            return ultimateErasure(target, attacker);
        }

        // Covers TRUE_DAMAGE and DIVINE here, since ABSOLUTE returned above; a false result
        // continues on to softAttack.
        if (type.isAtLeast(OffenseType.TRUE_DAMAGE)) {
            boolean killed = tryHardKill(target, attacker, type);
            if (killed) return true;
        }

        return softAttack(attacker, target, config);
    }

    private static boolean softAttack(LivingEntity attacker, LivingEntity target, DivineOffenseConfig config) {
        float damage = config.getBaseDamage();
        // Example: base 30, percent 0.2 and m_21233_ of 100 give 50.
        damage += target.m_21233_() * config.getPercentDamage();

        DamageSource source = DivineOffenseTypeFactory.create(attacker, config.getOffenseType());

        if (config.isMultiDimension()) {
            // 多重伤害类型同时作用
            target.m_6469_(source, Math.max(damage, 1.0f));
            // The extra hits use three sources from m_269291_ with the raw damage, without the 1.0
            // floor that the main hit gets.
            target.m_6469_(target.m_269291_().m_269425_(), damage);
            target.m_6469_(target.m_269291_().m_269251_(), damage);
            target.m_6469_(target.m_269291_().m_269254_(), damage);
        } else {
            target.m_6469_(source, Math.max(damage, 1.0f));
        }

        // Effects are applied even after the hits above kill the target.
        applyEffects(target, config);
        // Reports a kill only from the m_6084_ state after all hits.
        return !target.m_6084_();
    }

    private static boolean tryHardKill(LivingEntity target, LivingEntity attacker, OffenseType type) {
        switch (type) {
            case TRUE_DAMAGE:
                return healthOverride(target);

            case DIVINE:
                return forceDeath(target, attacker);

            case ABSOLUTE:
                return ultimateErasure(target, attacker);

            default:
                return false;
        }
    }

    private static boolean healthOverride(LivingEntity target) {
        try {
            target.m_21153_(0);

            // Health is synched data under LivingEntity's private accessor f_20961_.
            Field healthField = LivingEntity.class.getDeclaredField("f_20961_");
            healthField.setAccessible(true);
            // healthField.get(null) reads a static field; any reflection failure lands in the
            // catch and reports false.
            target.m_20088_().m_135381_((EntityDataAccessor<Float>) healthField.get(null), 0.0f);

            // m_6667_ is only called when m_21223_ has reached zero or below, using a source from
            // the target's own m_269291_.
            if (target.m_21223_() <= 0) {
                target.m_6667_(target.m_269291_().m_287172_());
            }

            return !target.m_6084_();
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean forceDeath(LivingEntity target, LivingEntity attacker) {
        try {
            target.m_21153_(0);
            // Unlike healthOverride, the source comes from the attacker's m_269291_, and m_6667_
            // is called unconditionally.
            target.m_6667_(attacker.m_269291_().m_287172_());
            return !target.m_6084_();
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean ultimateErasure(LivingEntity target, LivingEntity attacker) {
        // Short-circuit: forceDeath runs only when healthOverride returns false.
        boolean killed = healthOverride(target) || forceDeath(target, attacker);

        try {
            // Moves the target to y -128 at its current x and z, then removes it with DISCARDED;
            // if neither call throws, the result is true whatever the kill steps returned.
            target.m_6021_(target.m_20185_(), -128, target.m_20189_());
            target.m_142687_(Entity.RemovalReason.DISCARDED);
            killed = true;
        } catch (Exception e) {
            // 抹除失败
        }

        return killed;
    }

    private static void applyEffects(LivingEntity target, DivineOffenseConfig config) {
        if (config.isApplyWither()) {
            // Durations are in ticks and amplifiers are zero-based: 200 ticks is 10 seconds at
            // level 6, and the third effect lasts 100 ticks at level 3.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 200, 5));
        }
        if (config.isApplyPoison()) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 5));
        }
        if (config.isApplySlow()) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2));
        }
    }

    public static int areaAttack(LivingEntity attacker, double radius, DivineOffenseConfig config) {
        Level world = attacker.m_9236_();
        // The search box is the attacker's m_20191_ box grown by radius through m_82400_.
        AABB aabb = attacker.m_20191_().m_82400_(radius);

        // The filter skips the attacker itself and any entity failing m_6084_, so each target was
        // alive when the search ran.
        List<LivingEntity> targets = world.m_6443_(LivingEntity.class, aabb,
                e -> e != attacker && e.m_6084_());

        int killed = 0;
        for (LivingEntity target : targets) {
            // Targets are processed in list order, and each true result from executeAttack adds
            // one.
            if (executeAttack(attacker, target, config)) killed++;
        }

        return killed;
    }
}

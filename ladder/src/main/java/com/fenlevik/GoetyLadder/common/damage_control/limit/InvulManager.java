/*
 * Keeps per-entity combat state in static maps keyed by UUID: an invulnerability countdown in
 * ticks, the time of the last counted hit, a stored motion vector and a resurrect expiry time. The
 * hurt listener runs last and, for each hit that still deals damage, restarts the countdown and
 * hit time as the entity's LimitConfig says. The server tick listener then counts each countdown
 * down to removal, while the other static methods let callers query or set these values.
 */
package com.fenlevik.GoetyLadder.common.damage_control.limit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "goety_ladder", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class InvulManager {

    /**
     * Only positive tick counts are kept, because setInvul and the tick loop remove an entry
     * instead of storing zero or less.
     */
    private static final Map<UUID, Integer> INVUL_MAP = new ConcurrentHashMap<>();

    private static final Map<UUID, Long> LAST_HURT_TIME = new ConcurrentHashMap<>();

    private static final Map<UUID, Vec3> LAST_MOTION = new ConcurrentHashMap<>();

    private static final Map<UUID, Long> RESURRECT_COOLDOWN = new ConcurrentHashMap<>();

    public static boolean hasInvul(LivingEntity entity) {
        return INVUL_MAP.getOrDefault(entity.m_20148_(), 0) > 0;
    }

    public static int getInvulTime(LivingEntity entity) {
        return INVUL_MAP.getOrDefault(entity.m_20148_(), 0);
    }

    public static void setInvul(LivingEntity entity, int ticks) {
        if (ticks > 0) {
            INVUL_MAP.put(entity.m_20148_(), ticks);
        } else {
            INVUL_MAP.remove(entity.m_20148_());
        }
    }

    public static void triggerInvul(LivingEntity entity) {
        LimitConfig config = LimitManager.getInstance().getConfig(entity);
        if (config.hasCustomInvulTime()) {
            setInvul(entity, config.getCustomInvulTime());
        }
    }

    /**
     * With cooldownMs 500, a hit recorded 300 ms ago returns true and one 600 ms ago returns
     * false; a cooldown of zero or less never applies.
     */
    public static boolean isOnGlobalCooldown(LivingEntity entity, int cooldownMs) {
        if (cooldownMs <= 0) return false;
        Long lastTime = LAST_HURT_TIME.get(entity.m_20148_());
        return lastTime != null && (System.currentTimeMillis() - lastTime) < cooldownMs;
    }

    public static void setGlobalCooldown(LivingEntity entity) {
        LAST_HURT_TIME.put(entity.m_20148_(), System.currentTimeMillis());
    }

    public static boolean isResurrectCooldown(Player player) {
        Long cd = RESURRECT_COOLDOWN.get(player.m_20148_());
        return cd != null && System.currentTimeMillis() < cd;
    }

    public static void setResurrectCooldown(Player player, int seconds) {
        // Stores an absolute expiry time, not a length; the long multiplication keeps large second
        // counts from overflowing int, so 5 seconds gives now plus 5000 ms.
        RESURRECT_COOLDOWN.put(player.m_20148_(), System.currentTimeMillis() + seconds * 1000L);
    }

    public static boolean isTrueDamage(DamageSource source) {
        // True only when the source carries both tags, not just one of them.
        return source.m_269533_(DamageTypeTags.f_268490_) && source.m_269533_(DamageTypeTags.f_268437_);
    }

    public static void recordMotion(LivingEntity entity) {
        LAST_MOTION.put(entity.m_20148_(), entity.m_20184_());
    }

    public static void restoreMotion(LivingEntity entity) {
        Vec3 lastMotion = LAST_MOTION.get(entity.m_20148_());
        Vec3 currentMotion = entity.m_20184_();
        // The recorded vector is put back only when the current motion measures below 0.001 and
        // the recorded one above it, so a stored standstill never replaces motion.
        if (lastMotion != null && currentMotion.m_82556_() < 0.001 && lastMotion.m_82556_() > 0.001) {
            entity.m_20256_(lastMotion);
        }
    }

    public static void forceHeal(LivingEntity entity, float amount) {
        if (amount <= 0) return;
        // The sum is capped at the value from m_21233_, so healing never goes past that limit.
        float newHealth = Math.min(entity.m_21223_() + amount, entity.m_21233_());
        entity.m_21153_(newHealth);
    }

    public static void remove(LivingEntity entity) {
        INVUL_MAP.remove(entity.m_20148_());
        LAST_HURT_TIME.remove(entity.m_20148_());
        LAST_MOTION.remove(entity.m_20148_());
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        List<UUID> toRemove = new ArrayList<>();

        // An entry of 3 becomes 2, then 1, and is removed on the third tick; the keys are
        // collected and removed after the loop.
        for (Map.Entry<UUID, Integer> entry : INVUL_MAP.entrySet()) {
            int newValue = entry.getValue() - 1;
            if (newValue <= 0) {
                toRemove.add(entry.getKey());
            } else {
                entry.setValue(newValue);
            }
        }

        for (UUID uuid : toRemove) {
            INVUL_MAP.remove(uuid);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingHurt(LivingHurtEvent event) {
        // LOWEST priority lets this see the final cancel state and amount after the other
        // listeners; the negated comparison also skips NaN amounts.
        if (event.isCanceled() || !(event.getAmount() > 0)) return;
        
        triggerInvul(event.getEntity());

        LimitConfig config = LimitManager.getInstance().getConfig(event.getEntity());

        if (config.hasGlobalCooldown()) {
            setGlobalCooldown(event.getEntity());
        }
    }
}

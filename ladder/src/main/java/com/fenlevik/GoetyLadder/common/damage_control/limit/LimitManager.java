/*
 * Gates incoming damage for living entities using a LimitConfig per entity, kept in a shared
 * singleton map keyed by UUID. Three Forge handlers run at highest priority: the attack handler
 * cancels hits for invincible, creative-immune or f_268724_-immune entities. The hurt handler
 * rewrites the amount through a percent limit, a flat cap and a per-category reduction, and the
 * death handler cancels death for invincible or kill-immune entities. Each gate is skipped when
 * DivinePermissionHelper reports that the source holds the matching DivinePermission. Entities
 * with no stored config get a fresh default LimitConfig.
 */
package com.fenlevik.GoetyLadder.common.damage_control.limit;

import com.fenlevik.GoetyLadder.common.damage_control.permission.DivinePermission;
import com.fenlevik.GoetyLadder.common.damage_control.permission.DivinePermissionHelper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "goety_ladder", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class LimitManager {

    /**
     * Created lazily on the first getInstance call, with no locking; the static event handlers all
     * reach the map through it.
     */
    private static LimitManager instance;
    /**
     * Keyed by the entity's UUID rather than the entity object, and an entry stays until
     * removeConfig is called.
     */
    private final Map<UUID, LimitConfig> configMap = new ConcurrentHashMap<>();

    private LimitManager() {}

    public static LimitManager getInstance() {
        if (instance == null) instance = new LimitManager();
        return instance;
    }

    public void setConfig(LivingEntity entity, LimitConfig config) {
        // A null config is ignored rather than clearing an existing entry; removeConfig is the way
        // to drop one.
        if (config != null) configMap.put(entity.m_20148_(), config);
    }

    public LimitConfig getConfig(LivingEntity entity) {
        // A missing entry yields a new default LimitConfig on each call, and that config is not
        // stored, so changes made to it are lost.
        return configMap.getOrDefault(entity.m_20148_(), new LimitConfig());
    }

    public void removeConfig(LivingEntity entity) {
        configMap.remove(entity.m_20148_());
        // Also passes the entity to InvulManager.remove, so both stores are cleared together.
        InvulManager.remove(entity);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent event) {
        LivingEntity entity = event.getEntity();
        LimitConfig config = getInstance().getConfig(entity);
        DamageSource source = event.getSource();

        // Computed once and shared by all three cancel checks below; when it is true, none of them
        // can cancel.
        boolean bypassInvul = DivinePermissionHelper.canBypassTargetDefense(source, DivinePermission.BYPASS_INVUL);

        // Cancelling the attack event stops the hit before the hurt and death handlers see it.
        if (config.isInvincible() && !bypassInvul) {
            event.setCanceled(true);
            return;
        }

        // Creative immunity needs the source's m_7639_ entity to be a Player for which m_7500_ is
        // true; any other attacker falls through.
        if (config.isImmuneToCreative() && source.m_7639_() instanceof Player && ((Player)source.m_7639_()).m_7500_() && !bypassInvul) {
            event.setCanceled(true);
            return;
        }

        if (config.isImmuneToVoid() && source.m_276093_(DamageTypes.f_268724_) && !bypassInvul) {
            event.setCanceled(true);
            return;
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        LimitConfig config = getInstance().getConfig(entity);
        DamageSource source = event.getSource();

        boolean bypassDamageCap = DivinePermissionHelper.canBypassTargetDefense(source, DivinePermission.BYPASS_DAMAGE_CAP);
        boolean bypassReduction = DivinePermissionHelper.canBypassTargetDefense(source, DivinePermission.BYPASS_REDUCTION);

        float amount = event.getAmount();
        boolean reductionApplied = false;

        // No permission lifts this limit: the cap is m_21233_ times the fraction, e.g. 200 × 0.25
        // = 50, so a hit of 80 becomes 50.
        if (config.hasPercentDamageLimit()) {
            float maxPercent = entity.m_21233_() * config.getPercentDamageLimit();
            if (amount > maxPercent) amount = maxPercent;
        }

        // Runs after the percent limit, so the lower of the two caps wins; e.g. an amount of 40
        // with a cap of 30 becomes 30.
        if (!bypassDamageCap && config.hasDamageCap() && amount > config.getDamageCap()) {
            amount = config.getDamageCap();
        }

        // At most one category reduction applies: the else-if chain stops at the first branch
        // whose type matches and whose reduction is set, while a matching type without a
        // configured reduction falls through to later branches. Values are percentages, so a melee
        // reduction of 25 turns 30 into 30 × 0.75 = 22.5.
        if (!bypassReduction) {
            if ((source.m_276093_(DamageTypes.f_268566_) || source.m_276093_(DamageTypes.f_268464_)) && config.hasMeleeReduction()) {
                amount *= (1 - config.getMeleeReduction()/100f);
                reductionApplied = true;
            } else if (source.m_276093_(DamageTypes.f_268739_) && config.hasProjectileReduction()) {
                amount *= (1 - config.getProjectileReduction()/100f);
                reductionApplied = true;
            } else if (source.m_276093_(DamageTypes.f_268515_) && config.hasMagicReduction()) {
                amount *= (1 - config.getMagicReduction()/100f);
                reductionApplied = true;
            } else if (source.m_276093_(DamageTypes.f_268565_) && config.hasExplosionReduction()) {
                amount *= (1 - config.getExplosionReduction()/100f);
                reductionApplied = true;
            } else if ((source.m_276093_(DamageTypes.f_268468_) || source.m_276093_(DamageTypes.f_268546_)) && config.hasFireReduction()) {
                amount *= (1 - config.getFireReduction()/100f);
                reductionApplied = true;
            } else if (source.m_276093_(DamageTypes.f_268671_) && config.hasFallReduction()) {
                amount *= (1 - config.getFallReduction()/100f);
                reductionApplied = true;
            } else if (source.m_276093_(DamageTypes.f_268724_) && config.hasVoidReduction()) {
                amount *= (1 - config.getVoidReduction()/100f);
                reductionApplied = true;
            }

            // The default reduction is used only when no category branch fired, and it never
            // stacks on one.
            if (!reductionApplied && config.hasDefaultReduction()) {
                amount *= (1 - config.getDefaultReduction()/100f);
            }
        }

        // Clamps to zero, so reductions above 100 percent cannot produce a negative amount.
        event.setAmount(Math.max(amount, 0f));
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        LimitConfig config = getInstance().getConfig(entity);
        DamageSource source = event.getSource();

        // Only the death-protection permission matters here; the invulnerability bypass used by
        // the attack handler does not lift invincibility at death.
        boolean bypassDeathProtect = DivinePermissionHelper.canBypassTargetDefense(source, DivinePermission.BYPASS_DEATH_PROTECT);

        // Calls m_21153_ with the m_21233_ value before cancelling, so the entity carries on with
        // that value instead of the state the killing blow left.
        if ((config.isInvincible() || config.isImmuneToKill()) && !bypassDeathProtect) {
            entity.m_21153_(entity.m_21233_());
            event.setCanceled(true);
        }
    }
}

/*
 * Casts a summoning spell that spawns four kinds of servants around the caster: void zombies, void
 * skeletons, watchlings and blastlings. SpellResult works out potency, duration, a count per kind
 * and the void settings from the spell stats, the caster's focus and the held staff. It passes
 * them to one summon loop per kind. Each loop creates entities and hands each one to a matching
 * setup method, which places the mob, binds it to the caster, limits its life, finalizes the spawn
 * and applies potency scaling before the mob is added to the level. The health and damage gained
 * per potency point come from two config values read when the spell object is built.
 */
package com.fenlevik.GoetyLadder.common.magic.spell.void_spell;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ally.ender.BlastlingServant;
import com.Polarice3.Goety.common.entities.ally.ender.WatchlingServant;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidSkeletonServant;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidZombieServant;
import com.fenlevik.GoetyLadder.common.items.magic.staff.VoidErrorStaff;
import com.fenlevik.GoetyLadder.config.SpellConfig;
import com.fenlevik.GoetyLadder.utils.GLCuriosFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.event.ForgeEventFactory;

/**
 * Cost, cast time, cooldown, summon-down time and summon limit are read from SpellConfig on every
 * call. Only the two per-potency fields below are captured once.
 */
public class VoidNecromancerSpell extends SummonSpell {
    /**
     * Read once at construction, so a later config change does not reach an existing spell
     * instance. Each potency point adds this much to the servant's max health.
     */
    private final Float perHealth = SpellConfig.VoidNecromancerHealthPerPotency.get().floatValue();
    /**
     * Per-potency attack bonus, captured at construction like perHealth. Each potency point adds
     * this to the base value of attribute f_22281_.
     */
    private final Float perDamage = SpellConfig.VoidNecromancerDamagePerPotency.get().floatValue();

    public int defaultSoulCost() {
        return SpellConfig.VoidNecromancerCost.get();
    }

    public int defaultCastDuration() {
        return SpellConfig.VoidNecromancerDuration.get();
    }

    public int defaultSpellCooldown() {
        return SpellConfig.VoidNecromancerCoolDown.get();
    }

    public int SummonDownDuration() {
        return SpellConfig.VoidNecromancerSummonDown.get();
    }

    public SoundEvent CastingSound() {
        return SoundEvents.f_11852_;
    }

    public int summonLimit() {
        return SpellConfig.VoidNecromancerLimit.get();
    }

    public SpellType getSpellType() {
        return SpellType.VOID;
    }

    /**
     * Matches any entity that is an instance of one of the four servant classes this spell spawns,
     * subclasses included.
     */
    public Predicate<LivingEntity> summonPredicate() {
        return (livingEntity) ->
                livingEntity instanceof VoidZombieServant ||
                livingEntity instanceof VoidSkeletonServant ||
                livingEntity instanceof BlastlingServant ||
                livingEntity instanceof WatchlingServant;
    }

    /**
     * Builds a new list on every call, holding only the potency and duration enchantments.
     */
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.DURATION.get());
        return list;
    }

    /**
     * Runs commonResult first, then works out the cast settings. When the caster is shifting,
     * nothing is summoned and no sound plays.
     */
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        this.commonResult(worldIn, caster);
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        // An enchanted focus adds its potency level. Duration gains the focus's
        // duration-enchantment levels plus one, so a focus with no duration levels still adds 1.
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster) + 1;
        }

        // These defaults feed the skeleton's void level, slow duration and void damage share
        // unless a staff or relic below changes them.
        int voidLevel = 1;
        int slowDuration = 2;
        float voidDamagePercent = SpellConfig.VoidNecromancerVoidDamagePercent.get().floatValue();
        // The wane values stay at zero unless the void staff or relic branch runs, and zombies
        // only receive them when the duration is above zero.
        int voidWaneDuration = 0;
        int voidWaneLevel = 0;
        int zombieCount = SpellConfig.VoidNecromancerZombieCount.get();
        int skeletonCount = SpellConfig.VoidNecromancerSkeletonCount.get();
        int warriorCount = SpellConfig.VoidNecromancerWarriorCount.get();
        int archerCount = SpellConfig.VoidNecromancerArcherCount.get();

        // rightStaff adds one of each kind on top of the config counts.
        if (this.rightStaff(staff)) {
            zombieCount += 1;
            skeletonCount += 1;
            warriorCount += 1;
            archerCount += 1;
        }

        // The void error staff or the void core relic replaces all four counts with fixed values
        // (2, 2, 1, 1). This throws away both the config counts and the rightStaff bonus. It also
        // raises potency by 2, the void level to 2, the void damage share by 0.02 and the wane
        // duration to 5.
        if (staff.m_41720_() instanceof VoidErrorStaff || GLCuriosFinder.hasVoidCoreRelic(caster)) {
            potency += 2;
            voidLevel += 1;
            voidDamagePercent += 0.02F;
            voidWaneDuration = 5;
            voidWaneLevel = 0;
            zombieCount = 2;
            skeletonCount = 2;
            warriorCount = 1;
            archerCount = 1;
        }

        // Runs after the override above, so its +2 stacks on the fixed counts: a nameless staff
        // held while the relic condition holds gives 4, 4, 3, 3. Its potency penalty can push
        // potency to zero or below, e.g. stat potency 0 with no focus gives -2, and then the setup
        // methods skip every potency bonus.
        if (staff.m_150930_(ModItems.NAMELESS_STAFF.get())) {
            potency -= 2;
            zombieCount += 2;
            skeletonCount += 2;
            warriorCount += 2;
            archerCount += 2;
            slowDuration += 2;
        }

        // Each summon method returns how many entities it actually created. The calls below also
        // fix the spawn order: zombies, skeletons, warriors, archers.
        int totalSummoned = 0;
        if (!this.isShifting(caster)) {
            totalSummoned += this.summonVoidZombies(worldIn, caster, zombieCount, potency, duration, voidLevel, slowDuration, voidDamagePercent, voidWaneLevel, voidWaneDuration, staff);
            totalSummoned += this.summonVoidSkeletons(worldIn, caster, skeletonCount, potency, duration, voidLevel, slowDuration, voidDamagePercent, voidWaneLevel, voidWaneDuration, staff);
            totalSummoned += this.summonVoidWarriors(worldIn, caster, warriorCount, potency, duration, voidLevel, slowDuration, voidDamagePercent, voidWaneLevel, voidWaneDuration, staff);
            totalSummoned += this.summonVoidArchers(worldIn, caster, archerCount, potency, duration, voidLevel, slowDuration, voidDamagePercent, voidWaneLevel, voidWaneDuration, staff);

            // SummonDown applies only when at least one entity was created. If all four counts are
            // zero or every creation returns null, no summon-down follows.
            if (totalSummoned > 0) {
                this.SummonDown(caster);
            }

            // The sound plays on every non-shifting cast, even when nothing spawned.
            this.playSound(worldIn, caster, ModSounds.VOID_PREPARE_SPELL.get(), 2.0F, 0.5F);
        }
    }

    /**
     * Creates count zombies; a count of zero or less runs no iterations and returns 0. Only the
     * wane level and duration, passed in as voidTouchLevel and voidTouchDuration, are handed to
     * setupZombie.
     */
    private int summonVoidZombies(ServerLevel worldIn, LivingEntity caster, int count, int potency, int duration,
                                int voidLevel, int slowDuration, float voidDamagePercent,
                                int voidTouchLevel, int voidTouchDuration, ItemStack staff) {
        int summoned = 0;
        for (int i = 0; i < count; ++i) {
            VoidZombieServant zombie = (VoidZombieServant)((EntityType<?>) ModEntities.VOID_ZOMBIE.get()).m_20615_(worldIn);
            // A null result is skipped and not counted, so the return value can be below count.
            if (zombie != null) {
                this.setupZombie(zombie, worldIn, caster, potency, duration,
                        voidTouchLevel, voidTouchDuration, staff);
                // The entity is added to the level only after setup, so it enters the world
                // already placed, owned and scaled.
                worldIn.m_7967_(zombie);
                ++summoned;
            }
        }
        return summoned;
    }

    /**
     * Same loop as for zombies, but setupSkeleton receives the void level, slow duration and void
     * damage share instead of the wane values.
     */
    private int summonVoidSkeletons(ServerLevel worldIn, LivingEntity caster, int count, int potency, int duration,
                                  int voidLevel, int slowDuration, float voidDamagePercent,
                                  int voidTouchLevel, int voidTouchDuration, ItemStack staff) {
        int summoned = 0;
        for (int i = 0; i < count; ++i) {
            VoidSkeletonServant skeleton = (VoidSkeletonServant)((EntityType<?>) ModEntities.VOID_SKELETON.get()).m_20615_(worldIn);
            if (skeleton != null) {
                this.setupSkeleton(skeleton, worldIn, caster, potency, duration,
                        voidLevel, slowDuration, voidDamagePercent, staff);
                worldIn.m_7967_(skeleton);
                ++summoned;
            }
        }
        return summoned;
    }

    /**
     * Warriors are watchlings, and their setup receives only potency, duration and staff.
     */
    private int summonVoidWarriors(ServerLevel worldIn, LivingEntity caster, int count, int potency, int duration,
                                 int voidLevel, int slowDuration, float voidDamagePercent,
                                 int voidTouchLevel, int voidTouchDuration, ItemStack staff) {
        int summoned = 0;
        for (int i = 0; i < count; ++i) {
            WatchlingServant warrior = (WatchlingServant)((EntityType<?>) ModEntityType.WATCHLING_SERVANT.get()).m_20615_(worldIn);
            if (warrior != null) {
                this.setupWatchling(warrior, worldIn, caster, potency, duration, staff);
                worldIn.m_7967_(warrior);
                ++summoned;
            }
        }
        return summoned;
    }

    /**
     * Archers are blastlings, set up the same way as warriors.
     */
    private int summonVoidArchers(ServerLevel worldIn, LivingEntity caster, int count, int potency, int duration,
                                int voidLevel, int slowDuration, float voidDamagePercent,
                                int voidTouchLevel, int voidTouchDuration, ItemStack staff) {
        int summoned = 0;
        for (int i = 0; i < count; ++i) {
            BlastlingServant archer = (BlastlingServant)((EntityType<?>) ModEntityType.BLASTLING_SERVANT.get()).m_20615_(worldIn);
            if (archer != null) {
                this.setupBlastling(archer, worldIn, caster, potency, duration, staff);
                worldIn.m_7967_(archer);
                ++summoned;
            }
        }
        return summoned;
    }

    private void setupZombie(VoidZombieServant zombie, ServerLevel worldIn, LivingEntity caster, int potency, int duration,
                             int voidWaneLevel, int voidWaneDuration, ItemStack staff) {
        // BlockFinder picks a spawn block within radius 4 of the caster's block position. The mob
        // is then centred on that block by adding 0.5 to x and z.
        BlockPos spawnPos = BlockFinder.SummonRadius(caster.m_20183_(), zombie, worldIn, 4);
        zombie.m_6034_((double)spawnPos.m_123341_() + 0.5, (double)spawnPos.m_123342_(), (double)spawnPos.m_123343_() + 0.5);
        zombie.setTrueOwner(caster);

        // Lifespan is the level's summon lifespan times duration, e.g. 20 times 3 gives 60. When
        // the product is not positive, no limited life is set.
        int lifespan = MobUtil.getSummonLifespan(worldIn) * duration;
        if (lifespan > 0) {
            zombie.setLimitedLife(lifespan);
        }

        // Finalization runs before the potency changes, so the bonuses below build on whatever
        // values the mob has after it.
        ForgeEventFactory.onFinalizeSpawn(zombie, worldIn, worldIn.m_6436_(spawnPos), MobSpawnType.MOB_SUMMONED, null, null);

        // All potency scaling needs potency above zero. The max-health base becomes the current
        // max plus potency times perHealth, e.g. max 20, potency 3, perHealth 2 gives 26.
        // requireNonNull throws if the mob lacks the attribute.
        if (potency > 0) {
            ((AttributeInstance) Objects.requireNonNull(zombie.m_21051_(Attributes.f_22276_)))
                    .m_22100_((double)(zombie.m_21233_() + (float)potency * perHealth));
            // Sets current health to the raised maximum, so the mob spawns at full health rather
            // than at its old value.
            zombie.m_21153_(zombie.m_21233_());

            ((AttributeInstance) Objects.requireNonNull(zombie.m_21051_(Attributes.f_22281_)))
                    .m_22100_((double)(zombie.m_21172_(Attributes.f_22281_) + (float)potency * perDamage));

            // Wane values are applied only when a positive duration arrives, which SpellResult
            // gives only under the void staff or relic, and only inside the potency check.
            if (voidWaneDuration > 0) {
                zombie.setVoidWaneLevel(voidWaneLevel);
                zombie.setVoidWaneDuration(voidWaneDuration);
            }

            // At potency 2 or more the mob gets two effects with duration -1 and amplifier 0:
            // f_19607_, plus IRON_HIDE with a nameless staff or f_19606_ otherwise.
            if (potency >= 2) {
                zombie.m_7292_(new MobEffectInstance(MobEffects.f_19607_, -1, 0));
                if (staff.m_150930_(ModItems.NAMELESS_STAFF.get())) {
                    zombie.m_7292_(new MobEffectInstance(GoetyEffects.IRON_HIDE.get(), -1, 0));
                } else {
                    zombie.m_7292_(new MobEffectInstance(MobEffects.f_19606_, -1, 0));
                }
            }

            // VOID_EMPOWER comes from potency 4 or more, or from any staff that typeStaff reports
            // as NETHER whatever the potency. It still applies only when potency is above zero.
            if (potency >= 4 || this.typeStaff(staff, SpellType.NETHER)) {
                zombie.m_7292_(new MobEffectInstance(GLEffect.VOID_EMPOWER.get(), -1, 0));
            }
        }

        // SummonSap, setTarget and summonAdvancement run for every created zombie, even when
        // potency is zero or below.
        this.SummonSap(caster, zombie);
        this.setTarget(caster, zombie);
        this.summonAdvancement(caster, zombie);
    }

    /**
     * Same placement, ownership, lifespan and finalize steps as setupZombie. It differs only in
     * the void attack settings that replace the wane values.
     */
    private void setupSkeleton(VoidSkeletonServant skeleton, ServerLevel worldIn, LivingEntity caster, int potency, int duration,
                             int voidLevel, int slowDuration, float voidDamagePercent, ItemStack staff) {
        BlockPos spawnPos = BlockFinder.SummonRadius(caster.m_20183_(), skeleton, worldIn, 4);
        skeleton.m_6034_((double)spawnPos.m_123341_() + 0.5, (double)spawnPos.m_123342_(), (double)spawnPos.m_123343_() + 0.5);
        skeleton.setTrueOwner(caster);

        int lifespan = MobUtil.getSummonLifespan(worldIn) * duration;
        if (lifespan > 0) {
            skeleton.setLimitedLife(lifespan);
        }

        ForgeEventFactory.onFinalizeSpawn(skeleton, worldIn, worldIn.m_6436_(spawnPos), MobSpawnType.MOB_SUMMONED, null, null);

        if (potency > 0) {
            ((AttributeInstance) Objects.requireNonNull(skeleton.m_21051_(Attributes.f_22276_)))
                    .m_22100_((double)(skeleton.m_21233_() + (float)potency * perHealth));
            skeleton.m_21153_(skeleton.m_21233_());

            ((AttributeInstance) Objects.requireNonNull(skeleton.m_21051_(Attributes.f_22281_)))
                    .m_22100_((double)(skeleton.m_21172_(Attributes.f_22281_) + (float)potency * perDamage));

            // Void level grows by half the potency, rounded down, and is capped at 5. Void level 2
            // with potency 5 gives 4; with potency 8 it gives min(5, 6) = 5.
            skeleton.setVoidLevel(Math.min(5, voidLevel + potency / 2));
            // Slow duration grows by half the potency with no cap, e.g. 4 plus 5/2 gives 6.
            skeleton.setSlowDuration(slowDuration + potency / 2);
            // The void damage share is stored as given, without potency scaling.
            skeleton.setVoidDamagePercent(voidDamagePercent);

            // Same potency-2 effects as zombies, with the nameless staff swapping f_19606_ for
            // IRON_HIDE.
            if (potency >= 2) {
                skeleton.m_7292_(new MobEffectInstance(MobEffects.f_19607_, -1, 0));
                if (staff.m_150930_(ModItems.NAMELESS_STAFF.get())) {
                    skeleton.m_7292_(new MobEffectInstance(GoetyEffects.IRON_HIDE.get(), -1, 0));
                } else {
                    skeleton.m_7292_(new MobEffectInstance(MobEffects.f_19606_, -1, 0));
                }
            }

            // Same VOID_EMPOWER rule as zombies, including the NETHER staff path.
            if (potency >= 4 || this.typeStaff(staff, SpellType.NETHER)) {
                skeleton.m_7292_(new MobEffectInstance(GLEffect.VOID_EMPOWER.get(), -1, 0));
            }
        }

        // Runs for every created skeleton, whether or not potency scaling applied.
        this.SummonSap(caster, skeleton);
        this.setTarget(caster, skeleton);
        this.summonAdvancement(caster, skeleton);
    }

    /**
     * Watchlings get only the shared placement, lifespan and stat scaling, with no void or wane
     * settings.
     */
    private void setupWatchling(WatchlingServant watchling, ServerLevel worldIn, LivingEntity caster, int potency,
                                int duration, ItemStack staff) {
        BlockPos spawnPos = BlockFinder.SummonRadius(caster.m_20183_(), watchling, worldIn, 4);
        watchling.m_6034_((double)spawnPos.m_123341_() + 0.5, (double)spawnPos.m_123342_(), (double)spawnPos.m_123343_() + 0.5);
        watchling.setTrueOwner(caster);

        int lifespan = MobUtil.getSummonLifespan(worldIn) * duration;
        if (lifespan > 0) {
            watchling.setLimitedLife(lifespan);
        }

        ForgeEventFactory.onFinalizeSpawn(watchling, worldIn, worldIn.m_6436_(spawnPos), MobSpawnType.MOB_SUMMONED, null, null);

        if (potency > 0) {
            ((AttributeInstance) Objects.requireNonNull(watchling.m_21051_(Attributes.f_22276_)))
                    .m_22100_((double)(watchling.m_21233_() + (float)potency * perHealth));
            watchling.m_21153_(watchling.m_21233_());

            ((AttributeInstance) Objects.requireNonNull(watchling.m_21051_(Attributes.f_22281_)))
                    .m_22100_((double)(watchling.m_21172_(Attributes.f_22281_) + (float)potency * perDamage));

            // Unlike zombies and skeletons, watchlings get no f_19607_ at potency 2, only
            // IRON_HIDE or f_19606_.
            if (potency >= 2) {
                if (staff.m_150930_(ModItems.NAMELESS_STAFF.get())) {
                    watchling.m_7292_(new MobEffectInstance(GoetyEffects.IRON_HIDE.get(), -1, 0));
                } else {
                    watchling.m_7292_(new MobEffectInstance(MobEffects.f_19606_, -1, 0));
                }
            }

            // Only potency 4 or more grants VOID_EMPOWER here; a NETHER staff does not.
            if (potency >= 4) {
                watchling.m_7292_(new MobEffectInstance(GLEffect.VOID_EMPOWER.get(), -1, 0));
            }
        }

        this.SummonSap(caster, watchling);
        this.setTarget(caster, watchling);
        this.summonAdvancement(caster, watchling);
    }

    /**
     * Mirrors setupWatchling step for step, with the same effect thresholds and no NETHER staff
     * path.
     */
    private void setupBlastling(BlastlingServant blastling, ServerLevel worldIn, LivingEntity caster, int potency,
                                int duration, ItemStack staff) {
        BlockPos spawnPos = BlockFinder.SummonRadius(caster.m_20183_(), blastling, worldIn, 4);
        blastling.m_6034_((double)spawnPos.m_123341_() + 0.5, (double)spawnPos.m_123342_(), (double)spawnPos.m_123343_() + 0.5);
        blastling.setTrueOwner(caster);

        int lifespan = MobUtil.getSummonLifespan(worldIn) * duration;
        if (lifespan > 0) {
            blastling.setLimitedLife(lifespan);
        }

        ForgeEventFactory.onFinalizeSpawn(blastling, worldIn, worldIn.m_6436_(spawnPos), MobSpawnType.MOB_SUMMONED, null, null);

        if (potency > 0) {
            ((AttributeInstance) Objects.requireNonNull(blastling.m_21051_(Attributes.f_22276_)))
                    .m_22100_((double)(blastling.m_21233_() + (float)potency * perHealth));
            blastling.m_21153_(blastling.m_21233_());

            ((AttributeInstance) Objects.requireNonNull(blastling.m_21051_(Attributes.f_22281_)))
                    .m_22100_((double)(blastling.m_21172_(Attributes.f_22281_) + (float)potency * perDamage));

            if (potency >= 2) {
                if (staff.m_150930_(ModItems.NAMELESS_STAFF.get())) {
                    blastling.m_7292_(new MobEffectInstance(GoetyEffects.IRON_HIDE.get(), -1, 0));
                } else {
                    blastling.m_7292_(new MobEffectInstance(MobEffects.f_19606_, -1, 0));
                }
            }

            if (potency >= 4) {
                blastling.m_7292_(new MobEffectInstance(GLEffect.VOID_EMPOWER.get(), -1, 0));
            }
        }

        // Runs for every created blastling, even when potency is zero or below.
        this.SummonSap(caster, blastling);
        this.setTarget(caster, blastling);
        this.summonAdvancement(caster, blastling);
    }
}

/*
 * Summons a mixed squad of void servants around the caster. SpellResult derives potency, duration
 * and a count for each type from the spell stats, focus enchantments and the held staff. Four
 * summon loops then create the mobs, pass each one to a matching setup method and add it to the
 * world. Each setup method places the mob within 4 blocks, binds it to the caster, limits its
 * life, scales its stats by potency and ends with the shared summon hooks. Nothing is summoned
 * while the caster is shifting, and SummonDown runs only if at least one mob was created.
 */
package com.fenlevik.GoetyLadder.common.magic.spell.void_spell;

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
import com.fenlevik.GoetyLadder.utils.GLCuriosFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * 虚空亡灵召唤法术
 */
public class VoidNecromancerSpell extends SummonSpell {

    /**
     * Baseline values for the void hit. Touch duration and level reach zombies only on the
     * void-staff or relic path; the other three are used from the start.
     */
    private static final int DEFAULT_VOID_TOUCH_DURATION = 5;
    private static final int DEFAULT_VOID_TOUCH_LEVEL = 1;
    private static final int DEFAULT_VOID_LEVEL = 1;
    private static final int DEFAULT_SLOW_DURATION = 2;
    private static final float DEFAULT_VOID_DAMAGE_PERCENT = 0.08f;

    public int defaultSoulCost() {
        return 120;
    }

    public int defaultCastDuration() {
        return 80;
    }

    public int defaultSpellCooldown() {
        return 500;
    }

    public int SummonDownDuration() {
        return 400;
    }

    public net.minecraft.sounds.SoundEvent CastingSound() {
        return SoundEvents.f_11852_;
    }

    public int summonLimit() {
        return 24;
    }

    @Override
    public com.Polarice3.Goety.api.magic.SpellType getSpellType() {
        return com.Polarice3.Goety.api.magic.SpellType.VOID;
    }

    /**
     * Accepts exactly the four servant classes that the summon methods below create.
     */
    public Predicate<LivingEntity> summonPredicate() {
        return (livingEntity -> livingEntity instanceof VoidZombieServant
                || livingEntity instanceof VoidSkeletonServant
                || livingEntity instanceof BlastlingServant
                || livingEntity instanceof WatchlingServant);
    }

    /**
     * Only potency and duration enchantments are offered, matching the two stats SpellResult
     * reads.
     */
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.DURATION.get());
        return list;
    }

    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        commonResult(worldIn, caster);

        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();

        // Duration gains the enchantment levels plus one more, so an enchanted focus always adds
        // at least the extra 1.
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster) + 1;
        }

        int voidLevel = DEFAULT_VOID_LEVEL;
        int slowDuration = DEFAULT_SLOW_DURATION;
        float voidDamagePercent = DEFAULT_VOID_DAMAGE_PERCENT;
        // Zero means no void touch; these stay zero unless the void staff or relic branch below
        // sets them.
        int voidTouchDuration = 0;
        int voidTouchLevel = 0;

        int zombieCount = 2;
        int skeletonCount = 2;
        int warriorCount = 1;
        int archerCount = 1;

        // A matching staff raises the squad from 6 mobs (2+2+1+1) to 10 (3+3+2+2).
        if (this.rightStaff(staff)) {
            zombieCount = 3;
            skeletonCount = 3;
            warriorCount = 2;
            archerCount = 2;
        }

        // This branch writes the counts back to 2/2/1/1 even after rightStaff raised them. In
        // return it gives potency +2, void level 2, damage percent 0.10 and void touch.
        if (staff.m_41720_() instanceof com.fenlevik.GoetyLadder.common.items.magic.staff.VoidErrorStaff
                || GLCuriosFinder.hasVoidCoreRelic(caster)) {
            potency += 2;
            voidLevel = DEFAULT_VOID_LEVEL + 1;
            voidDamagePercent = DEFAULT_VOID_DAMAGE_PERCENT + 0.02f;
            voidTouchDuration = DEFAULT_VOID_TOUCH_DURATION;
            voidTouchLevel = DEFAULT_VOID_TOUCH_LEVEL;
            zombieCount = 2;
            skeletonCount = 2;
            warriorCount = 1;
            archerCount = 1;
        }

        // The nameless staff is checked last and stacks on the counts set before it: with a
        // matching staff, 3/3/2/2 becomes 5/5/4/4, which is 18 mobs. Potency drops by 2 and can
        // reach zero or below, which skips every potency bonus in the setup methods.
        if (staff.m_150930_(ModItems.NAMELESS_STAFF.get())) {
            potency = potency - 2;
            zombieCount = zombieCount + 2;
            skeletonCount = skeletonCount + 2;
            warriorCount = warriorCount + 2;
            archerCount = archerCount + 2;
            slowDuration = slowDuration + 2;
        }

        int totalSummoned = 0;

        // While the caster is shifting, summoning, SummonDown and the sound are all skipped.
        if (!isShifting(caster)) {
            totalSummoned += summonVoidZombies(worldIn, caster, zombieCount, potency, duration, voidLevel, slowDuration, voidDamagePercent, voidTouchLevel, voidTouchDuration, staff);
            totalSummoned += summonVoidSkeletons(worldIn, caster, skeletonCount, potency, duration, voidLevel, slowDuration, voidDamagePercent, voidTouchLevel, voidTouchDuration, staff);
            totalSummoned += summonVoidWarriors(worldIn, caster, warriorCount, potency, duration, voidLevel, slowDuration, voidDamagePercent, voidTouchLevel, voidTouchDuration, staff);
            totalSummoned += summonVoidArchers(worldIn, caster, archerCount, potency, duration, voidLevel, slowDuration, voidDamagePercent, voidTouchLevel, voidTouchDuration, staff);

            // If every create call returned null, nothing was summoned and SummonDown is not
            // called.
            if (totalSummoned > 0) {
                this.SummonDown(caster);
            }
            
            this.playSound(worldIn, caster, ModSounds.VOID_PREPARE_SPELL.get(), 2.0F, 0.5F);
        }
    }

    /**
     * Creates count zombies. A null from m_20615_ is skipped without a retry, so the result can be
     * below count. Each mob is fully set up before m_7967_ adds it to the world.
     */
    private int summonVoidZombies(ServerLevel worldIn, LivingEntity caster, int count, int potency, int duration, int voidLevel, int slowDuration, float voidDamagePercent, int voidTouchLevel, int voidTouchDuration, ItemStack staff) {
        int summoned = 0;
        for (int i = 0; i < count; i++) {
            VoidZombieServant zombie = ModEntities.VOID_ZOMBIE.get().m_20615_(worldIn);
            if (zombie != null) {
                setupZombie(zombie, worldIn, caster, potency, duration, voidTouchLevel, voidTouchDuration, staff);
                worldIn.m_7967_(zombie);
                summoned++;
            }
        }
        return summoned;
    }

    /**
     * Same pattern as the zombies. Skeletons are the only type that receive voidLevel,
     * slowDuration and the damage percent.
     */
    private int summonVoidSkeletons(ServerLevel worldIn, LivingEntity caster, int count, int potency, int duration, int voidLevel, int slowDuration, float voidDamagePercent, int voidTouchLevel, int voidTouchDuration, ItemStack staff) {
        int summoned = 0;
        for (int i = 0; i < count; i++) {
            VoidSkeletonServant skeleton = ModEntities.VOID_SKELETON.get().m_20615_(worldIn);
            if (skeleton != null) {
                setupSkeleton(skeleton, worldIn, caster, potency, duration, voidLevel, slowDuration, voidDamagePercent, staff);
                worldIn.m_7967_(skeleton);
                summoned++;
            }
        }
        return summoned;
    }

    /**
     * Watchlings receive only potency, duration and the staff from the caller's arguments.
     */
    private int summonVoidWarriors(ServerLevel worldIn, LivingEntity caster, int count, int potency, int duration, int voidLevel, int slowDuration, float voidDamagePercent, int voidTouchLevel, int voidTouchDuration, ItemStack staff) {
        int summoned = 0;
        for (int i = 0; i < count; i++) {
            WatchlingServant warrior = ModEntityType.WATCHLING_SERVANT.get().m_20615_(worldIn);
            if (warrior != null) {
                setupWatchling(warrior, worldIn, caster, potency, duration, staff);
                worldIn.m_7967_(warrior);
                summoned++;
            }
        }
        return summoned;
    }

    private int summonVoidArchers(ServerLevel worldIn, LivingEntity caster, int count, int potency, int duration, int voidLevel, int slowDuration, float voidDamagePercent, int voidTouchLevel, int voidTouchDuration, ItemStack staff) {
        int summoned = 0;
        for (int i = 0; i < count; i++) {
            BlastlingServant archer = ModEntityType.BLASTLING_SERVANT.get().m_20615_(worldIn);
            if (archer != null) {
                setupBlastling(archer, worldIn, caster, potency, duration, staff);
                worldIn.m_7967_(archer);
                summoned++;
            }
        }
        return summoned;
    }

    private void setupZombie(VoidZombieServant zombie, ServerLevel worldIn, LivingEntity caster, int potency, int duration, int voidTouchLevel, int voidTouchDuration, ItemStack staff) {
        // The spawn point comes from BlockFinder.SummonRadius within 4 of the caster's block
        // position. Adding 0.5 to x and z puts the mob at the centre of that block.
        BlockPos spawnPos = BlockFinder.SummonRadius(caster.m_20183_(), zombie, worldIn, 4);
        zombie.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);

        zombie.setTrueOwner(caster);
        // Lifespan scales with duration. A product of zero or less leaves setLimitedLife uncalled,
        // so no life limit is set here.
        int lifespan = MobUtil.getSummonLifespan(worldIn) * duration;
        if (lifespan > 0) zombie.setLimitedLife(lifespan);

        // Forge's finalize-spawn event runs as a summoned spawn, using the difficulty at the spawn
        // point. It runs before the potency changes, so the bonuses below build on whatever that
        // step set.
        net.minecraftforge.event.ForgeEventFactory.onFinalizeSpawn(zombie, worldIn, worldIn.m_6436_(spawnPos), MobSpawnType.MOB_SUMMONED, null, null);

        // Potency of 0 or less leaves the mob's stats and effects as they were after spawn.
        if (potency > 0) {
            // The f_22276_ base becomes m_21233_() plus 3 per potency point, and m_21153_ then
            // gets the new m_21233_(); potency 2 adds 6. f_22281_ gains a flat 1 per point.
            // requireNonNull throws if the mob lacks either attribute.
            Objects.requireNonNull(zombie.m_21051_(Attributes.f_22276_))
                    .m_22100_(zombie.m_21233_() + potency * 3.0D);
            zombie.m_21153_(zombie.m_21233_());
            Objects.requireNonNull(zombie.m_21051_(Attributes.f_22281_))
                    .m_22100_(zombie.m_21172_(Attributes.f_22281_) + potency);

            // Void touch also needs potency above 0. With a base potency of 0, the void path's +2
            // and the nameless staff's −2 cancel out, so void touch is never set.
            if (voidTouchDuration > 0) {
                zombie.setVoidTouchLevel(voidTouchLevel);
                zombie.setVoidTouchDuration(voidTouchDuration);
            }

            // From potency 2, two effects are added with duration −1, which the effect system
            // treats as unending. The nameless staff swaps f_19606_ for IRON_HIDE.
            if (potency >= 2) {
                zombie.m_7292_(new MobEffectInstance(MobEffects.f_19607_, -1, 0));
                if (staff.m_150930_(ModItems.NAMELESS_STAFF.get())) {
                    zombie.m_7292_(new MobEffectInstance(GoetyEffects.IRON_HIDE.get(), -1, 0));
                } else {
                    zombie.m_7292_(new MobEffectInstance(MobEffects.f_19606_, -1, 0));
                }
            }

            // VOID_EMPOWER needs potency 4, or any potency above 0 when the staff is of the NETHER
            // type.
            if (potency >= 4 || this.typeStaff(staff, com.Polarice3.Goety.api.magic.SpellType.NETHER)) {
                zombie.m_7292_(new MobEffectInstance(GLEffect.VOID_EMPOWER.get(), -1, 0));
            }
        }

        // The shared summon hooks run last, after stats and effects are in place.
        this.SummonSap(caster, zombie);
        this.setTarget(caster, zombie);
        this.summonAdvancement(caster, zombie);
    }

    private void setupSkeleton(VoidSkeletonServant skeleton, ServerLevel worldIn, LivingEntity caster, int potency, int duration, int voidLevel, int slowDuration, float voidDamagePercent, ItemStack staff) {
        BlockPos spawnPos = BlockFinder.SummonRadius(caster.m_20183_(), skeleton, worldIn, 4);
        skeleton.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);

        skeleton.setTrueOwner(caster);
        int lifespan = MobUtil.getSummonLifespan(worldIn) * duration;
        if (lifespan > 0) skeleton.setLimitedLife(lifespan);

        net.minecraftforge.event.ForgeEventFactory.onFinalizeSpawn(skeleton, worldIn, worldIn.m_6436_(spawnPos), MobSpawnType.MOB_SUMMONED, null, null);

        if (potency > 0) {
            Objects.requireNonNull(skeleton.m_21051_(Attributes.f_22276_))
                    .m_22100_(skeleton.m_21233_() + potency * 3.0D);
            skeleton.m_21153_(skeleton.m_21233_());
            // Skeletons get only 0.5 f_22281_ per potency point, so potency 3 adds 1.5.
            Objects.requireNonNull(skeleton.m_21051_(Attributes.f_22281_))
                    .m_22100_(skeleton.m_21172_(Attributes.f_22281_) + potency * 0.5D);

            // Void level adds half the potency (integer division) and is capped at 5. From level
            // 2, potency 3 gives 3, and potency 8 gives 2+4=6, capped to 5.
            skeleton.setVoidLevel(Math.min(5, voidLevel + potency / 2));
            // Slow duration also adds potency/2, so the default 2 with potency 5 gives 4.
            skeleton.setSlowDuration(slowDuration + potency / 2);
            // The percent is set as given and not scaled by potency: 0.08, or 0.10 on the void
            // path.
            skeleton.setVoidDamagePercent(voidDamagePercent);

            if (potency >= 2) {
                skeleton.m_7292_(new MobEffectInstance(MobEffects.f_19607_, -1, 0));
                if (staff.m_150930_(ModItems.NAMELESS_STAFF.get())) {
                    skeleton.m_7292_(new MobEffectInstance(GoetyEffects.IRON_HIDE.get(), -1, 0));
                } else {
                    skeleton.m_7292_(new MobEffectInstance(MobEffects.f_19606_, -1, 0));
                }
            }

            if (potency >= 4 || this.typeStaff(staff, com.Polarice3.Goety.api.magic.SpellType.NETHER)) {
                skeleton.m_7292_(new MobEffectInstance(GLEffect.VOID_EMPOWER.get(), -1, 0));
            }
        }

        this.SummonSap(caster, skeleton);
        this.setTarget(caster, skeleton);
        this.summonAdvancement(caster, skeleton);
    }

    private void setupWatchling(com.Polarice3.Goety.common.entities.ally.ender.WatchlingServant watchling, ServerLevel worldIn, LivingEntity caster, int potency, int duration, ItemStack staff) {
        BlockPos spawnPos = BlockFinder.SummonRadius(caster.m_20183_(), watchling, worldIn, 4);
        watchling.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);

        watchling.setTrueOwner(caster);
        int lifespan = MobUtil.getSummonLifespan(worldIn) * duration;
        if (lifespan > 0) watchling.setLimitedLife(lifespan);

        net.minecraftforge.event.ForgeEventFactory.onFinalizeSpawn(watchling, worldIn, worldIn.m_6436_(spawnPos), MobSpawnType.MOB_SUMMONED, null, null);

        // Watchlings get 2 per potency point on f_22276_ instead of 3 and no f_19607_ effect.
        // VOID_EMPOWER needs potency 4, with no NETHER-staff shortcut.
        if (potency > 0) {
            Objects.requireNonNull(watchling.m_21051_(Attributes.f_22276_))
                    .m_22100_(watchling.m_21233_() + potency * 2.0D);
            watchling.m_21153_(watchling.m_21233_());
            Objects.requireNonNull(watchling.m_21051_(Attributes.f_22281_))
                    .m_22100_(watchling.m_21172_(Attributes.f_22281_) + potency * 0.5D);

            if (potency >= 2) {
                if (staff.m_150930_(ModItems.NAMELESS_STAFF.get())) {
                    watchling.m_7292_(new MobEffectInstance(GoetyEffects.IRON_HIDE.get(), -1, 0));
                } else {
                    watchling.m_7292_(new MobEffectInstance(MobEffects.f_19606_, -1, 0));
                }
            }

            if (potency >= 4) {
                watchling.m_7292_(new MobEffectInstance(GLEffect.VOID_EMPOWER.get(), -1, 0));
            }
        }

        this.SummonSap(caster, watchling);
        this.setTarget(caster, watchling);
        this.summonAdvancement(caster, watchling);
    }

    private void setupBlastling(com.Polarice3.Goety.common.entities.ally.ender.BlastlingServant blastling, ServerLevel worldIn, LivingEntity caster, int potency, int duration, ItemStack staff) {
        BlockPos spawnPos = BlockFinder.SummonRadius(caster.m_20183_(), blastling, worldIn, 4);
        blastling.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);

        blastling.setTrueOwner(caster);
        int lifespan = MobUtil.getSummonLifespan(worldIn) * duration;
        if (lifespan > 0) blastling.setLimitedLife(lifespan);

        net.minecraftforge.event.ForgeEventFactory.onFinalizeSpawn(blastling, worldIn, worldIn.m_6436_(spawnPos), MobSpawnType.MOB_SUMMONED, null, null);

        // Same scaling as the watchling: potency 3 adds 6 to f_22276_ and 1.5 to f_22281_.
        if (potency > 0) {
            Objects.requireNonNull(blastling.m_21051_(Attributes.f_22276_))
                    .m_22100_(blastling.m_21233_() + potency * 2.0D);
            blastling.m_21153_(blastling.m_21233_());
            Objects.requireNonNull(blastling.m_21051_(Attributes.f_22281_))
                    .m_22100_(blastling.m_21172_(Attributes.f_22281_) + potency * 0.5D);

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

        this.SummonSap(caster, blastling);
        this.setTarget(caster, blastling);
        this.summonAdvancement(caster, blastling);
    }
}

/*
 * Casts a spell that spawns concentric rings of Fangs around the caster, with each ring set down
 * on the nearest floor under its planned spot. SpellResult reads the ring count, fangs per ring
 * and outer radius from the stat's potency, range and radius fields, which defaultStats fills from
 * SpellConfig. It then adjusts those values and the damage for the staff, finds the caster's
 * ground, and walks ring by ring. For each fang, findGroundPosition picks a floor, falling back to
 * findFallbackGround, and spawnFang builds the entity.
 */
package com.fenlevik.GoetyLadder.common.magic.spell.ill;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.entities.projectiles.Fangs;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.fenlevik.GoetyLadder.config.SpellConfig;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.state.BlockState;

public class RoundTeethSpell extends Spell {

    @Override
    public SpellStat defaultStats() {
        // Potency, range and radius are reused here as ring count, fangs per ring and outer
        // radius; SpellResult reads them back under those meanings.
        return super.defaultStats()
                .setPotency(SpellConfig.RoundTeethRingCount.get())
                .setRange(SpellConfig.RoundTeethFangsPerRing.get())
                .setRadius(SpellConfig.RoundTeethMaxRadius.get());
    }

    public int defaultSoulCost() {
        return SpellConfig.RoundTeethCost.get();
    }

    public int defaultCastDuration() {
        return SpellConfig.RoundTeethDuration.get();
    }

    public int defaultSpellCooldown() {
        return SpellConfig.RoundTeethCoolDown.get();
    }

    public @Nullable SoundEvent CastingSound() {
        return ModSounds.PREPARE_SPELL.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.ILL;
    }

    /**
     * The three enchantments match the three stat fields that defaultStats fills.
     */
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.RADIUS.get());
        list.add(ModEnchantments.RANGE.get());
        return list;
    }

    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int ringCount = spellStat.getPotency();
        int fangsPerRing = spellStat.getRange();
        double maxRadius = spellStat.getRadius();
        float baseDamage = SpellConfig.RoundTeethDamage.get().floatValue();
        // Ticks taken off each fang's warmup delay in spawnFang.
        int reduceTime = 0;

        // Staff bonuses stack: with base damage 6, the right staff makes it 7.2, and a WIND staff
        // on top makes it 5.76 with a reduction of 20.
        if (rightStaff(staff)) {
            ringCount += 2;
            fangsPerRing += 2;
            maxRadius += 1;
            baseDamage *= 1.2F;
            reduceTime += 5;
        }
        if (typeStaff(staff, SpellType.WIND)) {
            reduceTime += 15;
            baseDamage *= 0.8F;
        }
        if (typeStaff(staff, SpellType.NETHER)) {
            ringCount += 1;
            maxRadius += 1;
        }

        worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                SoundEvents.f_11867_, caster.m_5720_(), 1.0F, 1.0F);

        // If no floor is found within 32 cells, the caster's own position is used, so baseY is one
        // above that.
        BlockPos casterGround = getGroundHeight(worldIn, caster.m_20183_());
        double baseY = casterGround.m_123342_() + 1.0;

        for (int ring = 0; ring < ringCount; ++ring) {
            // The divisor is ringCount, so the outer ring never reaches maxRadius: with 3 rings
            // and maxRadius 6, the radii are 1.5, 3.0 and 4.5. With zero rings the loop body never
            // runs, so there is no division by zero.
            double radius = 1.5 + ring * (maxRadius - 1.5) / (double) ringCount;
            // Wider rings get extra fangs: fangsPerRing 8 at radius 3.0 gives 8 + 6 = 14 fangs.
            int fangCount = fangsPerRing + (int) (radius * 2.0);

            for (int i = 0; i < fangCount; ++i) {
                // The angle is spaced evenly around the circle and is also passed to each fang as
                // its facing.
                float angle = (float) (i * 2 * Math.PI / fangCount);

                double x = caster.m_20185_() + Math.cos(angle) * radius;
                double z = caster.m_20189_() + Math.sin(angle) * radius;

                BlockPos targetPos = BlockPos.m_274561_(x, baseY, z);
                BlockPos groundPos = findGroundPosition(worldIn, targetPos);

                // findGroundPosition falls back rather than returning null, so this check does not
                // skip any fang as written.
                if (groundPos != null) {
                    double y = groundPos.m_123342_() + 0.5;

                    spawnFang(worldIn, caster,
                            groundPos.m_123341_() + 0.5,
                            y,
                            groundPos.m_123343_() + 0.5,
                            angle, ring, baseDamage, staff, reduceTime);
                }
            }

            // The pitch rises by 0.1 per ring, so later rings sound higher.
            worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                    SoundEvents.f_11865_, caster.m_5720_(),
                    0.5F, 0.5F + ring * 0.1F);
        }

        playSound(worldIn, caster, SoundEvents.f_11862_, 1.0F, 1.0F);
    }

    private void spawnFang(ServerLevel worldIn, LivingEntity caster, double x, double y, double z,
                           float angle, int ring, float baseDamage, ItemStack stack, int reduceTime) {

        // 根据环数增加延迟
        int warmupDelay = Math.max(5, ring * 5 - reduceTime); // 最少5tick延迟

        Fangs fangs = new Fangs(worldIn, x, y, z, angle, warmupDelay, caster);
        // Damage drops by one per ring and the cast truncates it: 7.2 on ring 2 gives 5.
        fangs.setDamage((int) (baseDamage - ring));

        if (typeStaff(stack, SpellType.NETHER)) {
            fangs.setBurning(30);
        }

        worldIn.m_7967_(fangs);
    }

    @Nullable
    private BlockPos findGroundPosition(ServerLevel worldIn, BlockPos startPos) {
        // The search copies startPos into a mutable position, so startPos is left unchanged while
        // it is reused for the fallback.
        BlockPos.MutableBlockPos pos = startPos.m_122032_();

        int searchRange = 16;

        // 优先向下找
        for (int i = 0; i < searchRange; i++) {
            // A cell counts as ground when it passes either state check and the block beneath
            // passes the face test against Direction.UP. The scan covers at most 16 cells
            // downward.
            BlockState state = worldIn.m_8055_(pos);
            BlockState belowState = worldIn.m_8055_(pos.m_7495_());

            if ((state.m_60795_() || state.m_247087_()) &&
                    belowState.m_60783_(worldIn, pos.m_7495_(), Direction.UP)) {
                // The match is copied to a fixed position, because pos keeps being moved.
                return pos.m_7949_();
            }
            pos.m_122173_(Direction.DOWN);
        }

        return findFallbackGround(worldIn, startPos);
    }

    private BlockPos findFallbackGround(ServerLevel worldIn, BlockPos startPos) {
        int x = startPos.m_123341_();
        int z = startPos.m_123343_();

        int maxHeight = startPos.m_123342_() + 1;
        // The scan goes from the search start down, so the nearest matching floor below it wins.
        // Floors whose block string contains "bedrock" or "netherrack" are
        // skipped.
        for (int y = maxHeight - 1; y > worldIn.m_141937_(); y--) {
            BlockPos checkPos = new BlockPos(x, y, z);
            BlockState state = worldIn.m_8055_(checkPos);
            BlockState belowState = worldIn.m_8055_(checkPos.m_7495_());

            // Unlike the first search, only the first state check is accepted here.
            if (state.m_60795_() && belowState.m_60783_(worldIn, checkPos.m_7495_(), Direction.UP)) {
                if (!belowState.m_60734_().m_7705_().contains("bedrock") &&
                        !belowState.m_60734_().m_7705_().contains("netherrack")) {
                    return checkPos.m_7949_();
                }
            }
        }

        // If no floor is found above the world's minimum height, the fang is placed five cells
        // below the search start.
        return startPos.m_6625_(5);
    }

    private BlockPos getGroundHeight(ServerLevel worldIn, BlockPos startPos) {
        BlockPos.MutableBlockPos pos = startPos.m_122032_();
        // The scan covers at most 32 cells downward. startPos is returned unchanged if none of
        // them qualifies.
        for (int i = 0; i < 32; i++) {
            BlockPos below = pos.m_7495_();
            BlockState belowState = worldIn.m_8055_(below);
            if (belowState.m_60783_(worldIn, below, Direction.UP) && worldIn.m_8055_(pos).m_60795_()) {
                return pos.m_7949_();
            }
            pos.m_122173_(Direction.DOWN);
        }
        return startPos;
    }

    @Override
    @Nullable
    public LivingEntity getTarget(LivingEntity caster) {
        // Returning no target fits the spell, because the rings are centred on the caster and are
        // not aimed.
        return null;
    }
}

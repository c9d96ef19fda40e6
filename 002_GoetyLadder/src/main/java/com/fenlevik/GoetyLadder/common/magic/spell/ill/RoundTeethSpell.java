/*
 * Summons rings of Fangs around the caster, with one ring per point of potency, placed from the
 * innermost ring outward. SpellResult turns the stats, plus a rightStaff bonus, into ring radii
 * and fang counts for each ring. It finds a standing height for each fang with getGroundHeight and
 * hands each position to spawnFang, which staggers the warmup and lowers the damage by ring. The
 * spell has no target, and every ring is centred on the caster's position.
 */
package com.fenlevik.GoetyLadder.common.magic.spell.ill;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.entities.projectiles.Fangs;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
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
        // Potency becomes the ring count, range becomes the base number of fangs per ring, and
        // radius becomes the outer distance, so the defaults give three rings of at least eight
        // fangs that stretch toward five blocks.
        return super.defaultStats().setPotency(3).setRange(8).setRadius(5D);
    }

    @Override
    public int defaultSoulCost() {
        return 48;
    }

    @Override
    public int defaultCastDuration() {
        return 30;
    }

    @Override
    public int defaultSpellCooldown() {
        return 200;
    }

    @Nullable
    @Override
    public SoundEvent CastingSound() {
        return ModSounds.PREPARE_SPELL.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.ILL;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.RADIUS.get());
        list.add(ModEnchantments.RANGE.get());
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int ringCount = spellStat.getPotency(); // 牙阵数量
        int fangsPerRing = spellStat.getRange(); // 每环基础颚牙数量
        double maxRadius = spellStat.getRadius(); // 到外环的距离
        float baseDamage = 8.0F; // 基础伤害

        // 强效法杖十字型法杖加成
        if (rightStaff(staff)) {
            // The bonus is applied before the loop, so the two extra rings also narrow the gap
            // between rings, because that gap is divided by the larger count.
            ringCount += 2;
            fangsPerRing += 2;
            maxRadius += 1.0;
            baseDamage *= 1.2F; // 伤害+20%
        }

        // 播放召唤音效
        worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), SoundEvents.f_11867_,
                caster.m_5720_(), 1.0F, 1.0F);

        // 从内向外逐环生成颚牙
        for (int ring = 0; ring < ringCount; ring++) {
            // 计算当前环的半径
            double radius = 1.5 + (ring * (maxRadius - 1.5) / ringCount);
            // The radius runs from 1.5 up to, but never reaching, maxRadius, because ring stops at
            // ringCount - 1. With the defaults the radii are 1.5, about 2.67 and about 3.83,
            // giving 8+3=11, 8+5=13 and 8+7=15 fangs. A ringCount of zero skips the loop, so the
            // division never runs.
            int fangCount = fangsPerRing + (int)(radius * 2); // 每环颚牙数量随半径增加

            // 生成当前环的所有颚牙
            for (int i = 0; i < fangCount; i++) {
                // Fangs are spread evenly around a full circle, and the same angle is also passed
                // to the Fangs constructor.
                float angle = (float) (i * 2 * Math.PI / fangCount);

                double x = caster.m_20185_() + Math.cos(angle) * radius;
                double z = caster.m_20189_() + Math.sin(angle) * radius;

                // 检测地面高度
                BlockPos groundPos = getGroundHeight(worldIn, x, (int) Math.floor(caster.m_20186_()), z);
                // Each fang stands one block above the first solid block found, so its height
                // follows the terrain rather than the caster.
                double y = groundPos.m_123342_() + 1.0;

                // 创建颚牙实体
                spawnFang(worldIn, caster, x, y, z, angle, ring, baseDamage, staff);
            }

            // 每环生成时播放额外音效
            worldIn.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                    SoundEvents.f_11865_, caster.m_5720_(),
                    0.5F, 0.5F + ring * 0.1F);
        }

        // 播放施法完成音效
        playSound(worldIn, caster, SoundEvents.f_11862_, 1.0F, 1.0F);
    }

    /**
     * Outer rings wait longer and hit softer. Rings 0, 1 and 2 get warmups of 5, 15 and 25 and
     * damage of 8, 7 and 6, and with the staff bonus the base of 9.6 truncates to 9, 8 and 7.
     * Burning is added only for NETHER-type staffs, and the entity is added to the world last.
     */
    private void spawnFang(ServerLevel worldIn, LivingEntity caster, double x, double y, double z,
                           float angle, int ring, float baseDamage, ItemStack stack) {
        // 延迟随环递增
        int warmupDelay = 5 + ring * 10;

        Fangs fangs = new Fangs(worldIn, x, y, z, angle, warmupDelay, caster);

        // 伤害随环递减
        fangs.setDamage((int) (baseDamage - ring));

        // 下界法杖使颚牙附带燃烧
        if (typeStaff(stack, SpellType.NETHER)) {
            fangs.setBurning(1);
        }

        worldIn.m_7967_(fangs);
    }

    /**
     * Returns the first block at or below startY that is not air and has a non-empty collision
     * shape, so blocks without collision are passed over. The returned position truncates x and z
     * to ints, but the caller only reads its y.
     */
    private BlockPos getGroundHeight(ServerLevel worldIn, double x, int startY, double z) {
        // 从起始高度向下搜索地面
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, 0.0, z);

        // Scans down from startY. The minimum build height itself is never tested, and
        // failing the scan falls back to y 64.
        for (int y = startY; y > worldIn.m_141937_(); y--) {
            pos.m_142448_(y);
            BlockState state = worldIn.m_8055_(pos);

            if (!state.m_60795_() && !state.m_60812_(worldIn, pos).m_83281_()) {
                return new BlockPos((int)x, y, (int)z);
            }
        }

        // 默认地面高度
        return new BlockPos((int)x, 64, (int)z);
    }

    @Nullable
    @Override
    public LivingEntity getTarget(LivingEntity caster) {
        // No target is chosen, because the rings are always centred on the caster.
        return null;
    }
}

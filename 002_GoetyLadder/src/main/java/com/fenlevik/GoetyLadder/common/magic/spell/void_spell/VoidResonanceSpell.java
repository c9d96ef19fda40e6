/*
 * Applies VOID_RESONANCE to every non-allied living entity in a box around the caster and draws
 * particles sized to the same radius. SpellResult builds radius, duration and potency from the
 * stats, focus enchantments and staff, then applies the effect, spawns the aura and plays a sound.
 */
package com.fenlevik.GoetyLadder.common.magic.spell.void_spell;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.client.particles.CircleExplodeParticleOption;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 虚空共振法术
 * 对范围内所有非友方生物施加虚空共振效果
 */
public class VoidResonanceSpell extends Spell {

    private static final ColorUtil PINK_PURPLE = new ColorUtil(0xFF99FF);
    private static final ColorUtil DARK_PURPLE = new ColorUtil(0x9B30FF);

    /**
     * Base values are a radius of 5 blocks, 10 seconds, and potency 0, which as an amplifier means
     * effect level I.
     */
    @Override
    public SpellStat defaultStats() {
        return super.defaultStats()
                .setPotency(0)
                .setRadius(5)
                .setDuration(10);
    }

    public int defaultSoulCost() {
        return 20;
    }

    public int defaultCastDuration() {
        return 30;
    }

    public int defaultSpellCooldown() {
        return 200;
    }

    @Nullable
    public net.minecraft.sounds.SoundEvent CastingSound() {
        return SoundEvents.f_11736_;
    }

    @Override
    public com.Polarice3.Goety.api.magic.SpellType getSpellType() {
        return SpellType.VOID;
    }

    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.RADIUS.get());
        list.add(ModEnchantments.DURATION.get());
        return list;
    }

    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        double radius = spellStat.getRadius();
        int duration = spellStat.getDuration();
        int potency = spellStat.getPotency();

        if (WandUtil.enchantedFocus(caster)) {
            radius += WandUtil.getLevels(ModEnchantments.RADIUS.get(), caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster);
            potency += WandUtil.getPotencyLevel(caster);
        }

        // The multiplier applies after the enchantment bonus: radius 5 plus 1 level gives 6, times
        // 1.5 gives 9. Potency is used as the amplifier and goes up by one.
        if (this.rightStaff(staff)) {
            radius *= 1.5D;
            potency++;
        }

        // Converts seconds to ticks at 20 per second, so the default 10 gives 200.
        int effectDuration = duration * 20;

        // The area is a cube reaching radius blocks from the caster's block position, so its
        // corners lie beyond the radius. The filter leaves out the caster and anyone MobUtil
        // counts as an ally.
        AABB aabb = new AABB(caster.m_20183_()).m_82400_(radius);
        List<LivingEntity> targets = worldIn.m_6443_(LivingEntity.class, aabb,
                entity -> entity != caster && !MobUtil.areAllies(caster, entity));

        for (LivingEntity target : targets) {
            // The effect is not ambient and shows its particles.
            target.m_7292_(new MobEffectInstance(
                    GLEffect.VOID_RESONANCE.get(),
                    effectDuration,
                    potency,
                    false,
                    true
            ));
        }

        spawnResonanceAura(worldIn, caster, (float) radius);

        this.playSound(worldIn, caster, SoundEvents.f_11739_, 2.0F, 0.8F);
    }

    private void spawnResonanceAura(ServerLevel level, LivingEntity caster, float radius) {
        Vec3 centerPos = caster.m_20182_().m_82520_(0, 0.5, 0);

        // The burst sits at ground level under the caster. Its size of radius*2 matches the
        // diameter of the ring drawn below.
        float groundY = (float) BlockFinder.moveDownToGround(caster);
        level.m_8767_(
                new CircleExplodeParticleOption(
                        PINK_PURPLE.red(), PINK_PURPLE.green(), PINK_PURPLE.blue(),
                        radius * 2, 1),
                centerPos.f_82479_, groundY, centerPos.f_82481_,
                1, 0, 0, 0, 0);

        for (int i = 0; i < 2; i++) {
            ServerParticleUtil.addAuraParticles(level, ModParticleTypes.SPELL_SQUARE.get(), caster, radius);
        }

        // 36 points, one every 10 degrees on the circle, each with a column of 5 particles from
        // the caster's Y up to 4 blocks higher. With a count of 0, each send produces one particle
        // whose three offsets act as its motion, scaled by 0.5.
        int outlineCount = 36;
        for (int j = 0; j < outlineCount; j++) {
            double angle = 2 * Math.PI * j / outlineCount;
            double x = caster.m_20185_() + Math.cos(angle) * radius;
            double z = caster.m_20189_() + Math.sin(angle) * radius;
            for (int y = 0; y <= 4; y++) {
                level.m_8767_(
                        ModParticleTypes.CULT_SPELL.get(),
                        x, caster.m_20186_() + y, z,
                        0,
                        0.8,
                        0.3,
                        0.9,
                        0.5);
            }
        }
    }
}

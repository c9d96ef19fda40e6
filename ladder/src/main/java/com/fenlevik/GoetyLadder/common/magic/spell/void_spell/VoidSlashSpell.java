/*
 * Fires a ring of slash projectiles spaced evenly around the caster and sends purple bolt packets
 * that radiate from the caster. SpellResult builds the blade count, damage, radius and speed from
 * config, potency, enchantments and staff. spawnBlades splits the full circle into bladeCount
 * directions, and spawnSlash builds, orients and launches one projectile for each direction. The
 * bolt loop reuses the same count and spacing, so each bolt lines up with a blade.
 */
package com.fenlevik.GoetyLadder.common.magic.spell.void_spell;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.entities.projectiles.RazorWind;
import com.Polarice3.Goety.common.entities.projectiles.SlashProjectile;
import com.Polarice3.Goety.common.entities.projectiles.VoidSlash;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.network.ModNetwork;
import com.Polarice3.Goety.common.network.server.SThunderBoltPacket;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.fenlevik.GoetyLadder.common.items.magic.staff.VoidErrorStaff;
import com.fenlevik.GoetyLadder.config.SpellConfig;
import com.fenlevik.GoetyLadder.utils.GLCuriosFinder;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

public class VoidSlashSpell extends Spell {

    @Override
    public SpellStat defaultStats() {
        return super.defaultStats().setRadius(SpellConfig.VoidSlashRadius.get());
    }

    @Override
    public int defaultSoulCost() {
        return SpellConfig.VoidSlashCost.get();
    }

    @Override
    public int defaultCastDuration() {
        return SpellConfig.VoidSlashDuration.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return SpellConfig.VoidSlashCoolDown.get();
    }

    @Override
    public @Nullable SoundEvent CastingSound() {
        return ModSounds.VOID_PREPARE_SPELL.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.VOID;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.RADIUS.get());
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int bladeCount = SpellConfig.VoidSlashBladeCount.get();
        float damage = SpellConfig.VoidSlashDamage.get().floatValue();
        int potency = spellStat.getPotency();
        float radius = (float) spellStat.getRadius();
        double speed = 0.25;

        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            // Radius gains only half of the enchantment level; level 3 adds 1.5.
            radius += WandUtil.getLevels(ModEnchantments.RADIUS.get(), caster)/2.0F;
        }

        // Damage starts at the configured 6 plus 2 per potency. Example: potency 2 gives 10, the
        // right staff raises it to 12, and VoidErrorStaff then adds 1.5 for 13.5. The multiplier
        // comes before the flat bonus.
        damage += potency * 2;
        // Each potency point adds one blade, so negative potency can bring the count down to zero
        // or below.
        bladeCount += potency;

        if (rightStaff(staff)) {
            radius *= 1.2F;
            damage *= 1.2F;
            bladeCount += 2;
        }

        // This raises speed only; the wind staff also swaps the projectile class in spawnSlash.
        if (typeStaff(staff, SpellType.WIND)) {
            speed += 0.5;
        }

        // Either condition is enough, and having both does not double the bonus.
        if (staff.m_41720_() instanceof VoidErrorStaff || GLCuriosFinder.hasVoidLightRobe(caster)) {
            damage += 1.5F;
            radius += 2.0F;
            bladeCount += 2;
            speed += 0.1;
        }

        // When bladeCount is 0 or less, spawnBlades returns early and the bolt loop below runs
        // zero times, so only the sounds play.
        spawnBlades(worldIn, caster, bladeCount, damage, radius, speed, staff);

        playSound(worldIn, caster, ModSounds.VOID_PREPARE_SPELL.get(), 2.0F, 0.5F);
        playSound(worldIn, caster, ModSounds.WIND_BLAST.get(), 1.0F, 1.5F);
        ColorUtil colorUtil = new ColorUtil(ChatFormatting.DARK_PURPLE);
        // Bolt endpoints sit a fixed 2 blocks out, not at the blade radius, and are sent through
        // ModNetwork.sendToALL.
        for (int i = 0; i < bladeCount; i++) {
            double angle = 2 * Math.PI * i / bladeCount;
            double x = caster.m_20185_() + 2 * Math.cos(angle);
            double z = caster.m_20189_() + 2 * Math.sin(angle);
            ModNetwork.sendToALL(new SThunderBoltPacket(caster.m_20182_().m_82520_(0, 1, 0),
                    new Vec3(x, caster.m_20186_() + 1, z), colorUtil, 5));
        }
    }

    private void spawnBlades(ServerLevel worldIn, LivingEntity caster,
                             int bladeCount, float damage, float radius, double speed, ItemStack staff) {
        if (bladeCount <= 0) return;
        // Eight blades give a step of π/4, which places them 45 degrees apart.
        double angleStep = 2 * Math.PI / bladeCount;

        for (int i = 0; i < bladeCount; i++) {
            double angle = angleStep * i;
            Vec3 direction = new Vec3(Math.cos(angle), 0, Math.sin(angle)).m_82541_();
            spawnSlash(worldIn, caster, direction, damage, radius, speed, staff);
        }

    }

    private void spawnSlash(ServerLevel worldIn, LivingEntity caster, Vec3 direction,
                            float damage, float radius, double speed, ItemStack staff) {
        SlashProjectile projectile = new VoidSlash(worldIn, caster);
        // A VoidSlash is still constructed first; a wind staff replaces it with a RazorWind before
        // any setup is applied.
        if (typeStaff(staff, SpellType.WIND)) {
            projectile = new RazorWind(worldIn, caster);
        }
        // Starts 1.5 blocks along the direction from the caster's m_146892_ point and then lowers
        // it by 0.5.
        Vec3 startPos = caster.m_146892_().m_82549_(direction.m_82490_(1.5));
        projectile.m_6034_(startPos.f_82479_, startPos.f_82480_ - 0.5, startPos.f_82481_);
        // atan2(x, z) in degrees: direction (1, 0, 0) gives 90, and (0, 0, 1) gives 0.
        float yaw = (float) Math.toDegrees(Math.atan2(direction.f_82479_, direction.f_82481_));
        projectile.m_146922_(yaw);
        projectile.setDamage(damage);
        projectile.setMaxRadius(radius);
        // Lifespan is fixed at 60 and does not change with config or potency.
        projectile.setMaxLifeSpan(60);
        projectile.slash(direction, speed);
        worldIn.m_7967_(projectile);
    }
}

/*
 * Fires a ring of VoidSlash projectiles outward from the caster and draws matching purple bolts.
 * SpellResult turns potency and radius, plus focus levels, into a blade count, damage and radius,
 * and applies staff and robe bonuses. It then hands these numbers to spawnBlades, which spaces
 * directions evenly around a circle and calls spawnSlash once per direction to build, aim and add
 * one projectile.
 */
package com.fenlevik.GoetyLadder.common.magic.spell.void_spell;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.entities.projectiles.VoidSlash;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.network.ModNetwork;
import com.Polarice3.Goety.common.network.server.SThunderBoltPacket;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.fenlevik.GoetyLadder.common.items.magic.staff.VoidErrorStaff;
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
        // Default potency 1 means a cast without focus or staff bonuses starts at 5 blades and 8
        // damage.
        return super.defaultStats().setPotency(1).setRadius(1.0D);
    }

    @Override
    public int defaultSoulCost() {
        return 80;
    }

    @Override
    public int defaultCastDuration() {
        return 0;
    }

    @Override
    public int defaultSpellCooldown() {
        return 300;
    }

    @Override
    @Nullable
    public SoundEvent CastingSound() {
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
        int bladeCount = 4;
        float damage = 6.0f;
        int potency = spellStat.getPotency();
        float radius = (float) spellStat.getRadius();
        double speed = 0.25D;

        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            // Each RADIUS level adds half a block; 3 levels add 1.5.
            radius += (float) WandUtil.getLevels(ModEnchantments.RADIUS.get(), caster) / 2.0F;
        }

        // Potency is applied before the staff multipliers, so the 1.2 factor also scales the
        // potency bonus.
        damage += potency * 2;
        bladeCount += potency;

        // Example with potency 1 on the right staff: damage 8 × 1.2 = 9.6, radius 1.0 becomes 1.2,
        // and blades 5 + 2 = 7.
        if (rightStaff(staff)){
            radius = (float) (radius * 1.2f);
            damage = (float) (damage * 1.2f);
            bladeCount += 2;
        }

        // Either the staff or the robe is enough, and having both gives the bonus once; continuing
        // the example gives damage 11.1, radius 3.2, 9 blades and speed 0.35.
        if (staff.m_41720_() instanceof VoidErrorStaff || GLCuriosFinder.hasVoidLightRobe(caster)){
            damage += 1.5f;
            radius += 2.0f;
            bladeCount += 2;
            speed += 0.1D;
        }

        spawnBlades(worldIn, caster, bladeCount, damage, radius, speed);
        playSound(worldIn, caster, ModSounds.VOID_PREPARE_SPELL.get(), 2.0f, 0.5f);
        playSound(worldIn, caster, ModSounds.WIND_BLAST.get(), 1.0f, 1.5f);

        // Bolts from the caster to points on a ring around them, one per blade
        ColorUtil colorUtil = new ColorUtil(ChatFormatting.DARK_PURPLE);
        // Uses the same bladeCount and angle formula as spawnBlades, so each bolt ends 2 blocks
        // out in the direction of one blade and 1 block above the caster's position.
        for (int i = 0; i < bladeCount; i++) {
            double angle = (2 * Math.PI * i) / bladeCount;
            double x = caster.m_20185_() + Math.cos(angle) * 2.0D;
            double z = caster.m_20189_() + Math.sin(angle) * 2.0D;
            ModNetwork.sendToALL(new SThunderBoltPacket(
                    caster.m_20182_().m_82520_(0, 1, 0),
                    new Vec3(x, caster.m_20186_() + 1, z),
                    colorUtil,
                    5
            ));
        }
    }

    private void spawnBlades(ServerLevel worldIn, LivingEntity caster, int bladeCount, float damage,
                             float radius, double speed) {
        // Potency of −4 or lower leaves bladeCount at zero or less; returning here avoids dividing
        // by it, and the bolt loop in SpellResult then runs no times.
        if (bladeCount <= 0) return;
        // With 4 blades the step is π/2, giving directions along +x, +z, −x and −z.
        double angleStep = 2 * Math.PI / bladeCount;

        for (int i = 0; i < bladeCount; i++) {
            double angle = angleStep * i;
            Vec3 direction = new Vec3(Math.cos(angle), 0, Math.sin(angle)).m_82541_();
            spawnSlash(worldIn, caster, direction, damage, radius, speed);
        }
    }

    private void spawnSlash(ServerLevel worldIn, LivingEntity caster, Vec3 direction,
                            float damage, float radius, double speed) {
        VoidSlash slash = new VoidSlash(worldIn, caster);
        // Starts 1.5 blocks out from the position given by m_146892_ along the blade direction,
        // then half a block lower.
        Vec3 startPos = caster.m_146892_().m_82549_(direction.m_82490_(1.5));
        slash.m_6034_(startPos.f_82479_, startPos.f_82480_ - 0.5, startPos.f_82481_);

        // Face the slash along its travel direction
        float yaw = (float) Math.toDegrees(Math.atan2(direction.f_82479_, direction.f_82481_));
        // atan2(x, z) in degrees: direction (1, 0, 0) gives 90 and (0, 0, 1) gives 0.
        slash.m_146922_(yaw);

        slash.setDamage(damage);
        slash.setMaxRadius(radius);
        // Life span is fixed at 60 whatever the stats; only damage, radius and speed carry the
        // scaling.
        slash.setMaxLifeSpan(60);
        // All fields are set before m_7967_ adds the slash to the level.
        slash.slash(direction, speed);

        worldIn.m_7967_(slash);
    }
}

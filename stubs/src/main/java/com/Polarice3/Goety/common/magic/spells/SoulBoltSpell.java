// Stand-in for Goety's SoulBoltSpell: an instant spell firing one soul bolt along the caster's look.
package com.Polarice3.Goety.common.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.entities.projectiles.SoulBolt;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.WandUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

public class SoulBoltSpell extends Spell {
    public static final int SOUL_COST = 4;
    public static final int COOLDOWN = 0;

    public SoulBoltSpell() {
    }

    @Override
    public int defaultSoulCost() {
        return SOUL_COST;
    }

    @Override
    public int defaultCastDuration() {
        return 0;
    }

    @Override
    public int defaultSpellCooldown() {
        return COOLDOWN;
    }

    @Override
    public SoundEvent CastingSound() {
        return ModSounds.CAST_SPELL.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.NONE;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.VELOCITY.get());
        return list;
    }

    /**
     * Fires a bolt from half a look vector ahead, just below eye height. The locals potency,
     * velocity and the look vector are the first ones in scope when the bolt is constructed.
     */
    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        float velocity = spellStat.getVelocity();
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            velocity += WandUtil.getLevels(ModEnchantments.VELOCITY.get(), caster);
        }
        Vec3 vector3d = caster.m_20252_(1.0F);
        SoulBolt soulBolt = new SoulBolt(caster.m_20185_() + vector3d.f_82479_ / 2.0D,
                caster.m_20188_() - 0.2D,
                caster.m_20189_() + vector3d.f_82481_ / 2.0D,
                vector3d.f_82479_, vector3d.f_82480_, vector3d.f_82481_, worldIn);
        soulBolt.setNecro(this.typeStaff(staff, SpellType.NECROMANCY));
        soulBolt.setExtraDamage(potency);
        soulBolt.setBoltSpeed((int) velocity);
        soulBolt.m_5602_(caster);
        worldIn.m_7967_(soulBolt);
        this.playSound(worldIn, caster, ModSounds.CAST_SPELL.get(), 1.0F, 1.0F);
    }
}

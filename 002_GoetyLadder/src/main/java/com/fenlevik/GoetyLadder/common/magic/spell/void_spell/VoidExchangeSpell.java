/*
 * Swaps the caster's and its target's positions in one cast, then gives both the same f_19606_
 * effect and marks both spots and the line between them with particles and sounds. conditionsMet
 * blocks the cast when getTarget finds nothing. SpellResult looks the target up again and returns
 * silently if it is null or farther away than the computed range. Range and effect length come
 * from defaultStats and focus enchantments, and are doubled by the matching staff.
 */
package com.fenlevik.GoetyLadder.common.magic.spell.void_spell;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.fenlevik.GoetyLadder.common.items.magic.staff.VoidErrorStaff;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

public class VoidExchangeSpell extends Spell {
    @Override
    public SpellStat defaultStats(){
        // Range 24 and duration 2; SpellResult turns the duration into 2 × 20 = 40 ticks.
        return super.defaultStats().setRange(24).setDuration(2);
    }

    @Override
    public int defaultSoulCost() {
        return 128;
    }

    @Override
    public int defaultCastDuration() {
        return 0;
    }

    @Override
    public int defaultSpellCooldown() {
        return 2000;
    }

    @Nullable
    @Override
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
        list.add(ModEnchantments.RANGE.get());
        list.add(ModEnchantments.DURATION.get());
        return list;
    }

    @Override
    public boolean conditionsMet(ServerLevel worldIn, LivingEntity entityLiving) {
        // Range is not checked here, so an out-of-range target passes this check and only fails
        // inside SpellResult.
        return this.getTarget(entityLiving) != null;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity casterEntity, ItemStack staff, SpellStat spellStat) {
        LivingEntity target = getTarget(casterEntity);
        if (target == null) {
            return;
        }
        ItemStack mainhand = casterEntity.m_21205_();
        ItemStack offhand = casterEntity.m_21206_();

        int range = spellStat.getRange();
        // Example: DURATION level 1 on an enchanted focus gives 40 + 20 = 60 ticks; RANGE level 2
        // gives range 26.
        int effectTick = spellStat.getDuration() * 20;
        if (WandUtil.enchantedFocus(casterEntity)) {
            range += WandUtil.getLevels(ModEnchantments.RANGE.get(), casterEntity);
            effectTick += WandUtil.getLevels(ModEnchantments.DURATION.get(), casterEntity) * 20;
        }
        //空间万法杖指定修饰器
        if (rightStaff(staff) && (mainhand.m_41720_() instanceof VoidErrorStaff || offhand.m_41720_() instanceof VoidErrorStaff)) {
            // The doubling comes after the enchantment levels, so 26 becomes 52; it needs both
            // rightStaff and a VoidErrorStaff in the main or off hand.
            range *= 2;
        }
        // A target beyond range ends the cast with no swap and no effect.
        if (casterEntity.m_20270_(target) > range) {
            return;
        }
        // 记录交换前双方位置
        Vec3 oldCasterPos = casterEntity.m_20182_();
        Vec3 oldTargetPos = target.m_20182_();

        // 尝试交换
        boolean casterMoved = casterEntity.m_20984_(oldTargetPos.f_82479_, oldTargetPos.f_82480_, oldTargetPos.f_82481_, true);
        boolean switcher = casterMoved
                && target.m_20984_(oldCasterPos.f_82479_, oldCasterPos.f_82480_, oldCasterPos.f_82481_, true);
        if (casterMoved && !switcher) {
            casterEntity.m_6021_(oldCasterPos.f_82479_, oldCasterPos.f_82480_, oldCasterPos.f_82481_);
        }

        // && short-circuits: if the caster's move fails, the target is not moved. If the caster
        // moves but the target's move fails, the caster is returned to its old spot, and no
        // effects or sounds play.
        if (switcher) {
            //对应法杖加成
            if (rightStaff(staff)){
                // The matching-staff bonus doubles the duration after enchantments, for example 60
                // → 120 ticks, and adds a light purple shockwave at the target's old spot.
                effectTick *= 2;
                ColorUtil colorUtil = new ColorUtil(0xcc99ff);
                ServerParticleUtil.windShockwaveParticle(worldIn, colorUtil, 2f, 0f, -1, oldTargetPos);
            }
            //获得效果
            MobEffectInstance effectInstance = new MobEffectInstance(MobEffects.f_19606_, effectTick, 2, false, true);
            // Equal instances, amplifier 2, are applied to both entities.
            casterEntity.m_7292_(effectInstance);
            // The copy gives the target its own MobEffectInstance object rather than the one the
            // caster holds.
            target.m_7292_(new MobEffectInstance(effectInstance));

            //粒子效果
            ColorUtil colorUtil = new ColorUtil(ChatFormatting.DARK_PURPLE);
            // Shockwaves and 50-particle bursts mark both starting points, which after the swap
            // are where the other entity stands.
            ServerParticleUtil.windShockwaveParticle(worldIn, colorUtil, 2f, 0f, -1, oldTargetPos);
            worldIn.m_8767_(ParticleTypes.f_123760_, oldTargetPos.f_82479_, oldTargetPos.f_82480_+1, oldTargetPos.f_82481_, 50, 0.5, 0.5, 0.5, 0.1);
            ServerParticleUtil.windShockwaveParticle(worldIn, colorUtil, 2f, 0f, -1, oldCasterPos);
            worldIn.m_8767_(ParticleTypes.f_123760_, oldCasterPos.f_82479_, oldCasterPos.f_82480_+1, oldCasterPos.f_82481_, 50, 0.5, 0.5, 0.5, 0.1);

            //粒子路径
            int segments = rightStaff(staff) ? 30 : 15;
            // i runs up to segments inclusive, so 15 segments draw 16 particles at progress 0,
            // 1/15, …, 1 from the caster's old spot to the target's, raised half a block.
            for (int i = 0; i <= segments; i++) {
                double progress = (double) i / segments;
                Vec3 pathPos = oldCasterPos.m_82549_(oldTargetPos.m_82546_(oldCasterPos).m_82490_(progress));
                worldIn.m_8767_(ModParticleTypes.LEECH.get(), pathPos.f_82479_, pathPos.f_82480_ + 0.5, pathPos.f_82481_, 1, 0, 0, 0, 0);
            }

            //音效
            worldIn.m_6263_(null, oldCasterPos.f_82479_, oldCasterPos.f_82480_, oldCasterPos.f_82481_, SoundEvents.f_11852_, casterEntity.m_5720_(), 1, 1);
            // Each sound uses its own entity's m_5720_ source at that entity's old position.
            worldIn.m_6263_(null, oldTargetPos.f_82479_, oldTargetPos.f_82480_, oldTargetPos.f_82481_, SoundEvents.f_11852_, target.m_5720_(), 1, 1);
        }

    }
}

/*
 * Defines a void-type breath spell that damages each non-allied entity gathered around the caster
 * and shows breath particles coming from the caster. Focus enchantments and worn curios raise
 * potency, burning and range. The Ring of the Dragon or the void core relic gives one tier of
 * bonuses, and the void light crown or the relic gives a second. Either of those last two also
 * swaps fire damage for magic bolt damage and drops the ignition. conditionsMet gates casting by
 * mobs on their m_5448_ result, while useParticle and showWandBreath only emit visuals.
 */
package com.fenlevik.GoetyLadder.common.magic.spell.void_spell;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.magic.BreathingSpell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ModDamageSource;
import com.Polarice3.Goety.utils.WandUtil;
import com.fenlevik.GoetyLadder.utils.GLCuriosFinder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

public class DragonBreathSpell extends BreathingSpell {
    public DragonBreathSpell() {
    }

    @Override
    public SpellStat defaultStats() {
        // Range 12 and burning 3 are the starting values that conditionsMet, SpellResult and
        // showWandBreath build on before any enchantment or curio bonus.
        return super.defaultStats()
                .setRange(12)
                .setBurning(3)
                .setRadius(2.0D);
    }

    public int defaultSoulCost() {
        return 4;
    }

    public int defaultCastUp() {
        return 0;
    }

    public int shotsNumber() {
        return 100;
    }

    public int defaultSpellCooldown() {
        return 120;
    }

    public SoundEvent CastingSound() {
        return ModSounds.FIRE_BREATH_START.get();
    }

    public SoundEvent loopSound(LivingEntity caster) {
        return ModSounds.FIRE_BREATH.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.VOID;
    }

    /**
     * These three are the enchantments whose levels SpellResult reads when the focus is enchanted.
     */
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.RANGE.get());
        list.add(ModEnchantments.BURNING.get());
        return list;
    }

    @Override
    public boolean conditionsMet(ServerLevel worldIn, LivingEntity caster, SpellStat spellStat) {
        // Only a Mob with a non-null m_5448_ gets this check; players and mobs without one defer
        // to the BreathingSpell default.
        if (caster instanceof Mob && ((Mob)caster).m_5448_() != null) {
            int range = spellStat.getRange();
            if (WandUtil.enchantedFocus(caster)) {
                range += WandUtil.getRangeLevel(caster);
            }
            Mob mob = (Mob)caster;
            // The mob casts only when m_142582_ holds for that entity and its m_20270_ value is
            // within range plus 4 of slack; with base range 12 and no focus, the limit is 16.0.
            return mob.m_142582_(mob.m_5448_()) && (double)mob.m_20270_(mob.m_5448_()) <= (double)range + 4.0D;
        } else {
            return super.conditionsMet(worldIn, caster, spellStat);
        }
    }

    public void useParticle(Level worldIn, LivingEntity caster, ItemStack stack) {
        if (worldIn instanceof ServerLevel serverLevel) {
            // The crown is checked once per call to decide the extra particle loop below; unlike
            // SpellResult and showWandBreath, the void core relic does not count here.
            boolean hasVoidLightCrown = GLCuriosFinder.hasVoidLightCrown(caster);
            
            // Five particles are spawned per call around the caster, with 0.5 added to its
            // m_20187_ height, each passing count 0, zero offsets and speed 0.5.
            for(int i = 0; i < 5; ++i) {
                serverLevel.m_8767_(
                    ParticleTypes.f_123799_,
                    caster.m_20208_(0.5D),
                    caster.m_20187_() + 0.5D,
                    caster.m_20262_(0.5D),
                    0,
                    0.0D,
                    0.0D,
                    0.0D,
                    0.5D
                );
            }
            
            if (hasVoidLightCrown) {
                for(int i = 0; i < 2; ++i) {
                    serverLevel.m_8767_(
                        ParticleTypes.f_123810_,
                        caster.m_20208_(0.5D),
                        caster.m_20187_() + 0.5D,
                        caster.m_20262_(0.5D),
                        0,
                        0.0D,
                        0.0D,
                        0.0D,
                        0.5D
                    );
                }
            }
        }

    }

    /**
     * Stats are built in a fixed order: base stats, then focus enchantments, then the ring tier,
     * then the crown tier. That order means both multipliers scale the already enchanted potency.
     */
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        float potency = spellStat.getPotency();
        int burning = spellStat.getBurning();
        int range = spellStat.getRange();
        
        if (WandUtil.enchantedFocus(caster)) {
            potency += (float)WandUtil.getPotencyLevel(caster);
            burning += WandUtil.getLevels(ModEnchantments.BURNING.get(), caster);
            range += WandUtil.getRangeLevel(caster);
        }
        
        // Worked example with potency 0: the base is 4.0, the ring alone makes 4.8 and the crown
        // alone makes 6.0. The void core relic passes both checks, so it yields 4.0 × 1.2 × 1.5 =
        // 7.2, with burning and range each raised by 3.
        float finalDamage = 4.0F + potency;
        boolean hasDragonRing = CuriosFinder.hasCurio(caster, ModItems.RING_OF_THE_DRAGON.get()) || GLCuriosFinder.hasVoidCoreRelic(caster);
        if (hasDragonRing) {
            finalDamage *= 1.2F;
            ++burning;
            ++range;
        }
        
        // 如果拥有虚空光冠或虚空核心，伤害提高
        if (GLCuriosFinder.hasVoidLightCrown(caster) || GLCuriosFinder.hasVoidCoreRelic(caster)) {
            finalDamage *= 1.5F; // 伤害提高50%
            burning += 2;        // 燃烧等级提高2
            range += 2;          // 范围增加2
        }
        
        // 如果是虚空光冠或虚空核心，使用魔法伤害而不是火焰伤害
        boolean useMagicDamage = GLCuriosFinder.hasVoidLightCrown(caster) || GLCuriosFinder.hasVoidCoreRelic(caster);

        // Targets are only gathered and damaged when f_46443_ is false.
        if (!worldIn.f_46443_) {
            // Targets come from MobUtil.getTargets with the boosted range and 3.0; the loop below
            // still skips null entries, the caster and allies one by one.
            List<Entity> list = MobUtil.getTargets(worldIn, caster, range, 3.0D);

            for(Entity entity : list) {
                if (entity != null && entity != caster) {
                    if (!MobUtil.areAllies(caster, entity)) {
                        DamageSource damageSource = useMagicDamage
                            ? ModDamageSource.magicBolt(caster, caster)
                            : ModDamageSource.fireBreath(caster, caster);
                        // Ignition and hit particles follow only when m_6469_ returns true, so a
                        // rejected hit leaves the entity unburned and shows nothing.
                        if (entity.m_6469_(damageSource, finalDamage)) {
                            if (!useMagicDamage) {
                                // Ignite time is five per burning level: base 3 gives 15, the ring
                                // makes 20, and each focus BURNING level adds 5 more.
                                entity.m_20254_(5 * burning);
                            }

                            // 根据伤害类型生成不同的粒子效果
                            for(int k = 0; k < 8; ++k) {
                                // Each of the eight particles gets its own random velocity, scaled
                                // by 0.5, around the entity's mid-height point.
                                double dx = worldIn.f_46441_.m_188583_() * 0.5D;
                                double dy = worldIn.f_46441_.m_188583_() * 0.5D;
                                double dz = worldIn.f_46441_.m_188583_() * 0.5D;
                                worldIn.m_8767_(
                                    ParticleTypes.f_123799_,
                                    entity.m_20185_(),
                                    entity.m_20186_() + (double)(entity.m_20206_() / 2.0F),
                                    entity.m_20189_(),
                                    0,
                                    dx,
                                    dy,
                                    dz,
                                    0.5D
                                );
                            }
                            
                            // 如果是魔法伤害，添加额外的末地烛粒子
                            if (useMagicDamage) {
                                for(int k = 0; k < 3; ++k) {
                                    double dx = worldIn.f_46441_.m_188583_() * 0.5D;
                                    double dy = worldIn.f_46441_.m_188583_() * 0.5D;
                                    double dz = worldIn.f_46441_.m_188583_() * 0.5D;
                                    worldIn.m_8767_(
                                        ParticleTypes.f_123810_,
                                        entity.m_20185_(),
                                        entity.m_20186_() + (double)(entity.m_20206_() / 2.0F),
                                        entity.m_20189_(),
                                        0,
                                        dx,
                                        dy,
                                        dz,
                                        0.5D
                                    );
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Applies only the focus range bonus from SpellResult; the ring and crown range increases are
     * not added, so the visual reach is base plus enchantment range.
     */
    public void showWandBreath(LivingEntity entityLiving, ItemStack staff, SpellStat spellStat) {
        int range = spellStat.getRange();
        if (WandUtil.enchantedFocus(entityLiving)) {
            range += WandUtil.getRangeLevel(entityLiving);
        }

        // Dividing by 10.0 keeps the result fractional: range 12 gives 12 / 10.0 × 0.5 = 0.6.
        double speed = range / 10.0 * 0.5;
        
        // 检查是否拥有虚空能源核心或戴着虚空光冠
        boolean hasVoidLightCrown = GLCuriosFinder.hasVoidLightCrown(entityLiving) || GLCuriosFinder.hasVoidCoreRelic(entityLiving);
        // Only the ring itself doubles particle counts here; the void core relic, which
        // SpellResult treats like the ring, does not.
        boolean hasDragonRing = CuriosFinder.hasCurio(entityLiving, ModItems.RING_OF_THE_DRAGON.get());
        
        // 基础龙息粒子数量
        int dragonBreathAmount = hasDragonRing ? 20 : 10;
        
        // 显示龙息粒子
        dragonBreathAttack(
            ParticleTypes.f_123799_,
            entityLiving,
            dragonBreathAmount,
            speed,
            1.0F
        );
        
        // 如果有虚空光冠或核心，添加末地烛粒子
        if (hasVoidLightCrown) {
            // Crown or relic wearers get a second particle type on top, 2 per call or 4 with the
            // ring, at the same speed.
            int endRodAmount = hasDragonRing ? 4 : 2;
            dragonBreathAttack(
                ParticleTypes.f_123810_,
                entityLiving,
                endRodAmount,
                speed,
                1.0F
            );
        }
    }
}

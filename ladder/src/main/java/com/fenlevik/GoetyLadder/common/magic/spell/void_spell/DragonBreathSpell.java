/*
 * Channels a Void-type breath on top of BreathingSpell. conditionsMet limits mob casters to a
 * visible target within reach, and useParticle and showWandBreath draw the breath particles.
 * SpellResult damages non-allied entities returned by MobUtil.getTargets. Damage, burning and
 * range start from config stats and enchanted-focus levels, then the Dragon ring, Void Core relic,
 * Void Light Crown and matching staves each add fixed bonuses. A crown or core relic switches the
 * damage source from fire breath to magic bolt, which skips ignition and adds extra particles.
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
import com.fenlevik.GoetyLadder.config.SpellConfig;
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

    @Override
    public SpellStat defaultStats() {
        return super.defaultStats()
                .setRange(SpellConfig.DragonBreathRange.get())
                .setBurning(SpellConfig.DragonBreathBurning.get())
                .setRadius(SpellConfig.DragonBreathRadius.get());
    }

    @Override
    public int defaultSoulCost() { return SpellConfig.DragonBreathCost.get(); }

    @Override
    public int defaultCastUp() { return SpellConfig.DragonBreathChargeUp.get(); }

    /**
     * The number of breath shots comes from the Duration config entry.
     */
    @Override
    public int shotsNumber() { return SpellConfig.DragonBreathDuration.get(); }

    @Override
    public int defaultSpellCooldown() { return SpellConfig.DragonBreathCoolDown.get(); }

    @Override
    public SoundEvent CastingSound() {
        return ModSounds.FIRE_BREATH_START.get();
    }

    @Override
    public SoundEvent loopSound(LivingEntity caster) {
        return ModSounds.FIRE_BREATH.get();
    }

    @Override
    public SpellType getSpellType() { return SpellType.VOID; }

    @Override
    public List<Enchantment> acceptedEnchantments(){
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.RANGE.get());
        list.add(ModEnchantments.BURNING.get());
        return list;
    }

    @Override
    public boolean conditionsMet(ServerLevel worldIn, LivingEntity caster, SpellStat spellStat) {
        // A mob with a target casts only when m_142582_ passes for that target and the distance is
        // at most range + 4. For example, a range of 10 with no enchanted focus allows up to 14.
        // Players, and mobs without a target, fall back to BreathingSpell's check.
        if (caster instanceof Mob mob && mob.m_5448_() != null){
            int range = spellStat.getRange();
            if (WandUtil.enchantedFocus(caster)){
                range += WandUtil.getRangeLevel(caster);
            }
            return (mob.m_142582_(mob.m_5448_()) && mob.m_20270_(mob.m_5448_()) <= range + 4.0);
        } else {
            return super.conditionsMet(worldIn, caster, spellStat);
        }
    }

    @Override
    public void useParticle(Level worldIn, LivingEntity caster, ItemStack stack) {
        if (worldIn instanceof ServerLevel serverLevel){
            // Here only the crown adds the second particle type, whereas showWandBreath also
            // counts the Void Core relic.
            boolean hasVoidLightCrown = GLCuriosFinder.hasVoidLightCrown(caster);
            for(int i = 0; i < 5; ++i) {
                serverLevel.m_8767_(ParticleTypes.f_123799_, caster.m_20208_(0.5), caster.m_20187_() + 0.5, caster.m_20262_(0.5), 0, 0, 0, 0.0, 0.5);
            }
            if (hasVoidLightCrown) {
                for(int i = 0; i < 2; i++) {
                    serverLevel.m_8767_(ParticleTypes.f_123810_, caster.m_20208_(0.5), caster.m_20187_() + 0.5, caster.m_20262_(0.5), 0, 0, 0, 0.0, 0.5);
                }
            }
        }
    }

    // 龙之戒/虚空核心、虚空光冠、对应法杖提供伤害、燃烧与范围加成；带光冠或核心时改为魔法伤害且不点燃
    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        float potency = spellStat.getPotency();
        int burning = spellStat.getBurning();
        int range = spellStat.getRange();
        if (WandUtil.enchantedFocus(caster)){
            potency += WandUtil.getPotencyLevel(caster);
            burning += WandUtil.getLevels(ModEnchantments.BURNING.get(), caster);
            range += WandUtil.getRangeLevel(caster);
        }
        // Example: config damage 4 plus potency 2 gives 6, the ring makes it 8, the crown gives
        // 9.6, and the right staff gives 11.6. Because the crown multiplies only the bonuses added
        // before it, the staff bonuses are never scaled.
        float finalDamage = (float) (SpellConfig.DragonBreathDamage.get() + potency);
        // The Void Core relic grants the same bonuses as the Dragon ring, but wearing both still
        // adds them only once.
        boolean hasDragonRing = CuriosFinder.hasCurio(caster, ModItems.RING_OF_THE_DRAGON.get()) || GLCuriosFinder.hasVoidCoreRelic(caster);
        if (hasDragonRing){
            finalDamage += 2.0F;
            burning += 20;
            range += 5;
        }
        if (GLCuriosFinder.hasVoidLightCrown(caster)){
            finalDamage *= 1.2F;
            burning += 10;
            range += 2;
        }
        if (rightStaff(staff)){
            finalDamage += 2.0F;
            range += 2;
        }
        if (typeStaff(staff, SpellType.NETHER)){
            finalDamage += 2.0F;
            range += 2;
            // Doubling comes after the ring and crown bonuses, so they are doubled too. For
            // example, burning 1 + 20 + 10 = 31 becomes 62, and the target is then ignited with 5
            // × 62 = 310.
            burning *= 2;
        }
        // When magic damage is used, the burning total computed above has no effect, since only
        // the fire branch ignites.
        boolean useMagicDamage = GLCuriosFinder.hasVoidLightCrown(caster) || GLCuriosFinder.hasVoidCoreRelic(caster);
        if (!worldIn.f_46443_) {
            // Targets come from range and a width of 3.0, and the caster and its allies are
            // filtered out inside the loop.
            List<Entity> targets = MobUtil.getTargets(worldIn, caster, range, 3.0D);
            for(Entity target : targets) {
                if (target != null && target != caster && !MobUtil.areAllies(caster, target)) {
                    DamageSource damageSource = useMagicDamage ? ModDamageSource.magicBolt(caster, caster) : ModDamageSource.fireBreath(caster, caster);
                    // Ignition and hit particles happen only when the damage call returns true.
                    if (target.m_6469_(damageSource, finalDamage)) {
                        // Only fire damage ignites; Nether staves use the doubled burning above.
                        if (!useMagicDamage){
                            target.m_20254_(5 * burning);
                        }
                        for(int i = 0; i < 8; i++) {
                            // Each of the eight particles gets three random offsets, each scaled
                            // by 0.5.
                            double dx = worldIn.f_46441_.m_188583_() * 0.5;
                            double dy = worldIn.f_46441_.m_188583_() * 0.5;
                            double dz = worldIn.f_46441_.m_188583_() * 0.5;
                            worldIn.m_8767_(ParticleTypes.f_123799_, target.m_20185_(), target.m_20186_() + (double)(target.m_20206_() / 2.0F), target.m_20189_(), 0, dx, dy, dz, 0.5);
                        }
                        if (useMagicDamage) {
                            for(int i = 0; i < 3; ++i) {
                                double dx = worldIn.f_46441_.m_188583_() * 0.5;
                                double dy = worldIn.f_46441_.m_188583_() * 0.5;
                                double dz = worldIn.f_46441_.m_188583_() * 0.5;
                                worldIn.m_8767_(ParticleTypes.f_123810_, target.m_20185_(), target.m_20186_() + (double)(target.m_20206_() / 2.0F), target.m_20189_(), 0, dx, dy, dz, 0.5);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 龙息粒子数量随龙之戒翻倍；带虚空光冠或虚空核心时额外喷出末地烛粒子。
     */
    @Override
    public void showWandBreath(LivingEntity entityLiving, ItemStack staff, SpellStat spellStat) {
        int range = spellStat.getRange();
        if (WandUtil.enchantedFocus(entityLiving)){
            range += WandUtil.getRangeLevel(entityLiving);
        }
        // The particle speed grows with range: a range of 16 gives 16 / 10 × 0.5 = 0.8.
        double speed = range / 10.0 * 0.5;
        // Despite the variable name, this is true for either the crown or the Void Core relic.
        boolean hasVoidLightCrown = GLCuriosFinder.hasVoidLightCrown(entityLiving) || GLCuriosFinder.hasVoidCoreRelic(entityLiving);
        boolean hasDragonRing = CuriosFinder.hasCurio(entityLiving, ModItems.RING_OF_THE_DRAGON.get());
        // Only the Dragon ring doubles the particles from 10 to 20, so the Void Core relic does
        // not, even though it gives the ring's damage bonuses in SpellResult.
        int dragonBreathAmount = hasDragonRing ? 20 : 10;
        this.dragonBreathAttack(ParticleTypes.f_123799_, entityLiving, dragonBreathAmount, speed, 1.0);
        if (hasVoidLightCrown){
            int endRodAmount = hasDragonRing ? 4 : 2;
            this.dragonBreathAttack(ParticleTypes.f_123810_, entityLiving, endRodAmount, speed, 1.0);
        }
    }

}

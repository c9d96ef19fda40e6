/*
 * Spawns VoidGel summons owned by the caster and scales their life length, health and attack from
 * potency and duration. It also moves some of a Player caster's effects onto them. Cost, cast
 * time, summon-down time, cooldown and the gel limit are read from SpellConfig on each call.
 * summonPredicate tells the parent SummonSpell which entities count toward that limit. SpellResult
 * runs commonResult first; then, unless isShifting holds, it builds the effect list, spawns each
 * gel in turn, and finishes with SummonDown and a sound.
 */
package com.fenlevik.GoetyLadder.common.magic.spell.void_spell;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidGel;
import com.fenlevik.GoetyLadder.common.items.magic.staff.VoidErrorStaff;
import com.fenlevik.GoetyLadder.config.SpellConfig;
import com.fenlevik.GoetyLadder.utils.GLCuriosFinder;

import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Summons one VoidGel, or two with the matching staff, and moves up to that many of a Player
 * caster's effects onto them. At most VoidGelLimit gels (4 by default) may exist, per summonLimit.
 */
public class VoidGelSpell extends SummonSpell {
    public VoidGelSpell(){}

    @Override
    public int defaultSoulCost(){
        // Read from config on each call, so a config change applies without a new spell instance.
        return SpellConfig.VoidGelCost.get();
    }

    @Override
    public int defaultCastDuration(){
        return SpellConfig.VoidGelDuration.get();
    }

    @Override
    public int SummonDownDuration(){
        return SpellConfig.VoidGelSummonDown.get();
    }

    @Override
    public SoundEvent CastingSound(){
        return SoundEvents.f_11757_;
    }

    public int defaultSpellCooldown(){
        return SpellConfig.VoidGelCoolDown.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.VOID;
    }

    @Override
    public Predicate<LivingEntity> summonPredicate(){
        // Tests only the entity's class, not who owns it.
        return livingEntity -> livingEntity instanceof VoidGel;
    }

    @Override
    public int summonLimit(){
        return SpellConfig.VoidGelLimit.get();
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity casterEntity, ItemStack staff, SpellStat spellStat) {
        commonResult(worldIn, casterEntity);
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        if (WandUtil.enchantedFocus(casterEntity)) {
            potency += WandUtil.getPotencyLevel(casterEntity);
            // Example: stat duration 1 plus DURATION level 2 gives 1 + 2 + 1 = 4; the +1 applies
            // whenever the focus is enchanted, even at level 0.
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), casterEntity) + 1;
        }
        // When isShifting is true nothing is summoned, but commonResult above has already run.
        if (!isShifting(casterEntity)) {
            int count = rightStaff(staff) ? 2 : 1;
            
            // 收集施法者身上所有负面效果
            java.util.List<VoidGel.BuffData> allDebuffs = new java.util.ArrayList<>();
            // Effects are only copied here; removal happens in the spawn loop after the walk over
            // m_21220_ has finished, so that collection is not changed while it is being walked.
            // Casters that are not players leave the list empty.
            if (casterEntity instanceof Player player) {
                for (MobEffectInstance effect : player.m_21220_()) {
                    if (!effect.m_19544_().m_19486_()) {
                        allDebuffs.add(new VoidGel.BuffData(
                            effect.m_19544_(), 
                            effect.m_19557_(), 
                            effect.m_19564_()
                        ));
                    }
                }
            }
            
            // Example: count 2 with three qualifying effects moves the first two in iteration
            // order; with none, no gel takes an effect.
            int debuffTransferred = Math.min(count, allDebuffs.size()); // 能转移的数量
            
            for (int index = 0; index < count; index++){
                VoidGel voidGel = ModEntities.VOID_GEL.get().m_20615_(worldIn);
                // If m_20615_ returns null, this index is skipped and its matching effect stays on
                // the caster.
                if (voidGel != null){
                    // The position comes from BlockFinder.SummonRadius with radius 4 around the
                    // caster's block, and the gel is centred on X and Z.
                    BlockPos blockPos = BlockFinder.SummonRadius(casterEntity.m_20183_(), voidGel, worldIn, 4);
                    voidGel.m_6034_(blockPos.m_123341_() + 0.5, blockPos.m_123342_(), blockPos.m_123343_() + 0.5);
                    voidGel.setTrueOwner(casterEntity);
                    int time = MobUtil.getSummonLifespan(worldIn) * duration;
                    // Example: lifespan 20 and duration 4 gives 80; a product of 0 or less leaves
                    // setLimitedLife uncalled.
                    if (time > 0) {
                        voidGel.setLimitedLife(time);
                    }
                    voidGel.m_6518_(worldIn, worldIn.m_6436_(blockPos), MobSpawnType.MOB_SUMMONED, null, null);
                    
                    // 转移负面效果（每个凝胶获得一个不同的效果）
                    if (index < debuffTransferred) {
                        // Gel i takes effect i, so each gel carries a different effect.
                        VoidGel.BuffData debuff = allDebuffs.get(index);
                        voidGel.addBuff(debuff);

                        // 从施法者身上移除这个效果
                        if (casterEntity instanceof Player player1) {
                            // Removes the player's effect of that type, matched by debuff.effect.
                            player1.m_21195_(debuff.effect);
                        }
                    }
                    
                    // 追加增强：增加生命上限
                    if (potency > 0) {
                        // Example: potency 2 sets the f_22276_ base to m_21233_() + 10, then
                        // m_21153_ to the new m_21233_(); the f_22281_ base gains 2.
                        // requireNonNull throws if the gel lacks either attribute.
                        Objects.requireNonNull(voidGel.m_21051_(Attributes.f_22276_)).m_22100_(voidGel.m_21233_() + potency * 5.0D);
                        voidGel.m_21153_(voidGel.m_21233_());
                        // 额外增强：提升攻击力
                        Objects.requireNonNull(voidGel.m_21051_(Attributes.f_22281_)).m_22100_(voidGel.m_21172_(Attributes.f_22281_) + potency * 1.0D);
                    }
                    // 对应法杖：赋予虚空侵染（400刻）
                    if (rightStaff(staff)) {
                        // Adds VOID_TOUCHED at amplifier 0 for 400 ticks; when the cast staff is a
                        // VoidErrorStaff, a second entry at amplifier 1 is added as well.
                        voidGel.addBuff(new VoidGel.BuffData(GoetyEffects.VOID_TOUCHED.get(), 400, 0));
                        // 虚空错误杖：额外赋予2级虚空侵染（400刻）
                        if (staff.m_41720_() instanceof VoidErrorStaff) {
                            voidGel.addBuff(new VoidGel.BuffData(GoetyEffects.VOID_TOUCHED.get(), 400, 1));
                        }
                    }

                    // 检查虚空核心：赋予虚空裂解buff（10秒）
                    if (GLCuriosFinder.hasVoidCoreRelic(casterEntity)) {
                        // Adds 200 ticks of VOID_SUNDER when GLCuriosFinder finds the void core
                        // relic on the caster.
                        voidGel.addBuff(new VoidGel.BuffData(GLEffect.VOID_SUNDER.get(), 200, 0));
                    }

                    // Set even when potency is 0.
                    voidGel.setExtraDamage(potency);
                    this.SummonSap(casterEntity, voidGel);
                    this.setTarget(casterEntity, voidGel);
                    // The gel is fully set up, including owner and target, before m_7967_ adds it
                    // to the level; the advancement is granted only afterwards.
                    worldIn.m_7967_(voidGel);
                    this.summonAdvancement(casterEntity, voidGel);
                }
            }
            // Runs once after the loop, however many gels were created.
            this.SummonDown(casterEntity);
            this.playSound(worldIn, casterEntity, SoundEvents.f_11852_, 1.0F, 0.8F);
        }
    }
}

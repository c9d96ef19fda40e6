/*
 * Teleports the caster to a random standing spot around a centre entity and then applies effects
 * around the landing point. The centre is a Mob caster's current target, or otherwise the caster
 * itself. SpellResult combines the spell stats with any focus bonus and chooses the isShifting or
 * the normal set of config values. It then calls teleportAroundTarget. Only when that returns true
 * does it run playTeleportEffects, applyBuffs and the sounds. The cooldown is multiplied by a
 * config value when caster.m_6047_() is true.
 */
package com.fenlevik.GoetyLadder.common.magic.spell.void_spell;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.common.items.magic.staff.VoidErrorStaff;
import com.fenlevik.GoetyLadder.config.SpellConfig;
import com.fenlevik.GoetyLadder.utils.GLCuriosFinder;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.EntityTeleportEvent;

/**
 * Has no fields. Every tuning value is read from SpellConfig on each call, so a config change
 * applies from the next cast.
 */
public class VoidBlinkSpell extends Spell {

    @Override
    public int defaultSoulCost() {
        // Read from config on every call rather than cached, as are the cooldown and every
        // distance, radius and duration below.
        return SpellConfig.VoidBlinkCost.get();
    }

    @Override
    public int defaultCastDuration() {
        // A cast duration of 0 means the spell resolves immediately with no charge-up.
        return 0;
    }

    @Nullable
    @Override
    public SoundEvent CastingSound() {
        // The same sound is played again at the landing point in SpellResult after a successful
        // teleport.
        return SoundEvents.f_11852_;
    }

    @Override
    public int defaultSpellCooldown() {
        return SpellConfig.VoidBlinkCoolDown.get();
    }

    // 位移短暂，冷却可大些
    @Override
    public int spellCooldown(LivingEntity caster) {
        int base = super.spellCooldown(caster);
        // Example: base 100 with multiplier 3 gives 300 ticks when caster.m_6047_() is true.
        if (caster.m_6047_()) {
            return base * SpellConfig.VoidBlinkSneakCooldownMultiplier.get(); // 潜行时额外增益，略微加长冷却
        }
        return base;
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.VOID;
    }

    // 支持强度增强和持续时间增强
    @Override
    public List<Enchantment> acceptedEnchantments() {
        // Builds a new list on each call. POTENCY feeds the debuff and buff levels in applyBuffs,
        // and DURATION feeds the buff and debuff durations.
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.DURATION.get());
        return list;
    }

    // 主施法逻辑：传送+buff
    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // A null caster ends the cast before any stat or position is read.
        if (caster == null) return;

        // 读取魔咒强度和持续时间
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();

        // 附魔焦点则增强
        if (WandUtil.enchantedFocus(caster)) {
            // Focus levels are added to the stat values. Potency 1 with focus potency level 2
            // becomes 3.
            potency += WandUtil.getPotencyLevel(caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster);
        }

        // 确定传送中心
        LivingEntity target = getTeleportTarget(caster);
        if (target == null) return;

        // 区分普通和潜行释放
        int minDist, maxDist, buffRadius, buffDuration, debuffDuration;
        // Sneak and normal casts differ only in these values. The sneak debuff uses the normal
        // config base with no duration bonus.
        if (isShifting(caster)) {
            // 潜行释放，使用潜行配置
            minDist = SpellConfig.VoidBlinkMinDistSneak.get();
            maxDist = SpellConfig.VoidBlinkMaxDistSneak.get();
            buffRadius = SpellConfig.VoidBlinkSneakBuffRadius.get();
            // Duration levels add 20 ticks each. Base 100 with duration 3 gives 160 ticks.
            buffDuration = SpellConfig.VoidBlinkSneakBuffDuration.get() + (duration * 20);
            debuffDuration = SpellConfig.VoidBlinkNormalDebuffDuration.get();
        } else {
            minDist = SpellConfig.VoidBlinkMinDistNormal.get();
            maxDist = SpellConfig.VoidBlinkMaxDistNormal.get();
            buffRadius = SpellConfig.VoidBlinkNormalBuffRadius.get();
            buffDuration = SpellConfig.VoidBlinkNormalBuffDuration.get() + (duration * 20);
            // Normal debuffs gain 10 ticks per duration level. Base 60 with duration 2 gives 80.
            debuffDuration = SpellConfig.VoidBlinkNormalDebuffDuration.get() + (duration * 10);
        }

        // 传送逻辑
        boolean teleported = teleportAroundTarget(worldIn, caster, target, minDist, maxDist);
        // All later steps depend on finding a landing spot. When the search fails, the caster
        // stays put and gets no buffs, debuffs or sounds.
        if (teleported) {
            // 传送后特效
            playTeleportEffects(worldIn, caster);

            // buff给友方，debuff给敌人
            applyBuffs(worldIn, caster, target, buffRadius, buffDuration, debuffDuration, potency, staff);
            playSound(worldIn, caster, SoundEvents.f_11852_, 1.0F, 1.0F);
            if (isShifting(caster)) {
                // 潜行成功传送特效
                playSound(worldIn, caster, SoundEvents.f_11736_, 1.5F, 0.8F);
            }
        }
    }

    // ----------- 实现细节1：目标选择 -----------
    private LivingEntity getTeleportTarget(LivingEntity caster) {
        // 生物施法者优先以其目标为中心
        if (caster instanceof Mob mob && mob.m_5448_() != null) {
            // A targeting Mob blinks around its target, so that target is later the one that gets
            // the debuffs. Players and mobs with no target centre the blink on themselves.
            return mob.m_5448_();
        }
        return caster; // 无目标以自己为中心

    }

    // ----------- 实现细节2：传送逻辑 -----------
    private boolean teleportAroundTarget(ServerLevel worldIn, LivingEntity caster, LivingEntity target,
                                         int minDist, int maxDist) {
        // Tries up to 48 random columns and scans each one downward 15 blocks from the centre's
        // height. The first spot that passes every check is used, and false is returned only after
        // all 48 × 15 positions fail.
        for (int i = 0; i < 48; i++) {
            // 随机取一个角度和距离
            double distance = minDist + worldIn.f_46441_.m_188500_() * (maxDist - minDist);
            double angle = worldIn.f_46441_.m_188500_() * 2 * Math.PI;
            double dx = target.m_20185_() + Math.cos(angle) * distance;
            double dz = target.m_20189_() + Math.sin(angle) * distance;

            // 尝试地表或下方
            for (int yOffset = 0; yOffset < 15; yOffset++) {
                // The scan starts at the centre's own block height and goes down, so spots above
                // the centre entity are never tried.
                BlockPos checkPos = BlockPos.m_274561_(dx, target.m_20186_() - yOffset, dz);

                // 脚下方块与头部方块
                BlockPos feetPos = checkPos;
                BlockPos headPos = feetPos.m_7494_();

                // 检查目标位置的方块状态
                BlockState feetState = worldIn.m_8055_(feetPos);
                BlockState headState = worldIn.m_8055_(headPos);
                BlockState aboveHeadState = worldIn.m_8055_(headPos.m_7494_());

                // 基本条件：脚部位置需要是实心方块，头部位置需要是空气或可替换方块
                if (!feetState.m_280296_() ||
                        (!headState.m_60795_() && !headState.m_247087_()) ||
                        (!aboveHeadState.m_60795_() && !aboveHeadState.m_247087_())) {
                    // A rejected spot moves the scan to the next lower yOffset in the same column,
                    // not to a new angle.
                    continue;
                }

                // 传送落点坐标
                double targetX = feetPos.m_123341_() + 0.5;
                // The landing point is the middle of the block above feetPos, so the caster stands
                // on top of the tested block.
                double targetY = feetPos.m_123342_() + 1;
                double targetZ = feetPos.m_123343_() + 0.5;

                boolean safe = true;

                // 检查头部高度周围3x3区域的危险方块和流体
                for (int dxc = -1; dxc <= 1 && safe; dxc++) {
                    for (int dzc = -1; dzc <= 1 && safe; dzc++) {
                        BlockPos aroundPos = headPos.m_7918_(dxc, 0, dzc);
                        BlockState aroundState = worldIn.m_8055_(aroundPos);

                        // 禁止传送到危险方块附近
                        if (aroundState.m_60713_(Blocks.f_50083_) ||
                                aroundState.m_60713_(Blocks.f_50084_) ||
                                aroundState.m_60713_(Blocks.f_49991_) ||
                                aroundState.m_60713_(Blocks.f_50450_)) {
                            safe = false;
                            // This break leaves only the inner loop. The "&& safe" in the outer
                            // loop condition then stops the outer loop too.
                            break;
                        }

                        // 非创造模式玩家不传送到流体旁
                        FluidState fluid = worldIn.m_6425_(aroundPos);
                        // Only Player casters run the fluid test. A cell with any fluid rejects
                        // the spot unless player.m_7500_() is true.
                        if (caster instanceof Player player) {
                            if (!(player.m_7500_() || fluid.m_76178_())){
                            safe = false;
                            break;
                            }
                        }
                    }
                }

                if (!safe) {
                    continue;
                }

                // 使用事件系统检查是否允许传送
                EntityTeleportEvent.EnderEntity event = ForgeEventFactory.onEnderTeleport(caster, targetX, targetY, targetZ);
                if (event.isCanceled()) {
                    continue;
                }

                // 执行传送
                caster.m_6021_(event.getTargetX(), event.getTargetY(), event.getTargetZ());
                caster.m_183634_();
                return true;
            }
        }
        return false;
    }

    // ---------- 实现细节3：Buff设置 ----------
    private void applyBuffs(ServerLevel worldIn, LivingEntity caster, LivingEntity target, int radius,
                            int buffDuration, int debuffDuration, int potency, ItemStack staff) {
        // The box spans the full radius horizontally but only half of it vertically. Radius 6
        // gives a 12 x 6 x 12 region around the caster's new position.
        AABB aabb = new AABB(
                caster.m_20185_() - radius, caster.m_20186_() - radius / 2.0, caster.m_20189_() - radius,
                caster.m_20185_() + radius, caster.m_20186_() + radius / 2.0, caster.m_20189_() + radius
        );
        // True when the caster has either of the two curios checked by GLCuriosFinder or the staff
        // passed in is a VoidErrorStaff. It adds VOID_WANE to the target and, on isShifting casts,
        // VOID_EMPOWER to allies.
        boolean VoidEffect = GLCuriosFinder.hasVoidCoreRelic(caster) || (staff.m_41720_() instanceof VoidErrorStaff)
                || GLCuriosFinder.hasVoidLightCrown(caster);
        // 敌人施加缓慢（单体，debuff）
        if (target != caster && target.m_6084_()) {
            // The level is capped by config and then again at amplifier 2. Potency 5 with config
            // cap 4 still gives amplifier 2.
            int debuffLevel = Math.min(potency, SpellConfig.VoidBlinkMaxDebuffLevel.get());
            // Skipped when the blink was centred on the caster, so self-centred casts debuff
            // nobody.
            target.m_7292_(new MobEffectInstance(
                    MobEffects.f_19597_, debuffDuration, Math.min(2, debuffLevel), false, false, true
            ));
            if (VoidEffect) {
                // VOID_WANE uses the same duration and amplifier as the first effect, so both
                // effects end together.
                target.m_7292_(new MobEffectInstance(GLEffect.VOID_WANE.get(), debuffDuration, Math.min(2, debuffLevel), false, false, true
                ));
            }
        }

        // 友方获得抗性提升（范围buff）
        List<LivingEntity> allies = worldIn.m_6443_(LivingEntity.class, aabb,
                entity -> entity == caster || MobUtil.areAllies(caster, entity));
        // 强度基于potency，受配置上限限制
        int buffLevel = Math.min(potency + 1, SpellConfig.VoidBlinkMaxBuffLevel.get());

        // The filter accepts the caster as well as MobUtil allies. buffLevel is potency + 1 capped
        // by config, and the amplifier used is buffLevel − 1. Potency 2 with a cap of 3 gives
        // amplifier 2.
        for (LivingEntity ally : allies) {
            // 抗性提升
            if (isShifting(caster)) {
                // 潜行释放时附带冲击波
                ally.m_7292_(new MobEffectInstance(MobEffects.f_19606_,
                        buffDuration, buffLevel - 1, false, false, true));
                if (VoidEffect) {
                    // VOID_EMPOWER is given only in the isShifting branch and only when VoidEffect
                    // is true.
                    ally.m_7292_(new MobEffectInstance(GLEffect.VOID_EMPOWER.get(),
                            buffDuration, buffLevel - 1, false, true));
                }
                // This runs once per ally but is always centred on the caster, so several allies
                // stack copies at the same spot.
                ServerParticleUtil.windShockwaveParticle(worldIn, new ColorUtil(0.6F, 0.2F, 0.8F), radius*2,
                        1.0F, 0.5F, caster.m_19879_(), caster.m_20182_().m_82520_(0, 0.5, 0));
            } else {
                // Without isShifting, allies get only the first effect, with no shockwave and no
                // VOID_EMPOWER.
                ally.m_7292_(new MobEffectInstance(MobEffects.f_19606_,
                        buffDuration, buffLevel - 1, false, false, true));
            }

            // These per-ally particles run in both branches.
            ServerParticleUtil.sendGodRay(worldIn, ally, new ColorUtil(0.6F, 0.6F, 1.0F));
            ServerParticleUtil.addAuraParticles(worldIn, ParticleTypes.f_123809_, ally, 1.5F);
        }
    }

    // --------- 实现细节4：视觉和音效 ----------
    private void playTeleportEffects(ServerLevel worldIn, LivingEntity caster) {
        // 冲击波粒子特效，增强视觉反馈
        ServerParticleUtil.windShockwaveParticle(worldIn, new ColorUtil(0.6F, 0.2F, 0.8F), 3.0F, 0.8F, 0.1F, caster.m_19879_(), caster.m_20182_());
        // Runs after the move, so both effects appear at the caster's new position and not where
        // it started.
        ServerParticleUtil.addReverseAuraParticles(worldIn, ParticleTypes.f_123760_, caster, 2.0F);
    }

    // ---------- 实现细节6：施法粒子 -------------
    @Override
    public void useParticle(Level worldIn, LivingEntity caster, ItemStack stack) {
        // Particles are spawned only on the server. Three random points on a 1-block ring sit 1.5
        // above the caster's feet.
        if (worldIn instanceof ServerLevel serverLevel) {
            for (int i = 0; i < 3; i++) {
                double angle = serverLevel.f_46441_.m_188500_() * 2 * Math.PI;
                double radius = 1.0;
                double px = caster.m_20185_() + Math.cos(angle) * radius;
                double pz = caster.m_20189_() + Math.sin(angle) * radius;

                serverLevel.m_8767_(
                        ModParticleTypes.SPELL_CLOUD.get(),
                        px, caster.m_20186_() + 1.5, pz,
                        0,
                        0.6F, 0.2F, 0.8F, // 紫色
                        1.0
                );
            }
        }
    }

    @Override
    public ColorUtil particleColors(LivingEntity caster) {
        // Returns a new ColorUtil with the same 0.6/0.2/0.8 values used by the shockwaves and the
        // cast particles.
        return new ColorUtil(0.6F, 0.2F, 0.8F); // 紫色
    }
}

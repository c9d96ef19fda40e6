/*
 * Runs a channelled void teleport. startSpell grants f_19606_ through applyDamageReduction.
 * useSpell plays a purple windup on early ticks and calls randomTeleportSafe on the tick where
 * castTime reaches WIND_UP_TIME. stopSpell strips that effect again and puts a Player's focus item
 * on cooldown. randomTeleportSafe takes its centre from getTeleportTarget, samples random ring
 * positions and scans each column downward for a floor with room above. It rejects spots next to
 * the four listed blocks and lets a Forge ender-teleport event cancel or redirect the move.
 */
package com.fenlevik.GoetyLadder.common.magic.spell.void_spell;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.Polarice3.Goety.utils.WandUtil;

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
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.EntityTeleportEvent;

/**
 * Channelled spell: ticks before WIND_UP_TIME only show effects. On the tick where castTime equals
 * WIND_UP_TIME the caster is moved to a random standable spot around itself, or around a mob
 * caster's target. f_19606_ is given when the cast starts, unless the caster already has it, and
 * that instance is removed when it stops.
 */
public class VoidBlinkSpell extends Spell {
    /**
     * Base teleport radius in blocks when the caster's m_6047_ is false; the spell's range is
     * added on top.
     */
    private static final int NORMAL_RADIUS = 15;
    /**
     * Replaces NORMAL_RADIUS when m_6047_ is true, giving a shorter blink.
     */
    private static final int SNEAK_RADIUS = 8;
    /**
     * The castTime value that triggers the teleport; lower values only draw windup effects, and
     * higher values reach nothing but the empty useParticle.
     */
    private static final int WIND_UP_TIME = 20;
    private static final float DAMAGE_REDUCTION = 0.8f;

    public VoidBlinkSpell() {
    }

    @Override
    public int defaultSoulCost() {
        return 16;
    }

    @Override
    public int defaultCastDuration() {
        // 40 is twice WIND_UP_TIME.
        return 40;
    }

    @Nullable
    @Override
    public SoundEvent CastingSound() {
        return SoundEvents.f_11757_;
    }

    @Override
    public SoundEvent loopSound(LivingEntity caster) {
        return SoundEvents.f_12286_;
    }

    @Override
    public int defaultSpellCooldown() {
        return 200;
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.VOID;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        // Builds a fresh list on every call, so a caller can change it without affecting later
        // calls.
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.RANGE.get());
        return list;
    }

    @Override
    public void startSpell(ServerLevel worldIn, LivingEntity entityLiving, ItemStack staff, SpellStat spellStat) {
        // The parent start logic runs first; then f_19606_ is granted for the channel unless the
        // caster already has some.
        super.startSpell(worldIn, entityLiving, staff, spellStat);
        applyDamageReduction(entityLiving, true);
    }

    @Override
    public void stopSpell(ServerLevel worldIn, LivingEntity entityLiving, ItemStack staff, ItemStack focusStack, int castTime, SpellStat spellStat) {
        super.stopSpell(worldIn, entityLiving, staff, focusStack, castTime, spellStat);
        // Removal only strips an instance shaped like the one applyDamageReduction adds, so
        // f_19606_ from another source with a different amplifier survives.
        applyDamageReduction(entityLiving, false);
        
        if (entityLiving instanceof Player playerEntity) {
            // The cooldown is keyed to the focus item (m_41720_) and is skipped when m_41619_ is
            // true; the update packet then goes to that player.
            if (!focusStack.m_41619_()) {
                SEHelper.addCooldown(playerEntity, focusStack.m_41720_(), this.spellCooldown(entityLiving));
                SEHelper.sendSEUpdatePacket(playerEntity);
            }
        }
    }

    @Override
    public void useSpell(ServerLevel worldIn, LivingEntity casterEntity, ItemStack staff, int castTime, SpellStat spellStat) {
        // A null caster returns before any range or effect work, and useParticle is skipped as
        // well.
        if (casterEntity == null) return;

        int remainingTime = castTime;
        
        // 计算范围（加上聚焦附魔的范围等级）
        int baseRange = spellStat.getRange();
        // Range enchantment levels count only when WandUtil.enchantedFocus is true; otherwise only
        // the stat's range is used.
        if (WandUtil.enchantedFocus(casterEntity)) {
            baseRange += WandUtil.getRangeLevel(casterEntity);
        }
        
        // Example: range 0 gives 15 normally and 8 when m_6047_ is true; range 3 gives 18 or 11.
        // This is the outer bound passed to randomTeleportSafe.
        int radius = (casterEntity.m_6047_() ? SNEAK_RADIUS : NORMAL_RADIUS) + baseRange;

        if (remainingTime < WIND_UP_TIME) {
            // 加载时间：紫色风涡螺旋与紫色粒子
            float progress = (float) remainingTime / WIND_UP_TIME;
            float effectRadius = 2.0f + progress * 1.5f;
            
            // 风螺旋环形冲击波（紫色）
            if (remainingTime % 5 == 0) {
                // Fires only on windup ticks divisible by 5 (0, 5, 10, 15), one block above the
                // caster's position.
                ServerParticleUtil.windShockwaveParticle(worldIn, new ColorUtil(0.6f, 0.2f, 0.8f), effectRadius * 2.0f, 0.5f, 0.1f, casterEntity.m_19879_(), casterEntity.m_20182_().m_82520_(0, 1, 0));
            }
            
            // 反向绕圈的紫色粒子
            ServerParticleUtil.addReverseAuraParticles(worldIn, ParticleTypes.f_123760_, casterEntity, effectRadius * 0.8f);

        } else if (remainingTime == WIND_UP_TIME) {
            // The teleport is attempted on exactly one tick; the effects and the sound play only
            // if a spot was found and the event was not cancelled.
            boolean success = randomTeleportSafe(worldIn, casterEntity, radius);
            if (success) {
                playTeleportEffects(worldIn, casterEntity);
                playSound(worldIn, casterEntity, SoundEvents.f_11852_, 1, 1);
            }
            // Called whether or not the teleport succeeded.
            casterEntity.m_5810_();
        }

        // Resolves to the empty override at the end of this class.
        this.useParticle(worldIn, casterEntity, staff);
    }

    /**
     * 应用或移除伤害减免效果
     */
    private void applyDamageReduction(LivingEntity entity, boolean apply) {
        // The apply path is skipped when any f_19606_ is present, so an existing stronger or
        // longer instance is never replaced.
        if (apply) {
            // 赋予5级抗性效果，持续30刻
            if (!entity.m_21023_(MobEffects.f_19606_)) {
                // The removal branch recognises this instance by its amplifier 4 and m_19572_
                // being false.
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 30, 4, false, false, true));
            }
        } else {
            // 移除伤害减免效果
            MobEffectInstance current = entity.m_21124_(MobEffects.f_19606_);
            // If the effect has already expired or was replaced by one with another amplifier,
            // nothing is removed.
            if (current != null && current.m_19564_() == 4 && !current.m_19572_()) {
                entity.m_21195_(MobEffects.f_19606_);
            }
        }
    }


    /**
     * 获取传送的中心实体（生物施法者以其当前目标为中心，否则以自身为中心）
     */
    private LivingEntity getTeleportTarget(LivingEntity caster) {
        // A mob with no current target (m_5448_ null) falls through and centres on itself, the
        // same as a player.
        if (caster instanceof Mob mob) {
            // 生物以正在追逐的目标为中心
            if (mob.m_5448_() != null) {
                return mob.m_5448_();
            }
        }
        return caster;
    }

    /**
     * 安全随机传送：落在实心方块上，上方可容身，周围无火与岩浆
     */
    private boolean randomTeleportSafe(ServerLevel worldIn, LivingEntity caster, int radius) {
        // 获取传送中心实体（施法者本身或生物的目标）
        LivingEntity teleportTarget = this.getTeleportTarget(caster);
        
        // 尝试多次寻找安全位置
        for (int attempt = 0; attempt < 64; attempt++) {
            // 在水平方向随机距离与角度
            double radial = 5.0 + (worldIn.f_46441_.m_188500_() * (radius - 5));
            // radial, from the line above, lies in [5, radius): with radius 15, each candidate
            // column sits 5 to 15 blocks from the centre. The angle is uniform over a full turn.
            double angle = worldIn.f_46441_.m_188500_() * 2.0 * Math.PI;
            double dx = teleportTarget.m_20185_() + Math.cos(angle) * radial;
            double dz = teleportTarget.m_20189_() + Math.sin(angle) * radial;

            // 中心实体的Y值作为基准
            int baseY = (int) teleportTarget.m_20186_();
            // Scans down from the centre's Y cast to int, through at most 19 blocks below it. The
            // first position that passes every check and is not cancelled wins, so the highest
            // qualifying spot in the column is used.
            for (int yOffset = 0; yOffset < 20; yOffset++) {
                BlockPos blockpos = new BlockPos((int) dx, baseY - yOffset, (int) dz);
                BlockPos feetPos = blockpos; // 脚下
                // Despite its name, feetPos is the floor block being tested; the entity is placed
                // in headPos, one above it.
                BlockPos headPos = feetPos.m_7494_(); // 落点

                BlockState feetState = worldIn.m_8055_(feetPos);
                BlockState headState = worldIn.m_8055_(headPos);

                // 1) 下方为实心方块
                boolean standableFloor = feetState.m_280296_();
                // 2) 上方一格必须是空气或可替换方块
                boolean feetFree = headState.m_60795_() || headState.m_247087_();

                if (standableFloor && feetFree) {
                    // Centres the caster in the block above the floor; for example, floor (10, 63,
                    // -4) gives (10.5, 64, -3.5).
                    double targetX = feetPos.m_123341_() + 0.5;
                    double targetY = feetPos.m_123342_() + 1; // 落到上方一格
                    double targetZ = feetPos.m_123343_() + 0.5;

                    // 3) 落点周围无火与岩浆；非创造模式玩家周围无流体
                    boolean safe = true;
                    // Checks a 3x3 square at landing height around headPos; the `&& safe` loop
                    // guards end the outer loop once an inner break has flagged a hit.
                    for (int ox = -1; ox <= 1 && safe; ox++) {
                        for (int oz = -1; oz <= 1 && safe; oz++) {
                            BlockPos check = headPos.m_7918_(ox, 0, oz);
                            BlockState cs = worldIn.m_8055_(check);
                            if (cs.m_60713_(Blocks.f_50083_) || cs.m_60713_(Blocks.f_50084_) || cs.m_60713_(Blocks.f_49991_) || cs.m_60713_(Blocks.f_50450_)) {
                                safe = false;
                                break;
                            }
                            FluidState fluidAt = worldIn.m_6425_(check);
                            // Fluid is checked only for Player casters whose m_7500_ is false;
                            // other casters may land beside fluid.
                            if (caster instanceof Player pl) {
                                if (!pl.m_7500_() && !fluidAt.m_76178_()) {
                                    safe = false;
                                    break;
                                }
                            }
                        }
                    }
                    // A rejected spot moves on to the next lower Y in the same column, not to a
                    // new random column.
                    if (!safe) continue;

                    // Listeners may cancel the move or change its destination, so the event's
                    // coordinates are used; a cancel also just tries the next lower Y.
                    EntityTeleportEvent.EnderEntity event = ForgeEventFactory.onEnderTeleport(caster, targetX, targetY, targetZ);
                    if (!event.isCanceled()) {
                        caster.m_6021_(event.getTargetX(), event.getTargetY(), event.getTargetZ());
                        caster.m_183634_();
                        return true;
                    }
                }
            }
        }
        // Up to 64 columns × 20 heights = 1280 positions are tried before this gives up.
        return false;
    }

    /**
     * Called after the move, so m_20182_ puts the shockwave at the destination.
     */
    private void playTeleportEffects(ServerLevel world, LivingEntity caster) {
        // 紫色冲击波
        ServerParticleUtil.windShockwaveParticle(world, new ColorUtil(0x9B30FF),
                2.0f, 0.8f, 0.1f, caster.m_19879_(), caster.m_20182_());
    }

    @Override
    public void useParticle(Level worldIn, LivingEntity entityLiving, ItemStack staff) {
        // 所有粒子效果已在useSpell方法中通过ServerParticleUtil处理
    }
}

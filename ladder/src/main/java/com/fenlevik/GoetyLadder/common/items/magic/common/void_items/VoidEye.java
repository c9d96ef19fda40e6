/*
 * Implements a held item that, used inside an End City in the End, charges for 40 ticks and then
 * summons a hostile necromancer near the user. Right-clicking checks the location and starts the
 * hold. The per-tick use callback then draws particles and, at tick 40 of the 60-tick hold, runs
 * the summon, consumes the eye and ends the use. Summoning picks a spot through a chain of
 * fallback searches, spawns the entity, then plays particles and a sound, applies a brief status
 * effect and shows a message.
 */
package com.fenlevik.GoetyLadder.common.items.magic.common.void_items;

import com.fenlevik.GoetyLadder.common.entities.ModEntities;
import com.fenlevik.GoetyLadder.common.entities.common.necromancer.hostile.VoidNecromancer;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 虚空之眼，用于召唤虚空死灵法师
 * 只能在末地城中使用，举起40tick后召唤实体
 */
public class VoidEye extends Item {
    /**
     * Total hold length in ticks, returned by the use-duration override; elapsed ticks are derived
     * by subtracting the remaining count from it.
     */
    private static final int USE_DURATION = 60;
    /**
     * Must stay below USE_DURATION, or the exact-equality check in the tick method never matches;
     * with 60 total, 20 remaining gives 40 and fires the summon.
     */
    private static final int SUMMON_DELAY = 40;

    public VoidEye() {
        // Single-item stacks, epic rarity, durability of one.
        super(new Properties()
                .m_41487_(1)
                .m_41497_(Rarity.EPIC)
                .m_41503_(1));
    }

    @Override
    public int m_8105_(@NotNull ItemStack stack) {
        return USE_DURATION;
    }

    /**
     * Called every tick while the eye is held, with remainingUseDuration counting down from the
     * use duration.
     */
    @Override
    public void m_5929_(@NotNull Level level, @NotNull LivingEntity livingEntity,
                        @NotNull ItemStack stack, int remainingUseDuration) {
        // Client ticks return at once, so the summon and item consumption happen only on the
        // server.
        if (level.f_46443_) return;

        // Elapsed ticks count up as remaining ticks count down; 60 total with 55 remaining gives
        // 5.
        int usedTicks = this.m_8105_(stack) - remainingUseDuration;

        // 使用过程中的效果
        if (level instanceof ServerLevel serverLevel) {
            // 每5tick生成一些粒子
            if (usedTicks % 5 == 0) {
                // The particle circle is centred 1.5 blocks above the user's feet.
                Vec3 pos = livingEntity.m_20182_().m_82520_(0, 1.5, 0);
                for (int i = 0; i < 5; i++) {
                    // Each of five bursts lands at a random angle on a 1.5-block circle, two
                    // particles per burst with small spread.
                    double angle = serverLevel.f_46441_.m_188500_() * 2 * Math.PI;
                    double radius = 1.5;
                    double x = pos.f_82479_ + Math.cos(angle) * radius;
                    double z = pos.f_82481_ + Math.sin(angle) * radius;
                    serverLevel.m_8767_(
                            ParticleTypes.f_123760_,
                            x, pos.f_82480_, z,
                            2, 0.1, 0.1, 0.1, 0.05
                    );
                }
            }

            // 使用40tick时召唤实体
            if (usedTicks == SUMMON_DELAY) {
                // This branch runs once per hold, because usedTicks equals 40 on only one tick.
                this.summonVoidNecromancer(serverLevel, livingEntity.m_20183_(),
                        (Player) livingEntity);

                // 消耗物品
                if (!(livingEntity instanceof Player player) || !player.m_150110_().f_35937_) {
                    // Players in instant-build (creative) mode keep the eye; any other user loses
                    // one from the stack, after which the use is ended so the hold does not run on
                    // to 60.
                    stack.m_41774_(1);
                }

                // 停止使用
                livingEntity.m_5810_();
            }
        }
    }

    /**
     * Called on right-click; the hold only starts when the location check passes.
     */
    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, Player player,
                                                      @NotNull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // 检查位置是否在末地城中
        if (!this.isInEndCity(level, player.m_20183_())) {
            // The warning is sent only on the server and appears on the action bar.
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("item.goety_ladder.void_eye.wrong_location"), true);
            }
            // A fail result leaves the stack untouched and starts no hold.
            return InteractionResultHolder.m_19100_(stack);
        }

        // Starting the hold makes the game call the per-tick method with a countdown from 60.
        player.m_6672_(hand);
        if (!level.f_46443_) {
            // 使用开始时的音效
            level.m_5594_(null, player.m_20183_(),
                    SoundEvents.f_11859_, SoundSource.PLAYERS,
                    1.0F, 0.5F);
        }

        // A consume result keeps the hold going; the stack itself is only shrunk at the summon
        // tick.
        return InteractionResultHolder.m_19096_(stack);
    }

    /**
     * 检查是否在末地城结构中
     */
    private boolean isInEndCity(Level level, BlockPos pos) {
        // Only a server level can query structures here; any other level yields false, so on that
        // side use returns fail.
        if (level instanceof ServerLevel serverLevel) {
            // 检查维度
            if (!serverLevel.m_46472_().equals(Level.f_46430_)) {
                // Outside the End dimension the method returns false before any structure lookup.
                return false;
            }

            // 检查结构
            StructureStart structureStart = serverLevel.m_215010_().m_220488_(pos,
                    BuiltinStructures.f_209861_);
            // A valid start means the position falls within an End City found at that spot.
            return structureStart.m_73603_();
        }
        return false;
    }

    /**
     * 召唤虚空死灵法师
     */
    private void summonVoidNecromancer(ServerLevel level, BlockPos pos, Player player) {
        // 寻找合适的召唤位置（玩家周围8-12格）
        BlockPos summonPos = this.findSuitableSummonPos(level, pos, player);

        // 创建虚空死灵法师实体
        VoidNecromancer necromancer = ModEntities.VOID_NECROMANCER.get().m_20615_(level);
        // If creation returns null, nothing is spawned and no effects, sound or message follow.
        if (necromancer == null) return;

        // Adding 0.5 on x and z centres the entity on the chosen block.
        necromancer.m_6034_(summonPos.m_123341_() + 0.5, summonPos.m_123342_(),
                summonPos.m_123343_() + 0.5);

        // 设置虚空充能为30tick
        necromancer.setVoidCharge(30);

        // 添加到世界
        level.m_7967_(necromancer);

        // 在召唤位置生成虚空风格的粒子效果
        this.spawnSummonEffects(level, summonPos, player);

        // 播放召唤音效
        level.m_5594_(null, summonPos, SoundEvents.f_11860_,
                SoundSource.HOSTILE, 2.0F, 0.8F);

        // 给玩家施加短暂的状态效果
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 5, 10, false, true));

        // 发送消息
        player.m_5661_(Component.m_237115_("item.goety_ladder.void_eye.summoned"), true);
    }

    /**
     * 寻找合适的召唤位置（玩家周围8-12格）
     */
    private BlockPos findSuitableSummonPos(ServerLevel level, BlockPos center, LivingEntity player) {
        // Three search stages run in turn: random probes, a fixed circle, then the look direction.
        // One mutable position is reused for every probe, so matches are returned as immutable
        // copies that later probes cannot alter.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        Vec3 playerPos = player.m_20182_();

        // 尝试寻找8-12格距离的位置
        for (int attempts = 0; attempts < 50; attempts++) {
            // 在玩家周围8-12格半径内随机位置
            double angle = level.f_46441_.m_188500_() * 2 * Math.PI;
            // The radius falls in [8, 12); a random value of 0.5 gives 10, and at angle 0 the
            // probe sits 10 blocks along +x.
            double distance = 8 + level.f_46441_.m_188500_() * 4;
            // The int cast truncates toward zero, so a raw offset of 7.9 becomes 7, and such
            // probes can fail the distance check below.
            int x = center.m_123341_() + (int) (Math.cos(angle) * distance);
            int z = center.m_123343_() + (int) (Math.sin(angle) * distance);

            // 向上寻找连续两格空气
            for (int y = 0; y < 10; y++) {
                pos.m_122178_(x, center.m_123342_() + y, z);

                // Two stacked empty blocks give the spawn spot two blocks of headroom.
                if (level.m_46859_(pos) && level.m_46859_(pos.m_7494_())) {
                    // 检查是否在合适的距离内
                    double distSqr = pos.m_203198_(playerPos.f_82479_, playerPos.f_82480_, playerPos.f_82481_);
                    // The distance is three-dimensional, from the block centre to the exact player
                    // position, so height counts: about 10 out and 5 up gives roughly 125, inside
                    // 64..144, while 10 out and 7 up gives about 149 and is rejected.
                    if (distSqr >= 8 * 8 && distSqr <= 12 * 12) {
                        return pos.m_7949_();
                    }
                }
            }

            // 如果在高空，尝试向下找
            for (int y = -1; y > -5; y--) {
                // The second pass probes one to four blocks below the user's level, for ground
                // lower than the user.
                pos.m_122178_(x, center.m_123342_() + y, z);

                if (level.m_46859_(pos) && level.m_46859_(pos.m_7494_())) {
                    double distSqr = pos.m_203198_(playerPos.f_82479_, playerPos.f_82480_, playerPos.f_82481_);
                    if (distSqr >= 8 * 8 && distSqr <= 12 * 12) {
                        return pos.m_7949_();
                    }
                }
            }
        }

        // 如果找不到合适位置，在10格半径的圆上找
        for (int attempts = 0; attempts < 36; attempts++) {
            // A deterministic sweep of 36 angles, 10 degrees apart, at a fixed radius of 10; the
            // distance window still applies, so only height can push a probe out of range.
            double angle = 2 * Math.PI * attempts / 36.0;
            int distance = 10;
            int x = center.m_123341_() + (int) (Math.cos(angle) * distance);
            int z = center.m_123343_() + (int) (Math.sin(angle) * distance);

            // This sweep only searches upward, 0 to 9 blocks above the user's level.
            pos.m_122178_(x, center.m_123342_(), z);
            for (int y = 0; y < 10; y++) {
                pos.m_142448_(center.m_123342_() + y);
                if (level.m_46859_(pos) && level.m_46859_(pos.m_7494_())) {
                    double distSqr = pos.m_203198_(playerPos.f_82479_, playerPos.f_82480_, playerPos.f_82481_);
                    if (distSqr >= 8 * 8 && distSqr <= 12 * 12) {
                        return pos.m_7949_();
                    }
                }
            }
        }

        // 如果还是找不到，直接在玩家面前10格
        Vec3 lookVec = player.m_20154_().m_82541_();
        // The last search uses the horizontal parts of the look direction scaled by 10, with no
        // distance check; looking straight up makes both offsets near zero, so it probes the
        // user's own column.
        int x = center.m_123341_() + (int) (lookVec.f_82479_ * 10);
        int z = center.m_123343_() + (int) (lookVec.f_82481_ * 10);

        pos.m_122178_(x, center.m_123342_(), z);
        for (int y = 0; y < 10; y++) {
            pos.m_142448_(center.m_123342_() + y);
            if (level.m_46859_(pos) && level.m_46859_(pos.m_7494_())) {
                return pos.m_7949_();
            }
        }

        // If every search fails, the spot is eight blocks straight above the user's block,
        // whatever occupies it.
        return center.m_6630_(8);
    }

    /**
     * 生成召唤时的粒子效果
     */
    private void spawnSummonEffects(ServerLevel level, BlockPos pos, LivingEntity player) {
        // 竖直的粒子柱
        for (int i = 0; i < 30; i++) {
            // A vertical column of 30 layers in half-block steps, reaching 14.5 blocks above the
            // base.
            double y = pos.m_123342_() + i * 0.5;
            level.m_8767_(
                    ParticleTypes.f_123789_,
                    pos.m_123341_() + 0.5,
                    y,
                    pos.m_123343_() + 0.5,
                    8,
                    0.2, 0.1, 0.2,
                    0.1
            );
        }

        // A flat ring of 36 points, 2 blocks from the block centre and one block up.
        for (int i = 0; i < 36; i++) {
            double angle = 2 * Math.PI * i / 36.0;
            double radius = 2.0;
            double x = pos.m_123341_() + 0.5 + Math.cos(angle) * radius;
            double z = pos.m_123343_() + 0.5 + Math.sin(angle) * radius;

            level.m_8767_(
                    ParticleTypes.f_123760_,
                    x, pos.m_123342_() + 1.0, z,
                    5,
                    0.1, 0.3, 0.1,
                    0.1
            );
        }

        // Twenty points at random angles on a 1-block circle, each 0.3 higher than the last,
        // rising from 1 to 6.7 blocks.
        for (int i = 0; i < 20; i++) {
            double angle = level.f_46441_.m_188500_() * 2 * Math.PI;
            double radius = 1.0;
            double x = pos.m_123341_() + 0.5 + Math.cos(angle) * radius;
            double z = pos.m_123343_() + 0.5 + Math.sin(angle) * radius;

            level.m_8767_(
                    ParticleTypes.f_123789_,
                    x, pos.m_123342_() + 1 + i * 0.3, z,
                    2,
                    0.1, 0.1, 0.1,
                    0.05
            );
        }

        for (int ring = 0; ring < 3; ring++) {
            // Three rings at radii 1.5, 2.0 and 2.5, each 0.3 higher than the one before, with up
            // to 0.2 radians of random twist per point.
            double ringRadius = 1.5 + ring * 0.5;
            for (int i = 0; i < 12; i++) {
                double angle = 2 * Math.PI * i / 12.0 + level.f_46441_.m_188500_() * 0.2;
                double x = pos.m_123341_() + 0.5 + Math.cos(angle) * ringRadius;
                double z = pos.m_123343_() + 0.5 + Math.sin(angle) * ringRadius;

                level.m_8767_(
                        ParticleTypes.f_123760_,
                        x, pos.m_123342_() + 1.5 + ring * 0.3, z,
                        1,
                        0.0, 0.1, 0.0,
                        0.05
                );
            }
        }

        // A single particle at the centre, one block up, with zero spread and speed.
        level.m_8767_(
                ParticleTypes.f_123812_,
                pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5,
                1,
                0.0, 0.0, 0.0,
                0.0
        );

        for (int i = 0; i < 20; i++) {
            // A random burst within ±1 block on x and z and 0 to 2 blocks above the one-block base
            // height.
            double dx = (level.f_46441_.m_188500_() - 0.5) * 2;
            double dy = level.f_46441_.m_188500_() * 2;
            double dz = (level.f_46441_.m_188500_() - 0.5) * 2;

            level.m_8767_(
                    ParticleTypes.f_123789_,
                    pos.m_123341_() + 0.5 + dx,
                    pos.m_123342_() + 1 + dy,
                    pos.m_123343_() + 0.5 + dz,
                    1,
                    0.0, 0.0, 0.0,
                    0.1
            );
        }
    }

    @Override
    public @NotNull UseAnim m_6164_(@NotNull ItemStack stack) {
        // Shows the bow-drawing pose while the eye is held.
        return UseAnim.BOW;
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level,
                        @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        // The inherited tooltip lines come first, then the translated dark-purple hint.
        super.m_7373_(stack, level, tooltip, flag);

        tooltip.add(Component.m_237115_("item.goety_ladder.void_eye.tooltip.1")
                .m_130940_(ChatFormatting.DARK_PURPLE));
    }
}

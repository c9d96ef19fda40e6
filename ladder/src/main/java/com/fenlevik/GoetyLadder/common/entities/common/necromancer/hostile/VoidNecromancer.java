/*
 * A hostile void necromancer with a purple boss bar that calls on nearby void skeleton servants
 * when hurt and drops void materials on death. The bar's name is updated on load and on rename,
 * and its progress tracks the health fraction every tick. Players join the bar only when
 * MainConfig.SpecialBossBar is on. Void skeleton and zombie servants count as allies when neither
 * side has a team. Loot is gated by a game rule, and the stack counts are rolled by
 * calculateDropAmount.
 */
package com.fenlevik.GoetyLadder.common.entities.common.necromancer.hostile;

import com.Polarice3.Goety.common.entities.neutral.AbstractNecromancer;
import com.Polarice3.Goety.common.network.ModServerBossInfo;
import com.Polarice3.Goety.config.MainConfig;
import com.fenlevik.GoetyLadder.common.entities.common.necromancer.abstract_GL.AbstractVoidNecromancer;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidSkeletonServant;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidZombieServant;
import com.fenlevik.GoetyLadder.common.items.ModItems;
import com.fenlevik.GoetyLadder.utils.VoidParticleUtil;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

// 虚空晋升者主类
public class VoidNecromancer extends AbstractVoidNecromancer implements Enemy {
    // Boss血条
    private final ModServerBossInfo bossInfo = new ModServerBossInfo(this, BossEvent.BossBarColor.PURPLE, false, false);

    public VoidNecromancer(EntityType<? extends AbstractNecromancer> type, Level level) {
        super(type, level);
        this.setHostile(true);
    }

    /**
     * Target goals are added after the parent's: iron golems and wardens share priority 3, and
     * players come after them at 4.
     */
    protected void m_8099_() {
        super.m_8099_();
        //目标选择器
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, IronGolem.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, Warden.class, true));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal(this, Player.class, true));
    }

    protected void addBehaviourGoals() {
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // The loaded name is pushed to the bar only when m_8077_ holds; otherwise the bar is left
        // as it was.
        if (this.m_8077_()) this.bossInfo.m_6456_(this.m_5446_());
    }

    @Override
    public void m_6593_(@Nullable Component name) {
        super.m_6593_(name);
        this.bossInfo.m_6456_(this.m_5446_());
    }

    @Override
    public void m_6457_(@NotNull ServerPlayer pPlayer) {
        super.m_6457_(pPlayer);
        if (MainConfig.SpecialBossBar.get()) this.bossInfo.m_6543_(pPlayer);
    }

    @Override
    public void m_6452_(@NotNull ServerPlayer pPlayer) {
        super.m_6452_(pPlayer);
        // Removal is unconditional, so a player added while SpecialBossBar was on is still removed
        // after it is turned off.
        this.bossInfo.m_6539_(pPlayer);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // update() runs every fifth tick, while progress is set every tick as m_21223_ / m_21233_;
        // for example, 150 of 300 gives 0.5.
        if (this.f_19797_ % 5 == 0) this.bossInfo.update();
        this.bossInfo.m_142711_(this.m_21223_() / this.m_21233_());
    }

    @Override
    public void m_6667_(DamageSource pCause) {
        super.m_6667_(pCause);
        // Death particles are spawned after the parent's death handling, and only on a
        // ServerLevel.
        if (!this.m_9236_().f_46443_) {
            Level currentLevel = this.m_9236_();
            if (currentLevel instanceof ServerLevel) {
                ServerLevel level = (ServerLevel)currentLevel;
                VoidParticleUtil.deathParticles(level, this);
            }
        }
    }

    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Void skeleton servants within 10 blocks that are not already aimed at the attacker and
        // pass m_6779_ switch to it. This happens before super handles the damage, so it runs even
        // if the hit is then rejected.
        if (pSource.m_7639_() != null && pSource.m_7639_() instanceof LivingEntity target) {
            List<VoidSkeletonServant> nearbyWitherSkeletons = this.m_9236_().m_45976_(VoidSkeletonServant.class, this.m_20191_().m_82400_(10.0));

            for(VoidSkeletonServant witherSkeleton : nearbyWitherSkeletons) {
                if (witherSkeleton.m_5448_() != target && witherSkeleton.m_6779_(target)) {
                    witherSkeleton.m_6710_(target);
                }
            }
        }

        return super.m_6469_(pSource, pAmount);
    }

    public boolean m_7307_(Entity pEntity) {
        if (super.m_7307_(pEntity)) {
            return true;
        } else if (!(pEntity instanceof VoidSkeletonServant) && !(pEntity instanceof VoidZombieServant)) {
            return false;
        } else {
            // Void servants are allies only when both sides return null from m_5647_; a servant on
            // any team gets false.
            return this.m_5647_() == null && pEntity.m_5647_() == null;
        }
    }

    protected void m_7472_(@NotNull DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);

        // With the game rule f_46135_ off, nothing below drops and only the parent's drops run.
        if (!this.m_9236_().m_46469_().m_46207_(GameRules.f_46135_)) {
            return;
        }

        Entity killer = source.m_7639_();
        boolean isPlayerKill = killer instanceof Player;

        // 1. 掉落虚空粉尘
        int dustCount = this.calculateDropAmount(4, 12, looting);
        ItemStack voidDust = new ItemStack(ModItems.VOID_DUST.get(), dustCount);
        this.m_19983_(voidDust);

        // 2. 掉落虚空核心
        int coreCount = this.calculateDropAmount(1, 2, looting);
        ItemStack voidCore = new ItemStack(ModItems.VOID_CORE.get(), coreCount);
        this.m_19983_(voidCore);

        // 3. 掉落虚空精华
        int essenceCount = this.calculateDropAmount(2, 4, looting);
        ItemStack voidEssence = new ItemStack(ModItems.VOID_ESSENCE.get(), essenceCount);
        this.m_19983_(voidEssence);

        // 4. 掉落宝藏袋
        ItemStack treasurePouch = new ItemStack(com.Polarice3.Goety.common.items.ModItems.TREASURE_POUCH.get());
        this.m_19983_(treasurePouch);

        // 5. 维度相关掉落
        boolean isEndDimension = this.m_9236_().m_46472_() == Level.f_46430_;
        if (isEndDimension) {
            // Pearls drop only when the dimension key equals Level.f_46430_. The count is 1 +
            // m_188503_(2 + looting): 1 to 2 at looting 0 and 1 to 4 at looting 2.
            int pearlCount = 1 + this.f_19796_.m_188503_(2 + looting);
            ItemStack enderPearl = new ItemStack(Items.f_42584_, pearlCount);
            this.m_19983_(enderPearl);
        }
    }

    // 辅助方法：计算掉落数量（带掠夺加成）
    private int calculateDropAmount(int minBase, int maxBase, int looting) {
        // Rolls minBase to maxBase inclusive. maxBase must not be below minBase, or the bound
        // becomes zero or negative and RandomSource rejects it.
        int amount = minBase + this.f_19796_.m_188503_(maxBase - minBase + 1);
        // Looting of 0 or less adds nothing; otherwise 0 to looting more are added.
        if (looting > 0) {
            amount += this.f_19796_.m_188503_(looting + 1);
        }
        return amount;
    }
}

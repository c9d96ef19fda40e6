/*
 * A golem servant that fights in melee, keeps a list of potion effects fed to it by its owner, and
 * releases them in a blast when it dies. The static BUFF_ITEM_MAP turns an item's registry id into
 * effect entries, and these are stored in the entity's persistent data as a "BuffCount" plus
 * "Buff_<i>" tags. Every buff read or write goes through getBuffList and saveBuffList. The tick
 * splits by the level's f_46443_ flag: one side runs animation states and glow, the other runs
 * updateServerLogic for timers, attack cycles and particles. The synced ANIM_STATE value drives
 * the AnimationState objects in m_7350_. Saving mirrors the buff list into a "BuffList" ListTag,
 * and loading rebuilds persistent data from it.
 */
package com.fenlevik.GoetyLadder.common.entities.common.void_entity;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.blocks.ModBlocks;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.ally.golem.AbstractGolemServant;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.common.entities.projectiles.MagicFire;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;
import com.fenlevik.GoetyLadder.common.items.ModItems;
import com.fenlevik.GoetyLadder.config.EntityConfig;
import com.fenlevik.GoetyLadder.init.GLSounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Each instance keeps its own buff list in persistent data, while the item-to-buff table is static
 * and shared by all instances.
 */
public class VoidGel extends AbstractGolemServant {

    /**
     * Holds 0 to 3 as produced by getAnimationState: 0 unknown, 1 idle, 2 walk, 3 attack; m_7350_
     * reacts to every change of it.
     */
    private static final EntityDataAccessor<Integer> ANIM_STATE = SynchedEntityData.m_135353_(
            VoidGel.class, EntityDataSerializers.f_135028_);
    /**
     * Bit field read through getFlag and setFlag; only bit 1 (melee attacking) is used here, so
     * the stored byte is either 0 or 1.
     */
    protected static final EntityDataAccessor<Byte> DATA_FLAGS_ID = SynchedEntityData.m_135353_(
            VoidGel.class, EntityDataSerializers.f_135027_);
    /**
     * Bonus added to the retaliation hit and the death blast, and passed on to the MagicFire
     * spawned at death; it is saved as "ExtraDamage".
     */
    private static final EntityDataAccessor<Float> EXTRA_DAMAGE = SynchedEntityData.m_135353_(
            VoidGel.class, EntityDataSerializers.f_135029_);
    /**
     * Set by m_6469_ after a counted hit and cleared by updateServerLogic once retaliateTimer
     * reaches the configured limit.
     */
    private static final EntityDataAccessor<Boolean> IS_RETALIATING = SynchedEntityData.m_135353_(
            VoidGel.class, EntityDataSerializers.f_135035_);

    private static final String TAG_BUFF_LIST = "BuffList";

    public static final String IDLE = "idle";
    public static final String ATTACK = "attack";
    public static final String WALK = "walk";
    /**
     * Ticks since the last setMeleeAttacking call; the hit lands at 8 and the attack ends at
     * MathHelper.secondsToTicks(1).
     */
    public int attackTick;
    /**
     * This counts ticks only while retaliating. It resets after the configured retaliate duration
     * (3 s by default, 60 ticks at 20 ticks per second).
     */
    private int retaliateTimer;
    /**
     * Glow level kept in 0..1 by glow(); it is zeroed in m_6667_ on the f_46443_ side.
     */
    public float minorGlow;
    /**
     * Step per tick added to minorGlow; glow() flips its sign at either bound, so it stays at plus
     * or minus 0.01.
     */
    public float glowAmount = 0.01F;

    /**
     * Started and stopped both by m_7350_ and by the per-tick checks in m_8119_.
     */
    public AnimationState idleAnimationState = new AnimationState();
    public AnimationState walkAnimationState = new AnimationState();
    public AnimationState attackAnimationState = new AnimationState();

    // ==================== Buff 数据结构 ====================

    /**
     * 单个buff的数据
     */
    public static class BuffData {
        /**
         * An effect with its duration in ticks (-1 for the infinite case) and amplifier, where
         * amplifier 0 is shown to players as level 1.
         */
        public final MobEffect effect;
        public final int duration;  // 以tick计，或 -1 表示无限
        public final int amplifier;

        public BuffData(MobEffect effect, int duration, int amplifier) {
            this.effect = effect;
            this.duration = duration;
            this.amplifier = amplifier;
        }

        /**
         * 创建 MobEffectInstance，duration=-1 表示无限时长
         */
        public MobEffectInstance toEffectInstance() {
            // Builds the instance with the stored values and the two booleans false and true, so
            // duration -1 passes through unchanged.
            int actualDuration = duration == -1 ? -1 : duration;
            return new MobEffectInstance(effect, actualDuration, amplifier, false, true);
        }

        /**
         * Writes under key "Buff_<index>" with the effect's registry id as a string, so loading
         * depends on that id still being registered.
         */
        public void saveToNBT(CompoundTag tag, int index) {
            CompoundTag buffTag = new CompoundTag();
            buffTag.m_128359_("Effect", ForgeRegistries.MOB_EFFECTS.getKey(effect).toString());
            buffTag.m_128405_("Duration", duration);
            buffTag.m_128405_("Amplifier", amplifier);
            tag.m_128365_("Buff_" + index, buffTag);
        }

        /**
         * Returns null both when the indexed key is missing and when the stored id no longer
         * resolves to an effect; callers must skip nulls.
         */
        public static BuffData loadFromNBT(CompoundTag tag, int index) {
            String key = "Buff_" + index;
            if (!tag.m_128441_(key)) return null;

            CompoundTag buffTag = tag.m_128469_(key);
            ResourceLocation effectId = new ResourceLocation(buffTag.m_128461_("Effect"));
            MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(effectId);
            if (effect == null) return null;

            return new BuffData(
                    effect,
                    buffTag.m_128451_("Duration"),
                    buffTag.m_128451_("Amplifier")
            );
        }
    }

    // ==================== 物品到多buff映射 ====================

    private static class BuffItemEntry {
        /**
         * One item may give several effects; the single-buff constructor wraps its buff in a
         * one-element list so callers always iterate a list.
         */
        final List<BuffData> buffs;
        /**
         * When true, feeding the item plays extra wind shockwave particles in addBuffFromItem and,
         * for single-buff entries, more in m_6071_.
         */
        final boolean hasSpecialDisplay;

        /**
         * The list is kept as passed in; the multi entries below are created with List.of.
         */
        BuffItemEntry(List<BuffData> buffs, boolean hasSpecialDisplay) {
            this.buffs = buffs;
            this.hasSpecialDisplay = hasSpecialDisplay;
        }

        BuffItemEntry(BuffData buff, boolean hasSpecialDisplay) {
            this.buffs = List.of(buff);
            this.hasSpecialDisplay = hasSpecialDisplay;
        }
    }

    /**
     * Keyed by the full registry id string such as "minecraft:egg", matched against
     * ForgeRegistries.ITEMS.getKey(...).toString() of the held item.
     */
    private static final Map<String, BuffItemEntry> BUFF_ITEM_MAP = new HashMap<>();

    static {
        // 简单item: 单个buff, 无特效
        addBuffItem("minecraft:fermented_spider_eye", MobEffects.f_19614_, 10, 0);
        // Durations here are in seconds and become ticks in addBuffItem, for example 8 s becomes
        // 160 ticks.
        addBuffItem("minecraft:spider_eye", MobEffects.f_19614_, 8, 0);
        addBuffItem("minecraft:poisonous_potato", MobEffects.f_19614_, 6, 0);
        addBuffItem("minecraft:pufferfish", MobEffects.f_19612_, 15, 0);
        addBuffItem("minecraft:rotten_flesh", MobEffects.f_19612_, 20, 0);
        addBuffItem("minecraft:wither_rose", MobEffects.f_19615_, 8, 1);
        addBuffItem("minecraft:phantom_membrane", MobEffects.f_19620_, 5, 0);
        addBuffItem("minecraft:slime_ball", MobEffects.f_19597_, 10, 1);
        addBuffItem("minecraft:iron_ingot", MobEffects.f_19599_, 15, 1);
        addBuffItem("minecraft:glow_ink_sac", MobEffects.f_19619_, 20, 0);
        addBuffItem("minecraft:fermented_spider_eye", MobEffects.f_19613_, 15, 1);

        // Stew: 持续5秒
        addBuffItem("minecraft:suspicious_stew", MobEffects.f_19610_, 5, 0);

        // Egg: 持续10秒
        addBuffItem("minecraft:egg", MobEffects.f_19604_, 10, 0);

        // Void Core: 虚空共鸣, 持续15秒
        addBuffItem("goety_ladder:void_core", GLEffect.VOID_RESONANCE.get(), 15, 0);

        // Void Dust: 持续5秒
        addBuffItem("goety_ladder:void_dust", MobEffects.f_19613_, 5, 0);

        // Goety items
        addBuffItem("goety:shadow_essence", GoetyEffects.WANE.get(), 20, 1);
        addBuffItem("goety:mystic_core", GoetyEffects.ENDER_FLUX.get(), 10, 0);
        addBuffItem("goety:jade", GoetyEffects.SPASMS.get(), 10, 0);
        addBuffItem("goety:freezing_lamp", GoetyEffects.FREEZING.get(), 10, 0);
        addBuffItem("goety:wind_core", GoetyEffects.ARROWMANTIC.get(), 20, 0);

        // Unholy Blood: 3种无限时长buff
        List<BuffData> unholyBloodBuffs = List.of(
                new BuffData(GoetyEffects.FIRE_TRAIL.get(), -1, 4),
                new BuffData(GoetyEffects.BURN_HEX.get(), -1, 4),
                new BuffData(GoetyEffects.FLAMMABLE.get(), -1, 4)
        );
        // The three unholy blood effects share duration -1 and amplifier 4, shown to players as
        // level 5 with an infinity mark.
        addBuffItemMulti("goety:unholy_blood", unholyBloodBuffs, true);

        // Void Shard: 无限时长
        addBuffItem("goety:void_shard", GoetyEffects.VOID_TOUCHED.get(), -1, 1);

        // Withered Manuscript: 凋零IV级, 无限时长
        addBuffItem("goety:withered_manuscript", MobEffects.f_19615_, -1, 3);

        // ======== Void Echo: 4种buff ========
        List<BuffData> voidEchoBuffs = List.of(
                new BuffData(GoetyEffects.VOID_TOUCHED.get(), -1, 2),
                new BuffData(GLEffect.VOID_RESONANCE.get(), 1800, 1),
                new BuffData(GoetyEffects.ENDER_GROUND.get(), 3600, 0),
                new BuffData(GLEffect.VOID_WANE.get(), -1, 1)
        );
        // These BuffData durations are already in ticks, not seconds: 1800 ticks is 90 s and 3600
        // ticks is 180 s.
        addBuffItemMulti("goety:void_echo", voidEchoBuffs, true);

        // ======== Void Essence: 2种buff ========
        List<BuffData> voidLivingBuffs = List.of(
                new BuffData(GoetyEffects.VOID_TOUCHED.get(), 200, 0),
                new BuffData(GLEffect.VOID_RESONANCE.get(), 1200, 0)
        );
        // Here too durations are ticks: 200 is 10 s and 1200 is 60 s.
        addBuffItemMulti("goety_ladder:void_essence", voidLivingBuffs, true);
    }

    /**
     * 添加单buff映射
     */
    private static void addBuffItem(String itemId, MobEffect effect, int durationSeconds, int amplifier) {
        // Converts seconds to ticks at 20 per second and keeps -1 as the infinite marker, for
        // example 15 becomes 300.
        int durationTicks = durationSeconds == -1 ? -1 : durationSeconds * 20;
        BUFF_ITEM_MAP.put(itemId, new BuffItemEntry(new BuffData(effect, durationTicks, amplifier), false));
    }

    /**
     * 添加单buff映射，带特殊显示
     */
    private static void addBuffItemSpecial(String itemId, MobEffect effect, int durationSeconds, int amplifier) {
        int durationTicks = durationSeconds == -1 ? -1 : durationSeconds * 20;
        BUFF_ITEM_MAP.put(itemId, new BuffItemEntry(new BuffData(effect, durationTicks, amplifier), true));
    }

    /**
     * 添加多buff映射
     */
    private static void addBuffItemMulti(String itemId, List<BuffData> buffs, boolean hasSpecialDisplay) {
        // Multi entries take durations already in ticks, unlike addBuffItem, which converts
        // seconds.
        BUFF_ITEM_MAP.put(itemId, new BuffItemEntry(buffs, hasSpecialDisplay));
    }

    // ==================== 互斥检查 ====================

    private boolean isFireTrail(MobEffect effect) {
        // Compares by identity against the registered effect object, and the same holds for
        // isVoidResonance.
        return effect == GoetyEffects.FIRE_TRAIL.get();
    }

    private boolean isVoidResonance(MobEffect effect) {
        return effect == GLEffect.VOID_RESONANCE.get();
    }

    // ==================== 构造函数 ====================

    public VoidGel(EntityType<? extends Owned> type, Level level) {
        // Gives the three BlockPathTypes a value of 0.0 through m_21441_ right after the super
        // constructor runs.
        super(type, level);
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 0.0F);
        this.m_21441_(BlockPathTypes.UNPASSABLE_RAIL, 0.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, 0.0F);
    }

    /**
     * Positions the entity, sets its owner, and resets extra damage and the buff list, so a new
     * gel starts with no bonus and no buffs.
     */
    public VoidGel(Level level, double x, double y, double z, LivingEntity owner) {
        super(ModEntities.VOID_GEL.get(), level);
        this.m_6034_(x, y, z);
        this.setTrueOwner(owner);
        this.setExtraDamage(0.0F);
        // Writes "BuffCount" 0 to persistent data, so getBuffList returns an empty list from the
        // start.
        this.clearBuffList();
    }

    // ==================== 多Buff存储管理 ====================

    /**
     * 获取当前所有buff列表
     */
    public List<BuffData> getBuffList() {
        // Builds a new list from persistent data on every call, so changes to the returned list
        // have no effect until passed to saveBuffList.
        List<BuffData> buffs = new ArrayList<>();
        CompoundTag tag = this.getPersistentData();
        // A missing "BuffCount" reads as 0, which yields an empty list.
        int count = tag.m_128451_("BuffCount");
        for (int i = 0; i < count; i++) {
            // Unresolvable entries are dropped, so the returned size can be smaller than the
            // stored count.
            BuffData buff = BuffData.loadFromNBT(tag, i);
            if (buff != null) {
                buffs.add(buff);
            }
        }
        return buffs;
    }

    /**
     * 将buff列表写入NBT
     */
    private void saveBuffList(List<BuffData> buffs) {
        // Writes the whole list again, replacing what is stored, rather than appending.
        CompoundTag tag = this.getPersistentData();
        // The old count is read before being overwritten so every earlier "Buff_<i>" key can be
        // removed; without this, shrinking from 5 to 2 entries would leave Buff_2 to Buff_4
        // behind.
        int oldCount = tag.m_128451_("BuffCount");
        for (int i = 0; i < oldCount; i++) {
            tag.m_128473_("Buff_" + i);
        }
        // Indices are rewritten densely from 0, so removals done by removeIf close any gaps.
        tag.m_128405_("BuffCount", buffs.size());
        for (int i = 0; i < buffs.size(); i++) {
            buffs.get(i).saveToNBT(tag, i);
        }
    }

    /**
     * 添加单个buff（自动处理互斥）
     */
    public void addBuff(BuffData buff) {
        List<BuffData> buffs = this.getBuffList();

        // 互斥检查
        if (isFireTrail(buff.effect)) {
            // Fire trail and void resonance cannot coexist: adding one removes every stored copy
            // of the other before the new buff is added.
            buffs.removeIf(b -> isVoidResonance(b.effect));
        } else if (isVoidResonance(buff.effect)) {
            buffs.removeIf(b -> isFireTrail(b.effect));
        }

        // No merging: feeding the same effect twice stores two entries, and both are applied
        // later.
        buffs.add(buff);
        this.saveBuffList(buffs);
    }

    /**
     * 添加多个buff（批量操作，减少NBT写入次数）
     */
    public void addBuffs(List<BuffData> buffsToAdd) {
        // Reads once, applies all additions in memory and writes once, so a batch costs one save.
        List<BuffData> buffs = this.getBuffList();
        for (BuffData buff : buffsToAdd) {
            // 互斥检查
            if (isFireTrail(buff.effect)) {
                // The exclusion also acts within a batch, so an effect later in buffsToAdd can
                // remove one added earlier in the same call.
                buffs.removeIf(b -> isVoidResonance(b.effect));
            } else if (isVoidResonance(buff.effect)) {
                buffs.removeIf(b -> isFireTrail(b.effect));
            }
            buffs.add(buff);
        }
        this.saveBuffList(buffs);
    }

    /**
     * 从物品添加buff
     */
    public boolean addBuffFromItem(ItemStack stack) {
        // Throws a NullPointerException if the item has no registry key; an unmapped item returns
        // false and leaves the buff list unchanged.
        BuffItemEntry entry = BUFF_ITEM_MAP.get(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString());
        if (entry != null) {
            this.addBuffs(entry.buffs);
            // Particles are sent only when the level is a ServerLevel; the buffs themselves are
            // stored either way.
            if (entry.hasSpecialDisplay && this.m_9236_() instanceof ServerLevel serverLevel) {
                for (int i = 0; i < 3; i++) {
                    ServerParticleUtil.windShockwaveParticle(serverLevel, VOID_COLOR, 1.0F, 1.0F, 0.1F, -1, this.m_20182_());
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Uses the same key lookup as addBuffFromItem, so the two agree on which items count.
     */
    public boolean isValidBuffItem(ItemStack stack) {
        return BUFF_ITEM_MAP.containsKey(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString());
    }

    /**
     * 清除所有buff（重置）
     */
    public void clearBuffList() {
        // Passing an empty list removes all old "Buff_" keys and stores count 0.
        this.saveBuffList(new ArrayList<>());
    }

    /**
     * 检查是否有任何buff
     */
    public boolean hasAnyBuff() {
        // Each call parses persistent data again, as does getBuffCount.
        return !this.getBuffList().isEmpty();
    }

    public int getBuffCount() {
        return this.getBuffList().size();
    }

    // ==================== Buff应用 ====================

    /**
     * 将所有buff应用到目标（跳过主人和盟友）
     */
    private void applyAllBuffsToTarget(LivingEntity target) {
        // With no owner, neither owner check can match, so every target receives the buffs.
        if (!this.hasAnyBuff()) return;

        LivingEntity owner = this.getTrueOwner();
        // Skips the owner and any entity MobUtil.areAllies reports as allied with the owner.
        if (owner != null && (target == owner || MobUtil.areAllies(owner, target))) {
            return;
        }

        // Reads the list a second time after hasAnyBuff; every entry, duplicates included, is
        // applied.
        for (BuffData buff : this.getBuffList()) {
            if (buff.effect != null) {
                target.m_7292_(buff.toEffectInstance());
            }
        }
    }

    public Component getBuffDescription() {
        // An empty list gives a translatable "none" message instead of an empty string.
        List<BuffData> buffs = this.getBuffList();
        if (buffs.isEmpty()) {
            return Component.m_237115_("info.goety_ladder.void_gel.buff_none");
        }

        StringBuilder sb = new StringBuilder();
        // Entries are joined with ", "; amplifier 1 with duration 200 renders as "<name> 2(10s)",
        // with no space before the parenthesis.
        for (int i = 0; i < buffs.size(); i++) {
            BuffData buff = buffs.get(i);
            if (i > 0) sb.append(", ");
            sb.append(buff.effect.m_19482_().getString());
            sb.append(" ");
            sb.append(buff.amplifier + 1);
            if (buff.duration == -1) {
                sb.append("(∞)");
            } else {
                // Integer division rounds down, so 30 ticks shows as 1s.
                sb.append("(").append(buff.duration / 20).append("s)");
            }
        }
        return Component.m_237113_(sb.toString());
    }

    // ==================== 静态属性 ====================

    public static AttributeSupplier.Builder setCustomAttributes() {
        // The values come from EntityConfig at the moment the builder is made, while the step
        // height addition is fixed at 1.0.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, EntityConfig.VoidGelHealth.get())
                .m_22268_(Attributes.f_22279_, EntityConfig.VoidGelSpeed.get())
                .m_22268_(Attributes.f_22281_, EntityConfig.VoidGelAttackDamage.get())
                .m_22268_(Attributes.f_22284_, EntityConfig.VoidGelArmor.get())
                .m_22268_(ForgeMod.STEP_HEIGHT_ADDITION.get(), 1.0)
                .m_22268_(Attributes.f_22278_, EntityConfig.VoidGelKnockbackResist.get())
                .m_22268_(Attributes.f_22277_, EntityConfig.VoidGelFollowRange.get());
    }

    // ==================== 特效颜色 ====================

    private static final ColorUtil VOID_COLOR = new ColorUtil(0x9B30FF); // 虚空紫色

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Added after super's goals at priorities 9 and 10; players are watched within 3 blocks
        // with probability 1.0, and other mobs within 8 blocks.
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Gives each of the four synced accessors its starting value: flags 0, animation 0, no
        // extra damage, not retaliating.
        this.f_19804_.m_135372_(DATA_FLAGS_ID, (byte) 0);
        this.f_19804_.m_135372_(ANIM_STATE, 0);
        this.f_19804_.m_135372_(EXTRA_DAMAGE, 0.0F);
        this.f_19804_.m_135372_(IS_RETALIATING, false);
    }

    @Nullable
    protected SoundEvent m_7975_(DamageSource damageSource) {
        // Both the m_7975_ and m_5592_ overrides use GLSounds entries instead of inherited sounds.
        return GLSounds.VOID_BEHEMOTH_HURT.get();
    }

    @Nullable
    protected SoundEvent m_5592_() {
        return GLSounds.VOID_BEHEMOTH_ROAR.get();
    }

    protected void m_7355_(BlockPos pPos, BlockState pBlock) {
        this.m_5496_(SoundEvents.f_11757_, 0.15F, 1.5F);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag) {
        // Runs super first so its returned spawn data is the value passed back.
        pSpawnData = super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
        // Effects play only for MOB_SUMMONED spawns into a ServerLevel; other spawn reasons get
        // just the super behaviour.
        if (pReason == MobSpawnType.MOB_SUMMONED && pLevel instanceof ServerLevel serverLevel) {
            for (int i = 0; i < 8; ++i) {
                // Eight particles at random offsets in [0,1) along x and z from the entity's
                // position, one block up.
                double x = this.m_20185_() + this.f_19796_.m_188500_();
                double y = this.m_20186_() + 1.0D;
                double z = this.m_20189_() + this.f_19796_.m_188500_();
                serverLevel.m_8767_(ParticleTypes.f_123760_, x, y, z, 0, 0.0D, 0.5D, 0.0D, 0.5F);
            }
            this.m_5496_(SoundEvents.f_11852_, 0.65F, 0.7F);
        }
        return pSpawnData;
    }

    /**
     * The value is synced through EXTRA_DAMAGE, so both sides of the level read the same bonus.
     */
    public void setExtraDamage(float damage) {
        this.f_19804_.m_135381_(EXTRA_DAMAGE, damage);
    }

    public float getExtraDamage() {
        return this.f_19804_.m_135370_(EXTRA_DAMAGE);
    }

    public void setRetaliating(boolean retaliating) {
        this.f_19804_.m_135381_(IS_RETALIATING, retaliating);
    }

    public boolean isRetaliating() {
        return this.f_19804_.m_135370_(IS_RETALIATING);
    }

    public void setAnimationState(String input) {
        // Maps the name to its id first; an unknown name stores 0, which none of the m_7350_ cases
        // handle.
        this.setAnimationState(this.getAnimationState(input));
    }

    public void setAnimationState(int id) {
        this.f_19804_.m_135381_(ANIM_STATE, id);
    }

    public int getAnimationState(String animation) {
        // Objects.equals makes null input safe and map to 0.
        if (Objects.equals(animation, IDLE)) {
            return 1;
        } else if (Objects.equals(animation, WALK)) {
            return 2;
        } else if (Objects.equals(animation, ATTACK)) {
            return 3;
        } else {
            return 0;
        }
    }

    public List<AnimationState> getAllAnimations() {
        // A new list on each call, always in the order idle, walk, attack.
        List<AnimationState> list = new ArrayList<>();
        list.add(this.idleAnimationState);
        list.add(this.walkAnimationState);
        list.add(this.attackAnimationState);
        return list;
    }

    public void stopMostAnimation(AnimationState exception) {
        // Stops every state except the one passed in; passing null stops all three.
        for (AnimationState animation : this.getAllAnimations()) {
            if (animation != exception) {
                animation.m_216973_();
            }
        }
    }

    public int getCurrentAnimation() {
        return this.f_19804_.m_135370_(ANIM_STATE);
    }

    public boolean canAnimateMove() {
        // Requires both super's condition and a current animation of 2 (walk).
        return super.canAnimateMove() && this.getCurrentAnimation() == this.getAnimationState(WALK);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> pKey) {
        // Only reacts when the changed key is ANIM_STATE and the level's f_46443_ flag is set; the
        // other side only stores the value.
        if (ANIM_STATE.equals(pKey) && this.m_9236_().f_46443_) {
            switch (this.f_19804_.m_135370_(ANIM_STATE)) {
                case 1:
                    this.idleAnimationState.m_216982_(this.f_19797_);
                    this.stopMostAnimation(this.idleAnimationState);
                    break;
                case 2:
                    this.walkAnimationState.m_216982_(this.f_19797_);
                    this.stopMostAnimation(this.walkAnimationState);
                    break;
                case 3:
                    // The attack state uses m_216977_ instead of m_216982_ like the other two
                    // cases.
                    this.attackAnimationState.m_216977_(this.f_19797_);
                    this.stopMostAnimation(this.attackAnimationState);
                default:
            }
        }

        super.m_7350_(pKey);
    }

    private boolean getFlag(int mask) {
        // Reads the synced byte widened to int so masks can be combined with it.
        int i = this.f_19804_.m_135370_(DATA_FLAGS_ID);
        return (i & mask) != 0;
    }

    private void setFlag(int mask, boolean value) {
        // Sets or clears only the masked bits, for example mask 1 on 0 gives 1, and clearing mask
        // 1 on 1 gives 0.
        int i = this.f_19804_.m_135370_(DATA_FLAGS_ID);
        if (value) {
            i |= mask;
        } else {
            i &= ~mask;
        }

        // The & 255 keeps the result within one byte before the narrowing cast.
        this.f_19804_.m_135381_(DATA_FLAGS_ID, (byte)(i & 255));
    }

    public boolean isMeleeAttacking() {
        // Bit 1 of DATA_FLAGS_ID is the only flag this class reads.
        return this.getFlag(1);
    }

    public void setMeleeAttacking(boolean attack) {
        this.setFlag(1, attack);
        // Every call, starting or ending, restarts the attack tick count at 0.
        this.attackTick = 0;
        // Sends event byte 5, which m_7822_ handles by setting attackTick to 0 on the receiving
        // side as well.
        this.m_9236_().m_7605_(this, (byte)5);
    }

    protected boolean m_6129_() {
        // The m_6129_ override always returns false.
        return false;
    }

    public void m_8119_() {
        // Super runs first; the rest of the tick is skipped once m_6084_ returns false.
        super.m_8119_();
        if (!this.m_6084_()) {
            return;
        }
        // The f_46443_ side only updates visuals; AI, timers and attacks run in updateServerLogic.
        if (this.m_9236_().f_46443_) {
            // Idle plays only while not moving and with ANIM_STATE at 1; otherwise it is stopped
            // each tick.
            if (this.isMoving() || this.getCurrentAnimation() != this.getAnimationState(IDLE)) {
                this.idleAnimationState.m_216973_();
            } else {
                this.idleAnimationState.m_216982_(this.f_19797_);
            }
            // Walk needs both movement and ANIM_STATE 2, so a walk animation stops during an
            // attack even if still moving.
            if (this.isMoving() && this.getCurrentAnimation() == this.getAnimationState(WALK)) {
                this.walkAnimationState.m_216982_(this.f_19797_);
            } else {
                this.walkAnimationState.m_216973_();
            }
            // Advances minorGlow by one step each tick on this side.
            this.glow();
        } else {
            updateServerLogic();
        }
    }

    private void updateServerLogic() {
        // Retaliation lasts the configured seconds (3 by default) from the hit that started it.
        if (this.isRetaliating()) {
            // Counts only while retaliating; for example a limit of 3 seconds ends it when the
            // timer reaches 60 and then resets it to 0.
            this.retaliateTimer++;
            if (this.retaliateTimer >= EntityConfig.VoidGelRetaliateDuration.get() * 20) {
                this.setRetaliating(false);
                this.retaliateTimer = 0;
            }
        }

        // The attack block runs before the target block, so attackTick is already incremented when
        // it is compared with 8.
        if (this.isMeleeAttacking()) {
            this.m_21573_().m_26573_();
            // A full attack cycle runs from 0 up to MathHelper.secondsToTicks(1), and the hit
            // falls at tick 8 inside it.
            this.attackTick++;
            // Ending the cycle also resets attackTick to 0 through setMeleeAttacking, and sets
            // ANIM_STATE to idle.
            if (this.attackTick >= MathHelper.secondsToTicks(1)) {
                this.setMeleeAttacking(false);
                this.setAnimationState(IDLE);
            } else if (this.getCurrentAnimation() != this.getAnimationState(ATTACK)) {
                this.setAnimationState(ATTACK);
            }
        } else {
            // Outside an attack the animation follows isMoving, set again on every tick.
            this.setAnimationState(this.isMoving() ? WALK : IDLE);
        }

        // Nothing happens with a null target, a target for which m_6084_ is false, or one that
        // fails EntitySelector.f_20406_.
        LivingEntity target = this.m_5448_();
        // m_142582_ gates both the attack and the approach, so a target that fails it is neither
        // struck nor followed.
        if (target != null && target.m_6084_() && EntitySelector.f_20406_.test(target)) {
            if (this.m_142582_(target)) {
                // targetClose receives the squared distance from m_20280_; when it is false the
                // gel calls m_5624_ with speed 1.25 toward the target.
                if (this.targetClose(target, this.m_20280_(target))) {
                    if (!this.isMeleeAttacking()) {
                        this.setMeleeAttacking(true);
                    }
                    // Starting an attack resets attackTick to 0, so the strike lands 8 ticks after
                    // the cycle starts and only once per cycle.
                    if (this.attackTick == 8) {
                        this.m_7327_(target);
                        this.m_5496_(SoundEvents.f_12317_, 0.6F, 1.0F);
                    }
                } else {
                    // Only reached when not close, so the gel does not call m_5624_ while
                    // striking.
                    this.m_21573_().m_5624_(target, 1.25D);
                }
            }
            // Checked again after any strike, so the target is cleared with m_6710_(null) if it
            // stops passing EntitySelector.f_20406_.
            if (!EntitySelector.f_20406_.test(target)) {
                this.m_6710_(null);
            }
        }

        if (this.m_9236_() instanceof ServerLevel serverLevel && !this.m_20067_()) {
            // Ambient particles appear every 20 ticks, and only while standing still and not
            // retaliating.
            if (!this.isMoving() && !this.isRetaliating() && this.f_19797_ % 20 == 0) {
                ServerParticleUtil.addParticlesAroundMiddleSelf(serverLevel, ParticleTypes.f_123760_, this);
            }

            // Trail particles appear every 8 ticks while moving; both particle kinds are skipped
            // when m_20067_ is true.
            if (this.isMoving() && this.f_19797_ % 8 == 0) {
                ServerParticleUtil.circularParticles(serverLevel, ModParticleTypes.SUMMON_TRAIL.get(),
                        this.m_20185_(), this.m_20186_() + 0.2D, this.m_20189_(), 0.5F);
            }
        }
    }

    private void glow() {
        // The clamp pins the value to exactly 0 or 1 at the ends, which makes the equality checks
        // below reliable.
        this.minorGlow = Mth.m_14036_(this.minorGlow + this.glowAmount, 0.0F, 1.0F);
        // Starting at 0 with step 0.01, the first tick gives 0.01 with no flip; it climbs for
        // about 100 ticks, flips at 1.0, and then descends.
        if (this.minorGlow == 0.0F || this.minorGlow == 1.0F) {
            this.glowAmount *= -1.0F;
        }
    }

    public float getMinorGlow() {
        return this.minorGlow;
    }

    public double getAttackReachSqr(LivingEntity enemy) {
        // Twice this entity's width, squared, plus the enemy's width: widths 1.0 and 0.6 give 4.0
        // + 0.6 = 4.6.
        return (double)(this.m_20205_() * 2.0F * this.m_20205_() * 2.0F + enemy.m_20205_());
    }

    public void m_7822_(byte pId) {
        // Byte 5 matches what setMeleeAttacking sends; 6 and 7 call m_21561_ with true and false;
        // any other id goes to super.
        if (pId == 5) {
            this.attackTick = 0;
        } else if (pId == 6) {
            this.m_21561_(true);
        } else if (pId == 7) {
            this.m_21561_(false);
        } else {
            super.m_7822_(pId);
        }
    }

    public boolean m_6469_(DamageSource source, float amount) {
        // Super decides whether the hit counted, and its result is returned unchanged.
        boolean result = super.m_6469_(source, amount);
        // This runs after super and only when super reports the hit counted, on the server. It is
        // not re-armed while already retaliating, so repeated hits do not extend the window.
        if (!this.m_9236_().f_46443_ && result && !this.isRetaliating() && EntityConfig.VoidGelRetaliateEnabled.get()) {
            // Only arms the flag; retaliateTimer keeps counting from its current value, which is 0
            // after a finished window.
            this.setRetaliating(true);
        }
        return result;
    }

    public boolean m_7327_(Entity pEntity) {
        // Extra damage is added only when super's attack succeeded and the gel is retaliating.
        boolean result = super.m_7327_(pEntity);

        if (result && !this.m_9236_().f_46443_ && this.isRetaliating()) {
            // The config bonus plus getExtraDamage, for example 4.0 + 2.0 gives an extra 6.0.
            float extra = EntityConfig.VoidGelRetaliateExtraDamage.get().floatValue() + this.getExtraDamage();
            if (pEntity instanceof LivingEntity living) {
                // f_19802_ is zeroed right before the second m_6469_ call, so that call is not
                // affected by the value left from the first hit.
                living.f_19802_ = 0;
                living.m_6469_(this.m_269291_().m_269104_(this, this.getTrueOwner()), extra);
            }
            this.m_5496_(SoundEvents.f_11913_, 1.5F, 0.8F);

            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                ServerParticleUtil.windShockwaveParticle(serverLevel, VOID_COLOR, 1.0F, 0.8F,
                        this.m_19879_(), pEntity.m_20182_());
            }
        }

        return result;
    }

    /**
     * 死亡爆炸：对范围内生物造成伤害并应用所有buff
     */
    @Override
    public void m_6667_(DamageSource source) {
        // On the f_46443_ side all three animations stop and the glow drops to 0 so nothing keeps
        // showing after death.
        if (this.m_9236_().f_46443_) {
            this.idleAnimationState.m_216973_();
            this.walkAnimationState.m_216973_();
            this.attackAnimationState.m_216973_();
            this.minorGlow = 0.0F;
        }

        // The blast only happens when the level is a ServerLevel and the config enables it;
        // otherwise only super runs.
        if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel serverLevel
                && EntityConfig.VoidGelDeathExplosionEnabled.get()) {
            // Explosion damage is 8 + extra damage and reaches 4 blocks beyond the bounding box (by
            // default). The buff list is read once before the loop.
            float damage = EntityConfig.VoidGelDeathExplosionDamage.get().floatValue() + this.getExtraDamage();
            // The owner is read once and used both for exclusions and as the attacker in the
            // damage source.
            LivingEntity owner = this.getTrueOwner();

            // 应用所有buff到范围内生物，并造成伤害
            List<BuffData> buffs = EntityConfig.VoidGelDeathBuffApplyEnabled.get() ? this.getBuffList() : List.of();

            // Searches living entities in the bounding box grown on all sides by the configured
            // radius.
            for (LivingEntity entity : this.m_9236_().m_45976_(LivingEntity.class,
                    this.m_20191_().m_82400_(EntityConfig.VoidGelDeathExplosionRadius.get()))) {
                // Always skips the gel itself and its owner; the next two checks skip only when an
                // owner exists.
                if (entity != this && entity != owner) {
                    // Skips other servants sharing the same true owner, compared by identity.
                    if (owner != null && entity instanceof IOwned owned &&
                            owned.getTrueOwner() == owner) continue;

                    // With a null owner this check is skipped, so every other entity in range is
                    // hit.
                    if (owner != null && MobUtil.areAllies(owner, entity)) continue;

                    // 造成爆炸伤害
                    entity.m_6469_(this.m_269291_().m_269104_(this, owner), damage);

                    // 应用所有buff
                    for (BuffData buff : buffs) {
                        if (buff.effect != null) {
                            entity.m_7292_(buff.toEffectInstance());
                        }
                    }
                }
            }

            // Spawned at the gel's position with the same owner and extra damage, after all
            // entities in range have been hit.
            MagicFire magicFire = new MagicFire(this.m_9236_(), this.m_20182_(), this.getTrueOwner());
            magicFire.setExtraDamage(this.getExtraDamage());
            serverLevel.m_7967_(magicFire);

            ServerParticleUtil.windShockwaveParticle(serverLevel, VOID_COLOR, 3.0F, 2.0F,
                    0.2F, this.m_19879_(), this.m_20182_());
            serverLevel.m_8767_(ParticleTypes.f_123789_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(), 30,
                    1.0D, 1.0D, 1.0D, 0.1D);
            this.m_5496_(SoundEvents.f_11913_, 3.0F, 0.7F);
            this.m_5496_(SoundEvents.f_11894_, 2.0F, 0.5F);
        }

        // Super runs last, after the blast, for every death.
        super.m_6667_(source);
    }

    public InteractionResult m_6071_(Player pPlayer, InteractionHand pHand) {
        // On the f_46443_ side it returns SUCCESS without checking anything; items are checked and
        // used only on the other side.
        if (this.m_9236_().f_46443_) {
            return InteractionResult.SUCCESS;
        }

        // Only the true owner gets a response; any other player gets PASS.
        ItemStack itemstack = pPlayer.m_21120_(pHand);
        LivingEntity owner = this.getTrueOwner();

        // Checks run in order heal, then buff item, then crouching with an empty hand; the first
        // match returns.
        if (owner != null && pPlayer == owner) {
            // 虚空粉或虚空块治疗
            if ((itemstack.m_150930_(ModItems.VOID_DUST.get()) ||
                    itemstack.m_150930_(ModBlocks.VOID_BLOCK.get().m_5456_())) &&
                    this.m_21223_() < this.m_21233_()) {
                // The item is kept unless the player's m_150110_().f_35937_ flag is set; the same
                // rule applies to buff items.
                if (!pPlayer.m_150110_().f_35937_) {
                    itemstack.m_41774_(1);
                }
                // Heals by half of maximum health per use, and only while below maximum.
                this.m_5634_(this.m_21233_() / 2.0F);
                this.m_5496_(SoundEvents.f_11871_, 0.5F, 1.25F);
                return InteractionResult.SUCCESS;
            }

            // 物品添加buff
            if (this.addBuffFromItem(itemstack)) {
                // addBuffFromItem has already stored the buffs and played its own particles before
                // the item is consumed here.
                if (!pPlayer.m_150110_().f_35937_) {
                    itemstack.m_41774_(1);
                }
                this.m_5496_(SoundEvents.f_11772_, 1.0F, 1.0F);

                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    ServerParticleUtil.addParticlesAroundSelf(serverLevel, ModParticleTypes.CULT_SPELL.get(), this);
                }

                // 获取物品buff信息
                BuffItemEntry entry = BUFF_ITEM_MAP.get(Objects.requireNonNull(ForgeRegistries.ITEMS.getKey(itemstack.m_41720_())).toString());
                // Feedback is a single-effect message naming the effect, or a multi message with
                // the count.
                if (entry != null) {
                    if (entry.buffs.size() == 1) {
                        pPlayer.m_5661_(Component.m_237110_("info.goety_ladder.void_gel.buff_add",
                                entry.buffs.get(0).effect.m_19482_().getString()), true);

                        // 有特殊显示的item：额外粒子效果
                        if (entry.hasSpecialDisplay && this.m_9236_() instanceof ServerLevel serverLevel2) {
                            ServerParticleUtil.windShockwaveParticle(serverLevel2, VOID_COLOR,
                                    2.0F, 1.5F, 0.1F, -1, this.m_20182_());
                            ServerParticleUtil.addParticlesAroundMiddleSelf(serverLevel2,
                                    ModParticleTypes.BIG_CULT_SPELL.get(), this);
                            for (int i = 0; i < 3; i++) {
                                ServerParticleUtil.windShockwaveParticle(serverLevel2, VOID_COLOR,
                                        1.0F, 1.0F, 0.1F, -1, this.m_20182_());
                            }
                        }
                    } else if (entry.buffs.size() > 1) {
                        pPlayer.m_5661_(Component.m_237110_("info.goety_ladder.void_gel.buff_add_multi",
                                entry.buffs.size()), true);
                    }
                }
                return InteractionResult.SUCCESS;
            }

            // 蹲下+空手：显示所有buff信息
            if (itemstack.m_41619_() && pPlayer.m_6047_()) {
                // Sends a title line and then one line per stored buff, all through the same
                // m_5661_ call with true.
                List<BuffData> buffs = this.getBuffList();
                if (!buffs.isEmpty()) {
                    pPlayer.m_5661_(Component.m_237115_("info.goety_ladder.void_gel.buff_list_title"), true);
                    for (BuffData buff : buffs) {
                        // Same format as getBuffDescription: 200 ticks shows as "10s", and -1
                        // shows as "∞".
                        String durationStr = buff.duration == -1 ? "∞" : (buff.duration / 20) + "s";
                        pPlayer.m_5661_(Component.m_237113_("§7- §f" + buff.effect.m_19482_().getString() +
                                " §7Lv." + (buff.amplifier + 1) + " §7(" + durationStr + "§7)"), true);
                    }
                } else {
                    pPlayer.m_5661_(Component.m_237115_("info.goety_ladder.void_gel.buff_none"), true);
                }
                return InteractionResult.SUCCESS;
            }
        }

        // Reached for non-owners and for owners holding an item that matches no branch.
        return InteractionResult.PASS;
    }

    public void m_7378_(CompoundTag compound) {
        // Restores the timer too, so a loaded gel finishes its remaining retaliation window.
        super.m_7378_(compound);
        this.setExtraDamage(compound.m_128457_("ExtraDamage"));
        this.setRetaliating(compound.m_128471_("Retaliating"));
        // Missing keys read as 0, false and 0.0, the same as the starting values.
        this.retaliateTimer = compound.m_128451_("RetaliateTimer");

        // 从存档的BuffList读取并写入持久数据
        if (compound.m_128441_("BuffList")) {
            // Type 10 selects compound tags; entries with ids that no longer resolve are dropped.
            ListTag listTag = compound.m_128437_("BuffList", 10);
            List<BuffData> buffs = new ArrayList<>();
            // Parses each entry the same way loadFromNBT does, but from list positions instead of
            // "Buff_<i>" keys.
            for (int i = 0; i < listTag.size(); i++) {
                CompoundTag buffTag = listTag.m_128728_(i);
                ResourceLocation effectId = new ResourceLocation(buffTag.m_128461_("Effect"));
                MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(effectId);
                if (effect != null) {
                    int duration = buffTag.m_128451_("Duration");
                    int amplifier = buffTag.m_128451_("Amplifier");
                    buffs.add(new BuffData(effect, duration, amplifier));
                }
            }
            // 保存到持久数据
            CompoundTag persistentData = this.getPersistentData();
            // Writes the count and entries straight into persistent data, so getBuffList reads the
            // loaded list afterwards.
            persistentData.m_128405_("BuffCount", buffs.size());
            for (int i = 0; i < buffs.size(); i++) {
                buffs.get(i).saveToNBT(persistentData, i);
            }
        }
    }

    public void m_7380_(CompoundTag compound) {
        // Writes the same three fields that m_7378_ reads back.
        super.m_7380_(compound);
        compound.m_128350_("ExtraDamage", this.getExtraDamage());
        compound.m_128379_("Retaliating", this.isRetaliating());
        compound.m_128405_("RetaliateTimer", this.retaliateTimer);

        // 保存多buff数据
        List<BuffData> buffs = this.getBuffList();
        // Copies the persistent buff list into a "BuffList" ListTag, which m_7378_ turns back into
        // persistent entries on load.
        ListTag listTag = new ListTag();
        for (BuffData buff : buffs) {
            CompoundTag buffTag = new CompoundTag();
            buffTag.m_128359_("Effect", ForgeRegistries.MOB_EFFECTS.getKey(buff.effect).toString());
            buffTag.m_128405_("Duration", buff.duration);
            buffTag.m_128405_("Amplifier", buff.amplifier);
            listTag.add(buffTag);
        }
        // Written even when empty, so a loaded gel with no buffs is rebuilt with "BuffCount" 0.
        compound.m_128365_("BuffList", listTag);
    }
}

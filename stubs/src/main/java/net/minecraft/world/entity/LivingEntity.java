// Stand-in for Minecraft's LivingEntity: health, attributes, effects, equipment, hurt/death and movement.
package net.minecraft.world.entity;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> f_20961_ = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);

    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, Multimap<Attribute, AttributeModifier>> equipmentModifiers = new EnumMap<>(EquipmentSlot.class);
    public float f_20883_;
    public float f_20884_;
    public float f_20885_;
    public float f_20886_;
    public boolean f_20911_;
    public int f_20913_;
    public InteractionHand f_20912_;
    public int f_20916_;
    public int f_20917_;
    public int f_20919_;
    protected boolean f_20890_;
    protected int f_20891_;
    protected float f_20898_;
    protected int f_20889_;
    @Nullable
    protected Player f_20888_;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable
    private LivingEntity lastHurtMob;
    @Nullable
    private DamageSource lastDamageSource;
    private boolean effectsDirty = true;
    protected ItemStack f_20935_ = ItemStack.f_41583_;
    protected int f_20936_;
    private float absorption;
    public float f_20900_;
    public float f_20901_;
    public float f_20902_;
    private float speed;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
        this.attributes = new AttributeMap(supplier != null ? supplier : m_21183_().m_22265_());
        this.m_21153_(this.m_21233_());
        this.f_20885_ = this.m_146908_();
        this.f_20883_ = this.m_146908_();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            this.equipment.put(slot, ItemStack.f_41583_);
        }
    }

    public static AttributeSupplier.Builder m_21183_() {
        // Forge's version also adds its own attributes, such as swim speed and entity gravity, but
        // this stub adds only these five.
        return AttributeSupplier.m_22244_()
                .m_22266_(Attributes.f_22276_)
                .m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_)
                .m_22266_(Attributes.f_22285_);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(f_20961_, 1.0F);
    }

    // ---- health ----

    public float m_21223_() {
        return this.f_19804_.m_135370_(f_20961_);
    }

    public void m_21153_(float health) {
        this.f_19804_.m_135381_(f_20961_, Math.max(0.0F, Math.min(health, this.m_21233_())));
    }

    public float m_21233_() {
        return (float) this.m_21133_(Attributes.f_22276_);
    }

    public void m_5634_(float amount) {
        float health = this.m_21223_();
        // No LivingHealEvent is posted here, unlike Forge.
        if (health > 0.0F) {
            this.m_21153_(health + amount);
        }
    }

    public boolean m_21224_() {
        return this.m_21223_() <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !this.m_213877_() && this.m_21223_() > 0.0F;
    }

    public float m_6103_() {
        return this.absorption;
    }

    public void m_7911_(float amount) {
        this.absorption = Math.max(0.0F, amount);
    }

    public int m_21230_() {
        return (int) Math.floor(this.m_21133_(Attributes.f_22284_));
    }

    // ---- attributes ----

    public AttributeMap m_21204_() {
        return this.attributes;
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return this.attributes.m_22146_(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return this.attributes.m_22181_(attribute);
    }

    public double m_21172_(Attribute attribute) {
        return this.attributes.m_22185_(attribute);
    }

    // ---- effects ----

    public Collection<MobEffectInstance> m_21220_() {
        return this.activeEffects.values();
    }

    public Map<MobEffect, MobEffectInstance> m_21221_() {
        return this.activeEffects;
    }

    public boolean m_21023_(MobEffect effect) {
        return this.activeEffects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return this.activeEffects.get(effect);
    }

    public boolean m_7292_(MobEffectInstance instance) {
        return this.m_147207_(instance, null);
    }

    public boolean m_147207_(MobEffectInstance instance, @Nullable Entity source) {
        if (!this.m_7301_(instance)) {
            return false;
        }
        MobEffectInstance old = this.activeEffects.get(instance.m_19544_());
        if (old == null) {
            this.activeEffects.put(instance.m_19544_(), instance);
            this.m_142540_(instance, source);
            return true;
        } else if (old.m_19558_(instance)) {
            this.m_141973_(old, true, source);
            return true;
        }
        return false;
    }

    public boolean m_7301_(MobEffectInstance instance) {
        // Always accepts. Minecraft refuses regeneration and poison for undead, and Forge first
        // posts MobEffectEvent.Applicable.
        return true;
    }

    /** Puts the effect in place without merging (replacing any old one). */
    public void m_147215_(MobEffectInstance instance, @Nullable Entity source) {
        if (this.m_7301_(instance)) {
            MobEffectInstance old = this.activeEffects.put(instance.m_19544_(), instance);
            if (old == null) {
                this.m_142540_(instance, source);
            } else {
                this.m_141973_(instance, true, source);
            }
        }
    }

    @Nullable
    public MobEffectInstance m_6234_(@Nullable MobEffect effect) {
        return this.activeEffects.remove(effect);
    }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = this.m_6234_(effect);
        if (removed != null) {
            this.m_7285_(removed);
            return true;
        }
        return false;
    }

    public boolean m_21219_() {
        if (this.m_9236_().f_46443_) {
            return false;
        }
        boolean any = false;
        Iterator<MobEffectInstance> it = this.activeEffects.values().iterator();
        while (it.hasNext()) {
            MobEffectInstance instance = it.next();
            it.remove();
            this.m_7285_(instance);
            any = true;
        }
        return any;
    }

    protected void m_142540_(MobEffectInstance instance, @Nullable Entity source) {
        this.effectsDirty = true;
        if (!this.m_9236_().f_46443_) {
            instance.m_19544_().m_6385_(this, this.m_21204_(), instance.m_19564_());
        }
    }

    protected void m_141973_(MobEffectInstance instance, boolean reapply, @Nullable Entity source) {
        this.effectsDirty = true;
        if (reapply && !this.m_9236_().f_46443_) {
            MobEffect effect = instance.m_19544_();
            effect.m_6386_(this, this.m_21204_(), instance.m_19564_());
            effect.m_6385_(this, this.m_21204_(), instance.m_19564_());
        }
    }

    protected void m_7285_(MobEffectInstance instance) {
        this.effectsDirty = true;
        if (!this.m_9236_().f_46443_) {
            instance.m_19544_().m_6386_(this, this.m_21204_(), instance.m_19564_());
        }
    }

    protected void m_21217_() {
        Iterator<MobEffect> it = this.activeEffects.keySet().iterator();
        while (it.hasNext()) {
            MobEffect effect = it.next();
            MobEffectInstance instance = this.activeEffects.get(effect);
            if (!instance.m_19552_(this, () -> this.m_141973_(instance, true, null))) {
                if (!this.m_9236_().f_46443_) {
                    it.remove();
                    this.m_7285_(instance);
                }
            }
        }
        if (this.effectsDirty) {
            // Only glowing is refreshed, on both sides. Minecraft refreshes invisibility and
            // glowing, on the server only.
            this.m_146915_(this.m_21023_(MobEffects.f_19619_));
            this.effectsDirty = false;
        }
    }

    // ---- equipment ----

    public ItemStack m_6844_(EquipmentSlot slot) {
        return this.equipment.get(slot);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        this.equipment.put(slot, stack);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return this.m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        this.m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return this.m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return this.m_6844_(EquipmentSlot.OFFHAND);
    }

    public Iterable<ItemStack> m_6168_() {
        return java.util.List.of(this.m_6844_(EquipmentSlot.FEET), this.m_6844_(EquipmentSlot.LEGS),
                this.m_6844_(EquipmentSlot.CHEST), this.m_6844_(EquipmentSlot.HEAD));
    }

    public boolean m_7066_(ItemStack stack) {
        return true;
    }

    public void m_6674_(InteractionHand hand) {
        // Restarts the swing on every call and tells no client. Minecraft lets a running swing go
        // on until it is halfway through.
        this.f_20913_ = -1;
        this.f_20911_ = true;
        this.f_20912_ = hand;
    }

    // ---- item use ----

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = this.m_21120_(hand);
        // No use-start event is posted here. Forge returns without using the item when that
        // event's duration is zero or less, while here a zero duration is stored.
        if (!stack.m_41619_() && !this.m_6117_()) {
            this.f_20935_ = stack;
            this.f_20936_ = stack.m_41720_().m_8105_(stack);
        }
    }

    public boolean m_6117_() {
        return !this.f_20935_.m_41619_();
    }

    public ItemStack m_21211_() {
        return this.f_20935_;
    }

    public int m_21212_() {
        return this.f_20936_;
    }

    public int m_21252_() {
        return this.m_6117_() ? this.f_20935_.m_41720_().m_8105_(this.f_20935_) - this.f_20936_ : 0;
    }

    public void m_5810_() {
        this.f_20935_ = ItemStack.f_41583_;
        this.f_20936_ = 0;
    }

    public void m_21253_() {
        if (!this.f_20935_.m_41619_()) {
            this.f_20935_.m_41720_().m_5551_(this.f_20935_, this.m_9236_(), this, this.f_20936_);
        }
        this.m_5810_();
    }

    /** Each tick of use: the item's use-tick hook, then finishing when the time runs out. */
    protected void m_142106_() {
        if (!this.m_6117_()) {
            return;
        }
        ItemStack stack = this.f_20935_;
        // The hand is not checked here, while Minecraft stops using when the held item changes.
        stack.m_41720_().m_5929_(this.m_9236_(), this, stack, this.f_20936_);
        if (--this.f_20936_ == 0 && !this.m_9236_().f_46443_) {
            ItemStack result = stack.m_41720_().m_5922_(stack, this.m_9236_(), this);
            // Picks the main hand only if it holds this very stack, while Minecraft records the
            // hand that started the use.
            InteractionHand hand = this.m_21205_() == stack ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
            this.m_21008_(hand, result);
            this.m_5810_();
        }
    }

    // ---- combat ----

    @Nullable
    public LivingEntity m_21188_() {
        return this.lastHurtByMob;
    }

    public int m_21213_() {
        return this.lastHurtByMobTimestamp;
    }

    public void m_6703_(@Nullable LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = this.f_19797_;
    }

    @Nullable
    public LivingEntity m_21214_() {
        return this.lastHurtMob;
    }

    public void m_21335_(Entity target) {
        this.lastHurtMob = target instanceof LivingEntity living ? living : null;
    }

    @Nullable
    public DamageSource m_21225_() {
        return this.lastDamageSource;
    }

    public boolean m_6779_(LivingEntity target) {
        // Minecraft also refuses spectators, and players on peaceful difficulty.
        return target.m_6084_() && !target.m_20147_();
    }

    public boolean m_142582_(Entity target) {
        if (target.m_9236_() != this.m_9236_()) {
            return false;
        }
        Vec3 from = this.m_146892_();
        Vec3 to = target.m_146892_();
        double distance = from.m_82554_(to);
        if (distance > 128.0D) {
            return false;
        }
        // Samples four points per block with both ends skipped: a distance of 2.0 gives 8 steps,
        // with points at t = 1/8 to 7/8. Here any non-air block blocks the view, while Minecraft
        // traces block collision shapes.
        int steps = (int) Math.ceil(distance * 4.0D);
        for (int i = 1; i < steps; i++) {
            double t = (double) i / steps;
            BlockPos pos = BlockPos.m_274561_(from.f_82479_ + (to.f_82479_ - from.f_82479_) * t,
                    from.f_82480_ + (to.f_82480_ - from.f_82480_) * t, from.f_82481_ + (to.f_82481_ - from.f_82481_) * t);
            if (!this.m_9236_().m_8055_(pos).m_60795_()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hurts the entity: LivingAttackEvent (cancel means no damage), fire resistance, the
     * invulnerability window (damage of bypasses_cooldown lands whole in it), then actuallyHurt,
     * knockback bookkeeping, sounds and death.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_6673_(source)) {
            return false;
        }
        if (this.m_9236_().f_46443_) {
            return false;
        }
        if (this.m_21224_()) {
            return false;
        }
        // Forge posts LivingAttackEvent before the invulnerability, client and death checks, but
        // here it follows them.
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) {
            return false;
        }
        if (source.m_269533_(DamageTypeTags.f_268745_) && this.m_21023_(MobEffects.f_19607_)) {
            return false;
        }
        // Shields, sleep and helmets are not handled here, unlike Minecraft.
        boolean fullHit = true;
        if (this.f_19802_ > 10 && !source.m_269533_(DamageTypeTags.BYPASSES_COOLDOWN)) {
            if (amount <= this.f_20898_) {
                return false;
            }
            this.m_6475_(source, amount - this.f_20898_);
            this.f_20898_ = amount;
            fullHit = false;
        } else {
            this.f_20898_ = amount;
            this.f_19802_ = 20;
            this.m_6475_(source, amount);
            this.f_20917_ = 10;
            this.f_20916_ = this.f_20917_;
        }
        Entity attacker = source.m_7639_();
        if (attacker != null) {
            if (attacker instanceof LivingEntity living) {
                this.m_6703_(living);
            }
            if (attacker instanceof Player player) {
                this.f_20889_ = 100;
                this.f_20888_ = player;
            }
        }
        if (fullHit) {
            this.m_9236_().m_7605_(this, (byte) 2);
            if (attacker != null && !source.m_276093_(DamageTypes.f_268515_) && source.m_7640_() != null) {
                double dx = attacker.m_20185_() - this.m_20185_();
                double dz = attacker.m_20189_() - this.m_20189_();
                // An attacker within 0.01 blocks horizontally gives no knockback here, while
                // Minecraft picks a small random direction instead.
                if (dx * dx + dz * dz > 1.0E-4D) {
                    this.m_147240_(0.4D, dx, dz);
                }
            }
        }
        // No totem of undying is checked here, unlike Minecraft.
        if (this.m_21224_()) {
            SoundEvent death = this.m_5592_();
            if (fullHit && death != null) {
                this.m_5496_(death, this.m_6121_(), this.m_6100_());
            }
            this.m_6667_(source);
        } else if (fullHit) {
            this.m_6677_(source);
        }
        this.lastDamageSource = source;
        return true;
    }

    /** LivingHurtEvent, armor and resistance, absorption, LivingDamageEvent, then health. */
    protected void m_6475_(DamageSource source, float amount) {
        if (this.m_6673_(source)) {
            return;
        }
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) {
            return;
        }
        amount = hurt.getAmount();
        if (amount <= 0.0F) {
            return;
        }
        amount = this.m_21161_(source, amount);
        amount = this.m_6515_(source, amount);
        float afterAbsorb = Math.max(amount - this.m_6103_(), 0.0F);
        this.m_7911_(this.m_6103_() - (amount - afterAbsorb));
        LivingDamageEvent damage = new LivingDamageEvent(this, source, afterAbsorb);
        if (MinecraftForge.EVENT_BUS.post(damage)) {
            return;
        }
        afterAbsorb = damage.getAmount();
        if (afterAbsorb != 0.0F) {
            this.m_21153_(this.m_21223_() - afterAbsorb);
        }
    }

    /** Armor: the usual armor/toughness reduction, skipped by damage of bypasses_armor. */
    protected float m_21161_(DamageSource source, float amount) {
        if (source.m_269533_(DamageTypeTags.f_268490_)) {
            return amount;
        }
        // Armor takes no durability damage here, unlike Minecraft.
        float armor = this.m_21230_();
        float toughness = (float) this.m_21133_(Attributes.f_22285_);
        float f = 2.0F + toughness / 4.0F;
        float effective = Math.max(armor * 0.2F, Math.min(armor - amount / f, 20.0F));
        return amount * (1.0F - effective / 25.0F);
    }

    /** Resistance: 20% less damage per level. */
    protected float m_6515_(DamageSource source, float amount) {
        if (source.m_276093_(DamageTypes.f_268724_) || source.m_276093_(DamageTypes.GENERIC_KILL)) {
            return amount;
        }
        // Protection enchantments are not applied here, unlike Minecraft.
        MobEffectInstance resistance = this.m_21124_(MobEffects.f_19606_);
        if (resistance != null) {
            int k = (resistance.m_19564_() + 1) * 5;
            amount = Math.max(amount * (25 - k) / 25.0F, 0.0F);
        }
        return amount;
    }

    public void m_147240_(double strength, double dx, double dz) {
        // No LivingKnockBackEvent is posted here, unlike Forge.
        strength *= 1.0D - this.m_21133_(Attributes.f_22278_);
        if (strength > 0.0D) {
            this.f_19812_ = true;
            Vec3 motion = this.m_20184_();
            double len = Math.sqrt(dx * dx + dz * dz);
            double kx = dx / len * strength;
            double kz = dz / len * strength;
            this.m_20334_(motion.f_82479_ / 2.0D - kx, this.m_20096_() ? Math.min(0.4D, motion.f_82480_ / 2.0D + strength) : motion.f_82480_, motion.f_82481_ / 2.0D - kz);
        }
    }

    protected void m_6677_(DamageSource source) {
        SoundEvent sound = this.m_7975_(source);
        if (sound != null) {
            this.m_5496_(sound, this.m_6121_(), this.m_6100_());
        }
    }

    @Nullable
    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    @Nullable
    protected SoundEvent m_5592_() {
        return null;
    }

    protected float m_6121_() {
        return 1.0F;
    }

    public float m_6100_() {
        return (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F + 1.0F;
    }

    @Override
    public void m_6074_() {
        this.m_6469_(this.m_269291_().m_287172_(), Float.MAX_VALUE);
    }

    @Override
    protected void m_6088_() {
        this.m_6469_(this.m_269291_().fellOutOfWorld(), 4.0F);
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        // Jump boost does not shorten the fall and no LivingFallEvent is posted. A 5.5 block fall
        // at multiplier 1 gives ceil(2.5) = 3 here, but 2 in Minecraft with jump boost I.
        int damage = (int) Math.ceil((fallDistance - 3.0F) * multiplier);
        if (damage > 0) {
            this.m_6469_(source, damage);
            return true;
        }
        return false;
    }

    /** Death: LivingDeathEvent (cancel keeps it alive), loot, and the killer's bookkeeping. */
    public void m_6667_(DamageSource source) {
        // Forge posts LivingDeathEvent before this check. No kill score is awarded and no killer
        // is told, unlike Minecraft.
        if (this.m_213877_() || this.f_20890_) {
            return;
        }
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            return;
        }
        this.f_20890_ = true;
        this.m_20124_(Pose.DYING);
        if (!this.m_9236_().f_46443_) {
            this.m_6668_(source);
            this.m_9236_().m_7605_(this, (byte) 3);
        }
    }

    protected void m_6668_(DamageSource source) {
        // Looting is fixed at 0 and only the custom-loot hook runs. There are no loot table,
        // equipment or experience drops and no LivingDropsEvent, unlike Forge.
        int looting = 0;
        boolean recentlyHit = this.f_20889_ > 0;
        this.m_7472_(source, looting, recentlyHit);
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    /** Counts the death animation and removes the entity after 20 ticks. */
    protected void m_6153_() {
        ++this.f_20919_;
        if (this.f_20919_ >= 20 && !this.m_9236_().f_46443_ && !this.m_213877_()) {
            this.m_142687_(RemovalReason.KILLED);
        }
    }

    // ---- teleport ----

    /** Teleports to the spot if the block below is solid and the spot itself is free. */
    public boolean m_20984_(double x, double y, double z, boolean particles) {
        Level level = this.m_9236_();
        BlockPos pos = BlockPos.m_274561_(x, y, z);
        int minY = level.m_141937_();
        boolean found = false;
        // Any non-air block counts as ground and only the block at the spot must be air. Minecraft
        // needs a motion-blocking block and a box free of collisions and liquid.
        while (!found && pos.m_123342_() > minY) {
            BlockPos below = pos.m_7495_();
            if (!level.m_8055_(below).m_60795_()) {
                found = true;
            } else {
                y -= 1.0D;
                pos = below;
            }
        }
        if (!found || !level.m_8055_(pos).m_60795_()) {
            return false;
        }
        this.m_6021_(x, y, z);
        if (particles) {
            level.m_7605_(this, (byte) 46);
        }
        return true;
    }

    // ---- ticking ----

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) {
            return;
        }
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            // Rebuilt every tick with no LivingEquipmentChangeEvent, while Minecraft acts only on
            // changed stacks.
            this.updateEquipmentModifiers();
        }
        this.m_142106_();
        if (this.f_20911_) {
            ++this.f_20913_;
            // Swings always last 6 ticks here, while Minecraft adjusts this for haste and mining
            // fatigue.
            if (this.f_20913_ >= 6) {
                this.f_20913_ = 0;
                this.f_20911_ = false;
            }
        } else {
            this.f_20913_ = 0;
        }
        this.m_8107_();
        this.f_20884_ = this.f_20883_;
        this.f_20886_ = this.f_20885_;
    }

    /** The attribute modifiers of what is held and worn follow the stacks (as they are now). */
    protected void updateEquipmentModifiers() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = this.m_6844_(slot);
            var now = stack.m_41619_() ? ImmutableMultimap.<Attribute, AttributeModifier>of()
                    : stack.m_41720_().getAttributeModifiers(slot, stack);
            var old = this.equipmentModifiers.put(slot, now);
            if (old != null) {
                old.forEach((a, m) -> {
                    AttributeInstance i = this.m_21051_(a);
                    if (i != null) i.m_22120_(m.m_22209_());
                });
            }
            now.forEach((a, m) -> {
                AttributeInstance i = this.m_21051_(a);
                if (i != null) {
                    i.m_22120_(m.m_22209_());
                    i.m_22118_(m);
                }
            });
        }
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        if (this.f_19802_ > 0) {
            --this.f_19802_;
        }
        if (this.f_20916_ > 0) {
            --this.f_20916_;
        }
        if (this.f_20889_ > 0) {
            --this.f_20889_;
        } else {
            this.f_20888_ = null;
        }
        if (this.lastHurtByMob != null && (!this.lastHurtByMob.m_6084_() || this.f_19797_ - this.lastHurtByMobTimestamp > 100)) {
            this.lastHurtByMob = null;
        }
        if (this.m_21224_() && !this.m_213877_()) {
            this.m_6153_();
        }
        this.m_21217_();
    }

    /** One step of AI and movement: server AI (for mobs), then motion with gravity and drag. */
    public void m_8107_() {
        Vec3 motion = this.m_20184_();
        double mx = Math.abs(motion.f_82479_) < 0.003D ? 0.0D : motion.f_82479_;
        double my = Math.abs(motion.f_82480_) < 0.003D ? 0.0D : motion.f_82480_;
        double mz = Math.abs(motion.f_82481_) < 0.003D ? 0.0D : motion.f_82481_;
        this.m_20334_(mx, my, mz);
        // Jumping is not handled and input is not scaled by 0.98, unlike Minecraft.
        if (this.m_6107_()) {
            this.f_20900_ = 0.0F;
            this.f_20902_ = 0.0F;
        } else if (!this.m_9236_().f_46443_) {
            this.m_6140_();
        }
        this.m_7023_(new Vec3(this.f_20900_, this.f_20901_, this.f_20902_));
    }

    protected boolean m_6107_() {
        return this.m_21224_();
    }

    protected void m_6140_() {
    }

    /** Applies the wished input, gravity (or levitation), moves, then slows by drag. */
    public void m_7023_(Vec3 input) {
        double speed = this.speed;
        Vec3 motion = this.m_20184_();
        if (input.m_82556_() > 1.0E-7D) {
            float yaw = this.m_146908_() * ((float) Math.PI / 180.0F);
            double sin = Math.sin(yaw);
            double cos = Math.cos(yaw);
            double factor = (this.m_20096_() ? speed : 0.02D);
            Vec3 in = input.m_82556_() > 1.0D ? input.m_82541_() : input;
            motion = motion.m_82520_((in.f_82479_ * cos - in.f_82481_ * sin) * factor, 0.0D, (in.f_82481_ * cos + in.f_82479_ * sin) * factor);
        }
        this.m_20256_(motion);
        this.m_6478_(MoverType.SELF, this.m_20184_());
        motion = this.m_20184_();
        double y = motion.f_82480_;
        MobEffectInstance levitation = this.m_21124_(MobEffects.f_19620_);
        if (levitation != null) {
            y += (0.05D * (levitation.m_19564_() + 1) - y) * 0.2D;
        } else if (!this.m_20068_()) {
            y -= 0.08D;
        }
        // Drag assumes a slipperiness of 0.6 (0.6 × 0.91 = 0.546 on ground, 0.91 in air), so ice
        // changes nothing. Minecraft reads the block below and handles slow falling, fluids,
        // climbing and gliding.
        double drag = this.m_20096_() ? 0.546D : 0.91D;
        this.m_20334_(motion.f_82479_ * drag, y * 0.98D, motion.f_82481_ * drag);
    }

    public float m_6113_() {
        return this.speed;
    }

    public void m_7910_(float speed) {
        this.speed = speed;
    }

    public void m_21564_(float zza) {
        this.f_20902_ = zza;
    }

    public void m_21570_(float xxa) {
        this.f_20900_ = xxa;
    }

    public void m_21567_(float yya) {
        this.f_20901_ = yya;
    }

    protected boolean m_6129_() {
        return true;
    }

    @Override
    public float m_6080_() {
        return this.f_20885_;
    }

    @Override
    public void m_5616_(float yHeadRot) {
        this.f_20885_ = yHeadRot;
    }

    @Override
    public void m_5618_(float yBodyRot) {
        this.f_20883_ = yBodyRot;
    }

    @Override
    public boolean m_6087_() {
        return !this.m_213877_();
    }

    @Override
    public boolean m_6094_() {
        return this.m_6084_();
    }

    // ---- saving ----

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", this.m_21223_());
        tag.m_128350_("AbsorptionAmount", this.m_6103_());
        tag.m_128405_("HurtTime", this.f_20916_);
        tag.m_128405_("DeathTime", this.f_20919_);
        tag.m_128365_("Attributes", this.attributes.save());
        // Saved as a compound of numbered entries plus Count, not Minecraft's list, so neither can
        // read the other's effects.
        CompoundTag effects = new CompoundTag();
        int i = 0;
        for (MobEffectInstance instance : this.activeEffects.values()) {
            effects.m_128365_(Integer.toString(i++), instance.m_19555_(new CompoundTag()));
        }
        effects.m_128405_("Count", i);
        tag.m_128365_("ActiveEffects", effects);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        this.m_7911_(tag.m_128457_("AbsorptionAmount"));
        if (tag.m_128441_("Attributes")) {
            this.attributes.load(tag.m_128469_("Attributes"));
        }
        if (tag.m_128441_("ActiveEffects")) {
            CompoundTag effects = tag.m_128469_("ActiveEffects");
            int count = effects.m_128451_("Count");
            for (int i = 0; i < count; i++) {
                MobEffectInstance instance = MobEffectInstance.m_19560_(effects.m_128469_(Integer.toString(i)));
                if (instance != null) {
                    this.activeEffects.put(instance.m_19544_(), instance);
                }
            }
        }
        if (tag.m_128441_("Health")) {
            this.m_21153_(tag.m_128457_("Health"));
        }
        this.f_20916_ = tag.m_128451_("HurtTime");
        this.f_20919_ = tag.m_128451_("DeathTime");
    }
}

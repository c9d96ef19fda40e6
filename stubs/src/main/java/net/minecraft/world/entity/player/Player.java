// Stand-in for Minecraft's Player: inventory-backed hands and armor, abilities, cooldowns and messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final String name;
    /** Messages shown to the player (text, and whether it went to the action bar). */
    public final List<Message> messages = new ArrayList<>();
    /** containerMenu: the menu open now (null: only the inventory). */
    public AbstractContainerMenu f_36096_;

    public Player(Level level, BlockPos pos, float yRot, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
        // The id is derived from the name as in offline mode. Minecraft takes it from the game
        // profile.
        this.m_20084_(java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        this.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, yRot, 0.0F);
    }

    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0D).m_22268_(Attributes.f_22279_, 0.1D)
                .m_22266_(Attributes.f_22283_).m_22266_(Attributes.f_22286_);
    }

    public Inventory m_150109_() {
        return this.inventory;
    }

    public Abilities m_150110_() {
        return this.abilities;
    }

    public ItemCooldowns m_36335_() {
        return this.cooldowns;
    }

    public String getPlayerName() {
        return this.name;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(this.name);
    }

    public void m_5661_(Component message, boolean actionBar) {
        // Recorded in messages. In Minecraft the base Player does nothing here, and its server and
        // client subclasses show the message.
        this.messages.add(new Message(message, actionBar));
    }

    public boolean m_7500_() {
        return this.abilities.f_35937_;
    }

    /**
     * Always false. In Minecraft the server and client subclasses decide this.
     */
    public boolean m_5833_() {
        return false;
    }

    @Override
    public SoundSource m_5720_() {
        return SoundSource.PLAYERS;
    }

    // ---- equipment comes from the inventory ----

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> this.inventory.m_36056_();
            case OFFHAND -> this.inventory.f_35976_[0];
            default -> this.inventory.f_35975_[slot.m_20749_()];
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> this.inventory.f_35974_[this.inventory.f_35977_] = stack;
            case OFFHAND -> this.inventory.f_35976_[0] = stack;
            default -> this.inventory.f_35975_[slot.m_20749_()] = stack;
        }
    }

    // ---- actions ----

    /** Right click on an entity: the entity's own reaction, else the held item's. */
    public InteractionResult m_36157_(Entity entity, InteractionHand hand) {
        InteractionResult result = entity.m_6096_(this, hand);
        if (result != InteractionResult.PASS) {
            return result;
        }
        ItemStack stack = this.m_21120_(hand);
        if (!stack.m_41619_() && entity instanceof LivingEntity living) {
            return stack.interactLivingEntity(this, living, hand);
        }
        return InteractionResult.PASS;
    }

    /** Left click on an entity: a melee hit with the attack damage, then the item's hurt-enemy hook. */
    public void m_5706_(Entity target) {
        ItemStack held = this.m_21205_();
        if (!held.m_41619_() && held.m_41720_().onLeftClickEntity(held, this, target)) {
            return;
        }
        // A flat hit. Unlike Minecraft, there is no attack-strength scaling, no critical hit, no
        // sweep, no knockback and no enchantment bonus.
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        if (damage <= 0.0F) {
            return;
        }
        boolean hurt = target.m_6469_(this.m_269291_().source(DamageTypes.f_268464_, this), damage);
        if (hurt) {
            this.m_21335_(target);
            ItemStack stack = this.m_21205_();
            if (!stack.m_41619_() && target instanceof LivingEntity living) {
                stack.hurtEnemy(living, this);
            }
        }
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        if (super.m_6673_(source)) {
            return true;
        }
        // Minecraft checks the invulnerable ability in hurt, and uses this method for the
        // drowning, fall, fire and freeze game rules, which the stub skips.
        return this.abilities.f_35934_ && !source.m_269533_(DamageTypeTags.f_268738_);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.cooldowns.tick();
        if (!this.m_9236_().f_46443_) {
            // Runs on the server only here. Minecraft ticks the inventory from aiStep on both
            // sides.
            this.inventory.m_36068_();
            if (this.f_36096_ != null && !this.f_36096_.m_6875_(this)) {
                this.m_6915_();
            }
        }
    }

    /** closeContainer(): the open menu is told it closed; none is open after. */
    public void m_6915_() {
        AbstractContainerMenu menu = this.f_36096_;
        this.f_36096_ = null;
        if (menu != null) {
            menu.m_6877_(this);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Inventory", this.inventory.save(new CompoundTag()));
        tag.m_128405_("SelectedItemSlot", this.inventory.f_35977_);
        this.abilities.m_35945_(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("Inventory")) {
            this.inventory.load(tag.m_128469_("Inventory"));
        }
        this.inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        this.abilities.m_35950_(tag);
    }

    public record Message(Component text, boolean actionBar) {
    }
}

// Stand-in for Minecraft's ItemEntity: a dropped item stack lying in the level.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private static final int LIFETIME = 6000;
    private ItemStack item = ItemStack.f_41583_;
    private int age;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        this.m_6034_(x, y, z);
        this.m_146922_(this.f_19796_.m_188501_() * 360.0F);
        this.m_20334_(this.f_19796_.m_188500_() * 0.2D - 0.1D, 0.2D, this.f_19796_.m_188500_() * 0.2D - 0.1D);
        this.item = stack;
        this.pickupDelay = 10;
    }

    @Override
    protected void m_8097_() {
    }

    public ItemStack m_32055_() {
        return this.item;
    }

    public void m_32045_(ItemStack stack) {
        this.item = stack;
    }

    public boolean m_32063_() {
        return this.pickupDelay > 0;
    }

    public int getAge() {
        return this.age;
    }

    /** Falls, slides to a stop, and vanishes after five minutes. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.item.m_41619_()) {
            this.m_146870_();
            return;
        }
        if (this.pickupDelay > 0) {
            --this.pickupDelay;
        }
        // Unlike Minecraft, there is no water buoyancy, no merging with nearby item stacks and no
        // bounce when landing.
        if (!this.m_20068_()) {
            this.m_20334_(this.m_20184_().f_82479_, this.m_20184_().f_82480_ - 0.04D, this.m_20184_().f_82481_);
        }
        this.m_6478_(MoverType.SELF, this.m_20184_());
        // A fixed ground drag. Minecraft uses the friction of the block below times 0.98, which is
        // 0.588 only for ordinary blocks with friction 0.6.
        double drag = this.m_20096_() ? 0.588D : 0.98D;
        this.m_20334_(this.m_20184_().f_82479_ * drag, this.m_20184_().f_82480_ * 0.98D, this.m_20184_().f_82481_ * drag);
        if (!this.m_9236_().f_46443_ && ++this.age >= LIFETIME) {
            this.m_146870_();
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", this.age);
        tag.m_128405_("PickupDelay", this.pickupDelay);
        if (!this.item.m_41619_()) {
            tag.m_128365_("Item", this.item.save(new CompoundTag()));
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        this.age = tag.m_128451_("Age");
        this.pickupDelay = tag.m_128451_("PickupDelay");
        if (tag.m_128441_("Item")) {
            this.item = ItemStack.of(tag.m_128469_("Item"));
        }
    }
}

// Stand-in for Minecraft's AttributeMap: an entity's attribute instances, made from its supplier on demand.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;

/**
 * Lazily creates attribute instances from the supplier and falls back to the supplier's values for
 * attributes that have no instance yet.
 */
public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    @Nullable
    public AttributeInstance m_22146_(Attribute attribute) {
        // This passes a no-op change callback, so unlike Minecraft no changed attributes are
        // tracked for syncing.
        return this.attributes.computeIfAbsent(attribute, a -> this.supplier.m_22250_(changed -> { }, a));
    }

    public boolean m_22171_(Attribute attribute) {
        return this.attributes.get(attribute) != null || this.supplier.m_22258_(attribute);
    }

    public double m_22181_(Attribute attribute) {
        AttributeInstance instance = this.attributes.get(attribute);
        return instance != null ? instance.m_22135_() : this.supplier.m_22245_(attribute);
    }

    public double m_22185_(Attribute attribute) {
        AttributeInstance instance = this.attributes.get(attribute);
        return instance != null ? instance.m_22115_() : this.supplier.m_22253_(attribute);
    }

    /** Base values and permanent modifiers by attribute name. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        for (AttributeInstance instance : this.attributes.values()) {
            if (instance == null) {
                continue;
            }
            CompoundTag one = new CompoundTag();
            one.m_128347_("Base", instance.m_22115_());
            int i = 0;
            for (AttributeModifier modifier : instance.permanentModifiers()) {
                one.m_128365_("Modifier" + i++, modifier.m_22219_());
            }
            one.m_128405_("Modifiers", i);
            tag.m_128365_(instance.m_22099_().m_22087_(), one);
        }
        return tag;
    }

    public void load(CompoundTag tag) {
        for (Attribute attribute : this.supplier.attributes()) {
            String name = attribute.m_22087_();
            if (!tag.m_128441_(name)) {
                continue;
            }
            AttributeInstance instance = this.m_22146_(attribute);
            CompoundTag one = tag.m_128469_(name);
            instance.m_22100_(one.m_128459_("Base"));
            int count = one.m_128451_("Modifiers");
            for (int i = 0; i < count; i++) {
                AttributeModifier modifier = AttributeModifier.m_22212_(one.m_128469_("Modifier" + i));
                instance.m_22120_(modifier.m_22209_());
                instance.m_22118_(modifier);
            }
        }
    }
}

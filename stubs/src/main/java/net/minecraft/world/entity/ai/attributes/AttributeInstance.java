// Stand-in for Minecraft's AttributeInstance: an entity's base value of one attribute plus its modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.Nullable;

/**
 * Stores one attribute's base value and modifiers by id and by operation, recomputes its value
 * only after a change marks it dirty, and reports each change to the callback, as Minecraft's
 * AttributeInstance does.
 */
public class AttributeInstance {
    private final Attribute attribute;
    private final Map<AttributeModifier.Operation, Map<UUID, AttributeModifier>> byOperation = new EnumMap<>(AttributeModifier.Operation.class);
    private final Map<UUID, AttributeModifier> modifierById = new LinkedHashMap<>();
    private final Set<AttributeModifier> permanentModifiers = new HashSet<>();
    private double baseValue;
    private boolean dirty = true;
    private double cachedValue;
    private final Consumer<AttributeInstance> onDirty;

    public AttributeInstance(Attribute attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.m_22082_();
        for (AttributeModifier.Operation op : AttributeModifier.Operation.values()) {
            this.byOperation.put(op, new LinkedHashMap<>());
        }
    }

    public Attribute m_22099_() {
        return this.attribute;
    }

    public double m_22115_() {
        return this.baseValue;
    }

    public void m_22100_(double value) {
        if (value != this.baseValue) {
            this.baseValue = value;
            this.setDirty();
        }
    }

    public Collection<AttributeModifier> m_22104_(AttributeModifier.Operation operation) {
        return this.byOperation.get(operation).values();
    }

    public Set<AttributeModifier> m_22122_() {
        return Set.copyOf(this.modifierById.values());
    }

    @Nullable
    public AttributeModifier m_22111_(UUID id) {
        return this.modifierById.get(id);
    }

    public boolean m_22109_(AttributeModifier modifier) {
        return this.modifierById.get(modifier.m_22209_()) != null;
    }

    private void addModifier(AttributeModifier modifier) {
        AttributeModifier old = this.modifierById.putIfAbsent(modifier.m_22209_(), modifier);
        if (old != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        this.byOperation.get(modifier.m_22217_()).put(modifier.m_22209_(), modifier);
        this.setDirty();
    }

    public void m_22118_(AttributeModifier modifier) {
        this.addModifier(modifier);
        this.permanentModifiers.add(modifier);
    }

    public void m_22125_(AttributeModifier modifier) {
        this.addModifier(modifier);
    }

    public void m_22130_(AttributeModifier modifier) {
        this.byOperation.get(modifier.m_22217_()).remove(modifier.m_22209_());
        this.modifierById.remove(modifier.m_22209_());
        this.permanentModifiers.remove(modifier);
        this.setDirty();
    }

    public void m_22120_(UUID id) {
        AttributeModifier modifier = this.m_22111_(id);
        if (modifier != null) {
            this.m_22130_(modifier);
        }
    }

    public boolean m_22127_(UUID id) {
        AttributeModifier modifier = this.m_22111_(id);
        if (modifier != null && this.permanentModifiers.contains(modifier)) {
            this.m_22130_(modifier);
            return true;
        }
        return false;
    }

    public void m_22132_() {
        for (AttributeModifier modifier : this.m_22122_()) {
            this.m_22130_(modifier);
        }
    }

    public Set<AttributeModifier> permanentModifiers() {
        return Set.copyOf(this.permanentModifiers);
    }

    protected void setDirty() {
        this.dirty = true;
        this.onDirty.accept(this);
    }

    public double m_22135_() {
        if (this.dirty) {
            this.cachedValue = this.calculateValue();
            this.dirty = false;
        }
        return this.cachedValue;
    }

    /** base + additions, times (1 + sum of base multipliers), times each (1 + total multiplier). */
    private double calculateValue() {
        double base = this.baseValue;
        for (AttributeModifier m : this.m_22104_(AttributeModifier.Operation.ADDITION)) {
            base += m.m_22218_();
        }
        double value = base;
        for (AttributeModifier m : this.m_22104_(AttributeModifier.Operation.MULTIPLY_BASE)) {
            value += base * m.m_22218_();
        }
        for (AttributeModifier m : this.m_22104_(AttributeModifier.Operation.MULTIPLY_TOTAL)) {
            value *= 1.0D + m.m_22218_();
        }
        return this.attribute.m_6740_(value);
    }

    /** Copies base value and permanent modifiers from another instance. */
    public void m_22102_(AttributeInstance other) {
        this.baseValue = other.baseValue;
        this.modifierById.clear();
        this.permanentModifiers.clear();
        this.byOperation.values().forEach(Map::clear);
        for (AttributeModifier modifier : other.modifierById.values()) {
            this.addModifier(modifier);
        }
        this.permanentModifiers.addAll(other.permanentModifiers);
        this.setDirty();
    }
}

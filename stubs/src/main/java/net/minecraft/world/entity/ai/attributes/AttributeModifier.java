// Stand-in for Minecraft's AttributeModifier: an id, a name, an amount and how it applies.
package net.minecraft.world.entity.ai.attributes;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

public class AttributeModifier {
    private final double amount;
    private final Operation operation;
    private final String name;
    private final UUID id;

    public AttributeModifier(String name, double amount, Operation operation) {
        this(UUID.randomUUID(), name, amount, operation);
    }

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public UUID m_22209_() {
        return this.id;
    }

    public String m_22214_() {
        return this.name;
    }

    public Operation m_22217_() {
        return this.operation;
    }

    public double m_22218_() {
        return this.amount;
    }

    public CompoundTag m_22219_() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", this.name);
        tag.m_128347_("Amount", this.amount);
        tag.m_128405_("Operation", this.operation.m_22235_());
        tag.m_128362_("UUID", this.id);
        return tag;
    }

    /**
     * A missing or unknown operation value throws here; Minecraft's load catches the failure, logs
     * a warning and returns null instead.
     */
    public static AttributeModifier m_22212_(CompoundTag tag) {
        return new AttributeModifier(tag.m_128342_("UUID"), tag.m_128461_("Name"), tag.m_128459_("Amount"),
                Operation.m_22236_(tag.m_128451_("Operation")));
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof AttributeModifier other && Objects.equals(this.id, other.id));
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        return "AttributeModifier{amount=" + this.amount + ", operation=" + this.operation + ", name='" + this.name + "', id=" + this.id + "}";
    }

    public enum Operation {
        ADDITION(0),
        MULTIPLY_BASE(1),
        MULTIPLY_TOTAL(2);

        private final int value;

        Operation(int value) {
            this.value = value;
        }

        public int m_22235_() {
            return this.value;
        }

        public static Operation m_22236_(int value) {
            for (Operation op : values()) {
                if (op.value == value) {
                    return op;
                }
            }
            throw new IllegalArgumentException("No operation with value " + value);
        }
    }
}

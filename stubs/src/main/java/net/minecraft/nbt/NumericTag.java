// Stand-in for Minecraft's number tags (byte, short, int, long, float, double): one number and its tag id.
package net.minecraft.nbt;

public final class NumericTag implements Tag {
    private static final String SUFFIXES = " bs Lfd";
    private final byte id;
    private final Number data;

    NumericTag(byte id, Number data) {
        this.id = id;
        this.data = data;
    }

    @Override
    public byte getId() {
        return id;
    }

    @Override
    public NumericTag m_6426_() {
        return this;
    }

    public Number getAsNumber() {
        return data;
    }

    public long getAsLong() {
        return data.longValue();
    }

    public int getAsInt() {
        // For float and double tags this truncates toward zero, so -1.5 gives -1, while
        // Minecraft's FloatTag and DoubleTag floor it to -2.
        return data.intValue();
    }

    public short getAsShort() {
        return data.shortValue();
    }

    public byte getAsByte() {
        return data.byteValue();
    }

    public double getAsDouble() {
        return data.doubleValue();
    }

    public float getAsFloat() {
        return data.floatValue();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag n && n.id == id && n.data.equals(data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    @Override
    public String toString() {
        return data + SUFFIXES.substring(id, id + 1).trim();
    }
}

// Stand-in for Minecraft's ListTag: a list of tags that all share one type.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type = TAG_END;

    public ListTag() {
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    public int getElementType() {
        return type;
    }

    private void check(Tag tag) {
        if (tag.getId() == TAG_END) {
            throw new UnsupportedOperationException("Can't add an end tag to a list");
        }
        if (type != TAG_END && !list.isEmpty() && tag.getId() != type) {
            throw new UnsupportedOperationException(String.format("Trying to add tag of type %d to list of %d", tag.getId(), type));
        }
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Tag set(int index, Tag tag) {
        check(tag);
        type = tag.getId();
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        check(tag);
        type = tag.getId();
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        Tag t = list.remove(index);
        if (list.isEmpty()) {
            type = TAG_END;
        }
        return t;
    }

    /** getCompound(index): an empty compound when out of range or not a compound. */
    public CompoundTag m_128728_(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag c) {
            return c;
        }
        return new CompoundTag();
    }

    public String getString(int index) {
        if (index >= 0 && index < list.size()) {
            Tag t = list.get(index);
            return t instanceof StringTag ? t.m_7916_() : t.toString();
        }
        return "";
    }

    public int getInt(int index) {
        // Any numeric tag is converted to int here, while Minecraft's ListTag.getInt gives 0
        // unless the element is an int tag; getDouble and getFloat below likewise take any number,
        // where Minecraft wants a double or a float tag.
        if (index >= 0 && index < list.size() && list.get(index) instanceof NumericTag n) {
            return n.getAsInt();
        }
        return 0;
    }

    public double getDouble(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof NumericTag n) {
            return n.getAsDouble();
        }
        return 0.0;
    }

    public float getFloat(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof NumericTag n) {
            return n.getAsFloat();
        }
        return 0.0F;
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : list) {
            copy.add(t.m_6426_());
        }
        return copy;
    }

    public ListTag copy() {
        return m_6426_();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ListTag l && l.list.equals(list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            sb.append(i == 0 ? "" : ",").append(list.get(i));
        }
        return sb.append(']').toString();
    }
}

// Stand-in for Minecraft's EntityDataSerializer: names the value type of a synched data entry.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    /** Copies a value before it is stored (plain values are returned as they are). */
    default T m_7020_(T value) {
        return value;
    }

    /** Builds an accessor with the given id for this serializer. */
    default EntityDataAccessor<T> m_135021_(int id) {
        return new EntityDataAccessor<>(id, this);
    }

    static <T> EntityDataSerializer<T> simple(String name) {
        return new EntityDataSerializer<T>() {
            @Override
            public String toString() {
                return name;
            }
        };
    }
}

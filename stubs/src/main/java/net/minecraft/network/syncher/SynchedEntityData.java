// Stand-in for Minecraft's SynchedEntityData: an entity's keyed values, ids counted per class tree.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, DataItem<?>> items = new HashMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** Gives the next free id in the class's hierarchy (after the ids of its superclasses). */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        synchronized (LAST_ID) {
            int id;
            Integer own = LAST_ID.get(clazz);
            if (own != null) {
                id = own + 1;
            } else {
                int last = -1;
                for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass()) {
                    Integer found = LAST_ID.get(c);
                    if (found != null) {
                        last = found;
                        break;
                    }
                }
                id = last + 1;
            }
            if (id > 254) {
                throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
            }
            LAST_ID.put(clazz, id);
            return serializer.m_135021_(id);
        }
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        int id = key.m_135015_();
        // Unlike Minecraft's define, this checks only for a duplicate id, not for an id over 254
        // or an unregistered serializer.
        if (this.items.containsKey(id)) {
            throw new IllegalArgumentException("Duplicate id value for " + id + "!");
        }
        this.items.put(id, new DataItem<>(key, value));
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> item(EntityDataAccessor<T> key) {
        DataItem<T> item = (DataItem<T>) this.items.get(key.m_135015_());
        if (item == null) {
            throw new IllegalArgumentException("Unknown synched data key " + key + " for " + this.entity);
        }
        return item;
    }

    public <T> T m_135370_(EntityDataAccessor<T> key) {
        return this.item(key).value;
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        this.m_276349_(key, value, false);
    }

    public <T> void m_276349_(EntityDataAccessor<T> key, T value, boolean force) {
        DataItem<T> item = this.item(key);
        if (force || !java.util.Objects.equals(value, item.value)) {
            item.value = key.m_135016_().m_7020_(value);
            // Minecraft also marks the item and the whole data dirty here so the change is sent,
            // while this stub keeps no dirty state.
            this.entity.m_7350_(key);
        }
    }

    private static final class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        T value;

        DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.value = value;
        }
    }
}

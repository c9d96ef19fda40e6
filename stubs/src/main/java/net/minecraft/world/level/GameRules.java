// Stand-in for Minecraft's GameRules: named boolean/int rules with defaults.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Each rule is made from its key's default on first read and kept per instance. Here set takes
 * only the value and runs no change callback, unlike Minecraft's set(value, server), which
 * notifies the change.
 */
public class GameRules {
    /** mobGriefing: whether mobs may change the world (and, for the void necromancer, drop its loot) */
    public static final Key<BooleanValue> f_46135_ = new Key<>("mobGriefing", () -> new BooleanValue(true));
    public static final Key<BooleanValue> RULE_DOMOBLOOT = new Key<>("doMobLoot", () -> new BooleanValue(true));
    public static final Key<BooleanValue> RULE_KEEPINVENTORY = new Key<>("keepInventory", () -> new BooleanValue(false));

    private final Map<Key<?>, Value<?>> rules = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) {
        return (T) rules.computeIfAbsent(key, k -> k.factory.get());
    }

    /** getBoolean(key) */
    public boolean m_46207_(Key<BooleanValue> key) {
        return getRule(key).get();
    }

    public int getInt(Key<IntegerValue> key) {
        return getRule(key).get();
    }

    public static final class Key<T extends Value<T>> {
        private final String id;
        private final Supplier<? extends Value<?>> factory;

        public Key(String id, Supplier<T> factory) {
            this.id = id;
            this.factory = factory;
        }

        public String getId() {
            return id;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    public abstract static class Value<T extends Value<T>> {
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        public BooleanValue(boolean value) {
            this.value = value;
        }

        public boolean get() {
            return value;
        }

        public void set(boolean value) {
            this.value = value;
        }
    }

    public static class IntegerValue extends Value<IntegerValue> {
        private int value;

        public IntegerValue(int value) {
            this.value = value;
        }

        public int get() {
            return value;
        }

        public void set(int value) {
            this.value = value;
        }
    }
}

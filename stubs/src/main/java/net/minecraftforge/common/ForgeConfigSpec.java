// Stand-in for Forge's ForgeConfigSpec: a spec of paths with defaults, ranges and comments,
// bound to a night-config CommentedConfig (a TOML file when loaded from disk).
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Binds the spec to a config: a number out of its range is clamped to the nearest bound, other
     * missing or invalid entries get their defaults, comments are written.
     */
    public void setConfig(CommentedConfig config) {
        this.config = config;
        boolean changed = false;
        for (ConfigValue<?> value : values) {
            Object current = config.get(value.path);
            if (current instanceof Number n && value.defaultValue instanceof Number) {
                Object converted = value.convert(n);
                if (!converted.equals(current)) {
                    config.set(value.path, converted);
                    current = converted;
                    changed = true;
                }
            }
            if (current == null || !value.valid.test(current)) {
                config.set(value.path, value.correct(current));
                changed = true;
            }
            if (value.comment != null && !value.comment.equals(config.getComment(value.path))) {
                config.setComment(value.path, value.comment);
                changed = true;
            }
        }
        for (int i = 0; i < values.size(); i++) {
            ConfigValue<?> value = values.get(i);
            for (int depth = 1; depth < value.path.size(); depth++) {
                List<String> section = value.path.subList(0, depth);
                String comment = value.sectionComments.get(depth - 1);
                if (comment != null && config.getComment(section) == null) {
                    config.setComment(section, comment);
                    changed = true;
                }
            }
        }
        if (changed && config instanceof FileConfig file) {
            file.save();
        }
    }

    public boolean isLoaded() {
        return config != null;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<String> pathComments = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        /**
         * The name is added as a single path element even when it holds dots, unlike Forge, whose
         * push splits a dotted name into several levels; only a value's own name is split here, by
         * fullPath.
         */
        public Builder push(String name) {
            path.add(name);
            pathComments.add(comment);
            comment = null;
            return this;
        }

        /**
         * Popping with nothing pushed throws the list's IndexOutOfBoundsException here, where
         * Forge checks the count first and throws IllegalArgumentException with its own message.
         */
        public Builder pop() {
            path.remove(path.size() - 1);
            pathComments.remove(pathComments.size() - 1);
            return this;
        }

        private List<String> fullPath(String name) {
            List<String> full = new ArrayList<>(path);
            full.addAll(Arrays.asList(name.split("\\.")));
            return full;
        }

        private <T, V extends ConfigValue<T>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(this, fullPath(name), defaultValue,
                    v -> defaultValue.getClass().isInstance(v)));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(this, fullPath(name), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(this, fullPath(name), defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values));
            for (ConfigValue<?> value : values) {
                value.spec = spec;
            }
            return spec;
        }
    }

    public static class ConfigValue<T> {
        final List<String> path;
        final T defaultValue;
        final Predicate<Object> valid;
        final String comment;
        final List<String> sectionComments;
        ForgeConfigSpec spec;

        ConfigValue(Builder builder, List<String> path, T defaultValue, Predicate<Object> valid) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.valid = valid;
            this.comment = builder.comment;
            this.sectionComments = new ArrayList<>(builder.pathComments);
        }

        Object convert(Number n) {
            return n;
        }

        Object correct(Object current) {
            return defaultValue;
        }

        public List<String> getPath() {
            return path;
        }

        public T getDefault() {
            return defaultValue;
        }

        public T get() {
            if (spec == null || spec.config == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            }
            T value = spec.config.get(path);
            return value == null ? defaultValue : value;
        }

        /**
         * Unlike Forge, nothing checks first that the spec is built and a config is set; before
         * that this fails with a bare NullPointerException rather than a message naming the
         * missing step.
         */
        public void set(T value) {
            spec.config.set(path, value);
        }

        public void save() {
            if (spec.config instanceof FileConfig file) {
                file.save();
            }
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(Builder builder, List<String> path, int defaultValue, int min, int max) {
            super(builder, path, defaultValue, v -> v instanceof Integer i && i >= min && i <= max);
            this.min = min;
            this.max = max;
        }

        @Override
        Object correct(Object current) {
            return current instanceof Integer i ? (Object) Math.max(min, Math.min(max, i)) : defaultValue;
        }

        @Override
        Object convert(Number n) {
            return n.doubleValue() == n.intValue() ? (Object) n.intValue() : n;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(Builder builder, List<String> path, double defaultValue, double min, double max) {
            super(builder, path, defaultValue, v -> v instanceof Double d && d >= min && d <= max);
            this.min = min;
            this.max = max;
        }

        @Override
        Object correct(Object current) {
            return current instanceof Double d ? (Object) Math.max(min, Math.min(max, d)) : defaultValue;
        }

        @Override
        Object convert(Number n) {
            return n.doubleValue();
        }
    }
}

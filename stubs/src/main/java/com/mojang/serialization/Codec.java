// Stand-in for Mojang's Codec: reads a value from JSON (gson) and writes it back.
// Bad input raises gson's JsonParseException with the reason.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    /**
     * Decoding reads gson directly and throws JsonParseException on bad input, unlike
     * DataFixerUpper's Codec, which decodes through a DynamicOps and returns a DataResult that
     * carries the error instead of throwing.
     */
    A decode(JsonElement json);

    JsonElement encode(A value);

    static <A> Codec<A> of(Function<JsonElement, A> decoder, Function<A, JsonElement> encoder) {
        return new Codec<>() {
            @Override
            public A decode(JsonElement json) {
                if (json == null) {
                    throw new JsonParseException("Missing value");
                }
                return decoder.apply(json);
            }

            @Override
            public JsonElement encode(A value) {
                return encoder.apply(value);
            }
        };
    }

    Codec<Boolean> BOOL = of(j -> primitive(j, "boolean").isBoolean() ? j.getAsBoolean() : fail("Not a boolean: " + j), JsonPrimitive::new);
    Codec<Integer> INT = of(j -> number(j).intValue(), JsonPrimitive::new);
    Codec<Long> LONG = of(j -> number(j).longValue(), JsonPrimitive::new);
    Codec<Float> FLOAT = of(j -> number(j).floatValue(), JsonPrimitive::new);
    Codec<Double> DOUBLE = of(j -> number(j).doubleValue(), JsonPrimitive::new);
    Codec<String> STRING = of(j -> primitive(j, "string").isString() ? j.getAsString() : fail("Not a string: " + j), JsonPrimitive::new);

    static <E> Codec<List<E>> list(Codec<E> element) {
        return of(j -> {
            if (!j.isJsonArray()) {
                throw new JsonParseException("Not a list: " + j);
            }
            List<E> out = new ArrayList<>();
            for (JsonElement e : j.getAsJsonArray()) {
                out.add(element.decode(e));
            }
            return out;
        }, list -> {
            JsonArray arr = new JsonArray();
            for (E e : list) {
                arr.add(element.encode(e));
            }
            return arr;
        });
    }

    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(v -> v >= min && v <= max, v -> "Value " + v + " outside of range [" + min + ":" + max + "]");
    }

    static Codec<Float> floatRange(float min, float max) {
        return FLOAT.validate(v -> v >= min && v <= max, v -> "Value " + v + " outside of range [" + min + ":" + max + "]");
    }

    static Codec<Double> doubleRange(double min, double max) {
        return DOUBLE.validate(v -> v >= min && v <= max, v -> "Value " + v + " outside of range [" + min + ":" + max + "]");
    }

    default Codec<List<A>> listOf() {
        return list(this);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return of(j -> to.apply(self.decode(j)), s -> self.encode(from.apply(s)));
    }

    /** This codec, rejecting decoded values that fail the check with the given message. */
    default Codec<A> validate(java.util.function.Predicate<A> check, Function<A, String> message) {
        // Takes a predicate plus a message builder and throws on failure, unlike DataFixerUpper's
        // validate, which takes one function returning a DataResult.
        Codec<A> self = this;
        return of(j -> {
            A value = self.decode(j);
            if (!check.test(value)) {
                throw new JsonParseException(message.apply(value));
            }
            return value;
        }, self::encode);
    }

    /** Reads and writes the value as the named field of a JSON object; missing is an error. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public A decode(com.google.gson.JsonObject obj) {
                JsonElement e = obj.get(name);
                if (e == null || e.isJsonNull()) {
                    throw new JsonParseException("No key " + name + " in " + obj);
                }
                try {
                    return self.decode(e);
                } catch (JsonParseException ex) {
                    throw new JsonParseException(name + ": " + ex.getMessage(), ex);
                }
            }

            @Override
            public void encode(A value, com.google.gson.JsonObject obj) {
                obj.add(name, self.encode(value));
            }
        };
    }

    /** The named field, empty when missing. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public Optional<A> decode(com.google.gson.JsonObject obj) {
                JsonElement e = obj.get(name);
                return e == null || e.isJsonNull() ? Optional.empty() : Optional.of(self.decode(e));
            }

            @Override
            public void encode(Optional<A> value, com.google.gson.JsonObject obj) {
                value.ifPresent(v -> obj.add(name, self.encode(v)));
            }
        };
    }

    /** The named field, or the default when missing. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue),
                a -> a == null || a.equals(defaultValue) ? Optional.empty() : Optional.of(a));
    }

    private static JsonPrimitive primitive(JsonElement j, String what) {
        if (!j.isJsonPrimitive()) {
            throw new JsonParseException("Not a " + what + ": " + j);
        }
        return j.getAsJsonPrimitive();
    }

    private static Number number(JsonElement j) {
        JsonPrimitive p = primitive(j, "number");
        if (!p.isNumber()) {
            throw new JsonParseException("Not a number: " + j);
        }
        return p.getAsNumber();
    }

    private static <T> T fail(String message) {
        throw new JsonParseException(message);
    }
}

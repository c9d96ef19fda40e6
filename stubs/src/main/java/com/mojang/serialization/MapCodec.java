// Stand-in for Mojang's MapCodec: reads a value from fields of a JSON object and writes it back.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public abstract class MapCodec<A> {
    public abstract A decode(JsonObject obj);

    public abstract void encode(A value, JsonObject obj);

    /** A record field: reads with this codec, writes what the getter returns. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            @Override
            public S decode(JsonObject obj) {
                return to.apply(self.decode(obj));
            }

            @Override
            public void encode(S value, JsonObject obj) {
                self.encode(from.apply(value), obj);
            }
        };
    }

    /** The same fields as a codec over a whole JSON object. */
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return Codec.of(json -> {
            if (!json.isJsonObject()) {
                throw new JsonParseException("Not a JSON object: " + json);
            }
            return self.decode(json.getAsJsonObject());
        }, value -> {
            JsonObject obj = new JsonObject();
            self.encode(value, obj);
            return (JsonElement) obj;
        });
    }
}

// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a JSON object codec from fields.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> field;

    public RecordCodecBuilder(Function<O, F> getter, MapCodec<F> field) {
        this.getter = getter;
        this.field = field;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private static <O> Codec<O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> ctor) {
        return new Codec<>() {
            public O decode(JsonElement json) {
                if (!json.isJsonObject()) throw new JsonParseException("Not an object: " + json);
                Object[] values = new Object[fields.size()];
                // Stops at the first field that fails, unlike DataFixerUpper, which decodes every
                // field and reports their errors together.
                for (int k = 0; k < values.length; k++) values[k] = fields.get(k).field.decode(json.getAsJsonObject());
                return ctor.apply(values);
            }

            public JsonElement encode(O value) {
                JsonObject obj = new JsonObject();
                fields.forEach(f -> f.put(value, obj));
                return obj;
            }
        };
    }

    private void put(O value, JsonObject into) {
        field.encode(getter.apply(value), into);
    }

    /**
     * Groups only two to four fields, where DataFixerUpper's Instance takes up to sixteen.
     */
    public static final class Instance<O> {
        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            return new P2<>(List.of(a, b));
        }

        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return new P3<>(List.of(a, b, c));
        }

        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new P4<>(List.of(a, b, c, d));
        }
    }

    public record P2<O, A, B>(List<RecordCodecBuilder<O, ?>> fields) {
        /**
         * Returns the finished Codec directly; in DataFixerUpper, apply gives an App that create
         * turns into the codec.
         */
        public Codec<O> apply(Instance<O> i, BiFunction<A, B, O> ctor) {
            return build(fields, v -> ctor.apply((A) v[0], (B) v[1]));
        }
    }

    public record P3<O, A, B, C>(List<RecordCodecBuilder<O, ?>> fields) {
        public Codec<O> apply(Instance<O> i, Function3<A, B, C, O> ctor) {
            return build(fields, v -> ctor.apply((A) v[0], (B) v[1], (C) v[2]));
        }
    }

    public record P4<O, A, B, C, D>(List<RecordCodecBuilder<O, ?>> fields) {
        public Codec<O> apply(Instance<O> i, Function4<A, B, C, D, O> ctor) {
            return build(fields, v -> ctor.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]));
        }
    }
}

// Stand-in for DataFixerUpper's Codec: decodes and encodes Gson JSON.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

/**
 * Decoding throws JsonParseException on bad input, where DataFixerUpper's Codec returns a
 * DataResult and works through DynamicOps rather than Gson alone.
 */
public interface Codec<A> {
    /**
     * INT and LONG reject fractions and out-of-range values, unlike DataFixerUpper, whose INT
     * takes any number and narrows it with intValue.
     */
    Codec<Integer> INT = of(j -> whole(j, BigDecimal::intValueExact), JsonPrimitive::new);
    Codec<Long> LONG = of(j -> whole(j, BigDecimal::longValueExact), JsonPrimitive::new);
    Codec<String> STRING = of(j -> {
        if (j instanceof JsonPrimitive p && p.isString()) return p.getAsString();
        throw new JsonParseException("Not a string: " + j);
    }, JsonPrimitive::new);

    A decode(JsonElement json);

    JsonElement encode(A value);

    static Codec<Integer> intRange(int min, int max) {
        return INT.xmap(v -> {
            if (v < min || v > max) throw new JsonParseException("Value must be in [" + min + ", " + max + "], found " + v);
            return v;
        }, v -> v);
    }

    default Codec<List<A>> listOf() {
        return of(j -> {
            if (!j.isJsonArray()) throw new JsonParseException("Not a list: " + j);
            List<A> out = new ArrayList<>();
            for (JsonElement e : j.getAsJsonArray()) {
                try {
                    out.add(decode(e));
                } catch (RuntimeException x) {
                    throw MapCodec.at("[" + out.size() + "]", x);
                }
            }
            return List.copyOf(out);
        }, list -> {
            JsonArray a = new JsonArray();
            list.forEach(v -> a.add(encode(v)));
            return a;
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(name, this, null);
    }

    default MapCodec<A> optionalFieldOf(String name, A def) {
        return MapCodec.field(name, this, def);
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return xmap(Optional::of, Optional::orElseThrow).optionalFieldOf(name, Optional.empty());
    }

    default <B> Codec<B> xmap(Function<A, B> to, Function<B, A> from) {
        return of(j -> {
            A a = decode(j);
            try {
                return to.apply(a);
            } catch (RuntimeException e) {
                throw e instanceof JsonParseException ? e : new JsonParseException(e.getMessage(), e);
            }
        }, b -> encode(from.apply(b)));
    }

    private static <A> Codec<A> of(Function<JsonElement, A> decoder, Function<A, JsonElement> encoder) {
        return new Codec<>() {
            public A decode(JsonElement json) {
                return decoder.apply(json);
            }

            public JsonElement encode(A value) {
                return encoder.apply(value);
            }
        };
    }

    private static <N> N whole(JsonElement j, Function<BigDecimal, N> exact) {
        if (!(j instanceof JsonPrimitive p && p.isNumber())) throw new JsonParseException("Not a number: " + j);
        try {
            return exact.apply(p.getAsBigDecimal());
        } catch (ArithmeticException e) {
            throw new JsonParseException("Not a whole number in range: " + j);
        }
    }
}

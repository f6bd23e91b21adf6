// Stand-in for DataFixerUpper's MapCodec: one field of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public abstract class MapCodec<A> {
    public abstract A decode(JsonObject obj);

    public abstract void encode(A value, JsonObject into);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(getter, this);
    }

    // A null `def` makes the field required; otherwise it is used when absent and not written.
    static <A> MapCodec<A> field(String name, Codec<A> codec, A def) {
        return new MapCodec<>() {
            public A decode(JsonObject obj) {
                JsonElement j = obj.get(name);
                if (j != null && !j.isJsonNull()) {
                    try {
                        return codec.decode(j);
                    } catch (RuntimeException e) {
                        throw at(name, e);
                    }
                }
                if (def == null) throw new JsonParseException("No key " + name);
                return def;
            }

            public void encode(A value, JsonObject into) {
                if (!value.equals(def)) into.add(name, codec.encode(value));
            }
        };
    }

    // Prefixes the error with a field name or "[index]"; a PathError's message already starts with a path.
    static JsonParseException at(String step, RuntimeException e) {
        String m = e.getMessage();
        return new PathError(step + (!(e instanceof PathError) ? ": " : m.startsWith("[") ? "" : ".") + m);
    }

    static final class PathError extends JsonParseException {
        PathError(String message) {
            super(message);
        }
    }
}

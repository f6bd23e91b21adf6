// Stand-in for Minecraft's StringRepresentable: enums with a serialized name and a codec for them.
package net.minecraft.util;

import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import java.util.function.Supplier;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        E[] all = values.get();
        return Codec.STRING.xmap(name -> {
            for (E e : all) {
                if (e.getSerializedName().equals(name)) return e;
            }
            throw new JsonParseException("Unknown value: " + name);
        }, StringRepresentable::getSerializedName);
    }
}

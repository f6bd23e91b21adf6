// Stand-in for Pricetag's API: item values, read by the host from pricetag_values.json in the game directory.
package com.zenrarix.pricetag;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class Pricetag {
    private static volatile Map<Item, Long> values; // null: no file read

    public static boolean isReady() {
        return values != null;
    }

    public static Map<Item, Long> snapshot() {
        return values != null ? values : Map.of();
    }

    public static void load(Path gameDir) {
        Path file = gameDir.resolve("pricetag_values.json");
        values = null;
        if (!Files.isRegularFile(file)) {
            return;
        }
        Map<Item, Long> read = new HashMap<>();
        try {
            for (Map.Entry<String, JsonElement> e
                    : JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet()) {
                Identifier id = Identifier.tryParse(e.getKey());
                Item item = id != null ? BuiltInRegistries.ITEM.get(id) : null;
                if (item != null) {
                    read.put(item, e.getValue().getAsLong());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        values = Map.copyOf(read);
    }
}

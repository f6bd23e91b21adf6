// Stand-in for FTB Library's EditableConfigGroup: the fields an editor screen offers, found by name and edited as typed.
package dev.ftb.mods.ftblibrary.client.config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class EditableConfigGroup {
    private final Map<String, Entry<?>> entries = new LinkedHashMap<>();

    public Entry<Integer> addInt(String name, int value, Consumer<Integer> setter, int defaultValue, int min, int max) {
        return add(name, new Entry<>(value, typed -> Math.clamp(Integer.parseInt(typed), min, max), setter));
    }

    public Entry<String> addString(String name, String value, Consumer<String> setter, String defaultValue) {
        return add(name, new Entry<>(value, typed -> typed, setter));
    }

    private <T> Entry<T> add(String name, Entry<T> entry) {
        entries.put(name, entry);
        return entry;
    }

    public Entry<?> get(String name) {
        return entries.get(name);
    }

    /** The fields as the editor shows them: translated name and value. */
    @Override
    public String toString() {
        StringJoiner fields = new StringJoiner(", ");
        entries.values().forEach(entry -> fields.add(Component.translatable(entry.nameKey).getString() + " = " + entry.value));
        return fields.toString();
    }

    public static final class Entry<T> {
        private final Function<String, T> read;
        private final Consumer<T> setter;
        private T value;
        private String nameKey;

        Entry(T value, Function<String, T> read, Consumer<T> setter) {
            this.value = value;
            this.read = read;
            this.setter = setter;
        }

        public Entry<T> setNameKey(String key) {
            nameKey = key;
            return this;
        }

        /** A typed edit as the editor applies it: an int is clamped to its range first. */
        public void apply(String typed) {
            value = read.apply(typed);
            setter.accept(value);
        }
    }
}

// Stand-in for FTB Library's EditableConfigGroup: the fields an editor screen offers, in order.
package dev.ftb.mods.ftblibrary.client.config;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

public class EditableConfigGroup {
    private final Map<String, Entry<?>> entries = new LinkedHashMap<>();

    public Entry<Integer> addInt(String name, int value, Consumer<Integer> setter, int defaultValue, int min, int max) {
        return add(new Entry<>(name, value, defaultValue, edit -> Math.clamp(edit, min, max), setter));
    }

    public Entry<String> addString(String name, String value, Consumer<String> setter, String defaultValue) {
        return add(new Entry<>(name, value, defaultValue, edit -> edit, setter));
    }

    private <T> Entry<T> add(Entry<T> entry) {
        entries.put(entry.name, entry);
        return entry;
    }

    public Collection<Entry<?>> getEntries() {
        return entries.values();
    }

    @SuppressWarnings("unchecked")
    public <T> Entry<T> get(String name) {
        return (Entry<T>) entries.get(name);
    }

    public static final class Entry<T> {
        private final String name;
        private final T defaultValue;
        private final UnaryOperator<T> fit;
        private final Consumer<T> setter;
        private T value;
        private String nameKey;

        Entry(String name, T value, T defaultValue, UnaryOperator<T> fit, Consumer<T> setter) {
            this.name = name;
            this.value = value;
            this.defaultValue = defaultValue;
            this.fit = fit;
            this.setter = setter;
        }

        public Entry<T> setNameKey(String key) {
            nameKey = key;
            return this;
        }

        public String getName() {
            return name;
        }

        public String getNameKey() {
            return nameKey;
        }

        public T getValue() {
            return value;
        }

        public T getDefaultValue() {
            return defaultValue;
        }

        /** An edit as the editor makes it: an int is clamped to its range first. */
        public void apply(T edit) {
            value = fit.apply(edit);
            setter.accept(value);
        }
    }
}

// Stand-in for FTB Library's EditableConfigGroup: the fields an editor screen offers, found by name.
package dev.ftb.mods.ftblibrary.client.config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

public class EditableConfigGroup {
    private final Map<String, Entry<?>> entries = new LinkedHashMap<>();

    public Entry<Integer> addInt(String name, int value, Consumer<Integer> setter, int defaultValue, int min, int max) {
        return add(name, new Entry<>(edit -> Math.clamp(edit, min, max), setter));
    }

    public Entry<String> addString(String name, String value, Consumer<String> setter, String defaultValue) {
        return add(name, new Entry<>(edit -> edit, setter));
    }

    private <T> Entry<T> add(String name, Entry<T> entry) {
        entries.put(name, entry);
        return entry;
    }

    @SuppressWarnings("unchecked")
    public <T> Entry<T> get(String name) {
        return (Entry<T>) entries.get(name);
    }

    public static final class Entry<T> {
        private final UnaryOperator<T> fit;
        private final Consumer<T> setter;
        private String nameKey;

        Entry(UnaryOperator<T> fit, Consumer<T> setter) {
            this.fit = fit;
            this.setter = setter;
        }

        public Entry<T> setNameKey(String key) {
            nameKey = key;
            return this;
        }

        public String getNameKey() {
            return nameKey;
        }

        /** An edit as the editor applies it: an int is clamped to its range first. */
        public void apply(T edit) {
            setter.accept(fit.apply(edit));
        }
    }
}

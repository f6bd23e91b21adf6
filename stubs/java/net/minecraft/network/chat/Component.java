// Stand-in for Minecraft's Component: chat and screen text, translated through the loaded en_us language files.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;

public class Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String key;
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting style;

    private Component(String key, String text, Object[] args) {
        this.key = key;
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(null, text, new Object[0]);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, null, args);
    }

    /** Host hook: English texts by translation key. */
    public static void addTranslations(Map<String, String> texts) {
        LANGUAGE.putAll(texts);
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /**
     * Keeps only the last formatting given; Minecraft's withStyle merges each formatting into the
     * component's existing style.
     */
    public Component withStyle(ChatFormatting style) {
        this.style = style;
        return this;
    }

    /** The text a player reads: the translation with its arguments filled in, or the key itself when there is none. */
    public String getString() {
        StringBuilder out = new StringBuilder();
        if (key == null) {
            out.append(text);
        } else {
            Object[] filled = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                filled[i] = args[i] instanceof Component component ? component.getString() : String.valueOf(args[i]);
            }
            String pattern = LANGUAGE.getOrDefault(key, key);
            try {
                // Fills the pattern with Java's String.format, while Minecraft's translations read
                // only %s and %n$s placeholders.
                out.append(String.format(pattern, filled));
            } catch (IllegalFormatException e) {
                out.append(pattern);
            }
        }
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}

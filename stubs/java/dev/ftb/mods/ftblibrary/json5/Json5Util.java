// Stand-in for FTB Library's Json5Util: typed reads from a JSON5 object, empty when missing or mistyped.
package dev.ftb.mods.ftblibrary.json5;

import de.marhali.json5.Json5Element;
import de.marhali.json5.Json5Object;
import java.util.Optional;

public final class Json5Util {
    public static Optional<Integer> getInt(Json5Object json, String key) {
        Json5Element e = json.get(key);
        if (e == null || !e.isJson5Primitive() || !e.getAsJson5Primitive().isNumber()) {
            return Optional.empty();
        }
        double d = e.getAsDouble(); // only a whole number within int range
        return d == (int) d ? Optional.of((int) d) : Optional.empty();
    }

    public static Optional<String> getString(Json5Object json, String key) {
        Json5Element e = json.get(key);
        return e != null && e.isJson5Primitive() && e.getAsJson5Primitive().isString()
                ? Optional.of(e.getAsString()) : Optional.empty();
    }
}

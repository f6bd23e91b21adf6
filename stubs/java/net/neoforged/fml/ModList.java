// Stand-in for NeoForge's ModList: which mods the host loaded.
package net.neoforged.fml;

import java.util.Set;

public final class ModList {
    private static ModList instance = new ModList(Set.of());
    private final Set<String> loaded;

    private ModList(Set<String> loaded) {
        this.loaded = loaded;
    }

    public static ModList get() {
        return instance;
    }

    /** Host hook: the mods loaded in this game. */
    public static void setLoaded(Set<String> ids) {
        instance = new ModList(Set.copyOf(ids));
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }
}

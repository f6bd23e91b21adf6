// Stand-in for Minecraft's FileToIdConverter: maps data/<ns>/<dir>/<path>.json files to <ns>:<path> ids.
package net.minecraft.resources;

import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.server.packs.resources.ResourceManager;

public record FileToIdConverter(String prefix, String extension) {
    public static FileToIdConverter json(String directory) {
        return new FileToIdConverter(directory, ".json");
    }

    /** The id of each matching file, with the top pack's copy of it. */
    public Map<Identifier, Path> listMatchingResources(ResourceManager manager) {
        Map<Identifier, Path> out = new TreeMap<>();
        manager.listResourceStacks(prefix).forEach((file, stack) -> {
            if (file.getPath().endsWith(extension)) {
                String path = file.getPath().substring(prefix.length() + 1, file.getPath().length() - extension.length());
                out.put(Identifier.fromNamespaceAndPath(file.getNamespace(), path), stack.getLast());
            }
        });
        return out;
    }
}

// Stand-in for Minecraft's ResourceManager: the data of the mod's resources and of each datapack, in pack order.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public class ResourceManager {
    private final List<Path> packs;

    /** Each pack is a folder holding data/ and assets/; later packs override earlier ones. */
    public ResourceManager(List<Path> packs) {
        this.packs = packs;
    }

    /** Every file under <type>/<ns>/<dir>/, as <ns>:<dir>/<path>, with its copy in each pack that has one. */
    public Map<Identifier, List<Path>> listResourceStacks(String type, String dir) {
        Map<Identifier, List<Path>> out = new TreeMap<>();
        for (Path pack : packs) {
            Path base = pack.resolve(type);
            if (!Files.isDirectory(base)) {
                continue;
            }
            try (Stream<Path> namespaces = Files.list(base)) {
                for (Path ns : namespaces.toList()) {
                    Path folder = ns.resolve(dir);
                    if (!Files.isDirectory(folder)) {
                        continue;
                    }
                    try (Stream<Path> files = Files.walk(folder)) {
                        files.filter(Files::isRegularFile).sorted().forEach(file -> out.computeIfAbsent(Identifier.fromNamespaceAndPath(
                                ns.getFileName().toString(), ns.relativize(file).toString().replace('\\', '/')),
                                id -> new ArrayList<>()).add(file));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return out;
    }

    public Map<Identifier, List<Path>> listResourceStacks(String dir) {
        return listResourceStacks("data", dir);
    }
}

// Stand-in for Minecraft's SimpleJsonResourceReloadListener: decodes every JSON file of a data folder with a codec.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;

import java.io.Reader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;

/**
 * Parsing and applying both run here in one call on the caller's thread, whereas Minecraft
 * prepares in the background and applies later.
 */
public abstract class SimpleJsonResourceReloadListener<T> implements PreparableReloadListener {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Codec<T> codec;
    private final FileToIdConverter lister;

    protected SimpleJsonResourceReloadListener(Codec<T> codec, FileToIdConverter lister) {
        this.codec = codec;
        this.lister = lister;
    }

    @Override
    public void reload(ResourceManager manager) {
        Map<Identifier, T> prepared = new HashMap<>();
        lister.listMatchingResources(manager).forEach((id, file) -> {
            try (Reader reader = Files.newBufferedReader(file)) {
                prepared.put(id, codec.decode(JsonParser.parseReader(reader)));
            } catch (Exception e) {
                LOGGER.error("Couldn't parse data file '{}' from '{}': {}", id, file, e.getMessage());
            }
        });
        apply(prepared, manager, ProfilerFiller.EMPTY);
    }

    protected abstract void apply(Map<Identifier, T> prepared, ResourceManager manager, ProfilerFiller profiler);
}

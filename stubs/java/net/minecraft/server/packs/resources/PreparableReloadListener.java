// Stand-in for Minecraft's PreparableReloadListener: something the server reloads with the datapacks.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager manager);
}

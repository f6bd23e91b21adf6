// Stand-in for Minecraft's MinecraftServer: one level, its players, their saved data, commands and datapacks.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.MapCodec;
import com.zenrarix.pricetag.Pricetag;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddServerReloadListenersEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class MinecraftServer {
    private final Path gameDir;
    private final Path modResources;
    private final Long seed;
    private final ServerLevel level = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final List<PreparableReloadListener> reloadListeners;

    public MinecraftServer(Path gameDir, Path modResources, Long seed) {
        this.gameDir = gameDir;
        this.modResources = modResources;
        this.seed = seed;
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        reloadListeners = NeoForge.EVENT_BUS.post(new AddServerReloadListenersEvent()).getListeners();
        reload();
        if (ModList.get().isLoaded("pricetag")) {
            Pricetag.load(gameDir);
        }
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    /** The mod's resources, then each folder in datapacks/, in name order. */
    public ResourceManager resources() {
        List<Path> packs = new ArrayList<>(List.of(modResources));
        try (Stream<Path> dirs = Files.isDirectory(gameDir.resolve("datapacks")) ? Files.list(gameDir.resolve("datapacks")) : Stream.empty()) {
            dirs.filter(Files::isDirectory).sorted().forEach(packs::add);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new ResourceManager(packs);
    }

    /** Reads the item tags and hands the datapacks to every reload listener. */
    public void reload() {
        ResourceManager manager = resources();
        Map<Identifier, Set<Item>> tags = new HashMap<>();
        manager.listResourceStacks("tags/item").forEach((file, stack) -> {
            Identifier tag = Identifier.fromNamespaceAndPath(file.getNamespace(),
                    file.getPath().substring("tags/item/".length(), file.getPath().length() - ".json".length()));
            // Merges the values from every pack's copy of the file, while Minecraft lets a file
            // with replace set to true drop lower packs' entries; a #tag reference or an object
            // entry ends here in an exception.
            for (Path path : stack) {
                for (JsonElement value : read(path).getAsJsonArray("values")) {
                    Item item = BuiltInRegistries.ITEM.get(Identifier.parse(value.getAsString()));
                    if (item != null) {
                        tags.computeIfAbsent(tag, id -> new HashSet<>()).add(item);
                    }
                }
            }
        });
        BuiltInRegistries.ITEM.bindTags(tags);
        // Each listener runs at once on this thread, while Minecraft's reload prepares on worker
        // threads and applies the results later.
        reloadListeners.forEach(listener -> listener.reload(manager));
    }

    public void tick() {
        level.tick();
    }

    public void runCommand(ServerPlayer player, String command) {
        try {
            dispatcher.execute(command, new CommandSourceStack(player));
        } catch (CommandSyntaxException e) {
            player.sendSystemMessage(Component.literal(e.getMessage()));
        }
    }

    /** Chat completion: what the argument being typed suggests for the last word; none where the line does not parse. */
    public List<String> suggest(ServerPlayer player, String command) {
        try {
            return dispatcher.suggest(command, new CommandSourceStack(player));
        } catch (CommandSyntaxException e) {
            return List.of();
        }
    }

    /** A player joins at 0 64 0; what was saved of them is loaded back. */
    public ServerPlayer join(String name, boolean operator) {
        RandomSource random = seed == null ? RandomSource.create() : RandomSource.create(seed + name.hashCode());
        ServerPlayer player = new ServerPlayer(name, level, random, operator ? 4 : 0);
        Path file = playerFile(player);
        if (Files.exists(file)) {
            read(file).entrySet().forEach(entry -> {
                AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(Identifier.parse(entry.getKey()));
                if (type != null && type.serializer() != null) {
                    player.attachments().put(type, type.serializer().decode(entry.getValue().getAsJsonObject()));
                }
            });
        }
        playerList.players.add(player);
        System.out.println("[server] " + name + " joined the game");
        return player;
    }

    /** The player logs out and what is saved of them is written to playerdata/. */
    @SuppressWarnings("unchecked")
    public void quit(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        JsonObject saved = new JsonObject();
        player.attachments().forEach((type, value) -> {
            if (type.serializer() != null) {
                JsonObject data = new JsonObject();
                ((MapCodec<Object>) type.serializer()).encode(value, data);
                saved.add(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), data);
            }
        });
        try {
            Files.createDirectories(playerFile(player).getParent());
            Files.writeString(playerFile(player), saved.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        playerList.players.remove(player);
        System.out.println("[server] " + player.getName().getString() + " left the game");
    }

    public void stop() {
        List.copyOf(playerList.players).forEach(this::quit);
    }

    private Path playerFile(ServerPlayer player) {
        // Saved data goes to a JSON file here, while Minecraft writes NBT .dat files to
        // playerdata/.
        return gameDir.resolve("playerdata").resolve(player.getUUID() + ".json");
    }

    private static JsonObject read(Path file) {
        try {
            return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public class PlayerList {
        private final List<ServerPlayer> players = new ArrayList<>();

        public List<ServerPlayer> getPlayers() {
            return List.copyOf(players);
        }

        public ServerPlayer getPlayerByName(String name) {
            return players.stream().filter(p -> p.getName().getString().equalsIgnoreCase(name)).findFirst().orElse(null);
        }

        public void broadcastSystemMessage(Component message, boolean overlay) {
            // The overlay flag is ignored and every message goes to chat, while Minecraft shows
            // overlay messages above the hotbar.
            players.forEach(player -> player.sendSystemMessage(message));
        }
    }
}

// Stand-in for the game's start (Minecraft with NeoForge): boots one integrated server with the mod and a client, then reads console actions.
package net.minecraft.server;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrarix.questslotmachine.QuestSlotMachine;

import dev.ftb.mods.ftbquests.quest.Quest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.Util;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Main {
    private static ModContainer container;
    private static Path modResources;

    public final MinecraftServer server;
    public ServerPlayer player;

    private Main(MinecraftServer server) {
        this.server = server;
    }

    /** Options: --without ftbquests|pricetag (repeatable), --seed N, --dir GAME_DIR (default run). */
    public static void main(String[] args) throws IOException {
        Path dir = Path.of("run");
        Long seed = null;
        Set<String> without = new HashSet<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--without" -> without.add(args[i + 1]);
                case "--seed" -> seed = Long.parseLong(args[i + 1]);
                case "--dir" -> dir = Path.of(args[i + 1]);
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        Main game = start(dir, seed, without);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && game.run(line.strip())) {
            System.out.flush();
        }
        game.stop();
    }

    /** Loads the mod (once a run), its config and the datapacks, and lets Dev join, an operator at 0 64 0. */
    public static Main start(Path gameDir, Long seed, Set<String> without) {
        if (container == null) {
            loadMod(without);
        }
        container.loadConfigs(gameDir.resolve("config"));
        Main game = new Main(new MinecraftServer(gameDir, modResources, seed));
        game.player = game.server.join("Dev", true);
        Minecraft.getInstance().player = game.player;
        return game;
    }

    private static void loadMod(Set<String> without) {
        try {
            Path metadata = Path.of(Main.class.getResource("/META-INF/neoforge.mods.toml").toURI());
            modResources = metadata.getParent().getParent();
            List<Config> mods = new TomlParser().parse(Files.readString(metadata)).get("mods");
            String modId = mods.getFirst().get("modId");
            if (!modId.equals(QuestSlotMachine.class.getAnnotation(Mod.class).value())) {
                throw new IllegalStateException("No @Mod class for " + modId);
            }
            Set<String> loaded = new HashSet<>(Set.of("minecraft", "neoforge", modId, "ftbquests", "pricetag"));
            loaded.removeAll(without);
            ModList.setLoaded(loaded);
            System.out.println("[loader] loading mods " + loaded);
            // Vanilla's items are registered before any mod's.
            Items.DIAMOND.getDefaultMaxStackSize();
            IEventBus modBus = BusBuilder.builder().build();
            container = new ModContainer(modId);
            new QuestSlotMachine(modBus, container);
            modBus.post(new RegisterEvent(BuiltInRegistries.BLOCK));
            modBus.post(new RegisterEvent(BuiltInRegistries.ITEM));
            modBus.post(new RegisterEvent(BuiltInRegistries.CREATIVE_MODE_TAB));
            modBus.post(new RegisterEvent(NeoForgeRegistries.ATTACHMENT_TYPES));
            modBus.post(new RegisterPayloadHandlersEvent());
            for (List<Path> files : new ResourceManager(List.of(modResources)).listResourceStacks("assets", "lang").values()) {
                if (files.getLast().endsWith("en_us.json")) {
                    Component.addTranslations(new Gson().fromJson(Files.readString(files.getLast()),
                            new TypeToken<Map<String, String>>() { }.getType()));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read the mod's metadata", e);
        }
    }

    /** One console action; false once the game should stop. */
    public boolean run(String line) {
        String[] words = line.split("\\s+");
        Minecraft client = Minecraft.getInstance();
        try {
            switch (words[0]) {
                case "" -> { }
                case "stop" -> {
                    return false;
                }
                case "give" -> {
                    Item item = BuiltInRegistries.ITEM.get(Identifier.parse(words[1]));
                    ItemStack stack = new ItemStack(item, words.length > 2 ? Integer.parseInt(words[2]) : 1);
                    System.out.println("[console] gave " + stack.getCount() + " x " + stack.getHoverName().getString());
                    if (!player.getInventory().add(stack)) {
                        player.drop(stack, false);
                    }
                }
                case "tp" -> player.teleportTo(pos(words));
                case "wait" -> {
                    // Time passes only here: each 50 ms step runs one server tick and one client
                    // frame, so "wait 120" makes three steps at 0, 50 and 100, while Minecraft's
                    // server ticks on its own loop.
                    for (int ms = 0; ms < Integer.parseInt(words[1]); ms += 50) {
                        Util.passMillis(50);
                        server.tick();
                        client.frame();
                    }
                }
                case "inventory" -> {
                    for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                        ItemStack stack = player.getInventory().getItem(i);
                        if (!stack.isEmpty()) {
                            System.out.println("[console] slot " + i + ": " + stack.getCount() + " x " + stack.getHoverName().getString());
                        }
                    }
                    player.attachments().forEach((type, value) ->
                            System.out.println("[console] " + NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type) + ": " + value));
                }
                case "join" -> server.join(words[1], false);
                case "quit", "as" -> {
                    ServerPlayer named = server.getPlayerList().getPlayerByName(words[1]);
                    if (named == null) {
                        System.out.println("[console] no player " + words[1]);
                    } else if (words[0].equals("as")) {
                        as(named);
                    } else {
                        server.quit(named);
                        if (named == player) {
                            as(server.getPlayerList().getPlayers().stream().findFirst().orElse(null));
                        }
                    }
                }
                case "reload" -> server.reload();
                case "place" -> {
                    Block block = BuiltInRegistries.BLOCK.get(QuestSlotMachine.id("slot_machine"));
                    player.level().setBlock(pos(words), block.defaultBlockState(), Block.UPDATE_ALL);
                }
                case "break" -> player.level().removeBlock(pos(words), false);
                case "use" -> player.level().getBlockState(pos(words)).useWithoutItem(player.level(), player, new BlockHitResult(pos(words)));
                case "key" -> client.key(words[1]);
                case "click" -> client.click(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                case "scroll" -> client.scroll(Double.parseDouble(words[1]));
                case "creative" -> BuiltInRegistries.CREATIVE_MODE_TAB.forEach(tab -> System.out.println("[creative] " + tab.describe()));
                case "suggest" -> {
                    List<String> suggestions = server.suggest(player, line.replaceFirst("^suggest\\s+/?", ""));
                    System.out.println("[suggest] " + (suggestions.isEmpty() ? "(none)" : String.join("\n[suggest] ", suggestions)));
                }
                case "screen" -> System.out.println("[screen] " + client.describe());
                case "screenshot" -> client.screenshot(Path.of(words[1]));
                case "quest" -> {
                    if (ModList.get().isLoaded("ftbquests")) {
                        Quest.completeFromConsole(line.substring("quest".length()).strip(), player);
                    } else {
                        System.out.println("[console] FTB Quests is not loaded");
                    }
                }
                default -> {
                    if (line.startsWith("/")) {
                        server.runCommand(player, line.substring(1));
                    } else {
                        System.out.println("[console] unknown action: " + words[0]);
                    }
                }
            }
        } catch (RuntimeException e) {
            System.out.println("[console] " + words[0] + " failed: " + e);
        }
        return true;
    }

    private void as(ServerPlayer next) {
        if (next != player) {
            Minecraft.getInstance().setScreen(null);
            player = next;
            Minecraft.getInstance().player = next;
        }
    }

    private static BlockPos pos(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    /** Saves and logs every player out. */
    public void stop() {
        Minecraft.getInstance().setScreen(null);
        server.stop();
    }
}

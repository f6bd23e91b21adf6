/*
 * Boots a console game in a given folder and gives tests typed actions, their printed output and
 * small views of the current player. start, restart and run all go through capture. capture swaps
 * System.out for a buffer while the work runs, puts the real console back, echoes the text to it
 * and returns the text, so a run shows in the log and can also be asserted on. The current player
 * is whatever main.player holds after actions such as "as Name".
 */
package com.zenrarix.questslotmachine;

import com.zenrarix.questslotmachine.spin.SpinService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;

/** The console game booted in a test's folder, run on typed actions, with what they print. */
public final class Game {
    public final Path dir;
    public Main main;
    public String boot;

    private Game(Path dir) {
        this.dir = dir;
    }

    /** Boots with a fixed seed, leaving out the named mods. */
    public static Game start(Path dir, String... without) {
        Game game = new Game(dir);
        // The seed stays the same across restarts. boot keeps the startup output for tests that
        // check load messages.
        game.boot = game.capture(() -> game.main = Main.start(dir, 42L, Set.of(without)));
        return game;
    }

    public void restart() {
        boot = capture(() -> {
            main.stop();
            // A restart never leaves mods out, so mods skipped by start(dir, without) are loaded
            // again after it.
            main = Main.start(dir, 42L, Set.of());
        });
    }

    public String run(String... actions) {
        return capture(() -> {
            for (String action : actions) {
                main.run(action);
            }
        });
    }

    public ServerPlayer player() {
        return main.player;
    }

    public int freeSpins() {
        return SpinService.credits(player()).freeSpins().size();
    }

    /** How many items the current player holds in all. */
    public int items() {
        int total = 0;
        for (int i = 0; i < player().getInventory().getContainerSize(); i++) {
            // Sums the counts in every slot of the inventory, so tokens count as well as prizes; 3
            // tokens and 2 dirt give 5.
            total += player().getInventory().getItem(i).getCount();
        }
        return total;
    }

    public String screen() {
        return Minecraft.getInstance().describe();
    }

    public void write(String file, String text) {
        try {
            // The parent folders are created first, so a deep datapack path can be written in one
            // call.
            Files.createDirectories(dir.resolve(file).getParent());
            Files.writeString(dir.resolve(file), text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private String capture(Runnable work) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes each print reach the buffer right away.
        System.setOut(new PrintStream(out, true));
        try {
            work.run();
        } finally {
            // The real console is restored even when the work throws. In that case the exception
            // leaves before the captured text is echoed or returned.
            System.setOut(console);
        }
        console.print(out);
        return out.toString();
    }
}

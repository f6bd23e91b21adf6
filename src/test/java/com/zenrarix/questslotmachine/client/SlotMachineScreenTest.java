/*
 * Checks the machine screen through its text description, its sounds and the player's inventory.
 * One game is shared. At boot a lucky:jackpot pool is added whose only tier is a jackpot of
 * exactly 2 diamonds. Before each test, escapes close any open prize list and screen, and the
 * player's credits are cleared. Each test therefore starts closed and without spins or pity
 * progress.
 */
package com.zenrarix.questslotmachine.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenrarix.questslotmachine.Game;

import java.io.IOException;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.zenrarix.questslotmachine.registry.ModAttachments;
import com.zenrarix.questslotmachine.spin.SpinCredits;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The machine screen as the client shows it: spinning, the prize list, refusals and coins. */
class SlotMachineScreenTest {
    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void boot() {
        game = Game.start(dir);
        game.write("datapacks/lucky/data/lucky/slot_pools/jackpot.json", """
                {"tiers": [{"tier": "jackpot", "weight": 1, "entries": [{"item": "minecraft:diamond", "min": 2, "max": 2}]}]}""");
        game.run("reload");
    }

    @BeforeEach
    void closedWithoutCredits() {
        // Two escapes are needed because the first one only closes the prize list when it is open,
        // as the prize-list test shows.
        game.run("key escape", "key escape", "wait 2500");
        game.player().setData(ModAttachments.CREDITS, SpinCredits.EMPTY);
    }

    @Test
    void spinLandsOnTheResultAndPays() {
        // Giving spins by command also opens the screen for that player.
        assertTrue(game.run("/slotmachine give Dev 3").contains("[screen] opened Slot Machine"));
        assertTrue(game.screen().contains("Free spins: 3"), game.screen());
        int items = game.items();
        // The second press comes while the reels still turn and is ignored. "wait 1900" is long
        // enough for all three reels to land.
        String out = game.run("key space", "key space", "wait 1900");
        assertTrue(out.contains("[sound] minecraft:ui.button.click"), out);
        // With limit −1, split keeps trailing empty pieces, so pieces minus one is the exact
        // number of basedrum sounds: 3, one per reel.
        assertEquals(3, out.split("block.note_block.basedrum", -1).length - 1, "each reel lands once");
        assertEquals(2, game.freeSpins(), "the second press came while spinning");
        // Takes the prize count from the result beside the spins left; for "| 4 x Bread | Free
        // spins: 2" group 1 is "4".
        Matcher prize = Pattern.compile("\\| (\\d+) x [A-Za-z ]+ \\| Free spins: 2").matcher(game.screen());
        assertTrue(prize.find(), game.screen());
        // The inventory must have grown by exactly that count.
        assertEquals(items + Integer.parseInt(prize.group(1)), game.items());
        game.run("key space", "wait 2500");
        // A press sent while the reels are landing is accepted and spends a spin.
        assertEquals(1, game.freeSpins(), "a press as the reels land spins again");
    }

    @Test
    void prizeListShowsTheTiersScrollsAndEscapeClosesOnlyIt() {
        game.run("/slotmachine open Dev", "key p");
        String list = game.screen();
        // With credits cleared, the pity counter is at 0, so the full 25 spins remain before an
        // epic or better is guaranteed. 70.0% is one of the default pool's odds.
        assertTrue(list.contains("Prize Table") && list.contains("Jackpot") && list.contains("70.0%")
                && list.contains("Epic or better guaranteed after 25 more spins"), list);
        // Scrolling must change the visible part of the list.
        game.run("scroll -5");
        assertNotEquals(list, game.screen());
        game.run("key escape");
        assertFalse(game.screen().contains("Prize Table"), game.screen());
        assertTrue(game.screen().startsWith("Slot Machine"));
        // Only the second escape closes the machine screen itself.
        assertTrue(game.run("key escape").contains("[screen] closed"));
    }

    @Test
    void withoutCreditsNothingSpinsAndARefusalIsShown() {
        // Holding a token after using a nearby machine keeps the spin button usable. Moving away
        // still gives a click, but the server refuses the spin.
        game.run("place 0 64 2", "give questslotmachine:slot_token 1", "use 0 64 2", "tp 40 64 40");
        assertTrue(game.run("key space").contains("ui.button.click"));
        assertTrue(game.screen().contains("Tokens need a Slot Machine nearby"), game.screen());
        game.run("tp 0 64 0", "break 0 64 2", "key escape", "/slotmachine open Dev");
        // After the machine is broken and the screen is reopened by command with no credits, the
        // button is disabled and makes no click.
        assertFalse(game.run("key space").contains("ui.button.click"), "no credits: the button is disabled");
    }

    @Test
    void jackpotThrowsCoinsAndAScreenshotShowsTheMachine() throws IOException {
        // lucky:jackpot has only the jackpot tier, so this spin must hit it.
        game.run("/slotmachine give Dev 1 lucky:jackpot");
        String out = game.run("key space", "wait 2500");
        assertTrue(out.contains("ui.toast.challenge_complete"), out);
        // The thrown coins show in the description as Gold Ingot items beside the Jackpot result.
        assertTrue(game.screen().contains("Jackpot") && game.screen().contains("[Gold Ingot]"), game.screen());
        game.run("screenshot " + dir.resolve("shot.png"));
        assertEquals(854, ImageIO.read(dir.resolve("shot.png").toFile()).getWidth());
    }
}

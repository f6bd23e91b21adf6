/*
 * Checks the slot machine block from the player's side. Before each test the screen is closed, the
 * player stands at the origin, a machine is placed two blocks away, three Slot Tokens are given,
 * and using the block must open the screen. The game is booted on first use and then shared, so
 * tokens and prizes build up across tests.
 */
package com.zenrarix.questslotmachine.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenrarix.questslotmachine.Game;
import com.zenrarix.questslotmachine.spin.SpinService;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Using the machine opens it there; a token spin at it pulls the lever. */
class SlotMachineBlockTest {
    static final String NEED_MACHINE = "Tokens need a Slot Machine nearby";
    @TempDir
    static Path dir;
    static Game game;

    @BeforeEach
    void atTheMachine() {
        // A static @TempDir is only ready once a test runs, so the game is booted in the first
        // @BeforeEach and reused after that.
        if (game == null) {
            game = Game.start(dir);
        }
        // The wait lets any spin from an earlier test finish and the lever spring back before this
        // test starts.
        game.run("key escape", "tp 0 64 0", "place 0 64 2", "give questslotmachine:slot_token 3", "wait 2500");
        assertTrue(game.run("use 0 64 2").contains("[screen] opened Slot Machine"));
    }

    @Test
    void tokenSpinAtTheMachinePaysAndPullsTheLever() {
        int tokens = SpinService.countTokens(game.player().getInventory());
        int items = game.items();
        assertFalse(game.screen().contains(NEED_MACHINE), game.screen());
        String out = game.run("key space");
        // Only a token spin at the opened machine sets pulled=true and plays the click at that
        // block.
        assertTrue(out.contains("block at 0 64 2: questslotmachine:slot_machine[pulled=true]"), out);
        assertTrue(out.contains("[world] sound minecraft:block.lever.click at 0 64 2"), out);
        assertEquals(tokens - 1, SpinService.countTokens(game.player().getInventory()));
        assertTrue(game.run("wait 2500").contains("block at 0 64 2: questslotmachine:slot_machine[pulled=false]"));
        // items() counts tokens too. Before, the total is tokens + rest; after, it is tokens − 1 +
        // rest + prize. The total can only hold or grow if the prize is at least one item.
        assertTrue(game.items() >= items, "a prize for the token");
    }

    @Test
    void tokenSpinAwayFromOrWithoutTheMachineIsRefused() {
        int tokens = SpinService.countTokens(game.player().getInventory());
        // Far from the machine at 0 64 2, a token spin is refused.
        game.run("tp 40 64 40", "key space");
        assertTrue(game.screen().contains(NEED_MACHINE), game.screen());
        // Opening at the machine and then breaking it shows that the machine must still stand at
        // spin time, not only when the screen opened.
        game.run("tp 0 64 0", "use 0 64 2", "break 0 64 2", "key space");
        assertTrue(game.screen().contains(NEED_MACHINE), game.screen());
        // Both refusals kept every token.
        assertEquals(tokens, SpinService.countTokens(game.player().getInventory()));
    }

    @Test
    void freeSpinWorksAwayWithoutAnimatingTheMachine() {
        // Free spins need no machine, so this one is spent far away and leaves the lever alone.
        game.run("tp 40 64 40", "/slotmachine give Dev 1");
        String out = game.run("key space");
        assertFalse(out.contains("pulled=true"), out);
        assertEquals(0, game.freeSpins());
    }
}

/*
 * Drives one console game, booted once into a static temp folder, through typed actions, and
 * checks chat lines, load messages and saved free spins. All three tests share that game, so each
 * test quits the players it joins. The reload test leaves its gold datapack files in the folder.
 * The restart test leaves a config with a cap of 7. Every assertion matches a substring of all
 * text printed during one Game.run call.
 */
package com.zenrarix.questslotmachine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenrarix.questslotmachine.spin.PoolManager;
import com.zenrarix.questslotmachine.spin.SpinService;

import java.nio.file.Path;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The game started from the console: commands, datapacks, config and saved player data. */
class ConsoleGameTest {
    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void boot() {
        game = Game.start(dir);
    }

    @Test
    void giveAndOpenReportInChatAndNeedAnOperator() {
        game.run("as Dev", "join Alex");
        // Dev gets 3 spins directly and 2 more from the @a grant, which also reaches Alex, so Dev
        // ends with 3 + 2 = 5 and Alex with 2.
        String out = game.run("/slotmachine give Dev 3", "/slotmachine give @a 2 questslotmachine:default", "/slotmachine open Dev");
        assertTrue(out.contains("[chat Dev] Gave 3 free spins from questslotmachine:default to 1 players"), out);
        assertTrue(out.contains("[chat Dev] Gave 2 free spins from questslotmachine:default to 2 players"), out);
        assertTrue(out.contains("[chat Dev] Opened the slot machine for 1 players"), out);
        assertEquals(5, game.freeSpins());

        // Alex is no operator, so the command counts as unknown. 5000 is above the argument's
        // limit of 1000, and a name nobody uses finds no player. None of these grants reach Alex,
        // whose two spins are checked next.
        out = game.run("as Alex", "/slotmachine give Alex 5", "as Dev", "/slotmachine give Dev 5000", "/slotmachine give Nobody 1");
        assertTrue(out.contains("[chat Alex] Unknown or incomplete command"), out);
        assertTrue(out.contains("Integer must not be more than 1000, found 5000"), out);
        assertTrue(out.contains("No player was found"), out);
        assertEquals(2, SpinService.credits(game.main.server.getPlayerList().getPlayerByName("Alex")).freeSpins().size());
        game.run("quit Alex");
    }

    @Test
    void datapackPoolIsLoadedOnReloadAndABadOneSkipped() {
        assertTrue(game.run("suggest /slotmachine give Dev 2 q").contains("[suggest] questslotmachine:default"));
        // This pool names emerald as its own token, which makes it the one pool of the two counted
        // as having a token.
        game.write("datapacks/gold/data/gold/slot_pools/gold.json", """
                {"token": "minecraft:emerald", "tiers": [{"tier": "common", "weight": 1, "entries": [{"item": "minecraft:gold_ingot"}]}]}""");
        // A string weight fails to parse, and the error names the file id and the JSON path of the
        // bad field; the rest of the reload still goes on.
        game.write("datapacks/gold/data/gold/slot_pools/bad.json", "{\"tiers\": [{\"tier\": \"common\", \"weight\": \"lots\"}]}");
        String out = game.run("reload");
        assertTrue(out.contains("Couldn't parse data file 'gold:bad'") && out.contains("tiers[0].weight"), out);
        assertTrue(out.contains("Loaded 2 slot machine reward pools, 1 with a token of their own"), out);
        assertEquals(Items.EMERALD, PoolManager.poolTokens().getFirst().item());
        assertTrue(PoolManager.get(Identifier.parse("gold:gold")).isPresent());
        assertTrue(game.run("suggest /slotmachine give Dev 2 g").contains("[suggest] gold:gold"));
        // Suggestions are filtered by the typed prefix, so a prefix no pool id starts with yields
        // none.
        assertTrue(game.run("suggest /slotmachine give Dev 2 zzz").contains("[suggest] (none)"));
    }

    @Test
    void freeSpinsSurviveQuitJoinAndRestartAndConfigIsReadOnStart() {
        game.run("join Sam", "as Sam");
        SpinService.grantFreeSpins(game.player(), PoolManager.DEFAULT, 4);
        // Free spins live on the player, so quitting and joining again must bring back all 4.
        game.run("quit Sam", "join Sam", "as Sam");
        assertEquals(4, game.freeSpins());

        // The config is read only on start, hence the restart. The new cap of 7 keeps the 4
        // already held, and granting 9 more stops at 7 rather than reaching 13.
        game.write("config/questslotmachine-common.toml", "[spins]\nmaxFreeSpins = 7\n");
        game.restart();
        game.run("join Sam", "as Sam");
        assertEquals(4, game.freeSpins());
        SpinService.grantFreeSpins(game.player(), PoolManager.DEFAULT, 9);
        assertEquals(7, game.freeSpins());
        game.run("quit Sam");
    }
}

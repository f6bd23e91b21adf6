/*
 * Checks the server's spin rules by calling SpinService directly for player Rae and then reading
 * credits, the inventory and the paytable sent to the client. At boot it writes nine pools into
 * one datapack, each shaped to trigger one rule, and keeps the reload output in game.boot so
 * warnings can be checked. Before each test Rae quits and joins again, which clears the spin
 * cooldown. Rae then starts with no credits and with the screen opened from a quest, so paytables
 * reach ClientHooks. spin() sets the given pools as free spins while keeping the pity counter,
 * asks for one spin and waits for it to settle.
 */
package com.zenrarix.questslotmachine.spin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenrarix.questslotmachine.Game;
import com.zenrarix.questslotmachine.client.ClientHooks;
import com.zenrarix.questslotmachine.network.PaytablePayload;
import com.zenrarix.questslotmachine.registry.ModAttachments;
import com.zenrarix.questslotmachine.registry.ModItems;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** How a spin is paid, rolled, refused and shown, as the server does it. */
class SpinRulesTest {
    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void boot() {
        game = Game.start(dir);
        // a:rules and b:rules both name emerald as their token; a:rules also grants 3 spins per
        // token.
        pool("a/rules", "\"token\": \"minecraft:emerald\", \"spins_per_token\": 3, \"tiers\": [" + tier("common", 1, "bread", 2, 5) + "]");
        pool("b/rules", "\"token\": \"minecraft:emerald\", \"tiers\": [" + tier("common", 1, "coal", 1, 1) + "]");
        // c:thief names the mod's own Slot Token as its token, which the load warns about.
        pool("c/thief", "\"token\": \"questslotmachine:slot_token\", \"tiers\": [" + tier("common", 1, "coal", 1, 1) + "]");
        // p:pity has common and an entry-less rare at weight 1000 each, epic at 1 and jackpot at
        // 0. A draw of rare must be redrawn, and epic is the only lucky tier that can pay.
        pool("p/pity", "\"tiers\": [" + tier("common", 1000, "coal", 1, 1) + ", {\"tier\": \"rare\", \"weight\": 1000}, "
                + tier("epic", 1, "iron_ingot", 1, 1) + ", " + tier("jackpot", 0, "diamond", 1, 1) + "]");
        // Weights 70/25/5 add up to 100, so the odds come out round. Rare's min 3 with max 1 and
        // epic's 0..0 show how odd count ranges are displayed.
        pool("o/odds", "\"tiers\": [" + tier("common", 70, "coal", 2, 5) + ", " + tier("rare", 25, "bread", 3, 1) + ", "
                + tier("epic", 5, "diamond", 0, 0) + "]");
        // No pricetag_values.json is written for this game, so the budget tier of u:unpaid cannot
        // pay.
        pool("u/unpaid", "\"tiers\": [" + tier("common", 1, "coal", 1, 1) + ", {\"tier\": \"epic\", \"weight\": 1, \"pricetag_budget\": 100}]");
        // The only tier has weight 0, so e:empty has no prize it can draw.
        pool("e/empty", "\"tiers\": [" + tier("jackpot", 0, "diamond", 1, 1) + "]");
        // Two diamond swords go into separate slots, which the overflow test needs.
        pool("j/jackpot", "\"tiers\": [" + tier("jackpot", 1, "diamond_sword", 2, 2) + "]");
        // The reload output replaces the boot text so the pool-load warnings can be found in
        // game.boot.
        game.boot = game.run("reload");
    }

    static void pool(String id, String body) {
        // An id like "a/rules" becomes namespace a and file rules.json, i.e. pool a:rules.
        String[] parts = id.split("/");
        game.write("datapacks/rules/data/" + parts[0] + "/slot_pools/" + parts[1] + ".json", "{" + body + "}");
    }

    static String tier(String tier, int weight, String item, int min, int max) {
        // tier("common", 1, "coal", 1, 1) gives {"tier": "common", "weight": 1, "entries":
        // [{"item": "minecraft:coal", "min": 1, "max": 1}]}.
        return "{\"tier\": \"" + tier + "\", \"weight\": " + weight + ", \"entries\": [{\"item\": \"minecraft:" + item
                + "\", \"min\": " + min + ", \"max\": " + max + "}]}";
    }

    @BeforeEach
    void freshPlayer() {
        // The wait lets the previous test's spin finish before Rae leaves. Joining again clears
        // the cooldown.
        game.run("key escape", "tp 0 64 0", "wait 2100", "quit Rae", "join Rae", "as Rae");
        game.player().setData(ModAttachments.CREDITS, SpinCredits.EMPTY);
        // Opening from a quest needs no machine and makes later paytables reach ClientHooks.
        SpinService.openFromQuest(game.player());
    }

    static void spin(String... pools) {
        ServerPlayer player = game.player();
        // Keeping sinceLucky lets pity build up across calls.
        player.setData(ModAttachments.CREDITS, new SpinCredits(List.of(pools), SpinService.credits(player).sinceLucky()));
        SpinService.handleSpinRequest(player);
        game.run("wait 2100");
    }

    static int count(Item item) {
        return SpinService.count(game.player().getInventory(), item);
    }

    @Test
    void freeSpinsAreSpentOldestFirstOnTheirPoolUpToTheCap() {
        // b:rules is granted first and the default pool second, so the spin spends b:rules and
        // pays its 1 coal, leaving only the default spin.
        SpinService.grantFreeSpins(game.player(), Identifier.parse("b:rules"), 1);
        SpinService.grantFreeSpins(game.player(), PoolManager.DEFAULT, 1);
        SpinService.handleSpinRequest(game.player());
        assertEquals(1, count(Items.COAL));
        assertEquals(List.of("questslotmachine:default"), SpinService.credits(game.player()).freeSpins());
        SpinService.grantFreeSpins(game.player(), PoolManager.DEFAULT, 500);
        // Granting 500 stops at the cap of 100.
        assertEquals(100, game.freeSpins());
    }

    @Test
    void aPoolTokenPaysBeforeTheSlotTokenAndHandsOverItsExtraSpins() {
        // The player now holds an emerald and a Slot Token and opens the machine placed nearby.
        game.run("place 0 64 2", "give minecraft:emerald 1", "give questslotmachine:slot_token 1", "use 0 64 2");
        assertEquals("a:rules", ClientHooks.latestPaytable().pool());
        // The paytable lists the pool's own token before the Slot Token.
        assertEquals(List.of(Items.EMERALD, ModItems.SLOT_TOKEN.get()),
                ClientHooks.latestPaytable().tokens().stream().map(ItemStack::getItem).toList());
        SpinService.handleSpinRequest(game.player());
        // The emerald pays for the spin and the Slot Token is left alone.
        assertEquals(List.of(0, 1), List.of(count(Items.EMERALD), count(ModItems.SLOT_TOKEN.get())));
        assertTrue(count(Items.BREAD) >= 2 && count(Items.BREAD) <= 5);
        // 3 spins per emerald: one is spent now and two stay as a:rules free spins.
        assertEquals(List.of("a:rules", "a:rules"), SpinService.credits(game.player()).freeSpins());
    }

    @Test
    void aContestedTokenGoesToTheLowestPoolIdAndTheSlotTokenToNone() {
        // a:rules sorts before b:rules and keeps emerald. The Slot Token is never a pool token, so
        // c:thief adds nothing.
        assertEquals(List.of(new TokenKind(Items.EMERALD, Identifier.parse("a:rules"), 3)), PoolManager.poolTokens());
        assertTrue(game.boot.contains("Slot pool b:rules names minecraft:emerald, already the token of another pool; ignored"), game.boot);
        assertTrue(game.boot.contains("Slot pool c:thief names the Slot Token as its token"), game.boot);
    }

    @Test
    void rollDropsTiersThatYieldNothingAndPityForcesALuckyTier() {
        // Six spins on p:pity. A draw of rare is redrawn and jackpot's weight 0 is never drawn, so
        // each spin pays one coal or one iron.
        for (int i = 0; i < 6; i++) {
            spin("p:pity");
        }
        assertEquals(6, count(Items.COAL) + count(Items.IRON_INGOT), "the empty rare tier is drawn again");
        // pityLeft is 25 − sinceLucky; six spins without an epic give 25 − 6 = 19.
        assertEquals(25 - SpinService.credits(game.player()).sinceLucky(), ClientHooks.latestPaytable().pityLeft());
        // At 25 the paytable shows 0 left, and the next spin is forced onto a lucky tier, here the
        // epic iron.
        game.player().setData(ModAttachments.CREDITS, new SpinCredits(List.of(), 25));
        SpinService.sendPaytable(game.player());
        assertEquals(0, ClientHooks.latestPaytable().pityLeft());
        int iron = count(Items.IRON_INGOT);
        spin("p:pity");
        assertEquals(iron + 1, count(Items.IRON_INGOT));
        // A lucky win resets the counter to 0.
        assertEquals(0, SpinService.credits(game.player()).sinceLucky());
        game.player().setData(ModAttachments.CREDITS, new SpinCredits(List.of(), 25));
        // On u:unpaid the forced lucky tier cannot pay, so an ordinary draw happens and the
        // counter goes from 25 to 26.
        spin("u:unpaid");
        assertEquals(26, SpinService.credits(game.player()).sinceLucky(), "no lucky tier pays: an ordinary draw");
    }

    @Test
    void aRefusalSpendsNothingAndStartsNoCooldownWhileASpinDoes() {
        // With no credits the request is refused with a message, and nothing is spent.
        SpinService.handleSpinRequest(game.player());
        assertTrue(game.screen().contains("No spins or tokens left"), game.screen());
        // A spin on e:empty is refused and the free spin is kept.
        SpinService.grantFreeSpins(game.player(), Identifier.parse("e:empty"), 1);
        SpinService.handleSpinRequest(game.player());
        assertTrue(game.screen().contains("This pool has no prizes") && game.freeSpins() == 1, game.screen());
        SpinService.grantFreeSpins(game.player(), PoolManager.DEFAULT, 2);
        // Dropping the kept e:empty spin leaves two default spins.
        game.player().setData(ModAttachments.CREDITS, SpinService.credits(game.player()).withoutFirstFreeSpin());
        SpinService.handleSpinRequest(game.player());
        // Back-to-back requests: the second one falls in the cooldown started by the first.
        SpinService.handleSpinRequest(game.player());
        assertEquals(1, game.freeSpins(), "the second request falls in the cooldown");
        game.run("quit Rae", "join Rae", "as Rae");
        // After Rae rejoins, the cooldown is gone and the last spin is spent.
        SpinService.handleSpinRequest(game.player());
        assertEquals(0, game.freeSpins(), "logging out forgets the cooldown");
    }

    @Test
    void paytableListsUsableTiersHighestFirstWithOddsAndCountRanges() {
        SpinService.grantFreeSpins(game.player(), Identifier.parse("o:odds"), 1);
        SpinService.sendPaytable(game.player());
        List<PaytablePayload.Row> rows = ClientHooks.latestPaytable().rows();
        // Rows come highest tier first: epic 2, rare 1, common 0.
        assertEquals(List.of(2, 1, 0), rows.stream().map(PaytablePayload.Row::tier).toList());
        // Odds are in permille of the total weight 100: 5 → 50, 25 → 250, 70 → 700.
        assertEquals(List.of(50, 250, 700), rows.stream().map(PaytablePayload.Row::permille).toList());
        // Minimum counts shown are 1 for epic's 0..0, 3 for rare's 3..1 and 2 for common's 2..5.
        assertEquals(List.of(1, 3, 2), rows.stream().map(row -> row.minCounts().getFirst()).toList());
        // Item counts shown are 1, 1 and 5.
        assertEquals(List.of(1, 3, 5), rows.stream().map(row -> row.items().getFirst().getCount()).toList());

        RandomSource random = RandomSource.create(3);
        // With seed 3, a jackpot line is all sevens.
        assertEquals(List.of(ReelSymbol.SEVEN), Arrays.stream(ReelSymbol.lineFor(SpinTier.JACKPOT, random)).distinct().toList());
        // Over 200 draws, epic and rare lines always show one symbol on every reel, and common
        // lines never do.
        for (int i = 0; i < 200; i++) {
            assertEquals(1, Arrays.stream(ReelSymbol.lineFor(SpinTier.EPIC, random)).distinct().count());
            assertEquals(1, Arrays.stream(ReelSymbol.lineFor(SpinTier.RARE, random)).distinct().count());
            assertTrue(Arrays.stream(ReelSymbol.lineFor(SpinTier.COMMON, random)).distinct().count() > 1);
        }
    }

    @Test
    void aJackpotIsAnnouncedUnlessTurnedOffAndWhatDoesNotFitIsDropped() {
        // Alex joins to see the chat announcement while Rae stays the current player. 2240 dirt is
        // 35 stacks of 64, which fills 35 of the 36 main slots. One sword fits and the second is
        // dropped.
        game.run("join Alex", "give minecraft:dirt 2240");
        SpinService.grantFreeSpins(game.player(), Identifier.parse("j:jackpot"), 1);
        SpinService.openFromQuest(game.player());
        String out = game.run("key space", "wait 2500");
        assertTrue(out.contains("[chat Alex] Rae hit the JACKPOT: Diamond Sword x2!"), out);
        assertTrue(out.contains("[world] Rae dropped 1 x Diamond Sword"), out);

        // pitySpins = 0 turns pity off and announceJackpot = false silences chat; the restart
        // makes both take effect.
        game.write("config/questslotmachine-common.toml", "[spins]\npitySpins = 0\nannounceJackpot = false\n");
        game.restart();
        game.run("join Rae", "as Rae");
        SpinService.grantFreeSpins(game.player(), Identifier.parse("j:jackpot"), 1);
        SpinService.openFromQuest(game.player());
        out = game.run("key space", "wait 2500");
        assertFalse(out.contains("JACKPOT"), out);
        // A pityLeft of −1 marks pity as off.
        assertEquals(-1, ClientHooks.latestPaytable().pityLeft(), "0 turns pity off");
        // An empty config and another restart bring back the defaults for the other tests.
        game.write("config/questslotmachine-common.toml", "");
        game.restart();
    }
}

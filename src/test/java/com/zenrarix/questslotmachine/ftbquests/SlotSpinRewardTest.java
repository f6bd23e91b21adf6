/*
 * Checks the slot_spin reward registered with FTB Quests. Claims go through the game's "quest"
 * action, which prints the claim result, what the reward shows and what the editor does. Saving,
 * reading and network sync are driven directly on reward objects built by reward(). Before each
 * test the screen is closed and credits are cleared, so spin counts start at zero.
 */
package com.zenrarix.questslotmachine.ftbquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenrarix.questslotmachine.Game;
import com.zenrarix.questslotmachine.QuestSlotMachine;
import com.zenrarix.questslotmachine.registry.ModAttachments;
import com.zenrarix.questslotmachine.spin.SpinCredits;
import com.zenrarix.questslotmachine.spin.SpinService;

import de.marhali.json5.Json5;
import de.marhali.json5.Json5Object;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.reward.Reward;
import dev.ftb.mods.ftbquests.quest.reward.RewardTypes;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The FTB Quests reward: claimed, saved, synced and edited. */
class SlotSpinRewardTest {
    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void boot() {
        game = Game.start(dir);
    }

    @BeforeEach
    void noCredits() {
        game.run("key escape");
        game.player().setData(ModAttachments.CREDITS, SpinCredits.EMPTY);
    }

    static Reward reward(String json5) {
        // Makes an instance of the registered type with id 1 under a bare Quest, then loads the
        // JSON5 text as its saved data. Tests that only save or sync need no claim.
        Reward reward = RewardTypes.get(QuestSlotMachine.id("slot_spin")).factory().create(1, new Quest());
        reward.readData(new Json5().parse(json5).getAsJson5Object(), null);
        return reward;
    }

    @Test
    void claimGrantsSpinsOnThePoolAndOpensTheMachine() {
        String out = game.run("quest {spins: 3, pool: \"questslotmachine:default\"}");
        // The claim grants 3 spins, shows them on the button and in the title, and opens the
        // machine.
        assertTrue(out.contains("granted=true, icon Slot Machine, button text \"3\", title \"Slot Machine Spin x3\""), out);
        assertTrue(out.contains("[screen] opened Slot Machine"), out);
        assertEquals(3, game.freeSpins());
        // An id that does not parse falls back to questslotmachine:default. With no spins key the
        // button text is empty, yet the claim still succeeds.
        out = game.run("key escape", "quest {pool: \"Not A Pool!\"}");
        assertTrue(out.contains("granted=true, icon Slot Machine, button text \"\""), out);
        assertEquals("questslotmachine:default", SpinService.credits(game.player()).freeSpins().getLast());
    }

    @Test
    void atTheCapNothingIsGrantedAndTheMachineStaysClosed() {
        // Filling Dev to 100 free spins reaches the cap, so a claim of 2 more is refused and must
        // not open the screen.
        SpinService.grantFreeSpins(game.player(), QuestSlotMachine.id("default"), 100);
        String out = game.run("quest {spins: 2}");
        assertTrue(out.contains("granted=false"), out);
        assertFalse(out.contains("[screen] opened"), out);
    }

    @Test
    void dataIsSavedAndReadBackWithDefaultsForMissingOrWrongKeys() {
        Json5Object saved = new Json5Object();
        reward("{spins: 4, pool: \"gold:gold\"}").writeData(saved, null);
        assertEquals(4, saved.get("spins").getAsInt());
        assertEquals("gold:gold", saved.get("pool").getAsString());
        // "four" is not a number, so spins falls back to a default and the button text is empty.
        // The missing pool is written out as questslotmachine:default.
        Reward missing = reward("{spins: \"four\"}");
        assertEquals("", missing.getButtonText());
        missing.writeData(saved, null);
        assertEquals("questslotmachine:default", saved.get("pool").getAsString());
    }

    @Test
    void netDataRoundTripsInOrder() {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        reward("{spins: 5, pool: \"gold:gold\"}").writeNetData(buffer);
        Reward received = reward("{}");
        // readNetData must read fields in the order writeNetData wrote them, spins then pool;
        // otherwise 5 and gold:gold would not come back.
        received.readNetData(buffer);
        Json5Object saved = new Json5Object();
        received.writeData(saved, null);
        assertEquals(List.of(5, "gold:gold"), List.of(saved.get("spins").getAsInt(), saved.get("pool").getAsString()));
    }

    @Test
    void editorShowsTheFieldsAndClampsSpinsToItsRange() {
        // The editor opens on its defaults, Spins 1 and the default pool. An entry of 500 is
        // clamped to 100, and the clamped value is what the button, the title and the saved JSON
        // show.
        String out = game.run("quest {} spins=500 pool=gold:gold");
        assertTrue(out.contains("editor: Spins = 1, Reward Pool = questslotmachine:default"), out);
        assertTrue(out.contains("edited: Spins = 100, Reward Pool = gold:gold"), out);
        assertTrue(out.contains("icon Slot Machine, button text \"100\", title \"Slot Machine Spin x100\""), out);
        assertTrue(out.contains("saved: {\"spins\":100,\"pool\":\"gold:gold\"}"), out);
    }
}

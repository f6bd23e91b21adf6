/*
 * Boots with FTB Quests and Pricetag both left out and checks that the mod still loads, gives
 * spins and pays. The boot log must explain why the quest reward is missing, and the reward type
 * must stay unregistered. A pool whose epic tier pays from a Pricetag budget must then act as if
 * that tier did not exist, both in the paytable and in the draw.
 */
package com.zenrarix.questslotmachine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenrarix.questslotmachine.client.ClientHooks;
import com.zenrarix.questslotmachine.registry.ModAttachments;
import com.zenrarix.questslotmachine.spin.SpinCredits;

import dev.ftb.mods.ftbquests.quest.reward.RewardTypes;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod loads and plays without FTB Quests and without Pricetag. */
class WithoutOptionalModsTest {
    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void boot() {
        game = Game.start(dir, "ftbquests", "pricetag");
    }

    @Test
    void withoutFtbQuestsThereIsNoRewardAndTheRestWorks() {
        assertTrue(game.boot.contains("FTB Quests is not installed: no Slot Machine Spin reward."), game.boot);
        assertEquals(null, RewardTypes.get(QuestSlotMachine.id("slot_spin")));
        assertTrue(game.run("/slotmachine give Dev 1").contains("Gave 1 free spins"));
        assertTrue(game.run("creative").contains("[creative] Quest Slot Machine (icon Slot Token): Slot Machine, Slot Token"));
    }

    @Test
    void withoutPricetagABudgetTierIsNeitherOfferedNorRolled() {
        game.write("datapacks/shop/data/shop/slot_pools/shop.json", """
                {"tiers": [{"tier": "common", "weight": 1, "entries": [{"item": "minecraft:dirt"}]},
                           {"tier": "epic", "weight": 1000, "pricetag_budget": 100}]}""");
        game.run("reload");
        // Two free spins on shop:shop with a pity count of 0, so pity cannot force a lucky tier.
        game.player().setData(ModAttachments.CREDITS, new SpinCredits(List.of("shop:shop", "shop:shop"), 0));
        game.run("/slotmachine open Dev");
        // The epic tier outweighs common by 1000 to 1, yet only the row for tier 0 (common) is
        // offered, because the budget tier cannot pay here.
        assertEquals(List.of(0), ClientHooks.latestPaytable().rows().stream().map(row -> row.tier()).toList());
        // Each press spins once, and the wait lets it land before the next press.
        game.run("key space", "wait 2500", "key space", "wait 2500");
        // The total of 2 relies on Dev holding nothing else: each spin adds exactly one dirt.
        assertEquals(2, game.items(), "two spins, each a dirt");
    }
}

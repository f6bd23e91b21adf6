/*
 * Checks pool tiers that pay whatever a Pricetag budget buys, in play and through
 * PricetagRewards.pick. At boot it writes a shop pool with a dirt common tier and a budget-100
 * epic tier of equal weight. It also writes a never_reward tag holding diamond and a values file
 * for four items, then restarts so both are read. The tests reload Pricetag by hand and put it
 * back when done, so the shared game keeps its values.
 */
package com.zenrarix.questslotmachine.spin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenrarix.pricetag.Pricetag;
import com.zenrarix.questslotmachine.Game;
import com.zenrarix.questslotmachine.client.ClientHooks;
import com.zenrarix.questslotmachine.registry.ModAttachments;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Tiers that pay what a Pricetag budget buys. */
class PricetagRewardsTest {
    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void boot() {
        game = Game.start(dir);
        game.write("datapacks/shop/data/shop/slot_pools/shop.json", """
                {"tiers": [{"tier": "common", "weight": 1, "entries": [{"item": "minecraft:dirt"}]},
                           {"tier": "epic", "weight": 1, "pricetag_budget": 100}]}""");
        // At 25 each, four diamonds would cost exactly 100, but this tag keeps them out.
        game.write("datapacks/shop/data/questslotmachine/tags/item/never_reward.json", "{\"values\": [\"minecraft:diamond\"]}");
        game.write("pricetag_values.json", """
                {"minecraft:stick": 1, "minecraft:ender_pearl": 30, "minecraft:pig_spawn_egg": 20, "minecraft:diamond": 25}""");
        game.restart();
    }

    @Test
    void budgetTierIsListedByItsBudgetAndPaysWhatItBuys() {
        // One spin on shop:shop with a pity count of 25 forces a lucky tier, and epic is the only
        // one, so the spin pays from the budget.
        game.player().setData(ModAttachments.CREDITS, new SpinCredits(List.of("shop:shop"), 25));
        game.run("/slotmachine open Dev", "key p");
        // Two tiers of weight 1 give 50.0% each.
        assertTrue(game.screen().contains("Epic | 50.0% | Any item worth up to 100"), game.screen());
        // Rows are listed highest tier first, so the epic budget row comes first.
        assertEquals(100L, ClientHooks.latestPaytable().rows().getFirst().pricetagBudget());
        // The first p closes the prize list, so the space press spins.
        game.run("key p", "key space", "wait 2500");
        // 3 ender pearls at 30 each cost 90, within 100; a fourth would bring it to 120.
        assertEquals(3, SpinService.count(game.player().getInventory(), Items.ENDER_PEARL));
    }

    @Test
    void pickSkipsWhatIsTooCheapSpawnEggsAndNeverRewardsAndNeedsValues() {
        RandomSource random = RandomSource.create(1);
        // With seed 1, all 20 picks at budget 100 must be 3 ender pearls. The spawn egg is skipped
        // as a spawn egg, diamond is a never_reward, and sticks are skipped for being too cheap.
        for (int i = 0; i < 20; i++) {
            ItemStack stack = PricetagRewards.pick(100, random).orElseThrow();
            assertTrue(stack.is(Items.ENDER_PEARL) && stack.getCount() == 3, stack.toString());
        }
        // At budget 10, pearls at 30 and eggs at 20 cost more than the whole budget, leaving 10
        // sticks at 1 each.
        ItemStack sticks = PricetagRewards.pick(10, random).orElseThrow();
        assertTrue(sticks.is(Items.STICK) && sticks.getCount() == 10, sticks.toString());
        // 5000 would take more than a stack of any valued item, e.g. 166 pearls at 30 each.
        assertEquals(Optional.empty(), PricetagRewards.pick(5000, random), "more than a stack of anything");
        // Loading from a folder with no values file leaves nothing to price, so pick returns
        // empty. Loading dir again restores the values for the other test.
        Pricetag.load(dir.resolve("nowhere"));
        assertEquals(Optional.empty(), PricetagRewards.pick(100, random), "no values file, not ready");
        Pricetag.load(dir);
    }
}

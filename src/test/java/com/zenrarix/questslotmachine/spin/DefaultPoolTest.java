/*
 * Boots a fresh game in its own temp folder and checks the mod's bundled data. The mod must appear
 * in the mod list. The default pool must load without a token of its own and hold four tiers in
 * order from common to jackpot. One free spin on it must pay one of its entries in an allowed
 * count. The screen must name the prize in English and show no raw "questslotmachine." translation
 * key.
 */
package com.zenrarix.questslotmachine.spin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenrarix.questslotmachine.Game;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod's own files: metadata, English texts and the default pool. */
class DefaultPoolTest {
    @Test
    void defaultPoolLoadsAndASpinOnItPaysOneOfItsItemsInEnglish(@TempDir Path dir) {
        Game game = Game.start(dir);
        assertTrue(game.boot.contains("loading mods [") && game.boot.contains("questslotmachine"), game.boot);
        assertTrue(game.boot.contains("Loaded 1 slot machine reward pools, 0 with a token of their own"), game.boot);
        SlotPool pool = PoolManager.get(PoolManager.DEFAULT).orElseThrow();
        assertEquals(List.of(SpinTier.COMMON, SpinTier.RARE, SpinTier.EPIC, SpinTier.JACKPOT),
                pool.tiers().stream().map(SlotPool.Tier::tier).toList());
        assertTrue(pool.token().isEmpty());

        assertTrue(game.run("/slotmachine give Dev 2").contains("[chat Dev] Gave 2 free spins from questslotmachine:default to 1 players"));
        game.run("key space", "wait 2500");
        // Reads the first slot, expecting the prize to land there in a fresh player's inventory.
        ItemStack prize = game.player().getInventory().getItem(0);
        // Passes if any entry of any tier has the prize's item and a min..max range that holds its
        // count.
        assertTrue(pool.tiers().stream().flatMap(tier -> tier.entries().stream()).anyMatch(entry -> prize.is(entry.item().value())
                && prize.getCount() >= entry.min() && prize.getCount() <= entry.max()), prize.toString());
        assertTrue(game.screen().contains(prize.getCount() + " x " + prize.getHoverName().getString()), game.screen());
        assertFalse(game.screen().contains("questslotmachine."), game.screen());
    }
}

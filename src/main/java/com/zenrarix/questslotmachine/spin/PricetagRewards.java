package com.zenrarix.questslotmachine.spin;

import com.zenrarix.pricetag.Pricetag;
import com.zenrarix.questslotmachine.QuestSlotMachine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;

/**
 * Picks a reward worth at most a budget from the values Pricetag has priced. Never-reward items and spawn eggs stay off the menu,
 * and a stack never exceeds what the budget buys of a single item.
 */
final class PricetagRewards {
    /** Items in this tag never come off a machine. */
    static final TagKey<Item> NEVER_REWARD = TagKey.create(Registries.ITEM,
            QuestSlotMachine.id("never_reward"));

    private PricetagRewards() {
    }

    /**
     * The reward for a budget, or empty when Pricetag is not ready or offers nothing that fits.
     */
    static Optional<ItemStack> pick(long budget, RandomSource random) {
        if (!Pricetag.isReady()) {
            return Optional.empty();
        }
        List<Map.Entry<Item, Long>> fits = new ArrayList<>();
        for (Map.Entry<Item, Long> entry : Pricetag.snapshot().entrySet()) {
            long value = entry.getValue();
            Item item = entry.getKey();
            // A value above zero keeps the division below from dividing by zero. An item is also
            // left out if the budget would buy more than one stack of it. Example: with a budget
            // of 100 and a stack size of 64, an item worth 1 (100 of them) is skipped, while one
            // worth 2 (50 of them) fits.
            if (value > 0 && value <= budget && budget / value <= item.getDefaultMaxStackSize()
                    && !(item instanceof SpawnEggItem) && !new ItemStack(item).is(NEVER_REWARD)) {
                fits.add(entry);
            }
        }
        if (fits.isEmpty()) {
            return Optional.empty();
        }
        // Every fitting item is equally likely, whatever its value.
        Map.Entry<Item, Long> chosen = fits.get(random.nextInt(fits.size()));
        Item item = chosen.getKey();
        // The count is what the budget buys, capped at the item's stack size and never below 1.
        // Example: a budget of 100 at value 30 gives 3.
        int count = (int) Math.max(1L, Math.min(item.getDefaultMaxStackSize(), budget / chosen.getValue()));
        return Optional.of(new ItemStack(item, count));
    }
}

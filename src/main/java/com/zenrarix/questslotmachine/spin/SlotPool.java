/*
 * Decodes one reward pool from JSON. The tiers list is required, while the token item and
 * spins_per_token are optional, with spins_per_token defaulting to 1. PoolManager.apply reads
 * token and spinsPerToken to build its list of pool-owned tokens, skipping pools whose token is
 * empty.
 */
package com.zenrarix.questslotmachine.spin;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;

/**
 * A reward pool with its tier tables inline, loaded from {@code data/<namespace>/slot_pools/<path>.json}.
 */
public record SlotPool(List<Tier> tiers, Optional<Holder<Item>> token, int spinsPerToken) {

    /**
     * @param weight the tier's share in the weight model, read verbatim from the data
     */
    public record Tier(SpinTier tier, int weight, List<Entry> entries, long pricetagBudget) {
        /**
         * Only tier and weight are required. A missing entries list becomes empty and a missing
         * pricetag_budget becomes 0. Codec.INT accepts any int for weight, including zero or
         * negative values.
         */
        public static final Codec<Tier> CODEC = RecordCodecBuilder.create(i -> i.group(
                SpinTier.CODEC.fieldOf("tier").forGetter(Tier::tier),
                Codec.INT.fieldOf("weight").forGetter(Tier::weight),
                Entry.CODEC.listOf().optionalFieldOf("entries", List.of()).forGetter(Tier::entries),
                Codec.LONG.optionalFieldOf("pricetag_budget", 0L).forGetter(Tier::pricetagBudget)
        ).apply(i, Tier::new));
    }

    /**
     * min and max each default to 1 when absent, and the codec enforces no order between them.
     */
    public record Entry(Holder<Item> item, int min, int max) {
        public static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
                Item.CODEC.fieldOf("item").forGetter(Entry::item),
                Codec.INT.optionalFieldOf("min", 1).forGetter(Entry::min),
                Codec.INT.optionalFieldOf("max", 1).forGetter(Entry::max)
        ).apply(i, Entry::new));
    }

    /**
     * A spins_per_token outside 1 to 64, such as 0 or 65, makes the whole pool fail to decode. A
     * missing token decodes to Optional.empty.
     */
    public static final Codec<SlotPool> CODEC = RecordCodecBuilder.create(i -> i.group(
            Tier.CODEC.listOf().fieldOf("tiers").forGetter(SlotPool::tiers),
            Item.CODEC.optionalFieldOf("token").forGetter(SlotPool::token),
            Codec.intRange(1, 64).optionalFieldOf("spins_per_token", 1).forGetter(SlotPool::spinsPerToken)
    ).apply(i, SlotPool::new));
}

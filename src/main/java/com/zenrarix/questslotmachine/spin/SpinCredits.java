package com.zenrarix.questslotmachine.spin;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

/**
 * The player's spin credits: a queue of free spins, each naming the pool it is for, spent from the head, and the number of
 * spins since the last Lucky one.
 */
public record SpinCredits(List<String> freeSpins, int sinceLucky) {
    public static final SpinCredits EMPTY = new SpinCredits(List.of(), 0);

    /**
     * These field names are the saved keys. Data missing either field loads as an empty queue or a
     * zero count.
     */
    public static final Codec<SpinCredits> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.listOf().optionalFieldOf("free_spins", List.of()).forGetter(SpinCredits::freeSpins),
            Codec.INT.optionalFieldOf("since_lucky", 0).forGetter(SpinCredits::sinceLucky)
    ).apply(i, SpinCredits::new));

    /** {@code count} spins on {@code pool}, the queue filling only up to the cap; spins past it are dropped. */
    public SpinCredits withFreeSpins(Identifier pool, int count, int cap) {
        List<String> queue = new ArrayList<>(this.freeSpins);
        // The cap is checked before each add, so a queue already at or over the cap gains nothing.
        // Example: with 8 queued, a cap of 10 and a count of 5, two spins are added and three are
        // dropped.
        for (int i = 0; i < count && queue.size() < cap; i++) {
            queue.add(pool.toString());
        }
        return new SpinCredits(List.copyOf(queue), this.sinceLucky);
    }

    /** The credits minus the spin at the head of the queue, the order spins are spent in. */
    public SpinCredits withoutFirstFreeSpin() {
        // An empty queue returns this same instance unchanged.
        return this.freeSpins.isEmpty() ? this
                : new SpinCredits(List.copyOf(this.freeSpins.subList(1, this.freeSpins.size())), this.sinceLucky);
    }

    /** The pity count after a spin of this tier: a Lucky tier resets it, anything else counts up. */
    public SpinCredits afterSpin(SpinTier tier) {
        // The free spin queue carries over untouched. Only the pity count moves.
        return new SpinCredits(this.freeSpins, tier.isLucky() ? 0 : this.sinceLucky + 1);
    }
}

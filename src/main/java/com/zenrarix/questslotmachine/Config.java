/*
 * Builds one NeoForge common config spec with two sections. "spins" holds the pity threshold, the
 * jackpot announcement switch and the cap on waiting free spins, while "machine" holds the token
 * pool id and the reach limit. Every value is defined in the static initializer, and SPEC is built
 * last so that it contains all of them.
 */
package com.zenrarix.questslotmachine;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * NeoForge common config.
 */
public final class Config {
    public static final ModConfigSpec SPEC;

    /**
     * Accepts 0 to 10000 and defaults to 25; a value of 0 disables the pity counter.
     */
    public static final ModConfigSpec.IntValue PITY_SPINS;
    public static final ModConfigSpec.BooleanValue ANNOUNCE_JACKPOT;
    public static final ModConfigSpec.ConfigValue<String> TOKEN_POOL;
    public static final ModConfigSpec.IntValue MACHINE_REACH;
    public static final ModConfigSpec.IntValue MAX_FREE_SPINS;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.comment("How spins are rolled.").push("spins");
        PITY_SPINS = builder
                .comment("After this many spins in a row without an Epic or a Jackpot, the next spin is",
                        "guaranteed to be at least Epic. 0 turns the pity counter off.")
                .defineInRange("pitySpins", 25, 0, 10000);
        ANNOUNCE_JACKPOT = builder
                .comment("Tell the whole server when somebody hits the Jackpot.")
                .define("announceJackpot", true);
        MAX_FREE_SPINS = builder
                .comment("Most free spins a player can have waiting. Quest rewards past this are lost.")
                .defineInRange("maxFreeSpins", 100, 1, 10000);
        // Popping closes the "spins" section, so the machine values below go into their own
        // "machine" section instead of being nested inside "spins".
        builder.pop();

        builder.comment("The Slot Machine block.").push("machine");
        TOKEN_POOL = builder
                .comment("Reward pool used by spins paid with a Slot Token.")
                .define("tokenPool", "questslotmachine:default");
        MACHINE_REACH = builder
                .comment("How close, in blocks, a player must stay to the machine to spend tokens on it.")
                .defineInRange("reach", 8, 2, 64);
        builder.pop();

        // Building has to come after every define, because SPEC is made from whatever the builder
        // holds at this point.
        SPEC = builder.build();
    }

    private Config() {
    }
}

package com.zenrarix.questslotmachine.spin;

import net.minecraft.util.RandomSource;

/** The symbols on the reels; a tier is shown by which symbols line up. */
public enum ReelSymbol {
    /**
     * byId decodes by ordinal, and results carry symbols as ints. Reordering these constants
     * changes which symbol every id means.
     */
    SEVEN, BAR, DIAMOND, BELL, APPLE, BERRY;

    private static final ReelSymbol[] EPIC = {DIAMOND, BAR};
    private static final ReelSymbol[] RARE = {BELL, APPLE, BERRY};

    /** The symbol with this ordinal, or {@link #BERRY} when it is out of range. */
    public static ReelSymbol byId(int id) {
        ReelSymbol[] all = values();
        // An out-of-range id shows BERRY instead of throwing.
        return id >= 0 && id < all.length ? all[id] : BERRY;
    }

    /** The three symbols to show for a tier, random within the tier. */
    public static ReelSymbol[] lineFor(SpinTier tier, RandomSource random) {
        // This switch has no default. A new SpinTier constant will not compile until it gets a
        // line here.
        return switch (tier) {
            case JACKPOT -> triple(SEVEN);
            case EPIC -> triple(EPIC[random.nextInt(EPIC.length)]);
            case RARE -> triple(RARE[random.nextInt(RARE.length)]);
            case COMMON -> mixed(random);
        };
    }

    private static ReelSymbol[] triple(ReelSymbol symbol) {
        return new ReelSymbol[] { symbol, symbol, symbol };
    }

    /** Three random symbols that are not all equal. */
    private static ReelSymbol[] mixed(RandomSource random) {
        ReelSymbol[] all = values();
        ReelSymbol[] line = new ReelSymbol[3];
        // The draw is redone until the three symbols are not all equal, so a COMMON line never
        // looks like a tier triple. Each draw succeeds with odds of 35 in 36.
        do {
            for (int i = 0; i < line.length; i++) {
                line[i] = all[random.nextInt(all.length)];
            }
        } while (line[0] == line[1] && line[1] == line[2]);
        return line;
    }
}

// Stand-in for Minecraft's Util: the game's clock, which the host moves on as time passes.
package net.minecraft.util;

public final class Util {
    private static long millis = 1000;

    private Util() {
    }

    public static long getMillis() {
        return millis;
    }

    /** Host hook: time passes. */
    public static void passMillis(long ms) {
        millis += ms;
    }
}

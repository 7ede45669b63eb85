package com.example.datacenter.power;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;

/**
 * The site's electric draw: every machine reports what it drew from its buffer each tick, and the
 * reports of one game tick are summed per level.
 */
public final class SitePower {

    /** The newest tick that reported in a level, and its sum so far. */
    private static final class Tally {
        long tick = Long.MIN_VALUE;
        long fe;
    }

    private static final Map<ServerLevel, Tally> TALLIES = new WeakHashMap<>();

    private SitePower() {}

    /** Adds one machine's draw to the level's total for the current game tick. */
    public static void reportDrawn(ServerLevel level, int fe) {
        Tally t = TALLIES.computeIfAbsent(level, l -> new Tally());
        long now = level.getGameTime();
        // The first report of a new tick starts a fresh sum.
        if (t.tick != now) {
            t.tick = now;
            t.fe = 0;
        }
        t.fe += Math.max(0, fe);
    }

    /** FE drawn across the level in the newest tick anything reported; 0 before any report. */
    public static long drawn(ServerLevel level) {
        Tally t = TALLIES.get(level);
        return t == null ? 0 : t.fe;
    }
}

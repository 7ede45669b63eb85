package com.example.datacenter.waterloop;

import java.util.Locale;

public enum LoopLimit {
    /**
     * Ordinals are synced to clients as ints, so this order is part of what clients decode.
     */
    NONE, OFF, NO_INPUT, OUTPUT_FULL, NO_POWER,
    /** The outside air is too warm. */
    OUTSIDE_TEMP,
    DROUGHT,
    /** No makeup water. */
    NO_MAKEUP,
    /** No open sky above. */
    NO_SKY,
    /** A multiblock is missing a piece it needs. */
    INCOMPLETE,
    ROOM_COLD,
    /** Not standing in a room. */
    NO_ROOM,
    /** The circuit's pumps can't give it water. */
    NO_PUMP;

    /** The translation key for this reason. */
    public String langKey() {
        // Example: NO_PUMP gives jade.datacenter.loop.limit.no_pump. Renaming a constant changes
        // its key.
        return "jade.datacenter.loop.limit." + name().toLowerCase(Locale.ROOT);
    }
}

package com.example.datacenter.politics;

import net.minecraft.server.level.ServerLevel;

/**
 * Political conditions that bear on the site. Only the water share is asked for.
 */
public final class Politics {

    private Politics() {}

    /**
     * The share of its full water supply a cooling tower may use, 0..1. The political events that
     * lower water use are not in this codebase, so the share is always the full one.
     */
    public static double waterFactor(ServerLevel level) {
        return 1.0;
    }
}

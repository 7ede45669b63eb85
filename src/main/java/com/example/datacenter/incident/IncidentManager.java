package com.example.datacenter.incident;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * The open incidents of one level, counted per machine position. Nothing in this codebase opens an
 * incident, so the count stays empty here and forgetting a machine finds nothing.
 */
public final class IncidentManager {

    /** Weak keys: an unloaded level and its manager can be collected. */
    private static final Map<ServerLevel, IncidentManager> MANAGERS = new WeakHashMap<>();

    private final Map<BlockPos, Integer> openByMachine = new HashMap<>();

    private IncidentManager() {
    }

    public static IncidentManager get(ServerLevel level) {
        return MANAGERS.computeIfAbsent(level, l -> new IncidentManager());
    }

    /** Open incidents over all machines of this level. */
    public int openCount() {
        int n = 0;
        for (int count : openByMachine.values()) n += count;
        return n;
    }

    /** Drops every open incident of the machine at {@code pos}, e.g. when its block is broken. */
    public void forgetMachine(ServerLevel level, BlockPos pos) {
        openByMachine.remove(pos);
    }
}

package com.example.datacenter.waterloop;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;

/**
 * The newest snapshot received from the server for each loop monitor, keyed by position.
 *
 * <p>Entries time out, so a monitor that stopped receiving updates is not left showing a stale
 * reading.</p>
 */
public final class LoopMonitorView {

    /** How long a snapshot stays valid after it arrives. */
    public static final long STALE_MILLIS = 5000L;

    private record Entry(LoopMonitorSnapshot snapshot, long receivedMillis) {}

    private static final Map<BlockPos, Entry> LATEST = new ConcurrentHashMap<>();

    private LoopMonitorView() {}

    public static void set(BlockPos pos, LoopMonitorSnapshot snapshot) {
        // immutable() stops a caller's mutable position from changing the key later.
        LATEST.put(pos.immutable(), new Entry(snapshot, System.currentTimeMillis()));
        // Cleanup runs only past 64 entries. Below that, stale entries stay in the map but get()
        // hides them.
        if (LATEST.size() > 64) {
            // Past 64 entries, drop the stale ones.
            long cut = System.currentTimeMillis() - STALE_MILLIS;
            LATEST.values().removeIf(e -> e.receivedMillis() < cut);
        }
    }

    @Nullable
    public static LoopMonitorSnapshot get(BlockPos pos) {
        Entry e = LATEST.get(pos);
        // An entry older than 5 seconds reads as nothing but is not removed here.
        if (e == null || System.currentTimeMillis() - e.receivedMillis() > STALE_MILLIS) {
            return null;
        }
        return e.snapshot();
    }

    public static void clear() {
        LATEST.clear();
    }
}

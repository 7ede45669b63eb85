package com.example.datacenter.rack;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps the rooms of each level by their anchor, so every block in one room shares one
 * {@link Room} and its temperature.
 */
public final class RoomThermalManager {

    /** Weak keys: an unloaded level and its rooms can be collected. */
    private static final Map<ServerLevel, Map<BlockPos, Room>> ROOMS = new WeakHashMap<>();

    private RoomThermalManager() {}

    /**
     * The room at {@code anchor}: the one already kept there, else {@code previous} when it is
     * that same room, else a new room at the ambient temperature. Its volume is updated to the
     * latest scan.
     */
    public static Room getOrCreate(ServerLevel level, BlockPos anchor, int volumeBlocks, float ambientC,
                                   @Nullable Room previous) {
        Map<BlockPos, Room> rooms = ROOMS.computeIfAbsent(level, l -> new HashMap<>());
        Room room = rooms.get(anchor);
        if (room == null) {
            room = previous != null && previous.anchor.equals(anchor)
                    ? previous
                    : new Room(anchor.immutable(), volumeBlocks, ambientC);
            rooms.put(room.anchor, room);
        }
        room.volumeBlocks = volumeBlocks;
        return room;
    }
}

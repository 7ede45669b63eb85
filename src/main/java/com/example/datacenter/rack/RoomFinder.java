package com.example.datacenter.rack;

import com.example.datacenter.room.RoomGraph;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;

/**
 * Finds the room around a position by flood-filling the open cells ({@link RoomGraph#isOpen}).
 */
public final class RoomFinder {

    /** Largest room, in cells; an air space that runs on past this counts as outdoors. */
    public static final int MAX_VOLUME = 8192;

    public enum Kind {
        /** Not a closed room: outdoors, too big, or no air at the start. */
        OPEN,
        /** Closed on all sides within {@link #MAX_VOLUME} cells. */
        SEALED
    }

    /**
     * A scan's outcome. The anchor of a sealed room is its lowest cell (least y, then z, then x),
     * so every scan from inside the same room names it the same way.
     */
    public record Result(Kind kind, BlockPos anchor, int volumeBlocks) {}

    private RoomFinder() {}

    public static Result find(ServerLevel level, BlockPos inside) {
        BlockPos start = inside.immutable();
        if (!RoomGraph.isOpen(level, start)) return new Result(Kind.OPEN, start, 0);
        Set<BlockPos> seen = new HashSet<>();
        ArrayDeque<BlockPos> open = new ArrayDeque<>();
        seen.add(start);
        open.add(start);
        BlockPos anchor = start;
        while (!open.isEmpty()) {
            BlockPos pos = open.poll();
            if (lower(pos, anchor)) anchor = pos;
            for (Direction d : Direction.values()) {
                BlockPos next = pos.relative(d);
                if (seen.contains(next)) continue;
                // Air running out of the world or into unloaded space is not a closed room.
                if (!level.isInWorldBounds(next) || !level.isLoaded(next)) {
                    return new Result(Kind.OPEN, start, seen.size());
                }
                if (!RoomGraph.isOpen(level, next)) continue;
                if (seen.size() >= MAX_VOLUME) return new Result(Kind.OPEN, start, seen.size());
                seen.add(next);
                open.add(next);
            }
        }
        return new Result(Kind.SEALED, anchor, seen.size());
    }

    private static boolean lower(BlockPos a, BlockPos b) {
        if (a.getY() != b.getY()) return a.getY() < b.getY();
        if (a.getZ() != b.getZ()) return a.getZ() < b.getZ();
        return a.getX() < b.getX();
    }
}

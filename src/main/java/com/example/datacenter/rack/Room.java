package com.example.datacenter.rack;

import net.minecraft.core.BlockPos;

/**
 * The air of one sealed room: its size and its temperature. Machines in the room warm it,
 * CRAH units cool it; they all share the one object kept by {@link RoomThermalManager}.
 */
public class Room {

    /** The cell the room is known by (see {@link RoomFinder}). */
    public final BlockPos anchor;
    /** Open cells in the room. */
    public int volumeBlocks;
    /** Air temperature, °C. */
    public float temperature;

    public Room(BlockPos anchor, int volumeBlocks, float temperature) {
        this.anchor = anchor;
        this.volumeBlocks = volumeBlocks;
        this.temperature = temperature;
    }
}

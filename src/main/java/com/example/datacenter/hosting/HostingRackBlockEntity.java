/*
 * Gives the shared machine block entity the hosting rack's fixed figures: a rated draw of 4000 FE
 * per tick and 16 heatsinks.
 */
package com.example.datacenter.hosting;

import com.example.datacenter.machine.MachineBlockEntity;
import com.example.datacenter.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** A hosting rack. */
public class HostingRackBlockEntity extends MachineBlockEntity {

    /** Rated draw, FE (= W) per tick. */
    public static final int DEMAND = 4000;
    /** Heatsinks under a cold plate. */
    public static final int HEATSINKS = 16;

    public HostingRackBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.HOSTING_RACK.get(), pos, state);
    }

    /**
     * Returns the constant, so every hosting rack reports the same rating whatever its state.
     */
    @Override
    public int ratedDemand() { return DEMAND; }

    @Override
    public int heatsinks() { return HEATSINKS; }
}

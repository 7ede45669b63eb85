package com.example.datacenter.rack;

import com.example.datacenter.machine.MachineBlockEntity;
import com.example.datacenter.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** A server rack: also the block entity of the two-tall single-server rack. */
public class RackBlockEntity extends MachineBlockEntity {

    /** Rated draw, FE (= W) per tick. */
    public static final int DEMAND = 2000;
    /** Heatsinks under a cold plate. */
    public static final int HEATSINKS = 8;

    public RackBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.RACK.get(), pos, state);
    }

    @Override
    public int ratedDemand() { return DEMAND; }

    @Override
    public int heatsinks() { return HEATSINKS; }
}

package com.example.datacenter.mining;

import com.example.datacenter.machine.MachineBlockEntity;
import com.example.datacenter.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** A mining rig. */
public class MiningRigBlockEntity extends MachineBlockEntity {

    /** Rated draw, FE (= W) per tick. */
    public static final int DEMAND = 3000;
    /** Heatsinks under a cold plate. */
    public static final int HEATSINKS = 12;

    public MiningRigBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.MINING_RIG.get(), pos, state);
    }

    @Override
    public int ratedDemand() { return DEMAND; }

    @Override
    public int heatsinks() { return HEATSINKS; }
}

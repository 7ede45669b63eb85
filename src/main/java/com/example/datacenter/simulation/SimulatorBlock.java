package com.example.datacenter.simulation;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Named here for its Jade tooltip registration; the block itself is a plain block. */
public class SimulatorBlock extends Block {

    public SimulatorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

package com.example.datacenter.interlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Named here for its Jade tooltip registration; the block itself is a plain block. */
public class ComputeInterlockBlock extends Block {

    public ComputeInterlockBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

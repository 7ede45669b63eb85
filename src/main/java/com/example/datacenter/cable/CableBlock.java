package com.example.datacenter.cable;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Named here for its Jade tooltip registration; the block itself is a plain block. */
public class CableBlock extends Block {

    public CableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

package com.example.datacenter.minersim;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Named here for its Jade tooltip registration; the block itself is a plain block. */
public class MinerSimBlock extends Block {

    public MinerSimBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

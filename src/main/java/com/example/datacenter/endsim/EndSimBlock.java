package com.example.datacenter.endsim;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Named here for its Jade tooltip registration; the block itself is a plain block. */
public class EndSimBlock extends Block {

    public EndSimBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

package com.example.datacenter.nethersim;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Named here for its Jade tooltip registration; the block itself is a plain block. */
public class NetherSimBlock extends Block {

    public NetherSimBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

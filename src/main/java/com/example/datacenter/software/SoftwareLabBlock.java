package com.example.datacenter.software;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Named here for its Jade tooltip registration; the block itself is a plain block. */
public class SoftwareLabBlock extends Block {

    public SoftwareLabBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

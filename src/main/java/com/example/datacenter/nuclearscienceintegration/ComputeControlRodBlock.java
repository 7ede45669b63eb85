package com.example.datacenter.nuclearscienceintegration;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Named here for its Jade tooltip registration; the block itself is a plain block. It loads
 * without the nuclear science mod: none of its types appears in it.
 */
public class ComputeControlRodBlock extends Block {

    public ComputeControlRodBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

package com.example.datacenter.radiationsim;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Named here for its Jade tooltip registration; the block itself is a plain block. */
public class RadiationSimBlock extends Block {

    public RadiationSimBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

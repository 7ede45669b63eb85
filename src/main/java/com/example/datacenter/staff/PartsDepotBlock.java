package com.example.datacenter.staff;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Named here for its Jade tooltip registration; the block itself is a plain block. */
public class PartsDepotBlock extends Block {

    public PartsDepotBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

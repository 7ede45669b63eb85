package com.example.datacenter.asic;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Named here for its Jade tooltip registration; the block itself is a plain block. */
public class AsicMinerBlock extends Block {

    public AsicMinerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

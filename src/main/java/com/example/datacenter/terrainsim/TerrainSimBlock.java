package com.example.datacenter.terrainsim;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Named here for its Jade tooltip registration; the block itself is a plain block. */
public class TerrainSimBlock extends Block {

    public TerrainSimBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

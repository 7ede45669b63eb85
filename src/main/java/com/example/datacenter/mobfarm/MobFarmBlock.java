package com.example.datacenter.mobfarm;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Named here for its Jade tooltip registration; the block itself is a plain block. */
public class MobFarmBlock extends Block {

    public MobFarmBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

package com.example.datacenter.animalfarm;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Named here for its Jade tooltip registration; the block itself is a plain block. */
public class AnimalFarmBlock extends Block {

    public AnimalFarmBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

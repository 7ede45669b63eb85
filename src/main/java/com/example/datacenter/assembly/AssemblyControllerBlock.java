package com.example.datacenter.assembly;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Named here for its Jade tooltip registration; the block itself is a plain block. */
public class AssemblyControllerBlock extends Block {

    public AssemblyControllerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

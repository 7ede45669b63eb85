package com.example.datacenter.assembly;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Named here for its Jade tooltip registration; the block itself is a plain block. */
public class AssemblyRobotArmBlock extends Block {

    public AssemblyRobotArmBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

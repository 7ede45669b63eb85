package com.example.datacenter.ae2integration;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Named here for its Jade tooltip registration; the block itself is a plain block. It loads
 * without AE2: no AE2 type appears in it.
 */
public class Ae2PowerInterfaceBlock extends Block {

    public Ae2PowerInterfaceBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

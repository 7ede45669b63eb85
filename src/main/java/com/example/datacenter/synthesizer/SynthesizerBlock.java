package com.example.datacenter.synthesizer;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Named here for its Jade tooltip registration; the block itself is a plain block. */
public class SynthesizerBlock extends Block {

    public SynthesizerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

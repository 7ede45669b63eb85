package com.example.datacenter.enchant;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Named here for its Jade tooltip registration; the block itself is a plain block. */
public class EnchantDownloaderBlock extends Block {

    public EnchantDownloaderBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

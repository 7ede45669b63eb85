/*
 * A machine block for the hosting rack that supplies its own codec and creates a
 * HostingRackBlockEntity for each placed block, leaving the rest of its behaviour to MachineBlock.
 */
package com.example.datacenter.hosting;

import com.example.datacenter.machine.MachineBlock;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** The hosting rack block. */
public class HostingRackBlock extends MachineBlock {

    /**
     * The codec rebuilds the block from its properties alone, so the constructor may take nothing
     * else.
     */
    private static final MapCodec<HostingRackBlock> CODEC = simpleCodec(HostingRackBlock::new);

    public HostingRackBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new HostingRackBlockEntity(pos, state);
    }
}
